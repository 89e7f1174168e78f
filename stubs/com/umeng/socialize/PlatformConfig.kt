// Stand-in for the Umeng share SDK's platform settings (not served): keeps the keys it is given.
package com.umeng.socialize

object PlatformConfig {
    @JvmStatic
    val configs = HashMap<String, String>()

    @JvmStatic
    fun setWeixin(appId: String, secret: String) { configs["weixin"] = appId }

    @JvmStatic
    fun setWXFileProvider(authority: String) { configs["weixin.provider"] = authority }

    @JvmStatic
    fun setQQZone(appId: String, appKey: String) { configs["qq"] = appId }

    @JvmStatic
    fun setQQFileProvider(authority: String) { configs["qq.provider"] = authority }
}
