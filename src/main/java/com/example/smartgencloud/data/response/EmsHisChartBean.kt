package com.example.smartgencloud.data.response

data class EmsHisChartBean(
    var dateList: String? = null,
    var itemList: ArrayList<String>? = null,
)
