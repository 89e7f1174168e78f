/*
 * Shows a device's movement track on a Baidu map for a chosen date range. initView reads the
 * device from the intent's JSON extra, sets both range ends to today, and prepares the calendar
 * picker and the map before requesting the track. Each track response is converted from GPS to
 * Baidu coordinates in place and stored in tarckList, and then initOverlay redraws the map.
 * initOverlay also runs once the map has loaded, so the map is drawn whichever of the two comes
 * first. With track points it draws a line with start and end markers; with none it shows one
 * status marker at the device's own position.
 */
package com.example.smartgencloud.ui.device

import android.os.Bundle
import common.initToolbar as bind
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdate
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.CoordinateConverter
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.app.util.parseDate
import com.example.smartgencloud.app.util.toDateString
import com.example.smartgencloud.data.response.DeviceInfoBean
import com.example.smartgencloud.data.response.DeviceTrackBean
import com.example.smartgencloud.databinding.ActivityDeviceTrackBinding
import com.example.smartgencloud.ui.device.viewmodel.DeviceViewModel
import com.github.gzuliyujiang.calendarpicker.CalendarPicker
import com.github.gzuliyujiang.calendarpicker.core.ColorScheme
import com.github.gzuliyujiang.calendarpicker.core.DateUtils
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.helper.ext.getColorExt
import com.helper.ext.getStringExt
import com.helper.ext.gson
import com.helper.ext.setDebouncedClickListener
import java.util.Calendar
import java.util.Date

class DeviceTrackActivity : BaseActivity<DeviceViewModel, ActivityDeviceTrackBinding>() {

    private var startTime = ""
    private var endTime = ""
    lateinit var mBaiduMap: BaiduMap
    lateinit var mMapView: MapView
    private lateinit var deviceInfo: DeviceInfoBean
    var tarckList: MutableList<DeviceTrackBean> = mutableListOf()
    private lateinit var picker: CalendarPicker

    /**
     * Status 0 gives gray, 1 down, 2 blue, 3 green, and any other value red; initOverlay passes 5
     * to force the red icon when the device has alarms.
     */
    private fun getCurrentMarkerResource(status: Int): BitmapDescriptor {
        return when (status) {
            0 -> BitmapDescriptorFactory.fromResource(R.drawable.ic_device_map_marke_gray)
            1 -> BitmapDescriptorFactory.fromResource(R.drawable.ic_device_map_marke_down)
            2 -> BitmapDescriptorFactory.fromResource(R.drawable.ic_device_map_marke_blue)
            3 -> BitmapDescriptorFactory.fromResource(R.drawable.ic_device_map_marke_green)
            else -> BitmapDescriptorFactory.fromResource(R.drawable.ic_device_map_marke_red)
        }
    }

    /**
     * 获取设备轨迹并转换为百度坐标 */
    private fun getTrackList() {
        // The request carries the device token and the current range strings, in the format
        // produced by toDateString.
        val map: MutableMap<String, String> = mutableMapOf()
        map["token"] = deviceInfo.token
        map["starttime"] = startTime
        map["endtime"] = endTime
        // Each call registers another observer, tied to this activity's lifecycle, on whatever
        // getDeviceTrack returns; nothing happens if it returns null.
        mViewModel.getDeviceTrack(map)?.observe(this) { item ->
            tarckList.clear()
            //GPS 经纬度转换为百度经纬度
            item.forEach {
                val sourceLatLng = LatLng(it.latitude.toDouble(), it.longitude.toDouble())
                val targetLatLng = CoordinateConverter()
                    .from(CoordinateConverter.CoordType.GPS)
                    .coord(sourceLatLng)
                    .convert()
                // The converted values are written back into the same beans, so tarckList always
                // holds Baidu coordinates rather than raw GPS ones.
                it.latitude = targetLatLng.latitude.toString()
                it.longitude = targetLatLng.longitude.toString()
            }
            // The response list itself becomes tarckList; the clear above only empties the
            // previous list object.
            tarckList = item
            initOverlay()
        }
    }

    /**
     * 初始化百度地图
     * */
    private fun initBaiDuMap() {
        mMapView = MapView(this)
        mMapView.showScaleControl(false)
        mMapView.showZoomControls(false)
        // The MapView is created in code and hosted inside this frame layout.
        mBind.flDeviceInfoTrackMap.addView(mMapView)
        mBaiduMap = mMapView.map
        mBaiduMap.isMyLocationEnabled = true
        mBaiduMap.uiSettings.isCompassEnabled = true
        // If the track arrived before the map finished loading, this redraw makes it visible.
        mBaiduMap.setOnMapLoadedCallback { initOverlay() }
    }

