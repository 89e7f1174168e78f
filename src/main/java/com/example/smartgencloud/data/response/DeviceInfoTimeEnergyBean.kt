package com.example.smartgencloud.data.response

data class DeviceInfoTimeEnergyBean(
    var echart: EchartBean? = null,
    var list: ArrayList<TimeEnergyBean>? = null,
) {
    data class EchartBean(
        var data: ArrayList<DataItem>? = null,
    ) {
        data class DataItem(
            var data: ArrayList<String>? = null,
            var name: String = "",
        )
    }

    class TimeEnergyBean
}
