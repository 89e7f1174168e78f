/*
 * Shows one historical EMS alarm: a header with the alarm's name and its start and end times, then
 * a list of line charts of the data recorded for it. The alarm arrives as JSON in the "hisAlarm"
 * intent extra and is parsed in initView. Its id then drives onLoadRetry, which asks
 * DeviceEmsViewModel for chart data using the timezone and language stored in mmkv. Each response
 * rebuilds the adapter items: first a combined chart of all series, then one single-series chart
 * per item. The toolbar's second right action opens DeviceEmsMonitorChartSetActivity with request
 * code 600, and returning from it reloads the charts.
 */
package com.example.smartgencloud.ui.ems

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.DslAdapterItem
import com.drake.brv.utils.linear
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.DeviceEmsAlarmBean
import com.example.smartgencloud.databinding.ActivityEmsDeviceHisDataBinding
import com.example.smartgencloud.ui.ems.viewmodel.DeviceEmsViewModel
import com.example.smartgencloud.ui.widget.ChartOptionsItem
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartVerticalAlignType
import com.github.aachartmodel.aainfographics.aachartcreator.AAOptions
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAChart
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAChartAxisType
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAChartEvents
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AALabels
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AALegend
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAMarker
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAStyle
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AATitle
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AATooltip
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAXAxis
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAYAxis
import com.helper.ext.getColorExt
import com.helper.ext.getStringExt
import com.helper.ext.gone
import com.helper.ext.gson
import com.helper.ext.startForResult
import common.initToolbar
import storage.mmkv

