/*
 * A Glide transformation whose identity is its radius alone: equals, hashCode and the disk cache
 * key all use it, so instances with equal radii share cached results.
 */
package com.example.smartgencloud.app.util

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Rounds a picture's corners by [radius] pixels (after the crop it is chained with). */
class RoundedCornersTransform(context: Context, private val radius: Int) : BitmapTransformation() {

    /**
     * outWidth and outHeight are ignored; the bitmap is rounded at its current size, with the
     * result drawn from the pool.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, radius)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("RoundedCornersTransform$radius".toByteArray())
    }

    override fun equals(other: Any?) = other is RoundedCornersTransform && other.radius == radius

    override fun hashCode() = "RoundedCornersTransform$radius".hashCode()
}
