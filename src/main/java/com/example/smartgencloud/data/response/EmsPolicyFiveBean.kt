/*
 * add_time and user_name strings with two Int codes, cltype and type.
 */
package com.example.smartgencloud.data.response

data class EmsPolicyFiveBean(
    var add_time: String = "",
    var cltype: Int = 0,
    var type: Int = 0,
    var user_name: String = "",
)
