package com.example.smartgencloud.data.response

/** An entry of a screen's menu (built by the screen, not sent by the server): title, icon and alarm badge. */
data class DeviceInfoAlarmData(
    var tilte: String = "",
    var icNav: Int = 0,
    var alarm: Int = 0,
    var alarmnumber: String = "",
)
