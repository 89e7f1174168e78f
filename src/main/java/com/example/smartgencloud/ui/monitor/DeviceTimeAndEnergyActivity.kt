/*
 * Shows time and energy data for a chosen date range as a list and a line chart. initView starts
 * with today as both ends of the range, limits the calendar picker to the last twelve months, sets
 * up the list and sends the first request. Picking a new range in the picker stores it and
 * requests again. Each result the view model emits replaces the list rows and the chart's x axis
 * and series on one shared options object, which configureAAChartModel builds once with the
 * tooltip, y axis and load script. The chart is then redrawn.
 */
package com.example.smartgencloud.ui.monitor

import android.os.Bundle
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.app.util.parseDate
import com.example.smartgencloud.app.util.toDateString
import com.example.smartgencloud.data.response.DeviceInfoTimeEnergyBean
import com.example.smartgencloud.databinding.ActivityDeviceTimeandenergyBinding
import com.example.smartgencloud.ui.monitor.viewmodel.DeviceDataViewModel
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
import com.helper.ext.DimenExt
import com.helper.ext.ToastUtils
import com.helper.ext.getTrimmedText as getTextString
import com.helper.ext.setDebouncedClickListener
import state.LoadStatus
import common.initToolbar as initBack
import java.util.Calendar
import java.util.Date

/**
 * Activity typed to DeviceDataViewModel, which serves the time and energy list, and to the view
 * binding holding the date labels, list and chart view.
 */
class DeviceTimeAndEnergyActivity : BaseActivity<DeviceDataViewModel, ActivityDeviceTimeandenergyBinding>() {
    /**
     * Returns the same options instance that every response changes and redraws, not a snapshot.
     */
    fun getChartModel(): AAOptions {
        return chartModel
    }

    /**
     * This no-argument getData is a separate overload from the private getData(dateRange) that
     * sends the request.
     */
    fun getData(): ArrayList<String> {
        return data
    }

    fun getValue(): ArrayList<Float> {
        return value
    }

    /**
     * Created once in initView and reused on every click, so the click handler must not run before
     * initView or the lateinit access throws.
     */
    private lateinit var picker: CalendarPicker

    /**
     * Both ends are kept in the toDateString format and read back with parseDate to preset the
     * picker, so the two helpers must round-trip.
     */
    private var startTime = ""
    private var endTime = ""

    private val data = ArrayList<String>()
    private val value = ArrayList<Float>()
    /**
     * Built while the activity is constructed, before initView; configureAAChartModel reads no
     * other field, so field order does not matter here.
     */
    private val chartModel = configureAAChartModel()

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.initBack(
            ToastUtils.getString(R.string.device_info_set_three) + "/" + ToastUtils.getString(R.string.device_info_set_three_span),
            onBack = { finish() },
            onRight = {},
            showBack = true
        )
        // Today is parsed and reformatted so the first label uses the same format as dates coming
        // from the picker; start equals end, so the first request covers one day.
        startTime = DateEntity.today().toString().parseDate().toDateString()
        endTime = startTime
        mBind.tvDeviceStartTime.text = startTime
        mBind.tvDeviceEndTime.text = endTime
        picker = CalendarPicker(this)
        picker.setColorScheme(ColorScheme().daySelectBackgroundColor(ToastUtils.getColor(R.color.blue_800)))

        // Selectable range: from the last day of the month twelve months back until now
        val calendar = DateUtils.calendar(Date(System.currentTimeMillis()))
        // Example: if today is the 15th and the month twelve months back has 31 days, add moves to
        // the 15th of that month and set moves to the 31st, so the range starts on that 31st.
        calendar.add(Calendar.MONTH, -12)
        calendar.set(Calendar.DAY_OF_MONTH, DateUtils.maxDaysOfMonth(calendar.time))
        picker.setRangeDate(calendar.time, Date(System.currentTimeMillis()))

        // The legend is added once here; later responses replace only the x axis and series, so it
        // stays for every redraw.
        chartModel.legend(
            AALegend()
                .enabled(true)
                .verticalAlign(AAChartVerticalAlignType.Top)
        )

        // The divider thickness is 0.5dp converted to pixels.
        mBind.brvDeviceTimeItem.linear().divider {
            setDivider(DimenExt.dp2px(0.5f))
            setColor(ToastUtils.getColor(R.color.gray_e2e))
            setMargin(20, 20, true)
        }.setup {
            // Only TimeEnergyBean rows are registered, so the models set later must be of that
            // type.
            addType<DeviceInfoTimeEnergyBean.TimeEnergyBean>(R.layout.item_device_info_data_timeenergy)
        }

