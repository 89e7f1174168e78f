// Stand-in for the Umeng analytics SDK (an analytics service; the real SDK reports to outside hosts): it only
// remembers whether it was pre-initialised and initialised.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    @JvmStatic
    var isPreInit = false
        private set

    @JvmStatic
    var isInit = false
        private set

    /**
     * The flag is ignored, so the SDK gives no log output either way.
     */
    @JvmStatic
    fun setLogEnabled(enabled: Boolean) {}

    @JvmStatic
    fun preInit(context: Context, appKey: String, channel: String) {
        isPreInit = true
    }

    @JvmStatic
    fun init(context: Context, appKey: String, channel: String, deviceType: Int, pushSecret: String) {
        isInit = true
    }
}
