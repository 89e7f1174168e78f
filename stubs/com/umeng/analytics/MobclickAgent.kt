// Stand-in for Umeng analytics' MobclickAgent (not served): no analytics service, so ending the session records nothing.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {
    /** Ends the analytics session before the app closes; nothing is kept, so nothing is to be sent. */
    @JvmStatic
    fun onKillProcess(context: Context) = Unit
}
