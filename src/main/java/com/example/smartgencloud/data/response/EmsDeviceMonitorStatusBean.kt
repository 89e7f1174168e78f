package com.example.smartgencloud.data.response

data class EmsDeviceMonitorStatusBean(
    var monitor: String = "",
    var status: String = "",
)
