package com.example.smartgencloud.ui.ems.viewmodel

import com.example.smartgencloud.R
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils
import j4.y_2
import kotlin.jvm.internal.n0_2
import rxhttp.a_2
import rxhttp.wrapper.param.c_2
import rxhttp.wrapper.param.o_2

/**
 * Posts the map to tacticprice/update and publishes the untyped result into the callback's
 * liveData.
 */
class TacticPriceUpdateRequest (private val map : Map<String, Any>
): Function1<HttpRequestCallBackDsl<Any>, Unit> {


    override fun invoke(rxHttpRequestCallBack: HttpRequestCallBackDsl<Any>) {
        // If liveData is null the request still runs but nothing receives its result.
        rxHttpRequestCallBack.onRequest = {
            rxHttpRequestCallBack.liveData?.value = a_2.b(o_2.j.n("tacticprice/update").P0(map),
                c_2.a.a(y_2.f(n0_2.B(Any::class.java))))
                .d()
        }
        // A failed update is retried once.
        rxHttpRequestCallBack.retryCount = 1
        rxHttpRequestCallBack.loadingMessage = ToastUtils.getStringRes(R.string.Loading)
        rxHttpRequestCallBack.errorMessage = "tacticprice/update"

    }
}
