/*
 * Pairs a cn string with an Int id.
 */
package com.example.smartgencloud.data.response

data class tacticBean(
    var cn: String = "",
    var id: Int = 0,
)
