/*
 * Wraps a list of DeviceAddBean entries, empty by default.
 */
package com.example.smartgencloud.data.response

data class DeviceAddModelBean(
    var list: ArrayList<DeviceAddBean> = arrayListOf(),
)
