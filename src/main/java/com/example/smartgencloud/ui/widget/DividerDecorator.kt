/*
 * Function object passed to BRV's divider() that styles list separators as half-dp lines in the
 * gray_e2e color.
 */
package com.example.smartgencloud.ui.widget

import com.drake.brv.DefaultDecoration
import com.example.smartgencloud.R
import com.helper.ext.DimenExt
import com.helper.ext.ToastUtils

object DividerDecorator : (DefaultDecoration) -> Unit {
    override fun invoke(divider: DefaultDecoration) = configureDivider(divider)

    private fun configureDivider(divider: DefaultDecoration) {
        divider.setDivider(DimenExt.dp2px(0.5f))
        divider.setColor(ToastUtils.getColor(R.color.gray_e2e))
        // Also draws a line before the first item, not only between items.
        divider.startVisible = true
    }
}
