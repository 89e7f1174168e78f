package com.example.smartgencloud.ui.device.viewmodel

import com.example.smartgencloud.R
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils
import j4.y_2
import kotlin.reflect.typeOf
import rxhttp.a_2
import rxhttp.wrapper.param.c_2
import rxhttp.wrapper.param.o_2

/**
 * Configures a request that posts the given map to "baoxiu/add" and publishes the result to
 * liveData.
 */
class AddRepairLambda(
    private val map: Map<String, Any>
) : ((HttpRequestCallBackDsl<Any>) -> Unit) {
    fun HttpRequestCallBackDsl<Any>.configureRequest() {

        onRequest {
            // When liveData is null, no request is sent at all.
            liveData?.let {
                it.value = a_2.b(
                    o_2.j.n("baoxiu/add").P0(map),
                    c_2.a.a(y_2.f(typeOf<Any>()))
                ).d()
            }
        }
        // One retry, so a failing add can be sent twice.
        retryCount = 1
        loadingMessage = ToastUtils.getString(R.string.Loading)
        errorMessage = "baoxiu/add"
    }

    override fun invoke(callBack: HttpRequestCallBackDsl<Any>) {
        callBack.configureRequest()
    }
}
