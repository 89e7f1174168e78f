package com.example.smartgencloud.ui.device.viewmodel

import com.example.smartgencloud.R
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse
import storage.KeyValueStore

/**
 * Sends the stored device and user tokens to update the device's set module.
 */
object UpdateModuleBlock : (HttpRequestCallBackDsl<Any>) -> Unit {
    override fun invoke(requestCallBack: HttpRequestCallBackDsl<Any>) {
        // Values are read from the store each time the request runs, not when the block is built.
        // If liveData is null, the safe-call assignment skips the right side, so no request is
        // sent.
        requestCallBack.onRequest = {
            requestCallBack.liveData?.value = RxHttp.postForm("genset/updatesetmodule")
                .add("token", KeyValueStore.get().decodeString("deviceToke"))
                .add("utoken", KeyValueStore.get().decodeString("userToken"))
                .add("language", KeyValueStore.get().decodeString("language"))
                .toAwaitResponse<Any>().await()
        }
        requestCallBack.loadingType = 1
        requestCallBack.loadingMessage = ToastUtils.getString(R.string.Loading)
        // The request code is the endpoint path rather than user-facing text.
        requestCallBack.requestCode = "genset/updatesetmodem"
    }
}
