/*
 * Two Int ids, action_id and light_id, plus cn and backgroundcolor strings.
 */
package com.example.smartgencloud.data.response

data class EmsItemBtData(
    var action_id: Int = 0,
    var backgroundcolor: String = "",
    var cn: String = "",
    var light_id: Int = 0,
)
