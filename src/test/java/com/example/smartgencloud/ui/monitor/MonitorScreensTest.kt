/*
 * Tests the genset monitor screens against a local backend: real-time values, history and alarm
 * charts, alarm and real-time item settings, the run-time and energy report, the two-source status
 * picture, the operation log and the live status socket. Each test creates its own server for one
 * genset token. It then hosts a fragment, builds an activity with the extras DeviceMonitorActivity
 * would pass, or calls DeviceDataViewModel directly and awaits its LiveData. params builds the
 * request map these calls share from the stored genset token, a fixed user token and the language.
 * After each test, every open activity is finished first, and only then is the server shut down.
 */
package com.example.smartgencloud.ui.monitor

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.LiveData
import app.api.ApiConfig
import backend.BackendStandIn
import backend.without
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceMonitorStatusDataBean
import com.example.smartgencloud.data.response.DeviceMonitorStatusInfoBean
import com.example.smartgencloud.ui.monitor.item.DeviceMonitorItemTwoSt
import com.example.smartgencloud.server.StandIn
import com.example.smartgencloud.ui.monitor.fragment.DeviceHisAlarmFragment
import com.example.smartgencloud.ui.monitor.fragment.DeviceHisDataFragment
import com.example.smartgencloud.ui.monitor.fragment.DeviceRealTimeFragment
import com.example.smartgencloud.ui.monitor.viewmodel.DeviceDataViewModel
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement
import com.github.gzuliyujiang.calendarpicker.CalendarPicker
import com.helper.ext.gson
import com.helper.ext.toJson
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.KeyValueStore
import java.text.SimpleDateFormat
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MonitorScreensTest {
    private lateinit var server: BackendStandIn

    @After
    fun stop() {
        // the screens opened here are done: later tests start theirs from their own screen
        com.helper.base.ActivityStack.finishAll()
        // The server goes down last, after the screens that could still reach it have been
        // finished.
        server.shutdown()
    }

    private fun params(vararg more: Pair<String, String>) = mutableMapOf(
        "token" to KeyValueStore.mmkv().decodeString("deviceToke").toString(), "utoken" to "ut-alice", "language" to "en", *more)

    private fun <T> LiveData<T>?.await(): T {
        // An empty observer keeps the LiveData active so its request runs and sets a value; the !!
        // throws if the LiveData itself is null.
        this!!.observeForever {}
        return StandIn.awaitMain { value }
    }

    private fun View.views(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).views() } } ?: emptyList())

    private inline fun <reified T : View> View.all(): List<T> = views().filterIsInstance<T>()

    private fun seriesNames(root: View): List<String> = StandIn.awaitMain {
        // Each attempt idles the main looper, so chart options that requests posted are applied
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        shownTexts(root)
        // The series names of every chart in view order; ifEmpty turns no series into null, so the
        // wait goes on until at least one chart has series.
        root.all<AAChartView>().flatMap { c -> c.options?.series.orEmpty().map { (it as AASeriesElement).name.toString() } }.ifEmpty { null }
    }

    /** Opens the monitor socket as DeviceMonitorActivity does and subscribes to [method]; the frames arrive in the queue. */
    private fun subscribe(method: String, frames: LinkedBlockingQueue<String>): WebSocket {
        val socket = DeviceDataViewModel().socketConnection(ApiConfig.instance.wsUrl, object : WebSocketListener() {
            // Frames are only collected here; the caller polls the queue with a timeout.
            override fun onMessage(webSocket: WebSocket, text: String) { frames.add(text) }
        })
        // The subscription message is the shared params plus the method and a UTC timezone, sent
        // as JSON.
        socket.send(toJson(params("method" to method, "timezone" to "UTC")))
        return socket
    }

    /** The real-time page: the genset's values in tabs by category. */
    @Test
    fun realTimeDataShowsTheGensetsValuesByCategory() {
        server = monitorStandIn("gs-token-1")
        val activity = host(DeviceRealTimeFragment.newInstance())
        // Waits until "Oil pressure" is shown, then checks its category tab and its value on the
        // same screen.
        val texts = awaitText(activity.window.decorView, "Oil pressure")
        assertTrue(texts.contains("Engine"))
        assertTrue(texts.any { "3.2" in it })
        // The latest sync request was made for the genset this server was created for.
        assertEquals("gs-token-1", server.received.last { it.path == "appdata/syncmonitordata" }.param("token"))
    }

    /** The history page: a chart of each chosen item over the chosen days. */
    @Test
    fun historyDataIsChartedForTheChosenItems() {
        server = monitorStandIn("gs-token-1")
        val activity = host(DeviceHisDataFragment.create())
        // one chart of all the items, then one of each
        assertEquals(listOf("Oil pressure (bar)", "Speed (rpm)", "Oil pressure (bar)", "Speed (rpm)"), seriesNames(activity.window.decorView))
        val asked = server.received.last { it.path == "devicedata/gethistory" }
        // The start date must be a plain day of four, two and two digits.
        assertTrue(asked.param("startdate")!!.matches(Regex("\\d{4}-\\d{2}-\\d{2}")))
    }

    /** The alarm page: the current alarm that the socket sends; a tap opens its detail with the value chart. */
    @Test
    fun currentAlarmsComeFromTheSocketAndOpenTheirDetailChart() {
        server = monitorStandIn("gs-token-2")
        val frames = LinkedBlockingQueue<String>()
        // Alarm frames are read for gs-token-2, the genset this server was created for.
        val socket = subscribe("alarm", frames)
        // DeviceMonitorActivity keeps the first alarm frame for the alarm page
        KeyValueStore.mmkv().encode("deviceSocketAlarm", frames.poll(10, TimeUnit.SECONDS))
        // The socket is cancelled after the first frame, so the page is fed only by the stored
        // frame.
        socket.cancel()
        val host = host(DeviceHisAlarmFragment.newInstance())
        awaitText(host.window.decorView, "Low oil pressure")

        // Picks the first shown alarm row; hidden views with the same id are skipped.
        host.window.decorView.all<View>().first { it.id == R.id.ll_item_device_alarm && it.isShown }.performClick()
        val detail = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(DeviceAlarmHistoryActivity::class.java.name, detail.component!!.className)
        // The detail is built from the very Intent the tap started, so it gets the alarm's extras.
        val activity = Robolectric.buildActivity(DeviceAlarmHistoryActivity::class.java, detail).setup().get()
        // The one alarm item is expected in two series with the same name.
        assertEquals(listOf("Oil pressure (bar)", "Oil pressure (bar)"), seriesNames(activity.window.decorView))
        assertEquals("1", server.received.last { it.path == "devicedata/getalarmhistory" }.param("alarmid"))
        assertTrue(activity.mBind.tvDeviceHisDataTime.text.startsWith("Low oil pressure"))
    }

    /** Alarm items chosen: the choice is sent for the genset and the next selection read shows it. */
    @Test
    fun choosingAnAlarmItemIsSavedForTheGenset() {
        server = monitorStandIn("gs-token-1")
        val vm = DeviceDataViewModel()
        // as DeviceMonitorActivity opens the screen from the alarm page's set icon
        val intent = Intent(RuntimeEnvironment.getApplication(), DeviceMonitorChartSetActivity::class.java)
            .putExtra("title", "Alarm items").putExtra("data", toJson(vm.getDeviceAlarmData(params()).await())).putExtra("type", "alarm")
        val activity = Robolectric.buildActivity(DeviceMonitorChartSetActivity::class.java, intent).setup().get()
        val speed = awaitText(activity.window.decorView, "Speed").let {
            // After "Speed" appears, the row taken is the ll_chart_set_two layout that holds a
            // TextView reading exactly "Speed".
            activity.window.decorView.all<View>().first { v -> v.id == R.id.ll_chart_set_two && v.all<android.widget.TextView>().any { t -> t.text == "Speed" } }
        }
        speed.performClick()
        activity.mBind.tvDeviceChartSetOk.performClick()
        StandIn.awaitMain { activity.isFinishing.takeIf { it } }

        val sent = server.received.last { it.path == "appdata/updatemonitorselection" }
        assertEquals("alarm", sent.param("tag"))
        // Only the changed row is sent: address g2 with select 1.
        assertEquals("""[{"address":"g2","select":1}]""", sent.param("data"))
        // A fresh read of the alarm selection shows the flag on the g2 row, so the choice was
        // stored on the server.
        val speedRow = vm.getDeviceAlarmData(params()).await().data[0].list.first { it.add == "g2" }
        assertEquals(1, speedRow.alarm)
    }

    /** A real-time item renamed, then the names reset: each reaches the server and the next read shows it. */
    @Test
    fun realTimeItemsAreRenamedAndResetToTheirDefaults() {
        server = monitorStandIn("gs-token-1")
        val vm = DeviceDataViewModel()
        // The name of the first item of the first group, read fresh from the server on each call.
        fun firstName() = vm.getDeviceRealTimeData(params()).await()[0].list[0].item
        fun open(): DeviceMonitorRealTimeUnitSetActivity {
            // DeviceRealTimeFragment keeps the shown group as "deviceChartSet", which DeviceMonitorActivity passes on
            val group = vm.getDeviceRealTimeData(params()).await()[0]
            // The data extra is a JSON pair of the group title and the group's items, where the
            // items are already a JSON string, so they are encoded twice.
            val data = toJson(Pair(group.title, toJson(group.list)))
            val intent = Intent(RuntimeEnvironment.getApplication(), DeviceMonitorRealTimeUnitSetActivity::class.java).putExtra("data", data)
            return Robolectric.buildActivity(DeviceMonitorRealTimeUnitSetActivity::class.java, intent).setup().get()
        }

        val edit = open()
        awaitText(edit.window.decorView, "Oil pressure")
        edit.window.decorView.all<EditText>().first { it.id == R.id.et_item_device_realtime_two_title && it.text.toString() == "Oil pressure" }
            .setText("Lube pressure")
        // tvDeviceMonitorRealUnitSetTwo saves the rename; the screen finishes with RESULT_OK and
        // the next read shows the new name.
        edit.mBind.tvDeviceMonitorRealUnitSetTwo.performClick()
        StandIn.awaitMain { edit.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        assertEquals("Lube pressure", firstName())

        val reset = open()
        // tvDeviceMonitorRealUnitSetOne resets the names, so the first item reads "Oil pressure"
        // again.
        reset.mBind.tvDeviceMonitorRealUnitSetOne.performClick()
        StandIn.awaitMain { reset.isFinishing.takeIf { it } }
        assertEquals("Oil pressure", firstName())
    }

    /** The run-time and energy report for the days chosen in the calendar. */
    @Test
    fun runTimeAndEnergyAreReportedForTheChosenDays() {
        server = monitorStandIn("gs-token-1")
        val activity = Robolectric.buildActivity(DeviceTimeAndEnergyActivity::class.java).setup().get()
        activity.mBind.llDeviceDataSelectTime.performClick()
        // The picker field is private to the activity, so it is read by reflection.
        val picker = DeviceTimeAndEnergyActivity::class.java.getDeclaredField("picker").apply { isAccessible = true }.get(activity) as CalendarPicker
        val day = SimpleDateFormat("yyyy-MM-dd")
        // A three-day range; the request sends the first and last day joined by a comma, and the
        // middle day's row shows a value containing 402.
        picker.setSelectedDate(day.parse("2026-12-01")!!, day.parse("2026-12-03")!!)
        picker.okView.performClick()

        val texts = awaitText(activity.window.decorView, "2026-12-02")
        assertTrue(texts.any { "402" in it })
        assertEquals("2026-12-01,2026-12-03", server.received.last { it.path == "appdata/getplantgentime" }.param("dateRange"))
        // days without a report show no rows, not those of the days before
        activity.mBind.llDeviceDataSelectTime.performClick()
        picker.setSelectedDate(day.parse("2026-10-01")!!, day.parse("2026-10-02")!!)
        picker.okView.performClick()
        // The second range has no reports, and the wait ends only when the adapter holds zero
        // rows.
        StandIn.awaitMain { activity.mBind.brvDeviceTimeItem.adapter!!.itemCount.takeIf { it == 0 } }
    }

    /** The two-source picture: the second source's flow is drawn off when it reports off, even while the first feeds the load. */
    @Test
    fun aSourceFlowThatReportsOffIsDrawnOff() {
        // A plain server is enough here, since the test only renders one adapter item inside an
        // empty activity.
        server = StandIn.start()
        val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val rows = com.angcyo.dsladapter.DslAdapter()
        val list = androidx.recyclerview.widget.RecyclerView(activity).apply { layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity); adapter = rows }
        rows.render {
            DeviceMonitorItemTwoSt()() {
                // The state map keys the two sources by address, and the data gives source 130 the
                // value "1" and source 131 the value "0".
                stateMap = mutableMapOf("s130" to DeviceMonitorStatusInfoBean.UtilBean(add = "130"), "s131" to DeviceMonitorStatusInfoBean.UtilBean(add = "131"))
                dataList = arrayListOf(DeviceMonitorStatusDataBean.DataBean(add = "130", value = "1"), DeviceMonitorStatusDataBean.DataBean(add = "131", value = "0"))
            }
        }
        // Measured and laid out by hand so the single row is created and bound.
        list.measure(1000, 4000); list.layout(0, 0, 1000, 4000)
        val flow = list.getChildAt(0).findViewById<android.widget.ImageView>(R.id.v_monitor_two_st_s131_light)
        // createdFromResId tells which drawable resource the light was set from: the flow-false
        // one for source 131.
        assertEquals(R.drawable.ic_device_monitor_st_flow_false, shadowOf(flow.drawable).createdFromResId)
    }

    /** The operation log shows a control command that was sent. */
    @Test
    fun theOperationLogShowsTheCommandsSent() {
        server = monitorStandIn("gs-token-1")
        // A stop command on address c2 is sent through the view model before the log opens, and it
        // must be accepted.
        assertEquals("ok", DeviceDataViewModel().setDeviceControl(params("act" to "stop", "address" to "c2")).await().state)
        val activity = Robolectric.buildActivity(DeviceOperateLogActivity::class.java).setup().get()
        val texts = awaitText(activity.window.decorView, "Harbour standby: Stop")
        // A row's text starts with the id of the user who sent the command.
        assertTrue(texts.any { it.startsWith("alice@example.com") })
    }

    /** The live status socket: a control command changes the genset and the next monitor frame shows it; a wrong lock code is refused. */
    @Test
    fun aControlCommandChangesTheGensetAndTheNextMonitorFrameShowsIt() {
        server = monitorStandIn("gs-token-3")
        val frames = LinkedBlockingQueue<String>()
        val socket = subscribe("monitor", frames)
        // Parses a frame and returns the value at address s104 of its monitor list.
        fun genset(frame: String?) = gson.fromJson(frame, DeviceMonitorStatusDataBean::class.java).monitor.first { it.add == "s104" }.value
        // The first frame shows s104 at "0", before any command.
        assertEquals("0", genset(frames.poll(10, TimeUnit.SECONDS)))

        val vm = DeviceDataViewModel()
        // Lock code 9999 is refused with a message and 0000 is accepted; the next frame then shows
        // s104 at "1".
        val refused = vm.setDeviceControl(params("act" to "start", "address" to "c1", "lockcode" to "9999")).await()
        assertEquals("Wrong lock code", refused.info)
        assertEquals("ok", vm.setDeviceControl(params("act" to "start", "address" to "c1", "lockcode" to "0000")).await().state)
        assertEquals("1", genset(frames.poll(10, TimeUnit.SECONDS)))
        socket.cancel()
    }

    /** A status frame for another genset is not shown: DeviceMonitorActivity reports it back with both tokens. */
    @Test
    fun aFrameForAnotherGensetIsReportedAndNotShown() {
        server = monitorStandIn("gs-token-1")
        KeyValueStore.mmkv().encode("devicePerms", "[]")
        // The server answers the monitor subscription with a frame carrying gs-token-2, while the
        // screen shows gs-token-1.
        server.onSocket("monitor") { socket, _ -> socket.send("""{"method":"monitor","token":"gs-token-2","monitorflag":1,"monitor":[]}""") }
        // as the genset hub opens it
        val genset = server.store.find("gensets", "token", "gs-token-1")!!.without("realtime", "alarms")
        val intent = Intent(RuntimeEnvironment.getApplication(), DeviceMonitorActivity::class.java).putExtra("type", 0).putExtra("deviceInfo", genset.toString())
        val screen = Robolectric.buildActivity(DeviceMonitorActivity::class.java, intent).setup()
        try {
            // The mismatch is reported as a tokenerr message carrying the user token and both
            // genset tokens, and the frame is not stored for display.
            val report = StandIn.awaitMain { server.received.lastOrNull { it.param("method") == "tokenerr" } }
            assertEquals(listOf("ut-alice", "gs-token-1", "gs-token-2"), listOf("utoken", "token1", "token2").map { report.param(it) })
            assertNull(KeyValueStore.mmkv().decodeString("deviceSocketMonitor"))
        } finally {
            // The finally block destroys the activity even when an assertion fails.
            screen.pause().stop().destroy() // closes its socket
        }
    }
}
