/*
 * Configures one InputViewItem as a typed percent field (rowType 6, no picker list) for the
 * charge-back setting, prefilled from charge_back of the given policy children.
 */
package com.example.smartgencloud.ui.ems.policy

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsPolicyTwoBean
import com.example.smartgencloud.ui.device.item.InputViewItem

class ChargeBackInput(
    private val activity: DeviceEmspolicyTwoOneActivity,
    private val children: EmsPolicyTwoBean.PolicyTwoChildren
) : (InputViewItem) -> Unit {
    override fun invoke(item: InputViewItem) {

        item.apply {
            title = activity.getString(R.string.device_ems_policy_two_five)
            rowType = 6
            setUnit = "%"
            inputText = children.charge_back
            // Key and tag both repeat the bean field name.
            itemKey = "charge_back"
            itemTag = "charge_back"
        }


    }
}
