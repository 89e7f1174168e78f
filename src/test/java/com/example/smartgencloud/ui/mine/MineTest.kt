/*
 * Checks the Mine screens that change account settings: the push, SMS and phone notification
 * switches, the map engine choice, the help pages, the about screen, feedback and the password
 * change. start logs in through UserRepository and writes the same keys into the key-value store
 * that the screens read, so each screen opens as a signed-in user would see it, with all four push
 * flags on. Tests act on views and then compare the store with the server's user row, since each
 * switch change has to reach both. Lists are measured and laid out by hand, because a RecyclerView
 * creates no child views until it has a size.
 */
package com.example.smartgencloud.ui.mine

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.repository.UserRepository
import backend.BackendStandIn
import backend.str
import com.example.smartgencloud.R
import com.example.smartgencloud.server.StandIn
import com.example.smartgencloud.ui.widget.SwitchButton
import com.helper.ext.getVersionName
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowToast
import storage.KeyValueStore
import java.time.Duration

/** The Mine screens, started as their parents start them, signed in as Alice (push on, SMS and phone off). */
@RunWith(RobolectricTestRunner::class)
class MineTest {
    private lateinit var server: BackendStandIn
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every use goes to the current store instead of one captured when the test
     * object was built.
     */
    private val store get() = KeyValueStore.mmkv()

