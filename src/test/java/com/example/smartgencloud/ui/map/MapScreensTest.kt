/*
 * Drives the three map screens against the local server: the navigation screen, which places the
 * genset's marker and hands off to an installed map app; the fence screen, which draws a circle at
 * the genset and saves its centre, radius and switch; and the point picker, which returns the
 * address and coordinates of the map centre. Each test starts the server in start and shuts it
 * down in stop. The genset reaches both genset screens as JSON under the "deviceInfo" extra. The
 * main looper is drained by hand after each step that posts work, so popups, toasts and map
 * callbacks exist before they are checked.
 */
package com.example.smartgencloud.ui.map

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import backend.BackendStandIn
import com.baidu.mapapi.map.Circle
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.model.LatLng
import com.example.smartgencloud.R
import com.example.smartgencloud.app.util.MapNavigationHelper
import com.example.smartgencloud.data.response.DeviceInfoBean
import com.example.smartgencloud.server.StandIn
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MapScreensTest {
    private lateinit var server: BackendStandIn
    /**
     * A getter, so every use reads the application Robolectric set up for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** A genset with an alarm, as DeviceInfoActivity hands it on ("deviceInfo", its JSON). */
    private val hill = DeviceInfoBean(token = "gs-token-2", gsname = "Hill site prime", hostid = "HOST0002",
        gsaddress = "Hill lane 7", latitude = "39.915", longitude = "116.404", status = 2, alarmnum = 1)

    /**
     * Serialises with the same gson the app uses, so the screen parses the field names it expects.
     */
    private fun intentFor(screen: Class<out Activity>) = Intent(app, screen).putExtra("deviceInfo", gson.toJson(hill))

    /**
     * Robolectric keeps the main looper paused between calls. idle runs everything posted to it so
     * far, which makes popups, overlays and toasts visible to the assertions.
     */
    private fun idle() = shadowOf(android.os.Looper.getMainLooper()).idle()

    /**
     * Clicks a view in the most recently shown dialog and then drains the looper, because the
     * click's effects (a toast, a started activity, a new popup) are posted rather than run at
     * once.
     */
    private fun latestPopupClick(id: Int) {
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        idle()
    }

    @Before
    fun start() {
        server = StandIn.start()
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun navigationOpensTheInstalledMapAppAtTheGenset() {
        // setup runs create, start and resume, so once the looper is idled the marker and the
        // details popup are in place.
        val screen = Robolectric.buildActivity(DeviceMapNavigationActivity::class.java, intentFor(DeviceMapNavigationActivity::class.java)).setup().get()
        idle()
        // single fails if the screen added any overlay besides the genset marker.
        val marker = screen.mBaiduMap.overlays.single() as Marker
        assertEquals(39.915, marker.position.latitude, 0.0)
        // the device's details open at once
        val details = ShadowDialog.getLatestDialog()
        assertEquals("Hill site prime", details.findViewById<TextView>(R.id.tv_map_device_info_gsname).text.toString())
        // no map app installed
        latestPopupClick(R.id.ll_map_device_info_tomap)
        assertEquals("No map app is installed", ShadowToast.getTextOfLatestToast())
        // with Amap: the Baidu point goes over in Amap's coordinates
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = MapNavigationHelper.AUTONAVI_PACKAGE })
        // Reopens the popup by hand after the package is installed, so the next click checks the
        // installed apps again; the latest dialog is now this new popup.
        screen.showXPopupDeviceInfo(hill, marker.position.latitude, marker.position.longitude)
        idle()
        latestPopupClick(R.id.ll_map_device_info_tomap)
        // nextStartedActivity pops the first intent this screen started; the earlier click started
        // nothing, so this is the hand-off to the map app.
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(MapNavigationHelper.AUTONAVI_PACKAGE, started.`package`)
        // The expected latitude differs from the marker's 39.915 by about 0.0064, far more than
        // the 2e-4 tolerance, so a point passed on unconverted fails here.
        assertEquals(39.90865, started.data!!.getQueryParameter("dlat")!!.toDouble(), 2e-4)
        assertEquals("Hill lane 7", started.data!!.getQueryParameter("dname"))
    }

    @Test
    fun theFenceCircleFollowsTheMapAndIsSavedWithItsRadiusAndSwitch() {
        val controller = Robolectric.buildActivity(DeviceMapFenceActivity::class.java, intentFor(DeviceMapFenceActivity::class.java)).setup()
        val screen = controller.get()
        idle()
        // The circle is added only after the map loads, so awaitMain polls the main thread until
        // it appears; it starts at 100 m around the genset.
        val circle = StandIn.awaitMain { screen.mBaiduMap.overlays.filterIsInstance<Circle>().firstOrNull() }
        assertEquals(100, circle.radius)
        assertEquals(39.915, circle.center.latitude, 0.0)
        // drag the radius to 2 km, switch the fence on, move the map
        val seek = screen.mBind.seekDeviceFenceRadius
        // Setting progress does not fire onStopTrackingTouch, so the test calls the listener
        // itself, as a finger lifting off the bar would.
        seek.progress = 2000
        shadowOf(seek).onSeekBarChangeListener.onStopTrackingTouch(seek)
        assertEquals("2000m", screen.mBind.tvDeviceFenceRadius.text.toString())
        // Releasing the bar at 2000 m also sets the map zoom to 14.
        assertEquals(14f, screen.mBaiduMap.mapStatus.zoom)
        screen.mBind.switchDeviceFenceSwitch.isChecked = true
        // Moving the map centre drags the circle along, and the circle's centre is what gets saved
        // as the fence point.
        screen.mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(LatLng(39.92, 116.41)))
        assertEquals(39.92, circle.center.latitude, 0.0)
        screen.mBind.tvDeviceFenceSave.performClick()
        // The screen finishes only after the save, so waiting for isFinishing also waits for the
        // request to reach the server.
        StandIn.awaitMain { screen.isFinishing.takeIf { it } }
        val sent = server.received.single { it.path == "genset/updateFence" }
        // The coordinates are the moved centre, not the genset's own point, and fencestatus is "1"
        // because the switch was checked.
        assertEquals(listOf("gs-token-2", "39.92", "116.41", "2000", "1"),
            listOf("token", "fencelatitude", "fencelongitude", "fenceradius", "fencestatus").map { sent.param(it) })
        assertEquals(app.getString(R.string.Success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun thePickerConfirmedBeforeALocationFixHandsBackNothing() {
        // No location permission is granted here, so the map has no fix when the confirm button is
        // tapped.
        val screen = Robolectric.buildActivity(MapSelectActivity::class.java).setup().get()
        screen.mToolbar.baseToolBar.rightView.performClick()
        // Confirming without a fix finishes with RESULT_CANCELED and no data.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun thePickerHandsBackTheAddressAndCoordinatesOfTheMapCentreAfterALocationFix() {
        // Permissions and the simulated location must be in place before the activity is built,
        // because the screen asks for its location as it starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 51.5; longitude = -0.12 })
        val screen = Robolectric.buildActivity(MapSelectActivity::class.java).setup().get()
        idle()
        // The map first centres on the simulated fix.
        assertEquals(51.5, screen.mBaiduMap.mapStatus.target.latitude, 0.0)
        // the user moves the map: its centre is the picked place (the platform's geocoder knows no address here)
        screen.mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(LatLng(51.51, -0.1)))
        // the address is looked up off the main thread
        assertEquals("no address", StandIn.awaitMain { screen.mBind.mapSelectedAddress.text.toString().ifEmpty { null } })
        // The coordinates come back as strings under "la" and "lo", taken from the moved centre
        // rather than from the fix.
        screen.mToolbar.baseToolBar.rightView.performClick()
        val result = shadowOf(screen).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("no address", result.getStringExtra("address"))
        assertEquals("51.51", result.getStringExtra("la"))
        assertEquals("-0.1", result.getStringExtra("lo"))
        assertTrue(screen.isFinishing)
    }
}
