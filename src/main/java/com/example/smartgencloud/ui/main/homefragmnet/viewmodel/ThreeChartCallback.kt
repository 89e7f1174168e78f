/*
 * Sets up the ranking-chart request. Invoking the object fills the given DSL with a suspend
 * request body, loading-indicator settings and a request identifier.
 */
package com.example.smartgencloud.ui.main.homefragmnet.viewmodel

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.HomeThreeChartDataBean
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.getStringExt

object ThreeChartCallback : (HttpRequestCallBackDsl<HomeThreeChartDataBean>) -> Unit {
    override fun invoke(callback: HttpRequestCallBackDsl<HomeThreeChartDataBean>) {
        requestRankingList(callback)
    }

    private fun requestRankingList(callback: HttpRequestCallBackDsl<HomeThreeChartDataBean>) {
        // The lambda only stores the work. ThreeChartLoader later fetches the ranking chart and
        // writes it into the callback's liveData, and skips the fetch when liveData is null.
        callback.onRequest = { ThreeChartLoader(callback).load() }
        // requestCode is a plain identifier naming the call, not a localized string like
        // loadingMessage.
        callback.loadingType = 1
        callback.loadingMessage = getStringExt(R.string.Loading)
        callback.requestCode = "getRankingList"
    }
}
