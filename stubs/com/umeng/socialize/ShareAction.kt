// Stand-in for the Umeng share SDK (not served): no share app can be reached here, so a share starts and then
// reports an error to its listener.
package com.umeng.socialize

import android.app.Activity
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

class ShareAction(val activity: Activity) {
    var media: Any? = null
        private set
    var platform: SHARE_MEDIA? = null
        private set
    private var callback: UMShareListener? = null

    fun withMedia(web: UMWeb) = apply { media = web }
    fun withMedia(image: UMImage) = apply { media = image }
    fun setPlatform(platform: SHARE_MEDIA) = apply { this.platform = platform }
    fun setCallback(listener: UMShareListener?) = apply { callback = listener }

    fun share() {
        val to = platform ?: return
        callback?.onStart(to)
        callback?.onError(to, UnsupportedOperationException("No $to app to share to"))
    }
}
