package com.example.smartgencloud.data.response

data class timeBean(
    var id: String = "",
    var time: String = "",
)
