/*
 * Handles clicks on the device settings options by branching on the clicked item's tag. Tags 0 and
 * 1 open the edit and transfer screens, 2 opens DevicePermissionActivity with the stored device
 * token, and 3 and 4 show confirm dialogs. Confirming calls the activity's view model to delete
 * the device or sub-device. When the returned result emits, it shows a success toast, closes this
 * screen and DeviceInfoActivity, and clears the stored key. The class implements (View) -> Unit,
 * so an instance can be assigned directly as an item's click callback.
 */
package com.example.smartgencloud.ui.device

import android.os.Bundle
import android.view.View
import com.example.smartgencloud.R
import com.example.smartgencloud.ui.widget.item.OptionItem
import com.helper.ext.finishActivityByClass
import com.helper.ext.ToastUtils
import storage.KeyValueStore
import dialog.BottomDialog

class ItemClickHandler(private val item: OptionItem, private val activity: DeviceInfoSetActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        when (item.tag) {
            0 -> ToastUtils.startActivity(DeviceEditActivity::class.java)
            1 -> ToastUtils.startActivity(DeviceTransferActivity::class.java)
            // The value stored under deviceToke is sent under the key deviceToken; if nothing is
            // stored, toString on the null result sends the text "null".
            2 -> ToastUtils.startActivityWithBundle(DevicePermissionActivity::class.java, Bundle().apply {
                putString(
                    "deviceToken",
                    KeyValueStore.mmkv().decodeString("deviceToke").toString()
                )
            })

            // Confirming runs deleteDevice, and the other listener does nothing, so the device is
            // left untouched unless the user confirms.
            3 -> BottomDialog.DialogBuilder(activity)
                .dark(true)
                .dialogStyle(ConfirmPopupStyleOne())
                .setDialogData(
                    "", ToastUtils.getString(R.string.home_device_set_six) +
                            ToastUtils.getString(R.string.home_device_add_three) + ToastUtils.getString(R.string.home_device_set_four) + "?",
                    ToastUtils.getString(R.string.home_device_set_seven), "",
                    { deleteDevice(activity) }, {
                        ignoreConfirm()
                    }, false
                ).show()
            // This dialog has the same shape as tag 3 but uses ConfirmPopupStyleTwo, and
            // confirming runs deleteSubDevice.
            4 -> BottomDialog.DialogBuilder(activity)
                .dark(true)
                .dialogStyle(ConfirmPopupStyleTwo())
                .setDialogData(
                    "", ToastUtils.getString(R.string.mine_ok) +
                            ToastUtils.getString(R.string.home_device_set_five) + ToastUtils.getString(R.string.home_device_add_three) + "?",
                    ToastUtils.getString(R.string.home_device_set_seven), "",
                    { deleteSubDevice(activity) }, {
                        ignoreCancel()
                    }, false
                ).show()
        }
    }

    /**
     * These helpers take the activity as a parameter because companion functions have no handler
     * instance.
     */
    private companion object {
        // Cancel listeners of the confirm dialogs
        fun ignoreConfirm() {
        }

        fun ignoreCancel() {
        }

        // Confirm actions: delete, then close the device screens and drop the stored device token
        fun deleteDevice(activity: DeviceInfoSetActivity) {
            val deviceSetResult = activity.mViewModel.delDeviceInfo()
            // If the view model returns null, nothing is observed, so no screen closes and the key
            // stays. The observer is tied to the activity's lifecycle and ignores the emitted
            // value, so any emission is treated as success.
            deviceSetResult?.observe(activity) { _ ->
                ToastUtils.showToast(ToastUtils.getString(R.string.Success))
                activity.finish()
                finishActivityByClass(DeviceInfoActivity::class.java)
                KeyValueStore.mmkv().removeValuesForKeys(arrayOf("deviceToke"))
            }
        }

        fun deleteSubDevice(activity: DeviceInfoSetActivity) {
            val deviceSetResult = activity.mViewModel.delSubDeviceInfo()
            deviceSetResult?.observe(activity) { _ ->
                ToastUtils.showToast(ToastUtils.getString(R.string.Success))
                activity.finish()
                finishActivityByClass(DeviceInfoActivity::class.java)
                KeyValueStore.mmkv().removeValuesForKeys(arrayOf("deviceToke"))
            }
        }
    }
}
