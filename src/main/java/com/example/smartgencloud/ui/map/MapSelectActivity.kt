/*
 * Lets the user pick a point on a map and returns it to the caller as address text plus latitude
 * and longitude strings. A stored map type picks the engine: 0 builds a Baidu map fed by a
 * location client, and 1 builds a Google map view. The first Baidu fix centres the map and then
 * hands finished map moves to MapStatusListener, while the Google map reports its camera centre
 * when it stops moving. Both paths store the point in baiDuLat or googleLat and start a reverse
 * geocode that fills the address label. The toolbar confirm button reads those fields, so the map
 * callbacks and the result share this state.
 */
package com.example.smartgencloud.ui.map

import android.app.Activity
import android.content.Intent
import android.location.Geocoder
import android.os.Bundle
import storage.KeyValueStore
import common.initToolbar as setTitleLeftRightTxtBold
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
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.databinding.ActivityMapSelectBinding
import com.example.smartgencloud.ui.map.viewmodel.DeviceMapViewModel
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.MapView as GoogleMapView
import com.helper.ext.ToastUtils
import com.helper.ext.getTrimmedText
import com.helper.ext.logDebug
import java.util.Locale
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MapSelectActivity : BaseActivity<DeviceMapViewModel, ActivityMapSelectBinding>() {

    /**
     * Guards the one-time work in the Baidu listener: the first fix sets baiDuLat, moves the map
     * and attaches the status listener, while later fixes (every 5000 ms) only move the location
     * dot.
     */
    var isFirstLoc = true
    lateinit var mBaiduMap: BaiduMap

    lateinit var mLocationClient: LocationClient
    lateinit var mBaiduMapView: MapView
    lateinit var baiDuLat: com.baidu.mapapi.model.LatLng

    lateinit var googleLat: com.google.android.gms.maps.model.LatLng
    lateinit var mGoogleMapView: GoogleMapView
    lateinit var mGoogleMap: GoogleMap
    /**
     * Read once when the activity is built, from the key "maptype" with a default of 0 (Baidu);
     * initView and the confirm button both branch on it, so it stays fixed for the life of the
     * screen.
     */
    private val mapType: Int = KeyValueStore.getDefault().getInt("maptype", 0)

    lateinit var mFusedLocationProviderClient: FusedLocationProviderClient


    override fun initView(savedInstanceState: Bundle?) {

        mToolbar.setTitleLeftRightTxtBold(
            ToastUtils.getString(R.string.map_device_info_title),
            ToastUtils.getString(R.string.mine_ok),
            leftClick = {
                finish()
            }, rightClick = {
                val result = Intent()
                result.putExtra("address",mBind.mapSelectedAddress.getTrimmedText())
                when (mapType) {
                    // baiDuLat is set only after the first location fix or a finished map move.
                    // Tapping confirm before either closes the screen with no result.
                    0 -> if (this@MapSelectActivity::baiDuLat.isInitialized) {
                        result.putExtra("la", baiDuLat.latitude.toString())
                        result.putExtra("lo", baiDuLat.longitude.toString())

                    }
                    // googleLat is set only when the camera first goes idle, so confirming earlier
                    // closes it with no result the same way.
                    1 -> if (this@MapSelectActivity::googleLat.isInitialized) {
                        result.putExtra("la", googleLat.latitude.toString())
                        result.putExtra("lo", googleLat.longitude.toString())
                    }
                }
                if (result.hasExtra("la")) setResult(Activity.RESULT_OK, result)
                finish()


            },
            is19 = true
        )

        // Any other mapType value leaves the container empty and both confirm branches skipped, so
        // nothing is returned.
        when (mapType) {
            0 -> {
                initBaiDuMap()
            }

            1 -> {
                initGoogleMap()
            }
        }

    }


    private fun initBaiDuMap() {
        // Clears the container first so the new map view is its only child.
        mBind.flDeviceMap.removeAllViews()
        mBaiduMapView = MapView(this)
        mBaiduMapView.showScaleControl(true)
        mBaiduMapView.showZoomControls(true)
        mBind.flDeviceMap.addView(mBaiduMapView)
        mBaiduMap = mBaiduMapView.map
        mBaiduMap.isMyLocationEnabled = true
        mBaiduMap.uiSettings.isCompassEnabled = true
        mLocationClient = LocationClient(this)
        try {
            val option = LocationClientOption()
            option.isOpenGps = true
            // Fixes come in the bd09ll coordinate type, and those same values are used for the map
            // target and returned to the caller.
            option.setCoorType("bd09ll")
            // A fix is requested every 5000 ms until stop() is called in onDestroy.
            option.scanSpan = 5000
            option.isNeedAltitude = true
            mLocationClient.locOption = option
            // 注册监听函数
            mLocationClient.registerLocationListener(object : BDAbstractLocationListener() {
                override fun onReceiveLocation(location: BDLocation) {
                    val locData = MyLocationData.Builder()
                        .accuracy(location.radius)
                        .direction(location.direction)
                        .latitude(location.latitude)
                        .longitude(location.longitude).build()
                    mBaiduMap.setMyLocationData(locData)
                    if (isFirstLoc) {
                        isFirstLoc = false
                        baiDuLat = com.baidu.mapapi.model.LatLng(location.latitude, location.longitude)
                        val builder = MapStatus.Builder()
                        // Centres on the first fix at zoom 2.0.
                        builder.target(baiDuLat).zoom(2.0f)
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
                        // Attached only after the first fix, so map moves before then neither
                        // overwrite baiDuLat nor start a lookup.
                        mBaiduMap.setOnMapStatusChangeListener(MapStatusListener(this@MapSelectActivity))
                    }
                }
            })

        } catch (ex: Exception) {
            // A failure while configuring is only logged, and start() below still runs.
            ex.logDebug()
        }
        mLocationClient.start()
    }


    private fun initGoogleMap() {
        mBind.flDeviceMap.removeAllViews()
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        val googleMapOptions = GoogleMapOptions()
        googleMapOptions.mapType(GoogleMap.MAP_TYPE_NORMAL)//地图类型
        googleMapOptions.zoomControlsEnabled(true) // 左下放大缩小控件。

        mGoogleMapView = GoogleMapView(this, googleMapOptions)
        // A MapView created in code must be given the host's lifecycle calls: onCreate(null)
        // starts it with no saved state, and the overrides below forward onStart, onResume,
        // onPause, onDestroy and onLowMemory.
        mGoogleMapView.onCreate(null)
        mBind.flDeviceMap.addView(mGoogleMapView)

        mGoogleMapView.getMapAsync(OnMapReadyCallback { googleMap ->
            mGoogleMap = googleMap
            val uiSettings = mGoogleMap.uiSettings
            uiSettings.isMyLocationButtonEnabled = true // 显示定位控件。
            uiSettings.isMapToolbarEnabled = false

            //开启定位
            mGoogleMap.isMyLocationEnabled = true

            // Runs each time the camera stops moving; the centre of the view becomes the selected
            // point and its address is looked up.
            googleMap.setOnCameraIdleListener(GoogleMap.OnCameraIdleListener {
                googleLat = mGoogleMap.cameraPosition.target

                updateWithGoogleNewLocation(googleLat)
            })

        })
    }

    /**
     * Looks up an address with the platform Geocoder on a background thread, then shows it on the
     * main thread; a newer lookup cancels the one before. Shows "no address" when there are no
     * results or the call fails.
     */
    private var geocodeJob: Job? = null

    private fun updateWithGoogleNewLocation(location: com.google.android.gms.maps.model.LatLng) {

        var add = "no address \n"
        var latitude = location.latitude
        // The lookup point is the map centre with 0.009 added to longitude, so 116.400 is queried
        // as 116.409 while latitude passes unchanged; googleLat itself keeps the unshifted value.
        var longitude = location.longitude + 0.009
        val geocoder = Geocoder(this@MapSelectActivity, Locale.getDefault())

        // Cancelling the earlier job stops a slower earlier lookup from overwriting the label
        // after a newer one. Cancellation takes effect at the withContext switch, because the
        // blocking getFromLocation call is not interrupted.
        geocodeJob?.cancel()
        geocodeJob = lifecycleScope.launch(Dispatchers.IO) {
        try {
            // A null list fails the !! check and, like any I/O error, lands in the catch, which
            // leaves the default text.
            val list = geocoder.getFromLocation(latitude, longitude, 1)!!
            if (list.size > 0) {
                val address = list[0]
                for (i in 0 until address.maxAddressLineIndex) {
                    address.getAddressLine(i)
                }
                val provinceName = address.locality
                val cityName = address.subLocality // 地区
                if (address.getAddressLine(0) != null) {
                    add = address.getAddressLine(0)
                }
                if (address.getAddressLine(1) != null) {
                    add += address.getAddressLine(1)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // trim() removes the trailing space and newline of the default, so the label reads "no
        // address" when nothing was found.
        withContext(Dispatchers.Main) { mBind.mapSelectedAddress.text = add.trim() }
        }


    }

    /**
     * Baidu counterpart of updateWithGoogleNewLocation, called by MapStatusListener after each
     * finished map move. It shares geocodeJob and the 0.009 longitude offset, and it passes the
     * bd09ll values straight to the platform Geocoder.
     */
    fun updateWithNewLocation(location: com.baidu.mapapi.model.LatLng) {

        var add = "no address \n"
        var latitude = location.latitude
        var longitude = location.longitude + 0.009
        val geocoder = Geocoder(this@MapSelectActivity, Locale.getDefault())

        geocodeJob?.cancel()
        geocodeJob = lifecycleScope.launch(Dispatchers.IO) {
        try {
            val list = geocoder.getFromLocation(latitude, longitude, 1)!!
            if (list.size > 0) {
                val address = list[0]
                for (i in 0 until address.maxAddressLineIndex) {
                    address.getAddressLine(i)
                }
                val provinceName = address.locality
                val cityName = address.subLocality // 地区
                if (address.getAddressLine(0) != null) {
                    add = address.getAddressLine(0)
                }
                if (address.getAddressLine(1) != null) {
                    add += address.getAddressLine(1)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        withContext(Dispatchers.Main) { mBind.mapSelectedAddress.text = add.trim() }
        }

    }


    override fun onDestroy() {
        // Baidu teardown is keyed on mBaiduMapView; mLocationClient and mBaiduMap are assigned in
        // the same initBaiDuMap call. The location client is stopped before the map is destroyed.
        if (this::mBaiduMapView.isInitialized) {
            mLocationClient.stop()
            mBaiduMap.isMyLocationEnabled = false
            mBaiduMapView.onDestroy()
            mBaiduMap.clear()

        }
        if (this::mGoogleMapView.isInitialized) {
            mGoogleMapView.onDestroy()
        }
        mBind.flDeviceMap.removeAllViews()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Only the Google view is forwarded the low-memory call.
        if (this::mGoogleMapView.isInitialized) {
            mGoogleMapView.onLowMemory()
        }
    }






    override fun onPause() {
        super.onPause()
        //在activity执行onPause时必须调用.保持地图生命周期
        if (this::mBaiduMapView.isInitialized) {
            mBaiduMapView.onPause()

        }
        if (this::mGoogleMapView.isInitialized) {
            mGoogleMapView.onPause()

        }
    }

    override fun onResume() {
        super.onResume()
        //在activity执行onResume时必须调用.保持地图生命周期
        if (this::mBaiduMapView.isInitialized) {
            mBaiduMapView.onResume()
        }
        if (this::mGoogleMapView.isInitialized) {
            mGoogleMapView.onResume()
        }
    }



    override fun onStart() {
        super.onStart()
        // Only the Google view receives onStart; the Baidu view gets onResume, onPause and
        // onDestroy alone.
        if (this::mGoogleMapView.isInitialized) {
            mGoogleMapView.onStart()
        }
    }

}
