// Stand-in for XPopup (not served): the builder that sets a popup's options and makes the built-in popups.
package com.lxj.xpopup

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.impl.ImageViewerPopupView
import com.lxj.xpopup.impl.InputConfirmPopupView
import com.lxj.xpopup.impl.ListPopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lxj.xpopup.interfaces.OnInputConfirmListener
import com.lxj.xpopup.interfaces.OnSelectListener
import com.lxj.xpopup.interfaces.XPopupCallback
import com.lxj.xpopup.interfaces.XPopupImageLoader

class XPopup {
    class Builder(context: Context?) {
        /**
         * A null context throws here, when the Builder is created. XPopup's own Builder only
         * stores the context it is given, so it does not throw at that point.
         */
        private val context: Context = context!!
        private val info = PopupInfo()

        fun atView(view: View?) = apply { info.atView = view }
        fun popupPosition(position: PopupPosition?) = apply { info.popupPosition = position }
        fun hasShadowBg(has: Boolean) = apply { info.hasShadowBg = has }
        fun offsetX(px: Int) = apply { info.offsetX = px }
        fun offsetY(px: Int) = apply { info.offsetY = px }
        fun isDarkTheme(dark: Boolean) = apply { info.isDarkTheme = dark }
        fun isDestroyOnDismiss(destroy: Boolean) = apply { info.isDestroyOnDismiss = destroy }
        fun isViewMode(viewMode: Boolean) = apply { info.isViewMode = viewMode }
        fun maxHeight(px: Int) = apply { info.maxHeight = px }
        fun popupWidth(px: Int) = apply { info.popupWidth = px }
        fun borderRadius(px: Float) = apply { info.borderRadius = px }
        fun moveUpToKeyboard(move: Boolean) = apply { info.moveUpToKeyboard = move }
        fun dismissOnTouchOutside(dismiss: Boolean) = apply { info.dismissOnTouchOutside = dismiss }
        fun dismissOnBackPressed(dismiss: Boolean) = apply { info.dismissOnBackPressed = dismiss }
        fun enableDrag(enable: Boolean) = apply { info.enableDrag = enable }
        fun autoDismiss(auto: Boolean) = apply { info.autoDismiss = auto }
        fun isCenterHorizontal(center: Boolean) = apply { info.isCenterHorizontal = center }
        fun setPopupCallback(callback: XPopupCallback?) = apply { info.callback = callback }

        fun asCustom(popupView: BasePopupView): BasePopupView = popupView.also { it.popupInfo = info }

        fun asConfirm(title: CharSequence?, content: CharSequence?, confirmListener: OnConfirmListener?): BasePopupView =
            asConfirm(title, content, null, null, confirmListener, null, false)

        fun asConfirm(
            title: CharSequence?, content: CharSequence?, cancelBtnText: CharSequence?, confirmBtnText: CharSequence?,
            confirmListener: OnConfirmListener?, cancelListener: OnCancelListener?, isHideCancel: Boolean,
        ): BasePopupView = asCustom(ConfirmPopupView(context, title, content, cancelBtnText, confirmBtnText, confirmListener, cancelListener, isHideCancel))

        fun asInputConfirm(title: CharSequence?, content: CharSequence?, listener: OnInputConfirmListener?): BasePopupView =
            asInputConfirm(title, content, null, null, listener)

        fun asInputConfirm(title: CharSequence?, content: CharSequence?, hint: CharSequence?, listener: OnInputConfirmListener?): BasePopupView =
            asInputConfirm(title, content, null, hint, listener)

        fun asInputConfirm(
            title: CharSequence?, content: CharSequence?, inputContent: CharSequence?, hint: CharSequence?, listener: OnInputConfirmListener?,
        ): BasePopupView = asCustom(InputConfirmPopupView(context, title, content, inputContent, hint, listener, null))

        fun asBottomList(title: CharSequence?, data: Array<String>, listener: OnSelectListener?): BasePopupView =
            asCustom(ListPopupView(context, title, data, null, listener, bottom = true))

        fun asCenterList(title: CharSequence?, data: Array<String>, listener: OnSelectListener?): BasePopupView =
            asCustom(ListPopupView(context, title, data, null, listener, bottom = false))

        fun asAttachList(data: Array<String>, iconIds: IntArray?, listener: OnSelectListener?): BasePopupView =
            asCustom(ListPopupView(context, null, data, iconIds, listener, bottom = false))

        fun asImageViewer(srcView: ImageView?, url: Any, imageLoader: XPopupImageLoader): BasePopupView =
            asCustom(ImageViewerPopupView(context, srcView, url, imageLoader))
    }
}
