package com.example.smartgencloud.ui.main.homefragmnet.viewmodel

import com.example.smartgencloud.data.response.HomeTwoChartDataBean
import com.helper.ext.HttpRequestCallBackDsl
import app.repository.UserRepository

class TwoChartLoader(private val callback: HttpRequestCallBackDsl<HomeTwoChartDataBean>) {
    // Fetches the chart only when the request has live data to deliver it to
    suspend fun load() {
        // With no live data attached the whole fetch is skipped, not just the delivery.
        callback.liveData?.let {
            // Assigning value requires the main thread, so this must resume there after await.
            UserRepository.getRunningTimeChart().await().let { data ->
                it.value = data
            }
        }
    }
}
