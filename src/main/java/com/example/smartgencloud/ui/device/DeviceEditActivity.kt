/*
 * Shows an editable form for one device and saves the changes. loadView fills a DslAdapter with
 * input and heading rows. onLoadRetry requests the model lists and then the device record.
 * onRequestSuccess writes the responses into rows found by their tags. onActivityResult fills rows
 * from the location and scan screens that return here. The save button gathers each tagged row
 * into a string map and sends it, with a photo file if one was picked. The rows in inputListItem
 * and the la, lo and deviceId fields are the state that these steps share.
 */
package com.example.smartgencloud.ui.device

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import storage.KeyValueStore
import common.ToolbarBinder
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.findItemByTag
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.softinput.setWindowSoftInput
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.app.util.parseJsonToMap
import com.example.smartgencloud.databinding.ActivityDeviceAddBinding
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.example.smartgencloud.ui.device.viewmodel.DeviceViewModel
import com.example.smartgencloud.ui.widget.item.TextViewItem
import com.helper.ext.ToastUtils
import com.helper.ext.gone
import com.helper.ext.show
import com.huawei.hms.ml.scan.HmsScan
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import state.LoadStatus

class DeviceEditActivity : BaseActivity<DeviceViewModel, ActivityDeviceAddBinding>() {

    lateinit var al: String

    /**
     * Latitude text. It is set from the device record or from a location result, and a save sends
     * it only after one of these has run.
     */
    lateinit var la: String

    /**
     * Longitude text. It follows the same rule as la.
     */
    lateinit var lo: String

    /**
     * Holds every form row. Rows are found by tag when filling them, and their order is the order
     * in which the save loop reads them.
     */
    val inputListItem = DslAdapter()

    /**
     * Stays "0" until the device record arrives, and the save sends it as "id".
     */
    var deviceId = "0"

    var brandid = 1

