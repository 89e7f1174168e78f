/*
 * Shows a device's historical readings as line charts for a user-chosen date range of at most
 * seven days. A request map is filled from stored tokens, timezone, language and the two date
 * labels, then sent through the view model. Each successful reply is rebuilt into chart items: one
 * combined chart holding every series, followed by one chart per series. The first load runs
 * through lazyLoadData, and later range picks change only the dates in the map before fetching
 * again.
 */
package com.example.smartgencloud.ui.monitor.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.DslAdapterItem
import com.drake.brv.utils.linear
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseFragment
import com.example.smartgencloud.app.util.parseDate
import com.example.smartgencloud.app.util.toDateString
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
import com.github.gzuliyujiang.calendarpicker.CalendarPicker
import com.github.gzuliyujiang.calendarpicker.core.ColorScheme
import com.github.gzuliyujiang.calendarpicker.core.DateUtils
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.helper.ext.getColorExt
import com.helper.ext.getStringExt
import com.helper.ext.getTrimmedText
import com.helper.ext.isEqual
import com.helper.ext.setDebouncedClickListener
import com.helper.ext.showToast
import storage.KeyValueStore
import java.util.Calendar
import java.util.Date

/**
 * The screen starts with both start and end set to today. The data request goes out only after
 * lazyLoadData or a confirmed picker range, never from initView.
 */
class DeviceHisDataFragment : BaseFragment<DeviceDataViewModel, ActivityDeviceHisDataBinding>() {

    companion object {
        fun create(): DeviceHisDataFragment = DeviceHisDataFragment()
    }

    /**
     * Replaced by a new list on every successful reply, so charts from an earlier range never
     * carry over.
     */
    var itemList: ArrayList<DslAdapterItem> = ArrayList()
    val itemAdapter = DslAdapter()
    /**
     * Request parameters shared by onLoadRetry and the picker callback. The callback overwrites
     * only the two date keys, so it depends on onLoadRetry having already filled the token,
     * timezone and language keys.
     */
    private val sendMap = mutableMapOf<String, String>()

    private lateinit var picker: CalendarPicker
    /**
     * Held in the toDateString format so that parseDate can read it back when the picker reopens.
     */
    private var startTime: String = ""
    private var endTime: String = ""


    /**
     * Builds a fresh options object on every call. Each chart can then chain its own legend, x
     * axis and series without touching the other charts.
     */
    private fun configureAAChartModel(): AAOptions {
        val aaTooltip = AATooltip().apply {
            backgroundColor = "#2B3643"
            borderColor = "#2B3643"
            borderRadius = 4
            style = AAStyle().color("#FFFFFF").fontSize(12)
            followTouchMove = true
        }

        val aaYAxis = AAYAxis()
            .visible(true)
            .title(AATitle().text(""))
            .min(0)
            .gridLineColor("#E2E4EA")
            .gridLineWidth(1)
            .labels(AALabels().enabled(true).style(AAStyle().color("#858B9C").fontSize(12)))

        val aaOptions = AAOptions()
            .title(AATitle().text(""))
            .chart(AAChart().backgroundColor(0))
            .tooltip(aaTooltip)
            .yAxis(aaYAxis)

        // Hide the tooltip 800 ms after each refresh
        aaOptions.chart?.events(
            AAChartEvents().load(" function() { const chart = this;  Highcharts.addEvent( chart.tooltip, 'refresh',  function () { chart.tooltip.hide(800); });  }")
        )
        return aaOptions
    }

    /**
     * Each call observes the LiveData that the view model returns for the current sendMap. If that
     * call yields null, nothing is observed and the list stays as it was.
     */
    private fun getData() {
        mViewModel.getDeviceHisData(sendMap)?.observe(this, { dataBean ->
            if (dataBean.state.isEqual("ok")) {
                // An "ok" state with an empty data list counts as no data, so the empty view and a
                // fixed message are shown instead of charts.
                if (dataBean.data.isNotEmpty()) {
                    mBind.brvDeviceHisDataRefresh.showContent()
                    itemList = arrayListOf()

                    // The combined chart takes its x-axis labels only from the first series' point
                    // dates, so its series line up correctly only when every series has the same
                    // dates in the same order.
                    itemList.add(ChartOptionsItem().apply {
                        this.chart = configureAAChartModel().legend(AALegend().enabled(true).verticalAlign(
                            AAChartVerticalAlignType.Top)).xAxis(
                            AAXAxis()
                                .visible(true)
                                .categories(
                                    buildList {
                                        for (i in dataBean.data[0].point) {
                                            add(i.date)
                                        }
                                    }.toTypedArray()
                                )
                                .type(AAChartAxisType.Datetime)
                                .lineColor("#E2E4EA")
                        ).series(
                            buildList {
                                // One line per returned item, named by item and plotted from each
                                // point's rate. Series order follows the order of the reply.
                                for (i in dataBean.data) {
                                    add(
                                        AASeriesElement()
                                            .type(AAChartType.Line)
                                            .name(i.item)
                                            .lineWidth(1)
                                            .marker(AAMarker().radius(1))
                                            .data(
                                                buildList {
                                                    for (data in i.point) {
                                                        add(data.rate)
                                                    }
                                                }.toTypedArray<Any>()
                                            )
                                    )
                                }
                            }.toTypedArray<Any>()

                        )
                    })


                    // Adds one single-series chart per item in a fixed colour with the legend
                    // hidden, using that series' own dates for its x axis.
                    dataBean.data.forEach { save ->
                        itemList.add(ChartOptionsItem().apply {
                            this.chart = configureAAChartModel().legend(AALegend().enabled(false)).xAxis(
                                AAXAxis()
                                    .visible(true)
                                    .categories(
                                        buildList {
                                            for (i in save.point) {
                                                add(i.date)
                                            }
                                        }.toTypedArray()
                                    )
                                    .type(AAChartAxisType.Datetime)
                                    .lineColor("#E2E4EA")
                            ).series(
                                arrayOf(
                                    AASeriesElement()
                                        .type(AAChartType.Line).color("#2F86F6")
                                        .name(save.item)
                                        .lineWidth(1)
                                        .marker(AAMarker().radius(1))
                                        .data(
                                            buildList {
                                                for (i in save.point) {
                                                    add(i.rate)
                                                }
                                            }.toTypedArray<Any>()
                                        )
                                )
                            )
                            // The item's title carries the series name because this chart's legend
                            // is disabled.
                            title = save.item
                        })
                    }
                    // resetItem swaps the whole list at once, so the combined chart always stays
                    // first, followed by the per-series charts.
                    itemAdapter.render {
                        itemAdapter.resetItem(itemList)

                    }
                } else {
                    mBind.brvDeviceHisDataRefresh.showEmpty()
                    showToast(getStringExt(R.string.device_info_data_alarm_five))
                }
            } else {
                // A non-ok state shows the server's info text and clears the list to the empty
                // view.
                mBind.brvDeviceHisDataRefresh.showEmpty()
                showToast(dataBean.info)
            }

        })
    }

