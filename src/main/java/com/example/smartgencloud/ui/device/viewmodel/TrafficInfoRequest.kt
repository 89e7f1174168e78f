package com.example.smartgencloud.ui.device.viewmodel

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.TrafficDataBean
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

/**
 * Request block for the traffic info call; the map is sent as the request body, and a missing
 * LiveData leaves the result dropped.
 */
class TrafficInfoRequest(private val map: Map<String, String>) : (HttpRequestCallBackDsl<TrafficDataBean>) -> Unit {

    override fun invoke(callBack: HttpRequestCallBackDsl<TrafficDataBean>) {
        callBack.onRequest {
            // The request is only sent when a LiveData is attached
            callBack.liveData?.value = RxHttp.postForm("iotcard/getinfo").addAll(map)
                .toAwait<TrafficDataBean>()
                .await()
        }
        // Shows the loading dialog; on failure requestCode names the endpoint that failed.
        callBack.loadingType = 1
        callBack.loadingMessage = ToastUtils.getString(R.string.Loading)
        callBack.requestCode = "iotcard/getinfo"
    }
}
