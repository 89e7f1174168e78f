/*
 * Builds a form for adding a device as a list of InputViewItem rows in a DslAdapter; some rows are
 * typed into and others are picked from lists that the view model loads. Picking a brand stores
 * brandid and requests the series list, and picking a series requests the control model list using
 * that stored brandid. The observers in onRequestSuccess find each row by its itemTag, give it the
 * loaded list and redraw it. A scan result from onActivityResult fills the "hostid" row, and
 * submitting sends every row's key and value to the view model once none is empty.
 */
package com.example.smartgencloud.ui.device

import android.content.Intent
import android.os.Bundle
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.findItemByTag
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.softinput.setWindowSoftInput
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.DeviceAddBean
import com.example.smartgencloud.databinding.ActivityDeviceAddBinding
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.example.smartgencloud.ui.device.viewmodel.DeviceViewModel
import com.helper.ext.dp
import com.helper.ext.getColorExt
import com.helper.ext.getDrawableExt
import com.helper.ext.getStringExt
import com.helper.ext.toast
import com.helper.ext.showSuccessToast as toastSuccess
import com.huawei.hms.ml.scan.HmsScan
import state.LoadStatus
import text.TextJoin
import common.initToolbar as bind

class DeviceAddActivity : BaseActivity<DeviceViewModel, ActivityDeviceAddBinding>() {

    /**
     * Holds every form row. Other methods find rows by itemTag, so the tags set in loadView must
     * match the strings used in onActivityResult and onRequestSuccess.
     */
    val inputListItem = DslAdapter()
    /**
     * The brand picked in the brand row, kept so the series row's listener can send it with the
     * series id. It starts at 1, so a series pick made before any brand pick requests with brand
     * "1".
     */
    var brandid = 1

    /**
     * Rows are added in a fixed order, which is both the order they are shown in and the order
     * they are checked and put into the map on submit.
     */
    private fun loadView() {
        mBind.brvDeviceAdd.run {
            adapter = inputListItem
            linear()
            divider {
                setColor(getColorExt(R.color.gray_e2e))
                setMargin(20,20,true)
                setDivider(0.5f.dp)
            }
        }

        inputListItem.render {

            // This is the only row given a context. The !! throws if getDrawableExt returns null
            // for the icon.
            InputViewItem()() {
                context = this@DeviceAddActivity
                title = getStringExt(R.string.home_device_add_one)
                hit = TextJoin.join(getStringExt(R.string.home_device_add_one_hit),getStringExt(R.string.home_device_add_one_hit_text))
                rowType = 2
                drawable = getDrawableExt(R.drawable.ic_device_add_scancode)!!
                itemTag = "hostid"
                itemKey = "hostid"
            }

            InputViewItem()() {
                title = getStringExt(R.string.home_device_add_two)
                hit = getStringExt(R.string.home_device_add_two_hit)
                rowType = 1
                xpTitle = getStringExt(R.string.home_device_add_two)
                itemTag = "modemid"
                itemKey = "modemid"
            }

            // This row has no itemTag, so findItemByTag cannot reach it; it is only read through
            // itemKey on submit. The same holds for the mdport, mdsubaddr, mdbaud, subcode and
            // concode rows.
            InputViewItem()() {
                title = TextJoin.join(getStringExt(R.string.home_device_add_three),getStringExt(R.string.home_device_add_three_name))
                hit = getStringExt(R.string.home_device_add_three_hit)
                itemKey = "gsname"
            }

            InputViewItem()() {
                title = TextJoin.join(getStringExt(R.string.home_device_add_four),getStringExt(R.string.home_device_add_five))
                hit = getStringExt(R.string.home_device_add_two_hit)+getStringExt(R.string.home_device_add_four)+getStringExt(R.string.home_device_add_five)
                rowType = 3
                xpTitle = TextJoin.join(getStringExt(R.string.home_device_add_four),getStringExt(R.string.home_device_add_five))
                itemTag = "brandid"
                itemKey = "brandid"
                // brandid is stored before the series request so that a later series pick is
                // paired with this brand.
                updateSelectClickSend = object : InputViewItem.OnSelectListener{
                    override fun onSelect(id: Int) {
                        brandid = id
                        mViewModel.getSeriesList(id.toString())
                    }
                }
            }

            InputViewItem()() {
                title = TextJoin.join(getStringExt(R.string.home_device_add_four),getStringExt(R.string.home_device_add_sixteen))
                hit = getStringExt(R.string.home_device_add_two_hit)+getStringExt(R.string.home_device_add_four)+getStringExt(R.string.home_device_add_sixteen)
                rowType = 3
                xpTitle = TextJoin.join(getStringExt(R.string.home_device_add_four),getStringExt(R.string.home_device_add_sixteen))
                itemTag = "seriesid"
                itemKey = "seriesid"
                updateSelectClickSend = object : InputViewItem.OnSelectListener{
                    override fun onSelect(id: Int) {
                        mViewModel.getControlModel(brandid.toString(),id.toString())
                    }
                }
            }
            // This row has no listener; its list comes only from the controlModelData observer.
            InputViewItem()() {
                title = TextJoin.join(getStringExt(R.string.home_device_add_four),getStringExt(R.string.home_device_add_six))
                hit = getStringExt(R.string.home_device_add_two_hit)+getStringExt(R.string.home_device_add_four)+getStringExt(R.string.home_device_add_six)
                rowType = 1
                xpTitle = TextJoin.join(getStringExt(R.string.home_device_add_four),getStringExt(R.string.home_device_add_six))
                itemTag = "moduleid"
                itemKey = "moduleid"
            }

            InputViewItem()() {
                title = getStringExt(R.string.home_device_add_seven)
                rowType = 1
                xpTitle = getStringExt(R.string.home_device_add_seven)
                // A fixed list built here rather than loaded, with ids 0 to 6 in the order shown.
                xplist = arrayListOf(
                    DeviceAddBean(0,getStringExt(R.string.home_device_add_seven_one)),
                    DeviceAddBean(1,"Link"),
                    DeviceAddBean(2,"RS485"),
                    DeviceAddBean(3,"RS232"),
                    DeviceAddBean(4,"USB"),
                    DeviceAddBean(5,"CAN"),
                    DeviceAddBean(6,"USB-2"),
                )

                itemKey = "mdport"
            }

            InputViewItem()() {
                title = getStringExt(R.string.home_device_add_eight)
                hit = getStringExt(R.string.home_device_add_eight_hit)
                rowType = 4
                itemKey = "mdsubaddr"
            }

            InputViewItem()() {
                title = getStringExt(R.string.home_device_add_nine)
                rowType = 1
                xpTitle = getStringExt(R.string.home_device_add_nine)
                xplist = arrayListOf(
                    DeviceAddBean(0,"9600"),
                    DeviceAddBean(1,"19200"),
                    DeviceAddBean(2,"115200"),
                )
                itemKey = "mdbaud"
            }
            InputViewItem()() {
                title = getStringExt(R.string.home_device_add_ten)
                hit = getStringExt(R.string.home_device_add_ten_hit)
                rowType = 4
                itemKey = "subcode"
            }

            InputViewItem()() {
                title = getStringExt(R.string.home_device_add_eleven)
                hit = getStringExt(R.string.home_device_add_ten_hit)
                rowType = 4
                itemKey = "concode"
            }
        }
    }

