package com.example.smartgencloud.ui.ems.viewmodel

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsPolicyBean
import com.example.smartgencloud.data.response.EmsPolicyOneBean
import com.helper.ext.HttpRequestDsl
import com.helper.ext.toResString
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.b
import rxhttp.wrapper.param.c_2
import rxhttp.wrapper.param.o_2

/**
 * Configures an HttpRequestDsl to load one page of the peak-load list into model.emsPolicyOne.
 */
class PeakloadRequest(
    private val loadingXml: Boolean,
    private val model: DeviceEmsPolicyViewModel,
    private val pageIndex: Int,
    private val limit: Int,
    private val token: String
) {

    @OptIn(ExperimentalStdlibApi::class)
    operator fun invoke(rxHttpRequest: HttpRequestDsl) {
        // The block is stored, not run here; it runs when the DSL executes the request, using the
        // page values captured at construction.
        rxHttpRequest.onRequest = {
            model.emsPolicyOne.value = o_2.f("tacticpeakload/list")
                .D("page", pageIndex.toString())
                .D("limit", limit)
                .D("token", token)
                .b(c_2.a(typeOf<EmsPolicyBean<EmsPolicyOneBean>>().javaType))
                .await()
        }
        // Retries once only when loadingXml is true.
        rxHttpRequest.retryCount = if (loadingXml) 1 else 0
        rxHttpRequest.loadingMessage = R.string.Loading.toResString()
        rxHttpRequest.errorMessage = "tacticpeakload/list"
    }
}
