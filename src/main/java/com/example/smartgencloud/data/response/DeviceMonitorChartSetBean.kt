/*
 * Two levels of rows: each DataOneBean has a title and DataTwoBean children, and both levels share
 * add, item and the Int fields alarm, history and realtime.
 */
package com.example.smartgencloud.data.response

data class DeviceMonitorChartSetBean(
    var data: ArrayList<DataOneBean> = arrayListOf(),
    var state: String = "",
) {
    data class DataOneBean(
        var add: String = "",
        var alarm: Int = 0,
        var history: Int = 0,
        var item: String = "",
        var realtime: Int = 0,
        var list: ArrayList<DataTwoBean> = arrayListOf(),
        var title: String = "",
    ) {
        data class DataTwoBean(
            var add: String = "",
            var alarm: Int = 0,
            var history: Int = 0,
            var item: String = "",
            var realtime: Int = 0,
        )
    }
}
