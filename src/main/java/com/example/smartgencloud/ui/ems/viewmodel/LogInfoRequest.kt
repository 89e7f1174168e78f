package com.example.smartgencloud.ui.ems.viewmodel

import com.example.smartgencloud.R
import com.helper.ext.HttpRequestDsl
import com.helper.ext.toResString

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
        // Retries once only when loadingXml is true; otherwise a failure is not retried.
        rxHttpRequest.retryCount = if (loadingXml) 1 else 0
        rxHttpRequest.loadingMessage = R.string.Loading.toResString()
        rxHttpRequest.errorMessage = "site/logInfo"
    }
}