    /**
     * Builds the whole form once. The rows appear in the order of the render block, with
     * TextViewItem rows as section headings between groups of InputViewItem rows.
     */
    private fun loadView() {
        val baseList = mBind.brvDeviceAdd
        baseList.setAdapter(inputListItem)
        baseList.linear()
        // Puts an 18 dp gap in the background colour between rows.
        baseList.divider {
            setDivider(18, true)
            setColorRes(R.color.bg_color)
        }
        // Each configurator sets up one row. Configurators built with this@DeviceEditActivity
        // receive the activity as a reference, and the others are shared objects.
        inputListItem.render {
            //基础信息
            InputViewItem()() {
                sectionItemConfigurator(HostIdInputConfig(this@DeviceEditActivity))
            }
            InputViewItem()() {
                sectionItemConfigurator(ModemIdItemConfigurator)
            }
            InputViewItem()() {
                sectionItemConfigurator(CardItemConfigurer)
            }
            InputViewItem()() {
                sectionItemConfigurator(IccidInputConfig)
            }
            TextViewItem()() {
                sectionItemConfigurator(TextTitleItemConfigurator)
            }
            InputViewItem()() {
                sectionItemConfigurator(BrandIdItemConfigurator(this@DeviceEditActivity))
            }
            InputViewItem()() {
                sectionItemConfigurator(SeriesIdItemConfigurator(this@DeviceEditActivity))
            }
            InputViewItem()() {
                sectionItemConfigurator(ModuleIdItemConfigurer)
            }
            InputViewItem()() {
                sectionItemConfigurator(SubAddressItemConfigurer)
            }
            InputViewItem()() {
                sectionItemConfigurator(PortTypeItemConfigurer)
            }
            InputViewItem()() {
                sectionItemConfigurator(BaudRateItemConfigurer)
            }
            InputViewItem()() {
                sectionItemConfigurator(ModuleNumberItemConfigurer)
            }
            InputViewItem()() {
                sectionItemConfigurator(FactoryItemConfigurer)
            }
            InputViewItem()() {
                sectionItemConfigurator(ExpItemConfigurer)
            }
            InputViewItem()() {
                sectionItemConfigurator(SelfStartItemConfigurer)
            }

            //机组信息
            TextViewItem()() {
                sectionItemConfigurator(AddThreeSectionItemConfigurer)
            }

            InputViewItem()() {
                sectionItemConfigurator(GsNameItemConfigurer)
            }
            InputViewItem()() {
                sectionItemConfigurator(GsAddressInputConfig(this@DeviceEditActivity))
            }
            InputViewItem()() {
                sectionItemConfigurator(LatitudeInputConfig(this@DeviceEditActivity))
            }
            InputViewItem()() {
                sectionItemConfigurator(LongitudeInputConfig(this@DeviceEditActivity))
            }
            InputViewItem()() {
                sectionItemConfigurator(AltitudeInputConfig(this@DeviceEditActivity))
            }
            InputViewItem()() {
                sectionItemConfigurator(GsBrandInputConfig)
            }
            InputViewItem()() {
                sectionItemConfigurator(GsTypeInputConfig)
            }
            InputViewItem()() {
                sectionItemConfigurator(GsNumberInputConfig)
            }
            InputViewItem()() {
                sectionItemConfigurator(GsFrequencyInputConfig)
            }
            InputViewItem()() {
                sectionItemConfigurator(GsRpmInputConfig)
            }
            InputViewItem()() {
                sectionItemConfigurator(GsVoltageInputConfig)
            }
            InputViewItem()() {
                sectionItemConfigurator(GsPowerItemConfigurator)
            }
            InputViewItem()() {
                sectionItemConfigurator(GsCurrentItemConfigurator)
            }
            InputViewItem()() {
                sectionItemConfigurator(GsVBattItemConfigurator)
            }
            InputViewItem()() {
                sectionItemConfigurator(GsMpaItemConfigurator)
            }
            InputViewItem()() {
                sectionItemConfigurator(GsFactoryItemConfigurator)
            }
            InputViewItem()() {
                sectionItemConfigurator(GsExpItemConfigurator)
            }
            InputViewItem()() {
                sectionItemConfigurator(GsImageItemConfigurer(this@DeviceEditActivity))
            }
            InputViewItem()() {
                sectionItemConfigurator(GsPhaseItemConfigurer)
            }
            InputViewItem()() {
                sectionItemConfigurator(GsWeightItemConfigurer)
            }
            InputViewItem()() {
                sectionItemConfigurator(GsSizeItemConfigurer)
            }
            TextViewItem()() {
                sectionItemConfigurator(GsSectionTitleItemConfigurer)
            }
            InputViewItem()() {
                sectionItemConfigurator(OilConsumeItemConfigurer)
            }
            InputViewItem()() {
                sectionItemConfigurator(OilConsumeTimesItemConfigurer)
            }

            //发电机信息
            TextViewItem()() {
                sectionItemConfigurator(EngineOneTextConfig)
            }
            InputViewItem()() {
                sectionItemConfigurator(EgBrandInputConfig)
            }
            InputViewItem()() {
                sectionItemConfigurator(EgTypeInputConfig)
            }
            InputViewItem()() {
                sectionItemConfigurator(EgNumberInputConfig)
            }
            InputViewItem()() {
                sectionItemConfigurator(EgPowerInputConfig)
            }
            InputViewItem()() {
                sectionItemConfigurator(EgFactoryInputConfig)
            }
            InputViewItem()() {
                sectionItemConfigurator(EgExpInputConfig)
            }

            //发动机信息
            TextViewItem()() {
                sectionItemConfigurator(EngineTwoTextConfig)
            }
            InputViewItem()() {
                sectionItemConfigurator(GrBrandInputConfig)
            }
            InputViewItem()() {
                sectionItemConfigurator(GrTypeItemConfigurator)
            }
            InputViewItem()() {
                sectionItemConfigurator(GrNumberItemConfigurator)
            }
            InputViewItem()() {
                sectionItemConfigurator(GrPowerItemConfigurator)
            }
            InputViewItem()() {
                sectionItemConfigurator(GrFactoryItemConfigurator)
            }
            InputViewItem()() {
                sectionItemConfigurator(GrExpItemConfigurator)
            }
        }
    }

