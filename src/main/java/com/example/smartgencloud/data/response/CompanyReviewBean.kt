/*
 * ReviewData rows with an Int total; in each row only username may be null, and status is a string
 * rather than a number.
 */
package com.example.smartgencloud.data.response

data class CompanyReviewBean(
    var list: ArrayList<ReviewData> = arrayListOf(),
    var total: Int = 0,
) {
    data class ReviewData(
        var applytime: String = "",
        var auditname: String = "",
        var audittime: String = "",
        var companyname: String = "",
        var departmentname: String = "",
        var id: String = "",
        var photo: String = "",
        var status: String = "",
        var username: String? = null,
    )
}
