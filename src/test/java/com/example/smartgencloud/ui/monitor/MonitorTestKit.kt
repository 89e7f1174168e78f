/*
 * Helpers shared by the monitor tests. monitorStandIn starts the server and seeds KeyValueStore
 * with the user, the genset token, the language and the time zone the screens read. host places a
 * fragment in a bare activity. shownTexts lays a tree out and reads its visible texts, and
 * awaitText repeats that through StandIn.awaitMain, advancing the looper 100 ms each time, until
 * the wanted text shows.
 */
package com.example.smartgencloud.ui.monitor

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import backend.BackendStandIn
import com.example.smartgencloud.server.StandIn
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import storage.KeyValueStore
import java.time.Duration

/** The stand-in, with the signed-in user and the chosen genset stored as the genset screens store them. */
fun monitorStandIn(deviceToken: String): BackendStandIn = StandIn.start().also {
    KeyValueStore.mmkv().encode("userToken", "ut-alice")
    KeyValueStore.mmkv().encode("deviceToke", deviceToken)
    KeyValueStore.mmkv().encode("language", "en")
    KeyValueStore.mmkv().encode("TimeZone", "UTC")
}

/** Lays [root] out on a phone-sized screen and gives every text it shows. */
fun shownTexts(root: View): List<String> {
    // A fixed 1080 by 2400 layout gives every view a size before its text is read.
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
    root.layout(0, 0, 1080, 2400)
    val out = ArrayList<String>()
    fun walk(v: View) {
        // Only VISIBLE views count; an invisible or gone group hides its whole subtree.
        if (v.visibility != View.VISIBLE) return
        if (v is TextView) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return out
}

/** Runs the main looper (fake clock included) until [root] shows [text]. */
fun awaitText(root: View, text: String): List<String> = StandIn.awaitMain {
    // Each try advances the clock 100 ms so that delayed posts run. The match is on substrings, so
    // the text Speed also matches Speed (rpm).
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    shownTexts(root).takeIf { texts -> texts.any { text in it } }
}

/** A fragment of the monitor hosted as DeviceMonitorActivity hosts it. */
fun host(fragment: Fragment): AppCompatActivity {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    // commitNow attaches the fragment to the content area at once, and idle then runs whatever its
    // start-up posted.
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    shadowOf(Looper.getMainLooper()).idle()
    return activity
}
