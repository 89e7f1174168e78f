/*
 * Holds one name string, empty by default.
 */
package com.example.smartgencloud.data.response

data class DevicePhoto(
    var name: String = "",
)
