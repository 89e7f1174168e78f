/*
 * Adds the editable inputs of a policy entry to an adapter. Each input is a new InputViewItem set
 * up by its own config object from the entry. The order of the calls here is the order of the rows
 * in the edit dialog.
 */
package com.example.smartgencloud.ui.ems.policy

import com.angcyo.dsladapter.DslAdapter
import com.example.smartgencloud.data.response.EmsPolicyTwoBean
import com.example.smartgencloud.ui.device.item.InputViewItem

class PolicyItemsRenderer(
    private val activity: DeviceEmspolicyTwoOneActivity,
    private val children: EmsPolicyTwoBean.PolicyTwoChildren
) : (DslAdapter) -> Unit {
    override fun invoke(dslAdapter: DslAdapter) {
        render(dslAdapter)
    }

    private fun render(dslAdapter: DslAdapter) {
        dslAdapter.apply {

            //开始时间
            InputViewItem()(StartTimeInput(activity, children))

            //结束时间
            InputViewItem()(EndTimeInput(activity, children))

            InputViewItem()(ElectricInput(activity, children))

            //充电功率
            InputViewItem()(PowerInput(activity, children))

            //充电截止电量
            InputViewItem()(ChargeCutoffInput(activity, children))

            //充电回差电量
            InputViewItem()(ChargeBackInput(activity, children))

            //放电截止电量
            InputViewItem()(DischargeCutoffInput(activity, children))

            //放电回差电量
            InputViewItem()(DischargeBackInputConfig(activity, children))

        }
    }
}
