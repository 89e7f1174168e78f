/*
 * Walks the two repair-order lists opened from DeviceServeActivity: orders the user raised, which
 * can be closed or evaluated, and orders the user handles, which get a plan and then a result.
 * open taps a menu row and builds whatever activity that row started, so the tests follow the same
 * intent the menu sends. orders and act read and tap each row's nested button list, and act then
 * fills and confirms the dialog the button opens. Each change is checked in the server's "maint"
 * object, whose repairs array holds the order rows.
 */
package com.example.smartgencloud.ui.mine

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import backend.str
import com.example.smartgencloud.R
import com.example.smartgencloud.server.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Repair requests: my own (close, evaluate) and those I handle (plan, result), from the Mine tab's "Repairs" menu. */
@RunWith(RobolectricTestRunner::class)
class RepairOrdersTest {
    private lateinit var server: BackendStandIn

    @Before
    fun start() {
        server = StandIn.start()
        server.currentUser = server.store.find("users", "userid", "alice@example.com")
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Looks up an order by id among the server's stored repairs; first fails the test if none
     * matches.
     */
    private fun repair(id: String) = server.store.obj("maint").getAsJsonArray("repairs").map { it.asJsonObject }.first { it.str("id") == id }

    /** Opens the menu entry [row] of the "Repairs" screen, as the Mine tab opens that screen. */
    private fun open(row: Int): Activity {
        val menu = Robolectric.buildActivity(DeviceServeActivity::class.java).setup().get()
        // measure(0, 0) passes unspecified specs, so each row takes its own height; layout then
        // gives the list children to click.
        val rows = menu.mBind.brvRecyItem.apply { measure(0, 0); layout(0, 0, 1080, 2000) }
        rows.getChildAt(row).performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, next).setup().get()
    }

    /**
     * 8000 px tall, so every order in these short lists gets a child view.
     */
    private fun RecyclerView.laidOut() = apply { measure(0, 0); layout(0, 0, 1080, 8000) }

    /** The order numbers shown, and the action button of each order (or null). */
    private fun RecyclerView.orders() = laidOut().let {
        (0 until childCount).map { i ->
            val row = getChildAt(i)
            // Each row holds its own RecyclerView of buttons, which also needs a layout pass. The
            // first button's text, or null if the row has none, names the action on offer.
            val button = row.findViewById<RecyclerView>(R.id.brv_item_detail_botton).laidOut()
            row.findViewById<TextView>(R.id.tv_item_detail_title).text.toString() to
                (button.getChildAt(0)?.findViewById<TextView>(R.id.tv_detail_item_more)?.text?.toString())
        }
    }

    /** Taps the button of the order [order], types [text] into the dialog if it asks for one, and confirms. */
    private fun RecyclerView.act(order: String, text: String?) {
        // Matches on the title text; first fails if the order is not among the laid-out rows.
        val row = (0 until childCount).map { getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_item_detail_title).text == order }
        row.findViewById<RecyclerView>(R.id.brv_item_detail_botton).laidOut().getChildAt(0)
            .findViewById<TextView>(R.id.tv_detail_item_more).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Only dialogs that ask for text contain et_input; closing an order asks for none, so its
        // text is null and this step is skipped.
        text?.let { dialog.findViewById<EditText>(R.id.et_input).setText(it) }
        dialog.findViewById<TextView>(R.id.tv_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun str(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    @Test
    fun myRepairRequestsAreListedClosedAndEvaluated() {
        val screen = open(0) as DeviceMyServeActivity
        val list = screen.mBind.brvRecyItem
        // The list fills after a request, so the poll waits for both orders; each button label
        // depends on its order's state.
        val orders = StandIn.awaitMain { list.orders().takeIf { it.size == 2 } }
        assertEquals(
            listOf("R20261210080000" to str(R.string.home_device_repair_add_ten_two), "R20261115140000" to str(R.string.home_device_repair_add_ten_one)),
            orders
        )
        list.act("R20261210080000", null)
        // Closing moves order 3 to status "5"; evaluating order 2 with text moves it to "4" and
        // stores the text in pingjia.
        StandIn.awaitMain { repair("3").str("status").takeIf { it == "5" } }
        list.act("R20261115140000", "Quick and clean")
        StandIn.awaitMain { repair("2").str("status").takeIf { it == "4" } }
        assertEquals("Quick and clean", repair("2").str("pingjia"))
    }

    @Test
    fun ordersIHandleGetAPlanThenAResult() {
        val screen = open(1) as DeviceServeListActivity
        val list = screen.mBind.brvRecyItem
        StandIn.awaitMain { list.orders().takeIf { it.size == 2 } }
        list.act("R20261201090000", "Replace the starter battery")
        // Submitting a plan moves order 1 to status "2" and stores the text in chulifangan.
        StandIn.awaitMain { repair("1").str("status").takeIf { it == "2" } }
        assertEquals("Replace the starter battery", repair("1").str("chulifangan"))

        // onLoadRetry reloads the list, and the poll waits until order 1's button offers
        // device_info_maintain_two_one, the next step.
        screen.onLoadRetry()
        StandIn.awaitMain { list.orders().firstOrNull { it.first == "R20261201090000" }?.takeIf { it.second == str(R.string.device_info_maintain_two_one) } }
        list.act("R20261201090000", "Battery replaced, starts")
        // Submitting the result moves order 1 to status "3".
        StandIn.awaitMain { repair("1").str("status").takeIf { it == "3" } }
    }
}
