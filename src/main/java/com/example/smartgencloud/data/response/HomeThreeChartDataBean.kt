/*
 * String arrays plus Float lists for kwh and time; scalekwh and scaletime default to one, not
 * zero.
 */
package com.example.smartgencloud.data.response

data class HomeThreeChartDataBean(
    var kwhname: Array<String> = arrayOf(),
    var timename: Array<String> = arrayOf(),
    var kwh: ArrayList<Float> = arrayListOf(),
    var time: ArrayList<Float> = arrayListOf(),
    var scalekwh: Float = 1f,
    var scaletime: Float = 1f,
)
