/*
 * Helpers that capture a view as a bitmap through its drawing cache, and encode a bitmap as JPEG
 * bytes in a Base64 string.
 */
package com.example.smartgencloud.app.util

import android.graphics.Bitmap
import android.util.Base64
import android.view.View
import java.io.ByteArrayOutputStream
import java.io.IOException

class BitmapUtil  {


    /**
     * bitmap转为base64编码
     */
    fun encodeToBase64(bitmap:Bitmap):String {
        val baos = ByteArrayOutputStream()
        var encode:String?=null
        try {
            // Quality 100 is JPEG's highest setting, and JPEG keeps no alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            baos.flush()
            baos.close()
            val bitmapBytes = baos.toByteArray()
            encode = Base64.encodeToString(bitmapBytes, Base64.DEFAULT)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                baos.flush()
                baos.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
        }
        // After an IOException encode stays null, so the caller gets an empty string instead of an
        // exception.
        return encode ?: ""
    }
    /**
     * view转bitmap
     */
    fun viewToBitmap(view: View): Bitmap {
        // The cache is enabled only for this capture and is turned off again before returning.
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache()
        val tmpBitmap = view.drawingCache
        val bitmap = Bitmap.createBitmap(tmpBitmap, 0, 0, tmpBitmap.width, tmpBitmap.height)
        view.destroyDrawingCache()
        view.isDrawingCacheEnabled = false
        tmpBitmap.recycle()
        return bitmap
    }

}
