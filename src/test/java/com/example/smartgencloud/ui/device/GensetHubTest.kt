/*
 * Opens the genset hub for a chosen user and genset, taps its tiles by tile number, and follows
 * each tap into the screen or dialog it opens. It then checks the requests and store changes at
 * the backend. hub clears the cached permissions and waits until fresh ones are saved, so tile
 * lists always reflect the current user. tap lays out the tile list and clicks the view holder at
 * the tile's adapter position. The hub controller is kept in a field so a test can pause and
 * resume it around child screens, and teardown finishes every activity before the server stops.
 */
package com.example.smartgencloud.ui.device

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import backend.str
import backend.without
import com.drake.brv.utils.models
import com.example.smartgencloud.R
import com.example.smartgencloud.server.StandIn
import com.example.smartgencloud.ui.monitor.DeviceMonitorActivity
import com.example.smartgencloud.ui.monitor.DeviceMonitorRealTimeUnitSetActivity
import com.example.smartgencloud.ui.monitor.awaitText
import com.example.smartgencloud.ui.monitor.shownTexts
import com.example.smartgencloud.ui.widget.MyDashBoardView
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import storage.mmkv

/** The genset hub (DeviceInfoActivity) as the gensets tab opens it, its tiles by permission, and the screens they open. */
@RunWith(RobolectricTestRunner::class)
class GensetHubTest {
    private lateinit var server: BackendStandIn
    /**
     * Set by hub and by the token-less test; later lifecycle calls in a test go through it.
     */
    private lateinit var hubScreen: ActivityController<DeviceInfoActivity>

    @Before
    fun start() {
        server = StandIn.start()
    }

    @After
    fun stop() {
        // Finishes activities left open by earlier steps before the server goes away.
        com.helper.base.ActivityStack.finishAll()
        server.shutdown()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * A fixed 1080×8000 layout makes all rows real children, so adapter positions and child
     * indexes line up.
     */
    private fun RecyclerView.rows(): RecyclerView = apply { measure(0, 0); layout(0, 0, 1080, 8000) }

    /** The hub of [token] as [user] sees it once the genset and the user's permissions have arrived. */
    private fun hub(user: String, token: String): DeviceInfoActivity {
        server.currentUser = server.store.find("users", "userid", user)
        // Clears the cached permissions, so the wait below passes only once the current user's
        // permissions have arrived.
        mmkv.removeValuesForKeys(arrayOf("devicePerms"))
        // The extra carries the stored genset without its realtime and alarms members.
        val genset = server.store.find("gensets", "token", token)!!.without("realtime", "alarms")
        val intent = Intent(RuntimeEnvironment.getApplication(), DeviceInfoActivity::class.java).putExtra("deviceInfo", genset.toString())
        hubScreen = Robolectric.buildActivity(DeviceInfoActivity::class.java, intent).setup()
        val hub = hubScreen.get()
        // Saved permissions are the signal that the hub's answers are in.
        StandIn.awaitMain { mmkv.decodeString("devicePerms") }
        // A final idle lets the tile list rebuild from those permissions.
        idle()
        return hub
    }

    /**
     * Tiles are the binder's models, pairs whose first item is the tile number; waiting for
     * non-null models covers a list that is still empty.
     */
    @Suppress("UNCHECKED_CAST")
    private fun tiles(hub: DeviceInfoActivity) = (StandIn.awaitMain { hub.mBind.brvDeviceInfoSet.models } as List<Pair<Int, *>>).map { it.first }

    private fun tap(hub: DeviceInfoActivity, tile: Int) {
        // Turns a tile number into its adapter position, which differs once permissions hide
        // tiles; for the Operator user, tile 11 sits at position 9.
        StandIn.awaitMain { hub.mBind.brvDeviceInfoSet.rows().findViewHolderForAdapterPosition(tiles(hub).indexOf(tile)) }
            .itemView.findViewById<View>(R.id.item_home_nav).performClick()
        idle()
    }

    /** The open dialog that holds [id] (a loading dialog may have opened after it). */
    private fun dialog(id: Int) = StandIn.awaitMain { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null } }
    /**
     * Reads the dialog that has a confirm button, skipping any loading dialog above it.
     */
    private fun dialogTexts() = shownTexts(dialog(R.id.tv_confirm).window!!.decorView)
    private fun confirm() = dialog(R.id.tv_confirm).findViewById<TextView>(R.id.tv_confirm).performClick()

