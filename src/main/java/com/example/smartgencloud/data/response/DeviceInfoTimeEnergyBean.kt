/*
 * Holds an EchartBean of time strings and named string series, plus TimeEnergyBean rows of date,
 * runtime and energy strings; these nested types are distinct from DeviceEmsIncomeLogBean's.
 */
package com.example.smartgencloud.data.response

data class DeviceInfoTimeEnergyBean(
    var echart: EchartBean = EchartBean(),
    var list: ArrayList<TimeEnergyBean> = arrayListOf(),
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

    data class TimeEnergyBean(
        var date: String = "",
        var runtime: String = "",
        var energy: String = "",
    )
}
