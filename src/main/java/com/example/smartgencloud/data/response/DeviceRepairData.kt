/*
 * Most strings may be null; guzhangtupian, id and order are non-null and default to empty, and
 * status is an Int defaulting to zero.
 */
package com.example.smartgencloud.data.response

data class DeviceRepairData(
    var addtime: String? = null,
    var chulifangan: String? = null,
    var chulijieguo: String? = null,
    var gsname: String? = null,
    var guzhangmiaoshu: String? = null,
    var guzhangtupian: String = "",
    var id: String = "",
    var lianxidianhua: String? = null,
    var lianxiren: String? = null,
    var order: String = "",
    var status: Int = 0,
)
