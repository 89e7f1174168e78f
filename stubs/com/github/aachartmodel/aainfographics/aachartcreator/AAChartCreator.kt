// Stand-in for AAChartCore-Kotlin's chart creator (not served): options, series, type names, and a chart view that keeps what it was given.
package com.github.aachartmodel.aainfographics.aachartcreator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAChart
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AADataLabels
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AALegend
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAMarker
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AATitle
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AATooltip
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAXAxis
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAYAxis

enum class AAChartType(val value: String) { Column("column"), Bar("bar"), Area("area"), Line("line"), Spline("spline"), Pie("pie") }

enum class AAChartAlignType(val value: String) { Left("left"), Center("center"), Right("right") }

enum class AAChartVerticalAlignType(val value: String) { Top("top"), Middle("middle"), Bottom("bottom") }

enum class AAChartStackingType(val value: String) { False(""), Normal("normal"), Percent("percent") }

enum class AAChartSymbolType(val value: String) { Circle("circle"), Square("square"), Diamond("diamond"), Triangle("triangle") }

class AASeriesElement {
    var type: String? = null
    var name: String? = null
    var color: String? = null
    var lineWidth: Number? = null
    var borderWidth: Number? = null
    var borderColor: String? = null
    var marker: AAMarker? = null
    var dataLabels: AADataLabels? = null
    var yAxis: Int? = null
    var data: Array<out Any?>? = null
    fun type(prop: AAChartType) = apply { type = prop.value }
    fun name(prop: String) = apply { name = prop }
    fun color(prop: String) = apply { color = prop }
    fun lineWidth(prop: Number) = apply { lineWidth = prop }
    fun borderWidth(prop: Number) = apply { borderWidth = prop }
    fun borderColor(prop: String) = apply { borderColor = prop }
    fun marker(prop: AAMarker) = apply { marker = prop }
    fun dataLabels(prop: AADataLabels) = apply { dataLabels = prop }
    fun yAxis(prop: Int) = apply { yAxis = prop }
    fun data(prop: Array<out Any?>) = apply { data = prop }
}

/** All the options of one chart. */
class AAOptions {
    var chart: AAChart? = null
    var title: AATitle? = null
    var tooltip: AATooltip? = null
    var legend: AALegend? = null
    var xAxis: AAXAxis? = null
    var yAxis: AAYAxis? = null
    var yAxisArray: Array<AAYAxis>? = null
    var series: Array<out Any>? = null

    /** Stacking and column corner radius of the series, when built from an [AAChartModel]. */
    var stacking: String? = null
    var borderRadius: Number? = null
    fun chart(prop: AAChart) = apply { chart = prop }
    fun title(prop: AATitle) = apply { title = prop }
    fun tooltip(prop: AATooltip) = apply { tooltip = prop }
    fun legend(prop: AALegend) = apply { legend = prop }
    fun xAxis(prop: AAXAxis) = apply { xAxis = prop }
    fun yAxis(prop: AAYAxis) = apply { yAxis = prop }
    fun yAxisArray(prop: Array<AAYAxis>) = apply { yAxisArray = prop }
    fun series(prop: Array<out Any>) = apply { series = prop }
}

/** The short form of a chart's settings; turned into options with [aa_toAAOptions]. */
class AAChartModel {
    var stacking: String? = null
    var borderRadius: Number? = null
    fun stacking(prop: AAChartStackingType) = apply { stacking = prop.value }
    fun borderRadius(prop: Number) = apply { borderRadius = prop }
}

fun AAChartModel.aa_toAAOptions(): AAOptions = AAOptions().also {
    // Here the options get only an empty chart plus the model's stacking and corner radius as
    // plain fields; AAChartCore-Kotlin copies the model's other settings too and puts stacking and
    // corner radius in the plot options.
    it.chart = AAChart()
    it.stacking = stacking
    it.borderRadius = borderRadius
}

/** The chart view. Drawing is done by a web renderer in the real library; this one keeps the options it was given. */
open class AAChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /** The options last drawn, refreshed or updated. */
    var options: AAOptions? = null
        private set

    /** How many times the chart was drawn or refreshed. */
    var drawCount = 0
        private set

    fun aa_drawChartWithChartOptions(chartOptions: AAOptions) {
        options = chartOptions
        drawCount++
        invalidate()
    }

    fun aa_refreshChartWithChartOptions(chartOptions: AAOptions) = aa_drawChartWithChartOptions(chartOptions)

    fun aa_updateChartWithOptions(chartOptions: AAOptions, redraw: Boolean) {
        options = chartOptions
        if (redraw) drawCount++
        invalidate()
    }
}
