/*
 * Shows a horizontal stacked column chart of ten numbered rows, with energy (kWh) on the negative
 * side of zero and hours on the positive side, and keeps it updated from the view model. initView
 * builds one AAOptions object with configureAAChartModel, draws it, and starts a timer that calls
 * onLoadRetry again while the login flag is set; lazyLoadData also calls onLoadRetry. onLoadRetry
 * observes mViewModel.threeChart and, for each value, rewrites the tooltip, scales and pads both
 * series, sets symmetric y-axis bounds and redraws the same AAOptions. The shared aaTooltip must
 * be created by iniTooltip before onLoadRetry touches it.
 */
package com.example.smartgencloud.ui.main.homefragmnet

import android.os.Bundle
import androidx.fragment.app.Fragment
import storage.KeyValueStore
import com.drake.interval.Interval
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseFragment
import com.example.smartgencloud.data.response.HomeThreeChartDataBean
import com.example.smartgencloud.databinding.FragmentHomeTwoBinding
import com.example.smartgencloud.ui.main.homefragmnet.viewmodel.HomeFragmentViewModel
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartAlignType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartModel
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartStackingType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartType
import com.github.aachartmodel.aainfographics.aachartcreator.AAOptions
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement
import com.github.aachartmodel.aainfographics.aachartcreator.aa_toAAOptions
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAChart
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAChartEvents
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AADataLabels
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AALabels
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AALegend
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAStyle
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AATitle
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AATooltip
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAXAxis
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAYAxis
import com.gyf.immersionbar.ImmersionBar
import com.helper.ext.ToastUtils
import com.helper.ext.logWarn
import state.LoadStatus
import java.util.concurrent.TimeUnit

