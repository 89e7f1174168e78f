/*
 * Shows the user's device repair orders as a paged list, where each order is a card with a nested
 * list of details and a horizontal row of action buttons that depends on the order's status. Both
 * pull-to-refresh and load-more request a page through getDeviceMyRepairList, using the refresh
 * layout's current index, and onLoadRetry requests page 1 for the first load. Pages arrive through
 * the deviceRepairMyList LiveData observed in onRequestSuccess, which appends them and works out
 * whether more pages remain. Status 1 orders get a confirm button and status 3 orders get a review
 * button, and both send their result through setDeviceRepair with a different type code.
 */
package com.example.smartgencloud.ui.mine

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import common.initToolbar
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
import app.api.ApiConfig
import dialog.BottomDialog
import kotlin.math.ceil

/**
 * 我的维修 Activity，继承自 BaseActivity
 * 负责展示用户的设备维修列表，并处理维修单的确认和评价操作
 */
class DeviceMyServeActivity : BaseActivity<MineViewModel, LayoutBrvGrayBinding>() {

    // 初始化界面，设置工具栏、刷新逻辑和列表适配器
    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.initToolbar(
            getString2(R.string.home_device_repair_my),
            close = {
                finish()
            },
            action = {},
            showBack = true
        )
        // Both callbacks send the same request, so the page fetched depends only on the layout's
        // index at the moment the callback runs.
        mBind.brvSmartRefresh.onRefresh {
            mViewModel.getDeviceMyRepairList(index)
        }.onLoadMore {
            mViewModel.getDeviceMyRepairList(index)
        }
        // Every row is bound from one DeviceRepairData, and each bind builds two nested adapters
        // from that model.
        mBind.brvRecyItem.linear().setup {
            addType<DeviceRepairData>(R.layout.layout_view_item_list)
            onBind {
                val model = getModel<DeviceRepairData>()
                //根据id找到控件
                val textView = findView<AppCompatTextView>(R.id.tv_item_detail_title)
                val recycleView = findView<RecyclerView>(R.id.brv_item_detail_list)
                val recycleBottom = findView<RecyclerView>(R.id.brv_item_detail_botton)
                textView.text = model.order

                // 面板
                val adapter = DslAdapter()
                recycleView.adapter = adapter
                // 每个`item`占满一行
                recycleView.linear()
                //加载item
                adapter.render {
                    invoke(CompanyReviewTwoItem()) {
                        setTitle = getString2(R.string.home_device_repair_add_eight)
                        // A null field skips setContent, and the item keeps whatever content it
                        // shows by default.
                        model.gsname?.let { setContent = it }
                    }
                    invoke(CompanyReviewTwoItem()) {
                        setTitle = getString2(R.string.home_device_repair_add_one)
                        model.lianxiren?.let { setContent = it }
                    }
                    invoke(CompanyReviewTwoItem()) {
                        setTitle = getString2(R.string.home_device_repair_add_two)
                        model.lianxidianhua?.let { setContent = it }
                    }
                    // 分割图片
                    val split = model.guzhangtupian.split("|")
                    if (!model.guzhangtupian.isBlank()) {
                        split.forEach { imageUrl ->
                            invoke(SublistImageItem()) {
                                setTitle = getString2(R.string.home_device_repair_add_four)
                                // Each path is treated as relative to the API base URL, so "a.jpg"
                                // becomes the base URL followed by "a.jpg".
                                setValue = ApiConfig.getBaseUrl() + imageUrl
                            }
                        }
                    }
                    invoke(CompanyReviewTwoItem()) {
                        setTitle = getString2(R.string.home_device_repair_add_five)
                        model.guzhangmiaoshu?.let { setContent = it }
                    }
                    invoke(CompanyReviewTwoItem()) {
                        setTitle = getString2(R.string.home_device_repair_add_fix)
                        model.chulifangan?.let { setContent = it }
                    }
                    invoke(CompanyReviewTwoItem()) {
                        setTitle = getString2(R.string.home_device_repair_add_seven)
                        model.chulijieguo?.let { setContent = it }
                    }
                    invoke(CompanyReviewTwoItem()) {
                        setTitle = getString2(R.string.device_info_maintain_one_five)
                        setContent =
                            when (model.status) {
                                1 -> getString2(R.string.home_device_repair_add_eight_one)
                                2 -> getString2(R.string.home_device_repair_add_eight_two)
                                3 -> getString2(R.string.device_info_maintain_two_one)
                                4 -> getString2(R.string.home_device_repair_add_eight_three)
                                5 -> getString2(R.string.home_device_repair_add_eight_four)
                                else ->""
                            }
                    }
                    invoke(CompanyReviewTwoItem()) {
                        setTitle = getString2(R.string.home_device_repair_add_nine)
                        model.addtime?.let { setContent = it }
                    }
                }
                // 面板
                val adapterBottom = DslAdapter()
                recycleBottom.adapter = adapterBottom
                // The grid is horizontal so the action buttons sit side by side in one row.
                recycleBottom.grid(orientation = RecyclerView.HORIZONTAL)
                //加载item
                adapterBottom.render {
                    // The two status checks are independent, but status holds one value, so a row
                    // gets at most one button.
                    if (model.status == 1) {
                        // 内容
                        dslItem(R.layout.layout_view_item_botton) {
                            itemBindOverride = { itemHolder, position, adapterItem, payloads ->
                                val tvAddAudio = itemHolder.tv(R.id.tv_detail_item_more)
                                tvAddAudio?.let {
                                    it.text = getString2(R.string.home_device_repair_add_ten_two)
                                    it.setOnClickListener {
                                        // The row's model is captured here so the dialog acts on
                                        // the order shown in this row, not on whichever row is
                                        // bound last.
                                        onConfirmClicked(this@DeviceMyServeActivity, model, it)
                                    }
                                }
                            }
                        }
                    }
                    if (model.status == 3) {
                        // 内容
                        dslItem(R.layout.layout_view_item_botton) {
                            itemBindOverride = { itemHolder, position, adapterItem, payloads ->
                                val tvAddAudio = itemHolder.tv(R.id.tv_detail_item_more)
                                tvAddAudio?.let {
                                    it.text = getString2(R.string.home_device_repair_add_ten_one)
                                    it.setOnClickListener {
                                        onReviewClicked(this@DeviceMyServeActivity, model, it)
                                    }
                                }
                            }
                        }
                    }
                }
                // The count is read after render has run. For any status other than 1 or 3 it is
                // 0, and the empty button row is hidden.
                val itemCount = adapterBottom.dataItems.size
                recycleBottom.setVisibleOrGone(itemCount > 0)
            }
        }
        onLoadRetry()
    }

    // 加载重试逻辑
    override fun onLoadRetry() {
        // Requests the first page. initView also calls this at its end to do the initial load.
        mViewModel.getDeviceMyRepairList(1, true)
    }

    // 请求成功后的处理，更新设备维修列表数据
    override fun onRequestSuccess() {
        // A null or empty list shows the empty state and stops load-more. Otherwise the page is
        // appended.
        mViewModel.deviceRepairMyList.observe(this) {
            showSuccessUi()
            if (it.list.isNullOrEmpty()) {
                mBind.brvSmartRefresh.showEmpty()
                mBind.brvSmartRefresh.finishLoadMoreWithNoMoreData()
            } else {
                // The lambda reports whether more pages remain, assuming 20 items per page. With
                // total 45, ceil(45/20) = 3, so index 1 or 2 allows more loading and index 3 stops
                // it. If the server used another page size, this count would be wrong.
                mBind.brvSmartRefresh.addData(it.list) { mBind.brvSmartRefresh.index < ceil(it.total.toDouble() / 20) }
            }
        }
    }

    // 处理确认点击事件，弹出确认对话框
    private fun onConfirmClicked(activity: DeviceMyServeActivity, model: DeviceRepairData, view: View) {
        // submitConfirmation is passed as the dialog's callback, so no request is sent until that
        // callback fires.
        BottomDialog.DialogBuilder(activity).asConfirm(
            "", getString2(R.string.home_device_repair_add_ten_three)
        ) {
            submitConfirmation(activity, model)
        }.show()
    }

    // 提交确认请求
    private fun submitConfirmation(activity: DeviceMyServeActivity, model: DeviceRepairData) {
        // The same endpoint serves both actions: type 1 confirms the order by id, and type 2 in
        // submitReview also carries the review text.
        val params = mapOf(
            "id" to model.id,
            "type" to 1
        )
        // The safe call means nothing is observed when setDeviceRepair returns null. Observing
        // with the activity ties the result to its lifecycle.
        activity.mViewModel.setDeviceRepair(params)?.observe(activity) {
            onConfirmResult(it)
        }
    }

    // 确认请求返回后的处理
    private fun onConfirmResult(it: Any) {
    }

    // 处理评价点击事件，弹出对话框输入评价
    private fun onReviewClicked(activity: DeviceMyServeActivity, model: DeviceRepairData, view: View) {
        // Only orders with status 3 reach this dialog, because only they get the review button.
        BottomDialog.DialogBuilder(activity).asInputConfirm(
            getString2(R.string.home_device_repair_add_ten_one), ""
        ) {
            // it is the text the user typed in the input dialog, and it is forwarded as the review
            // content.
            submitReview(activity, model, it)
        }.show()
    }

    // 提交评价请求
    private fun submitReview(activity: DeviceMyServeActivity, model: DeviceRepairData, content: String) {
        // The typed text is sent unchanged under pingjia next to the order id.
        val params = mapOf(
            "id" to model.id,
            "type" to 2,
            "pingjia" to content
        )
        // This follows the same path as the confirmation, with a null return skipped and the
        // result observed on the activity's lifecycle.
        activity.mViewModel.setDeviceRepair(params)?.observe(activity) {
            onReviewResult(it)
        }
    }

    // 评价请求返回后的处理
    private fun onReviewResult(it: Any) {
    }

}
