/*
 * Shows a form for adding a maintenance item or editing an existing one, and submits it through
 * DeviceMaintainViewModel. initView reads the "type" extra into oneType and, for type 1, parses
 * oneInfo from the "oneInfo" JSON extra. It then renders either a blank add form or a prefilled
 * update form into the shared inputListItem adapter. On confirm, onBindViewClick walks the same
 * adapter items to build a key/value map, adds the stored token and, when editing, the item id,
 * then passes the map to the view model. The screen closes once the returned LiveData emits.
 */
package com.example.smartgencloud.ui.maintenance

import android.os.Bundle
import storage.mmkv as store
import common.initToolbar as tb
import com.angcyo.dsladapter.DslAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.softinput.setWindowSoftInput
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.MaintainBean
import com.example.smartgencloud.databinding.LayoutDeviceInfoEditItemBinding
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.example.smartgencloud.ui.maintenance.viewmodel.DeviceMaintainViewModel
import com.helper.ext.setDebouncedClickListener as debouncedClick
import com.helper.ext.dp
import com.helper.ext.getColorExt
import com.helper.ext.getStringExt
import com.helper.ext.gson
import com.helper.ext.isEqual as isEqualTo
import com.helper.ext.showSuccessToast
import com.helper.ext.showToast
import state.LoadStatus

