/*
 * Shows one device and its geofence on a Baidu map, lets the user move the fence centre by panning
 * and change its radius with a seek bar, and then saves the result. initView reads the device from
 * the intent, builds the map, places the device marker and sets up the controls. Once the map has
 * loaded, showFenceLocation adds a fence marker pinned to the screen and a circle, and it tracks
 * the map centre as the fence centre. mCircle and fenceLocation exist only after that callback, so
 * the seek bar handlers and the save button check isInitialized first. Saving sends a string map
 * to the view model and closes the screen when the result arrives.
 */
package com.example.smartgencloud.ui.map

import android.graphics.Color
import android.os.Bundle
import android.widget.SeekBar
import common.initToolbar as bind
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.Circle
import com.baidu.mapapi.map.CircleOptions
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.map.Stroke
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.DeviceInfoBean
import com.example.smartgencloud.databinding.ActivityDeviceMapFenceBinding
import com.example.smartgencloud.ui.map.viewmodel.DeviceMapViewModel
import com.helper.ext.getColorExt as colorOf
import com.helper.ext.dp
import com.helper.ext.isEqual as equalsInt
import com.helper.ext.gson
import com.helper.ext.logDebug
import com.helper.ext.setDebouncedClickListener
import com.helper.ext.showWarningToast as showError
import com.helper.ext.showToast
import com.helper.ext.getStringExt as stringOf
import com.helper.ext.toJson
import state.LoadStatus
import state.message

class DeviceMapFenceActivity : BaseActivity<DeviceMapViewModel, ActivityDeviceMapFenceBinding>() {

    /**
     * Fence radius in metres. It stays at 100 unless the device already has a fenceradius. It
     * changes only when the user releases the seek bar, and that value is the one sent on save.
     */
    var radius: Int = 100
    lateinit var mMapView: MapView
    lateinit var mBaiduMap: BaiduMap

    /**
     * Assigned only in showFenceLocation after the map loads, so earlier callers must guard with
     * isInitialized.
     */
    lateinit var mCircle: Circle
    private lateinit var deviceInfo: DeviceInfoBean
    /**
     * Set by showLocation and read by showFenceLocation as the fallback centre, so showLocation
     * has to run first.
     */
    private lateinit var deviceLocation: LatLng
    /**
     * Holds the current map centre after each pan ends. Save does nothing until this has been
     * assigned.
     */
    lateinit var fenceLocation: LatLng

    lateinit var mLocationClient: LocationClient

