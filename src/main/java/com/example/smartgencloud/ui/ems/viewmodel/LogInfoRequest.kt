package com.example.smartgencloud.ui.ems.viewmodel

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsPolicyBean
import com.example.smartgencloud.data.response.EmsPolicyFiveBean
import com.helper.ext.HttpRequestDsl
import com.helper.ext.getStringExt as toResString
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwait

/**
 * Configures an HttpRequestDsl to load one page of tactic log entries between start and end into
 * the model.
 */
class LogInfoRequest(
    private val loadingXml: Boolean,
    private val model: DeviceEmsPolicyViewModel,
    private val pageIndex: Int,
    private val limit: Int,
    private val token: String,
    private val start: String,
    private val end: String,
) {

    operator fun invoke(rxHttpRequest: HttpRequestDsl) {
        rxHttpRequest.onRequest = {
            fetchTacticLog(model, pageIndex, limit, token, start, end)
        }
        // Shows the loading dialog only when loadingXml is true; otherwise no loading is shown.
        rxHttpRequest.loadingType = if (loadingXml) 1 else 0
        rxHttpRequest.loadingMessage = R.string.Loading.toResString()
        rxHttpRequest.requestCode = "site/logInfo"
    }
}

/** Loads one page of the tactic log between [start] and [end] into the model, as getTacticlogList does. */
suspend fun fetchTacticLog(model: DeviceEmsPolicyViewModel, pageIndex: Int, limit: Int, token: String, start: String, end: String) {
    model.emsPolicyFive.value = RxHttp.get("tacticlog/list")
        .add("page", pageIndex.toString())
        .add("limit", limit)
        .add("token", token)
        .add("dateRange[]", start)
        .add("dateRange[]", end)
        .toAwait<EmsPolicyBean<EmsPolicyFiveBean>>()
        .await()
}
