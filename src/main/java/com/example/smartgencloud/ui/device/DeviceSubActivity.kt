/*
 * Builds the form for adding a sub-device and submits it. initView reads hostid, matoken, type and
 * gentype from the launching intent and renders three InputViewItem rows into one DslAdapter. A
 * scan result returned with request code 600 writes into the row tagged "hostid". The confirm
 * button reads each row's key and value into a map, which is sent through DeviceViewModel. Errors
 * from those requests are shown as toasts.
 */
package com.example.smartgencloud.ui.device

import android.content.Intent
import android.os.Bundle
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.findItemByTag
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.DeviceAddBean
import com.example.smartgencloud.databinding.ActivityDeviceAddBinding
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.example.smartgencloud.ui.device.viewmodel.DeviceViewModel
import com.helper.ext.DimenExt
import com.helper.ext.ToastUtils
import com.huawei.hms.ml.scan.HmsScan
import state.LoadStatus
import common.initToolbar

class DeviceSubActivity : BaseActivity<DeviceViewModel, ActivityDeviceAddBinding>() {

    /**
     * Filled from intent extras in initView, before the rows are built, so loadViewOne can prefill
     * its first row with it.
     */
    var hostid = ""
    var matoken = ""
    /**
     * Selects both the row set and the request. 0 uses loadViewOne and setSubDeviceInfo. Any other
     * value uses loadViewTwo, but only 1 leads to a request.
     */
    var type = 0
    /**
     * Only used when type is 1. It is added to the request body as "gentype", and a value of 0
     * stops the request from being sent.
     */
    var gentype = 0
    /**
     * Holds the form rows. onActivityResult and the confirm click read the rows back through
     * adapterItems.
     */
    val inputListItem = DslAdapter()

    /**
     * Row set for type 0. The first row is prefilled with hostid and tagged "hostid" so a scan
     * result can find it. The next rows are keyed "dytype" and "dycode".
     */
    private fun loadViewOne(): ArrayList<DslAdapterItem> {
        val itemList = ArrayList<DslAdapterItem>()
        itemList.add(InputViewItem().apply {
            context = this@DeviceSubActivity
            title = ToastUtils.getString(R.string.home_device_add_one)
            hit = ToastUtils.getString(R.string.home_device_add_one_hit)
            rowType = 2
            drawable = ToastUtils.getDrawable(R.drawable.ic_device_add_scancode)!!
            itemTag = "hostid"
            inputText = hostid
            itemKey = "hostid"
        })
        itemList.add(InputViewItem().apply {
            title = ToastUtils.getString(R.string.home_device_add_thirteen)
            rowType = 1
            xpTitle = ToastUtils.getString(R.string.home_device_add_thirteen)
            // The choices offered in this row, with ids 0 and 1.
            xplist = arrayListOf(
                DeviceAddBean(0,ToastUtils.getString(R.string.device_info_set_ten)),
                DeviceAddBean(1,ToastUtils.getString(R.string.device_info_set_permission_two))
            )
            itemKey = "dytype"
        })
        itemList.add(InputViewItem().apply {
            title = ToastUtils.getString(R.string.home_device_add_ten)
            hit = ToastUtils.getString(R.string.home_device_add_ten_hit)
            rowType = 4
            itemKey = "dycode"
        })
        return itemList
    }
    /**
     * Row set for other types. The first row is prefilled with matoken and keyed "dyymid", but it
     * keeps the tag "hostid" so scanning still fills it.
     */
    private fun loadViewTwo(): ArrayList<DslAdapterItem> {
        val itemList = ArrayList<DslAdapterItem>()
        itemList.add(InputViewItem().apply {
            context = this@DeviceSubActivity
            title = ToastUtils.getString(R.string.home_machine_four)
            hit = ToastUtils.getString(R.string.home_device_add_one_hit)
            rowType = 2
            drawable = ToastUtils.getDrawable(R.drawable.ic_device_add_scancode)!!
            itemTag = "hostid"
            inputText = matoken
            itemKey = "dyymid"
        })
        itemList.add(InputViewItem().apply {
            title = ToastUtils.getString(R.string.home_device_add_thirteen)
            rowType = 1
            xpTitle = ToastUtils.getString(R.string.home_device_add_thirteen)
            xplist = arrayListOf(
                DeviceAddBean(0,ToastUtils.getString(R.string.device_info_set_ten)),
                DeviceAddBean(1,ToastUtils.getString(R.string.device_info_set_permission_two))
            )
            itemKey = "dytype"
        })
        itemList.add(InputViewItem().apply {
            title = ToastUtils.getString(R.string.home_device_add_ten)
            hit = ToastUtils.getString(R.string.home_device_add_ten_hit)
            rowType = 4
            itemKey = "dycode"
        })
        return itemList
    }

