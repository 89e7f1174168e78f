/*
 * Configures a request callback so that, when it runs, it posts every map entry as a form field to
 * devicedata/emsSendAction and stores the parsed reply in the callback's live data, with a loading
 * dialog.
 */
package com.example.smartgencloud.ui.ems.viewmodel

import com.example.smartgencloud.R
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils
import rxhttp.RxHttp

class EmsSendActionRequest(map:Map<String,Any>):(HttpRequestCallBackDsl<Any>)->Unit{

    private val map=map

    private fun setupEmsSendActionRequest(requestCallBack:HttpRequestCallBackDsl<Any>){
        requestCallBack.setOnRequest {
            // Without live data the block returns before posting, so nothing is sent.
            val data = requestCallBack.getLiveData() ?: return@setOnRequest
            data.value =  RxHttp.postForm("devicedata/emsSendAction").addAll(map).toClass<Any>().await()
        }
        requestCallBack.loadingType = 1
        requestCallBack.setLoadingMessage(ToastUtils.getString(R.string.Loading))
        requestCallBack.requestCode = "devicedata/emsSendAction"
    }

    override fun invoke(p1: HttpRequestCallBackDsl<Any>) {
        setupEmsSendActionRequest(p1)
    }
}
