/*
 * Shows the real-time detail of one energy storage item that arrives as JSON in the intent extras.
 * initView must run its steps in order: it parses itemInfo, titles the toolbar with the item name,
 * sets up the list through RealTimeSetupAction, and then requests the detail. The result is shown
 * as the list's only row.
 */
package com.example.smartgencloud.ui.ems

import android.os.Bundle
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.EmsStatusInfo
import com.example.smartgencloud.databinding.LayoutBrvGrayBinding
import com.example.smartgencloud.ui.ems.viewmodel.DeviceEmsViewModel
import com.helper.ext.gson
import common.initToolbar

/**
 * description  ：Ems 实时数据详情
 */
class DeviceEmsRealTimeDataInfoActivity : BaseActivity<DeviceEmsViewModel, LayoutBrvGrayBinding>() {

    //储能信息
    lateinit var itemInfo: EmsStatusInfo.ItemStatusData

    private fun getDataList() {
        // The four ids are read from itemInfo, so this must run after initView has parsed it.
        val params = mapOf(
            "site_id" to itemInfo.site_id,
            "type_id" to itemInfo.type_id,
            "module_id" to itemInfo.module_id,
            "device_id" to itemInfo.device_id,
        )
        // With the safe call, nothing is observed if the call returns null; each emitted value
        // replaces the whole list with that one object.
        mViewModel.getEmsRealTimeDetailInfo(params)?.observe(this) {
            mBind.brvRecyItem.models = mutableListOf(it)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The caller must put the item's JSON under "itemInfo", since the lateinit itemInfo is
        // read right after this block.
        intent.extras?.let {
            itemInfo = gson.fromJson(it.getString("itemInfo"), EmsStatusInfo.ItemStatusData::class.java)
        }

        mToolbar.initToolbar(
            itemInfo.name,
            leftClick = { finish() },
            rightClick = ToolbarClickNoOp,
            showBack = true
        )

        // The screen shows one fetched record, so pull-to-refresh and load-more are both turned
        // off.
        mBind.brvSmartRefresh.setEnableRefresh(false).setEnableLoadMore(false)
        mBind.brvRecyItem.linear().setup(RealTimeSetupAction)

        getDataList()
    }

}
