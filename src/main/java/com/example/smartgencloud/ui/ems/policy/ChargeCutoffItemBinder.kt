/*
 * Fills one row item with the charge cutoff title string and, when the segment has one, its
 * charge_cutoff value.
 */
package com.example.smartgencloud.ui.ems.policy

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsPolicyTwoBean
import com.example.smartgencloud.ui.company.item.CompanyReviewTwoItem

class ChargeCutoffItemBinder(
    private val activity: DeviceEmspolicyTwoOneActivity,
    private val children: EmsPolicyTwoBean.PolicyTwoChildren,
) : (CompanyReviewTwoItem) -> Unit {
    override fun invoke(item: CompanyReviewTwoItem) {
        item.setSetTitle(activity.getString(R.string.device_ems_policy_two_four))
        // When charge_cutoff is null, setSetContent is skipped, so only the title is set on the
        // item.
        children.charge_cutoff?.let { item.setSetContent(it) }
    }
}
