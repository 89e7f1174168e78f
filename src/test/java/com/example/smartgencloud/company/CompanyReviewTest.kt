/*
 * Robolectric tests for the company join-request screens, run against a BackendStandIn that is
 * started before each test and shut down after it. In the approve path, the list screen starts the
 * first review screen. That intent is built into the next activity, so the review screen gets
 * whatever the list put in it. Confirming sends a "userapply/review" request, whose parameters are
 * checked. A fresh CompanyManageViewModel then reads the member list to see the effect. The reject
 * test and the read-only test instead build their screens from a hand-written "info" JSON extra.
 */
package com.example.smartgencloud.company

import android.content.Intent
import android.view.View
import backend.BackendStandIn
import com.example.smartgencloud.R
import com.example.smartgencloud.server.StandIn
import com.example.smartgencloud.ui.company.CompanyReviewActivity
import com.example.smartgencloud.ui.company.CompanyReviewInfoOneActivity
import com.example.smartgencloud.ui.company.CompanyReviewInfoTwoActivity
import com.example.smartgencloud.ui.company.viewmodel.CompanyManageViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TALL_SCREEN)
class CompanyReviewTest {
    /**
     * Set anew in start for each test, so no test sees another test's server.
     */
    private lateinit var server: BackendStandIn

    @Before
    fun start() {
        server = startSignedIn()
    }

    /**
     * JUnit runs this after every test, including failing ones, so no server outlives its test.
     */
    @After
    fun stop() = server.shutdown()

    /** The pending tab lists the waiting request; approving it with a department and role makes the applicant a member. */
    @Test
    fun aPendingRequestIsApprovedWithDepartmentAndRole() {
        val list = Robolectric.buildActivity(CompanyReviewActivity::class.java).setup().get()
        // Each wait block returns null until its condition holds, so the test moves on only once
        // the applicant's row is on screen.
        StandIn.awaitMain { list.screenTexts().takeIf { "carol@example.com" in it } }
        list.window.decorView.tapRow("carol@example.com")
        // The intent taken here is reused below, so the review screen gets the extras the list
        // attached.
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(CompanyReviewInfoOneActivity::class.java.name, intent.component!!.className)

        val review = Robolectric.buildActivity(CompanyReviewInfoOneActivity::class.java, intent).setup().get()
        // the first department and role are chosen once their lists arrive
        StandIn.awaitMain { review.screenTexts().takeIf { "Head office" in it && "Administrator" in it } }
        // The wait just before this ensures a department and a role are already chosen, as the
        // sent ids depend on them.
        review.findViewById<View>(R.id.tv_device_add_ok).performClick()
        // Approving is sent as status "1", where rejecting sends "2", together with the request id
        // and the chosen ids.
        assertEquals(mapOf("id" to "1", "departmentid" to "1", "roleid" to "1", "status" to "1"), server.awaitRequest("userapply/review"))
        // The screen closes itself only after the request has been sent.
        StandIn.awaitMain { review.isFinishing.takeIf { it } }

        // A new view model, not the screen's, so membership is read back from the server.
        val model = CompanyManageViewModel()
        model.getCompanyPersonList(1)
        val members = StandIn.awaitMain { model.personListData.value }
        assertTrue(members.list.any { it.username == "carol@example.com" && it.departmentname == "Head office" })
    }

    /** Picking "Reject" as the result refuses the request: it is sent as status 2 and the applicant stays out. */
    @Test
    fun aRejectedRequestIsSentAsRefused() {
        val app = RuntimeEnvironment.getApplication()
        // Status "0" is the same waiting state the list would hand over, so the screen opens for
        // review.
        val info = """{"id":"1","username":"carol@example.com","photo":"","applytime":"2026-11-20 10:00:00","status":"0"}"""
        val intent = Intent(app, CompanyReviewInfoOneActivity::class.java).putExtra("info", info)
        val review = Robolectric.buildActivity(CompanyReviewInfoOneActivity::class.java, intent).setup().get()
        StandIn.awaitMain { review.screenTexts().takeIf { "Head office" in it && "Administrator" in it } }
        review.window.decorView.tapRow(app.getString(R.string.home_company_two_eight))
        // The popup offers the results, and the reject option is picked by its string resource.
        popup().tapRow(app.getString(R.string.home_company_two_eight_two))
        // Waits until the picked result is shown, so the confirm tap sends it rather than the
        // default.
        StandIn.awaitMain { review.screenTexts().takeIf { app.getString(R.string.home_company_two_eight_two) in it } }
        review.findViewById<View>(R.id.tv_device_add_ok).performClick()
        assertEquals("2", server.awaitRequest("userapply/review")["status"])
        StandIn.awaitMain { review.isFinishing.takeIf { it } }

        val model = CompanyManageViewModel()
        model.getCompanyPersonList(1)
        assertTrue(StandIn.awaitMain { model.personListData.value }.list.none { it.username == "carol@example.com" })
    }

    /** A reviewed request opens read-only, with its result, reviewer and time. */
    @Test
    fun aReviewedRequestShowsItsResult() {
        val info = """{"id":"2","username":"dave@example.com","photo":"","companyname":"Northwind Power",
            "departmentname":"Field service","applytime":"2026-11-20 10:00:00","status":"1","auditname":"Alice Admin",
            "audittime":"2026-11-21 08:30:00"}"""
        val intent = Intent(RuntimeEnvironment.getApplication(), CompanyReviewInfoTwoActivity::class.java).putExtra("info", info)
        val activity = Robolectric.buildActivity(CompanyReviewInfoTwoActivity::class.java, intent).setup().get()
        val app = RuntimeEnvironment.getApplication()
        val shown = StandIn.awaitMain { activity.screenTexts().takeIf { "Alice Admin" in it } }
        assertTrue(app.getString(R.string.home_company_two_seven) in shown)
        // Company and department are shown joined by a hyphen.
        assertTrue("Northwind Power-Field service" in shown)
        assertTrue("2026-11-21 08:30:00" in shown)
    }
}
