package com.example.smartgencloud.ui.ems.viewmodel

import com.example.smartgencloud.R
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils
import rxhttp.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

/**
 * Passed where a (HttpRequestCallBackDsl<Any>) -> Unit block is expected, so invoking it only
 * configures the given callback; the request runs later through setOnRequest.
 */
class AddDeviceEmsInfoRequest(type: Int,map:Map<String,String>):(HttpRequestCallBackDsl<Any>)->Unit{
    private val type=type
    private val map=map

    private fun setupAddDeviceEmsRequest(requestCallBack:HttpRequestCallBackDsl<Any>){
        requestCallBack.setOnRequest {
            val data = requestCallBack.getLiveData() ?: return@setOnRequest
            // type 0 adds a new site, anything else edits an existing one
            val url = if (type == 0) {
                "site/add"
            }else{
                "site/edit"
            }
            // Every entry of map is sent as a form field; the result is posted only when
            // getLiveData() is non-null, otherwise the request is skipped. A refused site (a code
            // other than 200) fails with the server's message.
            data.value =  RxHttp.postForm(url).addAll(map).toAwaitResponse<Any>().await()
        }
        // Shows the loading dialog.
        requestCallBack.loadingType = 1
        requestCallBack.setLoadingMessage(ToastUtils.getString(R.string.Loading))
        requestCallBack.requestCode = "genset/add"
    }

    override fun invoke(p1: HttpRequestCallBackDsl<Any>) {
        setupAddDeviceEmsRequest(p1)
    }
}
