package com.example.smartgencloud.ui.ems.viewmodel

import com.example.smartgencloud.data.response.EmsPolicyFourBean
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.b
import rxhttp.wrapper.param.c_2
import rxhttp.wrapper.param.o_2

/**
 * Suspends until the response arrives; a failure in await propagates to the caller and
 * emsPolicyFour is left unchanged.
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun fetchSystemInfo(model: DeviceEmsPolicyViewModel, token: String) {
    model.emsPolicyFour.value = o_2.f("tacticsystem/info")
        .D("token", token)
        .b(c_2.a(typeOf<EmsPolicyFourBean>().javaType))
        .await()
}
