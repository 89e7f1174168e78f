/*
 * Points a callback request DSL at CompanyAssignDeviceListFetch and tags it with genset/list as
 * request code, the same path the fetch posts to.
 */
package com.example.smartgencloud.ui.company.viewmodel

import com.example.smartgencloud.data.response.DeviceListBean
import com.helper.ext.HttpRequestCallBackDsl

object CompanyAssignDeviceListRequest {
    fun configure(httpRequest: HttpRequestCallBackDsl<DeviceListBean.DataBean>) {
        httpRequest.run {
            onRequest = CompanyAssignDeviceListFetch(httpRequest)::fetch
            // No loading is shown.
            loadingType = 0
            requestCode = "genset/list"
        }
    }
}
