/*
 * Exercises the device-transfer flow: a genset owner offers it to another user, who may accept or
 * reject it, and the sender may revoke it. Each test starts the server and signs in the receiving
 * account. The pending list is read through MatterViewModel, and the detail screen is opened with
 * one row of that list. The list, detail screen and view model all talk to the same server, whose
 * stored rows the tests then check directly. Ownership is read from the genset row with token
 * gs-token-3, whose owner field holds a user number.
 */
package com.example.smartgencloud.ui.message

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import backend.str
import com.drake.brv.BindingAdapter
import com.example.smartgencloud.data.response.MatterListBean
import com.example.smartgencloud.server.StandIn
import com.example.smartgencloud.ui.message.viewmodel.MatterViewModel
import com.google.gson.JsonObject
import com.helper.ext.gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import storage.KeyValueStore

/** Device-transfer requests: the seeded one is Bob's genset "Depot reserve" offered to Alice. */
@RunWith(RobolectricTestRunner::class)
class MatterTest {
    private lateinit var server: BackendStandIn

    @Before
    fun start() {
        server = StandIn.start()
        signIn("alice@example.com")
    }

    @After
    fun stop() = server.shutdown()

    /** The signed-in user, as the server's session and LoginActivity's store keep it. */
    private fun signIn(account: String) {
        // Both halves are set: the server answers as the current user, while the app reads the
        // account from the store. Setting only one would leave the two disagreeing about who is
        // signed in.
        server.currentUser = server.store.find("users", "userid", account)
        KeyValueStore.mmkv().putString("userid", account)
    }

    /**
     * The genset's owner as a user number: "2" while it stays with the sender, "1" once the
     * receiver takes it.
     */
    private fun owner() = server.store.find("gensets", "token", "gs-token-3")!!.str("owner")

    /**
     * Builds a new view model on each call and asks for page 1 with status "0", the pending
     * requests. awaitMain waits until the request posts its answer to matterListData.
     */
    private fun pending(): List<MatterListBean.ListData> {
        val model = MatterViewModel()
        model.getMatterList(1, "0")
        return StandIn.awaitMain { model.matterListData.value }.list
    }

    /** MatterInfoActivity as a row of MatterListFragment starts it: the row as JSON under "info". */
    private fun openRequest(row: MatterListBean.ListData) = Robolectric.buildActivity(
        MatterInfoActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MatterInfoActivity::class.java).putExtra("info", gson.toJson(row)),
    ).setup().get()

    @Test
    fun theMessagesScreenListsPendingRequestsByStatus() {
        val activity = Robolectric.buildActivity(MatterActivity::class.java).setup().get()
        // The fragment's list fills only after the tab's first request returns, so the poll waits
        // for a non-empty adapter rather than for the fragment alone.
        val list = StandIn.awaitMain {
            activity.supportFragmentManager.fragments.filterIsInstance<MatterListFragment>().firstOrNull()
                ?.mBind?.brvRecyItem?.takeIf { (it.adapter as? BindingAdapter)?.models?.isNotEmpty() == true }
        }
        val row = (list.adapter as BindingAdapter).models!!.single() as MatterListBean.ListData
        assertEquals("Depot reserve", row.gsname)
        assertEquals("alice@example.com", row.ruserid)
        assertEquals(2, activity.mBind.tbMatterTab.childCount)
    }

    @Test
    fun theReceiverAcceptsAndTheGensetMovesToThem() {
        val activity = openRequest(pending().single())
        // The receiver sees the sender's account and two buttons, Reject and Accept.
        assertEquals("Sender:bob@example.com", activity.mBind.tvMatterInfoTwo.text.toString())
        assertEquals(View.VISIBLE, activity.mBind.tvMatterInfoCancel.visibility)
        assertEquals(listOf("Pending", "Reject", "Accept"), listOf(activity.mBind.tvMatterInfoStatus, activity.mBind.tvMatterInfoCancel,
            activity.mBind.tvMatterInfoOk).map { it.text.toString() })
        activity.mBind.tvMatterInfoOk.performClick()
        StandIn.awaitMain { activity.isFinishing.takeIf { it } }
        // Accepting makes the receiver, user "1", the genset's owner, and the request drops out of
        // the pending list.
        assertEquals("1", owner())
        assertTrue(pending().isEmpty())
    }

    @Test
    fun rejectingOrRevokingLeavesTheGensetWithItsOwner() {
        openRequest(pending().single()).let { activity ->
            activity.mBind.tvMatterInfoCancel.performClick()
            StandIn.awaitMain { activity.isFinishing.takeIf { it } }
        }
        // Rejecting sets the transfer row's status to "2" and leaves the owner unchanged.
        assertEquals("2", server.store.find("transfers", "id", "1")!!.str("status"))
        // A new pending request, status 0, from the same sender (cuserid "2") to the same receiver
        // (ruserid "1"), because the first one is now closed.
        server.store.insert("transfers", JsonObject().apply {
            addProperty("token", "gs-token-3"); addProperty("gsname", "Depot reserve"); addProperty("cuserid", "2")
            addProperty("ruserid", "1"); addProperty("addtime", "2026-12-11 09:00:00"); addProperty("status", 0)
        })
        signIn("bob@example.com")
        openRequest(pending().single()).let { activity ->
            // the sender has one button: revoke
            assertEquals(View.GONE, activity.mBind.tvMatterInfoCancel.visibility)
            // For the sender, the Ok button revokes the request; the owner afterwards is still
            // "2".
            activity.mBind.tvMatterInfoOk.performClick()
            StandIn.awaitMain { activity.isFinishing.takeIf { it } }
        }
        assertTrue(pending().isEmpty())
        assertEquals("2", owner())
    }

    @Test
    fun aRequestAlreadyAnsweredIsRefused() {
        // Answers the same request twice: a reject, then an accept on the same id. The second
        // answer is refused with 409, and the refusal reaches the view model's status layout state
        // rather than a result.
        val row = pending().single()
        val model = MatterViewModel()
        val map = mutableMapOf("ruserid" to row.ruserid, "id" to row.id)
        // The !! requires the call to return something to wait on. Waiting for its value ensures
        // the reject has landed before the accept is sent.
        model.rejectMatterDevice(map)!!.let { answered -> StandIn.awaitMain { answered.value } }
        model.acceptMatterDevice(map)
        val refused = StandIn.awaitMain { model.loadingChange.statusLayoutState.value }
        assertEquals(409, refused.errorCode)
        assertEquals("This request has already been handled", refused.errorMessage)
        assertEquals("2", owner())
    }
}
