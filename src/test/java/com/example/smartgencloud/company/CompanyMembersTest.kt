/*
 * Checks the member list, member search and member detail screens against the server from
 * startSignedIn, whose store the tests read back after each change. The list and search tests wait
 * for a row text made of an account and a name joined by a dash, and the search test also checks
 * the username sent to companyuser/list. The detail tests open CompanyPersonInfoActivity through
 * openBob, which passes the member as the JSON extra personInfo, then tap rows labelled by string
 * resources and confirm popups. Each change is checked twice: once by the recorded request
 * parameters and once by the member's record in the server store.
 */
package com.example.smartgencloud.company

import android.content.Intent
import android.view.View
import android.widget.EditText
import backend.BackendStandIn
import backend.str
import com.example.smartgencloud.R
import com.example.smartgencloud.server.StandIn
import com.example.smartgencloud.ui.company.CompanyPersonActivity
import com.example.smartgencloud.ui.company.CompanyPersonInfoActivity
import com.example.smartgencloud.ui.company.CompanyPersonSearchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class CompanyMembersTest {
    private lateinit var server: BackendStandIn

    @Before
    fun start() {
        server = startSignedIn()
    }

    @After
    fun stop() = server.shutdown()

    /** The member list (company management's first function) lists the members; a row opens the member's detail. */
    @Test
    fun theMemberListShowsTheMembersAndOpensADetail() {
        val activity = Robolectric.buildActivity(CompanyPersonActivity::class.java).setup().get()
        StandIn.awaitMain { activity.screenTexts().takeIf { "bob@example.com-Bob Operator" in it } }
        assertTrue("Field service" in activity.screenTexts())
        activity.window.decorView.tapRow("bob@example.com-Bob Operator")
        // The detail activity is only started, not built, so just its intent is checked: the
        // target class and the member JSON passed as personInfo.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CompanyPersonInfoActivity::class.java.name, next.component!!.className)
        assertTrue(next.getStringExtra("personInfo")!!.contains("\"username\":\"bob@example.com\""))
    }

    /** The search asks for the members whose account holds the text, and lists only those. */
    @Test
    fun theSearchListsOnlyTheMatchingMembers() {
        val activity = Robolectric.buildActivity(CompanyPersonSearchActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.search_edit_text).setText("bob")
        activity.findViewById<View>(R.id.tv_search).performClick()
        assertEquals("bob", server.awaitRequest("companyuser/list")["username"])
        StandIn.awaitMain { activity.screenTexts().takeIf { "bob@example.com-Bob Operator" in it } }
        // No row may start with the other member's account, so the list holds only what the
        // filtered request returned.
        assertFalse(activity.screenTexts().any { it.startsWith("alice@example.com") })
    }

    private fun openBob(): CompanyPersonInfoActivity {
        // The JSON matches the server's member with id 2, so changes made on this screen update an
        // existing record; id is a string here, while departmentid and roleid are numbers.
        val bob = """{"id":"2","username":"bob@example.com","name":"Bob Operator","photo":"","departmentid":2,
            "departmentname":"Field service","roleid":2,"rolename":"Operator","type":2}"""
        val intent = Intent(RuntimeEnvironment.getApplication(), CompanyPersonInfoActivity::class.java).putExtra("personInfo", bob)
        return Robolectric.buildActivity(CompanyPersonInfoActivity::class.java, intent).setup().get()
    }

    /** The department chosen in the member's detail is stored, and the member list shows it. */
    @Test
    fun aChangedDepartmentIsStoredAndListed() {
        val activity = openBob()
        val app = RuntimeEnvironment.getApplication()
        activity.window.decorView.tapRow(app.getString(R.string.home_company_one_two))
        popup().tapRow("Head office")
        popup().findViewById<View>(R.id.tv_popup_company_person_confirm).performClick()
        // The department picked in the popup is sent by its id, 1, and the stored record must show
        // the same id afterwards.
        assertEquals("1", server.awaitRequest("companyuser/update")["departmentid"])
        StandIn.awaitMain { activity.screenTexts().takeIf { "Head office" in it } }
        assertEquals("1", server.store.find("users", "id", "2")!!.str("departmentid"))
    }

    /** A role with full rights (type 1) is stored with the member, and opens the genset assignment for them. */
    @Test
    fun aChangedRoleAndTypeAreStored() {
        val activity = openBob()
        val app = RuntimeEnvironment.getApplication()
        activity.window.decorView.tapRow(app.getString(R.string.home_company_one_three))
        StandIn.awaitMain { popup().findViewById<View>(R.id.rb_popup_company_person_one) }.performClick()
        popup().findViewById<View>(R.id.tv_popup_company_person_confirm).performClick()
        val sent = server.awaitRequest("companyuser/update")
        assertEquals("1", sent["type"])
        // Once type 1 is saved, the detail shows the genset assignment row labelled by
        // home_company_one_four.
        StandIn.awaitMain { activity.screenTexts().takeIf { app.getString(R.string.home_company_one_four) in it } }
        assertEquals("1", server.store.find("users", "id", "2")!!.str("type"))
    }

    /** Removing the member takes them out of the company. */
    @Test
    fun aRemovedMemberLeavesTheCompany() {
        val activity = openBob()
        activity.window.decorView.tapRow(RuntimeEnvironment.getApplication().getString(R.string.home_company_one_five))
        server.awaitRequest("companyuser/del/2")
        // Removal shows in the store as an empty companyid; the record itself stays, so find still
        // returns it.
        StandIn.awaitMain { server.store.find("users", "id", "2")!!.str("companyid")?.takeIf { it.isEmpty() } }
    }
}
