/*
 * Adds the stored EMS and user tokens to the caller's parameter map, then posts the map as JSON to
 * history/chart and sets the parsed EmsHisChartBean on the callback's LiveData.
 */
package com.example.smartgencloud.ui.ems.viewmodel

import com.example.smartgencloud.data.response.EmsHisChartBean
import com.helper.ext.HttpRequestCallBackDsl
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.BaseRxHttp
import storage.KeyValueStore

internal class HistoryChartCoroutine(
    private val map: MutableMap<String, Any>,
    private val callBack: HttpRequestCallBackDsl<EmsHisChartBean>
) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend operator fun invoke(scope: CoroutineScope) {
        // Tokens are written into the shared map before the LiveData check, so the caller's map
        // holds both tokens even when the request is skipped.
        map["token"] = KeyValueStore.getInstance().getString("EmsToke", "").toString()
        map["uToken"] = KeyValueStore.getInstance().getString("userToken", "").toString()
        // Without a target LiveData the request is skipped
        val liveData = callBack.liveData ?: return
        RxHttp.postJson("history/chart").addAll(map).toAwait(BaseRxHttp.wrapResponseParser<EmsHisChartBean>(typeOf<EmsHisChartBean>().javaType)).await().let(liveData::setValue)
    }
}