class DeviceMaintainAddActivity :
    BaseActivity<DeviceMaintainViewModel, LayoutDeviceInfoEditItemBinding>() {

    /**
     * Form mode read from the "type" extra: 0 renders the add form and 1 the update form. It stays
     * 0 when there are no extras.
     */
    private var oneType = 0
    /**
     * Set only in initView when type is 1, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var oneInfo: MaintainBean.MaintainDataBean
    /**
     * One adapter holds the rendered rows and is read again on submit, so the items it holds are
     * both the form and the source of the submitted values.
     */
    val inputListItem = DslAdapter()

    //添加对象
    private fun initAddItemView() {
        // Each InputViewItem()() block adds one row with no initial text, seven in all. Their
        // itemKey values are name, cycleday, cyclehours, aheadday, aheadhours, recentday and
        // recenthours.
        inputListItem.render {
            InputViewItem()() {
                title = getStringExt(R.string.device_info_maintain_one_add_one) + "*"
                hit = getStringExt(R.string.home_device_add_one_hit) + getStringExt(R.string.device_info_maintain_one_add_one)
                rowType = 0
                itemKey = "name"
                itemTag = "name"
            }
            InputViewItem()() {
                title = getStringExt(R.string.device_info_maintain_one_add_two) + "*"
                hit = getStringExt(R.string.home_device_add_one_hit) + getStringExt(R.string.device_info_maintain_one_add_two)
                setUnit = getStringExt(R.string.device_info_maintain_add_day)
                rowType = 6
                itemKey = "cycleday"
                itemTag = "cycleday"
            }
            InputViewItem()() {
                title = getStringExt(R.string.device_info_maintain_one_add_two) + "*"
                hit = getStringExt(R.string.home_device_add_one_hit) + getStringExt(R.string.device_info_maintain_one_add_two) + getStringExt(R.string.device_info_maintain_one_add_four)
                setUnit = "h"
                rowType = 6
                itemKey = "cyclehours"
                itemTag = "cyclehours"
            }
            InputViewItem()() {
                title = getStringExt(R.string.device_info_maintain_one_three) + "*"
                hit = getStringExt(R.string.home_device_add_one_hit) + getStringExt(R.string.device_info_maintain_one_add_three)
                setUnit = getStringExt(R.string.device_info_maintain_add_day)
                rowType = 6
                itemKey = "aheadday"
                itemTag = "aheadday"
            }
            InputViewItem()() {
                title = getStringExt(R.string.device_info_maintain_one_three) + "*"
                hit = getStringExt(R.string.home_device_add_one_hit) + getStringExt(R.string.device_info_maintain_one_three) + getStringExt(
                    R.string.device_info_maintain_one_add_four
                )
                setUnit = "h"
                rowType = 6
                itemKey = "aheadhours"
                itemTag = "aheadhours"
            }
            InputViewItem()() {
                title = getStringExt(R.string.device_info_maintain_one_two) + "*"
                hit = getStringExt(R.string.home_device_add_one_hit) + getStringExt(R.string.device_info_maintain_one_add_five)
                context = this@DeviceMaintainAddActivity
                // rowType 9 is used only for recentday, and the Activity is passed as context;
                // the other numeric rows use type 6 and text uses type 0.
                rowType = 9
                itemKey = "recentday"
                itemTag = "recentday"

            }
            InputViewItem()() {
                title = getStringExt(R.string.device_info_maintain_one_two) + "*"
                hit = getStringExt(R.string.home_device_add_one_hit) + getStringExt(R.string.device_info_maintain_one_two) + getStringExt(
                    R.string.device_info_maintain_one_add_four
                )
                setUnit = "h"
                rowType = 6
                itemKey = "recenthours"
                itemTag = "recenthours"
            }
        }
    }

    //修改对象
    private fun initUpdateItemView() {
        // Renders five rows prefilled from oneInfo (name through aheadhours) and has no recentday
        // or recenthours rows. It needs oneInfo to be initialised first.
        inputListItem.render {
            InputViewItem()() {
                title = getStringExt(R.string.device_info_maintain_one_add_one) + "*"
                hit = getStringExt(R.string.home_device_add_one_hit) + getStringExt(R.string.device_info_maintain_one_add_one)
                inputText = oneInfo.itemname
                rowType = 0
                itemKey = "name"
                itemTag = "name"
            }
            InputViewItem()() {
                title = getStringExt(R.string.device_info_maintain_one_add_two) + "*"
                hit = getStringExt(R.string.home_device_add_one_hit) + getStringExt(R.string.device_info_maintain_one_add_two)
                setUnit = getStringExt(R.string.device_info_maintain_add_day)
                inputText = oneInfo.cycleday
                rowType = 6
                itemKey = "cycleday"
                itemTag = "cycleday"
            }
            InputViewItem()() {
                title = getStringExt(R.string.device_info_maintain_one_add_two) + "*"
                hit = getStringExt(R.string.home_device_add_one_hit) + getStringExt(R.string.device_info_maintain_one_add_two) + getStringExt(
                    R.string.device_info_maintain_one_add_four
                )
                setUnit = "h"
                inputText = oneInfo.cyclehours
                rowType = 6
                itemKey = "cyclehours"
                itemTag = "cyclehours"
            }
            InputViewItem()() {
                title = getStringExt(R.string.device_info_maintain_one_three) + "*"
                hit = getStringExt(R.string.home_device_add_one_hit) + getStringExt(R.string.device_info_maintain_one_add_three)
                setUnit = getStringExt(R.string.device_info_maintain_add_day)
                inputText = oneInfo.aheadday
                rowType = 6
                itemKey = "aheadday"
                itemTag = "aheadday"
            }
            InputViewItem()() {
                title = getStringExt(R.string.device_info_maintain_one_three) + "*"
                hit = getStringExt(R.string.home_device_add_one_hit) + getStringExt(R.string.device_info_maintain_one_three) + getStringExt(
                    R.string.device_info_maintain_one_add_four
                )
                setUnit = "h"
                inputText = oneInfo.aheadhours
                rowType = 6
                itemKey = "aheadhours"
                itemTag = "aheadhours"
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val data = intent.extras
        // Bundle.getInt returns 0 for a missing key, so a bundle without "type" selects the add
        // form. The also block stores the type before it is compared with 1.
        if (data != null && data.getInt("type").also {
                oneType = it
            }.isEqualTo(1)
        ) {
            // Parses the JSON string passed under "oneInfo" into the bean that prefills the update
            // rows and supplies the id on submit.
            oneInfo = gson.fromJson(
                data.getString("oneInfo"),
                MaintainBean.MaintainDataBean::class.java
            )
        }
        mToolbar.tb(
            getStringExt(R.string.device_info_maintain_add_one),
            onBack = { finish() },
            onRight = {},
            showBack = true
        )
        mBind.tvDeviceInfoItemOk.text = getStringExt(R.string.device_info_maintain_add_three)
        // Keeps the input list visible above the soft keyboard by adjusting padding, so the lower
        // rows can still be reached while typing.
        setWindowSoftInput(float = mBind.brvDeviceInfoItemInput, setPadding = true)
        mBind.brvDeviceInfoItemInput.run {
            adapter = inputListItem
            linear()
            // Draws 0.5dp grey separators between rows, and endVisible also puts one after the
            // last row.
            divider {
                setColor(getColorExt(R.color.gray_e2e))
                setMargin(20, 20, true)
                setDivider(0.5f.dp)
                endVisible = true
            }
        }
        // The render must come after oneType and oneInfo are set above, because the update branch
        // reads oneInfo.
        if (oneType.isEqualTo(0)) {
            initAddItemView()
        } else {
            initUpdateItemView()
        }
    }

    override fun onBindViewClick() {
        mBind.tvDeviceInfoItemOk.debouncedClick {
            // Keys come from each row's key and values from its current value, so with duplicate
            // keys the later row wins.
            val map = mutableMapOf<String, String>()
            inputListItem.adapterItems.forEach { item ->
                val items = item as InputViewItem
                // Validation stops at the first empty row: it shows a toast and returns from the
                // click lambda, so no request is sent. For example, if aheadday is blank, the map
                // is discarded and the view model is never called.
                if (items.value.isEmpty()) {
                    showToast(getStringExt(R.string.home_device_add_null))
                    return@debouncedClick
                } else {
                    map[items.key] = items.value
                }
            }
            // decodeString can return null, and toString() then stores the literal text "null" as
            // the token instead of failing.
            store().decodeString("deviceToke").toString().let { map["token"] = it }
            // Only update requests carry the item id. Add requests rely on the view model to tell
            // the cases apart through oneType.
            if (oneType.isEqualTo(1)) {
                map["id"] = oneInfo.itemid
            }
            // If the view model returns null, no observer is attached and the click has no further
            // effect. Any emitted value counts as success, so the screen shows a toast and closes.
            mViewModel.handDeviceMaintainOne(map, oneType)?.observe(this) {
                showSuccessToast(getStringExt(R.string.Success))
                finish()
            }
        }
    }

    /**
     * Request failures only show the status message and leave the form open with its entries, so
     * the user can correct them and submit again.
     */
    override fun onRequestError(loadStatus: LoadStatus) {
        showToast(loadStatus.message())
    }
}
