package com.example.smartgencloud.ui.company.viewmodel

import com.example.smartgencloud.data.response.DeviceAddBean
import com.helper.ext.HttpRequestCallBackDsl
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
class RoleListCallback(val type: String) : (HttpRequestCallBackDsl<ArrayList<DeviceAddBean>>) -> Unit {
    override fun invoke(dsl: HttpRequestCallBackDsl<ArrayList<DeviceAddBean>>) {
        with(dsl) {
            // type is placed in the query string as given; nothing is requested when retData is
            // null.
            onRequest {
                retData?.run {
                    value = RxHttp.get("role/list?type=$type").toAwait(
                        BaseRxHttp.wrapResponseParser<ArrayList<DeviceAddBean>>(typeOf<ArrayList<DeviceAddBean>>().javaType)
                    ).await()
                }
            }
            // No loading is shown.
            loadingType = 0
            // The request code leaves out the type value, so every role list failure reports the same
            // code.
            requestCode = "role/list?"
        }
    }
}
