/*
 * Lets the user add or edit one maintenance cycle of a device through a three-row input form.
 * initView reads the intent extras first: "type" 0 means add, and 1 means edit, in which case the
 * existing record is parsed from JSON. It then sets up the toolbar and the list, and fills the
 * DslAdapter with the rows, prefilled in edit mode. The confirm button gathers every row's key and
 * value into a map, adds the token, itemid and, when editing, the cycle id, and passes the map to
 * the view model. An observed result shows a success toast and closes the screen, and request
 * errors surface as a toast.
 */
package com.example.smartgencloud.ui.maintenance

import android.os.Bundle
import com.angcyo.dsladapter.DslAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.MaintainBean
import com.example.smartgencloud.databinding.LayoutDeviceInfoEditItemBinding
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.example.smartgencloud.ui.maintenance.viewmodel.DeviceMaintainViewModel
import com.helper.ext.DimenExt
import com.helper.ext.ToastUtils
import com.helper.ext.setDebouncedClickListener as debouncedClick
import com.helper.ext.visible
import storage.KeyValueStore
import common.ToolbarBinder
import state.LoadStatus

class DeviceMaintainPlanAddActivity :
    BaseActivity<DeviceMaintainViewModel, LayoutDeviceInfoEditItemBinding>() {

    /**
     * Read from the "type" extra in initView, and every later branch on add versus edit depends on
     * it.
     */
    private var twoType = 0 //0. 添加 1.编辑

    /**
     * Assigned only in initView when twoType is 1, from the "twoInfo" JSON extra, so it is read
     * only on edit paths.
     */
    lateinit var twoInfo: MaintainBean.MaintainDataBean
    /**
     * Row order here is also the order of keys in the submitted LinkedHashMap.
     */
    val inputListItem = DslAdapter()
    private var itemid = ""

    /**
     * Builds empty rows whose item keys "name", "recentday" and "recenthours" become the request
     * parameter names on submit.
     */
    private fun initAddItemView() {
        inputListItem.render {
            InputViewItem()() {
                setTitle(ToastUtils.getStringExt(R.string.device_info_set_twelve) + "*")
                setHit(
                    ToastUtils.getStringExt(R.string.home_device_add_one_hit) + ToastUtils.getStringExt(
                        R.string.device_info_set_twelve
                    )
                )
                setRowType(0)
                setItemKey("name")
                setItemTag("name")
            }
            InputViewItem()() {
                setTitle(ToastUtils.getStringExt(R.string.device_info_maintain_one_two) + "*")
                setHit(
                    ToastUtils.getStringExt(R.string.home_device_add_one_hit) + ToastUtils.getStringExt(
                        R.string.device_info_maintain_one_two
                    )
                )
                // Only this row, row type 9, is given the activity as a context.
                setContext(this@DeviceMaintainPlanAddActivity)
                setRowType(9)
                setItemKey("recentday")
                setItemTag("recentday")
            }
            InputViewItem()() {
                setTitle(ToastUtils.getStringExt(R.string.device_info_maintain_one_two) + "*")
                setHit(
                    ToastUtils.getStringExt(R.string.home_device_add_one_hit) + ToastUtils.getStringExt(
                        R.string.device_info_maintain_one_add_two
                    ) + ToastUtils.getStringExt(R.string.device_info_maintain_one_add_four)
                )
                setSetUnit("h")
                setRowType(6)
                setItemKey("recenthours")
                setItemTag("recenthours")
            }
        }
    }

    /**
     * Mirrors initAddItemView row for row with the same keys, so the shared submit handler works
     * in both modes, but each row is prefilled from twoInfo.
     */
    private fun initUpdateItemView() {
        inputListItem.render {
            InputViewItem()() {
                setTitle(ToastUtils.getStringExt(R.string.device_info_set_twelve) + "*")
                setHit(
                    ToastUtils.getStringExt(R.string.home_device_add_one_hit) + ToastUtils.getStringExt(
                        R.string.device_info_set_twelve
                    )
                )
                setInputText(twoInfo.cyclename)
                setRowType(0)
                setItemKey("name")
                setItemTag("name")
            }
            InputViewItem()() {
                setTitle(ToastUtils.getStringExt(R.string.device_info_maintain_one_two) + "*")
                setHit(
                    ToastUtils.getStringExt(R.string.home_device_add_one_hit) + ToastUtils.getStringExt(
                        R.string.device_info_maintain_one_two
                    )
                )
                setInputText(twoInfo.recentday)
                setContext(this@DeviceMaintainPlanAddActivity)
                setRowType(9)
                setItemKey("recentday")
                setItemTag("recentday")
            }
            InputViewItem()() {
                setTitle(ToastUtils.getStringExt(R.string.device_info_maintain_one_two) + "*")
                setHit(
                    ToastUtils.getStringExt(R.string.home_device_add_one_hit) + ToastUtils.getStringExt(
                        R.string.device_info_maintain_one_add_two
                    ) + ToastUtils.getStringExt(R.string.device_info_maintain_one_add_four)
                )
                setSetUnit("h")
                setInputText(twoInfo.recenthours)
                setRowType(6)
                setItemKey("recenthours")
                setItemTag("recenthours")
            }
        }
    }

    /**
     * The extras must be parsed before the rows are built, because initUpdateItemView reads
     * twoInfo.
     */
    override fun initView(savedInstanceState: Bundle?) {
        intent.extras?.apply {
            twoType = getInt("type")
            // A missing "itemid" extra becomes the text "null" through toString rather than a
            // Kotlin null.
            itemid = getString("itemid").toString()
            if (ToastUtils.isEqual(twoType, 1))
                twoInfo = ToastUtils.gson.fromJson(
                    getString("twoInfo"),
                    MaintainBean.MaintainDataBean::class.java
                )
        }
        ToolbarBinder.setupToolbar(
            mToolbar,
            title = ToastUtils.getStringExt(R.string.device_info_set_twelve),
            left = { finish() },
            right = {},
            showBack = true
        )
        mBind.apply {
            tvDeviceInfoItemOk.text = ToastUtils.getStringExt(R.string.device_info_maintain_add_three)

            tvDeviceInfoItemRemark.visible()
            tvDeviceInfoItemRemark.text = ToastUtils.getStringExt(R.string.device_info_maintain_two_three)

            brvDeviceInfoItemInput.adapter = inputListItem

            brvDeviceInfoItemInput.linear()
            // Draws a 0.5dp grey line between rows, with 20 margin on each side, and also after
            // the last row.
            brvDeviceInfoItemInput.divider {
                setColor(ToastUtils.getColorExt(R.color.gray_e2e))
                setMargin(20, 20, true)
                setDivider(DimenExt.dpToPx(0.5f))
                endVisible = true
            }
        }
        // Any type other than 0 takes the edit layout.
        if (ToastUtils.isEqual(twoType, 0)) initAddItemView() else initUpdateItemView()


    }

    override fun onBindViewClick() {
        mBind.apply {
            // The debounced listener keeps rapid repeated taps from queuing several submissions.
            tvDeviceInfoItemOk.debouncedClick {
                val inputMap = LinkedHashMap<String, String>()
                // Validation stops at the first empty row. For example, if name is filled but
                // recentday is empty, one error toast shows and nothing is sent.
                for (item in inputListItem.adapterItems) {
                    val input = item as InputViewItem
                    if (input.value.isEmpty()) {
                        ToastUtils.showErrorToast(ToastUtils.getStringExt(R.string.home_device_add_null))
                        return@debouncedClick
                    }
                    inputMap[input.key] = input.value
                }
                // The token comes from the MMKV key "deviceToke", and if that key is absent,
                // toString turns it into the text "null".
                inputMap["token"] = KeyValueStore.mmkv().decodeString("deviceToke").toString()
                inputMap["itemid"] = itemid
                // Only edits carry "id", taken from the cycle being changed, so an add request has
                // no id.
                if (ToastUtils.isEqual(twoType, 1))
                    inputMap["id"] = twoInfo.cycleid

                // The safe call means that when the view model returns null, no observer is
                // attached and the screen stays open. Otherwise each emitted result shows the
                // success toast and finishes the activity.
                mViewModel.handDeviceMaintainTwo(inputMap, twoType)?.observe(this@DeviceMaintainPlanAddActivity) {
                    ToastUtils.showSuccessToast(ToastUtils.getStringExt(R.string.Success))
                    finish()
                }
            }
        }
    }

    /**
     * Shows the failure message from the request status as a toast and leaves the form open for
     * another try.
     */
    override fun onRequestError(loadStatus: LoadStatus) {
        ToastUtils.showErrorToast(loadStatus.errorMessage)
    }

}
