/*
 * Shows one device's income as a line chart over a chosen date range and grouping type. initView
 * reads a token from the intent extras and puts today's date in both date labels. It also sets up
 * a calendar range picker limited to about the past year, renders one dropdown row that updates
 * datetype, and runs the first fetch. getDataList sends the token, datetype and the two label
 * dates to the view model, and each result replaces the chart list with a single chart item.
 * Picking a range rewrites the labels and fetches again; changing the dropdown only stores the
 * type until the next fetch.
 */
package com.example.smartgencloud.ui.ems

import android.os.Bundle
import common.initToolbar as setToolbar
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.DslAdapterItem
import com.drake.brv.utils.linear
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.app.util.parseDate
import com.example.smartgencloud.app.util.toDateString
import com.example.smartgencloud.data.response.DeviceAddBean
import com.example.smartgencloud.databinding.ActivityEmsDeviceHisDataBinding
import com.example.smartgencloud.ui.device.item.InputViewItem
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
import com.helper.ext.ToastUtils
import com.helper.ext.getTrimmedText
import com.helper.ext.setDebouncedClickListener
import com.helper.ext.show
import java.util.Calendar
import java.util.Date

class DeviceEmsIncomeActivity : BaseActivity<DeviceEmsViewModel, ActivityEmsDeviceHisDataBinding>() {

    /**
     * The range is kept as strings made by toDateString and parsed back with parseDate when the
     * picker opens, so both fields must stay in that format.
     */
    private var startTime = ""
    private var endTime = ""
    /**
     * Stays empty if the activity has no extras; if the extras lack the key, the string template
     * turns the null into the text "null".
     */
    private var token = ""
    private lateinit var picker: CalendarPicker
    /**
     * The grouping type sent with each request; 1 and 2 are the two dropdown choices built in
     * initView, and 1 is preselected.
     */
    var datetype = 1
    /**
     * Request parameters reused across fetches; each call overwrites the token and datetype keys
     * before sending.
     */
    val map = mutableMapOf<String,Any>()

    //历史记录下拉项
    val inputListItem = DslAdapter()


    //图表信息
    var itemList = arrayListOf<DslAdapterItem>()
    /**
     * Holds the chart items; each fetch swaps its whole content through resetItem.
     */
    val itemAdapter = DslAdapter()

    /**
     * Builds the shared styling only, without x-axis categories or series, so getDataList can add
     * those per response on a fresh options object.
     */
    private fun configureAAChartModel(): AAOptions {

        val tooltip = AATooltip()
            .backgroundColor("#2B3643")
            .borderColor("#2B3643")
            .borderRadius(4)
            .style(AAStyle()
                .color("#FFFFFF")
                .fontSize(12)
            )
            .followTouchMove(true) // 跟随触摸移动


        // The value axis starts at zero and its title is blanked; only the tick labels and grid
        // lines are styled.
        val yAxis = AAYAxis()
            .visible(true) // 显示Y轴刻度线
            .title(AATitle().text("")) // 隐藏Y轴标题
            .min(0) // 设置最小值
            .gridLineColor("#E2E4EA") // 设置网格线颜色
            .gridLineWidth(1)
            .labels(AALabels()
                .enabled(true)     // 确保标签启用
                .style(AAStyle()
                    .color("#858B9C")  // 设置标签颜色
                    .fontSize(12)  // 设置字体大小
                )
            )

        return AAOptions()
            .title(AATitle().text("")) // 设置为空字符串或者不设置
            .chart(AAChart().backgroundColor(0))
            .tooltip(tooltip)
            .legend(AALegend()
                .enabled(true) // 显式启用图例
                .verticalAlign(AAChartVerticalAlignType.Top)
            )
            .yAxis(yAxis)
            .apply {
                // Adds a JavaScript load handler that Highcharts runs in the chart view. Whenever
                // the tooltip refreshes, it is told to hide after 800 ms, so a touched tooltip
                // does not stay on screen.
                chart?.events(AAChartEvents().load(
                    " function() { " +
                            "const chart = this; " +
                            " Highcharts.addEvent( chart.tooltip, 'refresh',  " +
                            "function () { " +
                            "chart.tooltip.hide(800); " +
                            "});  }"
                ))
            }
    }

