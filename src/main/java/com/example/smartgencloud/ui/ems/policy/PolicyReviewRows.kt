/*
 * Row configurators for the review list of a time-period policy. Each one is a function from
 * CompanyReviewTwoItem to Unit that writes a string resource as the row's title and one
 * EmsPolicyThreeBean field as its content. The aliases give existing binders a second name, and
 * the subclasses of PolicyThreeReviewRow only choose which title and field to use.
 */
package com.example.smartgencloud.ui.ems.policy

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsPolicyThreeBean
import com.example.smartgencloud.ui.company.item.CompanyReviewTwoItem

/** The detail rows of a time-period policy, under the names ReviewListRenderer calls them by. */
typealias StartTimeReview = StartTimeItemBinder
typealias EndTimeReview = EndTimeItemBinder
typealias ElectricReview = ElectricItemBinder
typealias PowerReview = PowerItemBinder
typealias ChargeCutoffReview = ChargeCutoffItemBinder
typealias ChargeBackReview = ChargeBackItemBinder

/** One review row of the price table: its title, and the bean's value when there is one. */
open class PolicyThreeReviewRow(
    private val activity: DeviceEmspolicyThreeoActivity,
    private val title: Int,
    private val value: String?,
) : (CompanyReviewTwoItem) -> Unit {
    /**
     * A null value leaves the content unchanged, so a fresh item keeps its empty content.
     */
    override fun invoke(item: CompanyReviewTwoItem) {
        item.setSetTitle(activity.getString(title))
        value?.let { item.setSetContent(it) }
    }
}

class NameItemBinder(activity: DeviceEmspolicyThreeoActivity, bean: EmsPolicyThreeBean) :
    PolicyThreeReviewRow(activity, R.string.device_ems_policy_three_one, bean.name)

class PointedBuyItemBinder(activity: DeviceEmspolicyThreeoActivity, bean: EmsPolicyThreeBean) :
    PolicyThreeReviewRow(activity, R.string.device_ems_policy_three_two, bean.pointed_buy)

class PointedSellItemBinder(activity: DeviceEmspolicyThreeoActivity, bean: EmsPolicyThreeBean) :
    PolicyThreeReviewRow(activity, R.string.device_ems_policy_three_three, bean.pointed_sell)

class PeakBuyItemBinder(activity: DeviceEmspolicyThreeoActivity, bean: EmsPolicyThreeBean) :
    PolicyThreeReviewRow(activity, R.string.device_ems_policy_three_four, bean.peak_buy)

/**
 * This row takes its title from the policy-one strings, not from the policy-three ones.
 */
class TimeStampItemBinder(activity: DeviceEmspolicyThreeoActivity, bean: EmsPolicyThreeBean) :
    PolicyThreeReviewRow(activity, R.string.device_ems_policy_one_four, bean.time_stamp)
