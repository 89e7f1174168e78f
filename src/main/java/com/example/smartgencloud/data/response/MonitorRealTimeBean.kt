/*
 * A title with rows of DeviceMonitorRealTimeBean's nested MonitorRealTimeDataBean type.
 */
package com.example.smartgencloud.data.response

data class MonitorRealTimeBean(
    var list: ArrayList<DeviceMonitorRealTimeBean.MonitorRealTimeDataBean> = arrayListOf(),
    var title: String = "",
)
