// Stand-in for XPopup (not served): its screen-size helper.
package com.lxj.xpopup.util

import android.content.Context

object XPopupUtils {
    /** Height of the app's window area in pixels. */
    @JvmStatic
    fun getAppHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun getAppWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
