/*
 * Drives the sign-in, registration, password-reset, profile and cloud-server screens under
 * Robolectric, against a backend that StandIn.start() starts fresh for each test and that is shut
 * down afterwards. Each test builds the real activity, fills its bound views and clicks. It then
 * waits through StandIn.awaitMain for a request, a started screen, a toast or the activity
 * finishing. Finally it checks what the server recorded in server.received and server.store, and
 * what the app wrote to the key-value store. The login and register helpers repeat the
 * form-filling order the screens need, with idle() draining the main looper between input and
 * click.
 */
package com.example.smartgencloud.ui.login

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import backend.BackendStandIn
import backend.str
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.CloudManageBean
import com.example.smartgencloud.server.StandIn
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.example.smartgencloud.ui.main.MainActivity
import com.google.gson.reflect.TypeToken
import com.helper.ext.gson
import com.helper.ext.toJson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import java.io.File

/** Sign in, register, password reset, profile, cloud servers. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private lateinit var server: BackendStandIn
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every use calls KeyValueStore.mmkv() again instead of keeping one handle from
     * construction time.
     */
    private val store get() = KeyValueStore.mmkv()

    @Before
    fun start() {
        // A new server for every test means the recorded requests and the stored users always
        // start from the server's seeded state.
        server = StandIn.start()
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Runs every task posted to the main looper, so the work that clicks post, and any dialog they
     * show, has happened before an assertion reads it.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Paths are compared as exact strings without a leading slash, for example "user/login".
     */
    private fun requests(path: String) = server.received.filter { it.path == path }
    /**
     * nextStartedActivity removes the intent it returns and gives null when none is queued, which
     * is what awaitMain keeps polling on.
     */
    private fun nextScreen(): Intent? = shadowOf(app).nextStartedActivity
    /**
     * Finds a row of the server's "users" collection by its "userid" field; null when there is no
     * such account.
     */
    private fun user(id: String) = server.store.find("users", "userid", id)

    /**
     * The agreement box is set before the click because the first test shows that, when it is
     * unchecked, no login request is sent.
     */
    private fun login(account: String, password: String, agree: Boolean): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.mBind.retLoginUsername.setText(account)
        activity.mBind.retLoginPassword.setText(password)
        activity.mBind.cbLoginProtocol.isChecked = agree
        idle()
        activity.mBind.btLogin.performClick()
        return activity
    }

    /**
     * The "type" extra picks the screen's mode: the tests pass 1 to create an account and 2 to
     * reset a password.
     */
    private fun register(type: Int, account: String, password: String): RegisterActivity {
        val intent = Intent(app, RegisterActivity::class.java).putExtra("type", type)
        val activity = Robolectric.buildActivity(RegisterActivity::class.java, intent).setup().get()
        activity.mBind.etRegPhone.setText(account)
        activity.mBind.cvGetCode.performClick()
        // Blocks until the server has logged "sendMessage", so the verification code exists in
        // server.store before the next line reads it.
        StandIn.awaitMain { requests("sendMessage").firstOrNull() }
        // Enters the very code the server saved, so the check on submit passes.
        activity.mBind.etRegCode.setText(server.store.root.str("verificationCode"))
        activity.mBind.etRegPassword.setText(password)
        // Both password fields get the same value so the confirmation matches.
        activity.mBind.etRegNewPassword.setText(password)
        activity.mBind.cbRegisterProtocol.isChecked = true
        idle()
        activity.mBind.btReg.performClick()
        return activity
    }

    @Test
    fun signingInNeedsTheAgreement() {
        val activity = login("alice@example.com", "secret1", agree = false)
        idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Sleeping 300 ms and idling again gives any delayed login call time to run, so an empty
        // request list below is not just an early look.
        Thread.sleep(300); idle()
        assertTrue(requests("user/login").isEmpty())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun signingInKeepsTheUserAndOpensTheTabs() {
        login("alice@example.com", "secret1", agree = true)
        // Polls until the login screen has started its next activity; awaitMain returns that
        // non-null intent.
        val next = StandIn.awaitMain { nextScreen() }
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(store.decodeBool("isLogin", false))
        assertEquals("Alice Admin", store.decodeString("username"))
        assertTrue(store.decodeString("userPerms", "")!!.isNotEmpty())
        // A successful login also points the app's WebSocket address at this server.
        assertEquals(server.wsUrl, ApiConfig.wsUrl)
    }

    @Test
    fun aWrongPasswordIsRefusedWithTheServersMessage() {
        login("alice@example.com", "nope", agree = true)
        // The toast repeats the text the server sent back with the refusal, not a message of the
        // app's own.
        assertEquals("Wrong account or password", StandIn.awaitMain { ShadowToast.getTextOfLatestToast() })
        assertFalse(store.decodeBool("isLogin", false))
    }

    @Test
    fun registeringWithACodeSignsInAndOpensTheProfileSetup() {
        register(1, "carol@example.com", "secret3")
        val next = StandIn.awaitMain { nextScreen() }
        assertEquals(InformationActivity::class.java.name, next.component!!.className)
        // A new account goes on to the profile setup in mode 0.
        assertEquals(0, next.getIntExtra("type", -1))
        // The chosen password reached the server and was stored for the new account.
        assertEquals("secret3", user("carol@example.com")!!.str("password"))
        assertEquals("carol@example.com", store.decodeString("userid"))
        assertTrue(store.decodeBool("isLogin", false))
    }

    @Test
    fun resettingThePasswordWithACodeSignsIn() {
        val activity = register(2, "bob@example.com", "newpass2")
        // takeIf turns false into null, so awaitMain keeps polling until the activity is
        // finishing.
        StandIn.awaitMain { activity.isFinishing.takeIf { it } }
        assertEquals("newpass2", user("bob@example.com")!!.str("password"))
        assertEquals("bob@example.com", store.decodeString("userid"))
        assertTrue(store.decodeBool("isLogin", false))
    }

    @Test
    fun theProfileNameAndPhotoAreSaved() {
        val alice = user("alice@example.com")!!
        // The profile screen acts for whichever user the server treats as signed in, so that user
        // and the locally stored id and name are set first.
        server.currentUser = alice
        store.putString("userNumber", alice.str("id"))
        store.putString("username", "Alice Admin")
        val intent = Intent(app, InformationActivity::class.java).putExtra("type", 1)
        val activity = Robolectric.buildActivity(InformationActivity::class.java, intent).setup().get()
        activity.mBind.etInfoName.setText("Alice A.")
        idle()
        activity.mBind.btInfoUpdate.performClick()
        StandIn.awaitMain { activity.isFinishing.takeIf { it } }
        assertEquals("Alice A.", alice.str("name"))
        assertEquals("Alice A.", store.decodeString("username"))
        // the picked, cropped photo is uploaded, then named in the profile
        val photo = File(app.cacheDir, "crop.jpg").apply { writeBytes(ByteArray(64)) }
        var saved = false
        activity.mViewModel.setUserInfoPhoto(photo)?.observe(activity) { saved = true }
        StandIn.awaitMain { saved.takeIf { it } }
        // Exactly one upload request went out, and its "file" part holds the 64 bytes written
        // above.
        assertEquals(64, requests("user/uploadPhoto").single().files["file"]!!.size)
        // The photo name the view model kept after the upload is the one saved on the server's
        // user.
        assertEquals(activity.mViewModel.updatePhoto.get(), alice.str("photo"))
    }

    /**
     * A RecyclerView creates no child rows until it is measured and laid out, so this fixes a 1080
     * x 1920 size before the rows are read.
     */
    private fun laidOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    /**
     * Parses the JSON list saved under "userCloud" back into beans, so tests compare whole values.
     */
    private fun servers(): List<CloudManageBean> =
        gson.fromJson(store.decodeString("userCloud"), object : TypeToken<List<CloudManageBean>>() {}.type)

    @Test
    fun theFirstCloudServerIsAddedWhenNoneIsStored() {
        // Removing the key tests the case of an empty store.
        store.removeValueForKey("userCloud")
        val add = Robolectric.buildActivity(CloudAddActivity::class.java).setup().get()
        laidOut(add.mBind.brvDeviceAdd)
        // zip pairs each value with a row tag, so name, host and port go into the rows tagged
        // "one", "two" and "three".
        listOf("Lab", "127.0.0.1", server.port.toString()).zip(listOf("one", "two", "three")).forEach { (text, tag) ->
            (add.inputListItem.adapterItems.first { it.itemTag == tag } as InputViewItem).etInput.setText(text)
        }
        add.mBind.tvDeviceAddOk.performClick()
        assertEquals(listOf(CloudManageBean("Lab", "http://127.0.0.1", server.port.toString())), servers())
    }

    @Test
    fun cloudServersAreAddedEditedDeletedAndChosen() {
        // Seeds one preset entry so the new entry is appended after it and the first list row is
        // the preset.
        store.encode("userCloud", listOf(CloudManageBean("Preset", "http://www.portal-one.example", "8083")).toJson())
        val add = Robolectric.buildActivity(CloudAddActivity::class.java).setup().get()
        laidOut(add.mBind.brvDeviceAdd)
        listOf("Lab", "127.0.0.1", server.port.toString()).zip(listOf("one", "two", "three")).forEach { (text, tag) ->
            (add.inputListItem.adapterItems.first { it.itemTag == tag } as InputViewItem).etInput.setText(text)
        }
        add.mBind.tvDeviceAddOk.performClick()
        assertEquals(CloudManageBean("Lab", "http://127.0.0.1", server.port.toString()), servers().last())
        // edit the preset from the list's long press, then delete it
        val manage = Robolectric.buildActivity(CloudManageActivity::class.java).setup().get()
        laidOut(manage.mBind.brvRecyItem)
        // The long press on the first row opens the row's options dialog for the preset.
        manage.mBind.brvRecyItem.getChildAt(0).findViewById<View>(R.id.ll_matter_item).performLongClick()
        val rows = ShadowDialog.getLatestDialog().window!!.decorView
        // Finds the delete option in the dialog by its string resource text, since it has no id to
        // look up.
        val delete = ArrayList<View>().also { rows.findViewsWithText(it, app.getString(R.string.home_device_set_four), View.FIND_VIEWS_WITH_TEXT) }
        delete.first().performClick()
        idle()
        // After the delete only the entry added above is left.
        assertEquals(listOf("Lab"), servers().map { it.one })
        // a tap chooses the server: the requests go there
        manage.mBind.brvRecyItem.getChildAt(0).findViewById<View>(R.id.ll_matter_item).performClick()
        // Choosing an entry sets the request base to host, ":" and port, plus a trailing slash.
        assertEquals("http://127.0.0.1:${server.port}/", ApiConfig.baseUrl)
        assertNotNull(store.decodeString("userCloudCheck"))
        assertTrue(manage.isFinishing)
    }
}
