/*
 * Mirrors ApiResponse's code, data and msg fields, but as a class of its own, with code zero and
 * data an empty list by default.
 */
package com.example.smartgencloud.data.response

data class MaintainBean(
    var code: Int = 0,
    var data: ArrayList<MaintainDataBean> = arrayListOf(),
    var msg: String = "",
) {
    /**
     * All twenty-one fields are non-null strings, those named day or hours included, so arithmetic
     * on them needs parsing first.
     */
    data class MaintainDataBean(
        var aheadday: String = "",
        var aheadhours: String = "",
        var cycleday: String = "",
        var cyclehours: String = "",
        var cycleid: String = "",
        var cyclename: String = "",
        var cyclestatus: String = "",
        var id: String = "",
        var itemid: String = "",
        var itemname: String = "",
        var itemstatus: String = "",
        var model: String = "",
        var nextday: String = "",
        var nexthours: String = "",
        var project: String = "",
        var realday: String = "",
        var realhours: String = "",
        var recentday: String = "",
        var recenthours: String = "",
        var remark: String = "",
        var time: String = "",
    )
}
