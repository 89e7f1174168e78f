/*
 * Fills one row item with the device_monitor_status_four title string and, when present, the
 * segment's power value.
 */
package com.example.smartgencloud.ui.ems.policy

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsPolicyTwoBean
import com.example.smartgencloud.ui.company.item.CompanyReviewTwoItem

class PowerItemBinder(
    private val activity: DeviceEmspolicyTwoOneActivity,
    private val children: EmsPolicyTwoBean.PolicyTwoChildren,
) : (CompanyReviewTwoItem) -> Unit {
    override fun invoke(item: CompanyReviewTwoItem) {
        item.setSetTitle(activity.getString(R.string.device_monitor_status_four))
        // When power is null, setSetContent is not called and the item keeps whatever content it
        // already had.
        children.power?.let { item.setSetContent(it) }
    }
}
