package com.example.smartgencloud.data.response

data class RemoteBean(
    var children: ArrayList<RemoteChildren> = arrayListOf(),
    var itemExpand: Boolean = false,
    var moduleid: String = "",
    var name: String = "",
    var navid: String = "",
) {
    class RemoteChildren
}
