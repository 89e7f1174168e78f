package com.example.smartgencloud.data.response

/** A page of policy rows. */
data class EmsPolicyBean<T>(
    var list: ArrayList<T> = arrayListOf(),
    var total: Int = 0,
)
