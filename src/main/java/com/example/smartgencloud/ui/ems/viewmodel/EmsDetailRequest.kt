/*
 * Sets up a request DSL that fetches status items for one device type from siteDevice/detail and
 * stores them in the DSL's LiveData. Invoking an instance only fills in settings; the call runs
 * later, when onRequest is executed.
 */
package com.example.smartgencloud.ui.ems.viewmodel

import androidx.lifecycle.MutableLiveData
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsStatusInfo
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils
import storage.KeyValueStore
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait

/**
 * Opt-in is needed for KType.javaType, which builds the response parser type.
 */
@OptIn(ExperimentalStdlibApi::class)
class EmsDetailRequest(val typeId: Int) :
    Function1<HttpRequestCallBackDsl<ArrayList<EmsStatusInfo.ItemStatusData>>, Unit> {

    override fun invoke(p1: HttpRequestCallBackDsl<ArrayList<EmsStatusInfo.ItemStatusData>>) {
        loadDetailData(p1)
    }

    private fun loadDetailData(rxHttpRequestCallBack: HttpRequestCallBackDsl<ArrayList<EmsStatusInfo.ItemStatusData>>) {
        //OnRequest
        rxHttpRequestCallBack.onRequest = {
            val loadStateMutableLiveData: MutableLiveData<ArrayList<EmsStatusInfo.ItemStatusData>>? =
                rxHttpRequestCallBack.liveData
            if (loadStateMutableLiveData != null) {
                   // Nothing is fetched when the DSL has no liveData. typeOf keeps the full
                   // ArrayList<ItemStatusData> type, so elements are not erased. The token is read
                   // from the default KeyValueStore under EmsToke, and is sent as an empty string
                   // when absent. Setting value rather than posting it requires this block to
                   // resume on the main thread.
                   loadStateMutableLiveData.value = (
                        rxhttp.wrapper.param.RxHttp
                            .get("siteDevice/detail")
                            .add("token", KeyValueStore.getDefault().getString("EmsToke",""))
                            .add("type_id", typeId)
                        ).toAwait(rxhttp.wrapper.param.BaseRxHttp.wrapResponseParser<ArrayList<EmsStatusInfo.ItemStatusData>>(
                            typeOf<ArrayList<EmsStatusInfo.ItemStatusData>>().javaType
                        )
                    ).await()
            }
        }
        // Shows the loading dialog while the request runs.
        rxHttpRequestCallBack.loadingType = 1
        // Resolved once when the DSL is configured, not on each request.
        rxHttpRequestCallBack.loadingMessage = ToastUtils.getString(R.string.Loading)
        // The request code is the endpoint path, not a localized text.
        rxHttpRequestCallBack.requestCode = "siteDevice/detail"
    }

}
