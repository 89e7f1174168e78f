package com.example.smartgencloud.data.response

data class DeviceMonitorAlarmBean(
    var alarm: ArrayList<HisAlarmBean>? = null,
    var hisalarm: ArrayList<HisAlarmBean>? = null,
) {
    data class HisAlarmBean(
        var alarm: String = "",
        var color: String = "",
        var endtime: String? = null,
        var item: String = "",
        var starttime: String? = null,
    )
}
