package com.example.smartgencloud.app.util

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Rounds an image's corners by [radiusPx] (applied after CenterCrop in the detail headers). */
class RoundedCornersTransform(context: Context, private val radiusPx: Int) : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, radiusPx)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("RoundedCornersTransform$radiusPx".toByteArray())
    }

    override fun equals(other: Any?) = other is RoundedCornersTransform && other.radiusPx == radiusPx

    override fun hashCode() = radiusPx.hashCode() + 31
}
