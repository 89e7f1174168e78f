/*
 * Handles taps on Google map markers by parsing the device JSON that showLocation stored as the
 * marker tag, then reopening the activity's device sheet at the marker's position.
 */
package com.example.smartgencloud.ui.map

import com.example.smartgencloud.data.response.DeviceInfoBean
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.helper.ext.gson

/**
 * @description google地图上的点击事件
 */
class GoogleMarkerClickListener(private val activity: DeviceMapNavigationActivity) : GoogleMap.OnMarkerClickListener {

    override fun onMarkerClick(marker: Marker): Boolean {
        val itemInfo = gson.fromJson(marker.tag.toString(), DeviceInfoBean::class.java)
        activity.showXPopupDeviceInfo(itemInfo, marker.position.latitude, marker.position.longitude)
        // Returning false lets the map still run its default marker-tap handling.
        return false // 默认为 false，继续执行默认行为
    }




}
