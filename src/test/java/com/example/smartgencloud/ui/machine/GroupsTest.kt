/*
 * Tests the generator-group screens the way the Machines tab, the group monitor and the group
 * settings open them, each against a fresh server from StandIn.start(). Setup signs in one seeded
 * user: it sets the server's current user, copies that user's token into mmkv and sets English, so
 * the UI strings can be compared literally. The helpers chain screens by reading the intent each
 * one starts through its shadow and building the next activity from that intent. Each assertion
 * covers both what the screen shows and what the server recorded in received or store. The tab
 * list, then the monitor, then the settings form the path most tests walk, and idle(), laidOut()
 * and awaitMain keep posted work and list rows ready before anything is read.
 */
package com.example.smartgencloud.ui.machine

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import backend.str
import com.example.smartgencloud.R
import com.example.smartgencloud.server.StandIn
import com.example.smartgencloud.ui.device.DevicePermissionActivity
import com.example.smartgencloud.ui.device.DeviceSearchActivity
import com.example.smartgencloud.ui.device.DeviceSubActivity
import com.example.smartgencloud.ui.main.devicefragment.MachineInfoFragment
import com.example.smartgencloud.ui.main.fragment.MachineFragment
import com.example.smartgencloud.ui.monitor.DeviceMonitorActivity
import com.example.smartgencloud.ui.monitor.awaitText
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
import org.robolectric.shadows.ShadowToast
import storage.mmkv
import java.time.Duration

