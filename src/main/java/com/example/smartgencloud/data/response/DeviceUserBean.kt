/*
 * A configstatus string and a perms string list, both empty by default.
 */
package com.example.smartgencloud.data.response

data class DeviceUserBean(
    var configstatus: String = "",
    var perms: ArrayList<String> = arrayListOf(),
)
