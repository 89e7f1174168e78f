package com.example.smartgencloud.data.response

data class CompanyPersonBean(
    var list: ArrayList<PersonData> = arrayListOf(),
) {
    data class PersonData(
        var departmentid: String = "",
        var departmentname: String? = null,
        var id: String = "",
        var name: String = "",
        var photo: String = "",
        var roleid: String = "",
        var rolename: String? = null,
        var type: String = "",
        var username: String = "",
    )
}
