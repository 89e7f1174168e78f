/*
 * MultiInfo entries keep itemslist as a LinkedHashMap, so iteration follows insertion order; in
 * each ItemslistItem unit and value may be null and max is a Float.
 */
package com.example.smartgencloud.data.response

data class MultiDeviceStatus(
    var data: ArrayList<MultiInfo> = arrayListOf(),
    var state: String = "",
) {
    data class MultiInfo(
        var itemslist: LinkedHashMap<String, ItemslistItem> = linkedMapOf(),
        var alarmnum: Int = 0,
        var gsname: String = "",
        var gstoken: String = "",
        var status: Int = 0,
    ) {
        data class ItemslistItem(
            var add: String = "",
            var item: String = "",
            var max: Float = 0f,
            var unit: String? = null,
            var value: String? = null,
        )
    }
}
