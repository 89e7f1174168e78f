/*
 * Holds a single url string, empty by default.
 */
package com.example.smartgencloud.data.response

data class RouteBean(
    var url: String = "",
)
