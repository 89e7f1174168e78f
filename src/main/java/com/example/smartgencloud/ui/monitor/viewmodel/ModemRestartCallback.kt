package com.example.smartgencloud.ui.monitor.viewmodel

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceMonitorStatusInfoBean
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils

/**
 * Configures the restart request: the same map passed in here is sent as the request parameters on
 * every attempt.
 */
class ModemRestartCallback(private val map:Map<String,String>) :
    (HttpRequestCallBackDsl<DeviceMonitorStatusInfoBean>) -> Unit {

    override fun invoke(requestCallBack: HttpRequestCallBackDsl<DeviceMonitorStatusInfoBean>) {
        requestCallBack.apply {
            onRequest { ModemRestartCoroutine(requestCallBack,map) }
            // One retry is allowed, so a failure can send the restart request a second time.
            retryCount = 1
            loadingMessage = ToastUtils.getString(R.string.Loading)
        }
    }
}
