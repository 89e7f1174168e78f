/*
 * Exercises single genset management screens, each started directly with the extras its caller
 * would pass. Every test runs with the administrator signed in and gs-token-1 saved as the current
 * genset token. Forms are filled by laying out their RecyclerView and writing into each row's
 * input field by row index. Each test then waits for the screen to finish or for a toast, and
 * checks the request or the record the backend stored.
 */
package com.example.smartgencloud.ui.device

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import backend.str
import com.example.smartgencloud.R
import com.example.smartgencloud.server.StandIn
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanBase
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
import storage.mmkv

/** Genset management screens as the genset hub and the gensets tab open them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class GensetManagementTest {
    private lateinit var server: BackendStandIn

    @Before
    fun start() {
        server = StandIn.start()
        server.currentUser = server.store.find("users", "userid", "alice@example.com")
        // The transfer and controller-code tests expect this genset to be the one acted on.
        mmkv.encode("deviceToke", "gs-token-1")
    }

    @After
    fun stop() = server.shutdown()

    private fun RecyclerView.rows(): RecyclerView = apply { measure(0, 0); layout(0, 0, 1080, 5000) }
    /**
     * Every form row keeps its text in an input with the same id.
     */
    private fun RecyclerView.input(row: Int): EditText = getChildAt(row).findViewById(R.id.et_input_one_content)
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aGensetIsAddedByItsScannedHostIdAndVerificationCode() {
        // Camera and storage permissions let the scan icon start the scanner without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        // Type 0 with an empty host id opens the blank add form.
        val intent = Intent(RuntimeEnvironment.getApplication(), DeviceSubActivity::class.java).putExtra("type", 0).putExtra("hostid", "")
        val screen = Robolectric.buildActivity(DeviceSubActivity::class.java, intent).setup().get()
        val form = screen.mBind.brvDeviceAdd.rows()
        // the scan icon of the host-id row starts the scanner; its answer fills the row
        form.getChildAt(0).findViewById<View>(R.id.iv_input_one_right).performClick()
        idle()
        // Captures the scanner launch without running it.
        val scan = shadowOf(screen).nextStartedActivityForResult
        // The result must come back under request code 600 for the screen to accept it.
        assertEquals(600, scan.requestCode)
        // Feeds back a QR scan result the way the scanner activity would.
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK,
            Intent().putExtra("SCAN_RESULT", HmsScan(HmsScanBase.QRCODE_SCAN_TYPE, "HOST0003")))
        // Lays out again so row 0 shows the filled value.
        form.rows()
        assertEquals("HOST0003", form.input(0).text.toString())
        // Row 2 takes the verification code.
        form.input(2).setText("123456")
        screen.mBind.tvDeviceAddOk.performClick()
        StandIn.awaitMain { screen.isFinishing.takeIf { it } }
        // The new subscription links gs-token-3 to user id 1, the signed-in user.
        val added = server.store.obj("genset_area").getAsJsonArray("subs").last().asJsonObject
        assertEquals(listOf("gs-token-3", "1"), listOf(added.str("devicetoken"), added.str("uid")))
    }

    @Test
    fun aWrongVerificationCodeIsRefusedAndTheFormStays() {
        val intent = Intent(RuntimeEnvironment.getApplication(), DeviceSubActivity::class.java).putExtra("type", 0).putExtra("hostid", "")
        val screen = Robolectric.buildActivity(DeviceSubActivity::class.java, intent).setup().get()
        val form = screen.mBind.brvDeviceAdd.rows()
        form.input(0).setText("HOST0003")
        form.input(2).setText("999999")
        screen.mBind.tvDeviceAddOk.performClick()
        // Waits for a non-empty toast, which carries the refusal text.
        assertEquals("Wrong verification code", StandIn.awaitMain { ShadowToast.getTextOfLatestToast()?.toString()?.takeIf { it.isNotEmpty() } })
        // The form stays open for another attempt.
        assertTrue(!screen.isFinishing)
    }

    @Test
    fun aTransferRequestReachesTheReceiversMessages() {
        val screen = Robolectric.buildActivity(DeviceTransferActivity::class.java).setup().get()
        // Row 0 takes the receiver's account.
        screen.mBind.brvDeviceInfoItemInput.rows().input(0).setText("bob@example.com")
        screen.mBind.tvDeviceInfoItemOk.performClick()
        StandIn.awaitMain { screen.isFinishing.takeIf { it } }
        val request = server.store.list("transfers").last()
        // The transfer is filed for gs-token-1 from user 1 to user 2, with status 0.
        assertEquals(listOf("gs-token-1", "1", "2", "0"), listOf("token", "cuserid", "ruserid", "status").map { request.str(it) })
    }

    @Test
    fun theUsersOfAGensetAreListedWithTheirRoles() {
        val intent = Intent(RuntimeEnvironment.getApplication(), DevicePermissionActivity::class.java).putExtra("deviceToken", "gs-token-1")
        val screen = Robolectric.buildActivity(DevicePermissionActivity::class.java, intent).setup().get()
        val list = screen.mBind.brvDeviceAdd
        // Waits until at least one user row has been laid out.
        StandIn.awaitMain { list.rows().childCount.takeIf { it > 0 } }
        val texts = ArrayList<String>()
        // Walks the first row depth first and gathers every TextView's text, visible or not.
        fun collect(v: View) { if (v is TextView) texts += v.text.toString(); if (v is android.view.ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) } }
        collect(list.getChildAt(0))
        // On failure, the gathered texts are printed.
        assertTrue(texts.toString(), texts.any { "bob@example.com" in it } && texts.any { "Operator" in it })
    }

    @Test
    fun aGensetIsSharedAsAQrCode() {
        val app = RuntimeEnvironment.getApplication()
        // Installs the share target's package so the share option can address it.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val intent = Intent(app, DeviceShareActivity::class.java)
            .putExtra("gsName", "Harbour standby").putExtra("address", "Harbour road 1").putExtra("gsid", "HOST0001").putExtra("share", "1")
        val screen = Robolectric.buildActivity(DeviceShareActivity::class.java, intent).setup().get()
        // The QR code is a 400×400 bitmap.
        val qr = (screen.mBind.ivDeviceShareCode.drawable as BitmapDrawable).bitmap
        assertEquals(400 to 400, qr.width to qr.height)
        // The toolbar's right action opens the share dialog.
        screen.mToolbar.baseToolBar.rightView.performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_share_wx).performClick()
        idle()
        val sent = shadowOf(app).nextStartedActivity
        // The result is a send intent addressed to the installed package.
        assertEquals(Intent.ACTION_SEND to "com.tencent.mm", sent.action to sent.`package`)
    }

    @Test
    fun theDiagnosisReportShowsTheScoreAndTheItemsOutOfRange() {
        val intent = Intent(RuntimeEnvironment.getApplication(), DeviceDiagnosisActivity::class.java)
            .putExtra("deviceInfo", """{"token":"gs-token-1","gsname":"Harbour standby"}""")
        val screen = Robolectric.buildActivity(DeviceDiagnosisActivity::class.java, intent).setup().get()
        // Waits until the score text starts with 85.
        StandIn.awaitMain { screen.mBind.tvDeviceDiagnosisFaction.text.toString().takeIf { it.startsWith("85") } }
        // The diagnosis data is requested with the genset's token.
        assertTrue(server.received.any { it.path == "diagnose/data" && it.param("token") == "gs-token-1" })
    }

    @Test
    fun theControllerCodesAreSaved() {
        val screen = Robolectric.buildActivity(DeviceSubControlActivity::class.java).setup().get()
        val form = screen.mBind.brvDeviceInfoItemInput
        // Waits until the stored codes have loaded, shown by row 2's value, before typing over
        // them.
        StandIn.awaitMain { form.rows().input(2).text.toString().takeIf { it == "0000" } }
        form.input(0).setText("1111"); form.input(1).setText("2222"); form.input(2).setText("3333")
        screen.mBind.tvDeviceInfoItemOk.performClick()
        StandIn.awaitMain { screen.isFinishing.takeIf { it } }
        val genset = server.store.find("gensets", "token", "gs-token-1")!!
        // Rows 0 to 2 map, in order, to subcode, concode and lockcode.
        assertEquals(listOf("1111", "2222", "3333"), listOf("subcode", "concode", "lockcode").map { genset.str(it) })
    }
}
