package com.example.smartgencloud.ui.company.viewmodel

import com.example.smartgencloud.data.response.CompanyInfoBean
import com.helper.ext.HttpRequestCallBackDsl
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
class UserApplyAddCallback(private val cid: String) : (HttpRequestCallBackDsl<Any>) -> Unit {
    override fun invoke(dsl: HttpRequestCallBackDsl<Any>) {
        with(dsl) {
            onRequest {
                // Resolve the company first, then apply to join it by its id
                val companyInfoBean = RxHttp.get("company/getIdentifie/$cid").toAwait(
                    BaseRxHttp.wrapResponseParser<CompanyInfoBean>(typeOf<CompanyInfoBean>().javaType)
                ).await()

                // The company lookup above runs even when retData is null; only the apply call is
                // skipped.
                retData?.run {
                    value = RxHttp.postJson("/userapply/add")
                            .add("companyid", companyInfoBean.id).toAwait(
                        BaseRxHttp.wrapResponseParser<Any>(typeOf<Any>().javaType)
                    ).await()
                }
            }
            // No loading is shown for either the lookup or the apply call.
            loadingType = 0
            // Both calls share this request code, so a failed lookup also reports the apply path.
            requestCode = "/userapply/add"
        }
    }
}
