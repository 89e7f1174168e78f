/*
 * dateList may be null rather than empty, and series values are nullable Doubles, so single gaps
 * stay null.
 */
package com.example.smartgencloud.data.response

data class EmsHisChartBean(
    var dateList: ArrayList<String>? = null,
    var itemList: ArrayList<ItemData> = arrayListOf(),
) {
    /** One chart series: its item name and a value per date. */
    data class ItemData(
        var item: String = "",
        var value: ArrayList<Double?> = arrayListOf(),
    )
}
