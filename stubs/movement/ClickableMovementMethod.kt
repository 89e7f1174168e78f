// Stand-in for drake Spannable's ClickableMovementMethod (not served), under the name the code imports: taps on clickable spans run them.
package movement

import android.text.method.LinkMovementMethod

class ClickableMovementMethod : LinkMovementMethod() {
    companion object {
        private val sharedInstance by lazy { ClickableMovementMethod() }

        @JvmStatic
        fun getInstance(): ClickableMovementMethod = sharedInstance
    }
}
