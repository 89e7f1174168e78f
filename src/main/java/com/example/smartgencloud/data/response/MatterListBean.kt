/*
 * ListData rows with an Int total; in each row gsimg and gsname may be null, and status is an Int
 * defaulting to zero.
 */
package com.example.smartgencloud.data.response

data class MatterListBean(
    var list: ArrayList<ListData> = arrayListOf(),
    var total: Int = 0,
) {
    data class ListData(
        var addtime: String = "",
        var cuserid: String = "",
        var gsimg: String? = null,
        var gsname: String? = null,
        var id: String = "",
        var ruserid: String = "",
        var status: Int = 0,
    )
}
