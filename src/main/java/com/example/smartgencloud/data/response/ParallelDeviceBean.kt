/*
 * ParallelDeviceInfoBean rows with an Int total; in each row daiji and yunxing are Ints while
 * baojing, lixian and shuliang are strings, and perms is a string list.
 */
package com.example.smartgencloud.data.response

data class ParallelDeviceBean(
    var list: ArrayList<ParallelDeviceInfoBean> = arrayListOf(),
    var total: Int = 0,
) {
    data class ParallelDeviceInfoBean(
        var baojing: String = "",
        var daiji: Int = 0,
        var lixian: String = "",
        var masterid: String = "",
        var matoken: String = "",
        var mmimg: String = "",
        var mmtype: String = "",
        var name: String = "",
        var perms: ArrayList<String> = arrayListOf(),
        var shuliang: String = "",
        var yunxing: Int = 0,
    )
}
