/*
 * Shows one device alarm's history as line charts. initView reads an alarm record passed as JSON
 * in the launching intent and fills a header with its item and its start and end times. It then
 * calls onLoadRetry, which requests the alarm's detail data. On an "ok", non-empty reply it builds
 * one combined chart holding every series, then one single-series chart per data entry, all from
 * the same base options, and hands them to the DSL adapter as ChartOptionsItem rows. initView must
 * run before onLoadRetry, because alarmInfo is lateinit and is set only there.
 */
package com.example.smartgencloud.ui.monitor

import android.os.Bundle
import android.util.TypedValue
import common.initToolbar as bindTitleListener
import storage.mmkv as keyValue
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.DslAdapterItem
import com.drake.brv.utils.linear
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.DeviceMonitorAlarmBean
import com.example.smartgencloud.databinding.ActivityDeviceHisDataBinding
import com.example.smartgencloud.ui.monitor.viewmodel.DeviceDataViewModel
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
import com.helper.ext.gson
import com.helper.ext.getStringExt as stringRes
import com.helper.ext.getColorExt as colorRes
import com.helper.ext.isEqual as stringEquals
import com.helper.ext.showToast
import com.helper.ext.gone

class DeviceAlarmHistoryActivity :
    BaseActivity<DeviceDataViewModel, ActivityDeviceHisDataBinding>() {
    /**
     * Assigned only when the intent has extras; otherwise it stays uninitialized and the first
     * read in initView throws UninitializedPropertyAccessException.
     */
    private lateinit var alarmInfo: DeviceMonitorAlarmBean.HisAlarmBean
    /**
     * Builds the base options shared by every chart: a dark tooltip, a y axis with grid lines, a
     * background, a hidden legend and empty titles. Each call returns a fresh AAOptions, so
     * callers can change the legend, x axis and series of one chart without touching the others.
     */
    private fun configureAAChartModel(): AAOptions {
        val tooltip = AATooltip().apply {
            backgroundColor = "#2B3643"
            borderColor = "#2B3643"
            borderRadius = 4
            style = AAStyle()
                .color("#FFFFFF")
                .fontSize(12)
            // Lets the tooltip move with the finger while the user drags across the chart.
            followTouchMove = true
        }

        // Fixing the minimum at 0 makes the axis start at zero instead of near the lowest data
        // value.
        val yAxis = AAYAxis()
            .visible(true)
            .title(AATitle().text(""))
            .min(0)
            .gridLineColor("#E2E4EA")
            .gridLineWidth(1)
            .labels(
                AALabels()
                    .enabled(true)
                    .style(
                        AAStyle().color("#858B9C").fontSize(12)
                    )
            )

        // The apply block reads this.chart, which exists only because .chart(...) is called
        // earlier in the same chain. If it were null, the safe call would silently skip the load
        // script.
        return AAOptions()
            .title(AATitle().text(""))
            .chart(
                AAChart()
                    .backgroundColor(0)
            )
            .tooltip(tooltip)
            .legend(
                AALegend()
                    .enabled(false)
            )
            .yAxis(yAxis).apply {
                // Hide the tooltip again shortly after it is shown
                this.chart?.events(
                    AAChartEvents()
                        .load(
                            " function() { const chart = this;  Highcharts.addEvent( chart.tooltip, 'refresh',  function () { chart.tooltip.hide(800); });  }"
                        )
                )

            }

    }

    override fun initView(savedInstanceState: Bundle?) {
        val bundle = intent.extras
        if (null != bundle) {
            // The "hisAlarm" extra is expected to be a JSON string that Gson maps onto
            // HisAlarmBean.
            alarmInfo = gson.fromJson(
                bundle.getString("hisAlarm"),
                DeviceMonitorAlarmBean.HisAlarmBean::class.java
            )
        }
        // Sets the toolbar title. The left button closes the screen and the right button does
        // nothing.
        mToolbar.bindTitleListener(
            R.string.device_info_data_alarm_three.stringRes(),
            onLeftClick = {
                finish()
            },
            onRightClick = {}, isDark = true)

        // Pull-to-refresh and load-more are both off, so this layout is used only to switch
        // between its empty and content states.
        mBind.brvDeviceHisDataRefresh.setEnableRefresh(false)
            .setEnableLoadMore(false)
        mBind.brvDeviceHisDataRefresh.setBackgroundColor(R.color.white.colorRes())
        mBind.tvDeviceHisDataTime.setTextColor(R.color.black_121.colorRes())
        mBind.tvDeviceHisDataTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
        // Each time line is added only when its value is non-null and goes on its own line with a
        // suffix string. For example, item "Low oil", starttime "10:00" and endtime null give "Low
        // oil", a newline, then "10:00" followed by the device_info_data_alarm_six text.
        val startStr = alarmInfo.starttime?.let {
            "\n${it}${R.string.device_info_data_alarm_six.stringRes()}"
        } ?: ""
        val endStr = alarmInfo.endtime?.let {
            "\n${it}${R.string.device_info_data_alarm_seven.stringRes()}"
        } ?: ""
        mBind.tvDeviceHisDataTime.text = "${alarmInfo.item}${startStr}${endStr}"
        // Hides views of the shared layout that this screen does not use.
        mBind.tvDeviceHisData.gone()
        mBind.ivDeviceHisDataMore.gone()


        mBind.brvDeviceHisDataRecy.linear().adapter = itemAdapter

        // Runs the first load. The same override is also the entry point for retries.
        onLoadRetry()
    }

    /**
     * Sends the stored device token, user token, time zone and language plus the alarm id, then
     * builds the chart rows from the reply.
     */
    override fun onLoadRetry() {
        val map = mutableMapOf<String, String>()
        map["token"] = keyValue.decodeString("deviceToke").toString()
        map["utoken"] = keyValue.decodeString("userToken").toString()
        map["timezone"] = keyValue.decodeString("TimeZone").toString()
        map["language"] = keyValue.decodeString("language").toString()
        map["alarmid"] = alarmInfo.alarm
        // The safe call means nothing is observed if the view model returns null. Each call to
        // this method registers another observer.
        mViewModel.getDeviceAlarmDataDetail(map)?.observe(this) {
            if (it.state.stringEquals("ok")) {
                if (it.data.isEmpty()) {
                    R.string.device_info_data_alarm_five.stringRes().showToast()
                    mBind.brvDeviceHisDataRefresh.showEmpty()
                } else {
                    mBind.brvDeviceHisDataRefresh.showContent()
                    // Assigning a new list before adding rows keeps a retry from stacking charts
                    // on top of the previous ones.
                    itemList = arrayListOf()
                    itemList.add(ChartOptionsItem().apply {
                        val aaChartModel = configureAAChartModel().legend(
                            AALegend()
                                .enabled(true)
                                .verticalAlign(AAChartVerticalAlignType.Top)
                        )
                        // The x categories come only from the first entry's points, so the
                        // combined chart assumes every series shares those dates. If entry A has 3
                        // points and B has 5, only the first 3 of B's values get date labels.
                        val xData = arrayListOf<String>()
                        it.data[0].point.run {
                            forEach {
                                xData.add(it.date)
                            }
                        }
                        val xAxis = AAXAxis()
                            .visible(true)
                            .categories(xData.toTypedArray())
                            .type(AAChartAxisType.Datetime)
                            .lineColor("#E2E4EA")
                        val list = mutableListOf<AASeriesElement>()
                        // Creates one line series per data entry with no colour set, so the
                        // default palette tells them apart. The legend at the top names each
                        // series by its item.
                        for (chartData in it.data) {
                            val yData = mutableListOf<Float>()
                            for (index in chartData.point) {
                                yData.add(index.rate)
                            }
                            val aaSeriesElement = AASeriesElement()
                                .type(AAChartType.Line)
                                .name(chartData.item)
                                .lineWidth(1)
                                .marker(AAMarker().radius(1))
                                .data(yData.toTypedArray())
                            list.add(aaSeriesElement)

                        }
                        aaChartModel.xAxis(xAxis)
                            .series(list.toTypedArray())
                        chart = aaChartModel
                    })
                    // Adds a row with its own chart for each entry, after the combined chart. Each
                    // has a title, one fixed-blue series and no legend.
                    it.data.forEach { deviceMonitorHisData ->
                        itemList.add(ChartOptionsItem().apply {
                            val aaChartModel = configureAAChartModel().legend(
                                AALegend()
                                    .enabled(false)
                            )
                            val xData = arrayListOf<String>()
                            val yData = mutableListOf<Float>()
                            deviceMonitorHisData.point.run {
                                forEach {
                                    xData.add(it.date)
                                    yData.add(it.rate)
                                }
                            }
                            title = deviceMonitorHisData.item
                            val xAxis = AAXAxis()
                                .visible(true)
                                .categories(xData.toTypedArray())
                                .type(AAChartAxisType.Datetime)
                                .lineColor("#E2E4EA")
                            val aaSeriesElement = AASeriesElement()
                                .type(AAChartType.Line)
                                .color("#2F86F6")
                                .name(deviceMonitorHisData.item)
                                .lineWidth(1)
                                .marker(AAMarker().radius(1))
                                .data(yData.toTypedArray())
                            aaChartModel.xAxis(xAxis)
                                .series(arrayOf(aaSeriesElement))
                            chart = aaChartModel
                        })
                    }
                    // resetItem swaps the adapter's items for the freshly built itemList in one
                    // render pass.
                    itemAdapter.render {
                        resetItem(itemList)
                    }
                }
            } else {
                // Any state other than "ok" shows the empty view and the server's info text.
                mBind.brvDeviceHisDataRefresh.showEmpty()
                it.info.showToast()
            }
        }
    }

    /**
     * Attached to the RecyclerView in initView and refilled by onLoadRetry.
     */
    val itemAdapter = DslAdapter()
    var itemList: ArrayList<DslAdapterItem> = arrayListOf()
}
