/*
 * Tests the gensets tab, DeviceFragment, which holds one DeviceInfoFragment page per status tab,
 * with each page loading 20 gensets at a time from genset/mylist; it also tests
 * DeviceSearchActivity's keyword search. Tests seed the BackendStandIn server, host the fragment,
 * and find a page by its "position" argument once its list has rows. The server's recorded
 * requests show which page and status each load asked for.
 */
package com.example.smartgencloud.ui.main.fragment

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import com.drake.brv.utils.models
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceInfoBean
import com.example.smartgencloud.server.StandIn
import com.example.smartgencloud.ui.device.DeviceSearchActivity
import com.example.smartgencloud.ui.main.devicefragment.DeviceInfoFragment
import com.example.smartgencloud.ui.monitor.DeviceMonitorActivity
import com.example.smartgencloud.ui.monitor.host
import com.example.smartgencloud.ui.monitor.shownTexts
import com.google.gson.JsonObject
import com.helper.ext.ToastUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.mmkv
import java.time.Duration

/** The gensets tab (DeviceFragment, MainActivity's "crew" route): a page per status, page by page; its search. */
@RunWith(RobolectricTestRunner::class)
class GensetListTest {
    private lateinit var server: BackendStandIn

    @Before
    fun start() {
        server = StandIn.start()
        server.currentUser = server.store.find("users", "userid", "alice@example.com")
        // The fragment and search read the signed-in flag from the key-value store.
        mmkv.encode("isLogin", true)
    }

    @After
    fun stop() = server.shutdown()

    @Suppress("UNCHECKED_CAST")
    private fun DeviceInfoFragment.names() = (mBind.brvRecyItem.models.orEmpty() as List<DeviceInfoBean>).map { it.gsname }

    /** The page of [position] once it shows gensets. */
    private fun DeviceFragment.page(root: View, position: Int) = StandIn.awaitMain {
        shownTexts(root)
        childFragmentManager.fragments.filterIsInstance<DeviceInfoFragment>()
            .firstOrNull { it.arguments?.getInt("position") == position && it.names().isNotEmpty() }
    }

    @Test
    fun eachStatusTabListsItsGensetsPageByPage() {
        // 23 more running gensets of Alice's: 25 in all, two pages of 20
        repeat(23) { n ->
            server.store.insert("gensets", JsonObject().apply {
                // Ids from 10 upward and numbered tokens and host ids keep each inserted genset
                // distinct from the seeded ones.
                addProperty("id", "${10 + n}"); addProperty("token", "gs-extra-$n"); addProperty("hostid", "HOSTX$n")
                addProperty("gsname", "Extra $n"); addProperty("status", "3"); addProperty("owner", "1")
            })
        }
        val tab = DeviceFragment.newInstance()
        // root is the decor view of the activity that host returns for the fragment.
        val root = host(tab).window.decorView
        fun page(position: Int) = tab.page(root, position)
        val all = page(0)
        // The first load stops at 20 of the 25 gensets.
        assertEquals(20, all.names().size)
        all.mBind.brvSmartRefresh.autoLoadMore()
        // Each pass moves the looper 200 ms for the refresh layout's delayed work; the second page
        // adds the last 5, giving 25.
        StandIn.awaitMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); all.names().size.takeIf { it == 25 } }
        // The load-more request asked for page 2.
        assertEquals("2", server.received.last { it.path == "genset/mylist" }.param("page"))

        // the "Standby" tab (status 2)
        tab.mBind.tbDeviceTab.getChildAt(3).performClick()
        // Tab index 3 shows one genset, requested with status "2".
        assertEquals(listOf("Hill site prime"), page(3).names())
        assertEquals("2", server.received.last { it.path == "genset/mylist" }.param("status"))
    }

    /** The Alarm tab lists the gensets with alarms; a status tab then shows the total its page stored, All its plain title. */
    @Test
    fun theAlarmTabListsTheGensetsWithAlarmsAndTheTabsShowTheirCounts() {
        val tab = DeviceFragment.newInstance()
        val root = host(tab).window.decorView
        // Tab index 2 is the Alarm tab.
        tab.mBind.tbDeviceTab.getChildAt(2).performClick()
        assertEquals(listOf("Hill site prime"), tab.page(root, 2).names())
        val alarm = tab.mBind.tbDeviceTab.getChildAt(2) as TextView
        // After its page stores its total of 1, the Alarm tab's title becomes its label plus "
        // (1)".
        StandIn.awaitMain { alarm.text.toString().takeIf { it == ToastUtils.getString(R.string.home_device_three) + " (1)" } }
        assertEquals(ToastUtils.getString(R.string.home_device_one), (tab.mBind.tbDeviceTab.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun aSearchByKeywordListsTheMatchingGensetsAndOpensItsMonitor() {
        val intent = Intent(RuntimeEnvironment.getApplication(), DeviceSearchActivity::class.java).putExtra("type", 0)
        val search = Robolectric.buildActivity(DeviceSearchActivity::class.java, intent).setup().get()
        search.findViewById<EditText>(R.id.search_edit_text).setText("hill")
        search.mBind.tvSearch.performClick()
        val list = search.mBind.brvDeviceSearchLit
        StandIn.awaitMain { list.models?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Hill site prime"), list.models!!.map { (it as DeviceInfoBean).gsname })
        // A zero-size RecyclerView has no child rows, so it is measured and laid out before its
        // first row is tapped.
        list.apply { measure(0, 0); layout(0, 0, 1080, 2000) }
        list.getChildAt(0).findViewById<View>(R.id.ll_item_home_device).performClick()
        val next = StandIn.awaitMain { shadowOf(search).nextStartedActivity }
        assertEquals(DeviceMonitorActivity::class.java.name, next.component!!.className)
        // Opening the monitor stores the chosen genset's token under "deviceToke".
        assertEquals("gs-token-2", mmkv.decodeString("deviceToke"))
    }
}
