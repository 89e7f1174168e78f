/*
 * Sets up a request callback that GETs department/list with no parameters and stores the awaited
 * CompanyDeptData list in the callback's liveData. When liveData is null, nothing is fetched.
 */
package com.example.smartgencloud.ui.device.viewmodel

import com.example.smartgencloud.data.response.CompanyDeptData
import com.helper.ext.HttpRequestCallBackDsl
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

object DepartmentListCallback : (HttpRequestCallBackDsl<ArrayList<CompanyDeptData>>) -> Unit {

    override operator fun invoke(requestCallBack: HttpRequestCallBackDsl<ArrayList<CompanyDeptData>>) {

        requestCallBack.onRequest {
            requestCallBack.liveData?.let {
                val url = "department/list"
                val value: ArrayList<CompanyDeptData> =
                    RxHttp.get(url).toAwaitResponse<ArrayList<CompanyDeptData>>().await()
                it.value = value
            }
        }
        // No loading is shown.
        requestCallBack.loadingType = 0
        // The request code repeats the URL path, so it matches the endpoint this callback calls.
        requestCallBack.requestCode = "department" + "/list"
    }

}
