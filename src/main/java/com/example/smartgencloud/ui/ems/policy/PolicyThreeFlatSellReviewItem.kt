/*
 * Fills one CompanyReviewTwoItem with the flat_sell title and value of an EmsPolicyThreeBean.
 * PolicyThreeReviewRenderer passes an instance as the binder for row 7.
 */
package com.example.smartgencloud.ui.ems.policy

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsPolicyThreeBean
import com.example.smartgencloud.ui.company.item.CompanyReviewTwoItem

class PolicyThreeFlatSellReviewItem(
    private val activity: DeviceEmspolicyThreeoActivity,
    private val bean: EmsPolicyThreeBean
) : (CompanyReviewTwoItem) -> Unit {

    /**
     * If flat_sell is null, no content is set and the item keeps its previous content; the title
     * is always set.
     */
    fun bindReviewItem(item: CompanyReviewTwoItem) {
        // 设置标题
        item.setSetTitle(activity.getString(R.string.device_ems_policy_three_seven))
        
        // 设置内容
        bean.flat_sell?.let { item.setSetContent(it) }
    }

    /**
     * Forwards to bindReviewItem.
     */
    override fun invoke(item: CompanyReviewTwoItem) {
        bindReviewItem(item)
    }
}
