/*
 * Handles a tap on a row's more button by opening the device info screen with that row's
 * DeviceInfoBean as JSON.
 */
package com.example.smartgencloud.ui.device

import android.os.Bundle
import com.drake.brv.BindingAdapter
import com.example.smartgencloud.data.response.DeviceInfoBean
import com.helper.ext.startActivity
import com.helper.ext.toJson
import storage.KeyValueStore

object DeviceMoreClickListener {
    fun onDeviceMoreClick(holder: BindingAdapter.BindingViewHolder, position: Int) {
        val data = holder.getModel<DeviceInfoBean>()
        // This drops any token saved under "deviceToke" before the info screen opens, so no stored
        // token is left from an earlier device.
        KeyValueStore.getInstance().removeValuesForKeys(arrayOf("deviceToke"))
        val bundle = Bundle()
        bundle.putString("deviceInfo", data.toJson())
        startActivity(DeviceInfoActivity::class.java, bundle)
    }
}
