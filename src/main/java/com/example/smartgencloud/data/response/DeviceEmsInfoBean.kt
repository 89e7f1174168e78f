/*
 * A flat row where only image may be null; latitude and longitude are strings, and perms is a list
 * of strings.
 */
package com.example.smartgencloud.data.response

data class DeviceEmsInfoBean(
    var add_time: String = "",
    var address: String = "",
    var alarm_num: Int = 0,
    var data_day: String = "",
    var image: String? = null,
    var name: String = "",
    var status: Int = 0,
    var token: String = "",
    var latitude: String = "",
    var longitude: String = "",
    var perms: ArrayList<String> = arrayListOf(),
)
