/*
 * Sets up the callback DSL so a history chart request runs HistoryChartCoroutine on the given map,
 * with the loading dialog, under the request code history/chart.
 */
package com.example.smartgencloud.ui.ems.viewmodel

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsHisChartBean
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.getStringExt

internal class HistoryChartRequestConfig(
    private val map: MutableMap<String, Any>
) : (HttpRequestCallBackDsl<EmsHisChartBean>) -> Unit {
    override operator fun invoke(callBack: HttpRequestCallBackDsl<EmsHisChartBean>) {
        with(callBack) {
            // Passing this lets the coroutine set its result on this callback's LiveData.
            onRequest = HistoryChartCoroutine(map, this)::invoke
            loadingType = 1
            loadingMessage = R.string.Loading.getStringExt()
            requestCode = "history/chart"
        }
    }
}
