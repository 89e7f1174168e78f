package com.example.smartgencloud.ui.company.viewmodel

import com.example.smartgencloud.R
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

/**
 * Configures the request that submits a person review ("userapply/review")
 * and posts the response into the callback's live data.
 */
class PersonReviewBuilder(private val map: Map<String, String>):Function1<HttpRequestCallBackDsl<Any>,Unit>{
    override fun invoke(callBack: HttpRequestCallBackDsl<Any>) {
        callBack.apply {
            onRequest = {
                liveData?.apply {
                    // The request runs only inside liveData?.apply, so with a null liveData
                    // nothing is posted. Every map entry is sent as a form field.
                    val await = RxHttp.postForm("userapply/review").addAll(map).toAwait<Any>().await()
                    value = await
                }

            }
            // Shows the loading dialog while the submission runs.
            loadingType = 1
            loadingMessage = ToastUtils.getString(R.string.Loading)
            // The request code reuses the endpoint path.
            requestCode = "userapply/review"
        }
    }
}
