/*
 * left, total and used are strings in a nested DataBean, beside info and state.
 */
package com.example.smartgencloud.data.response

data class TrafficDataBean(
    var data: DataBean = DataBean(),
    var info: String = "",
    var state: String = "",
) {
    data class DataBean(
        var left: String = "",
        var total: String = "",
        var used: String = "",
    )
}
