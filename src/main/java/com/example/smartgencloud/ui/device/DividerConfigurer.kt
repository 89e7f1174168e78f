/*
 * Styles a BRV DefaultDecoration as a thin line in the gray_e2e color with 20-unit margins on both
 * sides; invoke only forwards to configure.
 */
package com.example.smartgencloud.ui.device

import com.drake.brv.DefaultDecoration
import com.example.smartgencloud.R
import com.helper.ext.DimenExt
import com.helper.ext.ToastUtils

internal object DividerConfigurer : (DefaultDecoration) -> Unit {
    override fun invoke(divider: DefaultDecoration) {
        configure(divider)
    }

    fun configure(divider: DefaultDecoration) {
        divider.setColor(ToastUtils.getColor(R.color.gray_e2e))
        divider.setMargin(20, 20, true)
        // The half-dp thickness goes through DimenExt.dpToPx before it reaches setDivider.
        divider.setDivider(DimenExt.dpToPx(0.5f))
    }
}
