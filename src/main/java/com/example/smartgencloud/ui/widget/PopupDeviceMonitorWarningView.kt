/*
 * Centered confirm dialog whose title can be replaced by a non-blank string. Cancel just closes
 * it, while confirm calls the supplied listener first and then closes it.
 */
package com.example.smartgencloud.ui.widget

import android.content.Context
import android.widget.TextView
import com.example.smartgencloud.R
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.OnConfirmListener as ConfirmListener

class PopupDeviceMonitorWarningView(
    context: Context,
    var title: String = "",
    private var confirmListener: ConfirmListener,
) : CenterPopupView(context) {
    lateinit var warningTitle: TextView

    override fun getImplLayoutId(): Int {
        return R.layout.layout_popup_device_monitor_warning
    }

    override fun onCreate() {
        warningTitle = findViewById(R.id.tv_device_monitor_warning_title)
        // A blank or empty title keeps the text the layout already holds.
        if (title.isNotBlank()) {
            warningTitle.text = title
        }
        val cancelTv = findViewById<TextView>(R.id.tv_cancel)
        cancelTv.setOnClickListener {
            this.dismiss()
        }
        val confirmTv = findViewById<TextView>(R.id.tv_confirm)
        confirmTv.setOnClickListener {
            // The listener runs before dismiss, so it fires while the dialog is still shown.
            confirmListener.onConfirm()
            this.dismiss()
        }
    }
}
