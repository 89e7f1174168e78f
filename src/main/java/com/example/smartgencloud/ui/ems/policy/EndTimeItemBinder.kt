/*
 * Fills one row item with the end time title string and, when the segment has one, its end_time
 * value.
 */
package com.example.smartgencloud.ui.ems.policy

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsPolicyTwoBean
import com.example.smartgencloud.ui.company.item.CompanyReviewTwoItem

class EndTimeItemBinder(
    private val activity: DeviceEmspolicyTwoOneActivity,
    private val children: EmsPolicyTwoBean.PolicyTwoChildren,
) : (CompanyReviewTwoItem) -> Unit {
    override fun invoke(item: CompanyReviewTwoItem) {
        item.setSetTitle(activity.getString(R.string.device_ems_policy_two_two))
        // When end_time is null, setSetContent is skipped, so only the title is set on the item.
        children.end_time?.let { item.setSetContent(it) }
    }
}
