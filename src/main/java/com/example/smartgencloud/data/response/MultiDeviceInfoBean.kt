package com.example.smartgencloud.data.response

data class MultiDeviceInfoBean(
    var glist: String = "",
)
