/*
 * Tests the maintenance screens of one genset: the item list, the item form, the plan list and
 * form, and the record list and form. Each screen is started through an Intent, and the test
 * checks what the local backend received and stored. Before each test, the store holds the genset
 * token and permission list that these screens read. List checks lay out a RecyclerView by hand
 * and read one TextView per row, waiting until the texts match. Row menus are driven by tapping an
 * entry in the latest dialog. Each request is found by its path in the server's received list.
 */
package com.example.smartgencloud.ui.maintenance

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import backend.str
import com.example.smartgencloud.R
import com.example.smartgencloud.server.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import storage.mmkv

/** Maintenance items, their plans (cycles) and records of a genset, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MaintenanceTest {
    private lateinit var server: BackendStandIn

    @Before
    fun start() {
        server = StandIn.start()
        // what DeviceInfoActivity stores for the genset it shows
        mmkv.encode("deviceToke", "gs-token-1")
        // The permissions are a JSON array string; the last test removes "genset:update" to check
        // that the add button and the row menus are then hidden.
        mmkv.encode("devicePerms", """["genset:view","genset:update"]""")
    }

    @After
    fun stop() = server.shutdown()

    private fun RecyclerView.texts(id: Int): List<String> {
        // A measure spec of 0 is unspecified size; the fixed 1080 by 5000 layout makes the
        // RecyclerView create and bind its row views so they can be read as children.
        measure(0, 0); layout(0, 0, 1080, 5000)
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    private fun RecyclerView.rowsAre(id: Int, expected: List<String>) =
        StandIn.awaitMain { texts(id).takeIf { it == expected } }

    /** Taps the entry [text] of the bottom list that is showing. */
    private fun pick(id: Int) {
        // The entry is matched by the text of its string resource, so the test follows whatever
        // the app shows for that id.
        val text = org.robolectric.RuntimeEnvironment.getApplication().getString(id)
        // Only touchable TextViews in the latest dialog's window are searched; first throws if
        // none has the text.
        val rows = ShadowDialog.getLatestDialog().window!!.decorView.touchables.filterIsInstance<TextView>()
        rows.first { it.text == text }.performClick()
        // Idling the main looper runs the work the click posted, such as the request and the list
        // refresh.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * The latest request to that path; the wait lets a request that has not arrived yet come in
     * first.
     */
    private fun received(path: String) = StandIn.awaitMain { server.received.lastOrNull { it.path == path } }

    private inline fun <reified A : Activity> start(vararg extras: Pair<String, Any>): A {
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), A::class.java)
        // Int values stay Int extras, and every other value is passed as its toString(), so ids
        // and JSON arrive as String extras.
        extras.forEach { (k, v) -> if (v is Int) intent.putExtra(k, v) else intent.putExtra(k, v.toString()) }
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    /** Types [values] into the form's rows, in order. */
    private fun RecyclerView.fill(vararg values: String) {
        measure(0, 0); layout(0, 0, 1080, 5000)
        // Values go into rows 0, 1, 2 and so on, in order; when fewer values are given than the
        // form has rows, the later rows stay empty.
        values.forEachIndexed { i, v -> getChildAt(i).findViewById<EditText>(R.id.et_input_one_content).setText(v) }
    }

    @Test
    fun itemsAreListedDisabledAndDeleted() {
        val screen = start<DeviceMaintainActivity>()
        val list = screen.mBind.brvDeviceAdd
        list.rowsAre(R.id.tv_mainte_item_name, listOf("Oil change", "Air filter"))
        // The second field of the first row joins that item's cycle in days and in hours.
        assertEquals("90 days/250h", list.getChildAt(0).findViewById<TextView>(R.id.tv_mainte_item_one_content).text.toString())

        list.getChildAt(0).findViewById<View>(R.id.iv_mainte_more).performClick()
        // The device_info_maintain_one_six entry on item 1 sends status 0, and the first row then
        // reads Disabled.
        pick(R.string.device_info_maintain_one_six)
        val status = received("maintainitem/status")
        // Comparing a pair checks both parameters in one assertion.
        assertEquals("1" to "0", status.param("id") to status.param("status"))
        list.rowsAre(R.id.tv_mainte_item_five_content, listOf("Disabled", "Enabled"))
        // the menu offers the opposite of the tapped item's status, not of the row bound last
        list.getChildAt(0).findViewById<View>(R.id.iv_mainte_more).performClick()
        pick(R.string.device_info_maintain_one_seven)
        list.rowsAre(R.id.tv_mainte_item_five_content, listOf("Enabled", "Enabled"))

        list.getChildAt(1).findViewById<View>(R.id.iv_mainte_more).performClick()
        // home_device_set_four on the second row deletes it, which leaves only the first item.
        pick(R.string.home_device_set_four)
        list.rowsAre(R.id.tv_mainte_item_name, listOf("Oil change"))
    }

    @Test
    fun anItemIsAddedAndEditedWithItsNextMaintenance() {
        val add = start<DeviceMaintainAddActivity>("type" to 0)
        // Seven rows: the name, then the cycle and ahead values in days and hours, then a last day
        // and a last hour count. The stored next hours follow from these values as 3000 + 2000 =
        // 5000, and the next day is 365 days after the given day.
        add.mBind.brvDeviceInfoItemInput.fill("Coolant", "365", "2000", "7", "50", "2026-01-10", "3000")
        add.mBind.tvDeviceInfoItemOk.performClick()
        // takeIf turns false into null, so the wait lasts until the form finishes itself after
        // saving.
        StandIn.awaitMain { add.isFinishing.takeIf { it } }
        val item = server.store.find("maintenance", "itemname", "Coolant")!!
        // The new item is stored under the genset token taken from the store.
        assertEquals(listOf("gs-token-1", "2027-01-10", "5000"), listOf("token", "nextday", "nexthours").map { item.str(it) })

        // edit, as the list's "Update" entry opens it
        val edit = start<DeviceMaintainAddActivity>("type" to 1, "oneInfo" to """{"itemid":"${item.str("id")}","itemname":"Coolant",
            "cycleday":"365","cyclehours":"2000","aheadday":"7","aheadhours":"50"}""")
        edit.mBind.brvDeviceInfoItemInput.fill("Coolant check")
        edit.mBind.tvDeviceInfoItemOk.performClick()
        // The edit request carries the id of the item that was created above.
        assertEquals(item.str("id"), received("maintainitem/edit").param("id"))
        assertEquals("Coolant check", item.str("itemname"))
    }

    @Test
    fun anEmptyRowIsRefusedAndNothingIsSent() {
        val add = start<DeviceMaintainAddActivity>("type" to 0)
        add.mBind.brvDeviceInfoItemInput.fill("Coolant", "365")
        add.mBind.tvDeviceInfoItemOk.performClick()
        // Idling lets the validation toast be posted before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(add.getString(R.string.home_device_add_null), ShadowToast.getTextOfLatestToast())
        // Two filled rows out of seven are refused with the empty-field toast, and no add request
        // is made.
        assertTrue(server.received.none { it.path == "maintainitem/add" })
    }

    @Test
    fun plansOfAnItemAreListedAddedAndDeleted() {
        val plans = start<DeviceMaintainPlanActivity>("itemid" to "1")
        val list = plans.mBind.brvDeviceAdd
        list.rowsAre(R.id.tv_mainte_item_name, listOf("Autumn oil change", "Winter oil change"))
        // The sixth text of each row holds the plan's status.
        list.rowsAre(R.id.tv_mainte_item_six_content, listOf("Complete", "Pending"))

        val add = start<DeviceMaintainPlanAddActivity>("type" to 0, "itemid" to "1")
        add.mBind.brvDeviceInfoItemInput.fill("Spring oil change", "2027-03-01", "1700")
        add.mBind.tvDeviceInfoItemOk.performClick()
        assertEquals("1", received("maintaincycle/add").param("itemid"))
        // Reloads the plan list from the server, so the plan added on the other screen shows up as
        // a third row.
        plans.onLoadRetry()
        list.rowsAre(R.id.tv_mainte_item_name, listOf("Autumn oil change", "Winter oil change", "Spring oil change"))

        // The new plan is at index 2; deleting it brings the list back to the two original plans.
        list.getChildAt(2).findViewById<View>(R.id.iv_mainte_more).performClick()
        pick(R.string.home_device_set_four)
        list.rowsAre(R.id.tv_mainte_item_name, listOf("Autumn oil change", "Winter oil change"))
    }

    @Test
    fun aRecordIsAddedToAPlanEditedAndDeleted() {
        val add = start<DeviceMaintainDetailAddActivity>("type" to 0, "cycleid" to "2")
        // Four rows; the second one goes out as the request's "project" parameter.
        add.mBind.brvDeviceInfoItemInput.fill("2026-12-05", "Oil and filter", "15W-40", "No leaks")
        add.mBind.tvDeviceInfoItemOk.performClick()
        assertEquals("Oil and filter", received("maintaindetail/add").param("project"))
        // the recorded service completes its plan
        assertEquals("1", server.store.obj("maint").getAsJsonArray("cycles")[1].asJsonObject.str("cyclestatus"))

        val records = start<DeviceMaintainDetailActivity>("cycleid" to "2", "itemid" to "1")
        val list = records.mBind.brvDeviceAdd
        list.rowsAre(R.id.tv_mainte_item_two_content, listOf("Oil and filter"))
        list.getChildAt(0).findViewById<View>(R.id.iv_mainte_more).performClick()
        pick(R.string.home_device_set_four)
        // After the delete the list has no children, so texts returns an empty list.
        list.rowsAre(R.id.tv_mainte_item_two_content, emptyList())
    }

    @Test
    fun withoutTheUpdatePermissionItemsAreOnlyShown() {
        mmkv.encode("devicePerms", """["genset:view"]""")
        val screen = start<DeviceMaintainActivity>()
        val list = screen.mBind.brvDeviceAdd
        list.rowsAre(R.id.tv_mainte_item_name, listOf("Oil change", "Air filter"))
        // Without "genset:update", the add button is INVISIBLE, so it keeps its space, and each
        // row's menu icon is GONE.
        assertEquals(View.INVISIBLE, screen.mBind.tvDeviceAddOk.visibility)
        assertEquals(View.GONE, list.getChildAt(0).findViewById<View>(R.id.iv_mainte_more).visibility)
    }
}
