/*
 * OperateLogList rows of four non-null strings, empty by default, with an Int total.
 */
package com.example.smartgencloud.data.response

data class DeviceEmsOperateLogBean(
    var list: ArrayList<OperateLogList> = arrayListOf(),
    var total: Int = 0,
) {
    data class OperateLogList(
        var add_time: String = "",
        var cn: String = "",
        var user_id: String = "",
        var user_name: String = "",
    )
}
