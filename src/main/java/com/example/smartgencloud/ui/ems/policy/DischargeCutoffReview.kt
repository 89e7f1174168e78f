/*
 * Fills a read-only CompanyReviewTwoItem row with the discharge_cutoff value under the title
 * resource that DischargeCutoffInput also uses; ReviewListRenderer applies it as the seventh row.
 */
package com.example.smartgencloud.ui.ems.policy

import com.example.smartgencloud.data.response.EmsPolicyTwoBean
import com.example.smartgencloud.R
import com.example.smartgencloud.ui.company.item.CompanyReviewTwoItem

class DischargeCutoffReview(
    private val activity: DeviceEmspolicyTwoOneActivity,
    private val children: EmsPolicyTwoBean.PolicyTwoChildren
) : (CompanyReviewTwoItem) -> Unit {
    override fun invoke(item: CompanyReviewTwoItem) {

        item.apply {
            setTitle = activity.getString(R.string.device_ems_policy_two_six)
            // A null value skips setContent.
            children.discharge_cutoff?.let { setContent = it }
        }
    }
}
