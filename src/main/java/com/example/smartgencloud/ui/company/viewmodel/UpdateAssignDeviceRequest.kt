/*
 * Configures a callback DSL to post the given map as form fields to the device-assignment update
 * endpoint and to store the parsed response, or null, in its live data.
 */
package com.example.smartgencloud.ui.company.viewmodel

import com.example.smartgencloud.R
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.getStringExt as getStringRes
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwait

class UpdateAssignDeviceRequest(
    private val map: Map<String, String>
) : (HttpRequestCallBackDsl<Any>) -> Unit {
    override fun invoke(callBack: HttpRequestCallBackDsl<Any>) {
        callBack.run {
            request {
                // Each map entry becomes one form field, and an empty map posts no fields.
                liveData?.value =
                    RxHttp.postForm("companyuser/zhipaiUpdate").addAll(map).toAwait<Any?>()
                        .await()
            }
            // Shows the loading dialog while the update runs.
            loadingType = 1
            loadingMessage = getStringRes(R.string.Loading)
            requestCode = "companyuser/zhipaiUpdate"
        }
    }
}
