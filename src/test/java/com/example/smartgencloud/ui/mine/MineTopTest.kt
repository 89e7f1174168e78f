package com.example.smartgencloud.ui.mine

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import backend.BackendStandIn
import com.example.smartgencloud.server.StandIn
import com.example.smartgencloud.ui.login.LoginActivity
import com.example.smartgencloud.ui.main.StartActivity
import com.example.smartgencloud.ui.main.fragment.UserFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.KeyValueStore

/** The Mine tab and the account and settings screens below it, signed in as Alice. */
@RunWith(RobolectricTestRunner::class)
class MineTopTest {
    private lateinit var server: BackendStandIn
    private val app = RuntimeEnvironment.getApplication()
    private val store get() = KeyValueStore.mmkv()

    @Before
    fun start() {
        server = StandIn.start()
        server.currentUser = server.store.find("users", "userid", "alice@example.com")
        store.putBoolean("isLogin", true)
        store.putString("username", "Alice Admin")
        store.putString("userid", "alice@example.com")
    }

    @After
    fun stop() = server.shutdown()

    private fun nextScreen() = StandIn.awaitMain { shadowOf(app).nextStartedActivity }.component!!.className

    @Test
    fun theMineTabShowsTheUserAndOpensItsScreens() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val mine = UserFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        assertEquals("Alice Admin", mine.mBind.tvUserUsername.text.toString())
        assertEquals("alice@example.com", mine.mBind.tvUserNick.text.toString())
        mine.mBind.sbUserAcc.performClick()
        assertEquals(MineAccountActivity::class.java.name, nextScreen())
        mine.mBind.sbUserSetting.performClick()
        assertEquals(MineSetActivity::class.java.name, nextScreen())
        mine.mBind.sbUserGuide.performClick()
        assertEquals(GuideActivity::class.java.name, nextScreen())
    }

    @Test
    fun loggingOutClearsTheSession() {
        val activity = Robolectric.buildActivity(MineAccountActivity::class.java).setup().get()
        activity.mBind.btLogout.performClick()
        assertEquals(LoginActivity::class.java.name, nextScreen())
        StandIn.awaitMain { (!store.decodeBool("isLogin", false)).takeIf { it } }
        assertNull(store.decodeString("userid"))
        assertNull(store.decodeString("username"))
        assertNull(server.currentUser)
    }

    @Test
    fun theAccountIsDeletedWithTheVerificationCode() {
        val intent = Intent(app, SetAccountActivity::class.java).putExtra("type", 1)
        val activity = Robolectric.buildActivity(SetAccountActivity::class.java, intent).setup().get()
        activity.mBind.etSetAccountCode.setText("123456")
        activity.mBind.btSetAccountSuccess.performClick()
        assertEquals(LoginActivity::class.java.name, nextScreen())
        assertNull(server.store.find("users", "userid", "alice@example.com"))
        assertFalse(store.decodeBool("isLogin", false))
    }

    @Test
    fun choosingALanguageKeepsItAndRestartsTheApp() {
        val activity = Robolectric.buildActivity(SetLanguageActivity::class.java).setup().get()
        activity.mBind.rbLanguageEs.performClick()
        assertEquals("es-ES", store.decodeString("language"))
        val restart = StandIn.awaitMain { shadowOf(app).nextStartedActivity }
        assertEquals(StartActivity::class.java.name, restart.component!!.className)
        assertEquals("es", app.resources.configuration.locales[0].language)
    }
}
