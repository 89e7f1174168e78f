/*
 * Rows in both lists carry an Int deviceId, the only field they share; a MonitorValue's value may
 * be null, while status and flowState default to zero.
 */
package com.example.smartgencloud.data.response

/** A site's "monitorStatus" frame: each device's status and flow state, and its monitored values. */
data class EmsDeviceMonitorStatusBean(
    var monitor: ArrayList<MonitorValue> = arrayListOf(),
    var status: ArrayList<DeviceStatus> = arrayListOf(),
) {
    data class DeviceStatus(
        var deviceId: Int = 0,
        var status: Int = 0,
        var flowState: Int = 0,
    )

    data class MonitorValue(
        var deviceId: Int = 0,
        var protocolId: String = "",
        var value: String? = null,
    )
}
