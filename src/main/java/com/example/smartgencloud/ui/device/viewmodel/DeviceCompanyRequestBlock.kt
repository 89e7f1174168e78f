package com.example.smartgencloud.ui.device.viewmodel

import com.example.smartgencloud.R
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp

/**
 * Values are typed Any here, unlike the String-only maps of the other blocks.
 */
class DeviceCompanyRequestBlock (private val map: Map<String,Any>) : (HttpRequestCallBackDsl<Any>) -> Unit {
    @OptIn(ExperimentalStdlibApi::class)
    fun configureCompanyRequest(request: HttpRequestCallBackDsl<Any>) {
        request.setOnRequest {
            // The request is only sent when a result LiveData is attached
            request.getLiveData()?.setValue(
                RxHttp.postJson("department/adjusting")
                        .addAll(map)
                    .toAwait(
                    BaseRxHttp.wrapResponseParser<Any>(typeOf<Any>().javaType))
                    .await())
        }
        // The request posts the contents the map passed in has when it runs.
        request.loadingType = 1
        request.setLoadingMessage(ToastUtils.getString(R.string.Loading))
        request.requestCode = "multimachines/subscribe"
    }

    override fun invoke(request: HttpRequestCallBackDsl<Any>) = configureCompanyRequest(request)
}
