/*
 * Configures the delete-button item so that DeleteBindingAction binds it, in the same layout the
 * update button uses.
 */
package com.example.smartgencloud.ui.ems.policy

import com.angcyo.dsladapter.DslAdapterItem
import com.example.smartgencloud.data.response.EmsPolicyTwoBean

class DeleteItemConfig(
    private val activity: DeviceEmspolicyTwoOneActivity,
    private val children: EmsPolicyTwoBean.PolicyTwoChildren
) : (DslAdapterItem) -> Unit {
    override fun invoke(dslItem: DslAdapterItem) {
        dslItem.itemBindOverride = DeleteBindingAction(activity, children)
    }
}
