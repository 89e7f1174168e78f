/*
 * Rows, an Int total, and site, which maps string keys to any value or null.
 */
package com.example.smartgencloud.data.response

data class DeviceEmsBean(
    var list: ArrayList<DeviceEmsInfoBean> = arrayListOf(),
    var total: Int = 0,
    var site: Map<String, Any?> = mapOf(),
)
