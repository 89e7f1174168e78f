/*
 * Shows a device's history as line charts for a date range picked on a calendar. initView sets
 * both dates to today, fills the two date labels, sets up the picker and the list, then calls
 * onLoadRetry. onLoadRetry copies the label dates plus timezone and language from the key-value
 * store into sendMap and calls getData. getData observes the view model's history chart and
 * rebuilds itemList as one combined chart followed by one chart per series. Picking a valid range
 * or returning from the chart settings screen (request 600) triggers a reload; sendMap is shared
 * state, so timezone and language set in onLoadRetry carry over to reloads from the picker.
 */
package com.example.smartgencloud.ui.ems

import android.content.Intent
import android.os.Bundle
import storage.mmkv as keyValueStore
import common.initToolbar as setupToolbar
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.DslAdapterItem
import com.drake.brv.utils.linear
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.app.util.parseDate
import com.example.smartgencloud.app.util.toDateString
import com.example.smartgencloud.data.response.DeviceEmsInfoBean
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
import com.github.gzuliyujiang.calendarpicker.CalendarPicker
import com.github.gzuliyujiang.calendarpicker.core.ColorScheme
import com.github.gzuliyujiang.calendarpicker.core.DateUtils
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.helper.ext.getColorExt
import com.helper.ext.getStringExt
import com.helper.ext.getTrimmedText
import com.helper.ext.gson
import com.helper.ext.startForResult as launchActivityForResult
import com.helper.ext.setDebouncedClickListener
import com.helper.ext.showToast
import java.util.Calendar
import java.util.Date

/**
 * 历史数据
 */
class DeviceEmsHisDataActivity : BaseActivity<DeviceEmsViewModel, ActivityEmsDeviceHisDataBinding>() {

    private lateinit var deviceInfo: DeviceEmsInfoBean
    private lateinit var picker: CalendarPicker
    /**
     * Date strings shown in the two labels; initView seeds both with today, and the picker uses
     * them to preselect its range.
     */
    private var startTime = ""
    private var endTime = ""
    /**
     * Rebuilt on every response: index 0 is the combined chart, then one entry per series in
     * response order.
     */
    var itemList = arrayListOf<DslAdapterItem>()
    val itemAdapter = DslAdapter()
    /**
     * Query parameters for getEmsHistoryChart under the keys startDate, endDate, timezone and
     * language; entries are overwritten in place and the map is never cleared.
     */
    private val sendMap: MutableMap<String, Any> = mutableMapOf()

    /**
     * Builds the base options every chart starts from: transparent background, dark rounded
     * tooltip, and a y axis starting at 0 with grid lines. Callers add the legend, x axis and
     * series. Each call builds a new AAOptions, so no two charts share one options object. The
     * chart load script registers a tooltip refresh handler that hides the tooltip after 800 ms,
     * so it does not stay on screen after a touch.
     */
    private fun configureAAChartModel(): AAOptions {
        return AAOptions()
            .title(AATitle().text(""))
            .chart(AAChart().backgroundColor(0))
            .tooltip(
                AATooltip().apply {
                    backgroundColor = "#2B3643"
                    borderColor = "#2B3643"
                    borderRadius = 4
                    style = AAStyle().color("#FFFFFF").fontSize(12)
                    // The tooltip moves with the finger while dragging across the chart.
                    followTouchMove = true
                }
            )
            .yAxis(
                AAYAxis()
                    .visible(true)
                    .title(AATitle().text(""))
                    .min(0)
                    .gridLineColor("#E2E4EA")
                    .gridLineWidth(1)
                    .labels(
                        AALabels()
                            .enabled(true)
                            .style(
                                AAStyle()
                                    .color("#858B9C")
                                    .fontSize(12)
                            )
                    )
            ).also { options ->
                options.chart?.events(
                    AAChartEvents()
                        .load(
                            " function() { const chart = this;  Highcharts.addEvent( chart.tooltip, 'refresh',  function () { chart.tooltip.hide(800); });  }"
                        )
                )
            }
    }

    /**
     * Each call attaches an observer to the LiveData returned for the current sendMap. The result
     * is rendered only if it has a date list.
     */
    private fun getData() {
        mViewModel.getEmsHistoryChart(sendMap)?.observe(this) {

            val categories = it.dateList
            // If dateList is null, itemList and the adapter are left as they were, so the previous
            // charts stay visible.
            if (categories != null) {
                // Cleared first so a reload replaces the charts instead of appending to them.
                itemList.clear()
                val item = ChartOptionsItem().apply {
                    this.chart = configureAAChartModel().legend(
                        AALegend()
                            .enabled(true)
                            .verticalAlign(AAChartVerticalAlignType.Top)
                    ).xAxis(
                        AAXAxis()
                            .visible(true)
                            .categories(categories.toTypedArray())
                            .type(AAChartAxisType.Datetime)
                            .lineColor("#E2E4EA")
                    ).apply {

                        // The combined chart sets no series colour, so the chart library picks one
                        // per line; the legend at the top tells the lines apart.
                        val series = mutableListOf<Any>()

                        // Example: with two entries A and B, this chart gets two lines, and the
                        // loop below adds two single-series charts, so itemList ends with three
                        // items.
                        it.itemList.forEach { x ->
                            series.add(
                                AASeriesElement()
                                    .type(AAChartType.Line)
                                    .name(x.item)
                                    .lineWidth(1)
                                    .marker(
                                        AAMarker().radius(1)
                                    )
                                    .data(x.value.toTypedArray())
                            )
                        }
                        this.series(series.toTypedArray())
                    }
                }
                itemList.add(item)

                // Per-series charts have the legend off, a fixed blue line, and the series name as
                // the item title, and they reuse the same date categories.
                for (element in it.itemList) {
                    val item1 = ChartOptionsItem().apply {
                        title = element.item
                        this.chart = configureAAChartModel().legend(
                            AALegend()
                                .enabled(false)
                        ).apply {
                            this.xAxis(
                                AAXAxis()
                                    .visible(true)
                                    .categories(categories.toTypedArray())
                                    .type(AAChartAxisType.Datetime)
                                    .lineColor("#E2E4EA")
                            ).apply {

                                this.series(
                                    arrayOf<Any>(
                                        AASeriesElement()
                                            .type(AAChartType.Line)
                                            .color("#2F86F6")
                                            .name(element.item)
                                            .lineWidth(1)
                                            .marker(
                                                AAMarker().radius(1)
                                            )
                                            .data(element.value.toTypedArray())
                                    )
                                )
                            }
                        }
                    }

                    itemList.add(item1)
                }

                // Swaps the adapter contents for the rebuilt list in one render pass.
                itemAdapter.render {
                    itemAdapter.resetItem(itemList)
                }
            }
        }
    }

