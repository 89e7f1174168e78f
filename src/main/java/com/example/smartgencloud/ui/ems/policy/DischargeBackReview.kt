/*
 * Fills a read-only CompanyReviewTwoItem row with the policy's discharge_back value under a
 * string-resource title; ReviewListRenderer applies it as the eighth row.
 */
package com.example.smartgencloud.ui.ems.policy

import com.example.smartgencloud.data.response.EmsPolicyTwoBean
import com.example.smartgencloud.R
import com.example.smartgencloud.ui.company.item.CompanyReviewTwoItem

class DischargeBackReview(
    private val activity: DeviceEmspolicyTwoOneActivity,
    private val children: EmsPolicyTwoBean.PolicyTwoChildren
) : (CompanyReviewTwoItem) -> Unit {
    override fun invoke(item: CompanyReviewTwoItem) {

        item.apply {
            setTitle = activity.getString(R.string.device_ems_policy_two_seven)
            // When discharge_back is null, setContent is not assigned.
            children.discharge_back?.let { setContent = it }
        }
    }
}
