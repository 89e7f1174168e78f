/*
 * Configures one InputViewItem as a typed percent field (rowType 6, no picker list) prefilled from
 * discharge_cutoff.
 */
package com.example.smartgencloud.ui.ems.policy

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsPolicyTwoBean
import com.example.smartgencloud.ui.device.item.InputViewItem

class DischargeCutoffInput(
    private val activity: DeviceEmspolicyTwoOneActivity,
    private val children: EmsPolicyTwoBean.PolicyTwoChildren
) : (InputViewItem) -> Unit {
    override fun invoke(item: InputViewItem) {

        item.apply {
            // Uses the same title resource as DischargeCutoffReview, so the edit row and the
            // review row carry the same label.
            title = activity.getString(R.string.device_ems_policy_two_six)
            rowType = 6
            setUnit = "%"
            inputText = children.discharge_cutoff
            itemKey = "discharge_cutoff"
            itemTag = "discharge_cutoff"
        }


    }
}
