/*
 * Fills a request callback that adds a sub-genset by posting the map's entries as JSON fields to
 * subgenset/add, with a loading message while it runs.
 */
package com.example.smartgencloud.ui.device.viewmodel

import com.example.smartgencloud.R
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

class SubDeviceInfoBlock(private val map: Map<String,String>) : (HttpRequestCallBackDsl<Any>) -> Unit {
    override fun invoke(requestCallBack: HttpRequestCallBackDsl<Any>) {
        // The map is read when onRequest runs, not when this block is built, so its contents at
        // that moment are what get sent.
        requestCallBack.onRequest = {
            requestCallBack.liveData?.value = RxHttp.postJson("subgenset/add")
                .addAll(map)
                .toAwaitResponse<Any>().await()
        }
        requestCallBack.loadingType = 1
        requestCallBack.loadingMessage = ToastUtils.getString(R.string.Loading)
        requestCallBack.requestCode = "subgenset/add"
    }
}
