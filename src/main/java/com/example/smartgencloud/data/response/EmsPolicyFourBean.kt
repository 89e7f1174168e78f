package com.example.smartgencloud.data.response

data class EmsPolicyFourBean(
    var id: String = "",
)
