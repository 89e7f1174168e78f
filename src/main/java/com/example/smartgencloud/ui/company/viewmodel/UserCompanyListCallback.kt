package com.example.smartgencloud.ui.company.viewmodel

import com.example.smartgencloud.data.response.CompanyBean
import com.helper.ext.HttpRequestCallBackDsl
import rxhttp.wrapper.param.c_2
import rxhttp.wrapper.param.o_2
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
object UserCompanyListCallback : (HttpRequestCallBackDsl<ArrayList<CompanyBean>>) -> Unit {
    override fun invoke(dsl: HttpRequestCallBackDsl<ArrayList<CompanyBean>>) {
        with(dsl) {
            onRequest {
                // The request runs only when retData is non-null; otherwise nothing is fetched or
                // stored.
                retData?.run {
                    value = rxhttp.a_2.b(
                        o_2.j.f("company/getUserCompanyList"),
                        c_2.a.a(typeOf<ArrayList<CompanyBean>>().javaType)
                    ).d()
                }
            }
            // Zero retries, so a failed fetch is reported at once.
            retryCount = 0
            // The endpoint path is the error message, so failures point to this call.
            errorMessage = "company/getUserCompanyList"
        }
    }
}
