package com.example.smartgencloud.ui.company.viewmodel

import com.example.smartgencloud.data.response.CompanyInfoBean
import com.helper.ext.HttpRequestCallBackDsl
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

/**
 * 查询企业基础信息接口
 * @param id String 企业id
 */
class CompanyInfoRequest(
    private val id: String
) : Function1<HttpRequestCallBackDsl<CompanyInfoBean>, Unit> {
    /**
     * Builds the request for one company's base info, and the result is written to the LiveData
     * the caller attached.
     */
    override fun invoke(requestDsl: HttpRequestCallBackDsl<CompanyInfoBean>) {
        with(requestDsl) {
            onRequest = {
                // the request is only sent when a LiveData is attached
                liveData?.value = RxHttp.get("company/getinfo/${id}")
                    .toAwaitResponse<CompanyInfoBean>()
                    .await()
            }
            // No loading is shown.
            loadingType = 0
            requestCode = "company/getinfo"
        }
    }
}