        // The labels were just set from startTime and endTime, so this sends the same one-day
        // range.
        getData(arrayOf(mBind.tvDeviceStartTime.getTextString(), mBind.tvDeviceEndTime.getTextString()))
    }

    override fun onBindViewClick() {
        mBind.llDeviceDataSelectTime.setDebouncedClickListener {

            // Presets the picker to the range last chosen, so it reopens where the user left it.
            picker.setSelectedDate(startTime.parseDate(), endTime.parseDate())
            picker.setOnRangeDatePickListener { startDate, endDate ->
                startTime = startDate.toDateString()
                endTime = endDate.toDateString()
                mBind.tvDeviceStartTime.text = startTime
                mBind.tvDeviceEndTime.text = endTime

                // Each confirmed range triggers a new request; the chart and list update only when
                // the view model emits.
                getData(arrayOf(mBind.tvDeviceStartTime.getTextString(), mBind.tvDeviceEndTime.getTextString()))
            }
            picker.show()
        }
    }

    override fun onRequestSuccess() {

        // Every emission replaces both the rows and the chart data, so the view always shows the
        // most recent result.
        mViewModel.timeEnergyListData.observe(this) { timeEnergyData ->
            // a range without rows shows none, not the last range's
            mBind.brvDeviceTimeItem.models = timeEnergyData.list.orEmpty()

            val xAxis = AAXAxis().visible(true)
                .type(AAChartAxisType.Datetime)
                .lineColor("#E2E4EA")
                .categories(timeEnergyData.echart.times.toTypedArray())

            val series = arrayListOf<Any>()
            // One thin line series per entry in echart.data, named from its name field, which the
            // legend displays.
            timeEnergyData.echart.data.forEach {
                series.add(
                    AASeriesElement()
                        .type(AAChartType.Line)
                        .name(it.name)
                        .lineWidth(1)
                        .marker(
                            AAMarker()
                                .radius(1)
                        )
                        .data(it.data.toTypedArray())
                )
            }
            // Only the x axis and series are swapped; the tooltip, y axis, legend and load script
            // from configuration stay in place.
            chartModel.xAxis(xAxis).series(series.toTypedArray())
            mBind.cvDeviceTimeCanvas.aa_drawChartWithChartOptions(chartModel)
        }
    }

    override fun onRequestError(loadStatus: LoadStatus) {
        // Failed requests only show the message; the list and chart keep their previous content.
        ToastUtils.showToast(loadStatus.errorMessage)
    }

    /**
     * Expects a two-element array, start then end, in the label format.
     */
    private fun getData(dateRange: Array<String>) {
        mViewModel.getTimeEnergyList(dateRange)
    }

    /**
     * Builds the options without an x axis or series, so nothing is plotted until the first
     * response fills them in.
     */
    private fun configureAAChartModel(): AAOptions {
        val tooltip = AATooltip()
        tooltip.backgroundColor = "#2B3643"
        tooltip.borderColor = "#2B3643"
        tooltip.borderRadius = 4
        tooltip.style =
            AAStyle()
                .color("#FFFFFF")
                .fontSize(12)
        tooltip.followTouchMove = true

        // The minimum of 0 pins the y axis to start at zero whatever the data range.
        val yAxis = AAYAxis()
            .visible(true)
            .title(
                AATitle()
                    .text("")
            )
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
        // The chart background color is 0 and both titles are empty, so no title text is drawn.
        val options = AAOptions()
            .title(
                AATitle()
                    .text("")
            )
            .chart(
                AAChart()
                    .backgroundColor(0)
            )
            .tooltip(tooltip)
            .yAxis(yAxis)
        // Hide the tooltip shortly after each refresh
        options.chart?.events(
            AAChartEvents()
                .load(
                    " function() { " +
                            "const chart = this; " +
                            " Highcharts.addEvent( " +
                            "chart.tooltip, " +
                            "'refresh',  " +
                            "function () { " +
                            "chart.tooltip.hide(800); " +
                            "}); " +
                            " }"
                )
        )
        // The load script registers its tooltip handler through Highcharts.addEvent once per chart
        // load, with 800 passed to hide as its delay.
        return options
    }
}
