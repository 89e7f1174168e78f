/*
 * Bottom sheet that shares content to one of four platforms through the share SDK. Tapping a
 * platform row picks the SHARE_MEDIA target. type then decides the payload: 0 sends a web link
 * with a title, an optional thumbnail and a description, and 1 sends the bitmap as an image. The
 * sheet closes after each tap. ShareResultListener reports the outcome as a toast. The context
 * passed in must be an Activity, because it is cast to one for ShareAction.
 */
package com.example.smartgencloud.ui.widget

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.LinearLayout
import com.example.smartgencloud.R
import com.helper.ext.getStringExt as getStringRes
import com.helper.ext.logError
import com.helper.ext.setDebouncedClickListener as setOnSingleClick
import com.helper.ext.setDebouncedClickListener as setOnViewsClick
import com.helper.ext.showToast
import com.lxj.xpopup.core.BottomPopupView
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

class PopupShareView(
    context: Context, url: String? = null,
    title: String, description: String?,
    var type: Int? = 0, image: String? = null,
    bitmap: Bitmap? = null
) : BottomPopupView(context) {
    private val mContext: Context = context
    private val mUrl: String? = url
    private val mTitle: String = title
    private val mDescription: String? = description
    private val mImage: String? = image
    private val mBitmap: Bitmap? = bitmap

    override fun getImplLayoutId(): Int {
        return R.layout.layout_share_dialog
    }

    lateinit var mIvClose: ImageView
    lateinit var mLlwx: LinearLayout
    lateinit var mLlpyq: LinearLayout
    lateinit var mLlqq: LinearLayout
    lateinit var mLlkj: LinearLayout
    /**
     * Created in onCreate and handed to every ShareAction as its callback.
     */
    private var mShareListener: UMShareListener? = null
    override fun onCreate() {
        super.onCreate()
        mIvClose = findViewById(R.id.iv_share_close)

        mLlwx = findViewById(R.id.ll_share_wx)

        mLlpyq = findViewById(R.id.ll_share_pyq)

        mLlqq = findViewById(R.id.ll_share_qq)

        mLlkj = findViewById(R.id.ll_share_kj)

        // 分享结果回调
        mShareListener = ShareResultListener()

        mIvClose.setOnSingleClick {
            dismiss()
        }

        // Declared outside the click handler and overwritten by each platform tap before it is
        // used. WEIXIN only gives it a starting value.
        var share_media: SHARE_MEDIA = SHARE_MEDIA.WEIXIN

        setOnViewsClick(mLlwx, mLlpyq, mLlqq, mLlkj) {

            when {

                it == mLlwx -> {
                    share_media = SHARE_MEDIA.WEIXIN
                }

                it == mLlpyq -> {
                    share_media = SHARE_MEDIA.WEIXIN_CIRCLE
                }

                it == mLlqq -> {
                    share_media = SHARE_MEDIA.QQ
                }

                it == mLlkj -> {
                    share_media = SHARE_MEDIA.QZONE
                }
            }

            // A type other than 0 or 1, including null, shares nothing, but the sheet still
            // dismisses below.
            when (type) {

                0 -> {
                    val web = UMWeb(mUrl)
                    web.title = mTitle
                    // No thumbnail is attached when mImage is null, empty or whitespace only.
                    val image = if (mImage.isNullOrBlank()) null
                    else UMImage(context, mImage)
                    web.setThumb(image)
                    // A null or blank description falls back to the title. For example,
                    // description "" with title "Report" sends "Report" as the description.
                    web.setDescription(if (mDescription.isNullOrBlank()) mTitle else mDescription)
                    ShareAction(mContext as Activity)
                        .withMedia(web)
                        .setPlatform(share_media)
                        .setCallback(mShareListener)
                        .share()
                }

                1 -> {
                    val image = UMImage(mContext, mBitmap)
                    // The bitmap share is compressed by scaling and encoded as PNG before the SDK
                    // sends it.
                    image.compressStyle = UMImage.CompressStyle.SCALE
                    image.compressFormat = Bitmap.CompressFormat.PNG
                    ShareAction(mContext as Activity)
                        .withMedia(image)
                        .setPlatform(share_media)
                        .setCallback(mShareListener)
                        .share()
                }
            }
            dismiss()
        }
    }

    /**
     * Holds no state, so onCreate builds a fresh instance. onStart does nothing, and onError logs
     * the throwable before showing the failure toast.
     */
    class ShareResultListener : UMShareListener {
        override fun onResult(platform: SHARE_MEDIA) {
            showToast(getStringRes(R.string.dialog_share_success))
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            showToast(getStringRes(R.string.dialog_share_cancel))
        }

        override fun onStart(platform: SHARE_MEDIA) {}

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            t.logError()
            showToast(getStringRes(R.string.dialog_share_fail))
        }
    }
}
