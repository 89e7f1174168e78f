/*
 * Function object handed to BRV's divider() that gives list separators the gray_e2e color, a
 * half-dp thickness and inset ends.
 */
package com.example.smartgencloud.ui.widget

import com.drake.brv.DefaultDecoration
import com.example.smartgencloud.R
import com.helper.ext.DimenExt
import com.helper.ext.ToastUtils

object ListDividerDecorator : (DefaultDecoration) -> Unit {
    override fun invoke(divider: DefaultDecoration) = configureListDivider(divider)

    private fun configureListDivider(divider: DefaultDecoration) {
        divider.setColor(ToastUtils.getColor(R.color.gray_e2e))
        // Insets each line by 20 at both start and end; true marks the values as dp.
        divider.setMargin(20, 20, true)
        divider.setDivider(DimenExt.dp2px(0.5f))
    }
}