    /** The settings screen the hub's last tile opens. */
    private fun settings(hub: DeviceInfoActivity): DeviceInfoSetActivity {
        // Tile 18, the last tile, opens settings.
        tap(hub, 18)
        // The hub's next started intent is used to build the settings screen by hand.
        val next = shadowOf(hub).nextStartedActivity
        return Robolectric.buildActivity(DeviceInfoSetActivity::class.java, next).setup().get()
    }

    @Test
    fun theHubShowsOnlyTheTilesTheUsersPermissionsAllow() {
        // The administrator sees all nineteen tiles, 0 through 18.
        assertEquals((0..18).toList(), tiles(hub("alice@example.com", "gs-token-1")))
        // Bob is an Operator on Alice's genset: genset:list and genset:info only
        assertEquals(listOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 11, 18), tiles(hub("bob@example.com", "gs-token-1")))
    }

    @Test
    fun aGensetWithoutATokenStillOpensItsHub() {
        // A blank token in the extra must neither crash nor close the hub.
        val intent = Intent(RuntimeEnvironment.getApplication(), DeviceInfoActivity::class.java).putExtra("deviceInfo", """{"token":""}""")
        hubScreen = Robolectric.buildActivity(DeviceInfoActivity::class.java, intent).setup()
        idle()
        assertTrue(!hubScreen.get().isFinishing)
    }

    @Test
    fun theOwnerDeletesTheGensetAndASharedUserRemovesItFromTheirAccount() {
        val own = settings(hub("alice@example.com", "gs-token-2"))
        // For the owner, the last settings row is the delete action.
        own.mBind.brvRecyItem.rows().let { it.getChildAt(it.childCount - 1).performClick() }
        idle()
        // The dialog texts go into the failure message, so a wrong dialog is easy to spot.
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(listOf("Confirm Device Delete?", "Cancel", "OK")))
        confirm()
        // Settings finishes only after the delete has been answered.
        StandIn.awaitMain { own.isFinishing.takeIf { it } }
        // The genset is gone from the store altogether.
        assertEquals(null, server.store.find("gensets", "token", "gs-token-2"))

        val shared = settings(hub("bob@example.com", "gs-token-1"))
        val rows = shared.mBind.brvRecyItem.rows()
        assertEquals(2, rows.childCount) // edit, remove: no transfer, users or delete
        // For the shared user, row 1 carries the Unsubscribe label.
        assertTrue(ArrayList<View>().also { rows.getChildAt(1).findViewsWithText(it, "Unsubscribe", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty())
        rows.getChildAt(1).performClick()
        idle()
        assertTrue(dialogTexts().toString(), "Confirm Unsubscribe Device?" in dialogTexts())
        confirm()
        StandIn.awaitMain { shared.isFinishing.takeIf { it } }
        // No subscription links this genset to user id 2 any longer.
        assertTrue(server.store.obj("genset_area").getAsJsonArray("subs").none { it.asJsonObject.str("devicetoken") == "gs-token-1" && it.asJsonObject.str("uid") == "2" })
        // The unsubscribe request names the genset by its token.
        assertEquals("gs-token-1", server.received.last { it.path == "subgenset/del" }.param("token"))
    }

    @Test
    fun theSimCardsTrafficIsShown() {
        // Tile 10 opens the SIM card dialog.
        tap(hub("alice@example.com", "gs-token-1"), 10)
        // The wait keys on the 724MB text, so the check below reads the dialog only after the
        // card's answer has filled it.
        val texts = StandIn.awaitMain { dialogTexts().takeIf { t -> t.any { "724MB" in it } } }
        assertTrue(texts.any { "1024MB" in it && "300MB" in it })
        // The card lookup is made with this card number.
        assertEquals("89860000000000000001", server.received.last { it.path == "iotcard/getinfo" }.param("card"))
    }

    @Test
    fun theModemIsUpgradedToTheNewerFirmwareAfterConfirming() {
        // Tile 15 opens the upgrade dialog, which shows both the current and the newer version.
        tap(hub("alice@example.com", "gs-token-1"), 15)
        assertTrue(dialogTexts().any { "2.1.0" in it && "2.3.0" in it })
        confirm()
        // Waits for the upgrade request before reading the store.
        StandIn.awaitMain { server.received.lastOrNull { it.path == "genset/updatesetmodem" } }
        assertEquals("2|upgrading", server.store.find("gensets", "token", "gs-token-1")!!.str("upstr"))
    }

    @Test
    fun theGensetIsMovedToTheChosenDepartment() {
        // Tile 16 opens the department popup.
        tap(hub("alice@example.com", "gs-token-2"), 16)
        // Waits until the department names have loaded into the popup.
        val popup = StandIn.awaitMain { dialog(R.id.brv_popup_company_dept_more).window!!.decorView.takeIf { "Head office" in shownTexts(it) } }
        // The rows are laid out so the row holding the name can be found and its item clicked.
        val list = popup.findViewById<RecyclerView>(R.id.brv_popup_company_dept_more).rows()
        (0 until list.childCount).map { list.getChildAt(it) }.first { "Head office" in shownTexts(it) }
            .findViewById<View>(R.id.ll_item_company_person_dept_item).performClick()
        // The confirm button commits the chosen department.
        popup.findViewById<View>(R.id.tv_popup_company_person_confirm).performClick()
        idle()
        // The store changes asynchronously; department id 1 is the chosen department.
        StandIn.awaitMain { server.store.find("gensets", "token", "gs-token-2")!!.str("departmentid").takeIf { it == "1" } }
        // The department name is stored alongside its id.
        assertEquals("Head office", server.store.find("gensets", "token", "gs-token-2")!!.str("departmentname"))
    }

    /** Settings → edit, the form as the screen lays it out: it opens with the genset's values; a brand brings its series (the
     *  series row cleared), a series its controllers; Update sends what was typed and picked under its keys, and the hub,
     *  back in front, hands on the new name. */
    @Test
    fun theGensetsAttributesAreEditedFromTheSettings() {
        val hub = hub("alice@example.com", "gs-token-1")
        val set = settings(hub)
        // Pausing the hub now lets the later resume run as it does when the hub comes back to the
        // front.
        hubScreen.pause()
        // Row 0 of settings opens the edit form.
        set.mBind.brvRecyItem.rows().getChildAt(0).performClick()
        val edit = Robolectric.buildActivity(DeviceEditActivity::class.java, shadowOf(set).nextStartedActivity).setup().get()
        // Looks up a field through the adapter position of its item tag, so it works whichever row
        // holds the tag; it is null when that holder is not bound.
        fun field(tag: String) = edit.mBind.brvDeviceAdd.findViewHolderForAdapterPosition(edit.inputListItem.adapterItems.indexOfFirst { it.itemTag == tag })
            ?.itemView?.findViewById<EditText>(R.id.et_input_one_content)
        // Polls until every tag shows its text and no loading dialog is left; it returns the pairs
        // so awaitMain gets a non-null result.
        fun await(vararg shown: Pair<String, String>) = StandIn.awaitMain {
            // Advances the clock 700 ms each pass, so work the form posts with a delay gets to
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700))
            // the answers are in and loading has ended
            shown.takeIf { shown.all { (tag, text) -> field(tag)?.text?.toString() == text } && ShadowDialog.getShownDialogs().none { d -> d.isShowing && d.findViewById<View>(R.id.loading_tips) != null } }
        }
        fun pick(tag: String, choice: String) {
            // Tapping a picker field opens a status popup that lists its choices.
            field(tag)!!.performClick()
            // The popup is found by its list id, in case a loading dialog lies above it.
            val list = dialog(R.id.rcy_popup_status).findViewById<RecyclerView>(R.id.rcy_popup_status).rows()
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_item_status) }.first { it.text.toString() == choice }.performClick()
            // Lets the chosen value and any follow-up load run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700))
        }

        // The form first shows the genset's current values, including brand, series and
        // controller.
        await("gsname" to "Harbour standby", "gsaddress" to "Harbour road 1", "modemid" to "LTE modem M1", "brandid" to "Atlas", "seriesid" to "A-500", "moduleid" to "Atlas C1")
        pick("brandid", "Borealis")
        // Picking the second brand asks for its series with brand id 2.
        StandIn.awaitMain { server.received.lastOrNull { it.path == "series/list" && it.param("brandid") == "2" } }
        // The series field is cleared after a new brand is picked.
        await("brandid" to "Borealis", "seriesid" to "")
        pick("seriesid", "B-200")
        // Likewise, a series asks for its controllers with series id 2.
        StandIn.awaitMain { server.received.lastOrNull { it.path == "module/list" && it.param("seriesid") == "2" } }
        // The controller is filled in from that list.
        await("seriesid" to "B-200", "moduleid" to "Borealis M2")
        field("gsname")!!.setText("Harbour main")
        field("grpower")!!.setText("450") // a row of the form's last section
        edit.mBind.tvDeviceAddOk.performClick()
        // The edit screen closes once the update has been answered.
        StandIn.awaitMain { edit.isFinishing.takeIf { it } }
        val sent = server.received.last { it.path == "genset/update" }
        // Picked values go out as ids: brand, series and controller are 2, and the untouched modem
        // stays 1.
        assertEquals(listOf("Harbour main", "450", "2", "2", "2", "1"), listOf("gsname", "grpower", "brandid", "seriesid", "moduleid", "modemid").map { sent.param(it) })
        assertEquals("Harbour main", server.store.find("gensets", "token", "gs-token-1")!!.str("gsname"))

        hubScreen.resume() // reloads the genset
        // Waits until the hub's own record carries the new name.
        StandIn.awaitMain { hub.deviceInfo.takeIf { it.gsname == "Harbour main" } }
        // Tile 7 opens the share screen, which should show the hub's updated name.
        tap(hub, 7)
        val share = Robolectric.buildActivity(DeviceShareActivity::class.java, shadowOf(hub).nextStartedActivity).setup().get()
        assertEquals("Harbour main", share.mBind.tvDeviceShareName.text.toString())
    }

    /** The monitor tile: the dashboard from the status answer and the socket's frame; a command and a modem restart, each once confirmed. */
    @Test
    fun theMonitorShowsTheLiveStatusAndSendsConfirmedCommands() {
        val hub = hub("alice@example.com", "gs-token-1")
        // Tile 0 opens the monitor.
        tap(hub, 0)
        // The controller is kept so the finally block can pause, stop and destroy the screen.
        val screen = Robolectric.buildActivity(DeviceMonitorActivity::class.java, shadowOf(hub).nextStartedActivity).setup()
        try { monitor(screen.get().window.decorView) } finally { screen.pause().stop().destroy() } // closes its socket
    }

    /** Data: the edit icon, before any tab is tapped, opens the units of the category shown selected. */
    @Test
    fun theDataEditIconOpensTheSelectedCategorysItems() {
        val hub = hub("alice@example.com", "gs-token-1")
        // Tile 1 opens the same monitor activity on its data view.
        tap(hub, 1)
        val screen = Robolectric.buildActivity(DeviceMonitorActivity::class.java, shadowOf(hub).nextStartedActivity).setup()
        try {
            val root = screen.get().window.decorView
            // Waits for a known data item before tapping the edit icon.
            awaitText(root, "Oil pressure")
            root.findViewById<View>(R.id.iv_device_monitor_set).performClick()
            // The units screen is built from the monitor's next started intent.
            val units = Robolectric.buildActivity(DeviceMonitorRealTimeUnitSetActivity::class.java, shadowOf(screen.get()).nextStartedActivity).setup()
            // At least one line must end with the category shown selected, Engine.
            assertTrue(awaitText(units.get().window.decorView, "Oil pressure").any { it.endsWith("Engine") })
        } finally { screen.pause().stop().destroy() }
    }

    private fun monitor(root: View) {
        // Waits for the control card's Stop text before reading the dashboard.
        awaitText(root, "Stop")
        // The dashboard keeps its displayed value in a private field, which is read by reflection.
        val shown = MyDashBoardView::class.java.getDeclaredField("valueText").apply { isAccessible = true }
        // Waits until the socket's frame has set the first dial to 320.
        StandIn.awaitMain { (shown.get(root.findViewById<MyDashBoardView>(R.id.device_monitor_one_one)) as String).takeIf { it == "320" } }

        // laid out on a phone-sized screen: the status lights and the control card are on it
        assertTrue(shownTexts(root).containsAll(listOf("Generation", "Load", "Mains")))
        // The control button only opens a confirm dialog; the next assertion shows that nothing
        // was sent yet.
        root.findViewById<View>(R.id.mb_monitor_one_bt_c2).performClick()
        idle()
        assertTrue(server.received.none { it.path == "devicecontrol/fuelcontrol" })
        confirm()
        // Once the command is confirmed, the stored status turns 0 and the command goes out with
        // act stop.
        StandIn.awaitMain { server.store.find("gensets", "token", "gs-token-1")!!.str("status").takeIf { it == "0" } }
        assertEquals("stop", server.received.last { it.path == "devicecontrol/fuelcontrol" }.param("act"))

        shownTexts(root)
        // The restart button also asks for confirmation before it sends.
        root.findViewById<View>(R.id.device_monitor_one_restart).performClick()
        confirm()
        // Waits for the restart request to arrive.
        StandIn.awaitMain { server.received.lastOrNull { it.path == "devicecontrol/sendservermodbus" } }
    }
}
