/*
 * Two strings, desc and name, empty by default.
 */
package com.example.smartgencloud.data.response

data class GuideBean(
    var desc: String = "",
    var name: String = "",
)
