/*
 * startadd and datalen are both strings, empty by default.
 */
package com.example.smartgencloud.data.response

data class configRead(
    var startadd: String = "",
    var datalen: String = "",
)
