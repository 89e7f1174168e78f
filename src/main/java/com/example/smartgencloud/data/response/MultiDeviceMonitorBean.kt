/*
 * Header strings plus MonitorItem rows, where add is non-null and value may be null.
 */
package com.example.smartgencloud.data.response

data class MultiDeviceMonitorBean(
    var message: String = "",
    var method: String = "",
    var monitor: ArrayList<MonitorItem> = arrayListOf(),
    var token: String = "",
) {
    data class MonitorItem(
        var add: String = "",
        var value: String? = null,
    )
}
