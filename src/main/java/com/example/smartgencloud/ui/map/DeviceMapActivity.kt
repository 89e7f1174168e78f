/*
 * Shows the user's devices as markers on either a Baidu map or a Google map, picked by the stored
 * "maptype" value, with a tab strip that filters the markers by status or alarm. Initialising the
 * chosen map registers tab handling and requests the device list. The list observer sorts every
 * device into the shared per-tab lists and redraws the markers. Tapping a marker decodes the
 * device stored on it and opens a bottom dialog that offers navigation in an installed map app or
 * opens the device details screen. Lifecycle overrides forward only to whichever map view was
 * actually created, checked with isInitialized.
 */
package com.example.smartgencloud.ui.map

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.app.util.MapNavigationHelper
import com.example.smartgencloud.data.response.DeviceInfoBean
import com.example.smartgencloud.databinding.ActivityDeviceMapBinding
import com.example.smartgencloud.ui.device.DeviceInfoActivity
import com.example.smartgencloud.ui.map.viewmodel.DeviceMapViewModel
import com.example.smartgencloud.ui.widget.PopupDeviceMapView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.helper.ext.getGson
import com.helper.ext.getStringExt
import com.helper.ext.logd
import com.helper.ext.toast as shortToast
import com.helper.ext.startActivity
import com.helper.ext.toJson
import storage.mmkv as defaultStore
import common.initToolbar as mToolbarBinder
import dialog.BottomDialog

class DeviceMapActivity : BaseActivity<DeviceMapViewModel,ActivityDeviceMapBinding>() {

    /**
     * Tab label texts, index for index with the counts built in initView and the lists chosen in
     * selectTab.
     */
    private val titles= arrayOf(
        getStringExt(R.string.home_device_one),
        getStringExt(R.string.home_device_two),
        getStringExt(R.string.home_device_three),
        getStringExt(R.string.home_device_four),
        getStringExt(R.string.home_device_six),
        getStringExt(R.string.home_device_five)
    )

    //百度地图
    lateinit var mBaiduMapView: MapView
    lateinit var mBaiduMap: BaiduMap
    /**
     * Only the first location fix moves the camera; later fixes, which arrive every 5000 ms, just
     * update the location dot.
     */
    var isFirstLoc = true
    //定位SDK的核心类
    lateinit var mLocationClient: LocationClient

    /**
     * The Google fields are set only when mapType is 1, so every use outside initGoogleMap is
     * guarded by isInitialized.
     */
    lateinit var mGoogleMap: GoogleMap
    lateinit var mGoogleMapView: com.google.android.gms.maps.MapView
    lateinit var mFusedLocationProviderClient: FusedLocationProviderClient

    //地图类型
    private val mapType = defaultStore().getInt("maptype",0)
    //历史保存的
    private var totala = defaultStore().decodeInt("deviceStatusA")
    /**
     * These stored counts, like totala above, are read once when the activity is built and feed
     * only the tab labels; loading the device list does not change them.
     */
    private var totalb = defaultStore().decodeInt("deviceStatusB")
    private var totalc = defaultStore().decodeInt("deviceStatusC")
    private var totald = defaultStore().decodeInt("deviceStatusD")
    private var totale = defaultStore().decodeInt("deviceStatusE")

    /**
     * Each observed emission appends to these lists, and none of them is cleared here.
     */
    internal val allDeviceList = ArrayList<DeviceInfoBean>()
    /**
     * The one to four lists hold devices with status 0, 1, 2 and 3. fiveDeviceList takes any
     * device with alarmnum above zero whatever its status, so a device can sit in two lists.
     */
    internal val oneDeviceList = ArrayList<DeviceInfoBean>()
    internal val twoDeviceList = ArrayList<DeviceInfoBean>()
    internal val threeDeviceList = ArrayList<DeviceInfoBean>()
    internal val fourDeviceList = ArrayList<DeviceInfoBean>()
    internal val fiveDeviceList = ArrayList<DeviceInfoBean>()

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.mToolbarBinder(title= getStringExt(R.string.map_device_info_title), leftClick ={
            finish()
        }, rightClick = {}, showBack = true)

