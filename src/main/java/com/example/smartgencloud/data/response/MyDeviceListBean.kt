/*
 * Pairs an Int id with a gsname string, zero and empty by default.
 */
package com.example.smartgencloud.data.response

data class MyDeviceListBean(
    var id: Int = 0,
    var gsname: String = "",
)
