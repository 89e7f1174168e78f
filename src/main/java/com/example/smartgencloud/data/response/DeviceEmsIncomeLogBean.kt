package com.example.smartgencloud.data.response

data class DeviceEmsIncomeLogBean(
    var echart: EchartBean? = null,
) {
    data class EchartBean(
        var data: ArrayList<DataItem>? = null,
    ) {
        data class DataItem(
            var data: ArrayList<String>? = null,
            var name: String = "",
        )
    }
}
