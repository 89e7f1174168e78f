/*
 * A request object that, when invoked on a callback DSL, sets it up to GET siteDevice/info with
 * the map's entries and to parse the answer as one ItemStatusData. invoke sends nothing. It only
 * sets the callback's onRequest, loading type, loading message and request code. The call itself
 * runs later, when the DSL's runner calls onRequest, and its result is written to the callback's
 * liveData.
 */
package com.example.smartgencloud.ui.ems.viewmodel

import androidx.lifecycle.MutableLiveData
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsStatusInfo
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait

/**
 * Same pattern as EmsDetailRequest, but the result is a single item rather than a list. All
 * parameters come from the map, and no token is read from KeyValueStore here, so any token has to
 * be in the map.
 */
@OptIn(ExperimentalStdlibApi::class)
class EmsInfoRequest(val map: Map<String, Any>) :
    Function1<HttpRequestCallBackDsl<EmsStatusInfo.ItemStatusData>, Unit> {

    /**
     * p1 is the receiver that a request…() extension passes in.
     */
    override fun invoke(p1: HttpRequestCallBackDsl<EmsStatusInfo.ItemStatusData>) {
        loadInfoData(p1)
    }

    /**
     * await suspends, so onRequest runs in a coroutine. If the call or the parsing fails, the
     * exception leaves onRequest and liveData keeps its previous value.
     */
    private fun loadInfoData(rxHttpRequestCallBack: HttpRequestCallBackDsl<EmsStatusInfo.ItemStatusData>) {
        //OnRequest
        rxHttpRequestCallBack.onRequest = {
            val loadStateMutableLiveData: MutableLiveData<EmsStatusInfo.ItemStatusData>? =
                rxHttpRequestCallBack.liveData
            if (loadStateMutableLiveData != null) {
                // Skipped entirely when liveData is null. typeOf supplies the full target type for
                // parsing.
                loadStateMutableLiveData.value = (
                    rxhttp.wrapper.param.RxHttp
                        .get("siteDevice/info")
                        .addAll(map)
                    ).toAwait(rxhttp.wrapper.param.BaseRxHttp.wrapResponseParser<EmsStatusInfo.ItemStatusData>(
                        typeOf<EmsStatusInfo.ItemStatusData>().javaType
                    )
                ).await()
            }
        }
        // Shows the loading dialog while the request runs.
        rxHttpRequestCallBack.loadingType = 1
        // The string is resolved when invoke runs, so it uses the language that is current at that
        // moment.
        rxHttpRequestCallBack.loadingMessage = ToastUtils.getString(R.string.Loading)
        // The endpoint path doubles as the request code.
        rxHttpRequestCallBack.requestCode = "siteDevice/info"
    }

}
