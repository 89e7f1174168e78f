/*
 * Shows one device's position on either a Baidu or a Google map, chosen by a stored "maptype"
 * value, and opens a bottom sheet that can pass that position to an installed navigation app.
 * initView parses the device from the intent and builds the chosen map. Each map builder ends by
 * calling showLocation, which places a marker coloured by status, moves the camera and opens the
 * sheet. Markers carry the device as JSON, so a tap can rebuild it and reopen the sheet. Only one
 * of the two map views is ever created, so each lifecycle override checks which lateinit view
 * exists before forwarding to it.
 */
package com.example.smartgencloud.ui.map

import android.os.Bundle
import storage.KeyValueStore
import common.initToolbar as bindTopToolbar
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.model.LatLngBounds
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.app.util.MapNavigationHelper
import com.example.smartgencloud.data.response.DeviceInfoBean
import com.example.smartgencloud.databinding.ActivityDeviceMapBinding
import com.example.smartgencloud.ui.map.viewmodel.DeviceMapViewModel
import com.example.smartgencloud.ui.widget.PopupDeviceMapView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.helper.ext.getStringExt
import com.helper.ext.gone
import com.helper.ext.gson
import com.helper.ext.showToast
import com.helper.ext.toJson
import dialog.BottomDialog

/**
 * @description 设备详情的地图位置
 */
class DeviceMapNavigationActivity : BaseActivity<DeviceMapViewModel, ActivityDeviceMapBinding>() {
    /**
     * Set only when the intent carries extras. Both map builders end in showLocation(deviceInfo),
     * so the "deviceInfo" extra must be present before a map is built.
     */
    private lateinit var deviceInfo: DeviceInfoBean
    /**
     * Read once, when the activity object is constructed. 0 selects Baidu and 1 selects Google;
     * any other value builds no map and leaves flDeviceMap empty.
     */
    val mapType = KeyValueStore.instance().getInt("maptype",0)

    /**
     * Assigned only inside the getMapAsync callback, so nothing may read it before that callback
     * has run.
     */
    lateinit var mGoogleMap: GoogleMap
    lateinit var mGoogleMapView: com.google.android.gms.maps.MapView
    lateinit var mFusedLocationProviderClient: FusedLocationProviderClient

    //百度地图
    lateinit var mLocationClient: LocationClient
    lateinit var mBaiduMapView: com.baidu.mapapi.map.MapView
    lateinit var mBaiduMap: BaiduMap

    override fun initView(savedInstanceState: Bundle?) {
        val args: Bundle? = intent.extras
        if (args != null) {
            deviceInfo = gson.fromJson(args.getString("deviceInfo"), DeviceInfoBean::class.java)
        }
        getMToolbar().bindTopToolbar(
            getStringExt(R.string.device_info_set_seven),
            onBack = { finish() },
            onRight = {},
            showBack = true
        )
        mBind.tbMatterTab.gone()

        when(mapType){
            0 -> initBaiDuMap()
            1 -> initGoogleMap()
        }

    }

    /**
     * 初始化百度地图
     */
    private fun initBaiDuMap() {
        mBaiduMapView = com.baidu.mapapi.map.MapView(this)
        mBaiduMapView.showScaleControl(false)
        mBaiduMapView.showZoomControls(false)
        mBind.flDeviceMap.addView(mBaiduMapView)

        mBaiduMap = mBaiduMapView.map
        mBaiduMap.isMyLocationEnabled = true
        mBaiduMap.uiSettings.isCompassEnabled = true

        // A failure anywhere in location setup is caught, so the marker listener and the device
        // marker below are still set up. If it fails before mLocationClient is assigned,
        // onDestroy's isInitialized check skips stopping it.
        try {
            //定位初始化
            mLocationClient = LocationClient(this)
            //通过LocationClientOption设置LocationClient相关参数
            val option = LocationClientOption()
            option.isOpenGps = true // 打开gps
            // bd09ll makes the fixes use the same coordinate system as the Baidu map, so the
            // my-location dot lines up with the marker.
            option.setCoorType("bd09ll") // 设置坐标类型
            // A 1000 ms span requests repeated fixes rather than a single one. Each fix reaches
            // the listener below.
            option.setScanSpan(1000)

            //设置locationClientOption
            mLocationClient.setLocOption(option)

            //注册LocationListener监听器
            val myLocationListener = object : BDAbstractLocationListener() {
                override fun onReceiveLocation(location: BDLocation) {
                    val locData = MyLocationData.Builder()
                        .accuracy(location.radius)
                        .direction(location.direction).latitude(location.latitude)
                        .longitude(location.longitude).build()
                    // Each fix replaces the my-location layer data, taking the accuracy radius and
                    // direction from that same fix.
                    mBaiduMap.setMyLocationData(locData)
                }
            }
            mLocationClient.registerLocationListener(myLocationListener)
            //开始定位
            mLocationClient.start()
        } catch (e: Exception) {
        }

        // A tap rebuilds the device from the JSON that showLocation stored in the marker's
        // extraInfo under "deviceInfo", then reopens the sheet at the marker's position.
        mBaiduMap.setOnMarkerClickListener {
            val deviceInfo = it.extraInfo
            val bean = gson.fromJson(deviceInfo.getString("deviceInfo"), DeviceInfoBean::class.java)
            showXPopupDeviceInfo(
                bean,
                it.position.latitude, it.position.longitude
            )

            // Returning true consumes the tap, so Baidu applies none of its own marker handling.
            true
        }
        showLocation(deviceInfo)
    }

