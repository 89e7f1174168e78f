/*
 * Shows a read-only list of policy time segments decoded from JSON intent extras. initView parses
 * the extras first, then hands timeInfo.children to a linear BRV list. Each segment row builds its
 * own nested list of six title and value items through the ItemBinder classes. Two view model
 * streams are copied into tacticList and timeList as id and label pairs.
 */
package com.example.smartgencloud.ui.ems.policy

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.angcyo.dsladapter.DslAdapter
import common.initToolbar as bind
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.DeviceAddBean
import com.example.smartgencloud.data.response.DeviceEmsInfoBean
import com.example.smartgencloud.data.response.EmsPolicyTwoBean
import com.example.smartgencloud.databinding.LayoutBrvGrayBinding
import com.example.smartgencloud.ui.company.item.CompanyReviewTwoItem
import com.example.smartgencloud.ui.ems.viewmodel.DeviceEmsPolicyViewModel
import com.helper.ext.ToastUtils

class DeviceEmspolicyTwoOneActivity : BaseActivity<DeviceEmsPolicyViewModel, LayoutBrvGrayBinding>() {
    /**
     * Set only from the "time" extra, and read when the list models are assigned, so that extra
     * must be present before then.
     */
    lateinit var timeInfo: EmsPolicyTwoBean
    lateinit var emsInfo: DeviceEmsInfoBean
    var tacticList: ArrayList<DeviceAddBean> = arrayListOf()
    var timeList: ArrayList<DeviceAddBean> = arrayListOf()

    override fun initView(savedInstanceState: Bundle?) {
        var bundle = intent.extras
        bundle?.let {
            timeInfo = ToastUtils.gson().fromJson(
                it.getString("time"), EmsPolicyTwoBean::class.java
            )
            emsInfo = ToastUtils.gson().fromJson(
                it.getString("deviceInfo"), DeviceEmsInfoBean::class.java
            )
        }

        mToolbar.bind(
            ToastUtils.string(R.string.device_ems_policy_two),
            onBack = { finish() },
            onRight = {},
            showBack = true
        )

        // Pull refresh and load more are switched off, since the rows come only from the parsed
        // intent data.
        mBind.brvSmartRefresh.setEnableRefresh(false).setEnableLoadMore(false)
        // Every element of timeInfo.children becomes one row of layout_view_item_list, the only
        // registered type.
        mBind.brvRecyItem.linear().setup {
            addType<EmsPolicyTwoBean.PolicyTwoChildren>(R.layout.layout_view_item_list)
            onBind {
                when (itemViewType) {
                    R.layout.layout_view_item_list -> {
                        // One row per policy field: title always, content only when present
                        val children = getModel<EmsPolicyTwoBean.PolicyTwoChildren>()
                        val activity = this@DeviceEmspolicyTwoOneActivity
                        // A new DslAdapter is attached to the row's inner list on each bind, so a
                        // recycled row drops the items of the segment it showed before.
                        val container = DslAdapter().also { findView<RecyclerView>(R.id.brv_item_detail_list).linear().adapter = it }
                        container.clearAllItems()
                        // The binders run in this order, so each row lists start time, end time,
                        // electric, power, charge cutoff and charge back; also(binder) calls the
                        // binder's invoke on the new item.
                        listOf(
                            StartTimeItemBinder(activity, children),
                            EndTimeItemBinder(activity, children),
                            ElectricItemBinder(activity, children),
                            PowerItemBinder(activity, children),
                            ChargeCutoffItemBinder(activity, children),
                            ChargeBackItemBinder(activity, children)
                        ).forEach { binder ->
                            container.addLastItem(CompanyReviewTwoItem(context).also(binder))
                        }
                    }
                }
            }
        }.models = timeInfo.children


        // Each emission appends without clearing, so a second emission adds its pairs after the
        // earlier ones; a null LiveData means no observer is added.
        mViewModel.tacticSelecteLectricList?.observe(this) {
            it.forEach { bean ->
                tacticList.add(DeviceAddBean(bean.id, bean.cn))
            }
        }

        mViewModel.tacticSelectTimeList?.observe(this) {
            it.forEach { bean ->
                timeList.add(DeviceAddBean(bean.id, bean.time))
            }
        }


    }

}
