/*
 * Tests the five EMS policy screens, each opened with the site as "deviceInfo" against a server
 * that start() creates fresh for every test and stop() shuts down. Rows are read by measuring
 * RecyclerViews by hand and waiting for an exact item count. Dialogs are driven by tapping a
 * visible text or the confirm button of the latest dialog shown. Each test then checks the
 * parameters of the last request recorded for a path, and sometimes the per-site state kept in the
 * server store's "policy" object.
 */
package com.example.smartgencloud.ui.ems.policy

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import backend.str
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceEmsInfoBean
import com.example.smartgencloud.server.StandIn
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.helper.ext.toJson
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
import java.time.LocalDate

/** The policy screens as the policy list (DeviceEmsPolicyActivity) opens them, with the site as "deviceInfo". */
@RunWith(RobolectricTestRunner::class)
class EmsPolicyTest {
    private lateinit var server: BackendStandIn
    /**
     * A getter, so the application is fetched when read rather than when the test instance is
     * built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val site = DeviceEmsInfoBean(token = "ems-token-1", name = "Riverside storage")

    @Before
    fun start() {
        server = StandIn.start()
        KeyValueStore.encode("userToken", "ut-alice")
        KeyValueStore.encode("language", "en")
    }

    @After
    fun stop() = server.shutdown()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * By default the intent carries the site JSON. Screens started by another screen are opened
     * with the intent that screen sent.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent = Intent(app, type).putExtra("deviceInfo", site.toJson())): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /**
     * Collects shown TextViews depth first, EditTexts included, so both labels and field values
     * appear in tree order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        else -> emptyList()
    }

    /**
     * Returns the first match depth first, checking the view itself before its children. The test
     * is only applied to views of the given type.
     */
    private fun <T : View> View.find(type: Class<T>, test: (T) -> Boolean = { true }): T? = when {
        type.isInstance(this) && test(type.cast(this)!!) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type, test) }
        else -> null
    }

    /**
     * Waits until the adapter holds exactly count items, then lays the list out at a 1080 px width
     * and up to 20000 px high. Every position then has a holder; the !! fails if one is missing.
     */
    private fun RecyclerView.rows(count: Int): List<View> {
        StandIn.awaitMain { adapter?.itemCount?.takeIf { it == count } }
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        return (0 until count).map { findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /** The visible text [text] in the last dialog shown, tapped. */
    private fun tapInDialog(text: String) {
        // Matches only a shown TextView whose text equals the given text exactly, then idles so
        // the tap's effects run.
        ShadowDialog.getLatestDialog().window!!.decorView.find(TextView::class.java) { it.text.toString() == text && it.isShown }!!.performClick()
        idle()
    }

    private fun confirmDialog() {
        ShadowDialog.getLatestDialog().window!!.decorView.find(TextView::class.java) { it.id == R.id.tv_confirm }!!.performClick()
        idle()
    }

    /**
     * Returns null when the row has no button with that label, which the tests use to assert that
     * a send button is absent.
     */
    private fun button(row: View, label: Int) =
        row.find(TextView::class.java) { it.id == R.id.tv_detail_item_more && it.text == app.getString(label) }

    /**
     * Waits for a request on the path and returns the latest one recorded.
     */
    private fun sent(path: String) = StandIn.awaitMain { server.received.lastOrNull { it.path == path } }

    /**
     * The per-site policy state, keyed by the site's token.
     */
    private fun site() = server.store.obj("policy").getAsJsonObject("sites").getAsJsonObject("ems-token-1")

    @Test
    fun thePeakLoadScheduleIsShownEditedAndSent() {
        val screen = open(DeviceEmspolicyOneActivity::class.java)
        var row = screen.mBind.brvRecyItem.rows(2)[0]
        assertTrue(texts(row).containsAll(listOf("January", "Morning peak", "Winter tariff")))
        // An unchanged row offers no send button.
        assertEquals(null, button(row, R.string.device_ems_policy_one_five))
        // Waits for the price and time lists to load, because the edit form picks its values from
        // them.
        StandIn.awaitMain { true.takeIf { screen.priceList.isNotEmpty() && screen.timeList.isNotEmpty() } }

        button(row, R.string.mine_update)!!.performClick()
        idle()
        val form = ShadowDialog.getLatestDialog().window!!.decorView
        // Tapping the field that shows "Morning peak" opens a choice dialog, and the choice is
        // made there.
        form.find(EditText::class.java) { it.text.toString() == "Morning peak" }!!.performClick()
        idle()
        tapInDialog("Evening peak")
        // The choice dialog is now the latest dialog, so the form is found among the shown dialogs
        // by identity.
        ShadowDialog.getShownDialogs().first { it.window!!.decorView === form }.window!!.decorView
            .find(TextView::class.java) { it.id == R.id.tv_confirm }!!.performClick()
        idle()
        val update = sent("tacticpeakload/update")
        assertEquals(listOf("1", "2", "2"), listOf(update.param("id"), update.param("time_id"), update.param("price_id")))

        // Waits for the edited row to refresh, then reads it again because the old view may have
        // been rebound.
        StandIn.awaitMain { screen.mBind.brvRecyItem.rows(2)[0].takeIf { "Evening peak" in texts(it) } }
        row = screen.mBind.brvRecyItem.rows(2)[0]
        button(row, R.string.device_ems_policy_one_five)!!.performClick()
        idle()
        confirmDialog()
        val send = sent("tactic/send")
        assertEquals(listOf("ems-token-1", "1", "1", "ut-alice"), listOf(send.param("token"), send.param("sendId"), send.param("type"), send.param("utoken")))
        // After sending, the schedule's "change" flag in the store is "0".
        assertEquals("0", site().getAsJsonArray("peakload")[0].asJsonObject.str("change"))
    }

    @Test
    fun aTimePeriodScheduleIsRenamedSentAndItsSlotsShown() {
        val screen = open(DeviceEmspolicyTwoActivity::class.java)
        var rows = screen.mBind.brvRecyItem.rows(2)
        assertTrue(texts(rows[0]).contains("Weekday schedule"))
        // only a changed schedule (the second) can be sent
        assertEquals(null, button(rows[0], R.string.device_ems_policy_one_five))

        button(rows[0], R.string.mine_update)!!.performClick()
        idle()
        // The rename dialog's only EditText takes the new name.
        ShadowDialog.getLatestDialog().window!!.decorView.find(EditText::class.java)!!.setText("Workday schedule")
        confirmDialog()
        assertEquals("Workday schedule", sent("tactictimedata/update").param("name"))
        StandIn.awaitMain { screen.mBind.brvRecyItem.rows(2)[0].takeIf { "Workday schedule" in texts(it) } }

        rows = screen.mBind.brvRecyItem.rows(2)
        button(rows[0], R.string.device_ems_policy_one_five)!!.performClick()
        idle()
        confirmDialog()
        assertEquals(listOf("1", "2"), sent("tactic/send").let { listOf(it.param("sendId"), it.param("type")) })

        // Tapping the row itself, not a button, opens the schedule's slots; that screen is built
        // from the intent it started.
        rows[0].performClick()
        val detail = shadowOf(screen).nextStartedActivity
        assertEquals(DeviceEmspolicyTwoOneActivity::class.java.name, detail.component!!.className)
        val slots = open(DeviceEmspolicyTwoOneActivity::class.java, detail).mBind.brvRecyItem.rows(2)
        assertTrue(texts(slots[1]).containsAll(listOf("18:00", "21:00", "Discharge to the load", "40", "90", "5")))
    }

    @Test
    fun thePriceTableShowsEachPriceOfEachTariff() {
        // Empty texts are dropped, so only labels and their values remain, in pairs.
        val rows = open(DeviceEmspolicyThreeoActivity::class.java).mBind.brvRecyItem.rows(2)
        assertEquals(
            listOf("Policy name", "Summer tariff", "Pointed buying price", "1.20", "Pointed selling price", "0.95", "Peak buying price", "1.05",
                "Peak selling price", "0.80", "Flat buying price", "0.70", "Flat selling price", "0.55", "Valley buying price", "0.35",
                "Valley selling price", "0.25", "Time stamp", "2026-06-01 08:00:00"),
            texts(rows[0]).filter { it.isNotEmpty() })
    }

    private fun powerScreen(): DeviceEmspolicyFourActivity {
        val screen = open(DeviceEmspolicyFourActivity::class.java)
        // Waits until the power_value item has been filled from the server, so the fields hold
        // loaded values.
        StandIn.awaitMain { (screen.inputListItem.adapterItems.first { it.itemTag == "power_value" } as InputViewItem).inputText.takeIf { it.isNotEmpty() } }
        return screen
    }

    /**
     * Looks the item up by itemTag and lays the list out by hand, so the row's holder exists
     * before its EditText is returned.
     */
    private fun DeviceEmspolicyFourActivity.field(key: String): EditText {
        val index = inputListItem.adapterItems.indexOfFirst { it.itemTag == key }
        val list = mBind.brvDeviceMonitorRealUnitSet
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(index)!!.itemView.findViewById(R.id.et_input_one_content)
    }

    @Test
    fun theSystemParametersAreEditedSavedAndSent() {
        val screen = powerScreen()
        // The row shows "Disabled" while the saved request sends "1" for power_disable.
        assertEquals("Disabled", screen.field("power_disable").text.toString())
        screen.field("power_value").setText("150")
        screen.mBind.tvDeviceMonitorRealUnitSetOne.performClick()
        val update = sent("tacticsystem/update")
        assertEquals(listOf("1", "150", "1", "200"), listOf(update.param("id"), update.param("power_value"), update.param("power_disable"), update.param("demand_value")))

        screen.mBind.tvDeviceMonitorRealUnitSetTwo.performClick()
        idle()
        confirmDialog()
        assertEquals("5", sent("tactic/send").param("type"))
        // Opening the screen again shows the saved value, read back from the server.
        assertEquals("150", powerScreen().field("power_value").text.toString())
    }

    @Test
    fun aResponseTimeBeyondThePickersRangeIsRefused() {
        val screen = powerScreen()
        screen.field("response_start").performClick()
        idle()
        val wheels = ShadowDialog.getLatestDialog().window!!.decorView
        // Asks the year wheel for ten years ahead. The assertion checks that the sent year still
        // lands within five years of now.
        wheels.find(NumberPicker::class.java)!!.value = LocalDate.now().year + 10
        wheels.find(TextView::class.java) { it.text == "OK" }!!.performClick()
        idle()
        screen.mBind.tvDeviceMonitorRealUnitSetOne.performClick()
        // the year wheel keeps within five years of today, whatever is asked of it
        assertTrue(sent("tacticsystem/update").param("response_start")!!.take(4).toInt() in LocalDate.now().year - 5..LocalDate.now().year + 5)
    }

    /** CalendarView has no way to tap a day from code: its listener is reached through its delegate. */
    private fun CalendarView.tap(day: LocalDate) {
        // Reads the private delegate, walks its class chain to the class that declares
        // mOnDateChangeListener, and calls that listener directly.
        val delegate = CalendarView::class.java.getDeclaredField("mDelegate").apply { isAccessible = true }.get(this)!!
        val owner = generateSequence<Class<*>>(delegate.javaClass) { it.superclass }.first { c -> c.declaredFields.any { it.name == "mOnDateChangeListener" } }
        val listener = owner.getDeclaredField("mOnDateChangeListener").apply { isAccessible = true }.get(delegate) as CalendarView.OnDateChangeListener
        // CalendarView months count from zero, so monthValue is reduced by one.
        listener.onSelectedDayChange(this, day.year, day.monthValue - 1, day.dayOfMonth)
    }

    @Test
    fun thePolicyLogListsWhatWasDoneInTheChosenPeriod() {
        val screen = open(DeviceEmspolicyFiveActivity::class.java)
        // The log starts out empty, before any period is chosen.
        StandIn.awaitMain { screen.mBind.brvDeviceHisDataRefresh.state.takeIf { it == "empty" } }

        screen.mBind.llDeviceHisDataSelectTime.performClick()
        idle()
        val calendar = ShadowDialog.getLatestDialog().window!!.decorView.find(CalendarView::class.java)!!
        // Two taps mark the ends of the period. The test waits for the list request whose
        // "dateRange[]" parameter carries the later day.
        calendar.tap(LocalDate.now())
        calendar.tap(LocalDate.of(2026, 11, 1))
        tapInDialog("OK")
        StandIn.awaitMain { server.received.lastOrNull { it.path == "tacticlog/list" }?.takeIf { it.param("dateRange[]") == "2026-11-01" } }
        val row = screen.mBind.brvDeviceHisDataRecy.rows(1)[0]
        // The row's four text views show, in order, who acted, what was done, when, and which
        // policy.
        assertEquals(listOf("Alice Admin", app.getString(R.string.device_ems_policy_one_seven), "2026-11-20 09:00:00", app.getString(R.string.device_ems_policy_one)),
            listOf(R.id.tv_device_info_data_log_one, R.id.tv_device_info_data_log_two, R.id.tv_device_info_data_log_three, R.id.tv_device_info_data_log_four)
                .map { row.findViewById<TextView>(it).text.toString() })
    }
}
