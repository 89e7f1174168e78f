/*
 * Posts a repair record as JSON to baoxiu/add and stores the parsed reply in the callback's
 * liveData. invoke applies configureRequest to the callback it receives, which sets the request
 * block, the loading options and the request code.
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

class AddRepairLambda(
    private val map: Map<String, Any>
) : ((HttpRequestCallBackDsl<Any>) -> Unit) {
    @OptIn(ExperimentalStdlibApi::class)
    fun HttpRequestCallBackDsl<Any>.configureRequest() {

        onRequest {
            // The post is built inside let, so a null liveData means no request is sent.
            liveData?.let {
                it.value = RxHttp.postJson("baoxiu/add")
                    .addAll(map).toAwait(
                    BaseRxHttp.wrapResponseParser<Any>(typeOf<Any>().javaType)
                ).await()
            }
        }
        // Shows the loading dialog while the add runs.
        loadingType = 1
        loadingMessage = ToastUtils.getString(R.string.Loading)
        requestCode = "baoxiu/add"
    }

    override fun invoke(callBack: HttpRequestCallBackDsl<Any>) {
        callBack.configureRequest()
    }
}
