/*
 * Configures an InputViewItem as a picker row (rowType 1) that chooses from the activity's
 * timeList, prefilled with start_time and keyed start_id.
 */
package com.example.smartgencloud.ui.ems.policy

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsPolicyTwoBean
import com.example.smartgencloud.ui.device.item.InputViewItem

class StartTimeInput(
    private val activity: DeviceEmspolicyTwoOneActivity,
    private val children: EmsPolicyTwoBean.PolicyTwoChildren
) : (InputViewItem) -> Unit {
    override fun invoke(item: InputViewItem) {

        item.apply {
            title = activity.getString(R.string.device_ems_policy_two_one)
            rowType = 1
            xpTitle = activity.getString(R.string.device_ems_policy_two_one)
            // timeList is held by the activity, so the start row and the end row draw from one
            // shared list.
            xplist = activity.timeList
            inputText = children.start_time
            itemTag = "start_id"
            itemKey = "start_id"
        }

    }
}
