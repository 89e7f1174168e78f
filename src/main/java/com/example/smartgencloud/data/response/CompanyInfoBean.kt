/*
 * logo, name and website may be null; identifie and id default to empty.
 */
package com.example.smartgencloud.data.response

data class CompanyInfoBean(
    var identifie: String = "",
    var logo: String? = null,
    var name: String? = null,
    var website: String? = null,
    var id: String = "",
)
