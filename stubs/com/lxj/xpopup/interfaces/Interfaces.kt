// Stand-in for XPopup (not served): the listener and callback interfaces its callers implement.
package com.lxj.xpopup.interfaces

import android.widget.ImageView
import com.lxj.xpopup.core.BasePopupView

/**
 * XPopup's callback also has beforeDismiss, onBackPressed and other hooks, which this interface
 * lacks.
 */
interface XPopupCallback {
    fun onCreated(popupView: BasePopupView)
    fun beforeShow(popupView: BasePopupView)
    fun onShow(popupView: BasePopupView)
    fun onDismiss(popupView: BasePopupView)
}

open class SimpleCallback : XPopupCallback {
    override fun onCreated(popupView: BasePopupView) {}
    override fun beforeShow(popupView: BasePopupView) {}
    override fun onShow(popupView: BasePopupView) {}
    override fun onDismiss(popupView: BasePopupView) {}
}

fun interface OnConfirmListener {
    fun onConfirm()
}

fun interface OnCancelListener {
    fun onCancel()
}

fun interface OnInputConfirmListener {
    fun onConfirm(text: String)
}

fun interface OnSelectListener {
    fun onSelect(position: Int, text: String)
}

interface XPopupImageLoader {
    fun loadImage(position: Int, uri: Any, imageView: ImageView)
}
