/*
 * Configures the shared callback DSL to fetch device info. When the DSL exposes a LiveData,
 * gstoken is sent as the JSON field token to genset/info, and the response is parsed via
 * wrapResponseParser and stored in that LiveData. It also sets loadingType 1, a loading message
 * and a request code.
 */
package com.example.smartgencloud.ui.monitor.viewmodel

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceInfoBean
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.utils.javaTypeOf

class DeviceInfoRequest(private val gstoken: String) : (HttpRequestCallBackDsl<DeviceInfoBean>) -> Unit {
    override fun invoke(it: HttpRequestCallBackDsl<DeviceInfoBean>) {

        it.onRequest {
            it.liveData?.let {
                val result = RxHttp.postJson("genset/info")
                    .add("token", gstoken)
                    .toAwait<DeviceInfoBean>(BaseRxHttp.wrapResponseParser(javaTypeOf<DeviceInfoBean>()))
                    .await()
                it.value = result
            }
        }

        it.loadingType = 1
        it.loadingMessage = ToastUtils.getString(R.string.Loading)
        // The endpoint path is reused as the request code.
        it.requestCode = "genset/info"
    }
}
