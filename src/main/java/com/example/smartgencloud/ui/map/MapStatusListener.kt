/*
 * Feeds finished Baidu map moves back to MapSelectActivity: the new map centre becomes the
 * activity's baiDuLat and its address is looked up, while the start and in-progress callbacks do
 * nothing.
 */
package com.example.smartgencloud.ui.map

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus

class MapStatusListener(private val activity: MapSelectActivity) : BaiduMap.OnMapStatusChangeListener {
    override fun onMapStatusChangeStart(status: MapStatus?, reason: Int) {

    }

    override fun onMapStatusChangeStart(status: MapStatus?) {

    }

    override fun onMapStatusChange(status: MapStatus?) {
    }

    override fun onMapStatusChangeFinish(mapStatus: MapStatus) {
        val baiDuNewLatLong = mapStatus.target
        activity.baiDuLat = baiDuNewLatLong
        activity.updateWithNewLocation(activity.baiDuLat)
    }

}
