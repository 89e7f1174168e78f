/*
 * Opens WebViewActivity with the "title" and "url" extras, then checks the toolbar title, the URL
 * the WebView loaded, and the share sheet behind the toolbar's right view. The main looper is
 * idled after each click so that the dialog is shown and the toast is posted before either is
 * read.
 */
package com.example.smartgencloud.base

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import com.example.smartgencloud.R
import com.example.smartgencloud.ui.mine.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    /** The share page as the Mine tab opens it: its title and address, and the share sheet behind the right icon. */
    @Test
    fun theSharePageShowsItsTitleAndAddressAndOffersTheShareSheet() {
        val app = RuntimeEnvironment.getApplication()
        val title = app.getString(R.string.mine_user_share)
        val intent = Intent(app, WebViewActivity::class.java)
            .putExtra("title", title).putExtra("url", "file:///android_asset/share.html")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val bar = activity.mToolbar.baseToolBar
        assertEquals(title, bar.titleView.text.toString())
        // lastLoadedUrl comes from Robolectric's WebView shadow, which records the load without
        // rendering the asset.
        assertEquals("file:///android_asset/share.html", shadowOf(activity.mBind.wvWeb).lastLoadedUrl)

        bar.rightView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        // no share app here: the share reports that it failed
        sheet.findViewById<View>(R.id.ll_share_wx).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // ShadowToast gives the text of the latest toast only, so this fails if any other toast
        // followed the share failure.
        assertEquals(app.getString(R.string.dialog_share_fail), ShadowToast.getTextOfLatestToast())
    }
}
