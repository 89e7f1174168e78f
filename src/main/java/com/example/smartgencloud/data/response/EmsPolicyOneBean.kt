/*
 * change is an Int and the ids are non-null strings; month_cn, the names and time_stamp may be
 * null.
 */
package com.example.smartgencloud.data.response

data class EmsPolicyOneBean(
    var change: Int = 0,
    var id: String = "",
    var month_cn: String? = null,
    var price_id: String = "",
    var price_name: String? = null,
    var time_id: String = "",
    var time_name: String? = null,
    var time_stamp: String? = null,
)
