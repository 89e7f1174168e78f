package com.example.smartgencloud.data.response

data class EmsPolicyTwoBean(
    var change: Int = 0,
    var children: ArrayList<PolicyTwoChildren> = arrayListOf(),
    var id: String = "",
    var name: String? = null,
    var time_stamp: String? = null,
) {
    data class PolicyTwoChildren(
        var change: Int = 0,
        var charge_back: String? = null,
        var charge_cutoff: String? = null,
        var discharge_back: String? = null,
        var discharge_cutoff: String? = null,
        var electric_cn: String? = null,
        var end_time: String? = null,
        var id: String = "",
        var power: String? = null,
        var start_time: String? = null,
        var time_stamp: String? = null,
    )
}
