/*
 * Saves the map as JSON, then asks for a configuration read for the activity's device.
 */
package com.example.smartgencloud.ui.remotely

import com.helper.ext.ToastUtils
import storage.KeyValueStore

class SaveRemoteDataAndRead(private val activity: DeviceRemoteDetailActivity) {
    fun storeAndRequestRead(map: Map<String, Int>) {
        val json = ToastUtils.toJson(map)
        // The key is fixed, so each call replaces the map saved before.
        KeyValueStore.getInstance().encode("deviceRemoteOneData", json)
        activity.mViewModel.getDeviceConfigRead(activity.deviceInfo.modemid)
    }
}
