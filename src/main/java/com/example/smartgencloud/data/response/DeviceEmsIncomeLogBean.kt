package com.example.smartgencloud.data.response

data class DeviceEmsIncomeLogBean(
    var echart: EchartBean = EchartBean(),
) {
    data class EchartBean(
        var data: ArrayList<DataItem> = arrayListOf(),
    ) {
        data class DataItem(
            var data: ArrayList<String> = arrayListOf(),
            var name: String = "",
        )
    }
}
