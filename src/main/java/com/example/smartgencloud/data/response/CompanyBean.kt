/*
 * Four non-null string properties, empty by default, compared by value.
 */
package com.example.smartgencloud.data.response

data class CompanyBean(
    var companyid: String = "",
    var companylogo: String = "",
    var companyname: String = "",
    var companywebsite: String = "",
)
