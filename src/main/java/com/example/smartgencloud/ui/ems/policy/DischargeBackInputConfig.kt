/*
 * Sets up the discharge-back input as a row of type 6 with a percent unit, prefilled from the
 * entry's discharge_back value. Its non-null tag is what makes UpdateSubmitListener include it in
 * the update.
 */
package com.example.smartgencloud.ui.ems.policy

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsPolicyTwoBean
import com.example.smartgencloud.ui.device.item.InputViewItem

class DischargeBackInputConfig(
    private val activity: DeviceEmspolicyTwoOneActivity,
    private val children: EmsPolicyTwoBean.PolicyTwoChildren
) : (InputViewItem) -> Unit {

    override fun invoke(item: InputViewItem) {
        item.apply {
            title = activity.getString(R.string.device_ems_policy_two_seven)
            rowType = 6
            setSetUnit("%")
            inputText = children.discharge_back
            itemKey = "discharge_back"
            itemTag = "discharge_back"
        }
    }
}
