/*
 * Shows a settings list for one parallel (multi-machine) device and runs the action picked from
 * it. initView reads the device from the intent's "data" JSON, and loadView then builds rows from
 * the device's perms. Each row's click opens an edit or permission screen or asks for confirmation
 * before a delete call on MultiViewModel. A successful delete closes both this screen and
 * MultiMonitorActivity, while request failures come back through onRequestError.
 */
package com.example.smartgencloud.ui.machine

import android.os.Bundle
import android.widget.TextView
import com.angcyo.dsladapter.DslAdapter
import com.drake.brv.utils.linear
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.ParallelDeviceBean
import com.example.smartgencloud.databinding.LayoutBrvGrayBinding
import com.example.smartgencloud.ui.machine.viewmodel.MultiViewModel
import com.example.smartgencloud.ui.widget.item.OptionItem
import com.helper.ext.finishActivityByClass
import com.helper.ext.getColorExt
import com.helper.ext.getDrawableExt
import com.helper.ext.getStringExt
import com.helper.ext.gson
import com.helper.ext.showWarningToast as showErrorToast
import com.helper.ext.showSuccessToast
import com.helper.ext.startActivity as toStartActivity
import com.example.smartgencloud.ui.device.DevicePermissionActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import state.LoadStatus
import common.initToolbar
import com.lxj.xpopup.core.BasePopupView

class MultiDeviceSetActivity :
    BaseActivity<MultiViewModel, LayoutBrvGrayBinding>() {

    /**
     * Only set when the intent has extras; loadView reads it right away, so starting without a
     * "data" extra makes the first read throw.
     */
    lateinit var info: ParallelDeviceBean.ParallelDeviceInfoBean
    private val multiListItem = DslAdapter()
    /**
     * Sent as the "type" extra to DeviceParallelAddActivity; it stays "3" unless the update
     * permission switches it to "2".
     */
    var type = "3"


    override fun initView(savedInstanceState: Bundle?) {
        intent.extras?.let {
            // Gson builds the bean from the JSON string the caller put under "data".
            info = gson.fromJson(it.getString("data"),ParallelDeviceBean.ParallelDeviceInfoBean::class.java)
        }
        mToolbar.initToolbar(getStringExt(R.string.mine_user_setting), back = { finish() }, rightClick = {}, showBack = true)

        // Both pull-to-refresh and load-more are off because the rows are built once from local
        // permissions and never reloaded.
        mBind.brvSmartRefresh
            .setEnableRefresh(false).setEnableLoadMore(false)



        loadView()

    }

    private fun loadView(){


        val recyclerView = mBind.brvRecyItem
        recyclerView.adapter = multiListItem
        recyclerView.linear()

        val listItem = mutableListOf<OptionItem>()
        // An update permission adds the edit row and sets type to "2" before any click can read
        // it.
        if (info.perms.contains("multimachineUpdate")) {
            type = "2"
            listItem += OptionItem().apply {
                leftText = getStringExt(R.string.home_device_set_one) + "/" + getStringExt(R.string.mine_update)
                barTag = 0
                itemTag = "1"

            }
        }

        // A delete permission gives two rows, and no delete permission gives only the
        // remove-sub-device row. For example, with both permissions the list has three rows
        // (barTag 0, 1, 2); with neither it has one row (barTag 3).
        if (info.perms.contains("multimachineDelete")) {
            listItem += OptionItem().apply {
                leftText = getStringExt(R.string.home_device_set_three)
                barTag = 1
            }
            listItem += OptionItem().apply {
                leftText = getStringExt(R.string.home_device_set_four)
                barTag = 2
            }
        }else{
            listItem += OptionItem().apply {
                leftText = getStringExt(R.string.home_device_set_five)
                barTag = 3
            }
        }

        // All built rows go into the adapter in one render pass.
        multiListItem.render {
            multiListItem.addLastItem(listItem)
        }
        // Click handlers are attached after render, so only items already in adapterItems get one;
        // each is cast to OptionItem.
        multiListItem.adapterItems.forEach { item ->
            (item as OptionItem).itemClick = {
                // 0: edit parallel device, 1: permissions, 2: delete parallel device, 3: remove sub device
                when (item.tag) {
                    0 -> {
                        // Passes the device type, mode, token and master id so the add screen can
                        // open in edit mode for this device.
                        val bundle = Bundle()
                        bundle.putString("mmtype",info.mmtype)
                        bundle.putString("type",type)
                        bundle.putString("token",info.matoken)
                        bundle.putString("id",info.masterid)
                        toStartActivity(DeviceParallelAddActivity::class.java,bundle)

                    }
                    1 -> {
                        val bundle = Bundle()
                        bundle.putString("deviceToken", info.matoken)
                        toStartActivity(DevicePermissionActivity::class.java, bundle)

                    }
                    2 -> {
                        // The confirm dialog's message is built from string resources around the
                        // device name, and only its confirm action sends the request.
                        XPopup.Builder(this@MultiDeviceSetActivity)
                            .isDarkTheme(true)
                            .setPopupCallback(DeletePopupStyle())
                            .asConfirm(
                                "",
                                getStringExt(R.string.home_device_set_six) + info.name+getStringExt(R.string.home_device_set_four)+"?",
                                getStringExt(R.string.home_device_set_seven),
                                "",
                                {
                                    // The safe call means nothing happens if the view model
                                    // returns no LiveData. On success it shows a toast, then
                                    // closes the monitor screen and this one.
                                    mViewModel.setParallelDeviceDelete(info.matoken)?.observe(this@MultiDeviceSetActivity){
                                        showSuccessToast(getStringExt(R.string.Success))
                                        finishActivityByClass(MultiMonitorActivity::class.java)
                                        finish()
                                    }

                                },
                                {

                                }, false
                            )
                            .show()

                    }
                    3 -> {
                        XPopup.Builder(this@MultiDeviceSetActivity)
                            .isDarkTheme(true)
                            .setPopupCallback(SubDevicePopupStyle())
                            .asConfirm(
                                "",
                                getStringExt(R.string.mine_ok)+getStringExt(R.string.home_device_set_five)+getStringExt(R.string.home_device_add_three)+"?" ,
                                getStringExt(R.string.home_device_set_seven),
                                "",
                                {
                                    // Same flow as the delete branch, but the request removes the
                                    // sub-device for this token.
                                    mViewModel.delSubDeviceInfo(info.matoken)?.observe(this@MultiDeviceSetActivity){
                                        showSuccessToast(getStringExt(R.string.Success))
                                        finish()
                                        finishActivityByClass(MultiMonitorActivity::class.java)
                                    }

                                },
                                {

                                }, false
                            )
                            .show()

                    }
                }
            }
        }
    }

    override fun onRequestError(loadStatus: LoadStatus) {
        // Every failed request from the view model surfaces here as a warning toast with its
        // message.
        showErrorToast(loadStatus.errorMessage)
    }

    /**
     * Recolours the confirm button and gives the popup a white background once it is created;
     * SubDevicePopupStyle does the same.
     */
    private class DeletePopupStyle() : SimpleCallback() {
        override fun onCreated(popupView: BasePopupView) {
            popupView.findViewById<TextView>(R.id.tv_confirm).setTextColor(getColorExt(R.color.blue_005))
            popupView.background = getDrawableExt(R.color.white)
        }
    }
    private class SubDevicePopupStyle() : SimpleCallback() {
        override fun onCreated(popupView: BasePopupView) {
            popupView.findViewById<TextView>(R.id.tv_confirm).setTextColor(getColorExt(R.color.blue_005))
            popupView.background =getDrawableExt(R.color.white)
        }
    }
}
