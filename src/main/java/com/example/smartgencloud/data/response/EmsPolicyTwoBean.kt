/*
 * A named entry with PolicyTwoChildren rows; parent and child both carry id, change and a nullable
 * time_stamp, and each child keeps its times, power, cutoff and back values as non-null strings.
 */
package com.example.smartgencloud.data.response

data class EmsPolicyTwoBean(
    var change: Int = 0,
    var children: ArrayList<PolicyTwoChildren> = arrayListOf(),
    var id: String = "",
    var name: String = "",
    var time_stamp: String? = null,
) {
    data class PolicyTwoChildren(
        var change: Int = 0,
        var charge_back: String = "",
        var charge_cutoff: String = "",
        var discharge_back: String = "",
        var discharge_cutoff: String = "",
        var electric_cn: String = "",
        var end_time: String = "",
        var id: String = "",
        var power: String = "",
        var start_time: String = "",
        var time_stamp: String? = null,
    )
}
