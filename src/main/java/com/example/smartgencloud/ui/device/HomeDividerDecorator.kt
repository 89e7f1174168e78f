/*
 * Styles the ordinary-unit search list's divider: a 0.5 dp line in gray_e2e, inset 15 on each
 * side.
 */
package com.example.smartgencloud.ui.device

import com.drake.brv.DefaultDecoration
import com.example.smartgencloud.R
import com.helper.ext.dp
import com.helper.ext.getColor

object HomeDividerDecorator {
    fun applyDivider(divider: DefaultDecoration) {
        divider.setColor(getColor(R.color.gray_e2e))
        divider.setDivider(.5f.dp)
        divider.setMargin(15, 15, true)
    }
}