    /**
     * 根据设备状态获取资源
     */
    private fun getCurrentMarkerResource(status: Int): Int {
        // Status 0 gives the gray icon, 1 the down icon, 2 blue and 3 green. Status 5 and every
        // other value, such as 4 or -1, fall through to red. showLocation passes 5 whenever the
        // device has alarms.
        return when (status) {
            0 -> R.drawable.ic_device_map_marke_gray
            1 -> R.drawable.ic_device_map_marke_down
            2 -> R.drawable.ic_device_map_marke_blue
            3 -> R.drawable.ic_device_map_marke_green
            5 -> R.drawable.ic_device_map_marke_red
            else -> R.drawable.ic_device_map_marke_red

        }
    }


    /**
     * 初始化谷歌地图
     */
    private fun initGoogleMap() {
        // Clears the container first, so the Google view becomes its only child.
        mBind.flDeviceMap.removeAllViews()
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        val googleMapOptions = GoogleMapOptions().apply {
            mapType(GoogleMap.MAP_TYPE_NORMAL)
            zoomControlsEnabled(true)
        }
        mGoogleMapView = com.google.android.gms.maps.MapView(this, googleMapOptions)
        // A MapView in code needs its lifecycle forwarded by hand. onCreate runs here, before the
        // view is asked for a map, and the overrides below forward the later events.
        mGoogleMapView.onCreate(null)
        mBind.flDeviceMap.addView(mGoogleMapView)
        // The map arrives asynchronously, so showLocation is called from this callback, after
        // mGoogleMap has been assigned.
        mGoogleMapView.getMapAsync { googleMap ->
            mGoogleMap = googleMap
            val uiSettings: UiSettings = mGoogleMap.uiSettings
            uiSettings.isMyLocationButtonEnabled = true
            uiSettings.isMapToolbarEnabled = false
            // enable my location layer
            mGoogleMap.isMyLocationEnabled = true
            // set marker click listener
            mGoogleMap.setOnMarkerClickListener(GoogleMarkerClickListener(this))
            // 显示设备位置信息
            showLocation(deviceInfo)
        }
    }




    /**
     * 展示设备信息到地图上的逻辑。
     *
     * 该方法根据全局的 `mapType` 参数，在地图上显示设备位置信息。支持百度地图和 Google 地图。
     * 在设备位置有告警时，显示不同的标记（红色标记），并通过弹窗展示设备信息。
     *
     * @param bean 设备信息的实体类 [DeviceInfoBean]，包含设备的经纬度、状态、告警数等信息。
     */
    private fun showLocation(bean: DeviceInfoBean) {
        when (mapType) {
            0 -> {//百度地图
                val builder = LatLngBounds.Builder()
                val markLat = bean.latitude.ifBlank { "0" }
                val markLon = bean.longitude.ifBlank { "0" }
                val overlayPosition = com.baidu.mapapi.model.LatLng(markLat.toDouble(), markLon.toDouble())
                builder.include(overlayPosition)
                // Any alarm overrides status. For example, alarmnum 2 with status 3 gives the red
                // icon, while alarmnum 0 with status 3 gives green.
                val alarmNum: Int = bean.alarmnum
                val resource = if (alarmNum > 0) {
                    getCurrentMarkerResource(5)
                } else {
                    getCurrentMarkerResource(bean.status)
                }
                val bitmap: BitmapDescriptor = com.baidu.mapapi.map.BitmapDescriptorFactory.fromResource(resource)
                val option: OverlayOptions = com.baidu.mapapi.map.MarkerOptions()
                    .position(overlayPosition)
                    .icon(bitmap)
                // addOverlay returns a general overlay type. The cast holds because the options
                // built above are MarkerOptions.
                val marker = mBaiduMap.addOverlay(option) as Marker
                val extraInfo = Bundle()
                // Stores the device as JSON on the marker, so the click listener set in
                // initBaiDuMap can parse it back.
                extraInfo.putString("deviceInfo", toJson(bean))
                marker.extraInfo = extraInfo
                val builderTemp = MapStatus.Builder()
                // Centres on the device at zoom level 10 and animates the move.
                builderTemp.target(overlayPosition).zoom(10.0f)
                val msu = MapStatusUpdateFactory.newMapStatus(
                    builderTemp.build()
                )
                mBaiduMap.animateMapStatus(msu)

                // The sheet opens once automatically when the marker is placed, without waiting
                // for a tap.
                showXPopupDeviceInfo(deviceInfo, marker.position.latitude, marker.position.longitude)

            }
            1 -> { //谷歌地图
                val markLat = bean.latitude.ifBlank { "0" }
                val markLon = bean.longitude.ifBlank { "0" }
                val alarmNum: Int = bean.alarmnum
                val resource = if (alarmNum > 0) {
                    getCurrentMarkerResource(5)
                } else {
                    getCurrentMarkerResource(bean.status)
                }
                val latLng = LatLng(markLat.toDouble(), markLon.toDouble())
                val markerOptions = MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(resource))
                val option = mGoogleMap.addMarker(markerOptions)
                // newLatLng only recentres and keeps the map's current zoom, whereas the Baidu
                // branch also sets zoom 10.
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng))
                // The result of addMarker is asserted non-null. This JSON tag is what
                // GoogleMarkerClickListener parses when the marker is tapped.
                option!!.tag = toJson(bean)

