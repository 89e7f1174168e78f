/*
 * Configures a callback DSL to post the given map as form fields to the company-user update
 * endpoint, with a fixed request code and loading settings.
 */
package com.example.smartgencloud.ui.company.viewmodel

import com.example.smartgencloud.R
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.getStringExt as getStringRes
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwait

class UpdateCompanyUserRequest(private val map: Map<String, String>) :
    (HttpRequestCallBackDsl<Any>) -> Unit {
    override fun invoke(callBack: HttpRequestCallBackDsl<Any>) {
        callBack.run {
            request {
                // The body is read as Any?, so nothing is mapped to a model, and a null liveData
                // discards the result.
                liveData?.value = RxHttp.postForm("companyuser/update")
                    .addAll(map)
                    .toAwait<Any?>()
                    .await()
            }
            // Shows the loading dialog while the update runs.
            loadingType = 1
            loadingMessage = getStringRes(R.string.Loading)
            requestCode = "companyuser/update"
        }
    }
}
