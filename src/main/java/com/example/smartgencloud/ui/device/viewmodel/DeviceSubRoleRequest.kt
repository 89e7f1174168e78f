package com.example.smartgencloud.ui.device.viewmodel

import com.example.smartgencloud.data.response.DeviceAddBean
import com.helper.ext.HttpRequestCallBackDsl
import rxhttp.toAwait
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.utils.javaTypeOf

/**
 * Stateless singleton, so one instance serves every caller with no per-call arguments.
 */
object DeviceSubRoleRequest : (HttpRequestCallBackDsl<ArrayList<DeviceAddBean>>) -> Unit {

    override fun invoke(callBack: HttpRequestCallBackDsl<ArrayList<DeviceAddBean>>) {
        callBack.onRequest {
            // The request is only sent when a LiveData is attached
            callBack.liveData?.value = RxHttp.postJson("role/getDataAuthRole")
                .toAwait(BaseRxHttp.wrapResponseParser<ArrayList<DeviceAddBean>>(javaTypeOf<ArrayList<DeviceAddBean>>())).await()
        }
        // No loading is shown, and no loading message is set.
        callBack.loadingType = 0
        callBack.requestCode = "role/getDataAuthRole"
    }
}
