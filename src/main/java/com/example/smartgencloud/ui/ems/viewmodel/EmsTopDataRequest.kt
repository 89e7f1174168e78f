/*
 * Sets up a request DSL that fetches the site's device status list from siteDevice/list into the
 * DSL's LiveData. It works like the detail request but takes no type_id.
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
 * As an object it holds no state, so one instance configures every call.
 */
@OptIn(ExperimentalStdlibApi::class)
object EmsTopDataRequest :
    Function1<HttpRequestCallBackDsl<ArrayList<EmsStatusInfo.ItemStatusData>>, Unit> {

    override fun invoke(p1: HttpRequestCallBackDsl<ArrayList<EmsStatusInfo.ItemStatusData>>) {
        loadTopData(p1)
    }

    private fun loadTopData(rxHttpRequestCallBack: HttpRequestCallBackDsl<ArrayList<EmsStatusInfo.ItemStatusData>>) {
        //OnRequest
        rxHttpRequestCallBack.onRequest = {
            val loadStateMutableLiveData: MutableLiveData<ArrayList<EmsStatusInfo.ItemStatusData>>? =
                rxHttpRequestCallBack.liveData
            if (loadStateMutableLiveData != null) {
                // Skipped when the DSL's liveData is null. The stored token defaults to an empty
                // string. The full generic type is kept for parsing. The value is set directly, so
                // this block must resume on the main thread.
                loadStateMutableLiveData.value = (
                    rxhttp.wrapper.param.RxHttp
                        .get("siteDevice/list")
                        .add("token", KeyValueStore.getDefault().getString("EmsToke",""))
                    ).toAwait(rxhttp.wrapper.param.BaseRxHttp.wrapResponseParser<ArrayList<EmsStatusInfo.ItemStatusData>>(
                        typeOf<ArrayList<EmsStatusInfo.ItemStatusData>>().javaType
                    )
                ).await()
            }
        }
        // Shows the loading dialog while the request runs. The request code is the endpoint path.
        rxHttpRequestCallBack.loadingType = 1
        // Looked up when the DSL is configured, not when the request runs.
        rxHttpRequestCallBack.loadingMessage = ToastUtils.getString(R.string.Loading)
        rxHttpRequestCallBack.requestCode = "siteDevice/list"
    }

}
