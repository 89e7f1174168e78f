/*
 * Loads the report into timeEnergyListData; requireNoNulls throws IllegalArgumentException first
 * if any date is null.
 */
package com.example.smartgencloud.ui.monitor.viewmodel

import app.repository.UserRepository

suspend fun timeEnergyRequestCoroutine(
    model: DeviceDataViewModel, dateRange: Array<String?>
) {
    model.timeEnergyListData.value =
        UserRepository.getDeviceReport(dateRange.requireNoNulls()).await()
}
