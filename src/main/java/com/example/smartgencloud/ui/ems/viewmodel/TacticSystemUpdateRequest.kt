/*
 * Posts the map as a JSON body and puts the awaited reply into the DSL's liveData.
 */
package com.example.smartgencloud.ui.ems.viewmodel

import com.helper.ext.HttpRequestCallBackDsl
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

suspend fun TacticSystemUpdateRequest(
    rxHttpRequestCallBack: HttpRequestCallBackDsl<Any>,
    map:Map<String,Any>) {
        // If liveData is null, the safe-call assignment skips its right side, so no request is
        // sent.
        rxHttpRequestCallBack.liveData?.value =
            RxHttp.postJson("tacticsystem/update")
                .addAll(map).toAwaitResponse<Any>().await()
    }
