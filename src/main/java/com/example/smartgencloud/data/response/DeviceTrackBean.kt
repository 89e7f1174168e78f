/*
 * A latitude and longitude pair held as strings, empty by default.
 */
package com.example.smartgencloud.data.response

data class DeviceTrackBean(
    var latitude: String = "",
    var longitude: String = "",
)
