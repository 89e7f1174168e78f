package com.example.smartgencloud.data.response

data class DeviceRepairBean(
    var list: ArrayList<String> = arrayListOf(),
)