        // Each tab reads title, newline, count in brackets; with totala=3, totalb=2, totalc=1,
        // totald=4 the first tab shows "(10)", a sum that leaves out totale.
        for (index in titles.indices){
            mBind.tbMatterTab.addView(TextView(this).apply {
                text = "${titles[index]}\n(${when(index){
                    0 -> totala+totalb+totalc+ totald
                    1 -> totala
                    2 -> totale
                    3 -> totalb
                    4 -> totalc
                    5 -> totald
                    else -> "" }})"
                gravity = Gravity.CENTER
            })

        }

        // Any other mapType value creates no map and never calls getDeviceList, because only the
        // two init functions make that request.
        when (mapType){
            0 -> {
                initBaiDuMap()
            }
            1 -> {
                initGoogleMap()
            }
        }
    }

    /**
     * Only the Google MapView gets onStart; the Baidu view is forwarded resume, pause and destroy.
     */
    override fun onStart() {
        super.onStart()
        if (::mGoogleMapView.isInitialized){
            mGoogleMapView.onStart()
        }
    }

    override fun onResume() {
        super.onResume()
        if (::mBaiduMapView.isInitialized){
            mBaiduMapView.onResume()
        }
        if (::mGoogleMapView.isInitialized){
            mGoogleMapView.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (::mBaiduMapView.isInitialized){
            mBaiduMapView.onPause()
        }
        if (::mGoogleMapView.isInitialized){
            mGoogleMapView.onPause()
        }
    }

    /**
     * The location client is stopped and the location layer switched off before the Baidu view is
     * destroyed, so the 5-second updates stop before the map they write to goes away.
     */
    override fun onDestroy() {
        if (::mBaiduMapView.isInitialized) {
            mBaiduMapView.let {
                // mLocationClient is always set when mBaiduMapView is, because initBaiDuMap
                // assigns both.
                mLocationClient.stop()
                mBaiduMap.isMyLocationEnabled = false
                it.onDestroy()
                mBaiduMap.clear()
            }
        }
        if (::mGoogleMapView.isInitialized) {
            mGoogleMapView.onDestroy()
        }
        mBind.flDeviceMap.removeAllViews()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        if (::mGoogleMapView.isInitialized){
            mGoogleMapView.onLowMemory()
        }
    }

    /**
     * Each emission is split by status and alarm count, then all devices are drawn, whichever tab
     * is selected; a status outside 0..3 lands only in allDeviceList and perhaps the alarm list.
     */
    override fun onRequestSuccess() {
        mViewModel.deviceListData.observe(this){resources ->
            allDeviceList.addAll(resources.list)
            resources.list.forEach{
                when(it.status){
                    0 -> oneDeviceList.add(it)
                    1 -> twoDeviceList.add(it)
                    2 -> threeDeviceList.add(it)
                    3 -> fourDeviceList.add(it)
                }
                if (it.alarmnum > 0){
                    fiveDeviceList.add(it)
                }
            }
            showLocation(allDeviceList)
        }
    }

    /**
     * 获取当前要显示的地图标点
     */
    private fun getCurrentMarkerResource(status: Int): Int {
        // Callers pass 5 for devices with alarms, which falls to the red icon; any other unknown
        // status is red too.
        return when (status) {
            1 -> R.drawable.ic_device_map_marke_down
            2 -> R.drawable.ic_device_map_marke_blue
            3 -> R.drawable.ic_device_map_marke_green
            0 -> R.drawable.ic_device_map_marke_gray
            else -> R.drawable.ic_device_map_marke_red
        }
    }

    /**
     * The Baidu view is created in code and placed into the flDeviceMap container, which is
     * emptied first so that only one map view is held.
     */
    private fun initBaiDuMap(){
        mBind.flDeviceMap.removeAllViews()
        mBaiduMapView = MapView(this).apply {
            showScaleControl(false)
            showZoomControls(false)
        }
        mBind.flDeviceMap.addView(mBaiduMapView)

        mBaiduMap = mBaiduMapView.map

        //开启定位图层
        mBaiduMap.isMyLocationEnabled = true
        mBaiduMap.uiSettings.isCompassEnabled = true
        mLocationClient = LocationClient(this)

        try {
            //通过LocationClientOption设置LocationClient相关参数
            val option =  LocationClientOption().apply {
                isOpenGps = true // 打开gps
                // bd09ll is Baidu's own latitude/longitude system, matching the map. The 5000 ms
                // scan span asks for repeated fixes, not a single one.
                setCoorType("bd09ll") // 设置坐标类型
                setScanSpan(5000)
            }

            //设置locationClientOption
            mLocationClient.locOption = option

            //注册LocationListener监听器
            val myLocationListener = object : BDAbstractLocationListener() {
                override fun onReceiveLocation(location: BDLocation) {
                    location.run {
                        val locData = MyLocationData.Builder()
                            .accuracy(radius)
                            .direction(direction) // 此处设置开发者获取到的方向信息，顺时针0-360
                            .latitude(latitude)
                            .longitude(longitude)
                            .build()

                        //设置定位数据
                        mBaiduMap.setMyLocationData(locData)

                        // The first fix animates to zoom 2.0, a very wide view centred on the
                        // user.
                        if (isFirstLoc) {
                            isFirstLoc = false

                            mBaiduMap.animateMapStatus(
                                MapStatusUpdateFactory.newMapStatus(
                                    MapStatus.Builder().target(LatLng(latitude, longitude)).apply {
                                        zoom(2.0f)
                                    }.build()
                                )
                            )
                        }
                    }
                }
            }

            // If building the option or the listener throws, the error is only logged and the
            // client still starts, with no listener to receive fixes.
            mLocationClient.registerLocationListener(myLocationListener)
        }catch (e: Exception){
            e.logd()
        }

        //开始定位
        mLocationClient.start()

        mBaiduMap.setOnMarkerClickListener {
            // The extra info holds the device JSON written by showLocation, decoded back here.
            // Returning true consumes the tap.
            val deviceInfo = getGson().fromJson(it.extraInfo.getString("deviceInfo"), DeviceInfoBean::class.java)
            showXPopupDeviceInfo(deviceInfo, it.position.latitude, it.position.longitude)
            return@setOnMarkerClickListener true
        }

        selectTab()
        // Called after the listeners are set up, so the observer registered in onRequestSuccess
        // draws onto a map that already exists.
        mViewModel.getDeviceList("")
    }

    private fun initGoogleMap(){
        mBind.flDeviceMap.removeAllViews()
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)

        val mapOptions = GoogleMapOptions().apply{
            mapType(GoogleMap.MAP_TYPE_NORMAL)
            zoomControlsEnabled(true)
        }

        mGoogleMapView = com.google.android.gms.maps.MapView(this, mapOptions).apply {
            // A MapView created in code must get onCreate before its map can be requested; null
            // means there is no saved map state to restore.
            onCreate(null)
        }
        mBind.flDeviceMap.addView(mGoogleMapView)

        mGoogleMapView.getMapAsync{
            mGoogleMap = it
            // The device list may have loaded before the map was ready, when showLocation returned
            // early, so the loaded devices are drawn now.
            showLocation(allDeviceList)
            it.uiSettings.run {
                isMyLocationButtonEnabled = true
                isMapToolbarEnabled = false
            }
            // The Google SDK requires a granted location permission before the my-location layer
            // can be enabled.
            it.isMyLocationEnabled = true

            it.setOnMarkerClickListener { marker ->
                val deviceInfo = getGson().fromJson(marker.tag.toString(), DeviceInfoBean::class.java)
                showXPopupDeviceInfo(deviceInfo, marker.position.latitude, marker.position.longitude)

                // Returning false lets the map's default marker behaviour run after the dialog
                // opens.
                return@setOnMarkerClickListener false
            }

            // The last known location can be missing or the task can fail; in either case the
            // camera stays put, otherwise it moves to the user at zoom 4.0.
            mFusedLocationProviderClient.lastLocation.addOnCompleteListener {task ->
                val result = if (task.isSuccessful) task.result else null
                result?.run {
                    mGoogleMap.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(com.google.android.gms.maps.model.LatLng(result.latitude,result.longitude), 4.0f))
                }
            }
        }

        selectTab()
        mViewModel.getDeviceList("")
    }

    private fun selectTab(){
        mBind.tbMatterTab.configTabLayoutConfig {
            onSelectIndexChange = { _, selectIndexList, _, _ ->
                when(selectIndexList.first()){
                    0 -> showLocation(allDeviceList)
                    1 -> showLocation(fourDeviceList)
                    2 -> showLocation(fiveDeviceList)
                    3 -> showLocation(threeDeviceList)
                    4 -> showLocation(twoDeviceList)
                    5 -> showLocation(oneDeviceList)
                }
            }
        }
    }

    /**
     * 显示地图位置
     */
    internal fun showLocation(list: ArrayList<DeviceInfoBean>){
        when(mapType){
            0 -> {
                // Every call clears the whole map and redraws the markers for the given list only.
                mBaiduMap.clear()
                val latLngBuilder = LatLngBounds.Builder()
                list.forEachIndexed{ _, deviceInfoBean ->
                    val lat = deviceInfoBean.latitude.ifBlank { "0" }
                    val lon = deviceInfoBean.longitude.ifBlank { "0" }
                    val latLng = LatLng(lat.toDouble(),lon.toDouble())
                    latLngBuilder.include(latLng)
                    mBaiduMap.addOverlay(
                        com.baidu.mapapi.map.MarkerOptions().position(latLng)
                            .icon(com.baidu.mapapi.map.BitmapDescriptorFactory.fromResource(
                                if (deviceInfoBean.alarmnum > 0) {
                                    getCurrentMarkerResource(5)
                                }else{
                                    getCurrentMarkerResource(deviceInfoBean.status)
                                }
                            ))).extraInfo = Bundle().apply {
                        putString("deviceInfo", deviceInfoBean.toJson())
                    }
                }
            }
            1 -> {
                // getMapAsync delivers the map later; a call that arrives first draws nothing, and
                // the callback then draws the devices already loaded.
                if (!this@DeviceMapActivity::mGoogleMap.isInitialized) return
                mGoogleMap.clear()
                list.forEachIndexed{ _, deviceInfoBean ->
                    val lat = deviceInfoBean.latitude.ifBlank { "0" }
                    val lon = deviceInfoBean.longitude.ifBlank { "0" }
                    val latLng = com.google.android.gms.maps.model.LatLng(lat.toDouble(),lon.toDouble())

                    val marker = mGoogleMap.addMarker(
                        MarkerOptions().position(latLng)
                            .icon(BitmapDescriptorFactory.fromResource(
                                if (deviceInfoBean.alarmnum > 0) {
                                    getCurrentMarkerResource(5)
                                }else{
                                    getCurrentMarkerResource(deviceInfoBean.status)
                                }
                            ))
                    )
                    // The camera moves to each marker in turn without changing zoom, so it ends
                    // centred on the last device. An empty list leaves the map cleared and the
                    // camera where it was.
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng))
                    // The tag is read back as JSON by the marker click listener in initGoogleMap.
                    marker?.tag = deviceInfoBean.toJson()
                }
            }
        }
    }

    /**
     * 设备信息弹窗
     */
    internal fun showXPopupDeviceInfo(d: DeviceInfoBean,latitude: Double,longitude: Double){
        // The dialog is cancelable. Its two callbacks decide between outside navigation and the
        // in-app device detail screen.
        BottomDialog.DialogBuilder(this).setCancelable(true)
            .setView(PopupDeviceMapView(this,d)
                .setOnToListener(object : PopupDeviceMapView.OnToClickListener {
                    override fun onMapClick() {
                        when{
                            // Baidu Map is tried first and is passed 0.0, 0.0 as the origin
                            // together with the "my location" label, then the device position and
                            // its gsaddress.
                            MapNavigationHelper.isBaiduMapInstalled(this@DeviceMapActivity) -> MapNavigationHelper.openBaiduMap(
                                this@DeviceMapActivity,
                                0.0,
                                0.0,
                                getStringExt(R.string.map_device_info_map_my_location),
                                latitude,
                                longitude,
                                d.gsaddress
                            )
                            MapNavigationHelper.isAmapInstalled(this@DeviceMapActivity) -> {
                                // Amap expects GCJ-02 coordinates, so the BD-09 position is
                                // converted, and the first two array elements are passed on in the
                                // order returned. With neither app installed, only a toast is
                                // shown.
                                val bd2gcj = MapNavigationHelper.bd09ToGcj02Array(latitude,longitude)
                                MapNavigationHelper.openAmap(
                                    this@DeviceMapActivity,
                                    bd2gcj[0],
                                    bd2gcj[1],
                                    d.gsaddress
                                )
                            }
                            else -> shortToast(getStringExt(R.string.map_device_info_nobaidugaodde_map))
                        }
                    }

                    override fun onInfoClick() {
                        // The stored "deviceToke" value is removed before the detail screen opens
                        // with the device JSON under "deviceInfo".
                        defaultStore().removeValuesForKeys(arrayOf("deviceToke"))
                        startActivity(DeviceInfoActivity::class.java,Bundle().apply {
                            putString("deviceInfo",d.toJson())
                        })
                    }
                })
            ).show()
    }
}
