/*
 * Exercises the company view-model and the company share screen against a fresh backend started
 * for each test with the administrator signed in. Each test waits on the main looper through
 * StandIn.awaitMain, because view-model answers arrive there. Results are then checked against the
 * requests the backend received and the records it stored, not only against what the screen shows.
 */
package com.example.smartgencloud.company

import android.content.Intent
import backend.BackendStandIn
import com.example.smartgencloud.R
import com.example.smartgencloud.server.StandIn
import com.example.smartgencloud.ui.company.CompanyShareActivity
import com.example.smartgencloud.ui.company.viewmodel.CompanyManageViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import android.widget.ImageView

/** Applying to join a company and sharing its card. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TALL_SCREEN)
class CompanyTest {
    /**
     * Replaced before every test and shut down after it, so no socket or store state carries over
     * into the next test.
     */
    private lateinit var server: BackendStandIn

    @Before
    fun start() {
        server = startSignedIn()
    }

    @After
    fun stop() = server.shutdown()

    /** Applying by a company's identifier files a request with that company; a second one is refused with a message. */
    @Test
    fun applyingToJoinByIdentifierFilesOneRequest() {
        // Switches the signed-in user before the view-model is built, so the application is filed
        // for this user rather than the administrator.
        server.currentUser = server.store.find("users", "userid", "bob@example.com")
        val model = CompanyManageViewModel()
        // The !! makes the test fail at once if no live value comes back.
        val applied = model.setCompanyAdd("SWE2025")!!
        // Blocks until the live value holds a non-null answer.
        StandIn.awaitMain { applied.value }
        // The typed identifier is resolved to company id 2 before the request is filed.
        assertEquals("2", server.awaitRequest("userapply/add")["companyid"])
        val applies = server.store.obj("companyArea").getAsJsonArray("applies").map { it.asJsonObject }
        assertTrue(applies.any { it.get("username").asString == "bob@example.com" && it.get("companyid").asString == "2" })

        model.setCompanyAdd("SWE2025")
        // A refusal may land in either of two loading-state values, so the wait takes whichever is
        // set first.
        val refused = StandIn.awaitMain { model.loadingChange.code202ErrorState.value ?: model.loadingChange.statusLayoutState.value }
        assertEquals(409, refused.errorCode)
        assertEquals("You have already joined or applied to this company", refused.errorMessage)
    }

    /** An identifier no company has is refused, and no request is filed. */
    @Test
    fun anUnknownIdentifierIsRefused() {
        val model = CompanyManageViewModel()
        model.setCompanyAdd("NOPE")
        val refused = StandIn.awaitMain { model.loadingChange.code202ErrorState.value ?: model.loadingChange.statusLayoutState.value }
        assertEquals("Company not found", refused.errorMessage)
        // Checks every received request, not only the last one, so this proves no application went
        // out at all.
        assertTrue(server.received.none { it.path == "userapply/add" })
    }

    /** The share page shows the company passed by company management, with a QR code of its identifier. */
    @Test
    fun theShareCardShowsTheCompanyAndItsCode() {
        // Starts the share screen with the same three extras that company management puts on its
        // intent.
        val intent = Intent(RuntimeEnvironment.getApplication(), CompanyShareActivity::class.java)
            .putExtra("cName", "Northwind Power").putExtra("cWeb", "www.northwind.example").putExtra("cId", "NWP2024")
        val activity = Robolectric.buildActivity(CompanyShareActivity::class.java, intent).setup().get()
        // Only visible text views count, so a hidden copy of a value cannot satisfy the check.
        val shown = activity.screenTexts()
        assertTrue(shown.containsAll(listOf("Northwind Power", "www.northwind.example", "NWP2024")))
        // A drawable on the code view is taken as proof that the QR code was drawn.
        assertNotNull(activity.findViewById<ImageView>(R.id.iv_device_share_code).drawable)
    }
}
