/*
 * Configures an InputViewItem as a picker row (rowType 1) that chooses from the activity's
 * tacticList, with one string used as both the row title and the picker title.
 */
package com.example.smartgencloud.ui.ems.policy

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsPolicyTwoBean
import com.example.smartgencloud.ui.device.item.InputViewItem

class ElectricInput(
    private val activity: DeviceEmspolicyTwoOneActivity,
    private val children: EmsPolicyTwoBean.PolicyTwoChildren
) : (InputViewItem) -> Unit {
    override fun invoke(item: InputViewItem) {

        item.apply {
            title = activity.getString(R.string.device_ems_policy_two_three)
            rowType = 1
           xpTitle = activity.getString(R.string.device_ems_policy_two_three)
            xplist = activity.tacticList
            // Shows electric_cn, while the key and tag below use electric_id.
            inputText = children.electric_cn
            itemTag = "electric_id"
            itemKey = "electric_id"
        }
    }
}
