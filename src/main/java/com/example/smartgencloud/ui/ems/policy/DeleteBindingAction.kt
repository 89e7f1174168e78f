/*
 * Binds the delete button of a policy entry and runs the delete request. A click opens a
 * dismissible bottom dialog holding a warning view. The view's callback builds the request map and
 * passes it to the view model's setSendTactic. A success toast then shows each time the returned
 * LiveData emits while the activity is active.
 */
package com.example.smartgencloud.ui.ems.policy

import android.view.View
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsPolicyTwoBean
import com.example.smartgencloud.ui.widget.PopupDeviceMonitorWarningView
import com.helper.ext.ToastUtils
import dialog.BottomDialog
import storage.KeyValueStore

class DeleteBindingAction(
    private val activity: DeviceEmspolicyTwoOneActivity,
    private val children: EmsPolicyTwoBean.PolicyTwoChildren
) : (DslViewHolder, Int, DslAdapterItem, List<Any>) -> Unit {

    override fun invoke(p1: DslViewHolder, p2: Int, p3: DslAdapterItem, p4: List<Any>) {
        bindDeleteButton(p1, p2, p3, p4)
    }

    private fun bindDeleteButton(
        itemHolder: DslViewHolder,
        position: Int,
        item: DslAdapterItem,
        payloads: List<Any>
    ) {
        // This text view id is shared with the update button, which is why one layout serves both
        // buttons. If tv returns null, no text or listener is set.
        val delete = itemHolder.tv(R.id.tv_detail_item_more)

        delete?.apply {
            text = activity.getString(R.string.device_ems_policy_one_five)
            setOnClickListener {
                onDeleteClick(activity, children, it)
            }
        }
    }

    companion object{
        private fun onDeleteClick(
            activity: DeviceEmspolicyTwoOneActivity,
            children: EmsPolicyTwoBean.PolicyTwoChildren,
            view: View
        ) {
            BottomDialog.DialogBuilder(activity)
                .setDismissible(true)
                .setContentView(PopupDeviceMonitorWarningView(activity) {
                    // The request is sent only from the warning view's callback, not when the
                    // dialog opens.
                    sendTacticDelete(activity, children)
                })
                .show()
        }

        /**
         * 删除策略
         */
        private fun sendTacticDelete(activity: DeviceEmspolicyTwoOneActivity, children: EmsPolicyTwoBean.PolicyTwoChildren) {
            val map = mutableMapOf<String, Any>().apply {
                //ems token
                this["token"] = activity.emsInfo.token
                this["sendId"] = children.id
                // Sent as the Int 3, while UpdateSubmitListener sends its type as the string "1".
                this["type"] = 3

                //请求基础参数
                this["utoken"] = KeyValueStore.getStore().decodeString("userToken").toString()
                this["language"] = KeyValueStore.getStore().decodeString("language").toString()
                this["timezone"] = KeyValueStore.getStore().decodeString("TimeZone").toString()

            }

            // If setSendTactic returns null, no observer is attached and no toast appears. Using
            // the activity as lifecycle owner stops callbacks once it is destroyed.
            activity.mViewModel.setSendTactic(map)
                ?.observe(activity) {
                    onDeleteSuccess(it)
                }

        }

        /**
         * The emitted value is ignored, so any emission counts as success.
         */
        private fun onDeleteSuccess(it: Any?) {
            ToastUtils.showToast(ToastUtils.getText(R.string.Success))
        }

    }
}
