/*
 * Fetches the device list in one JSON POST and stores the parsed DeviceListBean.DataBean in the
 * callback DSL's LiveData.
 */
package com.example.smartgencloud.ui.company.viewmodel

import com.example.smartgencloud.data.response.DeviceListBean
import com.helper.ext.HttpRequestCallBackDsl
import kotlinx.coroutines.CoroutineScope
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

class CompanyAssignDeviceListFetch(
    private val httpRequest: HttpRequestCallBackDsl<DeviceListBean.DataBean>
) {
    suspend fun fetch(scope: CoroutineScope){
        // Page 1 with limit 9999 asks for the whole list at once; nothing is stored when liveData
        // is null.
        httpRequest.liveData?.value=RxHttp.postJson("genset/list")
            .add("page",1)
            .add("limit",9999)
            .toAwaitResponse<DeviceListBean.DataBean>().await()
    }
}
