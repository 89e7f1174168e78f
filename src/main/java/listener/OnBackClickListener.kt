/*
 * Turns the title bar's left tap into onBackClick; a null bar skips the call.
 */
package listener

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

/**
 * A title bar listener that only takes the back (left) tap.
 */
interface OnBackClickListener : OnTitleBarListener {
    fun onBackClick(titleBar: TitleBar)

    override fun onLeftClick(titleBar: TitleBar?) {
        titleBar?.let { onBackClick(it) }
    }
}
