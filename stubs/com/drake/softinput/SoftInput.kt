// Stand-in for drake SoftInputEvent (not served): keeps a view above the on-screen keyboard.
package com.drake.softinput

import android.app.Activity
import android.view.View
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** While the keyboard shows, [float] gets a bottom padding (or is moved up) by the keyboard's height. */
fun Activity.setWindowSoftInput(float: View? = null, setPadding: Boolean = false) {
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    val view = float ?: return
    val basePadding = view.paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { decor, insets ->
        val ime = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        if (setPadding) {
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, basePadding + ime)
        } else {
            // Here the view jumps straight to the offset of the full keyboard height; drake
            // SoftInputEvent moves it along with the keyboard's animation.
            view.translationY = -ime.toFloat()
        }
        ViewCompat.onApplyWindowInsets(decor, insets)
    }
}
