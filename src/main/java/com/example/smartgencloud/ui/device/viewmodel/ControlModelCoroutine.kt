/*
 * Suspends until UserRepository returns the module list for the brand and series, then stores it
 * as controlModelData's value.
 */
package com.example.smartgencloud.ui.device.viewmodel

import app.repository.UserRepository

suspend fun DeviceViewModel.controlModelCoroutine(brandid: String, seriesid: String) {
    val deferredAsync = controlModelData
    val result = UserRepository.getModuleList(brandid,seriesid).await()
    deferredAsync.value = result
}
