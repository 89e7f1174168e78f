/*
 * Checks MapNavigationHelper's coordinate conversion and its launching of map apps, on an empty
 * Robolectric activity. The conversion test sends one point from BD-09 to GCJ-02 and back within
 * small tolerances, and checks that the array form and the LatLng form agree exactly. The launch
 * test registers packages in the shadow package manager through install, so each installed check
 * depends only on which packages were added, and then reads the package and URI of the intent that
 * was started.
 */
package com.example.smartgencloud.app.util

import android.app.Activity
import android.content.pm.PackageInfo
import com.baidu.mapapi.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapNavigationHelperTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * installPackage adds the name to Robolectric's package manager for this test only; a
     * PackageInfo carrying just the package name is all the installed checks below need.
     */
    private fun install(packageName: String) =
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { this.packageName = packageName })

    @Test
    fun baiduCoordinatesAreConvertedForAmapAndBack() {
        // a point in BD-09 and the same place in GCJ-02 (the offset Baidu adds is about 0.006 degrees)
        val gcj = MapNavigationHelper.bd09ToGcj02Array(39.915, 116.404)
        assertEquals(39.90865, gcj[0], 2e-4)
        assertEquals(116.39763, gcj[1], 2e-4)
        val asLatLng = MapNavigationHelper.bd09ToGcj02(LatLng(39.915, 116.404))
        // A delta of 0.0 requires the LatLng form to equal the array form exactly, not just
        // closely.
        assertEquals(gcj[0], asLatLng.latitude, 0.0)
        assertEquals(gcj[1], asLatLng.longitude, 0.0)
        val back = MapNavigationHelper.gcj02ToBd09(asLatLng)
        // The round trip is held to 1e-5 degrees, roughly a metre, which is tighter than the 2e-4
        // allowed for the forward values.
        assertEquals(39.915, back.latitude, 1e-5)
        assertEquals(116.404, back.longitude, 1e-5)
    }

    @Test
    fun onlyInstalledMapAppsAreOfferedAndOpenedWithTheDestination() {
        // none installed: the screens fall through to "No map app is installed"
        assertFalse(MapNavigationHelper.isBaiduMapInstalled(activity))
        assertFalse(MapNavigationHelper.isAmapInstalled(activity))
        assertFalse(MapNavigationHelper.isTencentMapInstalled(activity))
        assertFalse(MapNavigationHelper.isGoogleMapsInstalled(activity))

        install(MapNavigationHelper.AUTONAVI_PACKAGE)
        assertTrue(MapNavigationHelper.isAmapInstalled(activity))
        assertFalse(MapNavigationHelper.isBaiduMapInstalled(activity))
        MapNavigationHelper.openAmap(activity, 39.9, 116.4, "Harbour road 1")
        val amap = shadowOf(activity).nextStartedActivity
        assertEquals(MapNavigationHelper.AUTONAVI_PACKAGE, amap.`package`)
        val uri = amap.data!!
        assertEquals("androidamap", uri.scheme)
        assertEquals("39.9", uri.getQueryParameter("dlat"))
        assertEquals("116.4", uri.getQueryParameter("dlon"))
        assertEquals("Harbour road 1", uri.getQueryParameter("dname"))

        // Baidu: a start latitude of 0 sends no origin, only the destination
        MapNavigationHelper.openBaiduMap(activity, 0.0, 0.0, "My location", 51.5, -0.12, "Depot")
        val baidu = shadowOf(activity).nextStartedActivity
        assertEquals(MapNavigationHelper.BAIDU_MAP_PACKAGE, baidu.`package`)
        assertFalse(baidu.dataString!!.contains("origin="))
        assertTrue(baidu.dataString!!.contains("destination=latlng:51.5,-0.12|name:Depot"))
    }
}
