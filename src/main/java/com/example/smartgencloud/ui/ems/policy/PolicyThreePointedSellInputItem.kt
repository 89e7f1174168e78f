/*
 * Fills one InputViewItem for the pointed_sell field of an EmsPolicyThreeBean by setting its
 * title, row type 4, current text and item key. Because the class is an (InputViewItem) -> Unit,
 * an instance can be passed as a configuration lambda.
 */
package com.example.smartgencloud.ui.ems.policy

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsPolicyThreeBean
import com.example.smartgencloud.ui.device.item.InputViewItem

class PolicyThreePointedSellInputItem(
    private val activity: DeviceEmspolicyThreeoActivity,
    private val bean: EmsPolicyThreeBean
) : (InputViewItem) -> Unit {

    /**
     * The key "pointed_sell" matches the bean field read for the text, and the title comes from
     * device_ems_policy_three_three.
     */
    fun bindInputItem(item: InputViewItem) {
        // 设置标题
        item.setTitle(activity.getString(R.string.device_ems_policy_three_three))
        
        // 设置行类型
        item.setRowType(4)
        
        // 设置输入内容
        item.setInputText(bean.pointed_sell)
        
        // 设置输入item key
        item.setItemKey("pointed_sell")
    }

    /**
     * Only forwards to bindInputItem.
     */
    override fun invoke(item: InputViewItem) {
        bindInputItem(item)
    }
}
