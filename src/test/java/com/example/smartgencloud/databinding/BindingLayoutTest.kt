/*
 * Inflates the map picker's layout by hand and binds it with the generated binding class. It
 * checks that the root carries the tag the binding expects, that the binding's fields are the very
 * views found by id, and that executing the bindings fills the label.
 */
package com.example.smartgencloud.databinding

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.example.smartgencloud.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingLayoutTest {

    /** The map picker's layout carries the tags its generated binding maps, and the binding fills its label ("Location:"). */
    @Test
    fun mapSelectLayoutBindsItsViews() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Inflated without a parent so that the root is the layout's own top view, which carries
        // the tag.
        val root = LayoutInflater.from(activity).inflate(R.layout.activity_map_select, null, false) as ViewGroup
        assertEquals("layout/activity_map_select_0", root.tag)

        // Built directly with a null component instead of going through a binding factory.
        val binding = ActivityMapSelectBindingImpl(null, root)
        // Runs the pending bindings now, so the label text is set before it is read.
        binding.executePendingBindings()

        assertSame(root.findViewById(R.id.fl_device_map), binding.flDeviceMap)
        assertSame(root.findViewById(R.id.map_selected_address), binding.mapSelectedAddress)
        // The label is the root's first child; the expected text is the string resource followed
        // by a colon.
        assertEquals(activity.getString(R.string.home_device_edit_fourteen) + ":", (root.getChildAt(0) as TextView).text.toString())
    }
}
