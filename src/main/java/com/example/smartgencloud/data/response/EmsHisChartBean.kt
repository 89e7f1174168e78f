package com.example.smartgencloud.data.response

data class EmsHisChartBean(
    var dateList: ArrayList<String>? = null,
    var itemList: ArrayList<String> = arrayListOf(),
)