class HomeThreeFragment(fragment: Fragment) :
    BaseFragment<HomeFragmentViewModel, FragmentHomeTwoBinding>() {

    companion object {
        fun newInstance(fragment: Fragment): HomeThreeFragment {
            return HomeThreeFragment(fragment)
        }
    }

    /**
     * Used by onlyResumed in initView when this fragment has no parentFragment, so the timer only
     * fires while that fragment is resumed.
     */
    var mFragment: Fragment = fragment
    /**
     * Android recreates fragments through a no-argument constructor; on that path mFragment is a
     * new, separate Fragment().
     */
    constructor() : this(Fragment())

    /**
     * One options object shared by initView and onLoadRetry; each refresh mutates it in place and
     * redraws, so settings from configureAAChartModel carry over.
     */
    var aaChartModel: AAOptions = AAOptions()

    //当前Fragment绑定的视图布局
    override fun initView(savedInstanceState: Bundle?) {
        mBind.tvHomeTwoTitle.text =
            ToastUtils.getString(R.string.device_info_data_timeenergy_five) + ToastUtils.getString(R.string.device_info_data_timeenergy_four)
        aaChartModel = configureAAChartModel()
        // Draws the configured chart once without data; the interval below is bound to this
        // fragment's lifecycle by life(this) and paused by onlyResumed while the parent or
        // mFragment is not resumed.
        mBind.cvHomeTwoLine.aa_drawChartWithChartOptions(aaChartModel)
        //定时任务
        interval.subscribe {
            logWarn("HomeThreeFragment", "定时任务")
            // Ticks do nothing unless the stored isLogin flag is true; a missing key reads as
            // false.
            if (KeyValueStore.store().getBoolean("isLogin", false)) {
                onLoadRetry()
            }
        }.start().life(this).onlyResumed(parentFragment ?: mFragment)
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // First lazy display loads through the same path the timer uses.
        onLoadRetry()
    }

    override fun onLoadRetry() {
        // Registers an observer with this fragment as lifecycle owner; if threeChart is null,
        // nothing is registered and the chart keeps its old data.
        mViewModel.threeChart?.observe(this@HomeThreeFragment) {
            // Names are embedded in the JavaScript formatter as array literals so the tooltip can
            // index them by this.point.index, e.g. kwhname ["A","B"] becomes ['A','B',] and row 2
            // shows B.
            val kwh = toJsArrayLiteral(it.kwhname)
            val timename = toJsArrayLiteral(it.timename)
            // The formatter picks the data by sign: positive y is an hours bar using timename,
            // negative y is a kWh bar using kwhname with the value negated (y = -12.5 shows
            // 12.5KWh), and y = 0 returns no text; the chart load handler then hides the tooltip
            // 2000 ms after each refresh.
            aaChartModel.tooltip(
                aaTooltip
                    .formatter(
                        """
        function () {
                if(this.y!=0){
                var s = 'TOP' + this.x + '<br/>';
                   if(this.y > 0){
                    let name = $timename;
                    let a = name[this.point.index] + '<br/>';
                    let b =  '<span style=\"' + 'color:#4266FF; font-size:12px\"' + '>●</span> ';
                    let c = this.series.name + ': ' + this.y + 'h' + '<br/>';
                    s += a +  b + c ;
                    return s;
                }else{
                     let name = $kwh;
                     let a = name[this.point.index] + '<br/>';
                     let b = '<span style=\"' + 'color:#10E7FF; font-size:12px\"' + '>●</span> ';
                     let c =  this.series.name + ': ' + - this.y + 'KWh' + '<br/>';
                     s += a +  b + c;
                     return s;
                }
                }
                 
             
            }
                     """.trimIndent()
                    )
            )
                .chart
                ?.events(AAChartEvents().load(
                    " function() { const chart = this;  Highcharts.addEvent( chart.tooltip, 'refresh',  function () { chart.tooltip.hide(2000); });  }"
                ))
            // Each raw value is divided by its scale, e.g. kwh -1250 with scalekwh 10 gives
            // -125.0; kWh values are plotted negative and only negated for display.
            val kwhList = arrayListOf<Float>()
            val timeList = arrayListOf<Float>()
            for (kwh in it.kwh) {
                kwhList.add(kwh.toFloat() / it.scalekwh)
            }
            for (time in it.time) {
                timeList.add(time.toFloat() / it.scaletime)
            }
            // Pads each list with zeros up to the ten fixed categories (7 values get 3 zeros);
            // zeros show no label because both formatters skip y == 0, and longer lists are not
            // trimmed.
            if (kwhList.size < 10) {
                for (i in 0 until (10 - kwhList.size)) {
                    kwhList.add(0f)
                }
            }
            if (timeList.size < 10) {
                for (i in 0 until (10 - timeList.size)) {
                    timeList.add(0f)
                }
            }
            val aaSeriesElementOne = AASeriesElement()
                .name(ToastUtils.getString(R.string.device_info_data_timeenergy_two)) //设置系列名称
                .type(AAChartType.Column)
                .borderWidth(1)//设置描边线的宽度
                .color("#10E7FF") //设置系列颜色
                .borderColor("#10E7FF") //设置整个系列的描边颜色（应用于折线、散点、柱状、饼图等图表中的描边线）
                .data(
                    //数值数组
                    kwhList.toTypedArray()
                )
            // Right-aligned label shows the kWh magnitude by negating y, e.g. -125 becomes 125KWh.
            aaSeriesElementOne.dataLabels(
                AADataLabels()
                    .enabled(true)
                    .useHTML(true)
                    .allowOverlap(true)
                    .align(AAChartAlignType.Right)
                    .color("#FFFFFF")
                    .formatter("function () {\n     if(this.y != 0){\n            var s = - this.y + 'KWh';\n            return s ;\n        }\n    } ")
            )
            // Hours series shares the rows with the kWh series; under normal stacking its positive
            // values extend the other way from zero and are labelled y + 'h'.
            val aaSeriesElementTwo = AASeriesElement()
                .name(ToastUtils.getString(R.string.device_info_set_three)) //设置系列名称
                .type(AAChartType.Column)
                .borderWidth(1)//设置描边线的宽度
                .color("#4266FF") //设置系列颜色
                .borderColor("#4266FF") //设置整个系列的描边颜色（应用于折线、散点、柱状、饼图等图表中的描边线）
                .data(
                    timeList.toTypedArray()
                ).dataLabels(
                    AADataLabels()
                        .enabled(true)
                        .useHTML(true)
                        .allowOverlap(true)
                        .align(AAChartAlignType.Left)
                        .color("#FFFFFF")
                        .formatter("function () {\n         if(this.y != 0){\n            var s = this.y + 'h';\n            return s ;\n            }\n    } ")
                )
            // The range is made symmetric from the first kWh entry: kwhList[0] = -125 gives min
            // -125 and max 125, so both sides of zero span the same width; index 0 always exists
            // after padding, and a 0 entry makes min and max both 0.
            val maxY = -kwhList[0]
            val minY = kwhList[0]
            // Both hidden y-axes get the same range, the second placed on the opposite side.
            aaChartModel.yAxisArray(
                arrayOf(
                    AAYAxis().max(maxY).min(minY).visible(false),
                    AAYAxis().max(maxY).min(minY).opposite(true).visible(false)
                )
            ).series(
                arrayOf(aaSeriesElementOne, aaSeriesElementTwo)
            )
            // Redraws with the tooltip, axes and series changed above.
            mBind.cvHomeTwoLine.aa_refreshChartWithChartOptions(aaChartModel)
        }
    }

    override fun onRequestError(loadStatus: LoadStatus) {
        val apiName = loadStatus.apiName()
        when (apiName) {
            "getRankingList" -> {
            }
        }
    }

    /**
     * Initialized at construction, so it is ready before initView subscribes to it even though it
     * is declared later.
     */
    private val interval = Interval(2, TimeUnit.MINUTES, 2)

    /**
     * Set only by iniTooltip; reading it before configureAAChartModel has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var aaTooltip: AATooltip
    private fun configureAAChartModel(): AAOptions {
        // Must run first because the chain below passes aaTooltip into the options.
        iniTooltip()
        // Normal stacking places each row's kWh and hours on either side of zero, inverted turns
        // columns into horizontal bars, and the ten categories match the padding done in
        // onLoadRetry.
        return AAChartModel()
            .stacking(AAChartStackingType.Normal)
            .borderRadius(1)
            .aa_toAAOptions()
            .title(AATitle().text(""))
            .chart(
                AAChart()
                    .type(AAChartType.Column)
                    .backgroundColor(0)
                    .inverted(true)
            )
            .legend(AALegend().enabled(false))
            .xAxis(
                AAXAxis().visible(true)
                    .labels(AALabels().style(AAStyle().fontSize(10).color("#76808D")))
                    .lineWidth(0)
                    .categories(arrayOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "10"))
            )
            .tooltip(aaTooltip)
    }


    private fun iniTooltip() {
        // Only the look is set here; the formatter is attached per data update in onLoadRetry.
        aaTooltip = AATooltip()//提示框
        aaTooltip.apply {
            enabled = true
            useHTML(true)
            //点提示框对象里面的两个属性eg: 当提示框跟随手指移动时,此属性 followTouchMove 必须要为 true
            shared = false // 当这个属性为 false 时,透过坐标轴上的一个点会只显示离手指最近的那个point的提示信息; 当这个属性为 true 时就显示所有在这根坐标轴上的点的提示信息
            backgroundColor = "#2E4969"
            borderColor = "#2E4969"
            borderRadius = 4
            followTouchMove = true
            style = AAStyle().color("#C0C8D2").fontSize(12)
        }
    }


    override fun onResume() {
        super.onResume()
        // Re-applied on every resume so the status bar uses light icons while this page is shown.
        val mImmersionBar: ImmersionBar = ImmersionBar.with(this, false)
        mImmersionBar.statusBarDarkFont(false)
        mImmersionBar.init()
    }
}