    override fun onRequestEmpty(loadStatus: LoadStatus) {
        showError(loadStatus.message)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Parses the JSON string stored under "deviceInfo". The same key is used for the device
        // marker's extra info in showLocation.
        intent.extras?.let {
            deviceInfo = gson.fromJson(
                it.getString("deviceInfo"),
                DeviceInfoBean::class.java
            )
        }
        mToolbar.bind(deviceInfo.gsname, onBack = {
            finish()
        }, onRightClick = {}, showBackIcon = true)
        logDebug(deviceInfo)
        initBaiDuMap()
        // For example, a fenceradius of "500" shows "500m" and sets radius to 500. An empty string
        // keeps the default and shows "100m".
        if (deviceInfo.fenceradius.isNotEmpty()) {
            mBind.tvDeviceFenceRadius.text = "${deviceInfo.fenceradius}m"
            radius = deviceInfo.fenceradius.toInt()
        } else {
            mBind.tvDeviceFenceRadius.text = "${radius}m"
        }
        // The progress is set before the listener is attached, so this initial value does not
        // trigger a zoom or a circle update.
        mBind.seekDeviceFenceRadius.progress = radius
        // The switch is on for any fencestatus other than 0.
        mBind.switchDeviceFenceSwitch.isChecked = !deviceInfo.fencestatus.equalsInt(0)
        mBind.seekDeviceFenceRadius.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                mBind.tvDeviceFenceRadius.text = "${progress}m"
                // Every branch passes the progress to setZoom, so getZoom alone picks the level.
                // For example, dragging to 3000 zooms to 14.
                when (mBind.seekDeviceFenceRadius.progress) {
                    in 100..1000 -> {
                        setZoom(mBind.seekDeviceFenceRadius.progress)
                    }
                    in 1001..5000 -> {
                        setZoom(mBind.seekDeviceFenceRadius.progress)
                    }
                    in 5001..10000 -> {
                        setZoom(mBind.seekDeviceFenceRadius.progress)
                    }
                    else -> {
                        setZoom(mBind.seekDeviceFenceRadius.progress)
                    }
                }
                //更新圆心半径
                if (::mCircle.isInitialized) {
                    mCircle.isVisible = true
                    mCircle.radius = mBind.seekDeviceFenceRadius.progress
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Shows the circle again in case a map pan hid it.
                if (::mCircle.isInitialized) mCircle.isVisible = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Commits the released value as the radius that save will send.
                radius = mBind.seekDeviceFenceRadius.progress
                mBind.tvDeviceFenceRadius.text = "${radius}m"
                if (::mCircle.isInitialized) mCircle.radius = radius
            }
        })
    }

    override fun onBindViewClick() {
        mBind.tvDeviceFenceSave.setDebouncedClickListener {
            // Returns early if the map has not loaded yet, because no fence centre has been
            // chosen.
            if (!::fenceLocation.isInitialized) return@setDebouncedClickListener
            val map = mutableMapOf<String, String>()
            map["token"] = deviceInfo.token
            map["fencelongitude"] = fenceLocation.longitude.toString()
            map["fencelatitude"] = fenceLocation.latitude.toString()
            map["fenceradius"] = radius.toString()
            // The switch state is sent as "1" for on and "0" for off.
            map["fencestatus"] = if (mBind.switchDeviceFenceSwitch.isChecked) "1" else "0"
            // If the view model returns a LiveData, any value it emits shows the success toast and
            // closes the activity.
            mViewModel.setDeviceFence(map)?.observe(this) {
                showToast(stringOf(R.string.Success))
                finish()
            }
        }
    }

    private fun setZoom(progress: Int) {
        // Skips the map update when the map is already at the target zoom.
        if (mBaiduMap.mapStatus.zoom != getZoom(progress)) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(getZoom(progress)))
        }
    }

    private fun getZoom(progress: Int): Float {
        // Maps radius to zoom: 100–1000 gives 16, 1001–5000 gives 14, 5001–10000 gives 12.
        // Anything else, such as 50 or 20000, also gives 14.
        return when (progress) {
            in 100..1000 -> {
                16f
            }
            in 1001..5000 -> {
                14f
            }
            in 5001..10000 -> {
                12f
            }
            else -> {
                14f
            }
        }
    }

    /**
     * 设置百度地图上控件的位置和属性
     */
    private fun initBaiDuMap() {
        // The MapView is created in code and placed in the frame layout. Its lifecycle is
        // forwarded in onResume, onPause and onDestroy.
        mMapView = MapView(this)
        mMapView.showScaleControl(false)
        mBind.flDeviceFenceMap.addView(mMapView)
        mBaiduMap = mMapView.map
        mBaiduMap.setMyLocationEnabled(true)
        mBaiduMap.uiSettings.isCompassEnabled = true
        // 开启定位
        try {
            mLocationClient = LocationClient(this)
            val option = LocationClientOption()
            option.setOpenGps(true)
            option.setCoorType("bd09ll")//百度经纬度坐标
            option.scanSpan = 1000//定位间隔1000毫秒
            mLocationClient.locOption = option
            //注册地图位置监听
            mLocationClient.registerLocationListener(object : BDAbstractLocationListener() {
                override fun onReceiveLocation(location: BDLocation) {
                    val locData = MyLocationData.Builder()
                        .accuracy(location.radius) // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(location.direction)
                        .latitude(location.latitude)
                        .longitude(location.longitude).build() //此处设置开发者获取到的经度和纬度
                    mBaiduMap.setMyLocationData(locData)
                }
            })
            mLocationClient.start()
        } catch (e: Exception) {
            // 定位失败时忽略
        }
        // Runs before the map-loaded callback is registered, so deviceLocation is set and the map
        // has been cleared before the fence overlays are added.
        showLocation(deviceInfo)
        mBaiduMap.setOnMapLoadedCallback {
            showFenceLocation()
        }
    }

    private fun showFenceLocation() {
        //设置围栏自定义Marker
        var fencelatitude = deviceInfo.fencelatitude
        if (fencelatitude.isEmpty()) {
            fencelatitude = deviceLocation.latitude.toString()
        }
        var fencelongitude = deviceInfo.fencelongitude
        if (fencelongitude.isEmpty()) {
            fencelongitude = deviceLocation.longitude.toString()
        }
        fenceLocation = LatLng(fencelatitude.toDouble(), fencelongitude.toDouble())
        val bitmap = getBitmap(R.drawable.ic_device_fence_location)
        // With no saved radius the camera centres on the device; otherwise it centres on the saved
        // fence centre. The zoom comes from getZoom(radius), so the default 100 gives 16.
        mBaiduMap.setMapStatus(
            MapStatusUpdateFactory.newLatLngZoom(
                if (deviceInfo.fenceradius.isEmpty()) {
                    deviceLocation
                } else {
                    fenceLocation
                }, getZoom(radius)
            )
        )
        // fixedScreenPosition pins the marker to the screen point of that centre, so it stays put
        // while the map pans beneath it and marks the fence centre.
        val option = MarkerOptions()
            .position(
                if (deviceInfo.fenceradius.isEmpty()) {
                    deviceLocation
                } else {
                    fenceLocation
                }
            )
            .icon(bitmap)
            .yOffset(20)//偏移量
            .perspective(true)//透视
            .fixedScreenPosition(
                mBaiduMap.projection.toScreenLocation(
                    if (deviceInfo.fenceradius.isEmpty()) {
                        deviceLocation
                    } else {
                        fenceLocation
                    }
                )
            )
        val marker: Marker = mBaiduMap.addOverlay(option) as Marker
        // The circle starts at the marker position. Its fill uses alpha 30 of 255, so it is mostly
        // transparent.
        val options = CircleOptions()
            .center(marker.position)
            .radius(radius)
            .fillColor(Color.argb(30, 0, 52, 157))
            .stroke(Stroke(dp(1f), colorOf(R.color.blue_800)))
        mCircle = mBaiduMap.addOverlay(options) as Circle
        // While the map moves, the circle is hidden. When the move finishes, the new map target
        // becomes fenceLocation and the circle is re-centred there and shown again.
        mBaiduMap.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeStart(status: MapStatus?) {
                mCircle.isVisible = false
            }

            override fun onMapStatusChangeStart(status: MapStatus?, reason: Int) {
            }

            override fun onMapStatusChange(status: MapStatus?) {
            }

            override fun onMapStatusChangeFinish(status: MapStatus) {
                fenceLocation = status.target
                mCircle.center = fenceLocation
                if (!mCircle.isVisible) {
                    mCircle.isVisible = true
                }
            }
        })
    }

    private fun getBitmap(drawableRes: Int): BitmapDescriptor {
        return BitmapDescriptorFactory.fromResource(drawableRes)
    }

    private fun showLocation(info: DeviceInfoBean) {
        // Clears every overlay before adding the device marker.
        mBaiduMap.clear()
        val builder = LatLngBounds.Builder()
        //位置点
        deviceLocation = LatLng(
            if (info.latitude.isBlank()) "0".toDouble() else info.latitude.toDouble(),
            if (info.longitude.isBlank()) "0".toDouble() else info.longitude.toDouble()
        )
        builder.include(deviceLocation)
        // Any alarm count above 0 passes 5, which falls through to the red icon whatever the
        // status.
        val bitmap = if (info.alarmnum > 0) getCurrentMarkerResource(5) else getCurrentMarkerResource(info.status)
        val option = MarkerOptions()
            .position(deviceLocation)
            .icon(bitmap)
        val marker: OverlayOptions = option
        val overlayOptions = mBaiduMap.addOverlay(marker) as Marker
        val bundle = Bundle()
        // Attaches the device JSON to the marker so it travels with the overlay.
        bundle.putString("deviceInfo", toJson(info))
        overlayOptions.extraInfo = bundle
        //更新
        val builder1 = MapStatus.Builder()
        // Animates to the device at zoom 8. After the map loads, showFenceLocation sets the zoom
        // from the radius instead.
        builder1.target(deviceLocation).zoom(8f)
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder1.build()))
    }

    /**
     * 获取当前覆盖物图标
     */
    private fun getCurrentMarkerResource(status: Int): BitmapDescriptor {
        // Status 0 gives gray, 1 "down", 2 blue, 3 green, and any other value red.
        return when (status) {
            0 -> {
                getBitmap(R.drawable.ic_device_map_marke_gray)
            }
            1 -> {
                getBitmap(R.drawable.ic_device_map_marke_down)
            }
            2 -> {
                getBitmap(R.drawable.ic_device_map_marke_blue)
            }
            3 -> {
                getBitmap(R.drawable.ic_device_map_marke_green)
            }
            else -> {
                getBitmap(R.drawable.ic_device_map_marke_red)
            }
        }
    }

    override fun onDestroy() {
        // Map teardown runs only if initBaiDuMap created the view. The location client is stopped
        // only if it was built.
        if (::mMapView.isInitialized) {
            mBaiduMap.clear()
            if (::mLocationClient.isInitialized) mLocationClient.stop()
            mBaiduMap.setMyLocationEnabled(false)
            mMapView.onDestroy()
        }
        mBind.flDeviceFenceMap.removeAllViews()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Forwards the resume to the MapView only after it exists.
        if (::mMapView.isInitialized) {
            mMapView.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (::mMapView.isInitialized) {
            mMapView.onPause()
        }
    }
}
