package com.example.smartgencloud.data.response

data class HomeTwoChartDataBean(
    var date: String = "",
    var maxy: MaxyBean = MaxyBean(),
    var runkWh: ArrayList<String> = arrayListOf(),
    var runtime: ArrayList<String> = arrayListOf(),
) {
    data class MaxyBean(
        var maxy_kWh: String = "",
        var maxy_time: String = "",
    )
}
