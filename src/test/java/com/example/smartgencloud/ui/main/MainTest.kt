/*
 * Covers MainActivity as the tab host: the tabs built from the server's route list, the update
 * dialog and its download, opening from a tapped push, the website tab, and leaving on a double
 * back press. Every test starts the BackendStandIn server with a version record, may change it,
 * and then builds the activity through main(), which waits until the tab titles exist. Update
 * offers are reached by raising the stored version before the activity starts.
 */
package com.example.smartgencloud.ui.main

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import app.api.ApiConfig
import backend.BackendStandIn
import cn.jpush.android.api.NotificationMessage
import com.example.smartgencloud.R
import com.example.smartgencloud.server.StandIn
import com.example.smartgencloud.ui.activity.PushMessageService
import com.example.smartgencloud.ui.device.DeviceInfoActivity
import com.example.smartgencloud.ui.main.fragment.WebsiteFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The tab host: tabs from the server's routes, the update offer, a tapped push, the website tab, leaving. */
@RunWith(RobolectricTestRunner::class)
class MainTest {
    private lateinit var server: BackendStandIn
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = StandIn.start()
        // A version of 0 is the default, so tests that don't raise it see no update dialog.
        server.store.obj("version").addProperty("version", 0)
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Runs every task already queued on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The intent defaults to a plain start, and the push test passes the one the push service
     * fired.
     */
    private fun main(intent: Intent = Intent(app, MainActivity::class.java)): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // titles fill only after the route answer or its fallback, so the tabs are complete when
        // this returns.
        StandIn.awaitMain { activity.titles.takeIf { it.isNotEmpty() } }
        return activity
    }

    /**
     * The visible label of each tab, in order.
     */
    private fun tabs(activity: MainActivity) = activity.titles.map { it.text.toString() }

    @Test
    fun theTabsFollowTheServersRoutesThenWebsiteAndMine() {
        val activity = main()
        val s = { id: Int -> app.getString(id) }
        // The server's routes give the middle tabs, and the website and mine tabs always close the
        // list.
        assertEquals(listOf(s(R.string.bottom_title_home), s(R.string.bottom_title_device), s(R.string.home_device_ems_three),
            s(R.string.bottom_title_machine), s(R.string.bottom_title_website), s(R.string.bottom_title_mine)), tabs(activity))
        // One pager page per tab title.
        assertEquals(6, activity.mBind.vpMain.adapter!!.itemCount)
    }

    @Test
    fun aRefusedRouteListFallsBackToHomeAndDevices() {
        // Every getRoute call is answered with a 500, so only the built-in home and device tabs
        // stay before website and mine.
        server.on("getRoute") { server.fail(500, "Routes unavailable") }
        val activity = main()
        val s = { id: Int -> app.getString(id) }
        assertEquals(listOf(s(R.string.bottom_title_home), s(R.string.bottom_title_device), s(R.string.bottom_title_website),
            s(R.string.bottom_title_mine)), tabs(activity))
    }

    private fun offer(force: String): View {
        // Version 5 with a version name and a force flag given as the string "0" or "1", written
        // before main() so the update check at start reads it.
        server.store.obj("version").apply { addProperty("version", 5); addProperty("versionname", "2.0.0"); addProperty("force", force) }
        main()
        // Returns the content view of the dialog that is showing.
        return StandIn.awaitMain { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView }
    }

    @Test
    fun anOptionalUpdateCanBeClosedAndAForcedOneCannot() {
        assertEquals(View.VISIBLE, offer("0").findViewById<View>(R.id.tv_update_close).visibility)
        // Clears the recorded dialogs so the forced offer's dialog is found, not the first one's.
        ShadowDialog.reset()
        val forced = offer("1")
        // The name is shown with a "V" prefix.
        assertEquals("V2.0.0", forced.findViewById<TextView>(R.id.tv_update_name).text.toString())
        assertEquals(View.GONE, forced.findViewById<View>(R.id.tv_update_close).visibility)
    }

    @Test
    fun theUpdateIsDownloadedAndHandedToTheInstaller() {
        // Both permissions are granted first so the download starts without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES)
        // FileProvider keeps the storage roots of an earlier test's sandbox: forget them
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        offer("1").findViewById<View>(R.id.tv_update_update).performClick()
        // The installer is started with ACTION_VIEW, and the wait skips any other intents started
        // before it.
        val install = StandIn.awaitMain { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        assertEquals("application/vnd.android.package-archive", install.type)
        // The server recorded the request for the package file, which shows the download really
        // ran.
        assertTrue(server.received.any { it.path == "uploads/app/genset-cloud.apk" })
    }

    @Test
    fun aTappedPushOpensTheTabsThenThatGensetsPage() {
        // The server answers as this user, so the genset lookup for the pushed token succeeds.
        server.currentUser = server.store.find("users", "userid", "alice@example.com")
        // The push's extras carry the genset token as JSON.
        PushMessageService().onNotifyMessageOpened(app, NotificationMessage("""{"devicetoken":"gs-token-1"}"""))
        val tabs = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, tabs.component!!.className)
        // Building MainActivity from the intent the push fired makes it go on to the genset's own
        // page.
        main(tabs)
        val info = StandIn.awaitMain { shadowOf(app).nextStartedActivity }
        assertEquals(DeviceInfoActivity::class.java.name, info.component!!.className)
        // The genset is passed as a JSON string extra, which holds the pushed token.
        assertTrue(info.getStringExtra("deviceInfo")!!.contains("gs-token-1"))
    }

    @Test
    fun aTappedPushWithoutExtrasOpensTheTabsOnly() {
        // With empty extras there is no token, so only MainActivity is started.
        PushMessageService().onNotifyMessageOpened(app, NotificationMessage(""))
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /** Same version code, a newer name with fewer parts: a test user is offered it. */
    @Test
    fun aTestUserIsOfferedANewerVersionNameWithFewerParts() {
        // The test-user flag is stored before the activity starts, because the update check reads
        // it then.
        KeyValueStore.mmkv().putInt("testuser", 1)
        server.store.obj("version").apply { addProperty("version", 1); addProperty("versionname", "1.1") }
        main()
        val offer = StandIn.awaitMain { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView }
        assertEquals("V1.1", offer.findViewById<TextView>(R.id.tv_update_name).text.toString())
    }

    @Test
    fun theWebsiteTabShowsTheCompanySite() {
        // ApiConfig.token carries the site address here, pointed at a path on the running server.
        ApiConfig.token = "http://127.0.0.1:${server.port}/site"
        val activity = main()
        // The website tab is always second to last, just before mine.
        activity.mBind.vpMain.setCurrentItem(activity.titles.size - 2, false)
        // Lets the pager attach the fragment for the new page.
        idle()
        val web = StandIn.awaitMain { activity.fragments.filterIsInstance<WebsiteFragment>().firstOrNull()?.takeIf { it.isAdded } }
        // The web view loads exactly the address held in ApiConfig.token.
        assertEquals(ApiConfig.token, shadowOf(web.mBind.wvWeb).lastLoadedUrl)
    }

    @Test
    fun aSecondBackWithinTwoSecondsLeaves() {
        val activity = main()
        // The first press inside the window only arms the exit, so the activity keeps running.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertFalse(activity.isFinishing)
        // Sent right after the first, well within the two-second window, so this one finishes the
        // activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(activity.isFinishing)
    }
}
