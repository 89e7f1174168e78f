package com.example.smartgencloud.data.response

data class MultiDeviceStatus(
    var data: ArrayList<MultiInfo>? = null,
    var state: String = "",
) {
    data class MultiInfo(
        var itemslist: ArrayList<ItemslistItem>? = null,
        var alarmnum: Int = 0,
        var gsname: String = "",
        var gstoken: String = "",
        var status: String = "",
    ) {
        data class ItemslistItem(
            var item: String = "",
            var unit: String? = null,
            var value: String? = null,
        )
    }
}
