/*
 * onCreate builds the screen in a fixed order. It makes the view-model and the binding by
 * reflection on the type arguments, wraps the binding root in a StatusLayout, stacks that under
 * the optional title bar, and then calls the BaseUi hooks. inflateBinding and observeRequests are
 * shared with the fragment base. observeRequests routes a view-model's loading and error LiveData
 * to the status layout or to the loading dialog, depending on each request's loading type.
 */
package com.helper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.helper.ext.dismissLoading
import com.helper.ext.getDbTypeArgument
import com.helper.ext.getViewModelTypeArgument
import com.helper.ext.showLoading

/**
 * Activity base of the helper module: makes the view-model [VM] and the data binding [DB] from the subclass's type
 * arguments, puts the title bar [getTitleBarView] above the content (unless [showToolBar] is false), shows the
 * loading dialog while a request of the view-model runs and hands failed requests to [onRequestError].
 */
abstract class BaseDbActivity<VM : BaseViewModel, DB : ViewDataBinding> : AppCompatActivity(), BaseUi {
    lateinit var mViewModel: VM
    lateinit var mBind: DB
    override var statusLayout: StatusLayout? = null

    /** Whether the title bar is shown above the content. */
    open fun showToolBar(): Boolean = true

    /** The title bar put above the content, or null for none. */
    open fun getTitleBarView(): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view-model is keyed by the class getViewModelTypeArgument returns, so an activity
        // recreated by a configuration change gets the same instance.
        mViewModel = ViewModelProvider(this)[getViewModelTypeArgument<Class<VM>>(this)]
        mBind = inflateBinding(getDbTypeArgument(this), layoutInflater, this)
        // Tapping the empty or error text calls onLoadRetry.
        val status = StatusLayout(this, mBind.root) { onLoadRetry() }
        statusLayout = status
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        getTitleBarView()?.let {
            root.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // When showToolBar is false the bar is still added, only hidden.
            if (!showToolBar()) it.visibility = View.GONE
        }
        // Height 0 with weight 1 lets the status layout take all the height left under the title
        // bar.
        root.addView(status, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        // The hooks run after setContentView, so views exist. Observers are registered before
        // onRequestSuccess and onBindViewClick run.
        initView(savedInstanceState)
        observeRequests(mViewModel, this, { msg, scope -> showLoading(msg, scope) }, { dismissLoading() })
        initObserver()
        onRequestSuccess()
        onBindViewClick()
    }
}

/** The binding of class [type] inflated through its generated static inflate(LayoutInflater). */
@Suppress("UNCHECKED_CAST")
internal fun <DB : ViewDataBinding> inflateBinding(type: Class<DB>, inflater: LayoutInflater, owner: LifecycleOwner): DB =
    (type.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as DB).also {
        // With a lifecycle owner, LiveData used in binding expressions updates the views while the
        // owner is active.
        it.lifecycleOwner = owner
    }

/**
 * The screen's side of the view-model's request states: the loading dialog (or the status layout's loading) while a
 * request runs, [BaseUi.onRequestError] (after the status layout's error for a status-layout request) when it fails.
 */
internal fun BaseUi.observeRequests(
    viewModel: BaseViewModel,
    owner: LifecycleOwner,
    showDialog: (String, kotlinx.coroutines.CoroutineScope?) -> Unit,
    dismissDialog: () -> Unit,
) {
    viewModel.loadingChange.loadingState.observe(owner) {
        // Take a failing status-layout request: its start shows the loading circle, and its error
        // then replaces the circle with the error text. The end of loading then finds isLoading
        // false, so the error stays.
        when (it.loadingType) {
            // the request ended: its content shows, unless its error already took the loading's place
            LOADING_XML -> if (it.isShow) showLoadingUi() else if (statusLayout?.isLoading == true) showSuccessUi()
            // Loading type 0 shows nothing.
            0 -> Unit
            else -> if (it.isShow) showDialog(it.loadingMessage, it.scope) else dismissDialog()
        }
    }
    val onError: (state.LoadStatus) -> Unit = {
        if (it.loadingType == LOADING_XML) showErrorUi(it.errorMessage)
        onRequestError(it)
    }
    // Failures and code 202 answers share the same handler.
    viewModel.loadingChange.statusLayoutState.observe(owner, onError)
    viewModel.loadingChange.code202ErrorState.observe(owner, onError)
}
