/*
 * Shared helpers for the company tests: a tall-screen qualifier, a signed-in start, and view
 * searches. The searches walk the hierarchy depth first and skip anything not VISIBLE, so hidden
 * views and their subtrees never match. Waits go through StandIn.awaitMain, which idles the main
 * looper between attempts, so a dialog opened by pending work can appear before a search gives up.
 */
package com.example.smartgencloud.company

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendStandIn
import com.example.smartgencloud.server.StandIn
import org.robolectric.shadows.ShadowDialog

/** A screen tall enough for every row of the company screens. */
const val TALL_SCREEN = "w360dp-h1600dp"

/** The backend stand-in with Alice (the company's administrator) signed in. */
fun startSignedIn(): BackendStandIn = StandIn.start().also {
    it.currentUser = it.store.find("users", "userid", "alice@example.com")
}

/** The texts of every shown TextView under [view]. */
fun texts(view: View): List<String> = when {
    // An invisible or gone group hides all its children, so the walk stops here without visiting
    // them.
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    // Children are visited in index order, so the texts come out in layout order.
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun Activity.screenTexts() = texts(window.decorView)

/** The root view of the popup on top (the last one shown that still shows). */
fun popup(): View = StandIn.awaitMain { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing } }.window!!.decorView

/** The shown TextView under [view] whose text is [text]. */
fun View.textView(text: String): TextView? = when {
    visibility != View.VISIBLE -> null
    this is TextView && this.text.toString() == text -> this
    // Children are searched in index order and the first match wins.
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).textView(text) }
    else -> null
}

/** Taps the row (the nearest clickable parent) that shows [text]. */
fun View.tapRow(text: String) {
    // the popup asked for may open after the one that was on top when the call was made
    var v: View? = StandIn.awaitMain { textView(text) ?: ShadowDialog.getShownDialogs().filter { it.isShowing }.firstNotNullOfOrNull { it.window!!.decorView.textView(text) } }
    // Climbs from the label to its first clickable ancestor, because rows take the click rather
    // than their labels.
    while (v != null && !v.isClickable) v = v.parent as? View
    // Throws if no ancestor is clickable.
    v!!.performClick()
}

/** Waits for the stand-in to have received a request to [path] and returns its parameters. */
fun BackendStandIn.awaitRequest(path: String): Map<String, String> =
    StandIn.awaitMain { received.lastOrNull { it.path == path }?.params }
