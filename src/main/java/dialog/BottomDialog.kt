/*
 * Wraps XPopup's builder in a chainable DialogBuilder that takes each setting under the several
 * names the screens use. Every setter writes into one XPopup.Builder and returns this
 * DialogBuilder, so settings chain in any order. The confirm, input, list, custom and image
 * methods end the chain by returning the popup XPopup makes from the settings given so far.
 * Builder is DialogBuilder under another name and adds nothing.
 */
package dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lxj.xpopup.interfaces.OnInputConfirmListener
import com.lxj.xpopup.interfaces.OnSelectListener
import com.lxj.xpopup.interfaces.XPopupCallback
import com.lxj.xpopup.interfaces.XPopupImageLoader

/**
 * The app's dialog builder over XPopup: [DialogBuilder] (also spelled [Builder]) takes the
 * options under the names the screens use and shows the popup they end with.
 */
object BottomDialog {
    class Builder(context: Context?) : DialogBuilder(context)

    /**
     * Open so that Builder can extend it. Each instance holds its own XPopup builder, so separate
     * dialogs never share settings.
     */
    open class DialogBuilder(context: Context?) {
        /**
         * Every setter writes here, and every popup-returning method reads from it.
         */
        private val builder = XPopup.Builder(context)
        /**
         * Read once for roundCorner's dp-to-px step; a null context cannot get past this line.
         */
        private val density = context!!.resources.displayMetrics.density

        // Closing by a touch outside and by the back key.
        fun setCancelable(cancelable: Boolean) = apply { builder.dismissOnTouchOutside(cancelable).dismissOnBackPressed(cancelable) }
        /**
         * cancelable, setDismissible and setFlag set both ways of closing at once; the three below
         * set only the touch-outside one.
         */
        fun cancelable(cancelable: Boolean) = setCancelable(cancelable)
        fun setDismissible(dismissible: Boolean) = setCancelable(dismissible)
        fun setFlag(cancelable: Boolean) = setCancelable(cancelable)
        fun dismissOnTouchOutside(dismiss: Boolean) = apply { builder.dismissOnTouchOutside(dismiss) }
        fun setDismissOnTouchOutside(dismiss: Boolean) = dismissOnTouchOutside(dismiss)
        fun setCanceledOnTouchOutside(dismiss: Boolean) = dismissOnTouchOutside(dismiss)
        /**
         * Sets only the back key; use it with dismissOnTouchOutside when the two must differ.
         */
        fun dismissOnBackPressed(dismiss: Boolean) = apply { builder.dismissOnBackPressed(dismiss) }

        // Other flags.
        fun isDestroyOnDismiss(destroy: Boolean) = apply { builder.isDestroyOnDismiss(destroy) }
        /**
         * destroyOnDismiss and setDestroyOnDismiss set the same flag; the other alias groups below
         * forward the same way.
         */
        fun destroyOnDismiss(destroy: Boolean) = isDestroyOnDismiss(destroy)
        fun setDestroyOnDismiss(destroy: Boolean) = isDestroyOnDismiss(destroy)
        fun autoDismiss(auto: Boolean) = apply { builder.autoDismiss(auto) }
        fun setAutoDismiss(auto: Boolean) = autoDismiss(auto)
        fun enableDrag(enable: Boolean) = apply { builder.enableDrag(enable) }
        fun setDraggable(enable: Boolean) = enableDrag(enable)
        fun setDragEnabled(enable: Boolean) = enableDrag(enable)
        fun darkTheme(dark: Boolean) = apply { builder.isDarkTheme(dark) }
        fun dark(dark: Boolean) = darkTheme(dark)
        fun hasShadowBg(shadow: Boolean) = apply { builder.hasShadowBg(shadow) }
        fun setShadow(shadow: Boolean) = hasShadowBg(shadow)
        fun shadow(shadow: Boolean) = hasShadowBg(shadow)
        fun shadowBackground(shadow: Boolean) = hasShadowBg(shadow)
        fun isViewMode(viewMode: Boolean) = apply { builder.isViewMode(viewMode) }
        fun viewMode(viewMode: Boolean) = isViewMode(viewMode)
        fun isCenterHorizontal(center: Boolean) = apply { builder.isCenterHorizontal(center) }
        /**
         * The radius is 12 dp in px, so density 3 gives a 36 px radius. false sets the radius to 0
         * instead of leaving it untouched.
         */
        fun roundCorner(round: Boolean) = apply { builder.borderRadius(if (round) 12 * density else 0f) }

        /** Full screen width. */
        fun setFullScreen(full: Boolean) = apply { if (full) builder.popupWidth(ViewGroup.LayoutParams.MATCH_PARENT) }

        // Size and place.
        fun maxHeight(px: Int) = apply { builder.maxHeight(px) }
        /**
         * Sizes and offsets here are in px; unlike roundCorner, nothing is scaled by density.
         */
        fun setWidth(px: Int) = apply { builder.popupWidth(px) }
        fun offsetX(px: Int) = apply { builder.offsetX(px) }
        /**
         * A Float offset is truncated toward zero, so 2.7f gives 2 and -2.7f gives -2.
         */
        fun offsetX(px: Float) = offsetX(px.toInt())
        fun offsetY(px: Int) = apply { builder.offsetY(px) }
        fun offsetY(px: Float) = offsetY(px.toInt())
        /**
         * anchor and attachView set the same view as atView.
         */
        fun atView(view: View?) = apply { builder.atView(view) }
        fun anchor(view: View?) = atView(view)
        fun attachView(view: View?) = atView(view)
        fun popupPosition(position: PopupPosition) = apply { builder.popupPosition(position) }
        fun position(position: PopupPosition) = popupPosition(position)

