/*
 * Attach popup that only inflates the protocol layout; onCreate adds nothing beyond the base
 * class.
 */
package com.example.smartgencloud.ui.widget

import android.content.Context
import com.example.smartgencloud.R
import com.lxj.xpopup.core.AttachPopupView

class PopupProtocolView(context: Context) : AttachPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.layout_protocol_view
    }

    override fun onCreate() {
        super.onCreate()
    }
}
