/*
 * Each DataItem names an item and lists PointBean pairs of a date string and a Float rate that
 * defaults to zero.
 */
package com.example.smartgencloud.data.response

data class DeviceMonitorHisDataBean(
    var data: ArrayList<DataItem> = arrayListOf(),
    var info: String = "",
    var state: String = "",
) {
    data class DataItem(
        var item: String = "",
        var point: ArrayList<PointBean> = arrayListOf(),
    ) {
        data class PointBean(
            var date: String = "",
            var rate: Float = 0f,
        )
    }
}
