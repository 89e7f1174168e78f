package com.example.smartgencloud.ui.device

import android.Manifest
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.EditText
import backend.BackendStandIn
import backend.str
import com.example.smartgencloud.R
import com.example.smartgencloud.app.util.GlideImageEngine
import com.example.smartgencloud.server.StandIn
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.config.SelectorProviders
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.mmkv
import java.io.File

/** A repair request for a genset, with a photo picked through PictureSelector, as DeviceInfoActivity opens the form. */
@RunWith(RobolectricTestRunner::class)
class DeviceRepairTest {
    private lateinit var server: BackendStandIn

    @Before
    fun start() {
        server = StandIn.start()
        server.currentUser = server.store.find("users", "userid", "bob@example.com")
        mmkv.encode("deviceToke", "gs-token-1")
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun aRepairRequestIsSentWithItsContactAndPhoto() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        val screen = Robolectric.buildActivity(DeviceRepairActivity::class.java).setup().get()
        val form = screen.mBind.brvDeviceInfoItemInput.apply { measure(0, 0); layout(0, 0, 1080, 5000) }
        listOf(0 to "Bob", 1 to "5550101", 2 to "Harbour road 1", 4 to "Smoke at start").forEach { (row, text) ->
            form.getChildAt(row).findViewById<EditText>(R.id.et_input_one_content).setText(text)
        }

        // the photo row opens the picker with the app's Glide engine
        form.getChildAt(3).findViewById<View>(R.id.ll_item_add).performClick()
        val pickerIntent = shadowOf(app).nextStartedActivity
        assertEquals(PictureSelectorSupporterActivity::class.java.name, pickerIntent.component!!.className)
        val picker = Robolectric.buildActivity(PictureSelectorSupporterActivity::class.java, pickerIntent).setup().get()
        val config = SelectorProviders.getInstance().selectorConfig
        assertSame(GlideImageEngine.getInstance(), config.imageEngine)
        // the user taps a picture of the gallery, then "complete": the picker crops it (its activity result) and compresses it
        val photo = File(app.cacheDir, "engine.png").apply {
            outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        config.addSelectResult(LocalMedia.generateLocalMedia(app, photo.absolutePath))
        picker.findViewById<View>(R.id.ps_complete_select).performClick()
        StandIn.awaitMain { shadowOf(Looper.getMainLooper()).idle(); picker.isFinishing.takeIf { it } }

        screen.mBind.tvDeviceInfoItemOk.performClick()
        val sent = StandIn.awaitMain { server.received.lastOrNull { it.path == "baoxiu/add" } }
        assertEquals(listOf("gs-token-1", "Bob", "5550101", "Harbour road 1", "Smoke at start"),
            listOf("token", "lianxiren", "lianxidianhua", "fuwudizhi", "guzhangmiaoshu").map { sent.param(it) })
        // the picked (cropped) photo goes out as the JSON member "files"
        assertTrue(sent.param("files")!!.contains(".png") || sent.param("files")!!.contains(".jpg"))
        StandIn.awaitMain { screen.isFinishing.takeIf { it } }
        val repair = server.store.obj("maint").getAsJsonArray("repairs").last().asJsonObject
        assertEquals(listOf("Harbour standby", "1", "2"), listOf("gsname", "status", "userid").map { repair.str(it) })
    }
}
