/*
 * PersonData rows with an Int total; each row mixes strings with the Int fields departmentid,
 * roleid and type, which default to zero.
 */
package com.example.smartgencloud.data.response

data class CompanyPersonBean(
    var list: ArrayList<PersonData> = arrayListOf(),
    var total: Int = 0,
) {
    data class PersonData(
        var departmentid: Int = 0,
        var departmentname: String = "",
        var id: String = "",
        var name: String = "",
        var photo: String = "",
        var roleid: Int = 0,
        var rolename: String = "",
        var type: Int = 0,
        var username: String = "",
    )
}
