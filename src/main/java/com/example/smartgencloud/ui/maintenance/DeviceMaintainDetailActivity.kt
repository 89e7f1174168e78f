/*
 * Shows the maintenance records of one cycle as a list, with the cycle id taken from the launching
 * intent. Users whose stored permissions include "genset:update" get a bottom add button and a
 * per-row more button. The more button offers edit or delete in a bottom dialog. Add and edit both
 * open DeviceMaintainDetailAddActivity, with type 0 or 1. The list is requested through
 * onLoadRetry on every onResume and after each delete, and onRequestSuccess observes maintainList
 * to fill the adapter.
 */
package com.example.smartgencloud.ui.maintenance

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.MaintainBean
import com.example.smartgencloud.databinding.ActivityDeviceAddBinding
import com.example.smartgencloud.ui.maintenance.viewmodel.DeviceMaintainViewModel
import com.helper.ext.ToastUtils
import com.helper.ext.gone
import com.helper.ext.invisible
import com.helper.ext.setDebouncedClickListener
import com.helper.ext.visible
import dialog.BottomDialog
import state.LoadStatus
import storage.KeyValueStore
import common.initToolbar

/**
 * 设备三级保养 列表
 */
class DeviceMaintainDetailActivity :
    BaseActivity<DeviceMaintainViewModel, ActivityDeviceAddBinding>() {

    /**
     * Filled in initView and sent with every list request and every add or edit launch. Because
     * toString is called on a nullable result, a missing key becomes the text "null", while
     * missing extras leave it empty.
     */
    var cycleid = ""
    var itemid = ""

    /**
     * 更多选项
     */
    private val moreList = arrayListOf(
        ToastUtils.getStringRes(R.string.mine_update),
        ToastUtils.getStringRes(R.string.home_device_set_four)
    )

    override fun initView(savedInstanceState: Bundle?) {
        intent.extras?.let {
            cycleid = it.getString("cycleid").toString()
            itemid = it.getString("itemid").toString()
        }
        mToolbar.initToolbar(
            ToastUtils.getStringRes(R.string.device_info_set_thirteen),
            onBack = { finish() },
            onRight = {},
            showBack = true
        )
        // Permissions are kept as a JSON array string under "devicePerms" and parsed by Gson into
        // a list, so contains checks exact permission strings.
        val devicePerms = ToastUtils.getGson().fromJson(
            KeyValueStore.getDefault()
                .decodeString("devicePerms"),
            ArrayList<String>()::class.java
        )
        //判断操作按钮 是否有编辑权限
        if (devicePerms.contains("genset:update")) {
            mBind.tvDeviceAddOk.setText(R.string.device_info_maintain_three_one)
        } else {
            // Without the permission the add button is hidden, so the listener set in
            // onBindViewClick cannot be reached.
            mBind.tvDeviceAddOk.invisible()
        }
        mBind.brvDeviceAdd.linear().setup {
            addType<MaintainBean.MaintainDataBean>(R.layout.item_device_maintenance_one)
            onBind {
                val item = getModel<MaintainBean.MaintainDataBean>()
                val tvItemName = findView<TextView>(R.id.tv_mainte_item_name)
                val tvOneTitle = findView<TextView>(R.id.tv_mainte_item_one_title)
                val tvOneContent = findView<TextView>(R.id.tv_mainte_item_one_content)
                val tvTwoTitle = findView<TextView>(R.id.tv_mainte_item_two_title)
                val tvTwoContent = findView<TextView>(R.id.tv_mainte_item_two_content)
                val tvThreeTitle = findView<TextView>(R.id.tv_mainte_item_three_title)
                val tvThreeContent = findView<TextView>(R.id.tv_mainte_item_three_content)
                val tvFourTitle = findView<TextView>(R.id.tv_mainte_item_four_title)
                val tvFourContent = findView<TextView>(R.id.tv_mainte_item_four_content)
                val imageView = findView<ImageView>(R.id.iv_mainte_more)
                // The permission list is read and parsed again for each row bound, using the same
                // key and check as the add button.
                val itemPerms = ToastUtils.getGson().fromJson(
                    KeyValueStore.getDefault()
                        .decodeString("devicePerms"),
                    ArrayList<String>()::class.java
                )
                //有编辑权限时显示更多按钮
                if (itemPerms.contains("genset:update")) {
                    imageView.visible()
                }
                // The name field is hidden, and the four title and content pairs show time,
                // project, model and remark in that order.
                tvItemName.gone()
                tvOneTitle.setText(ToastUtils.getStringRes(R.string.device_info_maintain_three_two))
                tvOneContent.setText(item.time)
                tvTwoTitle.setText(ToastUtils.getStringRes(R.string.device_info_maintain_three_three))
                tvTwoContent.setText(item.project)
                tvThreeTitle.setText(ToastUtils.getStringRes(R.string.device_info_maintain_three_four))
                tvThreeContent.setText(item.model)
                tvFourTitle.setText(ToastUtils.getStringRes(R.string.device_info_maintain_three_five))
                tvFourContent.setText(item.remark)
            }
            onClick(
                R.id.iv_mainte_more
            ) {
                val item = getModel<MaintainBean.MaintainDataBean>()
                BottomDialog
                    .DialogBuilder(this@DeviceMaintainDetailActivity)
                    .setItems("", moreList.toTypedArray()) { position, text ->
                        when (text) {
                            // The chosen entry is matched by its label text rather than position,
                            // so these branches depend on the same string resources used to build
                            // moreList.
                            ToastUtils.getStringRes(R.string.mine_update) -> {
                                val bundle = Bundle()
                                bundle.putInt("type", 1)
                                bundle.putString("cycleid", cycleid)
                                // Type 1 marks an edit, and the whole record is passed as JSON
                                // under "threeInfo"; the add path sends type 0 without it.
                                bundle.putString("threeInfo", ToastUtils.toJson(item))
                                ToastUtils.toStartActivity(
                                    DeviceMaintainDetailAddActivity::class.java,
                                    bundle
                                )
                            }

                            ToastUtils.getStringRes(R.string.home_device_set_four) -> {
                                // Deletes by record id; if the call returns null nothing is
                                // observed and no reload happens. Any emission counts as success
                                // here: it shows the toast and requests the list again.
                                mViewModel.delDeviceMaintainThree(item.id)
                                    ?.observe(this@DeviceMaintainDetailActivity, Observer {
                                        ToastUtils.showSuccessToast(ToastUtils.getStringRes(R.string.Success))
                                        onLoadRetry()
                                    })
                            }
                        }
                    }.show()
            }
        }
    }

    override fun onBindViewClick() {
        mBind.tvDeviceAddOk.setDebouncedClickListener {
            val bundle = Bundle()
            bundle.putInt("type", 0)
            bundle.putString("cycleid", cycleid)
            ToastUtils.toStartActivity(
                DeviceMaintainDetailAddActivity::class.java,
                bundle
            )
        }
    }

    override fun onRequestSuccess() {
        mViewModel.maintainList.observe(this, Observer {
            // Only code 200 replaces the adapter's models with data; otherwise the server message
            // is shown and showContent is called, leaving the current rows in place.
            when (ToastUtils.isEqual(it.code, 200)) {
                true -> {
                    mBind.brvDeviceAdd.models = it.data
                }
                false -> {
                    ToastUtils.showErrorToast(it.msg)
                    showContent()
                }
            }
        })
    }

    override fun onRequestError(loadStatus: LoadStatus) {
    }

    override fun onLoadRetry() {
        mViewModel.getMaintenanceDetailList(cycleid)
    }


    /**
     * Requesting on every resume also covers the first load and refreshes the list after returning
     * from the add or edit screen.
     */
    override fun onResume() {
        super.onResume()
        onLoadRetry()
    }

}
