/*
 * Only state is a property; MonitorRealTimeDataBean is a nested type that MonitorRealTimeBean
 * lists, not a field here.
 */
package com.example.smartgencloud.data.response

data class DeviceMonitorRealTimeBean(
    var state: String = "",
) {
    data class MonitorRealTimeDataBean(
        var add: String = "",
        var itemadd: String = "",
        var value: String = "",
        var item: String = "",
        var unit: String = "",
        var valaction: Int = 0,
    )
}
