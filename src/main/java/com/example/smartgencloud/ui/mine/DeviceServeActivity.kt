/*
 * Shows the device repair menu: a toolbar with back navigation above a two-row option list, one
 * row for the user's own repairs and one for the repair list. Rows are rendered into a DslAdapter
 * first. Only after that is each item in adapterItems given a click callback that picks a target
 * activity by the item's tag, so the callbacks must be attached after render.
 */
package com.example.smartgencloud.ui.mine

import android.os.Bundle
import com.angcyo.dsladapter.DslAdapter
import com.drake.brv.utils.linear
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.databinding.LayoutBrvGrayBinding
import com.example.smartgencloud.ui.mine.viewmodel.MineViewModel
import com.example.smartgencloud.ui.widget.item.OptionItem
import com.helper.ext.ToastUtils
import common.initToolbar

class DeviceServeActivity : BaseActivity<MineViewModel, LayoutBrvGrayBinding>() {

    private val itemAdapter = DslAdapter()

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.initToolbar(
            ToastUtils.getString(R.string.home_device_repair),
            leftClick = { finish() },
            rightClick = {},
            isShowBack = true
        )
        // Pull-to-refresh and load-more are both turned off because the list is a fixed local menu
        // with nothing to fetch.
        mBind.brvSmartRefresh.setEnableRefresh(false)
            .setEnableLoadMore(false)

        mBind.brvRecyItem.linear().adapter = itemAdapter
        itemAdapter.render {
            this.invoke(OptionItem()) {
                leftText = ToastUtils.getString(R.string.home_device_repair_my)
                barTag = 0
            }
            this.invoke(OptionItem()) {
                leftText = ToastUtils.getString(R.string.home_device_repair_list)
                barTag = 1
            }
        }
        // The cast expects every adapter item to be an OptionItem, and render above adds only
        // OptionItem rows.
        itemAdapter.adapterItems.forEach {
            val optionItem = it as OptionItem
            optionItem.itemClick = {
                when (optionItem.tag) {
                    0 -> {
                        ToastUtils.startActivity(DeviceMyServeActivity::class.java)
                    }
                    1 -> {
                        ToastUtils.startActivity(DeviceServeListActivity::class.java)
                    }
                }
            }
        }
    }
}
