/*
 * Configures the callback DSL for the real-time monitor list. The map is form-posted to
 * realTimeData/monitorList, and the result is stored in the DSL's LiveData.
 */
package com.example.smartgencloud.ui.monitor.viewmodel

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.MonitorRealTimeBean
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.utils.javaTypeOf

class RealTimeDataRequest(private val map: Map<String, String>) : (HttpRequestCallBackDsl<ArrayList<MonitorRealTimeBean>>) -> Unit {

    override fun invoke(it: HttpRequestCallBackDsl<ArrayList<MonitorRealTimeBean>>) {

        it.onRequest {
            // Here the inner it is the LiveData, not the DSL; when liveData is null the POST is
            // skipped entirely.
            it.liveData?.let {
                val result = RxHttp.postForm("realTimeData/monitorList")
                    .addAll(map)
                    .toAwait<ArrayList<MonitorRealTimeBean>>(BaseRxHttp.wrapResponseParser(javaTypeOf<ArrayList<MonitorRealTimeBean>>()))
                    .await()
                it.value = result
            }
        }
        // No loading is shown for the real-time poll.
        it.loadingType = 0
        it.loadingMessage = ToastUtils.getString(R.string.Loading)
    }
}
