/*
 * Sets up a request callback that posts a JSON delete to subgenset/del and writes the awaited
 * response into the callback's liveData. Invoking the object first hands the request block to
 * onRequest, then sets the loading type, loading message and request code on the same callback.
 * The block does nothing when liveData is null.
 */
package com.example.smartgencloud.ui.device.viewmodel

import storage.KeyValueStore
import com.example.smartgencloud.R
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

object DelSubDeviceCallback : (HttpRequestCallBackDsl<Any>) -> Unit {

    override operator fun invoke(requestCallBack: HttpRequestCallBackDsl<Any>) {
        requestCallBack.onRequest {
            requestCallBack.liveData?.let {
                val url = "subgenset/del"
                // The token comes from the default key-value store under the key deviceToke, not
                // from a constructor argument as in the diagnose callbacks.
                val value: Any =
                    RxHttp.postJson(url)
                        .add(
                            "token",
                            KeyValueStore.getDefault().decodeString("deviceToke")
                                .toString()
                        )
                        .toAwaitResponse<Any>().await()
                it.value = value
            }
        }
        // Shows the loading dialog while the delete request runs.
        requestCallBack.loadingType = 1
        requestCallBack.loadingMessage = ToastUtils.getString(R.string.Loading)
        // The request code is built from the same two path segments as the URL.
        requestCallBack.requestCode = "subgenset" + "/del"
    }

}
