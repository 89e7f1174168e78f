/*
 * Wraps an EchartBean of time strings and named DataItem series whose values are kept as strings,
 * so numeric use needs parsing.
 */
package com.example.smartgencloud.data.response

data class DeviceEmsIncomeLogBean(
    var echart: EchartBean = EchartBean(),
) {
    data class EchartBean(
        var data: ArrayList<DataItem> = arrayListOf(),
        var times: ArrayList<String> = arrayListOf(),
    ) {
        data class DataItem(
            var data: ArrayList<String> = arrayListOf(),
            var name: String = "",
        )
    }
}
