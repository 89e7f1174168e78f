/*
 * A score string and two lists, runList and itemList, that share the four-string DataList row
 * type.
 */
package com.example.smartgencloud.data.response

data class DeviceDiagnoseBea(
    var score: String = "",
    var runList: ArrayList<DataList> = arrayListOf(),
    var itemList: ArrayList<DataList> = arrayListOf(),
) {
    data class DataList(
        var item: String = "",
        var value: String = "",
        var range: String = "",
        var unit: String = "",
    )
}
