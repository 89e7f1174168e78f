package com.example.smartgencloud.ui.mine

import androidx.lifecycle.MutableLiveData
import app.repository.UserRepository
import backend.BackendStandIn
import backend.str
import com.example.smartgencloud.server.StandIn
import com.example.smartgencloud.ui.mine.viewmodel.MineViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.KeyValueStore

/** The Mine screens' requests, made through MineViewModel as the screens make them (signed in as Alice). */
@RunWith(RobolectricTestRunner::class)
class MineTest {
    private lateinit var server: BackendStandIn
    private val model = MineViewModel()

    @Before
    fun start() {
        server = StandIn.start()
        runBlocking { UserRepository.login("alice@example.com", "secret1").await() }
        // What LoginActivity keeps of the signed-in user.
        KeyValueStore.mmkv().putString("userid", "alice@example.com")
        KeyValueStore.mmkv().putString("userNumber", "1")
    }

    @After
    fun stop() = server.shutdown()

    private fun <T> MutableLiveData<T>?.answer(): T = StandIn.awaitMain { this!!.value }

    @Test
    fun notificationSwitchesAreSavedPerChannelAndReadBackAtTheNextSignIn() {
        // SetMessageActivity: push (type/value), SMS (flag by name, "0" for all) and phone (dhalarmflag).
        model.setMessageNotice(mapOf("userid" to "alice@example.com", "type" to "2", "value" to "0")).answer()
        model.setMessagePhone(mutableMapOf("0" to "1")).answer()
        model.setMessagePhone(mutableMapOf("dhalarmflag" to "1")).answer()
        assertEquals("1", server.received.last { it.path == "user/setMessage" }.param("userid"))
        val user = runBlocking { UserRepository.login("alice@example.com", "secret1").await() }
        assertEquals(listOf(1, 0, 1, 1), listOf(user.alarmflag, user.statusflag, user.actionflag, user.fenceflag))
        assertEquals(listOf(1, 1, 1, 1), listOf(user.dxalarmflag, user.dxstatusflag, user.dxactionflag, user.dxfenceflag))
        assertEquals(1, user.dhalarmflag)
    }

    @Test
    fun aPasswordIsChangedOnlyWithTheCurrentOne() {
        model.one.set("wrong"); model.two.set("secret9"); model.three.set("secret9")
        model.setPassWord()
        assertEquals(401, StandIn.awaitMain { model.loadingChange.statusLayoutState.value }.errorCode)
        model.one.set("secret1")
        model.setPassWord().answer()
        assertEquals("secret9", server.store.find("users", "userid", "alice@example.com")!!.str("password"))
    }

    @Test
    fun feedbackReachesTheServer() {
        model.one.set("The map opens slowly")
        model.setSuggestionInfo().answer()
        assertEquals("The map opens slowly", server.store.list("feedback").single().str("info"))
    }

    @Test
    fun theHelpPagesAreListedWithTheirAddresses() {
        val pages = model.guideData.answer()
        assertEquals(listOf("Adding a genset", "Transferring a genset"), pages.map { it.name })
        assertEquals("http://127.0.0.1/faq/transfer", pages[1].desc)
    }
}
