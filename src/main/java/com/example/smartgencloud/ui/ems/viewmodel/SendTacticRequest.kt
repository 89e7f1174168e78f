/*
 * Sends the given map as a JSON POST to ems/sendTactic by filling in a HttpRequestCallBackDsl.
 * invoke only stores the network call in onRequest and sets the loading and request-code fields;
 * it sends nothing itself.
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

class SendTacticRequest (
    private val map: Map<String, Any>
    ) : Function1<HttpRequestCallBackDsl<Any>, Unit> {
        /**
         * The opt-in is needed because typeOf().javaType, which hands the parser the Any response
         * type, is experimental stdlib API.
         */
        @OptIn(ExperimentalStdlibApi::class)
        override fun invoke(rxHttpRequestCallBack: HttpRequestCallBackDsl<Any>) {
            // With a safe-call assignment, a null liveData skips the whole right side, so no POST
            // is made at all.
            rxHttpRequestCallBack.onRequest = {
                rxHttpRequestCallBack.liveData?.value = RxHttp.postJson("ems/sendTactic").addAll(map)
                    .toAwait(BaseRxHttp.wrapResponseParser<Any>(typeOf<Any>().javaType))
                    .await()
            }
            // Shows the loading dialog while the send runs.
            rxHttpRequestCallBack.loadingType = 1
            rxHttpRequestCallBack.loadingMessage = ToastUtils.getStringRes(R.string.Loading)
            rxHttpRequestCallBack.requestCode = "ems/sendTactic"

        }

    }
