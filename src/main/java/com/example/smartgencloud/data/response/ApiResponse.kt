package com.example.smartgencloud.data.response

/** The server's answer: a code (200 = done), its message and the data asked for (null when none came). */
data class ApiResponse<T>(
    var code: Int,
    var msg: String,
    var data: T,
)
