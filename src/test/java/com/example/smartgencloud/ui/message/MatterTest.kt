package com.example.smartgencloud.ui.message

import backend.BackendStandIn
import backend.str
import com.example.smartgencloud.data.response.MatterListBean
import com.example.smartgencloud.server.StandIn
import com.example.smartgencloud.ui.message.viewmodel.MatterViewModel
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Device-transfer requests as MatterListFragment and MatterInfoActivity ask for them (signed in as the receiver). */
@RunWith(RobolectricTestRunner::class)
class MatterTest {
    private lateinit var server: BackendStandIn
    private val model = MatterViewModel()

    @Before
    fun start() {
        server = StandIn.start()
        server.currentUser = server.store.find("users", "userid", "alice@example.com")
    }

    @After
    fun stop() = server.shutdown()

    private fun list(status: String): MatterListBean {
        model.matterListData.value = null
        model.getMatterList(1, status)
        return StandIn.awaitMain { model.matterListData.value }
    }

    private fun owner() = server.store.find("gensets", "token", "gs-token-3")!!.str("owner")

    /** The request as MatterListFragment hands it to MatterInfoActivity: its id and the receiver. */
    private fun answer(row: MatterListBean.ListData) = mutableMapOf("ruserid" to row.ruserid, "id" to row.id)

    @Test
    fun requestsAreListedByStatusWithTheAccountsOfBothSides() {
        val pending = list("0")
        assertEquals(1, pending.total)
        val row = pending.list.single()
        assertEquals("Depot reserve", row.gsname)
        assertEquals("bob@example.com", row.cuserid)
        assertEquals("alice@example.com", row.ruserid)
        assertEquals(0, row.status)
        assertTrue(list("1").list.isEmpty())
    }

    @Test
    fun acceptingMovesTheGensetToTheReceiver() {
        val row = list("0").list.single()
        model.acceptMatterDevice(answer(row))!!.let { answered -> StandIn.awaitMain { answered.value } }
        assertEquals("1", owner())
        assertEquals(1, list("1").list.single().status)
        assertTrue(list("0").list.isEmpty())
    }

    @Test
    fun rejectingOrRevokingLeavesTheGensetWithItsOwner() {
        val row = list("0").list.single()
        model.rejectMatterDevice(answer(row))!!.let { answered -> StandIn.awaitMain { answered.value } }
        assertEquals(2, list("1").list.single().status)
        server.store.insert("transfers", JsonObject().apply {
            addProperty("token", "gs-token-3"); addProperty("gsname", "Depot reserve"); addProperty("cuserid", "2")
            addProperty("ruserid", "1"); addProperty("addtime", "2026-12-11 09:00:00"); addProperty("status", 0)
        })
        val again = list("0").list.single()
        model.revokeMatterDevice(mutableMapOf("cuserid" to again.cuserid, "id" to again.id))!!.let { answered -> StandIn.awaitMain { answered.value } }
        assertTrue(list("0").list.isEmpty())
        assertEquals("2", owner())
    }

    @Test
    fun aRequestAlreadyAnsweredIsRefused() {
        val row = list("0").list.single()
        model.rejectMatterDevice(answer(row))!!.let { answered -> StandIn.awaitMain { answered.value } }
        model.acceptMatterDevice(answer(row))
        val refused = StandIn.awaitMain { model.loadingChange.statusLayoutState.value }
        assertEquals(409, refused.errorCode)
        assertEquals("This request has already been handled", refused.errorMessage)
        assertEquals("2", owner())
    }
}
