/*
 * Shaped like DeviceEmsOperateLogBean but keyed addtime, name and userid, so rows of the two are
 * not interchangeable.
 */
package com.example.smartgencloud.data.response

data class DeviceInfoOperateLogBean(
    var list: ArrayList<OperateLogList> = arrayListOf(),
    var total: Int = 0,
) {
    data class OperateLogList(
        var addtime: String = "",
        var cn: String = "",
        var name: String = "",
        var userid: String = "",
    )
}
