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
 * Configures a request that posts the caller's map to "sub/update"; the map is not modified.
 */
class UpdateSubInfoLambda(
    private val map: MutableMap<String, String>
) : ((HttpRequestCallBackDsl<Any>) -> Unit) {
    fun HttpRequestCallBackDsl<Any>.configureRequest() {
        onRequest {
            // The request only runs when liveData exists; otherwise nothing is sent.
            liveData?.let {
                it.value = a_2.b(
                    o_2.j.n("sub/update").P0(map),
                    c_2.a.a(y_2.f(typeOf<Any>()))
                ).d()
            }
        }
        // One retry, so an update can reach the server twice.
        retryCount = 1
        loadingMessage = ToastUtils.getString(R.string.Loading)
        errorMessage = "sub/update"
    }

    override fun invoke(callBack: HttpRequestCallBackDsl<Any>) {
        callBack.configureRequest()
    }
}
