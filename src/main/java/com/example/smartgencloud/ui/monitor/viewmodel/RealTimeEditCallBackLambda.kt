/*
 * Configures a real-time edit request for the helper HTTP DSL. invoke forwards to
 * configureCallBack, which installs a suspend onRequest block that posts map as JSON to
 * deviceitems/edit and stores the parsed DeviceMonitorRealTimeBean in http.liveData. It also turns
 * on the loading dialog.
 */
package com.example.smartgencloud.ui.monitor.viewmodel

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceMonitorRealTimeBean
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

class RealTimeEditCallBackLambda(
    private val map : Map<String, Any>
) : (HttpRequestCallBackDsl<DeviceMonitorRealTimeBean>) -> Unit {

    fun configureCallBack(http: HttpRequestCallBackDsl<DeviceMonitorRealTimeBean>) {
        // When liveData is null, the safe-call assignment skips its right side, so the edit is
        // never posted.
        http.onRequest = {
            http.liveData?.value =
                RxHttp.postJson("deviceitems/edit")
                    .addAll(map)
                    .toAwait<DeviceMonitorRealTimeBean>()
                    .await()
        }
        // Shows the loading dialog while the edit request runs.
        http.loadingType = 1
        http.loadingMessage = ToastUtils.getString(R.string.Loading)
    }

    override fun invoke(http: HttpRequestCallBackDsl<DeviceMonitorRealTimeBean>) {
        configureCallBack(http)
    }
}
