package com.example.smartgencloud.data.response

data class HomeTwoChartDataBean(
    var date: String = "",
    var maxy: MaxyBean? = null,
    var runkWh: ArrayList<String>? = null,
    var runtime: ArrayList<String>? = null,
) {
    data class MaxyBean(
        var maxy_kWh: String = "",
        var maxy_time: String = "",
    )
}