    override fun initView(savedInstanceState: Bundle?) {
        // If there are no extras, every field keeps its default. matoken is only replaced when the
        // extra is present.
        intent.extras?.let { bundle ->
            hostid = bundle.getString("hostid").toString()
            type = bundle.getInt("type")
            gentype = bundle.getInt("gentype")
            bundle.getString("matoken")?.let {
                matoken = it
            }
        }

        mToolbar.initToolbar(
            title = ToastUtils.getString(R.string.home_add_device_two),
            backOnClick = { finish() },
            rightOnClick = {}
        )
        mBind.brvDeviceAdd.apply {
            adapter = inputListItem
            linear()
            divider {
                setColor(ToastUtils.getColor(R.color.gray_e2e))
                setMargin(20, 20, true)
                setDivider(DimenExt.dp2px(0.5f))
            }
        }

        // The rows are added once, here. Their order sets the order in which the confirm click
        // reads them.
        inputListItem.render {
            addLastItem(if (type == 0) loadViewOne() else loadViewTwo())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            RESULT_OK -> {
                when (requestCode) {
                    // scan result: put the scanned code into the "hostid" field
                    600 -> {
                        // The scanned result is read as the "SCAN_RESULT" parcelable. A missing
                        // intent or extra leaves the row unchanged.
                        val obj: HmsScan? = data?.getParcelableExtra("SCAN_RESULT")
                        if (obj != null) {
                            (inputListItem.adapterItems.findItemByTag("hostid") as InputViewItem).inputText =
                                obj.originalValue
                            // Refreshes the row tagged "hostid" so it shows the scanned text.
                            inputListItem.updateItem("hostid")
                        }
                    }
                }
            }
        }
    }

    override fun onBindViewClick() {

        mBind.tvDeviceAddOk.setOnClickListener {
            val bodyMap = mutableMapOf<String, String>()
            // Rows are checked in order. The first empty value shows a toast and ends the click,
            // so no request is sent. If two rows share a key, the later value overwrites the
            // earlier one.
            inputListItem.adapterItems.forEach {
                it as InputViewItem
                if (it.value.isEmpty()) {
                    ToastUtils.showToast(ToastUtils.getString(R.string.home_device_add_null))
                    return@setOnClickListener
                }
                bodyMap[it.key] = it.value
            }

            when(type){
                0 -> {
                    // The activity closes only once the returned LiveData emits. If the call
                    // returns null, nothing is observed.
                    mViewModel.setSubDeviceInfo(bodyMap)?.observe(this){
                        ToastUtils.showSuccessToast(ToastUtils.getString(R.string.Success))
                        finish()
                    }
                }
                1 -> {
                    // With gentype 0, the validated form is not sent and no message is shown.
                    if (gentype != 0) {
                        bodyMap["gentype"] =  gentype.toString()
                        mViewModel.setMultiSub(bodyMap)?.observe(this){
                            ToastUtils.showSuccessToast(ToastUtils.getString(R.string.Success))
                            finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the error message of a failed request from this screen's view model.
     */
    override fun onRequestError(loadStatus: LoadStatus) {
        ToastUtils.showToast(loadStatus.errorMessage)
    }

}
