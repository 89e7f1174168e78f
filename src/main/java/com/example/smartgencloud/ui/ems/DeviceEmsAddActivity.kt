/*
 * Shows a form for adding (type 0) or editing (type 1) an EMS site as a list of input rows in a
 * DslAdapter. The rows are filled by typing, by results from other screens (request 8 for an
 * address with coordinates, request 600 for a scan) and, when editing, by the site info the view
 * model fetches. On confirm the row values are gathered into a map with the coordinates added. If
 * a picture was chosen it is uploaded first, and its returned name is sent with the site. initView
 * must read the extras before building the toolbar and fetching, and the rows must exist before
 * any result or fetched data arrives, because lookups by tag are cast without checks.
 */
package com.example.smartgencloud.ui.ems

import android.content.Intent
import android.os.Bundle
import java.io.File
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
import com.example.smartgencloud.ui.ems.viewmodel.DeviceEmsViewModel
import com.helper.ext.DimenExt
import com.helper.ext.ToastUtils
import com.huawei.hms.ml.scan.HmsScan
import text.TextJoin as StringFormatter
import state.LoadStatus
import common.initToolbar as simpleToolBar

class DeviceEmsAddActivity : BaseActivity<DeviceEmsViewModel, ActivityDeviceAddBinding>() {
    /**
     * Bundle.getInt gives 0 when "type" is absent, so a missing extra means add mode; any value
     * other than 0 or 1 leaves the title blank.
     */
    var type = 0 //增加或者修改
    val inputListItem = DslAdapter()

    /** 获取的经纬度*/
    var la: String = ""
    /**
     * Set only by the request 8 result and empty until then; onBindViewClick submits them as
     * latitude and longitude.
     */
    var lo: String = ""

    /**
     * Used only when type is 1, to fetch the site being edited.
     */
    var emsId = ""

    override fun initView(savedInstanceState: Bundle?) {
        intent.extras?.let { mExtras ->
            type = mExtras.getInt("type")
            emsId = mExtras.getString("emsId", "")
        }
        mToolbar.simpleToolBar(
            when (type) {
                0 -> ToastUtils.getString(R.string.home_device_ems_add)
                1 -> ToastUtils.getString(R.string.home_device_ems_edit)
                else -> ""
            },
            onBackClick = { finish() },
            onRightClick = {},
            showBack = true
        )
        setWindowSoftInput(float = mBind.brvDeviceAdd, setPadding = true)
        loadView()
        // Called directly so that edit mode starts its fetch without a retry.
        onLoadRetry()
    }

