/*
 * Tests the Mine tab and the account screens reached from it: showing the signed-in user, logging
 * out, deleting the account, confirming its id with a code, changing the language, the settings
 * list and the update check. start marks the server's current user and writes the login keys into
 * the key-value store, so both sides agree on who is signed in. nextScreen pops the next intent
 * the app started, so each test reads the screens in the order its taps started them. Results are
 * checked in the store, in the server's rows and in the requests the server received.
 */
package com.example.smartgencloud.ui.mine

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import backend.BackendStandIn
import com.example.smartgencloud.R
import com.example.smartgencloud.company.awaitRequest
import com.example.smartgencloud.server.StandIn
import com.example.smartgencloud.ui.login.LoginActivity
import com.example.smartgencloud.ui.main.StartActivity
import com.example.smartgencloud.ui.main.fragment.UserFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

    /**
     * Polls because some taps start the next screen only after posted work runs; the !! fails the
     * test if the intent names no component.
     */
    private fun nextScreen() = StandIn.awaitMain { shadowOf(app).nextStartedActivity }.component!!.className

    @Test
    fun theMineTabShowsTheUserAndOpensItsScreens() {
        // UserFragment is hosted in a bare activity, and commitNow attaches it at once, so its
        // views are bound before the assertions.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val mine = UserFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        // The name and the account shown come from the "username" and "userid" keys written in
        // start.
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
        // Logout starts LoginActivity and then clears isLogin, userid and username from the store,
        // and the server's current user too; the poll waits until isLogin reads false.
        assertEquals(LoginActivity::class.java.name, nextScreen())
        StandIn.awaitMain { (!store.decodeBool("isLogin", false)).takeIf { it } }
        assertNull(store.decodeString("userid"))
        assertNull(store.decodeString("username"))
        assertNull(server.currentUser)
    }

    @Test
    fun theAccountIsDeletedWithTheVerificationCode() {
        val intent = Intent(app, SetAccountActivity::class.java).putExtra("type", 1)
        val refused = Robolectric.buildActivity(SetAccountActivity::class.java, intent).setup().get()
        // A wrong code gets an error answer, shown as the generic server error toast, and the
        // account row stays.
        refused.mBind.etSetAccountCode.setText("999999")
        refused.mBind.btSetAccountSuccess.performClick()
        val message = "The server answered with an error, please try again later"
        StandIn.awaitMain { ShadowToast.getTextOfLatestToast()?.takeIf { it == message } }
        assertTrue(server.store.find("users", "userid", "alice@example.com") != null)

        // A new screen from the same intent, so nothing carries over from the refused attempt.
        // With the accepted code the account row is deleted and isLogin ends false.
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
        // Picking Spanish stores "es-ES", restarts the app from StartActivity and switches the
        // app's configuration to "es".
        activity.mBind.rbLanguageEs.performClick()
        assertEquals("es-ES", store.decodeString("language"))
        val restart = StandIn.awaitMain { shadowOf(app).nextStartedActivity }
        assertEquals(StartActivity::class.java.name, restart.component!!.className)
        assertEquals("es", app.resources.configuration.locales[0].language)
    }

    @Test
    fun theAccountIdIsConfirmedWithTheCodeSentToIt() {
        val intent = Intent(app, SetAccountActivity::class.java).putExtra("type", 0)
        val activity = Robolectric.buildActivity(SetAccountActivity::class.java, intent).setup().get()
        assertEquals("alice@example.com", activity.mBind.etSetAcc.text.toString())
        activity.mBind.cvSetGetCode.performClick()
        // awaitRequest waits until the server receives a request on that path and returns its
        // parameters. The code goes to the account shown in etSetAcc.
        assertEquals("alice@example.com", server.awaitRequest("sendMessage")["from"])
        activity.mBind.etSetAccountCode.setText("123456")
        activity.mBind.btSetAccountSuccess.performClick()
        // Confirming sends exactly the account id and the typed code.
        assertEquals(mapOf("userid" to "alice@example.com", "code" to "123456"), server.awaitRequest("user/updateUserid"))
        StandIn.awaitMain { activity.isFinishing.takeIf { it } }
        // The account id did not change, so the store still holds the same userid after the screen
        // finishes.
        assertEquals("alice@example.com", store.decodeString("userid"))
    }

    /** The rows of MineSetActivity, laid out. */
    private fun settingRows(): List<View> {
        // Each call builds a new MineSetActivity, so rows from an earlier call belong to a
        // different screen.
        val list = Robolectric.buildActivity(MineSetActivity::class.java).setup().get().mBind.brvMineSet
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun theSettingsOpenTheLanguageAndEachNotificationChannel() {
        val rows = settingRows()
        assertEquals(5, rows.size)
        rows[0].performClick()
        assertEquals(SetLanguageActivity::class.java.name, nextScreen())
        // Pairs of row index and expected messageType: row 1 gives 1, row 2 gives 3 and row 3
        // gives 4. Row 4 is the update check.
        for ((row, type) in listOf(1 to 1, 2 to 3, 3 to 4)) {
            rows[row].performClick()
            val started = StandIn.awaitMain { shadowOf(app).nextStartedActivity }
            assertEquals(SetMessageActivity::class.java.name to type, started.component!!.className to started.getIntExtra("messageType", 0))
        }
        // With isLogin false, a notification row shows please_login instead of starting a screen.
        store.putBoolean("isLogin", false)
        Thread.sleep(600) // a second tap within 500 ms is not taken
        rows[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.please_login), ShadowToast.getTextOfLatestToast())
    }

    /** Same version code, newer name: only a test user is offered it. */
    @Test
    fun aNewerVersionNameIsOfferedToTestUsersOnly() {
        // Only versionname changes in the server's version object.
        server.store.obj("version").addProperty("versionname", "1.0.1")
        settingRows()[4].performClick()
        // Without the testuser flag, the check ends with the device_info_updatemodem_four toast,
        // and no dialog stays showing.
        StandIn.awaitMain { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.getString(R.string.device_info_updatemodem_four) } }
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        // With testuser 1, the same check shows the update dialog, whose name reads "V" followed
        // by the version name.
        store.putInt("testuser", 1)
        settingRows()[4].performClick()
        val offer = StandIn.awaitMain { ShadowDialog.getShownDialogs().firstOrNull { it.isShowing }?.window?.decorView }
        assertEquals("V1.0.1", offer.findViewById<android.widget.TextView>(R.id.tv_update_name).text.toString())
    }
}
