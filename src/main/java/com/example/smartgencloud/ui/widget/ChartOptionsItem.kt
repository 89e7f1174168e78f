/*
 * Renders one list row that shows an optional title above an AAChartView drawn from the AAOptions
 * held in `chart`. Each bind redraws the chart from `chart` and tags the recycled chart view with
 * this item. updateChartWithOptions uses that tag to push new options to the view only while the
 * view still belongs to this item.
 */
package com.example.smartgencloud.ui.widget

import android.widget.TextView

import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.example.smartgencloud.R
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView
import com.github.aachartmodel.aainfographics.aachartcreator.AAOptions
import com.helper.ext.setVisibleOrGone

class ChartOptionsItem : DslAdapterItem() {
    /**
     * An empty title hides the title view on bind instead of showing a blank line.
     */
    var title = ""
    var chart = AAOptions()
    /**
     * Assigned only in onItemBind, so it is uninitialized until the first bind and may later point
     * to a view that another item has taken over.
     */
    lateinit var chartView: AAChartView

    init {
        itemLayoutId = R.layout.item_device_monitor_hisdata_fcanvas
    }

    override fun onItemBind(
        itemHolder: DslViewHolder,
        position: Int,
        adapterItem: DslAdapterItem,
        payloads: List<Any>
    ) {
        super.onItemBind(itemHolder, position, adapterItem, payloads)
        val tv_item_device_hisdata_canvas_title: TextView =
            itemHolder.tv(R.id.tv_item_device_hisdata_canvas_title)!!
        tv_item_device_hisdata_canvas_title.setVisibleOrGone(title.isNotEmpty())
        tv_item_device_hisdata_canvas_title.text = title
        chartView = itemHolder.v<AAChartView>(R.id.cv_item_device_hisdata_canvas)!!
        // Marks the recycled view as owned by this item, which is the check updateChartWithOptions
        // relies on.
        chartView.tag = this
        chartView.aa_drawChartWithChartOptions(chart)
    }

    /**
     * Stores the options in `chart` so every later bind draws them, and updates the bound view
     * only while it still shows this item.
     */
    fun updateChartWithOptions(chartOptions: AAOptions) {
        chart = chartOptions
        if (this::chartView.isInitialized && chartView.tag === this) {
            chartView.aa_updateChartWithOptions(chartOptions, false)
        }
    }
}
