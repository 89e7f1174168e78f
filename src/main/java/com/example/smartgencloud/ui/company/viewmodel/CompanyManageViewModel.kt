/*
 * Gathers the company-management requests behind one view model. Most methods pass a block to
 * rxHttpRequestCallBack and return its result, so callers get data through that callback DSL. The
 * paged member list, review list and assigned-device calls use rxHttpRequest instead and pass this
 * view model into their request, so results can land in the three LiveData fields that screens
 * observe. Request settings such as loading type and request code are set inside the blocks, some
 * by helper objects. Results are written with value rather than postValue, so the fetches must
 * resume on the main thread.
 */
package com.example.smartgencloud.ui.company.viewmodel

import androidx.lifecycle.MutableLiveData
import com.example.smartgencloud.data.response.CompanyBean
import com.example.smartgencloud.data.response.CompanyDeptData
import com.example.smartgencloud.data.response.CompanyDeviceBean
import com.example.smartgencloud.data.response.CompanyInfoBean
import com.example.smartgencloud.data.response.CompanyPersonBean
import com.example.smartgencloud.data.response.CompanyReviewBean
import com.example.smartgencloud.data.response.DeviceAddBean
import com.example.smartgencloud.data.response.DeviceListBean
import com.helper.base.BaseViewModel
import com.helper.ext.rxHttpRequest
import com.helper.ext.rxHttpRequestCallBack

class CompanyManageViewModel : BaseViewModel() {

    /**
     * Filled by the paged member list request.
     */
    val personListData = MutableLiveData<CompanyPersonBean>()

    /**
     * Target for review list pages; getPersonReviewList hands this view model to its request
     * instead of returning a callback.
     */
    val reviewListData = MutableLiveData<CompanyReviewBean>()

    /**
     * Set by CompanyAssignDeviceFetch with one page of at most 20 devices; each page replaces the
     * previous value, so any merging of pages is up to the observer.
     */
    val assignDeviceData = MutableLiveData<CompanyDeviceBean>()


    /**
     * 获取公司列表
     */
    fun getUserCompanyList() = rxHttpRequestCallBack<ArrayList<CompanyBean>> { requestUserCompanyList() }

    /**
     * 获取角色列表
     */
    fun getUserRoleList(type: String) = rxHttpRequestCallBack<ArrayList<DeviceAddBean>> { requestUserRoleList(type) }

    /**
     * 申请添加公司
     */
    fun setCompanyAdd(cid: String) = rxHttpRequestCallBack<Any> { requestCompanyAdd(cid) }

    /**
     * 获取公司某个用户树  之派电站列表
     */
    fun getCompanyAssignDeviceList() =
        rxHttpRequestCallBack<DeviceListBean.DataBean> { CompanyAssignDeviceListRequest.configure(this) }

    /**
     * 获取公司某个用户信息
     */
    fun getCompanyPersonUserInfo(uId: String) =
        rxHttpRequestCallBack<CompanyPersonBean.PersonData> { requestPersonUserInfo(uId) }

    /**
     * 获取公司某个用户关联列表
     */
    fun getCompanyPersonList(pageIndex: Int, searchKey: String = "", loadingXml: Boolean = false) {
        // Returns Unit, unlike the callback-style methods. The qualified this is needed because a
        // bare this inside the block refers to the request DSL, not the view model.
        rxHttpRequest { requestPersonList(this@CompanyManageViewModel, pageIndex, searchKey, loadingXml) }
    }

    /**
     * 获取公司信息
     */
    fun getCompanyInfo(id: String) = rxHttpRequestCallBack<CompanyInfoBean> { requestCompanyInfo(id) }

    /**
     * 获取公司部门列表
     */
    fun getCompanyDepartmentList() =
        rxHttpRequestCallBack<ArrayList<CompanyDeptData>> { DepartmentListRequest.configure(this) }

    /**
     * 获取公司待审列表
     */
    fun getPersonReviewList(pageIndex: Int, status: String, loadingXml: Boolean = false) {
        // Same pattern as the member list: pageIndex and status are forwarded with the view model,
        // and loadingXml defaults to false.
        rxHttpRequest { requestReviewList(this@CompanyManageViewModel, pageIndex, status, loadingXml) }
    }

    /**
     * 审批操作
     */
    fun setPersonReview(map: Map<String, String>) = rxHttpRequestCallBack<Any> { requestPersonReview(map) }

    /**
     * 修改用户信息
     */
    fun setCompanyUserUpdate(map: Map<String, String>) = rxHttpRequestCallBack<Any> { requestCompanyUserUpdate(map) }

    /**
     * 删除用户关联
     */
    fun setCompanyUserDel(uId: String) = rxHttpRequestCallBack<Any> { requestCompanyUserDel(uId) }

    /**
     * 修改用户权限
     */
    fun setCompanyAssignDeviceUpdate(map: Map<String, String>) =
        rxHttpRequestCallBack<Any> { requestAssignDeviceUpdate(map) }

    /**
     * 删除用户权限
     */
    fun setCompanyAssignDeviceDel(deviceId: String) = rxHttpRequestCallBack<Any> { requestAssignDeviceDel(deviceId) }


    /**
     * 分配电站
     */
    fun setCompanyAssignDeviceAdd(map: Map<String, String>) = rxHttpRequestCallBack<Any> { requestAssignDeviceAdd(map) }

    /**
     * 获取公司某个用户电站权限
     */
    fun getCompanyAssignDevice(pageIndex: Int, id: String, loadingXml: Boolean = false) {
        // Loading type, loading text and request code are set in CompanyAssignDeviceRequest, and the
        // result goes to assignDeviceData.
        rxHttpRequest {
            // getCompanyAssignDevice(2, "7", true) sets loadingType 1 and fetches
            // companyuser/zhipaiGenset?page=2&limit=20&id=7. When loadingXml is left false,
            // loadingType is 0.
            CompanyAssignDeviceRequest(loadingXml, this@CompanyManageViewModel, pageIndex, id).configure(this)
        }
    }

}
