package com.example.smartgencloud.data.response

/** A cloud server the user can choose: its name, address (scheme and host) and port. */
data class CloudManageBean(
    var one: String = "",
    var two: String = "",
    var three: String = "",
)
