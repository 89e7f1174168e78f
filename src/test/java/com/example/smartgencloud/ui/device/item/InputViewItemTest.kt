/*
 * Robolectric tests that render InputViewItem rows into a DslAdapter and check each row kind's
 * view and the value returned by getValue. The RecyclerView is never attached to the activity's
 * window, so layout measures and places it by hand before any child is read. The tests then treat
 * child index i as adapter position i. Items are kept in lateinit locals inside render, so
 * getValue is asked of the item itself, while typing and taps go through the bound views. JUnit
 * makes a new instance per test, so each test gets its own activity, adapter and list.
 */
package com.example.smartgencloud.ui.device.item

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.angcyo.dsladapter.DslAdapter
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceAddBean
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.angcyo.dsladapter.DslViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class InputViewItemTest {
    /**
     * Built per test instance, and only used as a Context, never shown.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val rows = DslAdapter()
    private val list = RecyclerView(activity).apply {
        layoutManager = LinearLayoutManager(activity)
        adapter = rows
    }

    private fun layout() {
        // Raw ints as MeasureSpecs carry the UNSPECIFIED mode. The tall layout is what lets every
        // rendered row of these tests become a child.
        list.measure(1000, 4000)
        list.layout(0, 0, 1000, 4000)
    }

    /**
     * Child indexes match adapter positions only while all rows are laid out from the top, as they
     * are here.
     */
    private fun row(i: Int) = list.getChildAt(i)
    private fun field(i: Int) = row(i).findViewById<EditText>(R.id.et_input_one_content)

    /** Each row kind shows its own way and hands back what the user typed, trimmed. */
    @Test
    fun rowKindsShowTheirFieldsAndHandBackTheEnteredText() {
        lateinit var text: InputViewItem
        lateinit var number: InputViewItem
        lateinit var date: InputViewItem
        rows.render {
            text = InputViewItem()() { context = activity; title = "Name"; hit = "Enter a name" }
            number = InputViewItem()() { context = activity; rowType = 6; title = "Power"; setUnit = "kW"; inputText = "12" }
            InputViewItem()() { context = activity; rowType = 8; title = "Remark"; hit = "Remark" }
            date = InputViewItem()() { context = activity; rowType = 9; title = "Date" }
        }
        layout()
        assertEquals("Enter a name", field(0).hint.toString())
        // The leading and trailing spaces check that getValue trims.
        field(0).setText("  Genset 7 ")
        assertEquals("Genset 7", text.getValue())

        assertEquals(View.VISIBLE, row(1).findViewById<TextView>(R.id.tv_input_one_unit).visibility)
        assertEquals("kW", row(1).findViewById<TextView>(R.id.tv_input_one_unit).text.toString())
        // Text given as inputText comes back unchanged without any typing.
        assertEquals("12", number.getValue())

        // the remark row has no title
        assertEquals(View.GONE, row(2).findViewById<TextView>(R.id.tv_input_one_title).visibility)
        // an empty date row starts at today
        assertEquals(DateEntity.today().toString(), date.getValue())
    }

    /** A list row opens the choices; the one tapped is shown and handed back by its id; nothing picked hands back "". */
    @Test
    fun aListRowHandsBackTheChoiceTapped() {
        // Ids 4 and 9 differ from the positions, so the test can tell a returned id from a
        // returned index.
        val choices = arrayListOf(DeviceAddBean(4, "Diesel"), DeviceAddBean(9, "Gas"))
        lateinit var fuel: InputViewItem
        lateinit var unset: InputViewItem
        rows.render {
            fuel = InputViewItem()() { context = activity; rowType = 1; title = "Fuel"; xpTitle = "Fuel"; xplist = choices; hit = "Choose" }
            unset = InputViewItem()() { context = activity; rowType = 1; title = "Other"; xplist = choices; hit = "Choose" }
        }
        layout()
        // A list row with nothing picked returns an empty string, not its hint.
        assertEquals("", unset.getValue())

        field(0).performClick()
        // Idling runs the posted work that shows the dialog.
        shadowOf(Looper.getMainLooper()).idle()
        val popup = ShadowDialog.getLatestDialog()
        val options = popup.findViewById<RecyclerView>(R.id.rcy_popup_status)
        // The popup's list is also measured by hand, so that its two option rows exist as
        // children.
        options.measure(1000, 2000)
        options.layout(0, 0, 1000, 2000)
        assertEquals(2, options.childCount)
        options.getChildAt(1).findViewById<TextView>(R.id.tv_item_status).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Gas", field(0).text.toString())
        // The name is shown, but the id is what getValue returns.
        assertEquals("9", fuel.getValue())
    }

    /** A holder that showed a photo row, scrolled onto a text row, is a field again that takes typing and opens nothing. */
    @Test
    fun aHolderOfAPhotoRowShowsATextRowAsAField() {
        rows.render {
            InputViewItem()() { context = activity; rowType = 7; title = "Photo" }
            InputViewItem()() { context = activity; title = "Name"; hit = "Enter a name" }
        }
        layout()
        val holder = list.getChildViewHolder(row(0)) as DslViewHolder
        // Rebinding row 0's holder with position 1 mirrors recycling, so the text row must undo
        // the photo row's view setup.
        rows.onBindViewHolder(holder, 1)
        val field = holder.itemView.findViewById<EditText>(R.id.et_input_one_content)
        assertEquals(View.VISIBLE, field.visibility)
        assertTrue(field.isEnabled && field.isFocusable)
        // No click listener is left, so tapping the row opens nothing.
        assertFalse(holder.itemView.hasOnClickListeners())
    }
}