    /**
     * The order matters. loadView builds the rows before onLoadRetry starts any request, so the
     * tag lookups made by later responses find their rows.
     */
    override fun initView(savedInstanceState: Bundle?) {
        ToolbarBinder.bind(
            mToolbar, ToastUtils.getString(R.string.home_device_set_one),
            navigationClick = {
                finish()
            },
            customConfig = {},
            showBack = true
        )
        // Lets the list move with the soft keyboard, adding padding so the lower inputs stay
        // visible.
        setWindowSoftInput(float = mBind.brvDeviceAdd, setPadding = true)
        loadView()
        // The same layout is reused here, so the confirm button is relabelled as an update action.
        mBind.tvDeviceAddOk.text = ToastUtils.getString(R.string.mine_update)
        // Reads the JSON list of permissions stored under "devicePerms" and decodes it into a list
        // of plain values.
        val perList =
            ToastUtils.getGson().fromJson(KeyValueStore.mmkv().decodeString("devicePerms"), ArrayList<Any>().javaClass)
        // The save button is visible only when that list holds the exact string "genset:update".
        // Otherwise it is removed from the layout.
        if (perList.contains("genset:update")) {
            mBind.tvDeviceAddOk.show()
        } else {
            mBind.tvDeviceAddOk.gone()
        }
        onLoadRetry()
    }

    override fun onBindViewClick() {
        // Turns the form into request data. Rows without a tag, such as headings, are skipped, and
        // rows with a null value add nothing.
        mBind.tvDeviceAddOk.setOnClickListener {
            val mapData = mutableMapOf<String, String>()
            var fileData: File? = null
            inputListItem.adapterItems.forEach { item ->
                if (item.itemTag != null) {
                    // This cast assumes that every tagged row is an InputViewItem. A tagged row of
                    // any other type would throw ClassCastException.
                    item as InputViewItem
                    // Row type 7 is the photo row. It contributes a file, not a map entry, and a
                    // blank path leaves the upload out.
                    if (item.rowType == 7) {
                        if (item.fileUrl.isBlank().not()) {
                            fileData = File(item.fileUrl)
                        }
                    } else {
                        item.value?.let {
                            // Rows are read in list order, so if two rows share a key, the later
                            // row's value wins.
                            mapData[item.key] = it
                        }
                    }
                }
            }
            // These entries are written after the loop, so they replace any row value with the
            // same key. For example, if a row keyed "longitude" holds "120.1" and lo is "120.5",
            // the request sends "120.5".
            mapData["token"] = KeyValueStore.mmkv().decodeString("deviceToke").toString()
            mapData["id"] = deviceId
            if (::lo.isInitialized) mapData["longitude"] = lo
            if (::la.isInitialized) mapData["latitude"] = la
            // With a photo, the form map and the file go together through setDevicePhoto.
            // Otherwise only the map goes through setEditDeviceInfo. In both cases a success toast
            // is shown and the screen closes when the returned LiveData emits.
            if (fileData != null) {
                mViewModel.setDevicePhoto(mapData, fileData!!)?.observe(this@DeviceEditActivity) {
                    ToastUtils.showToast(ToastUtils.getString(R.string.Success))
                    finish()
                }
            } else {
                mViewModel.setEditDeviceInfo(mapData)?.observe(this@DeviceEditActivity) {
                    ToastUtils.showToast(ToastUtils.getString(R.string.Success))
                    finish()
                }
            }
        }
    }

    /**
     * The model list is requested first. The device record is requested 600 ms later from
     * lifecycleScope, so that pending call is cancelled if the activity is destroyed before the
     * delay ends.
     */
    override fun onLoadRetry() {
        mViewModel.getModelData()
        lifecycleScope.launch {
            delay(600)
            mViewModel.getDeviceInfo(KeyValueStore.mmkv().decodeString("deviceToke").toString())
        }
    }

