package com.example.smartgencloud.ui.monitor.viewmodel

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceMonitorStatusInfoBean
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils

/**
 * Configures the restart request: the same map passed in here is sent as the request parameters when
 * the request runs.
 */
class ModemRestartCallback(private val map:Map<String,String>) :
    (HttpRequestCallBackDsl<DeviceMonitorStatusInfoBean>) -> Unit {

    override fun invoke(requestCallBack: HttpRequestCallBackDsl<DeviceMonitorStatusInfoBean>) {
        requestCallBack.apply {
            onRequest { ModemRestartCoroutine(requestCallBack,map) }
            // Shows the loading dialog while the restart request runs.
            loadingType = 1
            loadingMessage = ToastUtils.getString(R.string.Loading)
        }
    }
}
