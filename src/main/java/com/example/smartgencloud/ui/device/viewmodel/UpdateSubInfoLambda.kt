/*
 * Posts the entries of a string map as JSON to sub/update and places the parsed reply in the
 * callback's liveData. invoke applies configureRequest to the callback it receives, which sets the
 * request block, the loading options and the request code.
 */
package com.example.smartgencloud.ui.device.viewmodel

import com.example.smartgencloud.R
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp

class UpdateSubInfoLambda(
    private val map: MutableMap<String, String>
) : ((HttpRequestCallBackDsl<Any>) -> Unit) {
    @OptIn(ExperimentalStdlibApi::class)
    fun HttpRequestCallBackDsl<Any>.configureRequest() {
        onRequest {
            // The request sits inside let, so nothing is sent when liveData is null.
            liveData?.let {
                it.value = RxHttp.postJson("sub/update")
                    .addAll(map).toAwait(
                    BaseRxHttp.wrapResponseParser<Any>(typeOf<Any>().javaType)
                ).await()
            }
        }
        // Shows the loading dialog while the update runs.
        loadingType = 1
        loadingMessage = ToastUtils.getString(R.string.Loading)
        requestCode = "sub/update"
    }

    override fun invoke(callBack: HttpRequestCallBackDsl<Any>) {
        callBack.configureRequest()
    }
}