    /**
     * Refresh and load-more are turned off, so the only ways to fetch are the first load, a picked
     * range, or an OK result with request code 500.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mBind.brvDeviceHisDataRefresh.setEnableRefresh(false).setEnableLoadMore(false)
        // Today's date is parsed and formatted again so the label uses the same format that later
        // parseDate calls expect.
        startTime = DateEntity.today().toString().let { it.parseDate() }.toDateString()
        endTime = startTime
        mBind.tvDeviceHisDataTime.text = startTime
        mBind.tvDeviceHisDataEndTime.text = endTime

        // The picker is created once and reused, and every click re-applies its selection and
        // listener before showing it.
        picker = CalendarPicker(requireActivity())
        picker.setColorScheme(ColorScheme().daySelectBackgroundColor(getColorExt(R.color.blue_800)))
        // Goes back twelve months from now, then moves to the last day of that month. For example,
        // day 15 of a 31-day month becomes day 31, so the earliest day the picker allows falls at
        // that month's end rather than on the same day a year earlier.
        val minDate = DateUtils.calendar(Date(System.currentTimeMillis())).also { it.add(Calendar.MONTH, -12) }
        minDate.set(Calendar.DAY_OF_MONTH, DateUtils.maxDaysOfMonth(minDate.time))
        picker.setRangeDate(minDate.time, Date(System.currentTimeMillis()))

        mBind.brvDeviceHisDataRecy.apply {
            linear()
            adapter = itemAdapter
        }
    }

    /**
     * The first load reuses the retry path so that every key in sendMap is filled before the first
     * request.
     */
    override fun lazyLoadData() {
        onLoadRetry()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Reloads only when the result is OK, data is present and the request code is 500. Any
            // other result is ignored.
            if (requestCode == 500) {
                onLoadRetry()
            }
        }
    }

    override fun onBindViewClick() {
        mBind.llDeviceHisDataSelectTime.setDebouncedClickListener {
            // Pre-selects the range currently shown, so reopening the picker starts from the last
            // accepted choice.
            picker.setSelectedDate(startTime.parseDate(), endTime.parseDate())
            // Replaced on every click, so only the latest listener handles a pick.
            picker.setOnRangeDatePickListener { startDate: Date, endDate: Date ->
                val diff = endDate.time - startDate.time
                // At most six days between start and end, i.e. seven calendar days
                if (diff <= 6 * 24 * 60 * 60 * 1000L) {
                    // The labels and fields change only inside this branch, so a rejected range
                    // leaves the earlier dates and charts in place. For example, day 1 to day 7 is
                    // exactly 518,400,000 ms and is accepted, while day 1 to day 8 is rejected.
                    startTime = startDate.toDateString()
                    endTime = endDate.toDateString()
                    mBind.tvDeviceHisDataTime.text = startTime
                    mBind.tvDeviceHisDataEndTime.text = endTime
                    // The dates are read back from the labels just set and normalised through
                    // parseDate and toDateString, matching what onLoadRetry sends.
                    sendMap["startdate"] = mBind.tvDeviceHisDataTime.getTrimmedText().parseDate().toDateString()
                    sendMap["enddate"] = mBind.tvDeviceHisDataEndTime.getTrimmedText().parseDate().toDateString()
                    getData()
                } else {
                    showToast("请选择7天内")
                }
            }
            picker.show()
        }
    }

    /**
     * Rebuilds every request key from storage and the date labels, so it can be called at any time
     * to repeat the current range.
     */
    override fun onLoadRetry() {
        sendMap["token"] = KeyValueStore.mmkv().decodeString("deviceToke").toString()
        sendMap["utoken"] = KeyValueStore.mmkv().decodeString("userToken").toString()
        sendMap["startdate"] = mBind.tvDeviceHisDataTime.getTrimmedText().parseDate().toDateString()
        sendMap["enddate"] = mBind.tvDeviceHisDataEndTime.getTrimmedText().parseDate().toDateString()
        // Timezone and language are read from storage on every call, so changes saved elsewhere
        // apply on the next fetch.
        sendMap["timezone"] = KeyValueStore.mmkv().decodeString("TimeZone").toString()
        sendMap["language"] = KeyValueStore.mmkv().decodeString("language").toString()
        getData()
    }
}
