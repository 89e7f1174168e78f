/*
 * Handles a loaded device's details by storing its token, es and lockcode in the key-value store
 * and then opening the monitor screen. The device goes along as JSON with type 0.
 */
package com.example.smartgencloud.ui.device

import android.os.Bundle
import com.example.smartgencloud.data.response.DeviceInfoBean
import com.example.smartgencloud.ui.monitor.DeviceMonitorActivity
import com.helper.ext.startActivity
import com.helper.ext.toJson
import storage.KeyValueStore

object DeviceInfoObserver {
    fun onDeviceInfoChanged(bean: DeviceInfoBean) {
        // This stores the token under "deviceToke", the same key that DeviceMoreClickListener
        // removes.
        KeyValueStore.getInstance().encode("deviceToke", bean.token)
        KeyValueStore.getInstance().encode("genes", bean.es)
        KeyValueStore.getInstance().encode("lockcode", bean.lockcode)
        val bundle = Bundle()
        bundle.putInt("type", 0)
        bundle.putString("deviceInfo", bean.toJson())
        startActivity(DeviceMonitorActivity::class.java, bundle)
    }
}
