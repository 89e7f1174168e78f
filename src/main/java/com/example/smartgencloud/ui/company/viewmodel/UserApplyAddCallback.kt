package com.example.smartgencloud.ui.company.viewmodel

import com.example.smartgencloud.data.response.CompanyInfoBean
import com.helper.ext.HttpRequestCallBackDsl
import rxhttp.wrapper.param.c_2
import rxhttp.wrapper.param.o_2
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
class UserApplyAddCallback(private val cid: String) : (HttpRequestCallBackDsl<Any>) -> Unit {
    override fun invoke(dsl: HttpRequestCallBackDsl<Any>) {
        with(dsl) {
            onRequest {
                // Resolve the company first, then apply to join it by its id
                val companyInfoBean = rxhttp.a_2.b(
                    o_2.j.f("company/getIdentifie/$cid"),
                    c_2.a.a(typeOf<CompanyInfoBean>().javaType)
                ).d()

                // The company lookup above runs even when retData is null; only the apply call is
                // skipped.
                retData?.run {
                    value = rxhttp.a_2.b(
                        o_2.j.n("/userapply/add")
                            .M0("companyid", companyInfoBean.id),
                        c_2.a.a(typeOf<Any>().javaType)
                    ).d()
                }
            }
            // Zero retries, so neither the lookup nor the apply call is repeated.
            retryCount = 0
            // Both calls share this message, so a failed lookup also reports the apply path.
            errorMessage = "/userapply/add"
        }
    }
}
