package com.example.smartgencloud.ui.ems

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.BackendStandIn
import com.baidu.platform.comapi.util.MD5
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceEmsInfoBean
import com.example.smartgencloud.server.StandIn
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.example.smartgencloud.ui.device.DeviceTrackActivity
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.example.smartgencloud.ui.map.MapSelectActivity
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.model.LatLng
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.example.smartgencloud.ui.main.devicefragment.DeviceEmsInfoFragment
import com.example.smartgencloud.ui.map.DeviceMapNavigationActivity
import com.example.smartgencloud.ui.main.fragment.DeviceEmsFragment
import com.example.smartgencloud.ui.ems.fragment.DeviceEmsRealTimeDataFragment
import com.example.smartgencloud.ui.monitor.awaitText
import com.example.smartgencloud.ui.monitor.host
import com.drake.channel.sendEvent
import com.example.smartgencloud.ui.monitor.shownTexts
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement
import com.helper.ext.toJson
import org.junit.After
import com.github.gzuliyujiang.calendarpicker.CalendarPicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import storage.KeyValueStore
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EmsScreensTest {
    private lateinit var server: BackendStandIn

    /** The site as the hub hands it on ("deviceInfo"), its token stored as the hub stores it. */
    private val site = DeviceEmsInfoBean(name = "Riverside storage", token = "ems-token-1", status = 1)

    private fun standIn() {
        server = StandIn.start()
        server.currentUser = server.store.find("users", "userid", "alice@example.com")
        KeyValueStore.mmkv().encode("userToken", "ut-alice")
        KeyValueStore.mmkv().encode("EmsToke", site.token)
        KeyValueStore.mmkv().encode("language", "en")
        KeyValueStore.mmkv().encode("TimeZone", "UTC")
    }

    @After
    fun stop() {
        com.helper.base.ActivityStack.finishAll()
        server.shutdown()
    }

    private fun View.views(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).views() } } ?: emptyList())

    private fun seriesNames(root: View): List<String> = StandIn.awaitMain {
        shadowOf(Looper.getMainLooper()).idle()
        shownTexts(root)
        root.views().filterIsInstance<AAChartView>().flatMap { c -> c.options?.series.orEmpty().map { (it as AASeriesElement).name.toString() } }.ifEmpty { null }
    }

    /** Runs the main looper (fake clock included) until [root] shows exactly [text]. */
    private fun awaitShown(root: View, text: String) = StandIn.awaitMain {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        shownTexts(root).takeIf { text in it }
    }

    private fun screen(cls: Class<out android.app.Activity>, vararg extras: Pair<String, Any>) = Robolectric.buildActivity(cls,
        Intent(RuntimeEnvironment.getApplication(), cls).apply { extras.forEach { (k, v) -> if (v is Int) putExtra(k, v) else putExtra(k, v.toString()) } }).setup().get()

    private fun monitor() = screen(DeviceEmsMonitorActivity::class.java, "type" to 0, "deviceInfo" to toJson(site)) as DeviceEmsMonitorActivity

    /** The EMS tab (as the main screen hosts it): its first page lists every site; a status page asks for its status. */
    @Test
    fun sitesAreListedByStatus() {
        standIn()
        KeyValueStore.mmkv().encode("isLogin", true)
        val tab = host(DeviceEmsFragment.newInstance())
        awaitText(tab.window.decorView, "Riverside storage")
        assertEquals("", server.received.last { it.path == "site/list" }.param("status"))
        // the "Alarm" page (position 1): status 3, which no site has
        val page = host(DeviceEmsInfoFragment.newInstance(1, tab.supportFragmentManager.fragments.first()))
        StandIn.awaitMain { server.received.lastOrNull { it.path == "site/list" && it.param("status") == "3" } }
        assertTrue("Riverside storage" !in shownTexts(page.window.decorView))
    }

    /** The site hub (the list's "more"): its tiles open the site's screens with the site. */
    @Test
    fun theHubOpensTheSitesScreens() {
        standIn()
        val hub = screen(DeviceEmsInfoActivity::class.java, "deviceInfo" to toJson(site))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        listOf(R.string.device_info_set_four to DeviceEmsAlarmActivity::class.java, R.string.device_info_set_twenty to DeviceEmsPolicyActivity::class.java).forEach { (tile, screen) ->
            val name = hub.getString(tile)
            awaitText(hub.window.decorView, name)
            hub.window.decorView.views().first { v -> v.id == R.id.item_home_nav && v.views().any { (it as? TextView)?.text == name } }.performClick()
            val started = app.nextStartedActivity
            assertEquals(screen.name, started.component!!.className)
            assertEquals(site.token, com.helper.ext.gson.fromJson(started.getStringExtra("deviceInfo"), DeviceEmsInfoBean::class.java).token)
        }
        assertEquals(site.token, KeyValueStore.mmkv().decodeString("EmsToke"))
        // a site without a token leaves no earlier site's token for the screens it opens
        screen(DeviceEmsInfoActivity::class.java, "deviceInfo" to toJson(site.copy(token = "")))
        assertEquals("", KeyValueStore.mmkv().decodeString("deviceToke"))
    }

    /** The hub as the EMS tab's "more" opens it, with the site of the list's answer; nothing else stored before. */
    private fun hubFromTheList(): DeviceEmsInfoActivity {
        KeyValueStore.mmkv().encode("isLogin", true)
        val tab = host(DeviceEmsFragment.newInstance())
        awaitText(tab.window.decorView, "Riverside storage")
        tab.window.decorView.views().first { it.id == R.id.ll_item_home_device_more && it.isShown }.performClick()
        return Robolectric.buildActivity(DeviceEmsInfoActivity::class.java, shadowOf(tab).nextStartedActivity).setup().get() as DeviceEmsInfoActivity
    }

    /** The screen that the hub's tile [title] starts. */
    private fun DeviceEmsInfoActivity.open(title: Int): android.app.Activity {
        val name = getString(title)
        awaitText(window.decorView, name)
        window.decorView.views().first { v -> v.id == R.id.item_home_nav && v.views().any { (it as? TextView)?.text == name } }.performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<android.app.Activity>, started).setup().get()
    }

    /** Navigation and track show the site where it is. */
    @Test
    fun theHubsNavigationAndTrackShowTheSiteWhereItIs() {
        standIn()
        val hub = hubFromTheList()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION)
        val navigation = hub.open(R.string.device_info_set_seven) as DeviceMapNavigationActivity
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(51.4613, (navigation.mBaiduMap.overlays.first() as Marker).position.latitude, 0.0)

        val track = hub.open(R.string.device_info_set_sixteen) as DeviceTrackActivity
        val map = (track.mBind.flDeviceInfoTrackMap.getChildAt(0) as MapView).apply { measure(0, 0); layout(0, 0, 1080, 1800) }
        val marker = StandIn.awaitMain { map.map.overlays.filterIsInstance<Marker>().singleOrNull() }
        assertEquals(51.4613, marker.position.latitude, 0.0)
    }

    /** Maintenance and settings act on the site, with the permissions that came with it. */
    @Test
    fun theHubsMaintenanceAndSettingsActOnTheSite() {
        standIn()
        val hub = hubFromTheList()
        awaitText(hub.open(R.string.device_info_set_eleven).window.decorView, "Battery inspection")
        assertEquals("ems-token-1", server.received.last { it.path == "maintainitem/list" }.param("token"))
        // the owner's rows: transfer, shared users and delete
        val settings = shownTexts(hub.open(R.string.mine_user_setting).window.decorView)
        assertTrue(settings.toString(), settings.containsAll(listOf(hub.getString(R.string.home_device_set_two), hub.getString(R.string.home_device_set_four))))
    }

    /** The tab's "+" (type 0), the form as the screen lays it out: with the name row empty the site is refused with the
     *  stand-in's message; with every row filled (a picture from the gallery, the address through the map picker) it is
     *  stored, and the tab lists it. */
    @Test
    fun aSiteIsAdded() {
        standIn()
        KeyValueStore.mmkv().encode("isLogin", true)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val tab = host(DeviceEmsFragment.newInstance())
        awaitText(tab.window.decorView, "Riverside storage")
        (tab.supportFragmentManager.fragments.first() as DeviceEmsFragment).mBind.tbDeviceToollbar.rightView.performClick()
        val activity = Robolectric.buildActivity(DeviceEmsAddActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        fun row(key: String) = StandIn.awaitMain {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700)) // a while after the screen opened: taps are taken
            activity.mBind.brvDeviceAdd.findViewHolderForAdapterPosition(activity.inputListItem.adapterItems.indexOfFirst { (it as InputViewItem).itemKey == key })?.itemView
        }
        fun field(key: String) = row(key).findViewById<EditText>(R.id.et_input_one_content)

        field("ems_id").setText("EMS-42")
        field("build_time").setText("2024-05-01")
        activity.mBind.tvDeviceAddOk.performClick()
        StandIn.awaitMain { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Missing parameter name" } }
        assertTrue(!activity.isFinishing && server.store.list("ems").size == 1)

        field("name").setText("Harbour storage")
        // the picture: the gallery's pick, cropped
        row("image").findViewById<View>(R.id.ll_item_add).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = Robolectric.buildActivity(PictureSelectorSupporterActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val photo = File(app.cacheDir, "site.png").apply {
            outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        SelectorProviders.getInstance().selectorConfig.addSelectResult(LocalMedia.generateLocalMedia(app, photo.absolutePath))
        picker.findViewById<View>(R.id.ps_complete_select).performClick()
        StandIn.awaitMain { shadowOf(Looper.getMainLooper()).idle(); picker.isFinishing.takeIf { it } }
        // the address: the map picker's centre after a location fix
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 51.5; longitude = -0.12 })
        field("address").performClick()
        val asked = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.component?.className == MapSelectActivity::class.java.name }
        val map = Robolectric.buildActivity(MapSelectActivity::class.java, asked.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        map.mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(LatLng(51.51, -0.1)))
        map.mToolbar.baseToolBar.rightView.performClick()
        shadowOf(activity).receiveResult(asked.intent, shadowOf(map).resultCode, shadowOf(map).resultIntent)
        val address = shadowOf(map).resultIntent.getStringExtra("address")
        StandIn.awaitMain { shadowOf(Looper.getMainLooper()).idle(); field("address").text.toString().takeIf { it == address } }

        activity.mBind.tvDeviceAddOk.performClick()
        StandIn.awaitMain { activity.isFinishing.takeIf { it } }
        val stored = server.store.list("ems").last()
        assertEquals(listOf("Harbour storage", "EMS-42", "2024-05-01", address, "51.51", "-0.1"),
            listOf("name", "ems_id", "build_time", "address", "latitude", "longitude").map { stored.get(it)?.asString })
        // the picture went first, and the site carries its stored name
        assertTrue(stored.get("image").asString.startsWith("gs-"))
        // the tab, opened again, lists it
        awaitText(host(DeviceEmsFragment.newInstance()).window.decorView, "Harbour storage")
    }

    /** The live monitor: the overview from the site's devices; a module tab asks for its signed "monitorModule" frames,
     *  whose values its page (DeviceEmsRealTimeDataFragment) hands to each device's rows. */
    @Test
    fun theSiteIsMonitoredLive() {
        standIn()
        val activity = monitor()
        awaitText(activity.window.decorView, "PCS 1").let { assertTrue(it.contains("Cluster 1")) }
        activity.mBind.dlDeviceMonitorTab.getChildAt(1).performClick()
        val frame = StandIn.awaitMain { server.received.lastOrNull { it.method == "WS" && it.param("method") == "monitorModule" } }
        assertEquals("1", frame.param("typeId"))
        assertEquals(MD5.getMD5String("ems-token-1" + frame.param("timeStamp") + "YOUR_SIGN_SALT"), frame.param("sign"))

        // the page as the monitor makes it (Robolectric does not run the pager's smooth scroll to it)
        val page = host(DeviceEmsRealTimeDataFragment.newInstance("PCS", 1)).window.decorView
        awaitShown(page, "Active power")
        sendEvent("""{"method":"monitorModule","token":"ems-token-1","monitor":[{"deviceId":11,"protocolId":"p_power","value":"42"}]}""", "monitorEmsData1")
        awaitShown(page, "42")
    }

    /** A module's control action from the overview: sent, and the pushed status shows its new values. */
    @Test
    fun aModuleActionIsSentAndShown() {
        standIn()
        val activity = monitor()
        val root = activity.window.decorView
        awaitText(root, "Active power0kW")
        StandIn.awaitMain { server.received.lastOrNull { it.method == "WS" && it.param("method") == "monitorStatus" } }
        root.views().first { it.id == R.id.brv_list_one }.let { (it as ViewGroup).getChildAt(0) }.performClick()
        val popup = StandIn.awaitMain {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            ShadowDialog.getShownDialogs().map { it.window!!.decorView }.firstOrNull { "Start" in shownTexts(it) }
        }
        popup.views().first { v -> v.id == R.id.ll_ems_device_action && v.views().any { (it as? TextView)?.text == "Start" } }.performClick()
        awaitText(root, "Active power50kW")
        val sent = server.received.last { it.path == "devicedata/emsSendAction" }
        assertEquals(listOf("11", "1", "ut-alice"), listOf(sent.param("deviceId"), sent.param("actionId"), sent.param("utoken")))
    }

    /** The hub's alarms: the site's alarms; a row opens its detail with the values charted. */
    @Test
    fun alarmsAreListedAndOpenTheirChart() {
        standIn()
        val activity = screen(DeviceEmsAlarmActivity::class.java, "deviceInfo" to toJson(site))
        awaitText(activity.window.decorView, "Over temperature")
        // a picked range lists that range's alarms
        activity.findViewById<View>(R.id.ll_ems_device_his_data_select_time).performClick()
        val picker = DeviceEmsAlarmActivity::class.java.getDeclaredField("picker").apply { isAccessible = true }.get(activity) as CalendarPicker
        picker.setSelectedDate(java.text.SimpleDateFormat("yyyy-MM-dd").parse("2026-12-02")!!, java.text.SimpleDateFormat("yyyy-MM-dd").parse("2026-12-02")!!)
        picker.okView.performClick()
        StandIn.awaitMain { server.received.lastOrNull { it.path == "alarm/list" && it.param("startDate") == "2026-12-02" } }
        StandIn.awaitMain { shownTexts(activity.window.decorView).takeIf { "Cell voltage low" in it && "Over temperature" !in it } }
        activity.window.decorView.views().first { v -> v.id == R.id.ll_item_device_alarm && v.views().any { (it as? TextView)?.text == "Cell voltage low" } }.performClick()
        val detail = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(DeviceEmsAlarmInfoActivity::class.java.name, detail.component!!.className)
        val info = Robolectric.buildActivity(DeviceEmsAlarmInfoActivity::class.java, detail).setup().get()
        assertEquals(listOf("Cell 12 voltage", "Cell 12 voltage"), seriesNames(info.window.decorView))
        assertEquals("2", server.received.last { it.path == "alarm/chart" }.param("AlarmId"))
    }

    /** The hub's history: the chosen items charted; the item choice is sent and read back. */
    @Test
    fun historyIsChartedForTheChosenItems() {
        standIn()
        val activity = screen(DeviceEmsHisDataActivity::class.java, "deviceInfo" to toJson(site))
        assertEquals(listOf("Active power", "State of charge", "Active power", "State of charge"), seriesNames(activity.window.decorView))

        val set = screen(DeviceEmsMonitorChartSetActivity::class.java, "title" to "Chart items", "type" to "history") as DeviceEmsMonitorChartSetActivity
        StandIn.awaitMain { server.received.lastOrNull { it.path == "siteDevice/list" } }
        set.deviceId = 11; set.siteId = 1; set.moduleId = 101; set.typeId = 1
        set.mViewModel.getEmsHistoryList(1, 1, 11, 101, "history")
        val reactive = StandIn.awaitMain {
            shownTexts(set.window.decorView)
            set.window.decorView.views().firstOrNull { v -> v.id == R.id.ll_chart_set_two && v.views().any { (it as? TextView)?.text == "Reactive power" } }
        }
        reactive.performClick()
        set.mBind.tvDeviceChartSetOk.performClick()
        StandIn.awaitMain { server.received.lastOrNull { it.path == "history/selectHistoryItem" } }
        // the tapped item is sent with the items that were already checked
        assertEquals(listOf(1, 1, 1), server.store.obj("ems_area").getAsJsonArray("chartItems").map { it.asJsonObject.get("check").asInt })
        assertEquals("[1,2]", server.received.last { it.path == "history/selectHistoryItem" }.param("data"))
    }

    /** The hub's operation log ("token" extra). */
    @Test
    fun theOperationLogIsShown() {
        standIn()
        val activity = screen(DeviceEmsOperateLogActivity::class.java, "token" to site.token)
        awaitText(activity.window.decorView, "Started PCS 1")
    }

    /** The hub's run record: charge and discharge of the period, by day. */
    @Test
    fun theRunRecordIsCharted() {
        standIn()
        val activity = screen(DeviceEmsIncomeActivity::class.java, "token" to site.token)
        assertEquals(listOf("Charge", "Discharge"), seriesNames(activity.window.decorView))
        assertEquals("1", server.received.last { it.path == "site/logRunRecord" }.param("datetype"))
    }

    /** One real-time item's detail (nothing starts it: started with the item it shows). */
    @Test
    fun aRealTimeItemsDetailIsShown() {
        standIn()
        val item = """{"device_id":21,"module_id":201,"site_id":1,"type_id":2,"name":"Cluster 1"}"""
        val activity = screen(DeviceEmsRealTimeDataInfoActivity::class.java, "itemInfo" to item)
        awaitText(activity.window.decorView, "State of charge")
    }
}
