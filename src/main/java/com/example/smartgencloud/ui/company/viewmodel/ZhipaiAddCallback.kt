/*
 * Posts the caller's map as a JSON body to the zhipaiAdd endpoint, stores the parsed reply in the
 * result holder, and shows a loading dialog meanwhile.
 */
package com.example.smartgencloud.ui.company.viewmodel

import com.example.smartgencloud.R
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
class ZhipaiAddCallback(private val map: Map<String, String>) : (HttpRequestCallBackDsl<Any>) -> Unit {
    override fun invoke(dsl: HttpRequestCallBackDsl<Any>) {
        with(dsl) {
            onRequest {
                retData?.run {
                    // Each map entry becomes one JSON field; an empty map sends no fields.
                    value = RxHttp.postJson("companyuser/zhipaiAdd").addAll(map).toAwait(
                        BaseRxHttp.wrapResponseParser<Any>(typeOf<Any>().javaType)
                    ).await()
                }
            }

            // Unlike the other callbacks here, this one shows the loading dialog.
            loadingType = 1
            // The text is read from a string resource.
            loadingMessage = ToastUtils.getString(R.string.Loading)
            requestCode = "companyuser/zhipaiAdd"
        }
    }
}
