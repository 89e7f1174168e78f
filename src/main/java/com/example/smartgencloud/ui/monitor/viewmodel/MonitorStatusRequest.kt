/*
 * Configures the callback DSL for the device status query. The map is form-posted to
 * devicedata/getstatus, and the parsed DeviceMonitorStatusInfoBean is written to the DSL's
 * LiveData.
 */
package com.example.smartgencloud.ui.monitor.viewmodel

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceMonitorStatusInfoBean
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

class MonitorStatusRequest(private val map: Map<String, String>) : (HttpRequestCallBackDsl<DeviceMonitorStatusInfoBean>) -> Unit {

    override fun invoke(it: HttpRequestCallBackDsl<DeviceMonitorStatusInfoBean>) {

        it.onRequest {
            // The request runs only inside let, so a null liveData means no network call is made
            // at all.
            it.liveData?.let {
                val result = RxHttp.postForm("devicedata/getstatus")
                    .addAll(map)
                    .toAwait<DeviceMonitorStatusInfoBean>()
                    .await()
                it.value = result
            }
        }
        // Shows the loading dialog while the request runs.
        it.loadingType = 1
        it.loadingMessage = ToastUtils.getString(R.string.Loading)
    }
}
