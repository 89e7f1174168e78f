/*
 * A screen that adds a new maintenance record to a cycle, or edits an existing one, through four
 * input rows. initView reads the mode, the cycle id and, in edit mode, a JSON-encoded record from
 * the intent extras. It then sets up the toolbar and the list, and renders the rows either empty
 * or pre-filled. On confirm, onBindViewClick gathers the row values and the stored token into a
 * map and passes it, with the mode, to the view model. A success emission shows a toast and closes
 * the screen, while a request failure shows an error toast and leaves it open.
 */
package com.example.smartgencloud.ui.maintenance

import android.os.Bundle
import storage.KeyValueStore
import common.initToolbar as init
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
import com.helper.ext.DimenExt
import com.helper.ext.ToastUtils
import com.helper.ext.setDebouncedClickListener as clickNoRepeat
import com.helper.ext.show
import state.LoadStatus

/**
 * Reuses the shared device-info edit layout, and initView relabels its OK button and remark text
 * for this screen.
 */
class DeviceMaintainDetailAddActivity:BaseActivity<DeviceMaintainViewModel,LayoutDeviceInfoEditItemBinding>() {

    // 0: add a new record, 1: edit the record passed in "threeInfo"
    private var threeType = 0

    /**
     * Holds only InputViewItem rows, because onBindViewClick casts every adapter item to
     * InputViewItem and would throw on any other item type.
     */
    val inputListItem: DslAdapter = DslAdapter()

    /**
     * Set only when type is 1, so it may be read only under that mode, as initUpdateItemView and
     * the id step in the click handler do.
     */
    lateinit var threeInfo: MaintainBean.MaintainDataBean

    /**
     * If the "cycleid" extra is absent, toString() on the null result gives the text "null", and
     * that text is what gets submitted.
     */
    private var cycleid = ""

    override fun initView(sa: Bundle?) {
        intent.extras?.apply {
            // getInt yields 0 for a missing key, so an intent without "type" opens the screen in
            // add mode.
            threeType = getInt("type")
            cycleid = getString("cycleid").toString()
            if (ToastUtils.isEqual(threeType, 1)) {
                threeInfo =
                    ToastUtils.getGson().fromJson(
                        getString("threeInfo"),
                        MaintainBean.MaintainDataBean::class.java
                    )
            }
        }
        mToolbar.init(
            ToastUtils.getString(R.string.device_info_set_thirteen),
            onBack = { finish() },
            onRight = {},
            showBack = true
        )
        mBind.tvDeviceInfoItemOk.text=ToastUtils.getString(R.string.device_info_maintain_add_three)
        mBind.tvDeviceInfoItemRemark.show()
        mBind.tvDeviceInfoItemRemark.text=ToastUtils.getString(R.string.device_info_maintain_two_four)
        // The remark view is passed as the view to keep above the soft keyboard, with padding
        // adjusted to make room.
        setWindowSoftInput(float = mBind.tvDeviceInfoItemRemark, setPadding = true)
        mBind.brvDeviceInfoItemInput.apply {
            adapter = inputListItem
            linear()
            divider {
                setColor(ToastUtils.getColor(R.color.gray_e2e))
                setMargin(20, 20, true)
                setDivider(DimenExt.dp2px(0.5f))
                setEndVisible(true)
            }
        }
        // Any type other than 0 renders the pre-filled rows, but only type 1 parses threeInfo and
        // adds an id on submit.
        if (ToastUtils.isEqual(threeType, 0)) {
            initAddItemView()
        } else {
            initUpdateItemView()
        }
    }

