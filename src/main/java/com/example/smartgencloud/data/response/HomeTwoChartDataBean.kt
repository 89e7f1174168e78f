/*
 * date strings in an array, runkWh and runtime as string lists, and a MaxyBean of two Floats
 * defaulting to zero.
 */
package com.example.smartgencloud.data.response

data class HomeTwoChartDataBean(
    var date: Array<String> = arrayOf(),
    var maxy: MaxyBean = MaxyBean(),
    var runkWh: ArrayList<String> = arrayListOf(),
    var runtime: ArrayList<String> = arrayListOf(),
) {
    data class MaxyBean(
        var maxy_kWh: Float = 0f,
        var maxy_time: Float = 0f,
    )
}