    private fun loadView() {
        mBind.brvDeviceAdd.adapter = inputListItem
        mBind.brvDeviceAdd.linear()
        mBind.brvDeviceAdd.divider {
            setColor(ToastUtils.getColor(R.color.gray_e2e))
            setMargin(20, 20, true)
            setDivider(DimenExt.dp2px(0.5f))
        }
        //inputItems
        inputListItem.render {
            InputViewItem()() {
                context = this@DeviceEmsAddActivity
                title = ToastUtils.getString(R.string.home_device_ems_add_one)
                hit = StringFormatter.format(
                    ToastUtils.getString(R.string.home_device_add_one_hit),
                    ToastUtils.getString(R.string.home_device_ems_add_one)
                )
                rowType = 2
                drawable = ToastUtils.getDrawable(R.drawable.ic_device_add_scancode)!!
                // itemTag is what findItemByTag, updateItem and onRequestSuccess match on, while
                // itemKey is the key this row's value gets in the submitted map.
                itemTag = "ems_id"
                itemKey = "ems_id"
            }
            InputViewItem()() {
                title = ToastUtils.getString(R.string.home_device_ems_add_two)
                hit = StringFormatter.format(
                    ToastUtils.getString(R.string.home_device_add_one_hit),
                    ToastUtils.getString(R.string.home_device_ems_add_two)
                )
                itemKey = "name"
            }
            InputViewItem()() {
                title = ToastUtils.getString(R.string.home_device_edit_thirteen)
                // rowType 7 marks the picture row, and onBindViewClick reads its fileUrl instead
                // of its value.
                rowType = 7
                context = this@DeviceEmsAddActivity
                itemTag = "image"
                itemKey = "image"
            }
            InputViewItem()() {
                title =
                    StringFormatter.format(
                        ToastUtils.getString(R.string.home_device_add_three),
                        ToastUtils.getString(R.string.home_device_edit_four)
                    )

                // Its text comes from the address result of request 8 in onActivityResult.
                rowType = 5
                context = this@DeviceEmsAddActivity
                itemTag = "address"
                itemKey = "address"
            }
            InputViewItem()() {
                title = ToastUtils.getString(R.string.home_device_edit_three)
                itemTag = "build_time"
                itemKey = "build_time"
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks or results with no data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            when (requestCode) {
                // picked address with its coordinates
                8 -> {
                    val item = inputListItem.adapterItems.findItemByTag("address") as InputViewItem
                    // A missing extra becomes the text "null", because String?.toString() gives
                    // "null" for null.
                    item.inputText = data.getStringExtra("address").toString()
                    inputListItem.updateItem("address")
                    la = data.getStringExtra("la").toString()
                    lo = data.getStringExtra("lo").toString()
                }

                // QR code scan result
                600 -> {
                    // originalValue is the raw decoded text of the scanned code.
                    val mScan: HmsScan? =
                        data.getParcelableExtra("SCAN_RESULT")
                    if (mScan != null) {
                        val item = inputListItem.adapterItems.findItemByTag("ems_id") as InputViewItem
                        item.inputText = mScan.originalValue
                        inputListItem.updateItem("ems_id")
                    }
                }
            }
        }
    }


    override fun onBindViewClick() {
        mBind.tvDeviceAddOk.setOnClickListener {
            val mData = mutableMapOf<String, String>()
            var imageFile: File? = null
            inputListItem.adapterItems.forEach {
                it as InputViewItem
                // The picture row adds a file rather than a map entry, and a blank fileUrl means
                // nothing is uploaded.
                if (it.rowType == 7) {
                    if (!it.fileUrl.isBlank()) {
                        imageFile = File(it.fileUrl)
                    }
                } else {
                    // Rows whose value is null are left out of the map.
                    it.value?.let { value ->
                        mData[it.key] = value
                    }
                }
            }
            // When adding, both keys are always sent, even as empty strings. When editing, they
            // are sent only if an address was picked: type 1 with la and lo both "" omits them.
            if (type != 1 || lo.isNotEmpty() || la.isNotEmpty()) {
                mData["longitude"] = lo
                mData["latitude"] = la
            }
            // Kept as a lambda so it can run either at once or after the upload; it toasts and
            // closes on the first result.
            val addSite = {
            mViewModel.setAddDeviceEmsInfo(mData, type)?.observe(this) {
                ToastUtils.showToast(ToastUtils.getString(R.string.Success))
                finish()
            }
            }
            // with a picture, the site goes once the upload has given its stored name
            imageFile?.let { file ->
                mViewModel.setDevicePhoto(file)?.observe(this) { mname ->
                    mData["image"] = mname
                    // Runs with mData now holding the stored name under "image". If no file was
                    // chosen, or setDevicePhoto returns null, the elvis below calls addSite with
                    // no image.
                    addSite()
                }
            } ?: addSite()
        }
    }

    override fun onLoadRetry() {
        if (type == 1) {
            mViewModel.getDeviceEmsInfo(emsId)
        }
    }

    override fun onRequestError(loadStatus: LoadStatus) {
        ToastUtils.showMessage(loadStatus.errorMessage)
    }

    override fun onRequestSuccess() {
        mViewModel.deviceEmsInfoData.observe(this) {
            // The site is turned into JSON and parsed into a map so its field names can be matched
            // to row tags. For example, an "address" field fills the row tagged "address", and
            // non-text values appear in their toString form.
            val site = ToastUtils.toJson(it.site).parseJsonToMap()
            site.forEach { entry ->
                inputListItem.adapterItems.forEach { mI ->
                    if (ToastUtils.isEqual(entry.key, mI.itemTag)) {
                        (mI as InputViewItem).inputText = entry.value.toString()
                        inputListItem.updateItem(entry.key)
                    }
                }
            }
        }
    }
}
