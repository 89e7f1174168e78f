/*
 * Fills one InputViewItem for the peak_sell field of an EmsPolicyThreeBean by setting its title,
 * row type 4, current text and item key. Because the class is an (InputViewItem) -> Unit, an
 * instance can be used as a configuration lambda.
 */
package com.example.smartgencloud.ui.ems.policy

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsPolicyThreeBean
import com.example.smartgencloud.ui.device.item.InputViewItem

class PolicyThreePeakSellInputItem(
    private val activity: DeviceEmspolicyThreeoActivity,
    private val bean: EmsPolicyThreeBean
) : (InputViewItem) -> Unit {

    /**
     * The key "peak_sell" matches the bean field read for the text. The title resource
     * device_ems_policy_three_five is shared with PolicyThreePeakSellReviewItem.
     */
    fun bindInputItem(item: InputViewItem) {
        // 设置标题
        item.setTitle(activity.getString(R.string.device_ems_policy_three_five))
        
        // 设置行类型
        item.setRowType(4)
        
        // 设置输入内容
        item.setInputText(bean.peak_sell)
        
        // 设置输入item key
        item.setItemKey("peak_sell")
    }

    /**
     * Only forwards to bindInputItem.
     */
    override fun invoke(item: InputViewItem) {
        bindInputItem(item)
    }
}
