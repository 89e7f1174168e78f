// Stand-in for AAChartCore-Kotlin's option models (not served): plain holders of the chart options the code fills.
package com.github.aachartmodel.aainfographics.aaoptionsmodel

import com.github.aachartmodel.aainfographics.aachartcreator.AAChartType

enum class AAChartAxisType(val value: String) { Linear("linear"), Logarithmic("logarithmic"), Datetime("datetime"), Category("category") }

class AAStyle {
    var color: String? = null
    var fontSize: Number? = null
    fun color(prop: String) = apply { color = prop }
    fun fontSize(prop: Number) = apply { fontSize = prop }
}

class AATitle {
    var text: String? = null
    fun text(prop: String) = apply { text = prop }
}

class AALabels {
    var enabled: Boolean? = null
    var style: AAStyle? = null
    var format: String? = null
    fun enabled(prop: Boolean) = apply { enabled = prop }
    fun style(prop: AAStyle) = apply { style = prop }
    fun format(prop: String) = apply { format = prop }
}

class AALegend {
    var enabled: Boolean? = null
    var verticalAlign: String? = null
    fun enabled(prop: Boolean) = apply { enabled = prop }
    fun verticalAlign(prop: com.github.aachartmodel.aainfographics.aachartcreator.AAChartVerticalAlignType) =
        apply { verticalAlign = prop.value }
}

class AAMarker {
    var radius: Number? = null
    var symbol: String? = null
    var fillColor: String? = null
    var lineWidth: Number? = null
    var lineColor: String? = null
    fun radius(prop: Number) = apply { radius = prop }
    fun symbol(prop: String) = apply { symbol = prop }
    fun fillColor(prop: String) = apply { fillColor = prop }
    fun lineWidth(prop: Number) = apply { lineWidth = prop }
    fun lineColor(prop: String) = apply { lineColor = prop }
}

class AAChartEvents {
    /** JavaScript run when the chart has loaded. */
    var load: String? = null
    fun load(prop: String) = apply { load = prop }
}

class AAChart {
    var type: String? = null
    var backgroundColor: Any? = null
    var inverted: Boolean? = null
    var events: AAChartEvents? = null
    fun type(prop: AAChartType) = apply { type = prop.value }
    fun backgroundColor(prop: Any) = apply { backgroundColor = prop }
    fun inverted(prop: Boolean) = apply { inverted = prop }
    fun events(prop: AAChartEvents) = apply { events = prop }
}

class AATooltip {
    var enabled: Boolean? = null
    var shared: Boolean? = null
    var useHTML: Boolean? = null
    var backgroundColor: Any? = null
    var borderColor: String? = null
    var borderRadius: Number? = null
    var followTouchMove: Boolean? = null
    var style: AAStyle? = null
    var formatter: String? = null
    fun enabled(prop: Boolean) = apply { enabled = prop }
    fun shared(prop: Boolean) = apply { shared = prop }
    fun useHTML(prop: Boolean) = apply { useHTML = prop }
    fun backgroundColor(prop: Any) = apply { backgroundColor = prop }
    fun borderColor(prop: String) = apply { borderColor = prop }
    fun borderRadius(prop: Number) = apply { borderRadius = prop }
    fun followTouchMove(prop: Boolean) = apply { followTouchMove = prop }
    fun style(prop: AAStyle) = apply { style = prop }

    /** A JavaScript function that builds the tooltip text. */
    fun formatter(prop: String) = apply { formatter = prop }
}

class AADataLabels {
    var enabled: Boolean? = null
    var useHTML: Boolean? = null
    var allowOverlap: Boolean? = null
    var align: String? = null
    var color: String? = null
    var formatter: String? = null
    fun enabled(prop: Boolean) = apply { enabled = prop }
    fun useHTML(prop: Boolean) = apply { useHTML = prop }
    fun allowOverlap(prop: Boolean) = apply { allowOverlap = prop }
    fun align(prop: com.github.aachartmodel.aainfographics.aachartcreator.AAChartAlignType) = apply { align = prop.value }
    fun color(prop: String) = apply { color = prop }
    fun formatter(prop: String) = apply { formatter = prop }
}

class AAXAxis {
    var visible: Boolean? = null
    var categories: Array<String>? = null
    var type: String? = null
    var lineColor: String? = null
    var lineWidth: Number? = null
    var minTickInterval: Number? = null
    var labels: AALabels? = null
    fun visible(prop: Boolean) = apply { visible = prop }
    fun categories(prop: Array<String>) = apply { categories = prop }
    fun type(prop: AAChartAxisType) = apply { type = prop.value }
    fun lineColor(prop: String) = apply { lineColor = prop }
    fun lineWidth(prop: Number) = apply { lineWidth = prop }
    fun minTickInterval(prop: Number) = apply { minTickInterval = prop }
    fun labels(prop: AALabels) = apply { labels = prop }
}

class AAYAxis {
    var visible: Boolean? = null
    var title: AATitle? = null
    var min: Number? = null
    var max: Number? = null
    var opposite: Boolean? = null
    var gridLineColor: String? = null
    var gridLineWidth: Number? = null
    var labels: AALabels? = null
    fun visible(prop: Boolean) = apply { visible = prop }
    fun title(prop: AATitle) = apply { title = prop }
    fun min(prop: Number) = apply { min = prop }
    fun max(prop: Number) = apply { max = prop }
    fun opposite(prop: Boolean) = apply { opposite = prop }
    fun gridLineColor(prop: String) = apply { gridLineColor = prop }
    fun gridLineWidth(prop: Number) = apply { gridLineWidth = prop }
    fun labels(prop: AALabels) = apply { labels = prop }
}
