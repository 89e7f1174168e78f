/*
 * Drives StartActivity under Robolectric against a local backend that is started fresh before each
 * test and shut down after it. Each test builds the splash and then runs the main looper forward
 * with waitSplash, so the splash's timer and the work it started finish before the test reads the
 * MMKV store and the next started activity. The first-start tests act on the consent dialog. The
 * signed-in tests write "is_first_open" and "isLogin" into the store before the splash is built.
 */
package com.example.smartgencloud.ui.main

import android.os.Looper
import android.widget.TextView
import app.api.ApiConfig
import backend.BackendStandIn
import com.baidu.mapapi.SDKInitializer
import com.example.smartgencloud.R
import com.example.smartgencloud.server.StandIn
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
import java.time.Duration
import java.util.TimeZone

/** The start: splash, first-start consent, session restore, default language. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private lateinit var server: BackendStandIn
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use asks KeyValueStore for the store again instead of holding one instance
     * across tests.
     */
    private val store get() = KeyValueStore.mmkv()

    @Before
    fun start() {
        // Each test gets its own server, which stop() shuts down, so received requests and the
        // current user do not carry over from one test to the next.
        server = StandIn.start()
    }

    @After
    fun stop() = server.shutdown()

    /**
     * setup() takes the activity through create, start and resume to visible, so the consent
     * dialog and the splash timer already exist when the test goes on.
     */
    private fun splash() = Robolectric.buildActivity(StartActivity::class.java).setup().get()

    /** Runs the splash's 3 s timer (and the requests before it) out. */
    private fun waitSplash() {
        StandIn.awaitMain { server.received.isEmpty() || true }
        // Forty steps of 100 ms move the main looper's clock 4 s, past the 3 s timer. The short
        // real sleep between steps lets work on other threads post its results back to the main
        // looper.
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10) }
    }

    /**
     * Takes the next activity the application was asked to start; null means the splash started
     * nothing.
     */
    private fun nextScreen(): String? = shadowOf(app).nextStartedActivity?.component?.className

    @Test
    fun firstStartAsksConsentAndGoesOnOnlyWhenAccepted() {
        splash()
        val popup = ShadowDialog.getLatestDialog()
        assertTrue(popup.isShowing)
        assertTrue(popup.findViewById<TextView>(R.id.tv_content).text.contains(app.getString(R.string.login_policy_one)))
        waitSplash()
        // Without consent, the timer runs out but no next screen is started.
        assertNull(nextScreen())
        popup.findViewById<TextView>(R.id.tv_confirm).performClick()
        waitSplash()
        // Accepting stores the consent, clears the first-open flag and initializes the map SDK,
        // and only then is MainActivity started.
        assertTrue(store.decodeBool("privacy", false))
        assertFalse(store.decodeBool("is_first_open", true))
        assertTrue(SDKInitializer.isInitialized())
        assertEquals(MainActivity::class.java.name, nextScreen())
    }

    @Test
    fun decliningTheConsentQuits() {
        store.removeValueForKey("userCloudCheck") // no server chosen yet: the default one is reached over TLS
        val splash = splash()
        // The URL is passed as the assertion message, so a failure shows which base URL was
        // chosen.
        assertTrue(ApiConfig.baseUrl, ApiConfig.baseUrl.startsWith("https://"))
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_cancel).performClick()
        waitSplash()
        assertTrue(splash.isFinishing)
        assertNull(nextScreen())
        // Declining leaves the first-open flag at its default, so the next start asks for consent
        // again.
        assertTrue(store.decodeBool("is_first_open", true))
    }

    @Test
    fun aSignedInStartRefreshesTheUserAndTheCompanySettings() {
        store.encode("is_first_open", false)
        store.putBoolean("isLogin", true)
        // The server answers as the seeded user, and its company object gets an extra property for
        // the splash to read.
        server.currentUser = server.store.find("users", "userid", "alice@example.com")
        server.store.obj("company").addProperty("official", "http://127.0.0.1/site")
        splash()
        waitSplash()
        // Waits until the user refresh has written the user id, since it may finish after the
        // timer.
        StandIn.awaitMain { store.decodeString("userid", null) }
        assertEquals("Alice Admin", store.decodeString("username"))
        assertEquals(server.wsUrl, ApiConfig.wsUrl)
        assertEquals("http://127.0.0.1/site", ApiConfig.token)
        assertEquals(server.baseUrl, ApiConfig.baseUrl)
        assertEquals(MainActivity::class.java.name, nextScreen())
    }

    @Test
    fun aRefusedSessionIsClearedAndTheStartGoesOn() {
        store.encode("is_first_open", false)
        store.putBoolean("isLogin", true)
        store.putString("userid", "gone@example.com")
        splash()
        waitSplash()
        // When the server refuses the stored user, the splash clears the sign-in flag and the user
        // id and shows a toast, yet still starts MainActivity.
        assertFalse(store.decodeBool("isLogin", false))
        assertNull(store.decodeString("userid", null))
        assertEquals("Please sign in", ShadowToast.getTextOfLatestToast())
        assertEquals(MainActivity::class.java.name, nextScreen())
    }

    @Test
    fun theLanguageDefaultsToTheSystemsAndTheTimeZoneIsKept() {
        splash()
        // Building the splash alone stores the language, taken from the test environment's locale,
        // together with the default time zone id.
        assertEquals("en-US", store.getString("language", ""))
        assertEquals(TimeZone.getDefault().id, store.getString("TimeZone", ""))
    }
}
