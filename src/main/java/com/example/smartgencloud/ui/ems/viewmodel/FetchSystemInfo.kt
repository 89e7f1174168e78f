/*
 * Fetches tactic system info for the token and stores the parsed EmsPolicyFourBean in
 * emsPolicyFour.
 */
package com.example.smartgencloud.ui.ems.viewmodel

import com.example.smartgencloud.data.response.EmsPolicyFourBean
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp

/**
 * typeOf(...).javaType needs this opt-in.
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun fetchSystemInfo(model: DeviceEmsPolicyViewModel, token: String) {
    // If await throws, the assignment is skipped and emsPolicyFour keeps its old value.
    model.emsPolicyFour.value = RxHttp.get("tacticsystem/info")
        .add("token", token)
        .toAwait(BaseRxHttp.wrapResponseParser<EmsPolicyFourBean>(typeOf<EmsPolicyFourBean>().javaType))
        .await()
}
