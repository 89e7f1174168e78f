/*
 * Checks the company management screen and the company switch against the server from
 * startSignedIn. tilesFor copies one user's role permissions from the server store into userPerms,
 * opens CompanyManageActivity for company 1, and waits for the company name. It then returns the
 * function titles the screen shows, in screen order, limited to the five titles in all. The switch
 * test stores company 1, taps the second company in CompanyMoreActivity, and expects the new id to
 * be stored and the start activity to be relaunched with its task cleared.
 */
package com.example.smartgencloud.company

import android.content.Intent
import backend.BackendStandIn
import com.example.smartgencloud.R
import com.example.smartgencloud.server.StandIn
import com.example.smartgencloud.ui.company.CompanyManageActivity
import com.example.smartgencloud.ui.company.CompanyMoreActivity
import com.example.smartgencloud.ui.main.StartActivity
import com.helper.ext.gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.KeyValueStore

/** Company management's top screen and the company switch, signed in as Alice (administrator of both companies). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TALL_SCREEN)
class CompanyManageTest {
    private lateinit var server: BackendStandIn
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = startSignedIn()
    }

    @After
    fun stop() = server.shutdown()

    /** The titles of all the company functions, in the order the screen shows them. */
    private val all by lazy { listOf(R.string.home_company_one, R.string.home_company_two, R.string.home_company_three,
        R.string.home_company_four, R.string.device_info_set_eight).map { app.getString(it) } }

    /** The tiles shown to [userid], whose role's permissions are kept as the session restore keeps them. */
    private fun tilesFor(userid: String): List<String> {
        val user = server.store.find("users", "userid", userid)!!
        val role = server.store.list("roles").first { it.get("id").asString == user.get("roleid").asString }
        // The role's perms element is written as JSON text before the activity is built, so the
        // screen has this user's permissions from its first layout.
        KeyValueStore.mmkv().putString("userPerms", gson.toJson(role.get("perms")))
        val intent = Intent(app, CompanyManageActivity::class.java).putExtra("companyId", "1")
        val screen = Robolectric.buildActivity(CompanyManageActivity::class.java, intent).setup().visible().get()
        StandIn.awaitMain { screen.mBind.tvCompanyManageName.text.toString().takeIf { it == "Northwind Power" } }
        assertEquals("www.northwind.example", screen.mBind.tvCompanyManageUrl.text.toString())
        // Filtering by all drops every other text on screen, and the wait ends as soon as at least
        // one tile is shown.
        return StandIn.awaitMain { screen.screenTexts().filter { it in all }.takeIf { it.isNotEmpty() } }
    }

    @Test
    fun theCompanyIsShownWithOnlyTheFunctionsThePermissionsAllow() {
        assertEquals(all, tilesFor("alice@example.com"))
        // The second user's role gives every title except the first two, and since lists are
        // compared, their order is checked as well.
        assertEquals(all.drop(2), tilesFor("bob@example.com"))
    }

    @Test
    fun switchingTheCompanyRestartsTheApp() {
        KeyValueStore.mmkv().putString("companyId", "1")
        val screen = Robolectric.buildActivity(CompanyMoreActivity::class.java).setup().visible().get()
        screen.window.decorView.tapRow("Southwind Energy")
        assertEquals("2", KeyValueStore.mmkv().decodeString("companyId"))
        val restart = StandIn.awaitMain { shadowOf(app).nextStartedActivity }
        assertEquals(StartActivity::class.java.name, restart.component!!.className)
        // FLAG_ACTIVITY_CLEAR_TASK in the flags shows that the old screens are cleared rather than
        // the start screen being stacked on top of them.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }
}
