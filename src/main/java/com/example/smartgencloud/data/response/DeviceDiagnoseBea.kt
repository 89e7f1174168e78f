package com.example.smartgencloud.data.response

data class DeviceDiagnoseBea(
    var score: String = "",
    var runList: ArrayList<DataList>? = null,
    var itemList: ArrayList<DataList>? = null,
) {
    data class DataList(
        var item: String = "",
        var value: String = "",
        var range: String = "",
        var unit: String = "",
    )
}
