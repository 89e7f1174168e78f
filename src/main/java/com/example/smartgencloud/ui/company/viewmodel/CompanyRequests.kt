/*
 * Extension functions that each build a request object from their arguments and invoke it on the
 * DSL receiver, so the object fills in that receiver. The functions on HttpRequestCallBackDsl are
 * typed by the result they deliver. requestPersonList and requestReviewList run on HttpRequestDsl
 * instead, and also hand the view model, page index and loading flag to their request object.
 */
package com.example.smartgencloud.ui.company.viewmodel

import com.example.smartgencloud.data.response.CompanyBean
import com.example.smartgencloud.data.response.CompanyInfoBean
import com.example.smartgencloud.data.response.CompanyPersonBean
import com.example.smartgencloud.data.response.DeviceAddBean
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.HttpRequestDsl

// The request…() names CompanyManageViewModel calls, each the request block of this package that does it.
fun HttpRequestCallBackDsl<ArrayList<CompanyBean>>.requestUserCompanyList() = UserCompanyListCallback(this)
/**
 * RoleListCallback(type) builds the object and the second call runs it on this.
 * requestUserCompanyList instead passes the receiver straight to its constructor.
 */
fun HttpRequestCallBackDsl<ArrayList<DeviceAddBean>>.requestUserRoleList(type: String) = RoleListCallback(type)(this)
fun HttpRequestCallBackDsl<Any>.requestCompanyAdd(cid: String) = UserApplyAddCallback(cid)(this)
fun HttpRequestCallBackDsl<CompanyPersonBean.PersonData>.requestPersonUserInfo(uId: String) = PersonUserInfoRequest(uId)(this)
/**
 * PersonListRequest takes loadingXml first, ahead of the view model, page and key, an order that
 * differs from this function's parameters. The same holds for ReviewListRequest below.
 */
fun HttpRequestDsl.requestPersonList(vm: CompanyManageViewModel, pageIndex: Int, searchKey: String, loadingXml: Boolean) =
    PersonListRequest(loadingXml, vm, pageIndex, searchKey)(this)
fun HttpRequestCallBackDsl<CompanyInfoBean>.requestCompanyInfo(id: String) = CompanyInfoRequest(id)(this)
fun HttpRequestDsl.requestReviewList(vm: CompanyManageViewModel, pageIndex: Int, status: String, loadingXml: Boolean) =
    ReviewListRequest(loadingXml, vm, pageIndex, status)(this)
fun HttpRequestCallBackDsl<Any>.requestPersonReview(map: Map<String, String>) = PersonReviewBuilder(map)(this)
fun HttpRequestCallBackDsl<Any>.requestCompanyUserUpdate(map: Map<String, String>) = UpdateCompanyUserRequest(map)(this)
fun HttpRequestCallBackDsl<Any>.requestCompanyUserDel(uId: String) = DeleteCompanyUserRequest(uId)(this)
fun HttpRequestCallBackDsl<Any>.requestAssignDeviceUpdate(map: Map<String, String>) = UpdateAssignDeviceRequest(map)(this)
fun HttpRequestCallBackDsl<Any>.requestAssignDeviceDel(deviceId: String) = DeleteAssignDeviceRequest(deviceId)(this)
fun HttpRequestCallBackDsl<Any>.requestAssignDeviceAdd(map: Map<String, String>) = ZhipaiAddCallback(map)(this)
