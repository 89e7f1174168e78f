/*
 * Tests the remote configuration screens of one controller module: the group list, the parameter
 * pages, a sensor curve, reading from and writing to the controller, and configuration files on
 * external storage. Before each test, the store holds the user token, the genset token and the
 * language. The group and detail screens get the genset as JSON in "deviceInfo". Edits are not
 * sent at once: they collect as a JSON object of numbered keys and values under
 * "deviceRemoteThreeData". The menu's write entry sends that object, and loading a file fills it.
 * Helpers walk view trees, lay out RecyclerView rows at a fixed width, and tap entries of the
 * toolbar's popup or of the latest dialog.
 */
package com.example.smartgencloud.ui.remotely

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import backend.controllerValues
import com.angcyo.dsladapter.DslViewHolder
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceInfoBean
import com.example.smartgencloud.server.StandIn
import com.example.smartgencloud.ui.widget.PopupDeviceRemoteListView
import com.helper.ext.toJson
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import storage.KeyValueStore
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    private lateinit var server: BackendStandIn
    /**
     * A getter, so each use returns the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Its token, module name and series name appear in the requests, the saved file's name and the
     * saved file's content.
     */
    private val genset = DeviceInfoBean(token = "gs-token-1", modemid = "1", modulename = "Atlas C1", seriesname = "A-500")

    @Before
    fun start() {
        server = StandIn.start()
        // what sign-in and DeviceInfoActivity store before the remote settings open
        KeyValueStore.encode("userToken", "ut-alice")
        KeyValueStore.encode("deviceToke", genset.token)
        KeyValueStore.encode("language", "en")
    }

    @After
    fun stop() = server.shutdown()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** DeviceRemoteActivity as DeviceInfoActivity starts it; the read question it asks first is left open. */
    private fun remoteScreen(): DeviceRemoteActivity {
        // The bean's JSON becomes the deviceInfo extra.
        val intent = Intent(app, DeviceRemoteActivity::class.java).putExtra("deviceInfo", genset.toJson())
        return Robolectric.buildActivity(DeviceRemoteActivity::class.java, intent).setup().get()
    }

    /** A parameter page as the group list opens it. */
    private fun detailScreen(navid: String, title: String): DeviceRemoteDetailActivity {
        val intent = Intent(app, DeviceRemoteDetailActivity::class.java).putExtra("navid", navid)
            .putExtra("moduleid", "1").putExtra("title", title).putExtra("deviceInfo", genset.toJson())
        val screen = Robolectric.buildActivity(DeviceRemoteDetailActivity::class.java, intent).setup().get()
        // Waits for the first adapter item, then runs 2 s of looper time for the work that was
        // posted after it.
        StandIn.awaitMain { screen.adapterItem.adapterItems.firstOrNull() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return screen
    }

    /**
     * Texts of shown TextViews in depth-first order; an EditText is a TextView, so field contents
     * are included.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        else -> emptyList()
    }

    /**
     * Depth-first search for the first view of the given type that passes test, starting with the
     * view itself.
     */
    private fun <T : View> View.find(type: Class<T>, test: (T) -> Boolean = { true }): T? = when {
        type.isInstance(this) && test(type.cast(this)!!) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type, test) }
        else -> null
    }

    private fun RecyclerView.row(position: Int): View {
        // The exact width and a height of at most 5000 make the rows get created; the !! throws
        // when no holder exists at that position.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The "more" menu behind the toolbar's right icon: taps its [index]th entry. */
    private fun menu(screen: Activity, index: Int) {
        (screen as com.example.smartgencloud.app.base.BaseActivity<*, *>).mToolbar.baseToolBar.rightView.performClick()
        idle()
        // The popup view is searched for inside the latest dialog's window.
        val popup = ShadowDialog.getLatestDialog().window!!.decorView.find(PopupDeviceRemoteListView::class.java)!!
        popup.find(RecyclerView::class.java)!!.row(index).findViewById<View>(R.id.tv_item_status).performClick()
        idle()
    }

    /** The [text] row of the list popup that is showing. */
    private fun pick(text: String) {
        // Clicks the first TextView in the latest dialog whose text equals the given text exactly.
        ShadowDialog.getLatestDialog().window!!.decorView.find(TextView::class.java) { it.text == text }!!.performClick()
        idle()
    }

    /**
     * Waits until the latest toast shows the given string resource.
     */
    private fun toast(id: Int) = StandIn.awaitMain { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.getString(id) } }

    @Test
    fun theGroupsOfTheControllerOpenIntoTheirParameters() {
        val screen = remoteScreen()
        val list = screen.mBind.brvRecyItem
        // The two top-level groups come first; clicking the second one inserts its child at row 2.
        StandIn.awaitMain { list.adapter?.itemCount?.takeIf { it == 2 } }
        assertEquals(listOf("Engine", "Generator"), (0..1).map { list.row(it).findViewById<TextView>(R.id.tv_remote_nav_one_title).text.toString() })

        list.row(1).performClick()
        idle()
        assertEquals("Voltage", list.row(2).findViewById<TextView>(R.id.tv_remote_nav_two_title).text.toString())
        list.row(2).performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(DeviceRemoteDetailActivity::class.java.name, next.component!!.className)
        // The child group opens the detail page with navid "21".
        assertEquals("21", next.getStringExtra("navid"))

        val page = detailScreen(next.getStringExtra("navid")!!, next.getStringExtra("title")!!)
        assertTrue(texts(page.window.decorView).containsAll(listOf("Rated voltage(V)", "230.0(V)", "Commissioning date", "2024-03-9")))
    }

    @Test
    fun theConfigurationIsReadFromTheControllerWhenTheUserAgrees() {
        val screen = remoteScreen()
        // The read question is found among all shown dialogs by its confirm view.
        ShadowDialog.getShownDialogs().firstNotNullOf { it.window!!.decorView.find(TextView::class.java) { v -> v.id == R.id.tv_confirm } }.performClick()
        toast(R.string.Success)
        // Exactly one read request is made, and it uses the genset's token.
        val read = server.received.single { it.path == "configdata/readconfignew" }
        assertEquals("gs-token-1", read.param("token"))
        // After the read, the title ends with a bracketed status string.
        assertTrue(screen.mToolbar.baseToolBar.titleView.text.endsWith("(${app.getString(R.string.device_remotely_one_three)})"))
        // The values read are stored under "deviceRemoteOneData".
        assertTrue(KeyValueStore.decodeString("deviceRemoteOneData")!!.contains("\"40\":3"))
    }

    @Test
    fun editedValuesAndOptionsAreKeptAsPendingChanges() {
        val page = detailScreen("10", "Engine")
        val root = page.window.decorView
        // Only a shown field with this id is taken.
        val startAttempts = root.find(EditText::class.java) { it.id == R.id.et_item_remote_two_two_value_two && it.isShown }!!
        // bound again, the row keeps one watcher on its field
        var list = startAttempts.parent
        while (list !is RecyclerView) list = list.parent
        val holder = list.findContainingViewHolder(startAttempts) as DslViewHolder
        // Binding the same holder twice more and still finding one watcher shows that each bind
        // replaces the previous watcher rather than adding one.
        repeat(2) { (list.adapter as com.angcyo.dsladapter.DslAdapter).onBindViewHolder(holder, holder.bindingAdapterPosition) }
        assertEquals(1, shadowOf(startAttempts).watchers.size)
        startAttempts.setText("-") // the start of a negative number is not a value yet
        idle()
        // "5" is kept as the number 5 under key 40.
        startAttempts.setText("5")
        idle()
        // The parent of the "Start mode" label opens an options dialog; its row 2 stores 2 under
        // key 43, and the page then shows "Remote".
        root.find(TextView::class.java) { it.text == "Start mode" }!!.let { (it.parent as View).performClick() }
        idle()
        val options = ShadowDialog.getLatestDialog().window!!.decorView.find(RecyclerView::class.java)!!
        options.row(2).findViewById<View>(R.id.tv_item_status).performClick()
        idle()
        val pending = KeyValueStore.decodeString("deviceRemoteThreeData")!!
        assertTrue(pending, pending.contains("\"40\":5") && pending.contains("\"43\":2"))
        assertTrue(texts(root).contains("Remote"))
    }

    @Test
    fun aPointOfASensorCurveEditedOnItsPageBecomesAPendingChange() {
        detailScreen("22", "Sensors")
        // as the sensor row of that page opens its curve
        val intent = Intent(app, DeviceRemoteSensorCoordinateActivity::class.java).putExtra("curveid", "1")
            .putExtra("title", "Oil pressure sensor").putExtra("address", "60").putExtra("type", "Custom curve").putExtra("valaction", "0")
        val curve = Robolectric.buildActivity(DeviceRemoteSensorCoordinateActivity::class.java, intent).setup().get()
        // Waits until the curve lists eight points.
        StandIn.awaitMain { curve.adapterItem.adapterItems.takeIf { it.size == 8 } }
        idle()
        // the holder of the third point, scrolled onto the second, edits only the second
        val list = curve.mBind.sbDeviceRemoteCoordList
        val holder = list.getChildViewHolder(list.row(2)) as DslViewHolder
        curve.adapterItem.onBindViewHolder(holder, 1)
        holder.itemView.findViewById<EditText>(R.id.et_item_remote_two_coord_two_value_two).setText("250")
        // The third button saves and closes the curve; the pending changes then hold 250 under
        // 103, 1 under 60 and 200 under 105.
        curve.mBind.tvDeviceRemoteCoordThree.performClick()
        idle()
        assertTrue(curve.isFinishing)
        val pending = KeyValueStore.decodeString("deviceRemoteThreeData")!!
        assertTrue(pending, pending.contains("\"103\":250") && pending.contains("\"60\":1") && pending.contains("\"105\":200"))
    }

    @Test
    fun pendingChangesAreWrittenToTheController() {
        // A pending change is seeded before the page opens.
        KeyValueStore.encode("deviceRemoteThreeData", "{\"40\":5}")
        val page = detailScreen("10", "Engine")
        // Menu entry 1 writes the pending changes to the controller.
        menu(page, 1)
        StandIn.awaitMain { server.received.firstOrNull { it.path == "configdata/writeconfignew" } }
        StandIn.awaitMain { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Written to the controller" } }
        // controllerValues gives what the server holds for the genset: 5 under key 40.
        assertEquals(5, server.controllerValues("gs-token-1").get("40").asInt)
        // the page shows what the controller now holds
        StandIn.awaitMain { page.window.decorView.find(EditText::class.java) { it.id == R.id.et_item_remote_two_two_value_two && it.text.toString() == "5" } }
    }

    @Test
    fun aConfigurationFileIsSavedLoadedAndShared() {
        val screen = remoteScreen()
        menu(screen, 3) // save: nothing read yet, so the module's defaults are saved
        val nameDialog = StandIn.awaitMain { ShadowDialog.getLatestDialog()?.takeIf { d -> d.window!!.decorView.find(EditText::class.java) != null } }
        nameDialog.window!!.decorView.find(EditText::class.java)!!.setText("Atlas C1_site")
        nameDialog.window!!.decorView.find(TextView::class.java) { it.id == R.id.tv_confirm }!!.performClick()
        // Three seconds of looper time let the save finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // The file is named after the typed name with ".hgm", inside the cfg folder on external
        // storage.
        val file = File(Environment.getExternalStorageDirectory(), "SmartGen/smartgencloud/cfg/Atlas C1_site.hgm")
        // The file carries the genset's series name as ConName, and loading it gives 3 for key 40.
        assertTrue(file.readText().contains("<ConName>A-500</ConName>"))
        assertEquals(3, com.example.smartgencloud.app.util.FileUtil().loadConfigMap(file.path)["40"])
        assertEquals("Atlas C1_site", KeyValueStore.decodeString("deviceFileName")) // the next plain save writes the same file

        menu(screen, 2) // open it: its values become the changes to write
        pick("Atlas C1_site.hgm")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Loading the file shows its toast, and its values become pending changes.
        assertEquals(app.getString(R.string.device_remotely_module_eleven), ShadowToast.getTextOfLatestToast())
        assertTrue(KeyValueStore.decodeString("deviceRemoteThreeData")!!.contains("\"43\":0"))

        menu(screen, 5) // share it
        pick("Atlas C1_site.hgm")
        // Sharing starts a chooser that wraps a send intent whose stream URI ends in ".hgm".
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java).toString().endsWith(".hgm"))
    }

    @Test
    fun aFileOfAnotherModuleIsRefusedAndNothingIsWrittenWithoutAFile() {
        // A file is written directly whose name starts with a different module name than the
        // genset's.
        File(Environment.getExternalStorageDirectory(), "SmartGen/smartgencloud/cfg").apply { mkdirs() }
            .resolve("Borealis M2_1.hgm").writeText("<Controller><Config><Config_40><N0001 Value=\"7\"/></Config_40></Config></Controller>")
        val screen = remoteScreen()
        // The write entry with no pending changes shows a toast and sends nothing.
        menu(screen, 1)
        assertEquals(app.getString(R.string.device_remotely_module_nine), ShadowToast.getTextOfLatestToast())
        menu(screen, 2)
        // Picking the other module's file shows a refusal toast and leaves no pending changes.
        pick("Borealis M2_1.hgm")
        assertEquals(app.getString(R.string.device_remotely_module_twelve), ShadowToast.getTextOfLatestToast())
        assertEquals(null, KeyValueStore.decodeString("deviceRemoteThreeData"))
        assertTrue(server.received.none { it.path == "configdata/writeconfignew" })
    }
}