    /**
     * 初始化覆盖物
     */
    private fun initOverlay() {
        val points: MutableList<LatLng> = ArrayList()
        if (tarckList.isNotEmpty()) {
            // Old overlays are removed so that a new date range never stacks on top of the
            // previous drawing.
            mBaiduMap.clear()
            for (info in tarckList) {
                val point = LatLng(info.latitude.toDouble(), info.longitude.toDouble())
                points.add(point)
            }
            // A line needs two points; with a single point, the start and end markers share one
            // position.
            if (points.size >= 2) {
                val ooPolyline: OverlayOptions =
                    PolylineOptions().width(10)
                        .color(getColorExt(R.color.blue_005)).points(points)
                mBaiduMap.addOverlay(ooPolyline)
            }
            // The camera centers on the first track point, and the status set at the end of this
            // branch applies zoom 16.
            val u: MapStatusUpdate = MapStatusUpdateFactory
                .newLatLng(points[0])
            mBaiduMap.setMapStatus(u)
            val bdA = BitmapDescriptorFactory
                .fromResource(R.drawable.ic_device_info_track_start)
            val bdB = BitmapDescriptorFactory
                .fromResource(R.drawable.ic_device_info_track_end)
            val ooA: OverlayOptions =
                MarkerOptions().position(points[0]).icon(bdA).perspective(true)
            val ooD: OverlayOptions =
                MarkerOptions().position(
                    points[tarckList.size - 1]
                ).icon(bdB).perspective(true)
            mBaiduMap.addOverlays(listOf(ooA, ooD))
            val builder = MapStatus.Builder().zoom(16.0f)
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
        } else {
            mBaiduMap.clear()
            //定位设备的经纬度
            val point = LatLng(deviceInfo.latitude.toDouble(), deviceInfo.longitude.toDouble())
            val bitmap =
                if (deviceInfo.alarmnum > 0) {
                    getCurrentMarkerResource(5)
                } else {
                    getCurrentMarkerResource(deviceInfo.status)
                }
            val option: OverlayOptions =
                MarkerOptions().position(point).icon(bitmap).perspective(true)
            mBaiduMap.addOverlay(option)
            // With no track, the view centers on the device at zoom 12, wider than the track view.
            val u: MapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(point, 12.0F)
            mBaiduMap.setMapStatus(u)
        }
    }

    /**
     * 初始化视图
     */
    override fun initView(savedInstanceState: Bundle?) {
        // The device arrives as JSON under the "deviceInfo" extra.
        intent.extras?.let { bundle ->
            deviceInfo = gson.fromJson(bundle.getString("deviceInfo"), DeviceInfoBean::class.java)
        }
        mToolbar.bind(
            title = getStringExt(R.string.device_info_set_sixteen),
            showRightIcon = true,
            onBackClick = { finish() },
            onTabClick = {}
        )
        // Today's date is parsed and then reformatted so that the initial range uses the same
        // format as the picker results.
        val date = DateEntity.today().toString()
        val parseDate = date.parseDate()
        startTime = parseDate.toDateString()
        endTime = startTime
        mBind.tvDeviceTrackStartTime.text = startTime
        mBind.tvDeviceTrackEndTime.text = endTime

        picker = CalendarPicker(this)
        picker.setColorScheme(
            ColorScheme()
                .daySelectBackgroundColor(getColorExt(R.color.blue_800))
        )
        val calendar: Calendar = DateUtils.calendar(
            Date(System.currentTimeMillis())
        )
        // Going back twelve months and then moving to that month's last day starts the range on
        // the final day of the same month a year earlier, and the range ends now.
        calendar.add(Calendar.MONTH, -12)
        calendar[Calendar.DATE] =
            DateUtils.maxDaysOfMonth(calendar.time)
        picker.setRangeDate(calendar.time, Date(System.currentTimeMillis()))
        // The map is built before the fetch, so mBaiduMap exists when the observer calls
        // initOverlay.
        initBaiDuMap()
        getTrackList()
    }

    /**
     * View点击监听器
     */
    override fun onBindViewClick() {
        mBind.llDeviceInfoTime.setDebouncedClickListener {
            // The picker opens with the current range preselected.
            picker.setSelectedDate(
                startTime.parseDate(),
                endTime.parseDate()
            )
            // Each click replaces the listener; a picked range updates both labels and fetches the
            // track again.
            picker.setOnRangeDatePickListener { start, end ->
                startTime = start.toDateString()
                endTime = end.toDateString()
                mBind.tvDeviceTrackStartTime.text = startTime
                mBind.tvDeviceTrackEndTime.text = endTime
                getTrackList()
            }
            picker.show()
        }
    }

    override fun onDestroy() {
        // The map may never have been created, for example if initView did not finish.
        if (::mMapView.isInitialized) {
            mMapView.onDestroy()
            mBaiduMap.clear()
        }
        mBind.flDeviceInfoTrackMap.removeAllViews()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        if (::mMapView.isInitialized) {
            // Pause and resume are passed to the MapView only after it exists.
            mMapView.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (::mMapView.isInitialized) {
            mMapView.onResume()
        }
    }
}
