// Stand-in for XPopup (not served): the image viewer's loader, over Glide (served).
package com.lxj.xpopup.util

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lxj.xpopup.interfaces.XPopupImageLoader

class SmartGlideImageLoader : XPopupImageLoader {
    override fun loadImage(position: Int, uri: Any, imageView: ImageView) {
        // A plain Glide load into the view, without XPopup's large-image handling.
        Glide.with(imageView).load(uri).into(imageView)
    }
}
