package com.example.smartgencloud.ui.company.viewmodel

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.CompanyPersonBean
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.getStringExt as getResString
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

/**
 * 查询企业用户信息接口
 * @param uId String 用户id
 */
class PersonUserInfoRequest(
    private val uId: String
) : Function1<HttpRequestCallBackDsl<CompanyPersonBean.PersonData>, Unit> {
    /**
     * Builds the request for one company user's details, written to the attached LiveData.
     */
    override fun invoke(requestDsl: HttpRequestCallBackDsl<CompanyPersonBean.PersonData>) {
        with(requestDsl) {
            onRequest = {
                // the request is only sent when a LiveData is attached
                liveData?.value = RxHttp.get("companyuser/getinfo/${uId}")
                    .toAwaitResponse<CompanyPersonBean.PersonData>()
                    .await()
            }
            // Shows the loading dialog, although the company info request shows none.
            loadingType = 1
            loadingMessage = getResString(R.string.Loading)
            // The user id is left out, so the request code is the same for every user.
            requestCode = "companyuser/getinfo/"
        }
    }
}