class DeviceEmsAlarmInfoActivity :
    BaseActivity<DeviceEmsViewModel, ActivityEmsDeviceHisDataBinding>() {

    /**
     * Replaced with a new list on every chart response rather than cleared, then handed whole to
     * itemAdapter.
     */
    var itemList = arrayListOf<DslAdapterItem>()
    val itemAdapter = DslAdapter()
    /**
     * Set only from the "hisAlarm" extra in initView, and read right after that and in every
     * onLoadRetry, so callers must pass that extra.
     */
    private lateinit var alarmInfo: DeviceEmsAlarmBean.EmsAlarmItemData

    /**
     * Builds a fresh AAOptions on each call, so every chart in the list gets its own instance. It
     * sets only the shared tooltip, a y axis starting at 0 and a transparent background. Callers
     * add the legend, x axis and series.
     */
    private fun configureAAChartModel(): AAOptions {
        val tooltip = AATooltip().apply {
            backgroundColor = "#2B3643"
            borderColor = "#2B3643"
            borderRadius = 4
            style = AAStyle().color("#FFFFFF").fontSize(12)
            followTouchMove = true
        }

        val yAxis = AAYAxis()
            .visible(true)
            .title(AATitle().text(""))
            .min(0)
            .gridLineColor("#E2E4EA")
            .gridLineWidth(1)
            .labels(AALabels().enabled(true).style(AAStyle().color("#858B9C").fontSize(12)))

        val aaChartModel = AAOptions()
            .title(AATitle().text(""))
            .chart(AAChart().backgroundColor(0))
            .tooltip(tooltip)
            .yAxis(yAxis)

        // Hide the tooltip 800 ms after it is shown
        aaChartModel.chart?.apply {
            // The load handler is JavaScript run by Highcharts inside the chart view. It hooks the
            // tooltip's refresh event, so every newly shown tooltip schedules its own hide.
            events(
                AAChartEvents().load(" function() { const chart = this;  Highcharts.addEvent( chart.tooltip, 'refresh',  function () { chart.tooltip.hide(800); });  }"),
            )
        }
        return aaChartModel
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The plain right click closes the screen. The second right click, bound to the settings
        // icon, opens the chart settings screen.
        mToolbar.initToolbar(
            getStringExt(R.string.device_info_data_alarm_three),
            rightText = null,
            rightIcon = R.drawable.ic_device_info_alarm_set,
            rightClick = {
                finish()
            },
            rightClick02 = {
                var map = Bundle().apply {
                    putString("title", getStringExt(R.string.device_monitor_chart_set_one))
                    // Passed to the settings screen together with the title; its meaning is
                    // decided by that screen.
                    putString("type", "hisAlarm")
                }
                startForResult(
                    this,
                    DeviceEmsMonitorChartSetActivity::class.java,
                    600,
                    map
                )
            },
            showRightIcon = true,
        )
        intent.extras?.let {
            // Gson fills EmsAlarmItemData from the JSON string stored under "hisAlarm".
            alarmInfo = gson.fromJson(it.getString("hisAlarm"), DeviceEmsAlarmBean.EmsAlarmItemData::class.java)
        }
        // Pull-to-refresh and load-more are turned off, so data is loaded only by onLoadRetry,
        // from here or after the settings screen returns.
        mBind.brvEmsDeviceHisDataRefresh.setEnableRefresh(false).setEnableLoadMore(false)
        mBind.brvEmsDeviceHisDataRefresh.setBackgroundColor(getColorExt(R.color.white))
        mBind.tvEmsDeviceHisDataTime.apply {
            setTextColor(getColorExt(R.color.black_121))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
        }
        // Each part starts with a newline. The header therefore shows protocol_cn followed by the
        // start and end lines, each with its string-resource suffix, and a missing part adds no
        // empty line.
        var start = ""
        var end = ""
        // start_time may be null and is skipped then; end_time is checked for blank instead.
        alarmInfo.start_time?.let {
            start =
                "\n$it" + getStringExt(com.example.smartgencloud.R.string.device_info_data_alarm_six)
        }
        if (alarmInfo.end_time.isNotBlank()) {
            end = "\n${alarmInfo.end_time}" + getStringExt(R.string.device_info_data_alarm_seven)
        }
        mBind.tvEmsDeviceHisDataTime.text = alarmInfo.protocol_cn + "$start$end"
        // The layout is shared with another screen, so its end-time label, extra text and more
        // icon are hidden here.
        mBind.tvEmsDeviceHisDataEndTime.gone()
        mBind.tvEmsDeviceHisData.gone()
        mBind.ivEmsDeviceHisDataMore.gone()
        mBind.brvEmsDeviceHisDataRecy.apply {
            linear()
            adapter = itemAdapter
        }
        // First load, run after alarmInfo is set, because the request needs its id.
        onLoadRetry()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Chart settings screen closed: reload the charts
        if (requestCode == 600) {
            // Reloads whenever request 600 returns, whatever the resultCode, so a cancelled
            // settings screen also triggers a reload.
            onLoadRetry()
        }
    }

    override fun onLoadRetry() {
        val map = mutableMapOf<String, Any>()
        // decodeString returns a nullable String, so an unset key is sent as the text "null"
        // instead of being left out.
        map["timezone"] = mmkv().decodeString("TimeZone").toString()
        map["language"] = mmkv().decodeString("language").toString()
        // The alarm id selects which alarm's recorded data the server returns.
        map["AlarmId"] = alarmInfo.id

        // Nothing is observed when the view model returns null. The observer is bound to this
        // activity's lifecycle.
        mViewModel.getDeviceAlarmDataChart(map)?.observe(this) {
            // A null dateList skips the update, so the charts already shown stay in place.
            it.dateList?.let { datas ->
                itemList = arrayListOf()
                // Overview chart with every series, followed by one chart per series
                itemList.add(ChartOptionsItem().apply {
                    // All series share the same dateList as x-axis categories, so each value in a
                    // series is matched to a date by its index.
                    chart = configureAAChartModel().apply {
                        legend(
                            AALegend().enabled(true).verticalAlign(AAChartVerticalAlignType.Top)
                        )
                            .xAxis(
                                AAXAxis().visible(true)
                                    .categories(datas.toTypedArray())
                                    .type(AAChartAxisType.Datetime)
                                    .lineColor("#E2E4EA")
                            )
                            .series(
                                it.itemList.map {
                                    // Each entry in the response's itemList becomes one named line
                                    // with thin strokes and small point markers.
                                    AASeriesElement()
                                        .type(AAChartType.Line)
                                        .name(it.item)
                                        .lineWidth(1)
                                        .marker(
                                            AAMarker()
                                                .radius(1)
                                        )
                                        .data(it.value.toTypedArray())
                                }.toTypedArray()
                            )
                    }
                })
                // With n items the list holds n + 1 charts: the combined one and then one per
                // item. For example, 3 items give 4 charts.
                it.itemList.forEach {
                    itemList.add(ChartOptionsItem().apply {
                        title = it.item
                        // Single-series charts hide the legend, because the item name is shown as
                        // the card title, and use one fixed line color.
                        chart = configureAAChartModel().apply {
                            legend(AALegend().enabled(false))
                                .xAxis(
                                    AAXAxis().visible(true)
                                        .categories(datas.toTypedArray())
                                        .type(AAChartAxisType.Datetime)
                                        .lineColor("#E2E4EA")
                                )
                                .series(
                                    arrayOf(
                                        AASeriesElement()
                                            .type(AAChartType.Line)
                                            .color("#2F86F6")
                                            .name(it.item)
                                            .lineWidth(1)
                                            .marker(
                                                AAMarker()
                                                    .radius(1)
                                            ).data(it.value.toTypedArray())
                                    )
                                )
                        }
                    })
                }
                // resetItem swaps in the whole new list inside render, so the adapter redraws all
                // the charts at once.
                itemAdapter.render {
                    itemAdapter.resetItem(itemList)
                }
            }
        }
    }
}
