/*
 * Fetches the modem and brand lists in the caller's scope and stores them in the view model's
 * catModelData and brandModelData.
 */
package com.example.smartgencloud.ui.device.viewmodel

import app.repository.UserRepository
import kotlinx.coroutines.CoroutineScope
import rxhttp.async

class ModelDataCoroutine(private val viewModel: DeviceViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // Both requests are started before either result is awaited
        val modemDeferred = UserRepository.getModemList().async(p1)
        val brandDeferred = UserRepository.getBrandList().async(p1)
        viewModel.catModelData.value = modemDeferred.await()
        // This is assigned only after the modem result is set, even when the brand list arrives
        // first.
        viewModel.brandModelData.value = brandDeferred.await()
    }
}
