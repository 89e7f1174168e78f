/*
 * Fills the closing review row with the policy's time_stamp under the device_ems_policy_one_four
 * title; ReviewListRenderer adds it last, after the eight field rows.
 */
package com.example.smartgencloud.ui.ems.policy

import com.example.smartgencloud.data.response.EmsPolicyTwoBean
import com.example.smartgencloud.R
import com.example.smartgencloud.ui.company.item.CompanyReviewTwoItem

class ReviewRenderer(
    private val activity: DeviceEmspolicyTwoOneActivity,
    private val children: EmsPolicyTwoBean.PolicyTwoChildren
) : (CompanyReviewTwoItem) -> Unit {
    override fun invoke(item: CompanyReviewTwoItem) {

        item.apply {
            setTitle = activity.getString(R.string.device_ems_policy_one_four)
            // A null time_stamp leaves the content unset.
            children.time_stamp?.let { setContent = it }
        }
    }
}
