/*
 * Shows a screen for transferring a device to another user account. It presents one input row, and
 * on confirm it collects that row's value, adds a stored token and sends the map through the view
 * model. initView builds the toolbar and the input list, and onBindViewClick wires the confirm
 * button. Failed requests are shown as a toast.
 */
package com.example.smartgencloud.ui.device

import android.os.Bundle
import storage.KeyValueStore
import common.initToolbar as setupToolbar
import com.angcyo.dsladapter.DslAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.databinding.LayoutDeviceInfoEditItemBinding
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.example.smartgencloud.ui.device.viewmodel.DeviceViewModel
import com.helper.ext.dp
import com.helper.ext.getColorExt as resColor
import com.helper.ext.getStringExt as resString
import com.helper.ext.setDebouncedClickListener
import com.helper.ext.showWarningToast as showErrorToast
import com.helper.ext.showSuccessToast
import state.LoadStatus
import text.TextJoin as StringFormatter

class DeviceTransferActivity:
    BaseActivity<DeviceViewModel, LayoutDeviceInfoEditItemBinding>() {

    /**
     * Shared by initView, which renders the rows, and the click handler, which reads each row's
     * entered value back through adapterItems.
     */
    val inputListItem = DslAdapter()

    override fun initView(savedInstanceState: Bundle?) {

        mToolbar.setupToolbar(
            title = resString(R.string.home_device_set_two),
            onBack = { finish() },
            onMore = {},
            showBack = true,
        )


        mBind.clDeviceInfoItemLayout.setBackgroundColor(resColor(R.color.white))
        mBind.tvDeviceInfoItemOk.text = resString(R.string.mine_ok)

        mBind.brvDeviceInfoItemInput.apply {
            adapter = inputListItem
            linear()
            divider {
                setColor(resColor(R.color.gray_e2e))
                setMargin(20, 20, true)
                setDivider(dp(0.5f))
                setEndVisible(true)
            }
        }

        // Single input row for the receiving user's account
        inputListItem.render {
            InputViewItem()() {
                // The hint is built by passing both resource strings to StringFormatter.format.
                hit = StringFormatter.format(
                    resString(R.string.home_device_add_one_hit),
                    resString(R.string.home_matter_receiver_acc)
                )
                // Row kind 8: a text field without a title, showing the hint.
                rowType = 8
                itemKey = "ruserid"
                itemTag = "ruserid"
            }
        }

    }

    override fun onBindViewClick() {
        mBind.tvDeviceInfoItemOk.setDebouncedClickListener {

            // Request parameters keyed by each row's key; if two rows shared a key, the later
            // value would replace the earlier one.
            val map = mutableMapOf<String, String>()

            inputListItem.adapterItems.forEach { itemId ->
                val inputViewItem = (itemId as InputViewItem)
                // Any empty row stops the whole submission with a toast, so no request is sent and
                // the partly filled map is dropped.
                if (inputViewItem.value.isEmpty()) {
                    showErrorToast(resString(R.string.home_device_add_null))
                    return@setDebouncedClickListener
                } else {
                    map[inputViewItem.key] = inputViewItem.value
                }
            }

            // Added after the loop, so a row whose key is token would be overwritten by this
            // value.
            map["token"] = KeyValueStore.instance().decodeString("deviceToke").toString()

            // Because of the safe call, nothing is observed when setTransferDeviceInfo returns
            // null; on each emission the screen shows success and closes.
            mViewModel.setTransferDeviceInfo(map)?.observe(this) {
                showSuccessToast(resString(R.string.Success))
                finish()
            }

        }
    }

    /**
     * The error is shown as a toast, and the screen stays open so the user can retry.
     */
    override fun onRequestError(loadStatus: LoadStatus) {
        showErrorToast(loadStatus.errorMessage)
    }

}
