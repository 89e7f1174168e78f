package com.example.smartgencloud.data.response

data class DeviceAddBean(
    var id: Int = 0,
    var name: String = "",
    var checked: Boolean = false,
)
