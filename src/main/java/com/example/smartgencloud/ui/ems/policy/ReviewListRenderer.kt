/*
 * Adds the read-only summary of a policy to a DslAdapter: one CompanyReviewTwoItem per field, each
 * set up by its matching review class from the same activity and children. Rows appear in call
 * order, so reordering these lines reorders the list.
 */
package com.example.smartgencloud.ui.ems.policy

import com.angcyo.dsladapter.DslAdapter
import com.example.smartgencloud.data.response.EmsPolicyTwoBean
import com.example.smartgencloud.ui.company.item.CompanyReviewTwoItem

class ReviewListRenderer(
    private val activity: DeviceEmspolicyTwoOneActivity,
    private val children: EmsPolicyTwoBean.PolicyTwoChildren
) : (DslAdapter) -> Unit {
    override fun invoke(adapter: DslAdapter) {

        // One read-only review row per policy field
        with(adapter) {
            // Nine rows from top to bottom; the final ReviewRenderer row shows time_stamp rather
            // than a policy setting.
            CompanyReviewTwoItem().invoke(StartTimeReview(activity, children))
            CompanyReviewTwoItem().invoke(EndTimeReview(activity, children))
            CompanyReviewTwoItem().invoke(ElectricReview(activity, children))
            CompanyReviewTwoItem().invoke(PowerReview(activity, children))
            CompanyReviewTwoItem().invoke(ChargeCutoffReview(activity, children))
            CompanyReviewTwoItem().invoke(ChargeBackReview(activity, children))
            CompanyReviewTwoItem().invoke(DischargeCutoffReview(activity, children))
            CompanyReviewTwoItem().invoke(DischargeBackReview(activity, children))
            CompanyReviewTwoItem().invoke(ReviewRenderer(activity, children))
        }
    }
}
