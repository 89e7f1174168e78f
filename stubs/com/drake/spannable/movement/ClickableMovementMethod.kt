// Stand-in for drake Spannable's ClickableMovementMethod (not served): taps on clickable spans run them.
package com.drake.spannable.movement

import android.text.method.LinkMovementMethod

class ClickableMovementMethod : LinkMovementMethod() {
    companion object {
        private val sharedInstance by lazy { ClickableMovementMethod() }

        @JvmStatic
        fun getInstance(): ClickableMovementMethod = sharedInstance
    }
}
