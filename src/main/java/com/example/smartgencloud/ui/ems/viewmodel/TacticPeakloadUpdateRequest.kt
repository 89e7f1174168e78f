/*
 * Fills in a HttpRequestCallBackDsl so that its onRequest posts the map as JSON to
 * tacticpeakload/update and stores the wrapped, untyped response in liveData. It also sets the
 * loading dialog and the request code.
 */
package com.example.smartgencloud.ui.ems.viewmodel

import com.example.smartgencloud.R
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp

class TacticPeakloadUpdateRequest (private val map :Map<String, Any>
    ) : Function1<HttpRequestCallBackDsl<Any>, Unit> {

    @OptIn(ExperimentalStdlibApi::class)
    override fun invoke(rxHttpRequestCallBack: HttpRequestCallBackDsl<Any>) {
        // await suspends, so this lambda only runs where suspension is allowed. If liveData is
        // null, Kotlin skips the right side and the update is never sent.
        rxHttpRequestCallBack.onRequest = {
            rxHttpRequestCallBack.liveData?.value = RxHttp.postJson("tacticpeakload/update").addAll(map)
                .toAwait(BaseRxHttp.wrapResponseParser<Any>(typeOf<Any>().javaType))
                .await()
        }
        // Shows the loading dialog while the update runs.
        rxHttpRequestCallBack.loadingType = 1
        rxHttpRequestCallBack.loadingMessage = ToastUtils.getStringRes(R.string.Loading)
        // The request code is the same string as the endpoint path.
        rxHttpRequestCallBack.requestCode = "tacticpeakload/update"

    }

}
