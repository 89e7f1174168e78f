/*
 * Pairs an Int time_id with a name, zero and empty by default.
 */
package com.example.smartgencloud.data.response

data class EmsTactictimeBean(
    var time_id: Int = 0,
    var name: String = "",
)
