/*
 * Configures a request DSL to post a tactic time-data update from the given map, with a loading
 * dialog and a request code set on it.
 */
package com.example.smartgencloud.ui.ems.viewmodel

import com.example.smartgencloud.R
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.getStringExt

/**
 * Implements the function type, so an instance can be passed wherever a block that configures the
 * DSL is expected.
 */
class TacticTimeDataUpdateCallback(val map: Map<String, Any>):
    (HttpRequestCallBackDsl<Any>) -> Unit {
    override fun invoke(rxHttpRequestCallBackDsl: HttpRequestCallBackDsl<Any>) {
        rxHttpRequestCallBackDsl.requestTimeDataUpdate()
    }
    private fun HttpRequestCallBackDsl<Any>.requestTimeDataUpdate() {
        onRequest  {
            // The labeled receiver passes this DSL object, whose liveData receives the reply.
            TacticTimeDataUpdateRequest(this@requestTimeDataUpdate, map)
        }
        // Shows the loading dialog while the update runs.
        loadingType = 1
        loadingMessage = getStringExt(R.string.Loading)
        requestCode = "tacticTimeData/update"
    }
}
