/*
 * version is an Int, while force and versionname stay strings.
 */
package com.example.smartgencloud.data.response

data class VersionData(
    var address: String = "",
    var force: String = "",
    var text: String = "",
    var version: Int = 0,
    var versionname: String = "",
)
