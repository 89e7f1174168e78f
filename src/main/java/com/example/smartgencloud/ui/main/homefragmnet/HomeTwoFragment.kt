/*
 * Shows energy and run time together in one chart. The kWh values are drawn as columns on one
 * y-axis and the hours as a line on a second axis on the opposite side. initView builds the base
 * chart options once and draws them, and each later chart emission rewrites the axes and series on
 * that same options object before refreshing the view. A timer started in initObserver calls
 * onLoadRetry on each tick while the stored login flag is true and the parent fragment is resumed,
 * and lazyLoadData makes the first call. Request failures switch the page to its error state.
 */
package com.example.smartgencloud.ui.main.homefragmnet

import android.os.Bundle
import androidx.fragment.app.Fragment
import storage.KeyValueStore
import com.drake.interval.Interval
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseFragment
import com.example.smartgencloud.databinding.FragmentHomeTwoBinding
import com.example.smartgencloud.ui.main.homefragmnet.viewmodel.HomeFragmentViewModel
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartSymbolType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartType
import com.github.aachartmodel.aainfographics.aachartcreator.AAOptions
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAChart
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAChartAxisType
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AALabels
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AALegend
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAMarker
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

class HomeTwoFragment(fragment: Fragment)  : BaseFragment<HomeFragmentViewModel, FragmentHomeTwoBinding>()
    {
        /**
         * This holds the parent fragment, which is used only to gate the timer. newInstance passes
         * it to the constructor; when the system recreates this fragment, the attached parent is used.
         */
        var mFragment: Fragment
        init {
            mFragment = fragment
        }
        /**
         * The framework re-creates fragments through a public no-argument constructor. This one
         * passes a fresh, unattached Fragment so the class can still be built, and initObserver
         * prefers the real parentFragment over it.
         */
        constructor() : this(Fragment())
        private var isFirst = true

        // Refreshes the chart every 2 minutes
        private val interval = Interval(2, TimeUnit.MINUTES, 2)

        override fun initView(savedInstanceState: Bundle?) {
            // The title joins two string resources with no separator between them. The first one
            // is also the name of the kWh column series, so changing that resource changes both.
            mBind.tvHomeTwoTitle.text = ToastUtils.getString(R.string.device_info_data_timeenergy_two) + ToastUtils.getString(R.string.device_info_data_timeenergy_four)
            aaChartModel = configureAAChartModel()
            mBind.cvHomeTwoLine.aa_drawChartWithChartOptions(aaChartModel)
        }
        /**
         * onLoadRetry adds axes and series to this same object, so the title, tooltip and legend
         * settings that initView stores here carry over into every refresh.
         */
        var aaChartModel = AAOptions()
        /**
         * The shared tooltip formatter reads points[0] as kWh and points[1] as hours, which
         * matches the series order set in onLoadRetry. Reordering the series there would swap the
         * units shown. For example, a point at x "08:00" with values 12.5 and 3 renders the x
         * value, then a cyan dot with the series name and 12.5kWh, then a blue dot with the series
         * name and 3h.
         */
        private fun configureAAChartModel(): AAOptions {
            return AAOptions()
                .title(
                    AATitle().text("")
                )
                .chart(
                    AAChart()
                        .backgroundColor(0)

                )
                .tooltip(
                    AATooltip()
                        .backgroundColor("#2E4969")
                        .borderColor("#2E4969")
                        .borderRadius(4)
                        .style(AAStyle().color("#C0C8D2").fontSize(12))
                        .followTouchMove(true)
                        .useHTML(true)
                        .shared(true)
                        .formatter("function () {\n" +
                                "        var s = this.x+ '<br/>';\n" +
                                "        let colorDot1 = '<span style=\\\"' + 'color:#10E7FF; font-size:12px\\\"' + '>●</span> ';\n" +
                                "        let colorDot2 = '<span style=\\\"' + 'color:#4266FF; font-size:12px\\\"' + '>●</span> ';\n" +
                                "        let s1 = colorDot1  + this.points[0].series.name + ': ' + this.points[0].y + 'kWh' + '<br/>';\n" +
                                "        let s2 =  colorDot2 + this.points[1].series.name + ': ' + this.points[1].y + 'h';\n" +
                                "        s += s1 + s2;\n" +
                                "        return s;\n" +
                                "    }")
                ) .legend(
                    AALegend()
                          .enabled(false)
                )
        }


        /**
         * life(this) ties the timer to this fragment's lifecycle. The resumed check uses
         * parentFragment when it is attached at the moment initObserver runs, and falls back to
         * mFragment only when it is null.
         */
        override fun initObserver() {
            // Reload only while logged in and only while the parent fragment is resumed
            interval.subscribe {
                logWarn("HomeTwoFragment","定时任务")
                // The login flag is read on each tick rather than once at subscription, so logging
                // in or out takes effect on the next period without restarting the timer.
                if (KeyValueStore.getDefault().getBoolean("isLogin", false)) {
                    onLoadRetry()
                }
            }.start().life(this).onlyResumed(parentFragment ?: mFragment)
        }

        override fun lazyLoadData() {
            onLoadRetry()
            isFirst = false
        }
        override fun onLoadRetry() {
            // This does not request data itself. It registers an observer on twoChart with this
            // fragment as owner, so the chart updates only when the view model publishes a value.
            // If twoChart is null, nothing happens.
            mViewModel.twoChart?.observe(this){
                    showSuccessUi()
                    val aaXAxis = AAXAxis()
                        .visible(true)
                        .categories(it.date)
                        .type(AAChartAxisType.Datetime)
                        .minTickInterval(4)
                        .lineColor("#6F7783")
                    // This axis is scaled from 0 to maxy_time and drawn on the opposite side. It
                    // becomes index 1 in yAxisArray below.
                    val aaYAxis1 = AAYAxis()
                        .visible(true)
                        .labels(AALabels().enabled(true).style(AAStyle().color("#76808D").fontSize(10)))
                        .title(AATitle().text(""))
                        .min(0)
                        .gridLineColor("#243449")
                        .gridLineWidth(1)
                        .max(it.maxy.maxy_time)
                        .opposite(true)
                    // This axis is scaled from 0 to maxy_kWh and is placed first in yAxisArray, so
                    // it is axis index 0.
                    val aaYAxis2 = AAYAxis()
                        .visible(true)
                        .title(AATitle().text(""))
                        .min(0)
                        .gridLineColor("#76808D")
                        .gridLineWidth(1)
                        .max(it.maxy.maxy_kWh)
                        .labels(AALabels().enabled(true).style(AAStyle().color("#6F7783").fontSize(10)).format("{value:.,0f}"))


                    // Series indexes point into yAxisArray. The runkWh columns use yAxis(0), which
                    // is aaYAxis2 with the kWh maximum, and the runtime line uses yAxis(1), which
                    // is aaYAxis1 with the time maximum. For example, with maxy_kWh 50 and
                    // maxy_time 24, the columns scale to 0–50 and the line to 0–24.
                    aaChartModel.xAxis(aaXAxis)
                        .series(arrayOf(
                            AASeriesElement()
                                .type(AAChartType.Column)
                                .color("#10E7FF")
                                .borderColor("#10E7FF")
                                .name(ToastUtils.getString(R.string.device_info_data_timeenergy_two))
                                .yAxis(0)
                                .data(it.runkWh.toTypedArray()),
                            AASeriesElement()
                                .type(AAChartType.Line)
                                .color("#4266FF")
                                .marker(AAMarker().symbol(AAChartSymbolType.Circle.value).fillColor("#4266FF").radius(2).lineWidth(3).lineColor("#4266FF"))
                                .name(ToastUtils.getString(R.string.device_info_set_three))
                                .yAxis(1)
                                .data(it.runtime.toTypedArray()),
                        ))
                        .yAxisArray(arrayOf(
                            aaYAxis2,
                            aaYAxis1
                           ))
                    // Redraws the existing chart view with the updated shared options.
                    mBind.cvHomeTwoLine.aa_refreshChartWithChartOptions(aaChartModel)
            }

        }

        override fun onRequestError(loadStatus: LoadStatus) {
            // Every load failure shows the error UI, whatever the status carries.
            showErrorUi()
        }

        override fun onResume() {
            super.onResume()
            // Reapplied on every resume to give light status-bar text over this page.
            ImmersionBar.with(this, false).apply {
                statusBarDarkFont(false)
                init()
            }
        }






        companion object {
            /**
             * Passes the hosting fragment so the timer can fall back to it when parentFragment is
             * null.
             */
            fun newInstance(fragment: Fragment): HomeTwoFragment {
                return HomeTwoFragment(fragment)
            }
        }

    }
