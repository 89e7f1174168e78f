/*
 * Fills the horizontal button row under one policy entry. It always adds an update button and adds
 * a delete button only when the entry's change flag equals 1. Both items use the same layout and
 * differ only in the config object that sets their binder.
 */
package com.example.smartgencloud.ui.ems.policy

import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.dslItem
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsPolicyTwoBean

class BottomItemsRenderer(
    private val children: EmsPolicyTwoBean.PolicyTwoChildren,
    private val activity: DeviceEmspolicyTwoOneActivity,
) : (DslAdapter) -> Unit {

    override fun invoke(dslAdapter: DslAdapter) {
        render(dslAdapter)
    }

    private fun render(dslAdapter: DslAdapter) {
        dslAdapter.apply {
            //修改按钮
            dslItem(
                R.layout.layout_view_item_botton,
                BottomItemConfig(activity, children)
            )

            // change==1 添加一个删除
            if (children.change == 1) {
                // For example, change 0 gives one button and change 1 gives two. Any value other
                // than 1 counts as no delete.
                dslItem(
                    R.layout.layout_view_item_botton,
                    DeleteItemConfig(activity, children)
                )
            }
        }
    }
}
