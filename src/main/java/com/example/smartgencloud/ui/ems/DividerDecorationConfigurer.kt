/*
 * Styles the alarm list's dividers as 0.5 dp lines converted to pixels, in gray_e2e, with a margin
 * of 20 at the start and end. It is handed to divider as a one-argument function.
 */
package com.example.smartgencloud.ui.ems

import com.drake.brv.DefaultDecoration
import com.example.smartgencloud.R
import com.helper.ext.DimenExt
import com.helper.ext.ToastUtils

object DividerDecorationConfigurer : Function1<DefaultDecoration, Unit> {
    fun applyDivider(decoration: DefaultDecoration) {
        decoration.apply {
            // ================= 分割线样式设置 =================
            setDivider(DimenExt.dp2px(0.5f))
            setColor(ToastUtils.getColor(R.color.gray_e2e))
            setMargin(20, 20, true)


        }
    }

    override fun invoke(p1: DefaultDecoration) {
        applyDivider(p1)
    }
}