    /**
     * loadView must run before onLoadRetry, because the observers look rows up by tag, and the `as
     * InputViewItem` cast throws if findItemByTag finds nothing.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.bind(getStringExt(R.string.home_add_device_one), onBack = {
            finish()
        }, onRight = {}, isShowBack = true)
        setWindowSoftInput(float = mBind.brvDeviceAdd, setPadding = true)
        loadView()
        onLoadRetry()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, i: Intent?) {
        super.onActivityResult(requestCode, resultCode, i)

        // Cancelled results and results without an Intent are dropped before the request code is
        // checked.
        if (resultCode != RESULT_OK || i == null)
            return
        // Only request code 600 is handled. Its HmsScan is read from the "SCAN_RESULT" extra, and
        // a missing scan leaves the row unchanged.
        if(requestCode == 600){

            val obj: HmsScan? = i.getParcelableExtra("SCAN_RESULT")
            if (obj != null) {
                (inputListItem.adapterItems.findItemByTag("hostid") as InputViewItem).inputText = obj.originalValue
                // Redraws the row so the new inputText shows on screen.
                inputListItem.updateItem("hostid")
            }
        }
    }

    /**
     * Each item is cast to InputViewItem, which holds because loadView adds only that type. Each
     * itemKey in loadView is distinct, so no entry overwrites another in the map.
     */
    override fun onBindViewClick() {
        mBind.tvDeviceAddOk.setOnClickListener {
            var getAddInfo = mutableMapOf<String,String>()
            val item = inputListItem.adapterItems
            item.forEach {
                var its = (it as InputViewItem)
                // The first empty value shows a toast and leaves the click listener, so the view
                // model is never called with a partial map.
                if(its.value.length == 0){
                    toast(getStringExt(R.string.home_device_add_null))
                    return@setOnClickListener
                }
                getAddInfo[its.key] = its.value
            }
            // Because of ?., nothing is observed when setAddDeviceInfo returns null. On each
            // emission the code shows the success toast and closes the screen.
            mViewModel.setAddDeviceInfo(getAddInfo)?.observe(this@DeviceAddActivity){
                toastSuccess(getStringExt(R.string.Success))
                finish()
            }
        }
    }

    /**
     * Called once from initView, and again for retries, to request the data the observers below
     * consume.
     */
    override fun onLoadRetry() {
        mViewModel.getModelData()
    }

    override fun onRequestError(it: LoadStatus) {
        toast(it.message)
    }

    /**
     * Sends each loaded list to its row. catModelData and controlModelData supply `.list`, while
     * brandModelData is used as the list itself.
     */
    override fun onRequestSuccess() {
        mViewModel.catModelData.observe(this){
            (inputListItem.adapterItems.findItemByTag("modemid") as InputViewItem).xplist = it.list
            inputListItem.updateItem("modemid")
        }
        mViewModel.brandModelData.observe(this){
            (inputListItem.adapterItems.findItemByTag("brandid") as InputViewItem).xplist = it
            inputListItem.updateItem("brandid")
        }
        // A new module list clears the typed module, so an entry from an earlier series is not
        // kept. Because submit rejects empty values, the user has to pick a module again.
        mViewModel.controlModelData.observe(this){
            (inputListItem.adapterItems.findItemByTag("moduleid") as InputViewItem).xplist = it.list
            (inputListItem.adapterItems.findItemByTag("moduleid") as InputViewItem).etInput.setText("")
            inputListItem.updateItem("moduleid")
        }
        // A new series list, which follows a brand pick, clears the earlier series text in the
        // same way.
        mViewModel.seriesListData.observe(this){
            (inputListItem.adapterItems.findItemByTag("seriesid") as InputViewItem).xplist = it.list
            (inputListItem.adapterItems.findItemByTag("seriesid") as InputViewItem).etInput.setText("")
            inputListItem.updateItem("seriesid")
            // changing the series clears the selected module
            (inputListItem.adapterItems.findItemByTag("moduleid") as InputViewItem).etInput.setText("")
            inputListItem.updateItem("moduleid")
        }
    }
}
