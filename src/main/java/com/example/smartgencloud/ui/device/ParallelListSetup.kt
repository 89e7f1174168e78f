/*
 * Registers the parallel-unit list's single item type and hands binding and row clicks to
 * ParallelItemBinder and ParallelItemClickListener.
 */
package com.example.smartgencloud.ui.device

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.ParallelDeviceBean

object ParallelListSetup {
    fun setupParallelTypes(setup: BindingAdapter, it: RecyclerView) {
        setup.apply {
            addType<ParallelDeviceBean.ParallelDeviceInfoBean> { R.layout.item_home_device_machine }
            onBind(ParallelItemBinder::bindParallelItem)
            // Clicks are bound to the ll_item_home_device_machine view, so only taps on that view
            // open the monitor screen.
            onClick(R.id.ll_item_home_device_machine, ParallelItemClickListener::onParallelItemClick)
        }
    }
}
