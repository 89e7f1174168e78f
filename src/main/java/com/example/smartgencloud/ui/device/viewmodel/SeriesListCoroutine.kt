/*
 * Fetches the series list for one brand id and stores it in the view model's seriesListData.
 */
package com.example.smartgencloud.ui.device.viewmodel

import app.repository.UserRepository
import kotlinx.coroutines.CoroutineScope

class SeriesListCoroutine(private val viewModel: DeviceViewModel,private val brandId:String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
       // This holds the awaited result itself, not a Deferred.
       val seriesListDeferred = UserRepository.getSeriesList(brandId).await()
        viewModel.seriesListData.value = seriesListDeferred
    }
}
