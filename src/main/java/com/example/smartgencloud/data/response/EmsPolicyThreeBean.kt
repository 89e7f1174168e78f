/*
 * Buy and sell strings for pointed, peak, flat and valley, plus the Ints change and price_id; only
 * time_stamp may be null.
 */
package com.example.smartgencloud.data.response

data class EmsPolicyThreeBean(
    var change: Int = 0,
    var flat_buy: String = "",
    var flat_sell: String = "",
    var id: String = "",
    var name: String = "",
    var peak_buy: String = "",
    var peak_sell: String = "",
    var pointed_buy: String = "",
    var pointed_sell: String = "",
    var price_id: Int = 0,
    var time_stamp: String? = null,
    var valley_buy: String = "",
    var valley_sell: String = "",
)
