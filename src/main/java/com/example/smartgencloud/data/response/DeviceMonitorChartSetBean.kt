package com.example.smartgencloud.data.response

data class DeviceMonitorChartSetBean(
    var data: ArrayList<DataOneBean>? = null,
    var state: String = "",
) {
    data class DataOneBean(
        var add: String = "",
        var alarm: Int = 0,
        var history: Int = 0,
        var item: String = "",
        var realtime: Int = 0,
        var list: ArrayList<ListItem>? = null,
        var title: String = "",
    ) {
        data class ListItem(
            var add: String = "",
            var alarm: Int = 0,
            var history: Int = 0,
            var realtime: Int = 0,
        )
    }
}
