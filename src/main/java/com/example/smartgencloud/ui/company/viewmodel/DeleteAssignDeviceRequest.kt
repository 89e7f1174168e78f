/*
 * Configures a callback DSL to post a form that deletes one device assignment, identified by
 * deviceId, and to put the parsed response into its live data.
 */
package com.example.smartgencloud.ui.company.viewmodel

import com.example.smartgencloud.R
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.getStringExt as getStringRes
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwait

class DeleteAssignDeviceRequest(private val deviceId: String) :
    (HttpRequestCallBackDsl<Any>) -> Unit {
    override fun invoke(callBack: HttpRequestCallBackDsl<Any>) {
        callBack.run {
            request {
                // The id becomes the last path segment, and a null liveData drops the response.
                liveData?.value = RxHttp.postForm("companyuser/zhipaiDel/$deviceId")
                    .toAwait<Any?>()
                    .await()
            }
            loadingType = 1
            loadingMessage = getStringRes(R.string.Loading)
            // The request code is the path without the id.
            requestCode = "companyuser/zhipaiDel"
        }
    }
}