    /**
     * The dates sent are read from the two text views, not from startTime/endTime, and are
     * normalised through parseDate then toDateString.
     */
    private fun getDataList(){
        map["token"] = token
        map["datetype"] = datetype
        mViewModel.getEmsIncomeLog(map,
            mBind.tvEmsDeviceHisDataTime.getTrimmedText().parseDate().toDateString(),
            mBind.tvEmsDeviceHisDataEndTime.getTrimmedText().parseDate().toDateString()
            )
            ?.observe(this) { bean ->
                itemList = arrayListOf()

                itemList.add(ChartOptionsItem().apply {
                    chart = configureAAChartModel().apply {
                        xAxis(
                            AAXAxis()
                                .visible(true)
                                .categories(bean.echart.times.toTypedArray())
                                .type(AAChartAxisType.Datetime)
                                .lineColor("#E2E4EA")
                            )
                        .series(
                            bean.echart.data.map {
                                // One thin line series per element of echart.data, using that
                                // element's name and values. For example, two elements give two
                                // lines with two legend entries.
                                AASeriesElement()
                                    .type(AAChartType.Line)
                                    .name(it.name)
                                    .lineWidth(1)
                                    .marker(AAMarker()
                                        .radius(1)
                                        ).data(it.data.toTypedArray())
                            }.toTypedArray<Any>()
                        )
                    }
                })


                // Replaces all items rather than appending, so repeated fetches never stack
                // charts.
                itemAdapter.render {
                    resetItem(itemList)
                }
            }
    }



    override fun initView(savedInstanceState: Bundle?) {
        intent.extras?.apply {
            token = "${getString("token")}"
        }
        mToolbar.setToolbar(ToastUtils.getString(R.string.device_info_set_nineteen),
            onBack = {
                finish()
            },
            onRight = {},
            showBack = true
        )
        // Pull-to-refresh and load-more are both off; new data comes only from the first fetch and
        // from picking a range.
        mBind.brvEmsDeviceHisDataRefresh
            .setEnableRefresh(false)
            .setEnableLoadMore(false)



        // Start and end are both today, so the first fetch covers a single day.
        val beginTime = DateEntity.today().toString()
        startTime  = beginTime.parseDate().toDateString()
        endTime = startTime
        mBind.tvEmsDeviceHisDataTime.text = startTime
        mBind.tvEmsDeviceHisDataEndTime.text = endTime

        picker =  CalendarPicker(this)
        picker.setColorScheme(ColorScheme()
            .daySelectBackgroundColor(ToastUtils.getColor(R.color.blue_800)))

        // The selectable range runs from a day in the month twelve months back up to now; the day
        // is the last of that shifted month.
        val calendar: Calendar = DateUtils.calendar(Date(System.currentTimeMillis()))
        // For example, on 15 March this moves to 15 March of the previous year. The next step then
        // sets the day to 31, so the earliest selectable date is 31 March of that year.
        calendar.add(Calendar.MONTH, -12) // 减去十二个月
        // 创建要设置的日期
        calendar.set(
            Calendar.DATE,
            DateUtils.maxDaysOfMonth(calendar.time)
        )
        // The upper bound is the current moment, so future dates cannot be picked.
        picker.setRangeDate(calendar.time, Date(System.currentTimeMillis()))

        // apply returns the list view itself, so the let block below always runs and renders the
        // dropdown.
        mBind.brvEmsDeviceHisDataItem.apply {
            show()
            linear()
            adapter = inputListItem
        }?.let {
            inputListItem.render {
                InputViewItem()(){
                    setTitle(ToastUtils.getString(R.string.home_device_ems_income_one))
                    setHit(ToastUtils.getString(R.string.home_device_add_two_hit)+
                            ToastUtils.getString(R.string.home_device_ems_income_one)
                    )
                    setRowType(3)
                    setXpTitle(ToastUtils.getString(R.string.home_device_ems_income_one))
                    // Uses the same name as the map key that getDataList writes.
                    setItemTag("datetype")
                    setItemKey("datetype")
                    setXplist(listOf(
                        DeviceAddBean(1,ToastUtils.getString(R.string.home_device_ems_income_two)),
                        DeviceAddBean(2,ToastUtils.getString(R.string.home_device_ems_income_three))
                    ))
                    // Preselects the current type, passed as its number in text form.
                    setInputText("$datetype")//选择的type
                    // Only stores the choice; no fetch happens until a date range is picked.
                    updateSelectClickSend = object : InputViewItem.OnSelectListener{
                        override fun onSelect(type: Int) {
                            datetype = type
                        }
                    }
                }
            }
        }


        mBind.brvEmsDeviceHisDataRecy.apply {
            linear()
            adapter = itemAdapter
        }



        // Initial fetch for today with the default type 1.
        getDataList()
    }

    override fun onBindViewClick() {
        mBind.llEmsDeviceHisDataSelectTime.setDebouncedClickListener {
            // Opens with the current range preselected, parsed from the stored strings.
            picker.setSelectedDate(startTime.parseDate(), endTime.parseDate())
            picker.setOnRangeDatePickListener { startDate, endDate ->
                startTime  = startDate.toDateString()
                endTime = endDate.toDateString()
                mBind.tvEmsDeviceHisDataTime.text = startTime
                mBind.tvEmsDeviceHisDataEndTime.text = endTime
                getDataList()
            }
            picker.show()


        }
    }
}
