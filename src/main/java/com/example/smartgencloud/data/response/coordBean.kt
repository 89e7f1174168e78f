/*
 * Holds x and y sets of address, default, max, min and unit strings, plus id, valaction and
 * isshow, the only Int.
 */
package com.example.smartgencloud.data.response

data class coordBean(
    var id: String = "",
    var isshow: Int = 0,
    var xaddress: String = "",
    var xdefault: String = "",
    var yaddress: String = "",
    var ydefault: String = "",
    var valaction: String = "",
    var xmax: String = "",
    var xmin: String = "",
    var xunit: String = "",
    var ymax: String = "",
    var ymin: String = "",
    var yunit: String = "",
)
