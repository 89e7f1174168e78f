/*
 * alarm and hisalarm share HisAlarmBean rows; in each row starttime and endtime may be null while
 * the other strings default to empty.
 */
package com.example.smartgencloud.data.response

data class DeviceMonitorAlarmBean(
    var alarm: ArrayList<HisAlarmBean> = arrayListOf(),
    var hisalarm: ArrayList<HisAlarmBean> = arrayListOf(),
) {
    data class HisAlarmBean(
        var alarm: String = "",
        var color: String = "",
        var endtime: String? = null,
        var item: String = "",
        var starttime: String? = null,
    )
}
