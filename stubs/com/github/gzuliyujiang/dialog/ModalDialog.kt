// Stand-in for AndroidPicker (not served): the bottom dialog with a cancel/ok header around a picker body.
package com.github.gzuliyujiang.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView

abstract class ModalDialog(protected val activity: Activity) {
    private val dialog = Dialog(activity)
    private val density = activity.resources.displayMetrics.density
    private val root = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(Color.WHITE) }

    val cancelView: TextView = headerButton("Cancel")
    val okView: TextView = headerButton("OK")
    val headerView: LinearLayout = LinearLayout(activity).apply {
        addView(cancelView)
        // An empty spacer sits where AndroidPicker's ModalDialog puts its title view, so this
        // stub's header shows no title between Cancel and OK.
        addView(View(activity), LinearLayout.LayoutParams(0, 1, 1f))
        addView(okView)
    }
    val topLineView: View = View(activity).apply { setBackgroundColor(Color.LTGRAY) }
    val bodyView: View by lazy { createBodyView() }

    protected abstract fun createBodyView(): View

    /** Called when OK is tapped, before the dialog closes. */
    protected abstract fun onOk()

    private fun headerButton(label: String) = TextView(activity).apply {
        text = label
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        gravity = Gravity.CENTER
        val pad = (16 * density).toInt()
        setPadding(pad, pad / 2, pad, pad / 2)
    }

    /** Height of the picker body, in dp. */
    fun setBodyHeight(heightDp: Int) {
        bodyView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (heightDp * density).toInt())
    }

    fun show() {
        if (root.childCount == 0) {
            root.addView(headerView)
            root.addView(topLineView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1))
            root.addView(bodyView)
            cancelView.setOnClickListener { dismiss() }
            okView.setOnClickListener { onOk(); dismiss() }
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(root)
        }
        dialog.show()
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    fun dismiss() = dialog.dismiss()

    fun isShowing() = dialog.isShowing
}
