/*
 * data nests DeviceInfoBean rows with a total, while the outer list holds ListItem rows of Int
 * alarmnum and status.
 */
package com.example.smartgencloud.data.response

data class DeviceListBean(
    var data: DataBean = DataBean(),
    var list: ArrayList<ListItem> = arrayListOf(),
) {
    data class DataBean(
        var list: ArrayList<DeviceInfoBean> = arrayListOf(),
        var total: Int = 0,
    )

    data class ListItem(
        var alarmnum: Int = 0,
        var status: Int = 0,
    )
}
