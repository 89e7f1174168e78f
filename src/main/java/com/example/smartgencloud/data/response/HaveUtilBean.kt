/*
 * Strings throughout except max, a Float defaulting to zero.
 */
package com.example.smartgencloud.data.response

data class HaveUtilBean(
    var add: String = "",
    var state: String = "",
    var item: String = "",
    var itemkey: String = "",
    var max: Float = 0f,
    var unit: String = "",
    var value: String = "",
)
