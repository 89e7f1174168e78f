package com.example.smartgencloud.data.response

data class DeviceEmsBean(
    var list: String = "",
    var site: String = "",
)
