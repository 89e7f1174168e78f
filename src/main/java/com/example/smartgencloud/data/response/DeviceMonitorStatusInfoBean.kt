/*
 * data is a LinkedHashMap, so its UtilBean values iterate in insertion order; each UtilBean has a
 * Float max defaulting to zero.
 */
package com.example.smartgencloud.data.response

data class DeviceMonitorStatusInfoBean(
    var data: LinkedHashMap<String, UtilBean> = linkedMapOf(),
    var info: String = "",
    var state: String = "",
) {
    data class UtilBean(
        var act: String = "",
        var add: String = "",
        var item: String = "",
        var max: Float = 0f,
        var unit: String = "",
    )
}
