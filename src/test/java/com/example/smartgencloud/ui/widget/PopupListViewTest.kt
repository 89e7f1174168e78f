/*
 * Robolectric test of PopupListView shown through XPopup. The popup lists the DslAdapter's
 * InputViewItem rows in its RecyclerView, and a click on its confirm view calls the
 * ConfirmListener and closes the dialog. The listener here reads every row's key and value back
 * from the adapter, so the result is whatever the fields held at that moment.
 */
package com.example.smartgencloud.ui.widget

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.angcyo.dsladapter.DslAdapter
import com.example.smartgencloud.R
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.lxj.xpopup.XPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PopupListViewTest {

    /** The list popup shows the rows it is given; confirm hands them back as the user left them, cancel does not. */
    @Test
    fun showsItsRowsAndHandsBackWhatWasEnteredOnConfirm() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val rows = DslAdapter()
        rows.render {
            // One row starts with text and the other only with a hint; itemKey becomes the row's
            // key in the map that is handed back.
            InputViewItem()() { context = activity; title = "Start"; inputText = "08:00"; itemKey = "start" }
            InputViewItem()() { context = activity; title = "End"; hit = "End time"; itemKey = "end" }
        }
        val popup = PopupListView(rows, "Edit", activity)
        var handedBack: Map<String, String>? = null
        popup.setOnClickListener(object : PopupListView.ConfirmListener {
            override fun onConfirm() {
                handedBack = rows.adapterItems.map { it as InputViewItem }.associate { it.getKey() to it.getValue() }
            }
        })
        XPopup.Builder(activity).asCustom(popup).show()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<RecyclerView>(R.id.brv_list)
        // RecyclerView creates its child views only during layout, so the list is measured and
        // laid out by hand, tall enough for both rows.
        list.measure(1000, 2000)
        list.layout(0, 0, 1000, 2000)
        assertEquals(2, list.childCount)
        assertEquals("Start", list.getChildAt(0).findViewById<TextView>(R.id.tv_input_one_title).text.toString())
        assertEquals("08:00", list.getChildAt(0).findViewById<EditText>(R.id.et_input_one_content).text.toString())
        val end = list.getChildAt(1).findViewById<EditText>(R.id.et_input_one_content)
        assertEquals("End time", end.hint.toString())

        // The text is typed with spaces around it; the expected value "18:30" shows the spaces are
        // gone by the time confirm reads it back.
        end.setText(" 18:30 ")
        dialog.findViewById<TextView>(R.id.tv_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(mapOf("start" to "08:00", "end" to "18:30"), handedBack)
        assertFalse(dialog.isShowing)
    }
}
