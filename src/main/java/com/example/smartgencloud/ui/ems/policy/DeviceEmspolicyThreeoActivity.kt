/*
 * Shows a paged list of EMS electricity price policy entries for one device. The device info
 * arrives as JSON in the intent extras, and each page is requested from the view model with the
 * device token. Each observed result is added to the refresh layout, and every row nests its own
 * list of review rows. emsInfo must be parsed before onLoadRetry runs, because every request reads
 * its token.
 */
package com.example.smartgencloud.ui.ems.policy

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.angcyo.dsladapter.DslAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.DeviceEmsInfoBean
import com.example.smartgencloud.data.response.EmsPolicyThreeBean
import com.example.smartgencloud.databinding.LayoutBrvGrayBinding
import com.example.smartgencloud.ui.company.item.CompanyReviewTwoItem
import com.example.smartgencloud.ui.ems.viewmodel.DeviceEmsPolicyViewModel
import com.helper.ext.gson
import com.helper.ext.getStringExt as toStrings
import kotlin.math.ceil
import common.initToolbar as bindToolbar

/**
 * @description 设备EMS电价策略 里面的 详情页
 */
class DeviceEmspolicyThreeoActivity : BaseActivity<DeviceEmsPolicyViewModel, LayoutBrvGrayBinding>() {

    /**
     * Assigned only when the intent carries extras, and it must be set before any request reads
     * its token.
     */
    lateinit var emsInfo: DeviceEmsInfoBean

    override fun initView(savedInstanceState: Bundle?) {
        intent.extras?.let {
            emsInfo = gson.fromJson(it.getString("deviceInfo"), DeviceEmsInfoBean::class.java)
        }
        mToolbar.bindToolbar(
            R.string.device_ems_policy_three.toStrings(),
            onLeftClick = { finish() },
            onRightClick = {},
            showBack = true
        )



        // Refresh and load-more both request the page given by the refresh layout's index, so the
        // layout, not this code, decides which page is fetched.
        mBind.brvSmartRefresh.onRefresh {
            mViewModel.getTacticpriceList(index, emsInfo.token)
        }.onLoadMore {
            mViewModel.getTacticpriceList(index, emsInfo.token)
        }

        mBind.brvRecyItem.linear()
            .setup {
                // This registration maps the model type to the row layout that the onBind check
                // below matches to build the nested list.
                addType<EmsPolicyThreeBean>(R.layout.layout_view_item_list)
                onBind {
                    getModel<EmsPolicyThreeBean>().let { bean ->
                        when (itemViewType) {
                            R.layout.layout_view_item_list -> {
                                // One review row per price field, in the order PolicyThreeReviewRenderer adds them.
                                findView<RecyclerView>(R.id.brv_item_detail_list).linear().adapter =
                                    DslAdapter().render(PolicyThreeReviewRenderer(this@DeviceEmspolicyThreeoActivity, bean))
                            }
                        }
                    }
                }
            }

        // This sends the first request, for page 1 with the extra flag set, once the handlers and
        // the list exist.
        onLoadRetry()
    }

    override fun onLoadRetry() {
        mViewModel.getTacticpriceList(1, emsInfo.token, true)
    }

    override fun onRequestSuccess() {
        mViewModel.emsPolicyThree.observe(this) {
            // A null or empty list shows the empty state and also stops further load-more.
            if (it.list.isNullOrEmpty()) {
                mBind.brvSmartRefresh.showEmpty()
                mBind.brvSmartRefresh.finishLoadMoreWithNoMoreData()
            } else {
                // 每页 20 条，当前页小于总页数时还有更多数据
                mBind.brvSmartRefresh.addData(it.list) {
                    // For a total of 45, ceil(45 / 20) = 3, so pages 1 and 2 report more data and
                    // page 3 does not.
                    mBind.brvSmartRefresh.index < ceil(it.total.toDouble() / 20)
                }
            }
        }
    }
}
