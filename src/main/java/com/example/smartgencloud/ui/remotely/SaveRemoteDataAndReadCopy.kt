/*
 * Stores the map as JSON under a fixed key, and each call replaces the last one. It then starts
 * the view model's configuration read for the device's modemid.
 */
package com.example.smartgencloud.ui.remotely

import com.helper.ext.ToastUtils
import storage.KeyValueStore

class SaveRemoteDataAndReadCopy(private val activity: DeviceRemoteDetailActivity) {
    fun storeAndRequestRead(map: Map<String, Int>) {
        val json = ToastUtils.toJson(map)
        KeyValueStore.getInstance().encode("deviceRemoteOneData", json)
        activity.mViewModel.getDeviceConfigRead(activity.deviceInfo.modemid)
    }
}
