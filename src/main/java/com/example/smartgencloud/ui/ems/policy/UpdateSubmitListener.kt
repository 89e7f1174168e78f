/*
 * Collects the edited values from the dialog's adapter and submits them as an update to one policy
 * entry in the activity's current time slot. On each LiveData emission it shows a success toast
 * and refreshes the page's pull-to-refresh list, so the saved values reload.
 */
package com.example.smartgencloud.ui.ems.policy

import com.angcyo.dsladapter.DslAdapter
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsPolicyTwoBean
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.example.smartgencloud.ui.widget.PopupListView
import com.helper.ext.ToastUtils

class UpdateSubmitListener(
    private val adapter: DslAdapter,
    private val children: EmsPolicyTwoBean.PolicyTwoChildren,
    private val activity: DeviceEmspolicyTwoOneActivity,
) : PopupListView.ConfirmListener {

    override fun onConfirm() {
        val map = mutableMapOf<String, Any?>().apply {
            //获取输入值
            adapter.adapterItems.forEach {
                // Only items with a tag are sent, and each must be an InputViewItem or the cast
                // throws. For example, the discharge-back input, tagged discharge_back, adds its
                // key and value.
                if (it.itemTag != null) {
                    it as InputViewItem
                    this[it.key] = it.value
                }
            }

            // These keys are written after the inputs, so they overwrite any input that uses the
            // same key.
            this["id"] = children.id
            this["time_id"] = activity.timeInfo.id
            this["type"] = "1"
        }

        activity.mViewModel
            .setTactictimedataUpdate(map)
            ?.observe(activity) {
                onUpdateSuccess(activity, it)
            }
    }

    companion object {
        /**
         * 修改成功
         */
        private fun onUpdateSuccess(
            activity: DeviceEmspolicyTwoOneActivity,
            result: Any?
        ) {
            ToastUtils.showToast(ToastUtils.getText(R.string.Success))
            activity.mBind
                .brvSmartRefresh
                .refresh()
        }
    }
}
