/*
 * Drives CompanyAssignDeviceActivity for member id 2 against the server from startSignedIn. open
 * returns only once the existing "Harbour standby" row is listed and the private role list is
 * non-empty. The tests then tap toolbar and popup views by id, check the parameters recorded by
 * awaitRequest, and check the list or the server store afterwards. Each popup step waits through
 * awaitMain for a view inside the popup before clicking it, because the popup's content only
 * appears once its opening has been processed.
 */
package com.example.smartgencloud.company

import android.content.Intent
import android.view.View
import backend.BackendStandIn
import com.example.smartgencloud.R
import com.example.smartgencloud.server.StandIn
import com.example.smartgencloud.ui.company.CompanyAssignDeviceActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

/** The gensets assigned to a member with a role, as the member's detail opens it (extra "userId"). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TALL_SCREEN)
class CompanyAssignDeviceTest {
    private lateinit var server: BackendStandIn

    @Before
    fun start() {
        server = startSignedIn()
    }

    @After
    fun stop() = server.shutdown()

    private fun open(): CompanyAssignDeviceActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CompanyAssignDeviceActivity::class.java).putExtra("userId", "2")
        val activity = Robolectric.buildActivity(CompanyAssignDeviceActivity::class.java, intent).setup().get()
        StandIn.awaitMain { activity.screenTexts().takeIf { "Harbour standby" in it } }
        // the role popup gets the list that has arrived when it opens
        val roles = CompanyAssignDeviceActivity::class.java.getDeclaredField("roleList").apply { isAccessible = true }
        StandIn.awaitMain { (roles.get(activity) as List<*>).takeIf { it.isNotEmpty() } }
        return activity
    }

    /**
     * Reads the assignments straight from the server's stored companyArea object, independent of
     * what the screen shows.
     */
    private fun assigned() = server.store.obj("companyArea").getAsJsonArray("assignments").map { it.asJsonObject }

    /** Add: a genset and a role picked in the popup are assigned to the member and listed. */
    @Test
    fun aGensetIsAssignedWithARole() {
        val activity = open()
        activity.mToolbar.baseToolBar.rightView.performClick()
        StandIn.awaitMain { popup().findViewById<View>(R.id.sb_item_company_assign_device_one) }.performClick()
        popup().tapRow("Depot reserve")
        StandIn.awaitMain { popup().findViewById<View>(R.id.sb_item_company_assign_device_two) }.performClick()
        popup().tapRow("Operator")
        StandIn.awaitMain { popup().findViewById<View>(R.id.tv_item_company_assign_device_ok) }.performClick()
        val sent = server.awaitRequest("companyuser/zhipaiAdd")
        // The whole parameter map must match: companyuserid from the userId extra, plus the token
        // and roleid produced by the two picks, and nothing else.
        assertEquals(mapOf("companyuserid" to "2", "token" to "gs-token-3", "roleid" to "2"), sent)
        StandIn.awaitMain { activity.screenTexts().takeIf { "Depot reserve" in it } }
    }

    /** Edit: a row's popup changes the role of the assignment; delete: its other button removes it. */
    @Test
    fun anAssignmentsRoleIsChangedAndTheAssignmentDeleted() {
        val activity = open()
        // A tap on the existing row opens its popup, and the role picked there is sent with
        // zhipaiUpdate.
        activity.window.decorView.tapRow("Harbour standby")
        StandIn.awaitMain { popup().findViewById<View>(R.id.sb_item_company_assign_device_two) }.performClick()
        popup().tapRow("Operator")
        StandIn.awaitMain { popup().findViewById<View>(R.id.tv_item_company_assign_device_ok) }.performClick()
        assertEquals("2", server.awaitRequest("companyuser/zhipaiUpdate")["roleid"])
        StandIn.awaitMain { activity.screenTexts().takeIf { "Operator" in it } }

        activity.window.decorView.tapRow("Harbour standby")
        StandIn.awaitMain { popup().findViewById<View>(R.id.tv_item_company_assign_device_close) }.performClick()
        // The assignment's id is part of the path, so the request is matched on the full path that
        // ends in 1.
        server.awaitRequest("companyuser/zhipaiDel/1")
        StandIn.awaitMain { activity.screenTexts().takeIf { "Harbour standby" !in it } }
        assertFalse(assigned().any { it.get("id").asString == "1" })
    }
}
