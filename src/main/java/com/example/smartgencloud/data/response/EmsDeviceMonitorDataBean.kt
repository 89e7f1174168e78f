/*
 * method and token strings with MonitorItemBean rows, each pairing a protocolId and an Int
 * deviceId with value and color.
 */
package com.example.smartgencloud.data.response

data class EmsDeviceMonitorDataBean(
    var method: String = "",
    var monitor: ArrayList<MonitorItemBean> = arrayListOf(),
    var token: String = "",
) {
    data class MonitorItemBean(
        var color: String = "",
        var protocolId: String = "",
        var value: String = "",
        var deviceId: Int = 0,
    )
}