    /**
     * Registers one observer per LiveData. Each observer finds its target row by tag and calls
     * updateItem so the new content is redrawn.
     */
    override fun onRequestSuccess() {
        mViewModel.catModelData.observe(this) { data ->
            val item = inputListItem.adapterItems.findItemByTag("modemid") as InputViewItem
            // Fills the option list of the "modemid" row.
            item.xplist = data.list
            inputListItem.updateItem("modemid")
        }

        mViewModel.brandModelData.observe(this) { data ->
            val item = inputListItem.adapterItems.findItemByTag("brandid") as InputViewItem
            item.xplist = data
            inputListItem.updateItem("brandid")
        }

        // A new control model list also clears the module text already typed or chosen.
        mViewModel.controlModelData.observe(this) { data ->
            val item = inputListItem.adapterItems.findItemByTag("moduleid") as InputViewItem
            item.xplist = data.list
            item.etInput.setText("")
            inputListItem.updateItem("moduleid")
        }

        // A new series list clears both the series text and the module text.
        mViewModel.seriesListData.observe(this) { data ->
            val item = inputListItem.adapterItems.findItemByTag("seriesid") as InputViewItem
            item.xplist = data.list
            item.etInput.setText("")
            inputListItem.updateItem("seriesid")

            val moduleItem = inputListItem.adapterItems.findItemByTag("moduleid") as InputViewItem
            moduleItem.etInput.setText("")
            inputListItem.updateItem("moduleid")
        }

        // Fills the form from the device record and updates la and lo, so a save after this point
        // always sends coordinates.
        mViewModel.deviceInfoData.observe(this) { data ->
            deviceId = data.id
            la = data.latitude
            // Both values are sent with every save once device info or a location result has set
            // them; before that a save leaves them out.
            lo = data.longitude
            // Loads the series and control model options for the device's saved brand and series.
            // Their observers clear the series and module text when those lists arrive.
            mViewModel.getSeriesList(data.brandid.toString())
            mViewModel.getControlModel(
                data.brandid.toString(),
                data.seriesid.toString()
            )
            // Turns the record into a key-value map through JSON. Each key that matches a row tag
            // writes value.toString() into that row. For example, the key "hostid" with value "H1"
            // puts "H1" into the host id row. Keys with no matching row are ignored.
            val ownerMapDefault = parseJsonToMap(ToastUtils.toJson(data)).iterator()
            while (ownerMapDefault.hasNext()) {
                val (key, value) = ownerMapDefault.next()
                inputListItem.adapterItems.forEach { item ->
                    if (ToastUtils.isEquals(key, item.itemTag)) {
                        item as InputViewItem
                        item.inputText = value.toString()
                        inputListItem.updateItem(key)
                    }

                }
            }
        }
    }

    /**
     * Every failed request is shown to the user only as an error toast containing its message.
     */
    override fun onRequestError(loadStatus: LoadStatus) {
        ToastUtils.showErrorToast(loadStatus.errorMessage)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that were cancelled or came back without an Intent are ignored.
        if (resultCode == RESULT_OK && null != data) {
            when (requestCode) {
                // Request code 8 returns "la", "lo" and "address" extras. Calling toString on a
                // missing extra yields the text "null". The values go into both the fields and the
                // address, latitude and longitude rows, so the next save sends the coordinates
                // that were picked.
                8 -> {
                    la = data.getStringExtra("la").toString()
                    lo = data.getStringExtra("lo").toString()
                    val addItem = inputListItem.adapterItems.findItemByTag("gsaddress") as InputViewItem
                    addItem.inputText = data.getStringExtra("address").toString()
                    inputListItem.updateItem("gsaddress")
                    val laItem = inputListItem.adapterItems.findItemByTag("latitude") as InputViewItem
                    laItem.inputText = la
                    inputListItem.updateItem("latitude")
                    val loItem = inputListItem.adapterItems.findItemByTag("longitude") as InputViewItem
                    loItem.inputText = lo
                    inputListItem.updateItem("longitude")
                }

                // Request code 600 returns an HmsScan under "SCAN_RESULT". Its originalValue
                // becomes the host id text, and a null result leaves the row unchanged.
                600 -> {
                    // 获取扫描结果。
                    val obj: HmsScan? = data.getParcelableExtra("SCAN_RESULT")
                    if (obj != null) {
                        val scanData = inputListItem.adapterItems.findItemByTag("hostid") as InputViewItem
                        scanData.inputText = obj.originalValue
                        inputListItem.updateItem("hostid")
                    }
                }
            }
        }
    }


}
