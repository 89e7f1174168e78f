/*
 * Fills one InputViewItem for the flat_buy field of an EmsPolicyThreeBean by setting its title,
 * row type 4, current text and item key. Because the class is an (InputViewItem) -> Unit, an
 * instance can be passed wherever such a lambda is expected.
 */
package com.example.smartgencloud.ui.ems.policy

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsPolicyThreeBean
import com.example.smartgencloud.ui.device.item.InputViewItem

class PolicyThreeFlatBuyInputItem(
    private val activity: DeviceEmspolicyThreeoActivity,
    private val bean: EmsPolicyThreeBean
) : (InputViewItem) -> Unit {

    /**
     * The key "flat_buy" matches the bean field read for the input text. The title resource
     * device_ems_policy_three_six is the same one used by PolicyThreeFlatBuyReviewItem.
     */
    fun bindInputItem(item: InputViewItem) {
        // 设置标题
        item.setTitle(activity.getString(R.string.device_ems_policy_three_six))
        
        // 设置行类型
        item.setRowType(4)
        
        // 设置输入内容
        item.setInputText(bean.flat_buy)
        
        // 设置输入item key
        item.setItemKey("flat_buy")
    }

    /**
     * Only forwards to bindInputItem, so calling the object and calling that method have the same
     * effect.
     */
    override fun invoke(item: InputViewItem) {
        bindInputItem(item)
    }
}
