/*
 * Fills a request callback that posts the map as a JSON body to multimachines/subscribe and stores
 * the awaited response in its liveData.
 */
package com.example.smartgencloud.ui.device.viewmodel

import com.example.smartgencloud.R
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

class MultiSubBlock(private val map: Map<String,String>) : (HttpRequestCallBackDsl<Any>) -> Unit {
    override fun invoke(requestCallBack: HttpRequestCallBackDsl<Any>) {
        // A null liveData skips the whole assignment, including the request itself.
        requestCallBack.onRequest = {
            requestCallBack.liveData?.value = RxHttp.postJson("multimachines/subscribe")
                .addAll(map)
                .toAwaitResponse<Any>().await()
        }
        requestCallBack.loadingType = 1
        requestCallBack.loadingMessage = ToastUtils.getString(R.string.Loading)
        // Matches the posted path.
        requestCallBack.requestCode = "multimachines/subscribe"
    }
}
