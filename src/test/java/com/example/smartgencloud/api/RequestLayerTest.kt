/*
 * Checks the request layer against the server from StandIn.start(), which is started fresh before
 * each test and shut down after it. A direct repository login checks the parsed user and the
 * parameters the server recorded. failedLogin sends the same login through rxHttpRequest on a
 * throwaway BaseViewModel and reads the LoadStatus that loadingChange publishes. The refused case
 * expects the server's code and message to pass through unchanged; the unreachable case expects
 * code -1 and the library's network-error string.
 */
package com.example.smartgencloud.api

import app.repository.UserRepository
import backend.BackendStandIn
import com.example.smartgencloud.server.StandIn
import com.helper.base.BaseViewModel
import com.helper.ext.ToastUtils
import com.helper.ext.rxHttpRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import state.LoadStatus

@RunWith(RobolectricTestRunner::class)
class RequestLayerTest {
    private lateinit var server: BackendStandIn

    @Before
    fun start() {
        server = StandIn.start()
    }

    @After
    fun stop() = server.shutdown()

    /** A login as LoginViewModel makes it, through rxHttpRequest: what reaches the screen on failure. */
    private fun failedLogin(password: String): LoadStatus {
        val model = object : BaseViewModel() {}
        model.rxHttpRequest {
            onRequest = { UserRepository.login("alice@example.com", password).await() }
            requestCode = "user/login"
            loadingType = 1
        }
        // The status is posted on the main thread after the request ends, so it is read through
        // awaitMain with a getter that yields null until then.
        return StandIn.awaitMain { model.loadingChange.statusLayoutState.value }
    }

    @Test
    fun loginReachesTheServerAndItsUserIsParsed() {
        val user = runBlocking { UserRepository.login("alice@example.com", "secret1").await() }
        assertEquals("Alice Admin", user.name)
        assertEquals("ut-alice", user.utoken)
        assertEquals(1, user.alarmflag)
        val sent = server.received.single { it.path == "user/login" }
        assertEquals("secret1", sent.param("password"))
    }

    @Test
    fun aRefusalReachesTheScreenWithTheServersCodeAndMessage() {
        val status = failedLogin("wrong")
        assertEquals("user/login", status.requestCode)
        assertEquals(401, status.errorCode)
        assertEquals("Wrong account or password", status.errorMessage)
    }

    @Test
    fun aServerThatCannotBeReachedIsTheNetworkError() {
        // Shutting the server down before the request makes the connection fail, which is the path
        // that gives error code -1.
        server.shutdown()
        val status = failedLogin("secret1")
        assertEquals(-1, status.errorCode)
        assertEquals(ToastUtils.getString(com.helper.R.string.helper_net_error_strong), status.errorMessage)
    }
}
