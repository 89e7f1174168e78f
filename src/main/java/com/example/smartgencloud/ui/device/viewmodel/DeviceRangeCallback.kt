/*
 * Posts a JSON diagnose/range request for one device and publishes the awaited response through
 * the callback's liveData. It parses into the same DeviceDiagnoseBea type as diagnose/data. An
 * instance registers its block with onRequest, then marks the call as showing a loading dialog
 * under request code diagnose/range. The block is skipped when liveData is null.
 */
package com.example.smartgencloud.ui.device.viewmodel

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceDiagnoseBea
import com.helper.ext.HttpRequestCallBackDsl
import storage.KeyValueStore
import com.helper.ext.ToastUtils
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

/**
 * Each instance is tied to the device token passed in here, which is sent as the token field.
 */
class DeviceRangeCallback(private val token: String) :
    (HttpRequestCallBackDsl<DeviceDiagnoseBea>) -> Unit {

    override operator fun invoke(requestCallBack: HttpRequestCallBackDsl<DeviceDiagnoseBea>) {

        requestCallBack.onRequest {
            requestCallBack.liveData?.let {
                val url = "diagnose/range"
                val value: DeviceDiagnoseBea =
                    RxHttp.postJson(url)
                        .add("token", token)
                        .add("utoken", KeyValueStore.getDefault().decodeString("userToken"))
                        .add("language",KeyValueStore.getDefault().decodeString("language"))
                        .toAwaitResponse<DeviceDiagnoseBea>()
                        .await()
                it.value = value
            }
        }
        // Shows the loading dialog, with its loading message, while waiting.
        requestCallBack.loadingType = 1
        requestCallBack.loadingMessage = ToastUtils.getString(R.string.Loading)
        requestCallBack.requestCode = "diagnose" + "/range"
    }

}
