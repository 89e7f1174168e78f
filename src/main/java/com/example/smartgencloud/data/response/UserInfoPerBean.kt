/*
 * Nested beans default to fresh empty instances rather than null, and permissions defaults to an
 * empty string list.
 */
package com.example.smartgencloud.data.response

data class UserInfoPerBean(
    var companyinfo: CompanyinfoBean = CompanyinfoBean(),
    var info: InfoBean = InfoBean(),
    var permissions: ArrayList<String> = arrayListOf(),
) {
    /**
     * Five non-null strings, empty by default.
     */
    data class CompanyinfoBean(
        var baiduAndroid: String = "",
        var official: String = "",
        var welcome_page: String = "",
        var ws: String = "",
        var yewu: String = "",
    )

    /**
     * Every flag and switch field, and testuser, is an Int defaulting to zero; the rest, utoken
     * included, are strings defaulting to empty.
     */
    data class InfoBean(
        var actionflag: Int = 0,
        var alarmflag: Int = 0,
        var dh_switch: Int = 0,
        var dhalarmflag: Int = 0,
        var dx_switch: Int = 0,
        var dxactionflag: Int = 0,
        var dxalarmflag: Int = 0,
        var dxfenceflag: Int = 0,
        var dxstatusflag: Int = 0,
        var email: String = "",
        var fenceflag: Int = 0,
        var id: String = "",
        var name: String = "",
        var phone: String = "",
        var photo: String = "",
        var statusflag: Int = 0,
        var testuser: Int = 0,
        var userid: String = "",
        var utoken: String = "",
    )
}
