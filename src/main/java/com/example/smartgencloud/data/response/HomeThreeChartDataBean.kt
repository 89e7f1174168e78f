package com.example.smartgencloud.data.response

data class HomeThreeChartDataBean(
    var kwhname: Array<String>? = null,
    var timename: Array<String>? = null,
    var kwh: ArrayList<Float>? = null,
    var time: ArrayList<Float>? = null,
    var scalekwh: Float = 1f,
    var scaletime: Float = 1f,
)
