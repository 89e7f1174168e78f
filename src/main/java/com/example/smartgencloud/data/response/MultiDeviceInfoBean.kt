/*
 * glist is a list of Ints; the rest are strings, empty by default.
 */
package com.example.smartgencloud.data.response

data class MultiDeviceInfoBean(
    var glist: ArrayList<Int> = arrayListOf(),
    var name: String = "",
    var mmimg: String = "",
    var subcode: String = "",
    var concode: String = "",
)
