package com.example.smartgencloud.data.response

data class DeviceListBean(
    var data: DataBean? = null,
    var list: ArrayList<ListItem>? = null,
) {
    data class DataBean(
        var list: ArrayList<ListItem>? = null,
        var total: String = "",
    )

    data class ListItem(
        var alarmnum: Int = 0,
        var status: String = "",
    )
}
