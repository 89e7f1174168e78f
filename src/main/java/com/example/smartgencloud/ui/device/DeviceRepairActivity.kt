/*
 * Builds a repair-request form as a vertical list of five input rows: four text rows and one
 * attachment row of type 7. initView must fill the adapter before the confirm click can read it.
 * On a debounced click, the handler gathers the row values and the attachment file into a map,
 * adds the stored device token and submits the map through the view model. Success shows a toast
 * and closes the screen, while a request failure reaches onRequestError and shows a warning with
 * the status message.
 */
package com.example.smartgencloud.ui.device

import android.os.Bundle
import com.angcyo.dsladapter.DslAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.databinding.LayoutDeviceInfoEditItemBinding
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.example.smartgencloud.ui.device.viewmodel.DeviceViewModel
import com.helper.ext.dp
import com.helper.ext.getColorExt
import com.helper.ext.getStringExt
import com.helper.ext.setDebouncedClickListener
import com.helper.ext.showWarningToast as showError
import com.helper.ext.showSuccessToast as showSuccess
import storage.mmkv
import common.initToolbar as toolbarBinder
import state.LoadStatus
import text.TextJoin.join as hitString
import java.io.File

/**
 * 报修
 */
class DeviceRepairActivity : BaseActivity<DeviceViewModel, LayoutDeviceInfoEditItemBinding>() {

    /**
     * initView renders into this adapter and onBindViewClick walks it, so the order of items here
     * is the order in which the submit map is filled.
     */
    val inputListItem = DslAdapter()

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.toolbarBinder(
            getStringExt(R.string.home_device_set_eight),
            onLeftClick = { finish() },
            onRightClick = { },
            centerTitleBold = true
        )
        mBind.apply {
            clDeviceInfoItemLayout.setBackgroundColor(getColorExt(R.color.white))
            tvDeviceInfoItemOk.text = getStringExt(R.string.mine_ok)
            brvDeviceInfoItemInput.apply {
                adapter = inputListItem
                linear()
                // Draws a 0.5dp gray line between rows; endVisible also draws one after the last
                // row.
                divider {
                    setColor(getColorExt(R.color.gray_e2e))
                    setMargin(20, 20, true)
                    setDivider(dp(0.5f))
                    endVisible = true
                }
            }
            inputListItem.render {
                InputViewItem().invoke {
                    title = getStringExt(R.string.home_device_repair_add_one)
                    // Each row's hint joins the shared hint text with that row's own title, and
                    // the same pattern repeats for every row below.
                    hit = hitString(
                        getStringExt(R.string.home_device_add_one_hit),
                        getStringExt(R.string.home_device_repair_add_one)
                    )
                    itemKey = "lianxiren"
                    itemTag = "lianxiren"
                }
                InputViewItem().invoke {
                    title = getStringExt(R.string.home_device_repair_add_two)
                    hit = hitString(
                        getStringExt(R.string.home_device_add_one_hit),
                        getStringExt(R.string.home_device_repair_add_two)
                    )
                    itemKey = "lianxidianhua"
                    itemTag = "lianxidianhua"
                }
                InputViewItem().invoke {
                    title = getStringExt(R.string.home_device_repair_add_three)
                    hit = hitString(
                        getStringExt(R.string.home_device_add_one_hit),
                        getStringExt(R.string.home_device_repair_add_three)
                    )
                    itemKey = "fuwudizhi"
                    itemTag = "fuwudizhi"
                }
                InputViewItem().invoke {
                    title = getStringExt(R.string.home_device_repair_add_four)
                    hit = hitString(
                        getStringExt(R.string.home_device_add_one_hit),
                        getStringExt(R.string.home_device_repair_add_four)
                    )
                    // Row type 7 is the attachment row: it sets no itemKey or itemTag and gets the
                    // activity as context, and on submit only its fileUrl is read, never getValue.
                    rowType = 7
                    context = this@DeviceRepairActivity
                }
                InputViewItem().invoke {
                    title = getStringExt(R.string.home_device_repair_add_five)
                    hit = hitString(
                        getStringExt(R.string.home_device_add_one_hit),
                        getStringExt(R.string.home_device_repair_add_five)
                    )
                    itemKey = "guzhangmiaoshu"
                    itemTag = "guzhangmiaoshu"
                }
            }
        }
    }

    override fun onBindViewClick() {
        mBind.tvDeviceInfoItemOk.setDebouncedClickListener {
            // A fresh map is built on every click, so values from a failed earlier attempt are not
            // carried over.
            val map = mutableMapOf<String, Any>()
            var accessoryFile: File? = null
            // Every adapter item is cast to InputViewItem, so any other item type in the adapter
            // would throw a ClassCastException here.
            inputListItem.adapterItems.forEach {
                it as InputViewItem
                if (it.rowType == 7) {
                    // A blank path means no attachment; if several type-7 rows existed, the last
                    // non-blank one would win.
                    if (it.fileUrl.isNotBlank()) {
                        accessoryFile = File(it.fileUrl)
                    }
                } else {
                    val value = it.getValue()
                    // Rows whose getValue returns null are left out of the map instead of being
                    // sent as null.
                    if (null != value) {
                        map[it.key] = value
                    }
                }
            }
            accessoryFile?.let {
                // The "files" entry holds a File object rather than a path string.
                map["files"] = it.absoluteFile
            }
            // The token is read from MMKV under "deviceToke" on each click, not cached when the
            // screen opens.
            map["token"] = "${mmkv.decodeString("deviceToke")}"
            // If the view model returns null, no observer is attached and the click does nothing
            // visible; each emission shows the success toast and finishes the activity.
            mViewModel.setDeviceRepairAdd(map)?.observe(this) {
                showSuccess(getStringExt(R.string.Success))
                finish()
            }
        }
    }

    override fun onRequestError(loadStatus: LoadStatus) {
        showError(loadStatus.message)
    }
}
