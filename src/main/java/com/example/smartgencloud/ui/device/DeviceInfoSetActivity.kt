/*
 * Shows a fixed settings list for the current device, choosing its options from permission strings
 * stored as JSON under devicePerms. The list always starts with the edit/update entry, and the
 * remaining entries depend on genset:del, genset:transferdevice and sub:list. Each item gets an
 * ItemClickHandler bound to this activity, which opens the matching screen or a confirm dialog and
 * deletes through the activity's view model.
 */
package com.example.smartgencloud.ui.device

import android.os.Bundle
import com.angcyo.dsladapter.DslAdapter
import com.drake.brv.utils.linear
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.databinding.LayoutBrvGrayBinding
import com.example.smartgencloud.ui.device.viewmodel.DeviceViewModel
import com.example.smartgencloud.ui.widget.item.OptionItem
import com.helper.ext.ToastUtils
import storage.KeyValueStore
import common.initToolbar as bindToolbar
import state.LoadStatus
import java.util.ArrayList

class DeviceInfoSetActivity : BaseActivity<DeviceViewModel, LayoutBrvGrayBinding>() {
    private val deviceSetListItem = DslAdapter()
    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.bindToolbar(
            ToastUtils.getString(R.string.mine_user_setting),
            showBack = true,
            backAction = { finish() },
            rightAction1 = {}
        )
        // Refresh and load-more are turned off because the list is built once from locally stored
        // permissions and has no paged data to fetch.
        mBind.brvSmartRefresh.setEnableRefresh(false).setEnableLoadMore(false)
        loadView()
    }

    private fun loadView() {
        mBind.brvRecyItem.apply {
            adapter = deviceSetListItem
            linear()
        }
        // Example: the permissions [genset:del, sub:list] give update (barTag 0), sub-device
        // settings (2) and delete (3), while any list without genset:del gives update (0) and
        // option 4.
        val items = ArrayList<OptionItem>()
        val updateFire = OptionItem().apply {
            leftText = ToastUtils.getString(R.string.home_device_set_one) + "/" + ToastUtils.getString(R.string.mine_update)
            barTag = 0
            itemTag = "1"
        }
        items.add(updateFire)
        val devicePerms = (ToastUtils.gson().fromJson(
            KeyValueStore.mmkv().decodeString("devicePerms"),
            ArrayList<String>().javaClass
        ))

        // The options offered depend on the permissions stored for the current device
        if (devicePerms.contains("genset:del")) {
            // The transfer and sub-device entries are only reachable inside the genset:del branch,
            // so without that permission neither appears, whatever else is stored.
            if (devicePerms.contains("genset:transferdevice")) {
                val devicesMove = OptionItem().apply {
                    leftText = ToastUtils.getString(R.string.home_device_set_two)
                    this.barTag = 1
                }
                items.add(devicesMove)
            }
            if (devicePerms.contains("sub:list")) {
                val subDeviceSet = OptionItem().apply {
                    leftText = ToastUtils.getString(R.string.home_device_set_three)
                    barTag = 2
                }
                items.add(subDeviceSet)
            }

            val devicesDel = OptionItem().apply {
                leftText = ToastUtils.getString(R.string.home_device_set_four)
                barTag = 3
            }
            items.add(devicesDel)
        } else {
            // Holders without genset:del get this alternative entry, whose confirm dialog calls
            // delSubDeviceInfo instead of delDeviceInfo.
            val devicesDel = OptionItem().apply {
                leftText = ToastUtils.getString(R.string.home_device_set_five)
                barTag = 4
            }
            items.add(devicesDel)
        }

        deviceSetListItem.render {
            deviceSetListItem.addLastItem(
                items
            )
        }
        // Each adapter item is cast to OptionItem, which holds because only OptionItems are added
        // above.
        deviceSetListItem.adapterItems.forEach { item ->
            (item as OptionItem).itemClick = ItemClickHandler(item, this)
        }
    }

    override fun onRequestError(loadStatus: LoadStatus) {
        ToastUtils.showMessage(loadStatus.errorMessage())
    }

}
