/*
 * Shows a paged list of device repair records in which each row renders its own nested detail list
 * and, for some statuses, an action button. initView sets up the toolbar, the refresh and
 * load-more callbacks and the row binder, then triggers the first load through onLoadRetry.
 * onRequestSuccess observes deviceRepairList and either appends each page to the refresh layout or
 * shows the empty state. The action button opens a bottom input dialog and sends the entered text
 * through setDeviceRepair, tagged with type 3 or type 4 depending on the row's status.
 */
package com.example.smartgencloud.ui.mine

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import common.initToolbar as bind
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.dslItem
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.DeviceRepairData
import com.example.smartgencloud.databinding.LayoutBrvGrayBinding
import com.example.smartgencloud.ui.company.item.CompanyReviewTwoItem
import com.example.smartgencloud.ui.mine.viewmodel.MineViewModel
import com.example.smartgencloud.ui.widget.item.SublistImageItem
import com.helper.ext.getString2
import com.helper.ext.setVisibleOrGone
import dialog.BottomDialog
import kotlin.math.ceil

/**
 * Describe:  设备服务列表
 */
class DeviceServeListActivity : BaseActivity<MineViewModel, LayoutBrvGrayBinding>() {

    /**
     * Everything here only wires callbacks and the binder; no data is fetched until onLoadRetry
     * runs at the end.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.bind(
            title = getString2(R.string.home_device_repair_list),
            showBack = true,
            onBack = { finish() },
            onRight = {},
        )

        // Both refresh and load-more pass the refresh layout's own index, so the page number comes
        // from the layout rather than from a counter kept in this activity.
        mBind.brvSmartRefresh.onRefresh {
            mViewModel.getDeviceRepairList(index)
        }.onLoadMore {
            mViewModel.getDeviceRepairList(index)
        }

        // Each DeviceRepairData model becomes one row inflated from layout_view_item_list, and
        // onBind fills the row's title and two inner RecyclerViews.
        mBind.brvRecyItem.linear().setup {
            addType<DeviceRepairData> { R.layout.layout_view_item_list }
            onBind {
                val itemData = getModel<DeviceRepairData>()
                val tvDetailTitle = findView<AppCompatTextView>(R.id.tv_item_detail_title)
                val brvItemDetail = findView<RecyclerView>(R.id.brv_item_detail_list)
                val brvDetailItem = findView<RecyclerView>(R.id.brv_item_detail_botton)

                tvDetailTitle.text = itemData.order

                // A fresh adapter is created on every bind, so a recycled row view never keeps the
                // items of the record it showed before.
                val detailAdapter = DslAdapter()
                brvItemDetail.adapter = detailAdapter
                brvItemDetail.linear()

                detailAdapter.apply {
                    render {
                        invoke(CompanyReviewTwoItem()) {
                            setTitle = getString2(R.string.home_device_repair_add_eight)
                            // The optional text fields set content only when they are non-null;
                            // otherwise the item keeps whatever default content it starts with.
                            itemData.gsname?.let { setContent = it }
                        }
                        invoke(CompanyReviewTwoItem()) {
                            setTitle = getString2(R.string.home_device_repair_add_one)
                            itemData.lianxiren?.let { setContent = it }
                        }
                        invoke(CompanyReviewTwoItem()) {
                            setTitle = getString2(R.string.home_device_repair_add_two)
                            itemData.lianxidianhua?.let { setContent = it }
                        }

                        // image paths are joined with "|"
                        if (!itemData.guzhangtupian.isBlank()) {
                            // Each path gets its own image item, with a URL built by prefixing the
                            // API base URL. For example, "a.jpg|b.jpg" yields two image items,
                            // both titled with the same string.
                            val list = itemData.guzhangtupian.split("|")
                            list.forEach { imgPath ->
                                invoke(SublistImageItem()) {
                                    setTitle = getString2(R.string.home_device_repair_add_four)
                                    setValue = ApiConfig.instance.getBaseUrl() + imgPath
                                }
                            }
                        }

                        invoke(CompanyReviewTwoItem()) {
                            setTitle = getString2(R.string.home_device_repair_add_five)
                            itemData.guzhangmiaoshu?.let { setContent = it }
                        }
                        invoke(CompanyReviewTwoItem()) {
                            setTitle = getString2(R.string.home_device_repair_add_fix)
                            itemData.chulifangan?.let { setContent = it }
                        }
                        invoke(CompanyReviewTwoItem()) {
                            setTitle = getString2(R.string.home_device_repair_add_seven)
                            itemData.chulijieguo?.let { setContent = it }
                        }

                        // The status item always appears, even when the status value has no
                        // matching label.
                        invoke(CompanyReviewTwoItem()) {
                            setTitle = getString2(R.string.device_info_maintain_one_five)
                            setContent =
                                when (itemData.status) {
                                    1 -> getString2(R.string.home_device_repair_add_eight_one)
                                    2 -> getString2(R.string.home_device_repair_add_eight_two)
                                    3 -> getString2(R.string.device_info_maintain_two_one)
                                    4 -> getString2(R.string.home_device_repair_add_eight_three)
                                    5 -> getString2(R.string.home_device_repair_add_eight_four)
                                    else -> ""
                                }
                        }
                        invoke(CompanyReviewTwoItem()) {
                            setTitle = getString2(R.string.home_device_repair_add_nine)
                            itemData.addtime?.let { setContent = it }
                        }
                    }
                }

                // The second adapter holds only action buttons and is laid out as a horizontal
                // grid below the details.
                val itemDetailItemAdapter = DslAdapter()
                brvDetailItem.adapter = itemDetailItemAdapter
                brvDetailItem.grid(orientation = RecyclerView.HORIZONTAL)

                itemDetailItemAdapter.apply {
                    render {
                        // A record in status 1 gets a button that asks for the handling plan in a
                        // dialog and submits it as type 3 under the key chulifangan.
                        if (itemData.status == 1) {
                            dslItem(R.layout.layout_view_item_botton) {
                                itemBindOverride = { itemHolder, i, _, _ ->
                                    itemHolder.tv(R.id.tv_detail_item_more)?.apply {
                                        text = getString2(R.string.home_device_repair_add_ten)
                                        setOnClickListener {
                                            BottomDialog.DialogBuilder(this@DeviceServeListActivity)
                                                .input(
                                                    getString2(R.string.home_device_repair_add_fix),
                                                    ""
                                                ) { text ->
                                                    val params = mutableMapOf(
                                                        "chulifangan" to text,
                                                        "id" to itemData.id,
                                                        "type" to 3
                                                    )
                                                    // The observer has an empty body, so the submit
                                                    // result changes nothing on this screen. Because of
                                                    // the safe call, no observer is attached if
                                                    // setDeviceRepair returns null.
                                                    mViewModel.setDeviceRepair(params)
                                                        ?.observe(this@DeviceServeListActivity) {}
                                                }
                                                .show()
                                        }
                                    }
                                }
                            }
                        }

                        // A record in status 2 gets a button that asks for the handling result in
                        // a dialog and submits it as type 4 under the key chulijieguo. Since the
                        // status holds a single value, a row shows at most one button.
                        if (itemData.status == 2) {
                            dslItem(R.layout.layout_view_item_botton) {
                                itemBindOverride = { itemHolder, i, _, _ ->
                                    itemHolder.tv(R.id.tv_detail_item_more)?.apply {
                                        text = getString2(R.string.device_info_maintain_two_one)
                                        setOnClickListener {
                                            BottomDialog.DialogBuilder(this@DeviceServeListActivity)
                                                .input(
                                                    getString2(R.string.home_device_repair_add_seven),
                                                    ""
                                                ) { text ->
                                                    val params = mutableMapOf(
                                                        "id" to itemData.id,
                                                        "type" to 4,
                                                        "chulijieguo" to text
                                                    )
                                                    mViewModel.setDeviceRepair(params)
                                                        ?.observe(this@DeviceServeListActivity) {}
                                                }
                                                .show()
                                        }
                                    }
                                }
                            }

                        }
                    }
                }

                // The button strip is hidden whenever render added no item, which is the case for
                // every status other than 1 or 2.
                brvDetailItem.setVisibleOrGone(itemDetailItemAdapter.dataItems.size > 0)
            }
        }

        // This runs after the adapter is set up, so the first page always has a binder ready to
        // receive it.
        onLoadRetry()
    }

    override fun onLoadRetry() {
        // This always asks for page 1, so a retry reloads the list from the start.
        mViewModel.getDeviceRepairList(1, true)
    }

    override fun onRequestSuccess() {
        // Each emission is one page of results, and the success UI is shown before the page
        // content is applied.
        mViewModel.deviceRepairList.observe(this@DeviceServeListActivity) {
            showSuccessUi()

            // A null or empty list shows the empty state and tells the layout to stop loading
            // further pages.
            if (it.list.isNullOrEmpty()) {
                mBind.brvSmartRefresh.showEmpty()
                mBind.brvSmartRefresh.finishLoadMoreWithNoMoreData()
            } else {
                // more pages remain while the current page is below total / 20
                mBind.brvSmartRefresh.addData(it.list) {
                    // This assumes 20 records per page. With total 45, the limit is ceil(2.25) =
                    // 3, so more pages load after page 1 and page 2, and loading stops after page
                    // 3.
                    mBind.brvSmartRefresh.index < ceil(
                        it.total.toDouble().div(20)
                    )
                }
            }
        }
    }
}
