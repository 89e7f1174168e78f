/*
 * Builds the request configuration for one page of the tactic time list, with the result stored in
 * emsTactictime. invoke attaches a suspending onRequest block to the given HttpRequestDsl and sets
 * the loading options and request code. The network call happens only when the DSL later runs that
 * block.
 */
package com.example.smartgencloud.ui.ems.viewmodel

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsPolicyBean
import com.example.smartgencloud.data.response.EmsTactictimeBean
import com.helper.ext.HttpRequestDsl
import com.helper.ext.getStringExt as toResString
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp

/**
 * Page index, limit and token are kept for the deferred GET.
 */
class TacticTimeRequest(
    private val loadingXml: Boolean,
    private val model: DeviceEmsPolicyViewModel,
    private val pageIndex: Int,
    private val limit: Int,
    private val token: String
) {

    @OptIn(ExperimentalStdlibApi::class)
    operator fun invoke(rxHttpRequest: HttpRequestDsl) {
        // The wrapped parser expects EmsPolicyBean<EmsTactictimeBean>. An exception from await
        // skips the assignment, so emsTactictime keeps its earlier value.
        rxHttpRequest.onRequest = {
            model.emsTactictime.value = RxHttp.get("tactictime/list")
                .add("page", pageIndex.toString())
                .add("limit", limit)
                .add("token", token)
                .toAwait(BaseRxHttp.wrapResponseParser<EmsPolicyBean<EmsTactictimeBean>>(typeOf<EmsPolicyBean<EmsTactictimeBean>>().javaType))
                .await()
        }
        // Shows the loading dialog only when loadingXml is true.
        rxHttpRequest.loadingType = if (loadingXml) 1 else 0
        rxHttpRequest.loadingMessage = R.string.Loading.toResString()
        rxHttpRequest.requestCode = "site/logInfo"
    }
}
