package com.example.smartgencloud.data.response

data class MonitorRealTimeBean(
    var list: String = "",
    var title: String = "",
)
