/*
 * Tests DeviceMapActivity, the map of the user's gensets, and DeviceTrackActivity, a genset's
 * route over chosen days, on the Baidu MapView. Each MapView is given a fixed size so its
 * projection can turn positions into screen points. Taps are sent as touch events at a marker's
 * point, and the results are read from the map's overlays, the dialogs that are showing, and the
 * server's recorded requests.
 */
package com.example.smartgencloud.ui.map

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import backend.BackendStandIn
import backend.without
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.Polyline
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceInfoBean
import com.example.smartgencloud.server.StandIn
import com.example.smartgencloud.ui.device.DeviceInfoActivity
import com.example.smartgencloud.ui.device.DeviceTrackActivity
import com.example.smartgencloud.ui.monitor.shownTexts
import com.github.gzuliyujiang.calendarpicker.CalendarPicker
import com.helper.ext.gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat

/** The map of the user's gensets (DeviceMapActivity, from the Home tab) and a genset's track (DeviceTrackActivity, from the hub). */
@RunWith(RobolectricTestRunner::class)
class GensetMapTest {
    private lateinit var server: BackendStandIn

    @Before
    fun start() {
        server = StandIn.start()
        server.currentUser = server.store.find("users", "userid", "alice@example.com")
    }

    @After
    fun stop() = server.shutdown()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * The map is laid out at 1080 by 1800 so the projection has a size to map onto.
     */
    private fun MapView.laidOut() = apply { measure(0, 0); layout(0, 0, 1080, 1800) }
    /**
     * Only markers among the map's overlays, ignoring lines and other shapes.
     */
    private fun MapView.markers() = map.overlays.filterIsInstance<Marker>()

    @Test
    fun theMapShowsTheGensetsOfTheChosenStatusAndAMarkersDetailsOpenTheHub() {
        val screen = Robolectric.buildActivity(DeviceMapActivity::class.java).setup().get()
        val map = (screen.mBind.flDeviceMap.getChildAt(0) as MapView).laidOut()
        // The first tab shows both of the user's gensets.
        StandIn.awaitMain { map.markers().takeIf { it.size == 2 } }
        // the alarm tab: only Hill site prime has an alarm
        screen.mBind.tbMatterTab.getChildAt(2).performClick()
        idle()
        val marker = map.markers().single()
        // The marker's position turned into pixels, where the tap below lands.
        val at = map.map.projection.toScreenLocation(marker.position)
        // A single ACTION_UP at that point is what the map takes as a tap on the marker.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at.x.toFloat(), at.y.toFloat(), 0))
        idle()
        // Of the dialogs shown, the newest one that is showing and holds the info link is the
        // marker's details.
        val details = StandIn.awaitMain { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.ll_map_device_info_toinfo) != null } }.window!!.decorView
        assertTrue(shownTexts(details).containsAll(listOf("Hill site prime", "HOST0002", "Hill lane 7")))
        details.findViewById<View>(R.id.ll_map_device_info_toinfo).performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(DeviceInfoActivity::class.java.name, next.component!!.className)
        // The hub gets the genset as JSON in "deviceInfo", and its token is the tapped genset's.
        assertEquals("gs-token-2", gson.fromJson(next.getStringExtra("deviceInfo"), DeviceInfoBean::class.java).token)
    }

    @Test
    fun theTrackOfTheChosenDaysIsDrawnFromStartToEnd() {
        val genset = server.store.find("gensets", "token", "gs-token-1")!!.without("realtime", "alarms")
        // The genset record goes in as JSON text under "deviceInfo", as the hub passes it.
        val intent = Intent(RuntimeEnvironment.getApplication(), DeviceTrackActivity::class.java).putExtra("deviceInfo", genset.toString())
        val screen = Robolectric.buildActivity(DeviceTrackActivity::class.java, intent).setup().get()
        val map = (screen.mBind.flDeviceInfoTrackMap.getChildAt(0) as MapView).laidOut()
        // today has no positions: the genset's own marker
        StandIn.awaitMain { server.received.lastOrNull { it.path == "genset/guiji" }?.takeIf { ShadowDialog.getShownDialogs().none { it.isShowing } } }
        // With no positions for today, only the genset's own marker is drawn, at its stored
        // latitude.
        assertEquals(listOf(51.5072), map.markers().map { it.position.latitude })

        screen.mBind.llDeviceInfoTime.performClick()
        // The picker is a private field, read by reflection.
        val picker = DeviceTrackActivity::class.java.getDeclaredField("picker").apply { isAccessible = true }.get(screen) as CalendarPicker
        val day = SimpleDateFormat("yyyy-MM-dd")
        picker.setSelectedDate(day.parse("2026-12-01")!!, day.parse("2026-12-02")!!)
        // Confirming the two-day range loads the track again for that range.
        picker.okView.performClick()
        val line = StandIn.awaitMain { map.map.overlays.filterIsInstance<Polyline>().singleOrNull() }
        // The line goes through the three positions in time order.
        assertEquals(listOf(51.5072, 51.5155, 51.5033), line.points.map { it.latitude })
        // Markers are put only at the first and last positions.
        assertEquals(listOf(51.5072, 51.5033), map.markers().map { it.position.latitude })
        // The range end is both sent as endtime and shown on screen.
        assertEquals("2026-12-02", server.received.last { it.path == "genset/guiji" }.param("endtime"))
        assertEquals("2026-12-02", screen.mBind.tvDeviceTrackEndTime.text.toString())
    }
}
