/*
 * Configures the update-button item of a policy entry, so that a MoreUpdateBinder built from the
 * same activity and entry does its binding.
 */
package com.example.smartgencloud.ui.ems.policy

import com.angcyo.dsladapter.DslAdapterItem
import com.example.smartgencloud.data.response.EmsPolicyTwoBean

class BottomItemConfig(
    private val activity: DeviceEmspolicyTwoOneActivity,
    private val children: EmsPolicyTwoBean.PolicyTwoChildren
) : (DslAdapterItem) -> Unit {

    override fun invoke(dslItem: DslAdapterItem) {
        dslItem.itemBindOverride = MoreUpdateBinder(activity = activity, children = children)
    }
}
