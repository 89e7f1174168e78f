package com.example.smartgencloud.data.response

data class EmsPolicyFiveBean(
    var add_time: String = "",
    var cltype: String = "",
    var type: String = "",
    var user_name: String = "",
)
