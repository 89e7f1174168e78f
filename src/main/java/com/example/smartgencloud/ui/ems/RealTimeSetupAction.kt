/*
 * Sets up the real-time list adapter. It maps ItemStatusData models to the item layout and binds
 * each row with RealTimeItemBindAction. The activity passes it to setup.
 */
package com.example.smartgencloud.ui.ems

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsStatusInfo

internal object RealTimeSetupAction : (BindingAdapter, RecyclerView) -> Unit {
    private fun setupAdapter(setup: BindingAdapter, recyclerView: RecyclerView) {
        setup.addType<EmsStatusInfo.ItemStatusData>(R.layout.layout_item_ems_realtime_item)

        setup.onBind(RealTimeItemBindAction)
    }

    override fun invoke(p1: BindingAdapter, p2: RecyclerView) = setupAdapter(p1, p2)
}
