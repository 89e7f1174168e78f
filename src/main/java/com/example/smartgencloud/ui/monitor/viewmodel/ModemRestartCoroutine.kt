package com.example.smartgencloud.ui.monitor.viewmodel

import com.example.smartgencloud.data.response.DeviceMonitorStatusInfoBean
import com.helper.ext.HttpRequestCallBackDsl
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

// The request is only sent when the callback has a LiveData to receive the result.
internal suspend fun ModemRestartCoroutine(requestCallBack: HttpRequestCallBackDsl<DeviceMonitorStatusInfoBean>,map:Map<String,String>) {
    // The awaited response is assigned straight into the LiveData, so observers see only a
    // successful result; a failed await throws before the assignment.
    requestCallBack.getLiveData()?.value = RxHttp.postForm("devicedata/restartmodem")
        .addAll(map)
        .toAwait<DeviceMonitorStatusInfoBean>()
        .await()
}
