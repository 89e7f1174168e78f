package com.example.smartgencloud.ui.device.viewmodel

import com.example.smartgencloud.R
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp

class AddDeviceRequestBlock(private val map: Map<String,String>) : (HttpRequestCallBackDsl<Any>) -> Unit {
    /**
     * The opt-in covers typeOf(...).javaType, which is experimental in the standard library.
     */
    @OptIn(ExperimentalStdlibApi::class)
    fun configureAddDeviceRequest(request: HttpRequestCallBackDsl<Any>) {
        request.setOnRequest {
            // The request is only sent when a result LiveData is attached
            request.getLiveData()?.setValue(
                RxHttp.postJson("genset/add")
                        .addAll(map)
                    .toAwait(
                    BaseRxHttp.wrapResponseParser<Any>(typeOf<Any>().javaType))
                    .await())
        }
        // The request posts the map's contents when it runs, not a copy taken at setup.
        request.loadingType = 1
        request.setLoadingMessage(ToastUtils.getString(R.string.Loading))
        // The request code is the endpoint path itself, not a localized string.
        request.requestCode = "genset/add"
    }

    override fun invoke(request: HttpRequestCallBackDsl<Any>) = configureAddDeviceRequest(request)
}
