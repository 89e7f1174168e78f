/*
 * EmsAlarmItemData rows with an Int total; each row holds its own list of item and point pairs,
 * and start_time and type_cn may be null while end_time defaults to empty.
 */
package com.example.smartgencloud.data.response

data class DeviceEmsAlarmBean(
    var list: ArrayList<EmsAlarmItemData> = arrayListOf(),
    var total: Int = 0,
) {
    data class EmsAlarmItemData(
        var data: ArrayList<DataItem> = arrayListOf(),
        var device_name: String = "",
        var end_time: String = "",
        var id: String = "",
        var info: String = "",
        var protocol_cn: String = "",
        var start_time: String? = null,
        var state: String = "",
        var type_cn: String? = null,
    ) {
        data class DataItem(
            var item: String = "",
            var point: String = "",
        )
    }
}