    override fun onBindViewClick() {
        mBind.tvDeviceInfoItemOk.clickNoRepeat {
            // Each row's key becomes a map key, so the four rows produce time, project, model and
            // remark entries. The later fixed entries overwrite any row that shares their key.
            var param = mutableMapOf<String, String>()
            for (weId in inputListItem.adapterItems) {
                weId as InputViewItem
                // A single empty row cancels the whole submit before any request is made. For
                // example, a blank remark stops it even though its title has no asterisk.
                if (weId.getValue().isEmpty()) {
                    ToastUtils.showErrorToast(ToastUtils.getString(R.string.home_device_add_null))
                    return@clickNoRepeat
                }
                param[weId.getKey()] = weId.getValue()
            }
            // The token comes from the key-value store under "deviceToke". A missing value becomes
            // the text "null" through toString().
            param["token"]=KeyValueStore.getInstance().decodeString("deviceToke").toString()
            param["cycleid"] = cycleid
            if (ToastUtils.isEqual(threeType, 1)) {
                // Edit mode sends the existing record's id so the request targets that record
                // rather than creating a new one.
                param["id"] = threeInfo.id
            }
            // When the view model returns null, nothing is observed and the screen stays open.
            // Otherwise any emission, tied to this activity's lifecycle, counts as success.
            mViewModel.handDeviceMaintainThree(param, threeType)?.observe(this) {
                ToastUtils.showSuccessToast(ToastUtils.getString(R.string.Success))
                finish()
            }
        }
    }

    private fun initAddItemView() {
        inputListItem.render {
            // The time item is the only one given the Activity context, and it uses row type 9
            // where the others use 0.
            InputViewItem().invoke {
                setTitle(ToastUtils.getString(R.string.device_info_maintain_three_two))
                setContext(this@DeviceMaintainDetailAddActivity)
                setRowType(9)
                setItemKey("time")
                setItemTag("time")
            }
            InputViewItem().invoke {
                setTitle(ToastUtils.getString(R.string.device_info_maintain_three_three) + "*")
                setHit(ToastUtils.getString(R.string.home_device_add_one_hit) + ToastUtils.getString(R.string.device_info_maintain_three_three))
                setRowType(0)
                setItemKey("project")
                setItemTag("project")
            }
            InputViewItem().invoke {
                setTitle(ToastUtils.getString(R.string.device_info_maintain_three_four) + "*")
                setHit(ToastUtils.getString(R.string.home_device_add_one_hit) + ToastUtils.getString(R.string.device_info_maintain_three_four))
                setRowType(0)
                setItemKey("model")
                setItemTag("model")
            }
            InputViewItem().invoke {
                setTitle(ToastUtils.getString(R.string.device_info_maintain_three_five))
                setHit(ToastUtils.getString(R.string.home_device_add_one_hit) + ToastUtils.getString(R.string.device_info_maintain_three_five))
                setRowType(0)
                setItemKey("remark")
                setItemTag("remark")
            }
        }
    }

    /**
     * The item order, keys and row types mirror initAddItemView. The only difference is that
     * each field is pre-filled from threeInfo. Keep the two methods in step.
     */
    private fun initUpdateItemView() {
        inputListItem.render {
            InputViewItem().invoke {
                setTitle(ToastUtils.getString(R.string.device_info_maintain_three_two))
                setContext(this@DeviceMaintainDetailAddActivity)
                setInputText(threeInfo.time)
                setRowType(9)
                setItemKey("time")
                setItemTag("time")
            }
            InputViewItem().invoke {
                setTitle(ToastUtils.getString(R.string.device_info_maintain_three_three) + "*")
                setHit(ToastUtils.getString(R.string.home_device_add_one_hit) + ToastUtils.getString(R.string.device_info_maintain_three_three))
                setInputText(threeInfo.project)
                setRowType(0)
                setItemKey("project")
                setItemTag("project")
            }
            InputViewItem().invoke {
                setTitle(ToastUtils.getString(R.string.device_info_maintain_three_four) + "*")
                setHit(ToastUtils.getString(R.string.home_device_add_one_hit) + ToastUtils.getString(R.string.device_info_maintain_three_four))
                setInputText(threeInfo.model)
                setRowType(0)
                setItemKey("model")
                setItemTag("model")
            }
            InputViewItem().invoke {
                setTitle(ToastUtils.getString(R.string.device_info_maintain_three_five))
                setHit(ToastUtils.getString(R.string.home_device_add_one_hit) + ToastUtils.getString(R.string.device_info_maintain_three_five))
                setInputText(threeInfo.remark)
                setRowType(0)
                setItemKey("remark")
                setItemTag("remark")
            }
        }
    }

    /**
     * Shows the failure message from the load status. The screen is not closed, so the user can
     * correct the input and submit again.
     */
    override fun onRequestError(loadStatus: LoadStatus) {
        ToastUtils.showErrorToast(loadStatus.errorMessage)
    }
}
