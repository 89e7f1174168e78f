/*
 * Configures an InputViewItem as a picker row (rowType 1) that chooses from the activity's
 * timeList, prefilled with end_time and keyed end_id.
 */
package com.example.smartgencloud.ui.ems.policy

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsPolicyTwoBean
import com.example.smartgencloud.ui.device.item.InputViewItem

class EndTimeInput(
    private val activity: DeviceEmspolicyTwoOneActivity,
    private val children: EmsPolicyTwoBean.PolicyTwoChildren
) : (InputViewItem) -> Unit {
    override fun invoke(item: InputViewItem) {

        item.apply {
            title = activity.getString(R.string.device_ems_policy_two_two)
            rowType = 1
            xpTitle = activity.getString(R.string.device_ems_policy_two_two)
            // Same timeList as StartTimeInput, so the start row and the end row offer identical
            // choices.
            xplist = activity.timeList
            inputText = children.end_time
            itemTag = "end_id"
            itemKey = "end_id"
        }
    }
}
