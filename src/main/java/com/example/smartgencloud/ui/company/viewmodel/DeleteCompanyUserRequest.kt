/*
 * Configures a callback DSL to post a form that deletes one company user by uId, and sets its
 * loading options and request code.
 */
package com.example.smartgencloud.ui.company.viewmodel

import com.example.smartgencloud.R
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.getStringExt as getStringRes
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwait

class DeleteCompanyUserRequest(
    private val uId: String
) : (HttpRequestCallBackDsl<Any>) -> Unit {
    override fun invoke(callBack: HttpRequestCallBackDsl<Any>) {
        callBack.run {
            request {
                liveData?.value = RxHttp.postForm("companyuser/del/$uId").toAwait<Any?>()
                    .await()
            }
            loadingType = 1
            loadingMessage = getStringRes(R.string.Loading)
            // This code is the same for every uId because the id is left out.
            requestCode = "companyuser/del/"
        }
    }
}
