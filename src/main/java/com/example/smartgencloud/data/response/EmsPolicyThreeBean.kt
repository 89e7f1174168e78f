package com.example.smartgencloud.data.response

data class EmsPolicyThreeBean(
    var change: Int = 0,
    var flat_buy: String? = null,
    var flat_sell: String? = null,
    var id: String = "",
    var peak_buy: String = "",
    var peak_sell: String? = null,
    var pointed_buy: String = "",
    var pointed_sell: String = "",
    var price_id: String = "",
    var valley_buy: String? = null,
    var valley_sell: String? = null,
)
