/*
 * Centered confirm dialog inflating layout_popup_device_map_gps: cancel only dismisses, while
 * confirm runs the XPopup OnConfirmListener given at construction and then dismisses.
 */
package com.example.smartgencloud.ui.widget

import android.content.Context
import android.widget.TextView
import com.example.smartgencloud.R
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.OnConfirmListener as ConfirmListener

class PopupMapGpsView(
    context: Context,
    private var confirmListener: ConfirmListener
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.layout_popup_device_map_gps
    }

    override fun onCreate() {
        val tvCancel = findViewById<TextView>(R.id.tv_cancel)
        val tvConfirm = findViewById<TextView>(R.id.tv_confirm)

        tvCancel.setOnClickListener {
            dismiss()
        }
        tvConfirm.setOnClickListener {
            // The listener runs before dismiss, so it executes while the dialog is still showing.
            confirmListener.onConfirm()
            dismiss()
        }
    }
}