        // Callbacks.
        fun setPopupCallback(callback: XPopupCallback?) = apply { builder.setPopupCallback(callback) }
        fun setPopupStyle(callback: XPopupCallback?) = setPopupCallback(callback)
        fun dialogStyle(callback: XPopupCallback?) = setPopupCallback(callback)

        // A popup view of the caller's.
        fun asCustom(popupView: BasePopupView): BasePopupView = builder.asCustom(popupView)
        fun setCustomView(popupView: BasePopupView) = asCustom(popupView)
        fun setContentView(popupView: BasePopupView) = asCustom(popupView)
        fun setContent(popupView: BasePopupView) = asCustom(popupView)
        fun setView(popupView: BasePopupView) = asCustom(popupView)
        fun custom(popupView: BasePopupView) = asCustom(popupView)
        fun customView(popupView: BasePopupView) = asCustom(popupView)
        fun asPopup(popupView: BasePopupView) = asCustom(popupView)

        // Confirm: title, content, cancel and confirm texts, their listeners, whether to hide cancel.
        fun asConfirm(title: CharSequence?, content: CharSequence?, listener: OnConfirmListener?) = builder.asConfirm(title, content, listener)
        /**
         * setPermission is the short confirm popup under another name.
         */
        fun setPermission(title: CharSequence?, content: CharSequence?, listener: OnConfirmListener?) = asConfirm(title, content, listener)
        /**
         * With isHideCancel true, only the confirm button shows. setMessage, setDialog and
         * setDialogData forward here unchanged.
         */
        fun asConfirm(
            title: CharSequence?, content: CharSequence?, cancelText: CharSequence?, confirmText: CharSequence?,
            confirmListener: OnConfirmListener?, cancelListener: OnCancelListener?, isHideCancel: Boolean,
        ) = builder.asConfirm(title, content, cancelText, confirmText, confirmListener, cancelListener, isHideCancel)
        fun setMessage(
            title: CharSequence?, content: CharSequence?, cancelText: CharSequence?, confirmText: CharSequence?,
            confirmListener: OnConfirmListener?, cancelListener: OnCancelListener?, isHideCancel: Boolean,
        ) = asConfirm(title, content, cancelText, confirmText, confirmListener, cancelListener, isHideCancel)
        fun setDialog(
            title: CharSequence?, content: CharSequence?, cancelText: CharSequence?, confirmText: CharSequence?,
            confirmListener: OnConfirmListener?, cancelListener: OnCancelListener?, isHideCancel: Boolean,
        ) = asConfirm(title, content, cancelText, confirmText, confirmListener, cancelListener, isHideCancel)
        fun setDialogData(
            title: CharSequence?, content: CharSequence?, cancelText: CharSequence?, confirmText: CharSequence?,
            confirmListener: OnConfirmListener?, cancelListener: OnCancelListener?, isHideCancel: Boolean,
        ) = asConfirm(title, content, cancelText, confirmText, confirmListener, cancelListener, isHideCancel)

        // Input: title, content, [text already in the field,] hint; the listener gets the text.
        fun asInputConfirm(title: CharSequence?, content: CharSequence?, listener: OnInputConfirmListener?) = builder.asInputConfirm(title, content, listener)
        fun input(title: CharSequence?, content: CharSequence?, listener: OnInputConfirmListener?) = asInputConfirm(title, content, listener)
        /**
         * The third text is the hint, not text put into the field. inputConfirm takes both, with
         * the field text first.
         */
        fun inputDialog(title: CharSequence?, content: CharSequence?, hint: CharSequence?, listener: OnInputConfirmListener?) =
            builder.asInputConfirm(title, content, hint, listener)
        /**
         * This has the same name as the custom-view setContent but builds an input popup; the
         * argument types choose which one runs.
         */
        fun setContent(title: CharSequence?, content: CharSequence?, hint: CharSequence?, listener: OnInputConfirmListener?) =
            inputDialog(title, content, hint, listener)
        fun inputConfirm(
            title: CharSequence?, content: CharSequence?, inputContent: CharSequence?, hint: CharSequence?, listener: OnInputConfirmListener?,
        ) = builder.asInputConfirm(title, content, inputContent, hint, listener)

        // Lists: the listener gets the tapped position and text.
        fun asBottomList(title: CharSequence?, data: Array<String>, listener: OnSelectListener?) = builder.asBottomList(title, data, listener)
        /**
         * bottomList, selectList, asList and the titled setItems all build the same bottom list.
         */
        fun bottomList(title: CharSequence?, data: Array<String>, listener: OnSelectListener?) = asBottomList(title, data, listener)
        fun selectList(title: CharSequence?, data: Array<String>, listener: OnSelectListener?) = asBottomList(title, data, listener)
        fun asList(title: CharSequence?, data: Array<String>, listener: OnSelectListener?) = asBottomList(title, data, listener)
        fun setItems(title: CharSequence?, data: Array<String>, listener: OnSelectListener?) = asBottomList(title, data, listener)
        /**
         * With icons and no title, this setItems builds an attach list rather than a bottom list;
         * iconIds may be null.
         */
        fun setItems(data: Array<String>, iconIds: IntArray?, listener: OnSelectListener?) = builder.asAttachList(data, iconIds, listener)

        /**
         * url is passed on as Any, and imageLoader decides how to load it.
         */
        fun asImageViewer(srcView: ImageView?, url: Any, imageLoader: XPopupImageLoader) = builder.asImageViewer(srcView, url, imageLoader)
    }
}
