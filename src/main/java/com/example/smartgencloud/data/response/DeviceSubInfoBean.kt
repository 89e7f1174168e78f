/*
 * Wraps InfoBean rows, each of four non-null strings defaulting to empty.
 */
package com.example.smartgencloud.data.response

data class DeviceSubInfoBean(
    var list: ArrayList<InfoBean> = arrayListOf(),
) {
    data class InfoBean(
        var devicetoken: String = "",
        var id: String = "",
        var rolename: String = "",
        var userid: String = "",
    )
}
