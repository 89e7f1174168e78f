// Stand-in for the JPush SDK (a push service with a native library; not served): keeps the settings it is given.
package cn.jpush.android.api

import android.content.Context

object JPushInterface {
    @JvmStatic
    var badgeNumber = -1
        private set

    @JvmStatic
    fun setDebugMode(debug: Boolean) {}

    @JvmStatic
    fun setBadgeNumber(context: Context, number: Int) {
        badgeNumber = number
    }
}
