package com.example.smartgencloud.ui.main.homefragmnet.viewmodel

import com.example.smartgencloud.data.response.HomeThreeChartDataBean
import com.helper.ext.HttpRequestCallBackDsl
import app.repository.UserRepository

class ThreeChartLoader(private val callback: HttpRequestCallBackDsl<HomeThreeChartDataBean>) {
    // Fetches the chart only when the request has live data to deliver it to
    suspend fun load() {
        // With no live data attached the whole fetch is skipped, not just the delivery.
        callback.liveData?.let {
            // Assigning value requires the main thread, so this must resume there after await.
            UserRepository.getRankingChart().await().let { data ->
                it.value = data
            }
        }
    }
}