/** The group screens as the Machines tab, the group monitor and the group settings open them, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class GroupsTest {
    private lateinit var server: BackendStandIn
    /**
     * A getter, so every use asks RuntimeEnvironment for the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = StandIn.start()
        signIn("alice@example.com")
        // The screens read the logged-in flag from mmkv, so it is set by hand here instead of by
        // going through the login screen.
        mmkv.encode("isLogin", true)
        // English strings make the literal texts in the assertions match.
        mmkv.encode("language", "en")
    }

    @After
    fun stop() = server.shutdown()

    private fun signIn(userid: String) {
        // Makes the server act for this user, and sends the user's token with the app's requests.
        // A follower test calls it again to switch accounts.
        server.currentUser = server.store.find("users", "userid", userid)
        mmkv.encode("userToken", server.currentUser!!.str("utoken"))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * The width is exact while the height is at most 5000, so a list lays out as many rows as fit
     * in a tall window and more than a phone screen would show.
     */
    private fun <T : View> T.laidOut(): T = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, 5000)
    }
    /**
     * Collects the text of every TextView under a view, depth first in child order, so a row can
     * be checked as a flat list of strings; EditTexts count as TextViews.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
    /**
     * Measures and lays the list out again on each poll until at least count rows exist, and
     * returns the list.
     */
    private fun awaitRows(list: RecyclerView, count: Int = 1) = StandIn.awaitMain { list.laidOut().takeIf { it.childCount >= count } }
    /**
     * Every form row holds its input under the same id, so a row's position selects the field.
     */
    private fun RecyclerView.input(row: Int): EditText = getChildAt(row).findViewById(R.id.et_input_one_content)
    /**
     * Looks up a group in the server store by its "matoken"; null once it has been deleted.
     */
    private fun group(token: String) = server.store.obj("groups").getAsJsonArray("list").map { it.asJsonObject }.firstOrNull { it.str("matoken") == token }

    /** The Machines tab as MainActivity shows it, on its page [tab] (0 master-standby, 1 parallel), chosen by a tap on its tab. */
    private fun machines(tab: Int = 0): Triple<AppCompatActivity, MachineFragment, RecyclerView> {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val machines = MachineFragment.newInstance()
        // commitNow attaches the fragment at once, so its binding exists before the tab is tapped.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, machines).commitNow()
        machines.mBind.tbDeviceTab.getChildAt(tab).performClick()
        val page = StandIn.awaitMain {
            // Moves the clock 200 ms on each poll so the page switch runs; pages are found by the
            // tag "f" plus the position, the tag ViewPager2's FragmentStateAdapter gives them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            machines.childFragmentManager.findFragmentByTag("f$tab") as MachineInfoFragment?
        }
        // The host is returned so callers can read the activities that the list and toolbar start
        // through it.
        return Triple(host, machines, page.mBind.brvRecyItem)
    }

    /** The group monitor, opened by a tap on the first group of the master-standby page. */
    private fun openMonitor(): MultiMonitorActivity {
        val (host, _, list) = machines()
        awaitRows(list).getChildAt(0).performClick()
        // The tap only queues an intent on the host; the monitor is then built from that same
        // intent.
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(MultiMonitorActivity::class.java, intent).setup().get()
    }

    /** The group settings, opened from the group monitor's settings icon. */
    private fun openSettings(): Pair<MultiDeviceSetActivity, RecyclerView> {
        val monitor = openMonitor()
        monitor.mBind.titleMultiMonitorSet.performClick()
        // The settings icon starts the settings screen from the monitor, so the intent is read
        // from the monitor's shadow.
        val settings = Robolectric.buildActivity(MultiDeviceSetActivity::class.java, shadowOf(monitor).nextStartedActivity).setup().get()
        return settings to settings.mBind.brvRecyItem.laidOut()
    }

    private fun confirmPopup() {
        idle()
        // Idling first makes sure the confirm dialog is the latest one shown before its confirm
        // button is pressed.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
    }

    @Test
    fun theMachinesTabListsMyGroupsWithTheirMembersStates() {
        val (_, _, list) = machines()
        val row = texts(awaitRows(list).getChildAt(0))
        // Counts sit after a tab, as in "Alarm\t1". The row text is the failure message so a
        // mismatch shows what was read.
        assertTrue(row.toString(), row.containsAll(listOf("Harbour pair", "2 gensets", "Alarm\t1", "Running\t1", "Standby\t1", "Offline\t0")))
        // The master-standby page asks the server for groups with gentype "1".
        assertEquals("1", server.received.last { it.path == "multimachineList" }.param("gentype"))
    }

    @Test
    fun theMachinesTabSearchesGroupsByName() {
        val (host, machines, _) = machines()
        machines.mBind.titleDeviceSearch.performClick()
        val search = Robolectric.buildActivity(DeviceSearchActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        search.mBind.searchEditText.setText("harbour")
        search.mBind.tvSearch.performClick()
        val row = awaitRows(search.mBind.brvDeviceSearchLit).getChildAt(0)
        assertTrue(texts(row).contains("Harbour pair"))
        // The search term is sent as the "key" parameter exactly as typed.
        assertEquals("harbour", server.received.last { it.path == "multimachineList" }.param("key"))
        row.performClick()
        // Tapping a result starts the next screen with the group's data, which includes its token.
        assertTrue(shadowOf(search).nextStartedActivity.getStringExtra("data")!!.contains("group-token-1"))
    }

    @Test
    fun theGroupMonitorShowsEachMemberAndItsLiveValuesAndOpensAMemberMonitor() {
        val monitor = openMonitor()
        val bar = monitor.mBind.tbDeviceMultiMonitorToollbar
        // the master-standby title shows the first member's values once its WebSocket frame has come
        StandIn.awaitMain { bar.titleView.text.toString().takeIf { "3.2" in it } }
        assertEquals("P:3.2bar\t\t Q:1500rpm", bar.titleView.text.toString())
        // WebSocket connections are recorded with method "WS", and the group token is sent as the
        // "token" parameter.
        assertEquals("group-token-1", server.received.last { it.method == "WS" }.param("token"))
        val first = awaitRows(monitor.mBind.brvDeviceMultiMonitorList).getChildAt(0)
        assertTrue(texts(first).containsAll(listOf("Harbour standby", "Running")))
        // Only the row's info view opens the member monitor, not the whole row.
        first.findViewById<View>(R.id.tv_item_device_multi_one_info).performClick()
        val member = StandIn.awaitMain { shadowOf(monitor).nextStartedActivity }
        assertEquals(DeviceMonitorActivity::class.java.name, member.component!!.className)
        assertTrue(member.getStringExtra("deviceInfo")!!.contains("gs-token-1"))
        // on a fresh install the member's monitor opens with the member's own permissions for its buttons
        assertTrue(mmkv.decodeString("devicePerms")!!.contains("genset:update"))
        val screen = Robolectric.buildActivity(DeviceMonitorActivity::class.java, member).setup()
        // The finally block pauses, stops and destroys the member screen even when the text never
        // appears.
        try { awaitText(screen.get().window.decorView, "Stop") } finally { screen.pause().stop().destroy() }
    }

    @Test
    fun aNewGroupIsMadeFromItsNameCodesAndPickedGensets() {
        val add = Robolectric.buildActivity(DeviceParallelAddActivity::class.java,
            Intent(app, DeviceParallelAddActivity::class.java).putExtra("mmtype", "2").putExtra("type", "1")).setup().get()
        val form = add.mBind.brvDeviceParallelOne.laidOut()
        form.input(0).setText("Quay bank")
        // Row 1 stays empty; rows 0, 2 and 3 hold the name and the two codes, as the assertion
        // below reads them back.
        form.input(2).setText("5555")
        form.input(3).setText("6666")
        // With a name and codes filled in, this button opens the genset picker for a result
        // instead of sending the group.
        add.mBind.tvDeviceParallelItemAddOk.performClick()
        val pick = shadowOf(add).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(MultiSelectDeviceActivity::class.java, pick.intent).setup().get()
        val gensets = awaitRows(picker.mBind.brvDeviceMultiSearchLit, 2)
        gensets.getChildAt(0).performClick()
        gensets.getChildAt(1).performClick()
        picker.mBind.tvDeviceMultiSelectAddOk.performClick()
        // Passes the picker's result intent back, as the system would when the picker finishes.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        add.mBind.tvDeviceParallelAddOk.performClick()
        StandIn.awaitMain { add.isFinishing.takeIf { it } }
        val made = group("group-token-3")!!
        // The new group records the two picked gensets as a JSON array of their tokens, in the
        // order they were tapped.
        assertEquals(listOf("Quay bank", "2", "5555", "6666", "[\"gs-token-1\",\"gs-token-2\"]"),
            listOf(made.str("name"), made.str("mmtype"), made.str("subcode"), made.str("concode"), made.get("members").toString()))
    }

    @Test
    fun aGroupWithoutGensetsIsNotSent() {
        val add = Robolectric.buildActivity(DeviceParallelAddActivity::class.java,
            Intent(app, DeviceParallelAddActivity::class.java).putExtra("mmtype", "1").putExtra("type", "1")).setup().get()
        val form = add.mBind.brvDeviceParallelOne.laidOut()
        (0..3).filter { it != 1 }.forEach { form.input(it).setText("1") }
        add.mBind.tvDeviceParallelAddOk.performClick()
        idle()
        assertEquals("Please fill in the required fields", ShadowToast.getTextOfLatestToast())
        assertTrue(server.received.none { it.path == "multimachineAdd" } && !add.isFinishing)
    }

    @Test
    fun theGensetPickerSearchesMyGensetsAndHandsBackThePicked() {
        val picker = Robolectric.buildActivity(MultiSelectDeviceActivity::class.java,
            Intent(app, MultiSelectDeviceActivity::class.java).putExtra("data", "[]")).setup().get()
        val list = awaitRows(picker.mBind.brvDeviceMultiSearchLit, 2)
        // Bob's genset is not offered to Alice
        assertEquals(2, list.adapter!!.itemCount)
        // The toolbar's right icon reveals the search field.
        picker.mToolbar.baseToolBar.rightView.performClick()
        picker.mBind.tvMultiSearchEdit.setText("hill")
        picker.mBind.tvMultiSearchOk.performClick()
        StandIn.awaitMain { list.laidOut().takeIf { it.adapter!!.itemCount == 1 } }
        assertEquals("hill", server.received.last { it.path == "getMyGenList" }.param("key"))
        list.getChildAt(0).performClick()
        picker.mBind.tvDeviceMultiSelectAddOk.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The picker hands back a JSON list of the id and name of each picked genset.
        assertEquals("[{\"id\":2,\"gsname\":\"Hill site prime\"}]", shadowOf(picker).resultIntent.getStringExtra("data"))
    }

    @Test
    fun aGroupIsEditedFromItsSettingsWithItsSavedValuesFilledIn() {
        val (settings, rows) = openSettings()
        rows.getChildAt(0).performClick()
        val edit = Robolectric.buildActivity(DeviceParallelAddActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val form = edit.mBind.brvDeviceParallelOne
        // The edit form loads the saved group asynchronously, so this waits for the saved name
        // before changing it.
        StandIn.awaitMain { form.laidOut().input(0).text.toString().takeIf { it == "Harbour pair" } }
        assertEquals(2, StandIn.awaitMain { edit.mBind.brvDeviceParallelTwo.adapter?.itemCount?.takeIf { it == 2 } })
        form.input(0).setText("Harbour trio")
        edit.mBind.tvDeviceParallelAddOk.performClick()
        StandIn.awaitMain { edit.isFinishing.takeIf { it } }
        // Fields that were not touched keep their saved values, so the subcode stays "1111".
        assertEquals(listOf("Harbour trio", "1111"), listOf(group("group-token-1")!!.str("name"), group("group-token-1")!!.str("subcode")))
    }

    @Test
    fun theOwnerSeesTheGroupsFollowersAndDeletesTheGroup() {
        val (settings, rows) = openSettings()
        // The group's owner gets three settings rows: edit, followers and delete.
        assertEquals(3, rows.childCount)
        rows.getChildAt(1).performClick()
        val permissions = Robolectric.buildActivity(DevicePermissionActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val users = awaitRows(permissions.mBind.brvDeviceAdd)
        // The followers screen lists the other account that follows this group.
        assertTrue(texts(users.getChildAt(0)).toString(), texts(users.getChildAt(0)).any { "bob@example.com" in it })
        rows.getChildAt(2).performClick()
        idle()
        assertEquals("Confirm Harbour pair Delete?", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_content).text.toString())
        confirmPopup()
        StandIn.awaitMain { settings.isFinishing.takeIf { it } }
        // Confirming removes the group from the server's store.
        assertEquals(null, group("group-token-1"))
    }

    @Test
    fun aFollowerOnlyUnsubscribes() {
        signIn("bob@example.com")
        val (settings, rows) = openSettings()
        // A follower gets a single row, which unsubscribes.
        assertEquals(1, rows.childCount)
        rows.getChildAt(0).performClick()
        idle()
        assertEquals("Confirm Unsubscribe Device?", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_content).text.toString())
        confirmPopup()
        StandIn.awaitMain { settings.isFinishing.takeIf { it } }
        // Reads the tokens followed in the server's "genset_area" subscriptions and checks that
        // this group's token is gone while the group itself remains.
        val followers = server.store.obj("genset_area").getAsJsonArray("subs").map { it.asJsonObject.str("devicetoken") }
        assertFalse(followers.toString(), "group-token-1" in followers)
        assertTrue(group("group-token-1") != null)
    }

    /** The follow form, opened from the parallel page's "+" bubble (its third choice). */
    private fun subscribe(code: String): DeviceSubActivity {
        val (host, machines, _) = machines(1)
        machines.mBind.tbDeviceToollbar.rightView.performClick()
        idle()
        // The follow form is the third choice in the "+" bubble.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sb_multi_add_device_three).performClick()
        val screen = Robolectric.buildActivity(DeviceSubActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val form = screen.mBind.brvDeviceAdd.laidOut()
        form.input(0).setText("group-token-2")
        // Row 0 takes the group token and row 2 the code that the server checks.
        form.input(2).setText(code)
        screen.mBind.tvDeviceAddOk.performClick()
        return screen
    }

    @Test
    fun aGroupIsFollowedByItsTokenAndCode() {
        val screen = subscribe("3333")
        StandIn.awaitMain { screen.isFinishing.takeIf { it } }
        // Opening the parallel page again loads the list after the follow, which shows the newly
        // followed group.
        val (_, _, list) = machines(1)
        assertTrue(texts(awaitRows(list).getChildAt(0)).contains("Depot bank"))
    }

    @Test
    fun aWrongGroupCodeIsRefused() {
        val screen = subscribe("0000")
        // The toast text is polled until it is not empty, so an earlier blank toast does not end
        // the wait.
        assertEquals("Wrong verification code", StandIn.awaitMain { ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotEmpty() } })
        assertFalse(screen.isFinishing)
    }
}
