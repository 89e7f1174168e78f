/*
 * A monitor list of DataBean rows, each with add, color, value and an Int valaction, beside
 * message, method, token and an Int monitorflag.
 */
package com.example.smartgencloud.data.response

data class DeviceMonitorStatusDataBean(
    var message: String = "",
    var method: String = "",
    var monitor: ArrayList<DataBean> = arrayListOf(),
    var monitorflag: Int = 0,
    var token: String = "",
) {
    data class DataBean(
        var add: String = "",
        var color: String = "",
        var valaction: Int = 0,
        var value: String = "",
    )
}
