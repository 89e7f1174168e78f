/*
 * Fills one row item with the electric title string and, when the segment has one, its electric_cn
 * value.
 */
package com.example.smartgencloud.ui.ems.policy

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsPolicyTwoBean
import com.example.smartgencloud.ui.company.item.CompanyReviewTwoItem

class ElectricItemBinder(
    private val activity: DeviceEmspolicyTwoOneActivity,
    private val children: EmsPolicyTwoBean.PolicyTwoChildren,
) : (CompanyReviewTwoItem) -> Unit {
    override fun invoke(item: CompanyReviewTwoItem) {
        item.setSetTitle(activity.getString(R.string.device_ems_policy_two_three))
        // When electric_cn is null, setSetContent is not called and the item keeps whatever
        // content it already had.
        children.electric_cn?.let { item.setSetContent(it) }
    }
}
