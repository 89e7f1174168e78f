/*
 * Shows a device's maintenance items in a linear recycler view. initView sets up the toolbar and
 * shows or hides the add button based on the cached "devicePerms" list. It also wires the row
 * binder and both row click handlers. onResume calls onLoadRetry, so the list is fetched again
 * each time the screen comes back. The maintainList observer fills the adapter or shows the error
 * state.
 */
package com.example.smartgencloud.ui.maintenance

import android.os.Bundle
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.MaintainBean
import com.example.smartgencloud.databinding.ActivityDeviceAddBinding
import com.example.smartgencloud.ui.maintenance.viewmodel.DeviceMaintainViewModel
import com.helper.ext.getGson
import com.helper.ext.getStringExt
import com.helper.ext.invisible
import com.helper.ext.isEqual as isEqualTo
import com.helper.ext.setDebouncedClickListener
import com.helper.ext.toast
import storage.mmkv as getMmkv
import common.initToolbar
import state.LoadStatus

/** 维护保养 - 列表页面 */
class DeviceMaintainActivity :
    BaseActivity<DeviceMaintainViewModel, ActivityDeviceAddBinding>() {

    /**
     * Labels for the row's more menu, in this order. MaintainMoreClick overwrites index 1 before
     * each showing, so the order must hold.
     */
    val moreList = arrayListOf(
        getStringExt(R.string.mine_update),
        getStringExt(R.string.device_info_maintain_one_seven),
        getStringExt(R.string.device_info_maintain_one_eight),
        getStringExt(R.string.home_device_set_four)
    )

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.initToolbar(
            title = getStringExt(R.string.device_info_set_eleven),
            onBack = { finish() },
            onRightClick = ToolbarNoopClick.instance,
            showBack = true
        )
        // The stored value is a JSON array of permission strings, parsed with Gson into a list.
        val perms: ArrayList<String> =
            getGson().fromJson(getMmkv().decodeString("devicePerms"), ArrayList<String>().javaClass)
        // Without "genset:update" the add button is made invisible instead of getting the add
        // label.
        if (perms.contains("genset:update")) {
            mBind.tvDeviceAddOk.setText(R.string.device_info_maintain_add_one)
        } else {
            mBind.tvDeviceAddOk.invisible()
        }
        mBind.brvDeviceAdd.linear().setup {
            addType<MaintainBean.MaintainDataBean>(R.layout.item_device_maintenance_one)
            onBind(MaintainItemBinder())
            onClick(R.id.item_mainte, block = MaintainItemClick.instance)
            onClick(R.id.iv_mainte_more, block = MaintainMoreClick(this@DeviceMaintainActivity))
        }
    }

    override fun onBindViewClick() {
        mBind.tvDeviceAddOk.setDebouncedClickListener(onClick = AddMaintainClick.instance)
    }

    override fun onLoadRetry() {
        mViewModel.getMaintenanceList()
    }

    override fun onRequestSuccess() {
        mViewModel.maintainList.observe(this) {
            // Only code 200 replaces the models. Any other code keeps the old rows, toasts msg and
            // switches to the error view.
            if (it.code isEqualTo 200) mBind.brvDeviceAdd.models = it.data
            else {
                it.msg.toast()
                showError()
            }
        }
    }

    override fun onRequestError(loadStatus: LoadStatus) {
        loadStatus.errorMsg.toast()
    }

    override fun onResume() {
        super.onResume()
        // Reloading here also refreshes the rows after returning from the screens that the rows
        // and menu open.
        onLoadRetry()
    }
}
