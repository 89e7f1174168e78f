/*
 * Shows and hides one loading dialog kept in a file-level variable that every activity and
 * fragment shares. Each show first dismisses the old dialog, then builds a new one with the
 * message, shows it and lets the back key cancel the given coroutine scope. observeRequests calls
 * these for requests that do not use the status layout and passes the request's own scope, so
 * backing out of the dialog cancels that request.
 */
package com.helper.ext

import android.app.Dialog
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.helper.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/** 等待框 **/
private var loadingDialog: Dialog? = null

/**
 * 显示请求等待提示框
 * @param scope CoroutineScope? 需要取消的协程
 */
fun AppCompatActivity.showLoading(
    message: String = "请求网络中",
    scope: CoroutineScope? = null
) {
    // Any dialog already open is dismissed and cleared first, so the null check below always
    // builds a new dialog carrying this message and scope.
    dismissLoading()
    // Nothing is shown for a finishing activity, and the old dialog has already been dismissed
    // above.
    if (this@showLoading.isFinishing) return
    // One dialog is shared by every activity and fragment, since loadingDialog lives at file
    // level.
    if (loadingDialog == null) {
        ToastUtils.cancel(this)
        loadingDialog = Dialog(this@showLoading, R.style.loadingDialogTheme).apply {
            setCancelable(true)
            setCanceledOnTouchOutside(false)
            val mView = LayoutInflater.from(this@showLoading).inflate(R.layout.layout_loading_view, null)
            mView.findViewById<TextView>(R.id.loading_tips).text = message
            setContentView(mView)
            // Cancelling with the back key cancels the given scope;
            // setCanceledOnTouchOutside(false) keeps outside taps from doing so.
            setOnCancelListener { scope?.cancel() }
        }
    }
    // This shows the dialog just built; because of the dismiss at the start, it is never an older
    // one.
    loadingDialog?.show()
}

fun Fragment.showLoading(
    message: String = "请求网络中",
    scope: CoroutineScope? = null
) {
    // Same flow as the activity version; a detached fragment (null activity) or a finishing
    // activity shows nothing.
    dismissLoading()
    val mAct = this@showLoading.activity
    if (mAct == null || mAct.isFinishing) return
    if (loadingDialog == null) {
        ToastUtils.cancel(mAct)
        // requireActivity returns the same activity as mAct, which was checked above.
        loadingDialog = Dialog(this@showLoading.requireActivity(), R.style.loadingDialogTheme).apply {
            setCancelable(true)
            setCanceledOnTouchOutside(false)
            val mView = LayoutInflater.from(mAct).inflate(R.layout.layout_loading_view, null)
            mView.findViewById<TextView>(R.id.loading_tips).text = message
            setContentView(mView)
            setOnCancelListener { scope?.cancel() }
        }
    }
    loadingDialog?.show()
}

/**
 * 隐藏加载动画提示框
 */
fun AppCompatActivity.dismissLoading() {
    // Clearing the reference after dismiss lets the next showLoading create a fresh dialog and
    // stops holding the old context.
    loadingDialog?.dismiss()
    loadingDialog = null
}

fun Fragment.dismissLoading() {
    // This is the same shared dialog as in the activity version, so a fragment can dismiss a
    // dialog that an activity showed.
    loadingDialog?.dismiss()
    loadingDialog = null
}

// 目前仅检查页面是否正在关闭，不弹出对话框
fun AppCompatActivity.showConfirmDialog(
    message: String,
    title: String = "温馨提示",
    positiveButtonText: String = "确定",
    positiveAction: () -> Unit = {},
    negativeButtonText: String = "",
    negativeAction: () -> Unit = {}
) {
    // Returns early on a finishing activity; no dialog is built here, so the actions are never
    // called.
    if (this@showConfirmDialog.isFinishing) return
}

// 目前仅检查页面是否正在关闭，不弹出对话框
fun Fragment.showConfirmDialog(
    message: String,
    title: String = "温馨提示",
    positiveButtonText: String = "确定",
    positiveAction: () -> Unit = {},
    negativeButtonText: String = "",
    negativeAction: () -> Unit = {}
) {
    // The activity is null here for a fragment that is detached from its activity.
    val mAct = this@showConfirmDialog.activity
    // A null activity falls through and returns without showing anything either.
    if (mAct != null) {
        if (mAct.isFinishing) return
    }
}

/** The same dialog, called with the activity as an argument (the remote-config screens call it so). */
fun showLoading(activity: AppCompatActivity, message: String) = activity.showLoading(message)

/**
 * The JVM name keeps this from clashing with the extension above, which compiles to the same
 * static dismissLoading(AppCompatActivity).
 */
@JvmName("dismissLoadingOf")
fun dismissLoading(activity: AppCompatActivity) = activity.dismissLoading()
