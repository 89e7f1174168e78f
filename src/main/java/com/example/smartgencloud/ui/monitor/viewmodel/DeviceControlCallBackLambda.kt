package com.example.smartgencloud.ui.monitor.viewmodel

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceMonitorStatusInfoBean
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

/**
 * Function object that sends a device action built from map, typed as DeviceMonitorStatusInfoBean.
 */
class DeviceControlCallBackLambda(
    private val map: Map<String , String>,
 ) : (HttpRequestCallBackDsl<DeviceMonitorStatusInfoBean>) -> Unit{

    fun configureCallBack(http: HttpRequestCallBackDsl<DeviceMonitorStatusInfoBean>) {
        // Uses RxHttp.postForm instead of postJson, so the map goes out as form fields, unlike
        // the other calls.
        http.onRequest = {
            http.liveData?.value =
                RxHttp.postForm("devicedata/sendaction")
                    .addAll(map)
                    .toAwait<DeviceMonitorStatusInfoBean>()
                    .await()
        }
        // Shows the loading dialog while the action request runs.
        http.loadingType = 1
        http.loadingMessage = ToastUtils.getString(R.string.Loading)
    }

    override fun invoke(http: HttpRequestCallBackDsl<DeviceMonitorStatusInfoBean>) {
        configureCallBack(http)
    }
}