                showXPopupDeviceInfo(deviceInfo, option.position.latitude, option.position.longitude)
            }
        }

    }


    /**
     * 显示设备信息弹出框
     *
     * @param bean 设备信息，包含设备相关的详细数据
     * @param latitude 设备的纬度坐标
     * @param longitude 设备的经度坐标
     */
    fun showXPopupDeviceInfo(bean: DeviceInfoBean, latitude: Double, longitude: Double) {
        // Each call builds and shows a new cancelable bottom sheet for the given device and
        // coordinates.
        BottomDialog.DialogBuilder(this)
            .setCancelable(true)
            .setContentView(
                PopupDeviceMapView(this, bean)
                    .setOnToListener(object : PopupDeviceMapView.OnToClickListener{
                        override fun onMapClick() {
                            // Apps are tried in order: Baidu Maps if installed, otherwise Amap,
                            // otherwise a toast. For Baidu, the origin is 0.0, 0.0 with the
                            // my-location label, and the destination is the device position with
                            // its gsaddress.
                            if (MapNavigationHelper.isBaiduMapInstalled(this@DeviceMapNavigationActivity)) {
                                // 百度地图的经纬度
                                MapNavigationHelper.openBaiduMap(
                                    this@DeviceMapNavigationActivity,
                                    0.0,
                                    0.0,
                                    getStringExt(R.string.map_device_info_map_my_location),
                                    latitude,  // 设备纬度
                                    longitude,  // 设备经度
                                    bean.gsaddress
                                )
                            } else if (MapNavigationHelper.isAmapInstalled(this@DeviceMapNavigationActivity)) {
                                //高德需要 把百度地图的经纬度转换为高德的经纬度
                                val gcj02Array: DoubleArray = MapNavigationHelper.bd09ToGcj02Array(latitude, longitude)
                                MapNavigationHelper.openAmap(
                                    this@DeviceMapNavigationActivity,
                                    gcj02Array[0], gcj02Array[1],bean.gsaddress
                                )
                            } else {
                                showToast(getStringExt(R.string.map_device_info_nobaidugaodde_map))
                            }
                        }

                        override fun onInfoClick() {
                            // This action closes the whole activity, not just the sheet.
                            finish()
                        }

                    })
            )
            .show()
    }


    override fun onLowMemory() {
        super.onLowMemory()
        // Only the Google view is forwarded low-memory events.
        if (this::mGoogleMapView.isInitialized) {
            mGoogleMapView.onLowMemory()
        }
    }

    override fun onResume() {
        super.onResume()
        // Only the view that initView created is initialized, so each check forwards to at most
        // that one view.
        if (this::mBaiduMapView.isInitialized) {
            mBaiduMapView.onResume()
        }
        if (this::mGoogleMapView.isInitialized) {
            mGoogleMapView.onResume()
        }
    }

    override fun onStart() {
        super.onStart()
        // Only the Google view receives onStart.
        if (this::mGoogleMapView.isInitialized) {
            mGoogleMapView.onStart()
        }
    }

    override fun onPause() {
        super.onPause()
        if (this::mBaiduMapView.isInitialized) {
            mBaiduMapView.onPause()
        }
        if (this::mGoogleMapView.isInitialized) {
            mGoogleMapView.onPause()
        }
    }

    override fun onDestroy() {
        // Baidu teardown runs in this order: stop location updates, turn off the my-location
        // layer, destroy the view, then clear its overlays.
        if (this::mBaiduMapView.isInitialized) {
            //销毁定位
            if (this::mLocationClient.isInitialized) {
                mLocationClient.stop()
            }
            //关闭图层定位
            mBaiduMap.isMyLocationEnabled = false
            mBaiduMapView.onDestroy()
            mBaiduMap.clear()
        }
        if (this::mGoogleMapView.isInitialized) {
            mGoogleMapView.onDestroy()
        }
        // Removes whichever map view was added, before the base class finishes destroying the
        // activity.
        mBind.flDeviceMap.removeAllViews()
        super.onDestroy()
    }





}
