// Stand-in for the JPush SDK (a push service with a native library; not served): keeps the settings it is given.
package cn.jpush.android.api

import android.content.Context

object JPushInterface {
    @JvmStatic
    var badgeNumber = -1
        private set

    /**
     * Ignores its flag here; JPush's setDebugMode turns the SDK's debug logging on or off.
     */
    @JvmStatic
    fun setDebugMode(debug: Boolean) {}

    /** There is no push service here, so nothing registers. */
    @JvmStatic
    fun init(context: Context) {}

    /** Empty: the device never gets a registration id without the push service. */
    @JvmStatic
    fun getRegistrationID(context: Context): String = ""

    @JvmStatic
    fun setBadgeNumber(context: Context, number: Int) {
        badgeNumber = number
    }
}
