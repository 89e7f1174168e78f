/*
 * Checks the home tab of MainActivity against the BackendStandIn server, signed in as a seeded
 * user with company "1". Setup fills the server and the key-value store first, then builds
 * MainActivity and waits until its first fragment is a HomeFragment with a view. Each test waits
 * for the bindings to show what the server returned, taps an entry, and checks the screen or tab
 * that follows. The server is shut down after every test, so no seeded or recorded state carries
 * over.
 */
package com.example.smartgencloud.ui.main

import android.Manifest
import android.os.Looper
import android.view.View
import com.example.smartgencloud.R
import backend.BackendStandIn
import com.example.smartgencloud.server.StandIn
import com.example.smartgencloud.ui.company.CompanyManageActivity
import com.example.smartgencloud.ui.main.fragment.HomeFragment
import com.example.smartgencloud.ui.main.homefragmnet.HomeThreeFragment
import com.example.smartgencloud.ui.main.homefragmnet.HomeTwoFragment
import com.example.smartgencloud.ui.map.DeviceMapActivity
import com.example.smartgencloud.ui.message.MatterActivity
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement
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
import storage.KeyValueStore

/** The home tab of a signed-in administrator: company header, device summary, charts, map and messages. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private lateinit var server: BackendStandIn
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var main: MainActivity
    private lateinit var home: HomeFragment

    @Before
    fun start() {
        server = StandIn.start()
        // The version record gets 0, as MainTest does before each start; there a higher version
        // brings up an update dialog that would become the latest dialog.
        server.store.obj("version").addProperty("version", 0)
        // Requests are answered as this user, whose company and gensets the assertions below
        // expect.
        server.currentUser = server.store.find("users", "userid", "alice@example.com")
        // Both keys are written before the activity is built, because setup() runs onCreate, which
        // reads the signed-in state at once.
        KeyValueStore.mmkv().putBoolean("isLogin", true)
        KeyValueStore.mmkv().putString("companyId", "1")
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // awaitMain repeats the block until it returns non-null, so this waits for the fragment
        // list to fill and for its first entry to be the home tab.
        home = StandIn.awaitMain { main.fragments.firstOrNull() as? HomeFragment }
        // The view must exist before any test reads home.mBind.
        StandIn.awaitMain { home.view }
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Waits for the next started intent and returns its target class; the !! fails the test if
     * that intent has no component.
     */
    private fun nextScreen() = StandIn.awaitMain { shadowOf(app).nextStartedActivity }.component!!.className

    @Test
    fun theCompanyIsShownAndOpensItsManagement() {
        // companyInfo is filled when the company answer arrives, so the header text is read only
        // after that.
        StandIn.awaitMain { home.companyInfo.takeIf { it.isNotBlank() } }
        assertEquals("Northwind Power", home.mBind.tvHomeTwo.text.toString())
        home.mBind.ivHomeOne.performClick()
        assertEquals(CompanyManageActivity::class.java.name, nextScreen())
    }

    @Test
    fun theAlarmSummaryCountsDevicesAndAlarmsAndJumpsToTheDeviceTab() {
        // The count is the leading digit, and the resource text follows it; a "1" prefix means the
        // counts have arrived.
        val alarms = StandIn.awaitMain { home.mBind.tvHomeDeviceAlarmNumber.text.toString().takeIf { it.startsWith("1") } }
        assertEquals("1" + app.getString(R.string.home_home_alarm_device), alarms)
        assertEquals("1" + app.getString(R.string.home_home_alarm_device_number), home.mBind.tvHomeDeviceAlarmInfoNumber.text.toString())
        home.mBind.llDeviceAlarm.performClick()
        // Tapping the summary moves MainActivity's own bottom tab strip to index 1, and the wait
        // ends only when that happens.
        StandIn.awaitMain { main.mBind.dlMainMonitorTab.currentItemIndex.takeIf { it == 1 } }
    }

    @Test
    fun theRunningTimeAndRankingChartsAreDrawnFromTheServersData() {
        val root = main.window.decorView
        // The pager creates its pages only once it has a size, so the whole window is measured and
        // laid out at 1080 by 1920 first.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val two = StandIn.awaitMain { home.childFragmentManager.fragments.filterIsInstance<HomeTwoFragment>().firstOrNull() }
        // false switches pages without a scroll animation, so the page is attached without waiting
        // for one to run.
        home.mBind.vpHomeInfo.setCurrentItem(1, false)
        val runtime = StandIn.awaitMain { two.mBind.cvHomeTwoLine.options?.xAxis?.categories }
        // The last category is the latest day in the server's running-time data.
        assertEquals("2026-12-14", runtime.last())
        home.mBind.vpHomeInfo.setCurrentItem(2, false)
        val three = StandIn.awaitMain { home.childFragmentManager.fragments.filterIsInstance<HomeThreeFragment>().firstOrNull() }
        val ranking = StandIn.awaitMain { three.mBind.cvHomeTwoLine.options?.series }
        // the energy column (negative, drawn downwards) and the hours, padded to ten places
        assertEquals(listOf(-1250f, -800f, -120f) + List(7) { 0f }, (ranking[0] as AASeriesElement).data!!.toList())
        // The second series holds the hours, and its first value is the top-ranked genset's.
        assertEquals(410f, (ranking[1] as AASeriesElement).data!![0])
    }

    @Test
    fun theMapIsOpenedAfterTheLocationPermissionIsExplainedAndGranted() {
        // Tapping the map entry first shows a dialog explaining the location request, not the map.
        home.mBind.llDeviceMap.performClick()
        val popup = StandIn.awaitMain { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // Granting before the confirm tap means the permission check after it passes and the map
        // opens straight away.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        popup.window!!.decorView.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals(DeviceMapActivity::class.java.name, nextScreen())
    }

    @Test
    fun pendingTransfersMarkTheMessagesEntry() {
        // The messages dot becomes visible only after the server's pending items arrive, so the
        // wait is on its visibility.
        StandIn.awaitMain { home.mBind.vHomeMessageHave.visibility.takeIf { it == View.VISIBLE } }
        home.mBind.clHomeMessage.performClick()
        assertEquals(MatterActivity::class.java.name, nextScreen())
    }
}
