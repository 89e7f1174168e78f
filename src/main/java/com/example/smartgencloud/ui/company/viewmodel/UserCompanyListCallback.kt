/*
 * Supplies a shared, stateless request setup that loads a list of companies with a GET call and
 * stores it in the DSL's result holder; being an object, one instance serves every caller.
 */
package com.example.smartgencloud.ui.company.viewmodel

import com.example.smartgencloud.data.response.CompanyBean
import com.helper.ext.HttpRequestCallBackDsl
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
object UserCompanyListCallback : (HttpRequestCallBackDsl<ArrayList<CompanyBean>>) -> Unit {
    override fun invoke(dsl: HttpRequestCallBackDsl<ArrayList<CompanyBean>>) {
        with(dsl) {
            onRequest {
                // Nothing is requested when retData is null, so the result stays unset.
                retData?.run {
                    value = RxHttp.get("company/getUserCompanyList").toAwait(
                        BaseRxHttp.wrapResponseParser<ArrayList<CompanyBean>>(typeOf<ArrayList<CompanyBean>>().javaType)
                    ).await()
                }
            }
            // No loading is shown.
            loadingType = 0
            // The endpoint path is the request code, so failures point to this call.
            requestCode = "company/getUserCompanyList"
        }
    }
}
