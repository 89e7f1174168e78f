/*
 * DeviceData rows with an Int total; every property is non-null and defaults to empty or zero.
 */
package com.example.smartgencloud.data.response

data class CompanyDeviceBean(
    var list: ArrayList<DeviceData> = arrayListOf(),
    var total: Int = 0,
) {
    data class DeviceData(
        var gsimg: String = "",
        var gsname: String = "",
        var id: String = "",
        var roleid: Int = 0,
        var rolename: String = "",
        var token: String = "",
    )
}
