// Stand-in for the Umeng share SDK (not served): an image to share (an address or a bitmap) and how it is compressed.
package com.umeng.socialize.media

import android.content.Context
import android.graphics.Bitmap

class UMImage private constructor(val url: String?, val bitmap: Bitmap?) {
    constructor(context: Context, url: String?) : this(url, null)
    constructor(context: Context, bitmap: Bitmap?) : this(null, bitmap)

    enum class CompressStyle { SCALE, QUALITY }

    var compressStyle = CompressStyle.SCALE
    var compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
}
