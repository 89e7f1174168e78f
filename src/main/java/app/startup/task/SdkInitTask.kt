/*
 * Sets up storage, analytics, push and sharing SDKs. MMKV comes first because the privacy flag
 * read below goes through it. Analytics is only pre-initialised, push stays in non-debug mode and
 * the badge is cleared. Full analytics init and the WeChat and QQ sharing config run only after
 * the stored "privacy" flag is true.
 */
package app.startup.task

import storage.KeyValueStore
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import com.helper.base.ApplicationHolder
import com.helper.ext.getAppPackageName
import com.tencent.mmkv.MMKV
import com.tencent.tauth.Tencent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import startup.Task

/**
 * </三方SDK>
 *
 */
class SdkInitTask : Task(TASK_NAME, false) {
    companion object {
        const val TASK_NAME = "3"
    }

    override fun run(name: String) {
        MMKV.initialize(ApplicationHolder.getApp())
        UMConfigure.setLogEnabled(false)
        UMConfigure.preInit(
            ApplicationHolder.getApp(),
            "YOUR_UMENG_APP_KEY",
            "sgcp"
        )
        //极光推送
        JPushInterface.setDebugMode(false)
        JCollectionAuth.setAuth(ApplicationHolder.getApp(), false)
        // Resets the launcher badge count to zero on each startup.
        JPushInterface.setBadgeNumber(ApplicationHolder.getApp(), 0)
        // The missing key reads as false, so a fresh install skips full init until the flag is
        // stored as true.
        if (KeyValueStore.mmkv().decodeBool("privacy", false)) {
            UMConfigure.init(
                ApplicationHolder.getApp(),
                "YOUR_UMENG_APP_KEY",
                "sgcp",
                UMConfigure.DEVICE_TYPE_PHONE,
                "YOUR_UMENG_MESSAGE_SECRET"
            )
            //微信
            PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET")
            // The provider authority is the package name plus ".fileprovider", so package a.b
            // yields a.b.fileprovider.
            PlatformConfig.setWXFileProvider(getAppPackageName(ApplicationHolder.getApp()) + ".fileprovider")
            //QQ（必须设置，在使用qq分享时）
            Tencent.setIsPermissionGranted(true);
            PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
            PlatformConfig.setQQFileProvider(getAppPackageName(ApplicationHolder.getApp()) + ".fileprovider")
        }
    }
}
