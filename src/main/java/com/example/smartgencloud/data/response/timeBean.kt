/*
 * Pairs an Int id with a time string.
 */
package com.example.smartgencloud.data.response

data class timeBean(
    var id: Int = 0,
    var time: String = "",
)