    @Before
    fun start() {
        server = StandIn.start()
        // runBlocking waits on the test thread for the login answer. The returned user supplies
        // the userid and id stored below.
        val user = runBlocking { UserRepository.login("alice@example.com", "secret1").await() }
        // What LoginActivity keeps of the signed-in user.
        store.putBoolean("isLogin", true)
        store.putString("userid", user.userid)
        store.putString("userNumber", user.id)
        // All four push flags start at 1, so every push switch opens checked.
        listOf("alarmflag", "statusflag", "actionflag", "fenceflag").forEach { store.putInt(it, 1) }
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Drains the main looper first, because toasts are posted and would not yet be the latest one.
     */
    private fun toast(): String? {
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getTextOfLatestToast()
    }

    private fun alice() = server.store.find("users", "userid", "alice@example.com")!!

    /**
     * reified lets the activity class come from the type argument; extras are all Int, as in
     * "messageType" to 1.
     */
    private inline fun <reified A : Activity> open(vararg extras: Pair<String, Int>): A {
        val intent = Intent(app, A::class.java).apply { extras.forEach { (k, v) -> putExtra(k, v) } }
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    /** The row switches of SetMessageActivity, laid out. */
    private fun rows(activity: SetMessageActivity): List<SwitchButton> {
        val list: RecyclerView = activity.mBind.brvSetMessage
        // A fixed 1080 by 1920 pass; without a measure and layout pass, childCount is 0 and no
        // rows come back.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Only rows that have laid-out views are returned, so a list taller than 1920 px would
        // come back cut short.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById(R.id.sw_item_set_message) }
    }

    @Test
    fun pushSwitchesAreSavedPerEventTypeAndAllAtOnce() {
        shadowOf(app).grantPermissions("android.permission.NOTIFICATION_SERVICE")
        val activity = open<SetMessageActivity>("messageType" to 1)
        val rows = rows(activity)
        // messageType 1 shows four rows, one per push flag.
        assertEquals(4, rows.size)
        assertTrue(activity.mBind.swSetMessageOne.isChecked)
        // Turning the second row off writes statusflag 0 to both the store and the server's user
        // row. The master switch stays on while other rows are still on.
        rows[1].performClick()
        StandIn.awaitMain { store.getInt("statusflag", 1).takeIf { it == 0 } }
        assertEquals("0", alice().str("statusflag"))
        assertTrue(activity.mBind.swSetMessageOne.isChecked)
        // The master switch turns every flag off in one go. idleFor runs the delayed work it
        // posts, and the poll waits for alarmflag to reach 0 in the store.
        activity.mBind.swSetMessageOne.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        StandIn.awaitMain { store.getInt("alarmflag", 1).takeIf { it == 0 } }
        assertEquals(listOf("0", "0", "0", "0"), listOf("alarmflag", "statusflag", "actionflag", "fenceflag").map { alice().str(it) })
        // rows is read again because the switches are bound anew after the change.
        assertFalse(rows(activity)[0].isChecked)
    }

    @Test
    fun smsSwitchesAreNotSentWhileTheAccountHasSmsTurnedOff() {
        // With dx_switch 0, tapping an SMS row only shows mine_set_message_six and sends no
        // user/setMessage request.
        store.putInt("dx_switch", 0)
        rows(open<SetMessageActivity>("messageType" to 3))[0].performClick()
        assertEquals(app.getString(R.string.mine_set_message_six), toast())
        assertTrue(server.received.none { it.path == "user/setMessage" })
    }

    @Test
    fun thePhoneAlarmSwitchIsSavedAndReadBack() {
        // With dh_switch 1, messageType 4 shows a single row and hides llMessageAll.
        store.putInt("dh_switch", 1)
        val activity = open<SetMessageActivity>("messageType" to 4)
        assertEquals(View.GONE, activity.mBind.llMessageAll.visibility)
        rows(activity).single().performClick()
        StandIn.awaitMain { store.getInt("dhalarmflag", 0).takeIf { it == 1 } }
        assertEquals("1", alice().str("dhalarmflag"))
        // The request's userid parameter is the user number "1", not the account id kept under
        // "userid" in the store.
        assertEquals("1", server.received.last().param("userid"))
        // A new screen reads the saved dhalarmflag back, so its single switch opens checked.
        assertTrue(rows(open<SetMessageActivity>("messageType" to 4)).single().isChecked)
    }

    @Test
    fun theMapEngineChosenIsKept() {
        open<MineMapActivity>().mBind.rbTypeTwo.performClick()
        // Choosing rbTypeTwo stores maptype 1, and a new screen shows that choice again.
        assertEquals(1, store.getInt("maptype", 0))
        assertTrue(open<MineMapActivity>().mBind.rbTypeTwo.isChecked)
    }

    @Test
    fun theHelpPagesOpenInTheWebView() {
        val activity = open<GuideActivity>()
        val list = activity.mBind.brvRecyItem
        // The adapter fills once the help list loads, so the poll waits for two items before
        // laying out.
        StandIn.awaitMain { list.adapter?.itemCount?.takeIf { it == 2 } }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // The second row's title opens WebViewActivity, with that page's address in the "url"
        // extra.
        val title = list.getChildAt(1).findViewById<TextView>(R.id.tv_item_device_info_title)
        assertEquals("Transferring a genset", title.text.toString())
        title.performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component!!.className)
        assertEquals("http://127.0.0.1/faq/transfer", started.getStringExtra("url"))
    }

    @Test
    fun aboutShowsTheVersionAndOpensTheAgreementAndFeedback() {
        val activity = open<AboutUsActivity>()
        assertEquals(getVersionName(activity), activity.mBind.tvAboutUsVersion.text.toString())
        // Children of the root are picked by index: child 2 opens the agreement, with its title in
        // the extra, and child 4 opens feedback, which needs a login.
        val root = activity.mBind.root as android.view.ViewGroup
        root.getChildAt(2).performClick()
        assertEquals(app.getString(R.string.login_agreement), shadowOf(app).nextStartedActivity.getStringExtra("title"))
        store.putBoolean("isLogin", false)
        root.getChildAt(4).performClick()
        assertEquals(app.getString(R.string.please_login), toast())
    }

    @Test
    fun feedbackIsSent() {
        val activity = open<SuggestionActivity>()
        activity.mBind.edSuggDes.setText("The map opens slowly")
        // Submitting finishes the screen once the server has stored the text as a row's "info" in
        // the feedback list.
        activity.mBind.btSuggSubmit.performClick()
        StandIn.awaitMain { activity.isFinishing.takeIf { it } }
        assertEquals("The map opens slowly", server.store.list("feedback").single().str("info"))
    }

    @Test
    fun aPasswordIsChangedWithTheCurrentOneAndTwoMatchingNewOnes() {
        val activity = open<SetPasswordActivity>()
        activity.mBind.etSetPasswordOne.setText("secret1")
        activity.mBind.etSetPasswordTwo.setText("secret9")
        activity.mBind.etSetPasswordThree.setText("secret8")
        // Two new passwords that differ are refused on the screen with register_input_error, and
        // nothing is sent.
        activity.mBind.btSetPasswordSuccess.performClick()
        assertEquals(app.getString(R.string.register_input_error), toast())
        activity.mBind.etSetPasswordThree.setText("secret9")
        Thread.sleep(600) // a second tap within 500 ms is not taken
        activity.mBind.btSetPasswordSuccess.performClick()
        // idleFor runs the posted work, so the request goes out; the screen finishes after the
        // server stores the new password.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        StandIn.awaitMain { activity.isFinishing.takeIf { it } }
        assertEquals("secret9", alice().str("password"))
    }
}
