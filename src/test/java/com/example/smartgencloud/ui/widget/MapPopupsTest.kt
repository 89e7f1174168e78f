/*
 * Robolectric tests of two map popups shown in a BottomDialog. PopupDeviceMapView fills its views
 * from a DeviceInfoBean and passes a tap on its map row to OnToClickListener.onMapClick.
 * PopupMapGpsView runs the action it was built with when its confirm view is clicked, then closes.
 * Each test builds the popup, shows it through BottomDialog.DialogBuilder, drains the main looper,
 * and only then reads or clicks views by id.
 */
package com.example.smartgencloud.ui.widget

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceInfoBean
import dialog.BottomDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

@RunWith(RobolectricTestRunner::class)
class MapPopupsTest {
    /**
     * JUnit makes a new instance of the class for each test, so every test gets its own freshly
     * set-up activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Runs everything queued on the main looper, so work posted while the dialog shows or while a
     * click is handled is done before the assertions read the views.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aMarkersDetailsShowTheGensetAndLeadToItsInfoOrNavigation() {
        val device = DeviceInfoBean(gsname = "Hill site prime", hostid = "HOST0002", gsaddress = "Hill lane 7",
            status = 3, alarmnum = 1)
        // Records which listener methods ran, in order; the last assertion expects exactly one map
        // tap and no info tap.
        val taps = mutableListOf<String>()
        val popup = PopupDeviceMapView(activity, device)
        BottomDialog.DialogBuilder(activity).setCancelable(true)
            .setContentView(popup.setOnToListener(object : PopupDeviceMapView.OnToClickListener {
                override fun onInfoClick() { taps += "info" }
                override fun onMapClick() { taps += "map" }
            })).show()
        idle()
        fun text(id: Int) = popup.findViewById<TextView>(id).text.toString()
        assertEquals("Hill site prime", text(R.id.tv_map_device_info_gsname))
        // The catid view is expected to show the hostid, not a separate field.
        assertEquals("HOST0002", text(R.id.tv_map_device_info_catid))
        assertEquals("Hill lane 7", text(R.id.tv_map_device_info_address))
        // running with an alarm: the alarm badge, and the alarm label shown
        assertEquals("Alarm", text(R.id.tv_map_device_info_status_one))
        assertEquals(View.VISIBLE, popup.findViewById<View>(R.id.tv_map_device_info_status_two).visibility)
        popup.findViewById<View>(R.id.ll_map_device_info_tomap).performClick()
        idle()
        assertEquals(listOf("map"), taps)
    }

    @Test
    fun statusWithoutAlarmShowsItsOwnBadgeAndNoAlarmLabel() {
        // Status 0 with no alarm count: the first status view should read Offline and the second
        // should be gone.
        val popup = PopupDeviceMapView(activity, DeviceInfoBean(status = 0))
        BottomDialog.DialogBuilder(activity).setContentView(popup.setOnToListener(object : PopupDeviceMapView.OnToClickListener {
            override fun onInfoClick() {}
            override fun onMapClick() {}
        })).show()
        idle()
        assertEquals("Offline", popup.findViewById<TextView>(R.id.tv_map_device_info_status_one).text.toString())
        assertEquals(View.GONE, popup.findViewById<View>(R.id.tv_map_device_info_status_two).visibility)
    }

    @Test
    fun confirmingTheLocationExplanationRequestsTheLocationPermission() {
        // Both location permissions are granted up front, so the request made on confirm can end
        // in onGranted with both of them.
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION)
        var granted = emptyList<String>()
        // The lambda is what the popup runs on confirm; granted stays empty unless its callback's
        // onGranted is reached.
        val popup = PopupMapGpsView(activity) {
            XXPermissions.with(activity).permission(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION).request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, all: Boolean) { granted = permissions }
            })
        }
        BottomDialog.DialogBuilder(activity).setCancelable(true).setContentView(popup).show()
        idle()
        assertTrue(popup.isShow)
        popup.findViewById<View>(R.id.tv_confirm).performClick()
        idle()
        // Confirming both ran the lambda and hid the popup.
        assertEquals(2, granted.size)
        assertFalse(popup.isShow)
    }
}
