/*
 * A list of DeviceRepairData rows with an Int total.
 */
package com.example.smartgencloud.data.response

data class DeviceRepairBean(
    var list: ArrayList<DeviceRepairData> = arrayListOf(),
    var total: Int = 0,
)
