/*
 * Checks how the app's BaseActivity handles a failed request, using a screen built only for this
 * test. ScreenActivity's view model sends a login that the server refuses, with loadingType
 * LOADING_XML, so the failure is shown in the status layout and also reaches onRequestError, which
 * keeps the LoadStatus for the test to read. ScreenBinding is a ViewDataBinding around an empty
 * FrameLayout with every binding hook a no-op, and it offers the static inflate(LayoutInflater)
 * that generated bindings have. onLoadRetry sends the login again, so a tap on the status text
 * must produce a second request on the server.
 */
package com.example.smartgencloud.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import app.repository.UserRepository
import backend.BackendStandIn
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.server.StandIn
import com.helper.base.BaseViewModel
import com.helper.base.LOADING_XML
import com.helper.ext.rxHttpRequest
import common.initToolbar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import state.LoadStatus

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    private lateinit var server: BackendStandIn

    @Before
    fun start() {
        server = StandIn.start()
    }

    @After
    fun stop() = server.shutdown()

    /** A screen on the app's BaseActivity whose request (a login the server refuses) fails. */
    class RefusedViewModel : BaseViewModel() {
        fun signIn() = rxHttpRequest {
            onRequest = { UserRepository.login("alice@example.com", "wrong").await() }
            requestCode = "user/login"
            loadingType = LOADING_XML
        }
    }

    class ScreenBinding(root: View) : ViewDataBinding(null, root, 0) {
        companion object {
            @JvmStatic
            fun inflate(inflater: LayoutInflater) = ScreenBinding(FrameLayout(inflater.context))
        }

        override fun setVariable(variableId: Int, value: Any?) = false
        override fun executeBindings() {}
        override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
        override fun invalidateAll() {}
        override fun hasPendingBindings() = false
    }

    class ScreenActivity : BaseActivity<RefusedViewModel, ScreenBinding>() {
        var failed: LoadStatus? = null

        override fun initView(savedInstanceState: Bundle?) {
            // The request is made during initView in the first lifecycle pass, so the failure
            // arrives without any user action.
            mToolbar.initToolbar("Sign in", onBack = { finish() })
            mViewModel.signIn()
        }

        override fun onRequestError(loadStatus: LoadStatus) {
            failed = loadStatus
        }

        override fun onLoadRetry() {
            mViewModel.signIn()
        }
    }

    @Test
    fun aFailedRequestReachesOnRequestErrorAndShowsTheServersMessage() {
        val activity = Robolectric.buildActivity(ScreenActivity::class.java).setup().get()
        val failed = StandIn.awaitMain { activity.failed }
        assertEquals("user/login", failed.requestCode)
        assertEquals("Wrong account or password", failed.errorMessage)
        val state = activity.statusLayout!!.stateText
        assertEquals(View.VISIBLE, state.visibility)
        assertEquals("Wrong account or password", state.text.toString())
        // The content root is hidden while the error state shows, which leaves only the status
        // layout's text visible.
        assertEquals(View.GONE, activity.mBind.root.visibility)
        // a tap on the message retries the request
        activity.failed = null
        state.performClick()
        StandIn.awaitMain { activity.failed }
        assertEquals(2, server.received.count { it.path == "user/login" })
    }
}
