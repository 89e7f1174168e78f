package com.example.smartgencloud.data.response

data class DeviceMonitorHisDataBean(
    var data: ArrayList<DataItem> = arrayListOf(),
    var info: String = "",
    var state: Int = 0,
) {
    data class DataItem(
        var item: String = "",
        var point: String = "",
    )
}