    override fun initView(bundle: Bundle?) {

        // The right icon opens the chart settings screen in history mode with request code 600,
        // which onActivityResult handles.
        mToolbar.setupToolbar(
            getStringExt(R.string.device_info_set_five),
            rightIconRes = R.drawable.ic_device_info_alarm_set,
            onBack = {
                finish()
            },
            onRightClick = {
                val bn = Bundle()
                bn.putString("title", getStringExt(R.string.device_monitor_chart_set_four))
                bn.putString("type", "history")
                launchActivityForResult(
                    this@DeviceEmsHisDataActivity,
                    DeviceEmsMonitorChartSetActivity::class.java,
                    600, bn
                )
            },
            isShowRight = true
        )
        intent.extras?.let {
            // deviceInfo is read from the deviceInfo extra as JSON with Gson; if the activity has
            // no extras, it is never assigned.
            deviceInfo = gson.fromJson(
                it.getString("deviceInfo"),
                DeviceEmsInfoBean::class.java
            )
        }

        // Pull to refresh and load more are disabled, so the list changes only through getData.
        mBind.brvEmsDeviceHisDataRefresh.setEnableRefresh(false).setEnableLoadMore(false)
        // Start and end are both today, so the first load asks for a single day.
        startTime = parseDate(DateEntity.today().toString()).toDateString()
        endTime = startTime
        mBind.tvEmsDeviceHisDataTime.text = startTime
        mBind.tvEmsDeviceHisDataEndTime.text = endTime
        picker = CalendarPicker(this).apply {
            setColorScheme(
                ColorScheme()
                    .daySelectBackgroundColor(
                        getColorExt(R.color.blue_800)
                    )
            )
        }

        // The picker range runs from a date twelve months back, with its day of month set to the
        // last of that month, up to now.
        val calendar = DateUtils.calendar(Date(System.currentTimeMillis()))
        // Example: opened mid-March, this moves to March of the previous year and then to the 31st
        // of that month.
        calendar.add(Calendar.MONTH, -12)
        calendar.set(
            Calendar.DAY_OF_MONTH,
            DateUtils.maxDaysOfMonth(calendar.time)
        )

        // Dates after the current moment cannot be picked.
        picker.setRangeDate(calendar.time, Date(System.currentTimeMillis()))
        mBind.brvEmsDeviceHisDataRecy.apply {
            linear()
            adapter = itemAdapter
        }
        // Initial load using the dates just written to the labels.
        onLoadRetry()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request 600 triggers a reload, and it does so whatever resultCode and data hold.
        when (requestCode) {
            600 -> {
                onLoadRetry()
            }
        }
    }

    override fun onBindViewClick() {
        // The debounced click keeps a fast double tap from opening the picker twice.
        mBind.llEmsDeviceHisDataSelectTime.setDebouncedClickListener {
            // Preselects the current range so the picker opens on what is shown.
            picker.setSelectedDate(
                parseDate(startTime),
                parseDate(endTime)
            )
            // A new listener is set on each click, replacing the previous one.
            picker.setOnRangeDatePickListener { startDate, endDate ->
                // at most six days apart, i.e. seven calendar days
                if ((endDate.time - startDate.time) <= 6L * 24L * 60L * 60L * 1000L) {

                    startTime = startDate.toDateString()
                    endTime = endDate.toDateString()
                    mBind.tvEmsDeviceHisDataTime.text = startTime
                    mBind.tvEmsDeviceHisDataEndTime.text = endTime

                    // The dates are read back from the labels just set, so the request matches
                    // what the screen shows.
                    sendMap["startDate"] =
                        parseDate(mBind.tvEmsDeviceHisDataTime.getTrimmedText()).toDateString()
                    sendMap["endDate"] =
                        parseDate(mBind.tvEmsDeviceHisDataEndTime.getTrimmedText()).toDateString()
                    // Timezone and language are not set here; they keep the values onLoadRetry put
                    // in sendMap.
                    getData()
                } else {
                    // A rejected range leaves the labels and sendMap unchanged and sends no
                    // request.
                    showToast("请选择7天内")
                }
            }
            picker.show()
        }
    }

    /**
     * Also used as the retry entry point, so it refreshes every parameter before loading.
     */
    override fun onLoadRetry() {

        sendMap["startDate"] =
            parseDate(mBind.tvEmsDeviceHisDataTime.getTrimmedText()).toDateString()
        sendMap["endDate"] =
            parseDate(mBind.tvEmsDeviceHisDataEndTime.getTrimmedText()).toDateString()
        // Timezone and language are read again on each call, so stored changes apply on the next
        // reload.
        sendMap["timezone"] = keyValueStore().decodeString("TimeZone").toString()
        sendMap["language"] = keyValueStore().decodeString("language").toString()

        getData()
    }
}
