/*
 * Configures a chart-set request for the helper HTTP DSL. invoke forwards to configureCallBack,
 * which installs a suspend onRequest block that posts map as a JSON body to
 * deviceitems/selectphone and stores the parsed DeviceMonitorChartSetBean in http.liveData. It
 * also turns on the loading dialog.
 */
package com.example.smartgencloud.ui.monitor.viewmodel

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceMonitorChartSetBean
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

class ChartSetCallBackLambda(
    private val map : Map<String, Any>
) : (HttpRequestCallBackDsl<DeviceMonitorChartSetBean>) -> Unit {

    fun configureCallBack(http: HttpRequestCallBackDsl<DeviceMonitorChartSetBean>) {
        // When liveData is null, the safe-call assignment skips its right side, so no request is
        // sent at all.
        http.onRequest = {
            http.liveData?.value =
                RxHttp.postJson("deviceitems/selectphone")
                    .addAll(map)
                    .toAwait<DeviceMonitorChartSetBean>()
                    .await()
        }
        // Shows the loading dialog while the request runs.
        http.loadingType = 1
        http.loadingMessage = ToastUtils.getString(R.string.Loading)
    }

    override fun invoke(http: HttpRequestCallBackDsl<DeviceMonitorChartSetBean>) {
        configureCallBack(http)
    }
}
