// Stand-in for XPopup (not served): popup views shown in an android Dialog over the activity.
package com.lxj.xpopup.core

import android.app.Dialog
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.XPopupCallback
import com.lxj.xpopup.util.XPopupUtils

/** The options an [com.lxj.xpopup.XPopup.Builder] hands to the popup it shows. */
class PopupInfo {
    var atView: View? = null
    var popupPosition: PopupPosition? = null
    var hasShadowBg = true
    var offsetX = 0
    var offsetY = 0
    var isDarkTheme = false
    var isDestroyOnDismiss = false
    var isViewMode = false
    var maxHeight = 0
    var popupWidth = 0
    var borderRadius = -1f
    var moveUpToKeyboard = true
    var dismissOnTouchOutside = true
    var dismissOnBackPressed = true
    var enableDrag = true
    var autoDismiss = true
    var isCenterHorizontal = false
    var callback: XPopupCallback? = null
}

open class BasePopupView(context: Context) : FrameLayout(context) {
    internal enum class Place { CENTER, BOTTOM, ATTACH, FULL }

    var popupInfo = PopupInfo()
    private var implView: View? = null
    private var dialog: Dialog? = null
    private var created = false
    private var afterDismiss: Runnable? = null

    internal open val place: Place get() = if (popupInfo.atView != null) Place.ATTACH else Place.CENTER

    open fun getImplLayoutId(): Int = 0

    open fun getMaxHeight(): Int = popupInfo.maxHeight

    /** The view made from [getImplLayoutId] (or built by the popup itself). */
    fun getPopupImplView(): View = implView!!

    internal open fun createImplView(): View = LayoutInflater.from(context).inflate(getImplLayoutId(), this, false)

    protected open fun onCreate() {}

    protected open fun onShow() {}

    protected open fun onDismiss() {}

    val isShow: Boolean get() = dialog?.isShowing == true

    open fun show(): BasePopupView {
        if (isShow) return this
        if (!created) {
            val impl = createImplView()
            implView = impl
            if (impl.parent == null) addView(impl)
            created = true
            onCreate()
            popupInfo.callback?.onCreated(this)
        }
        popupInfo.callback?.beforeShow(this)
        val d = dialog ?: makeDialog().also { dialog = it }
        // No show or dismiss animation runs in this stub, unlike XPopup, which animates the popup
        // in and out; a dismissWith runnable therefore runs as soon as the Dialog closes.
        d.show()
        placeWindow(d)
        onShow()
        popupInfo.callback?.onShow(this)
        return this
    }

    open fun dismiss() {
        val d = dialog
        if (d != null && d.isShowing) d.dismiss() else afterDismiss?.let { afterDismiss = null; it.run() }
    }

    /** Dismisses, then runs [runnable] once the popup has gone. */
    fun dismissWith(runnable: Runnable?) {
        afterDismiss = runnable
        dismiss()
    }

    private fun makeDialog(): Dialog {
        // The popup always lives in a Dialog in this stub and isViewMode is never read, unlike
        // XPopup, where view mode shows the popup as a view over the activity without a Dialog.
        val d = Dialog(context)
        d.requestWindowFeature(Window.FEATURE_NO_TITLE)
        (parent as? ViewGroup)?.removeView(this)
        d.setContentView(this)
        d.setCanceledOnTouchOutside(popupInfo.dismissOnTouchOutside)
        d.setCancelable(popupInfo.dismissOnBackPressed)
        d.setOnDismissListener { handleDismiss() }
        return d
    }

    private fun handleDismiss() {
        if (popupInfo.isDestroyOnDismiss) {
            (parent as? ViewGroup)?.removeView(this)
            dialog = null
        }
        onDismiss()
        popupInfo.callback?.onDismiss(this)
        afterDismiss?.let { afterDismiss = null; it.run() }
    }

    private fun placeWindow(d: Dialog) {
        val window = d.window ?: return
        window.setBackgroundDrawable(ColorDrawable(0))
        if (popupInfo.hasShadowBg) window.setDimAmount(0.5f) else window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        val lp = window.attributes
        val screenW = XPopupUtils.getAppWidth(context)
        lp.width = when {
            popupInfo.popupWidth > 0 -> popupInfo.popupWidth
            place == Place.BOTTOM || place == Place.FULL -> WindowManager.LayoutParams.MATCH_PARENT
            else -> WindowManager.LayoutParams.WRAP_CONTENT
        }
        lp.height = if (place == Place.FULL) WindowManager.LayoutParams.MATCH_PARENT else WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = if (place == Place.BOTTOM) Gravity.BOTTOM else Gravity.CENTER
        val anchor = popupInfo.atView
        if (place == Place.ATTACH && anchor != null) {
            measure(MeasureSpec.makeMeasureSpec(screenW, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            val loc = IntArray(2)
            anchor.getLocationOnScreen(loc)
            val x = when {
                popupInfo.isCenterHorizontal -> loc[0] + (anchor.width - measuredWidth) / 2
                loc[0] + anchor.width / 2 > screenW / 2 -> loc[0] + anchor.width - measuredWidth
                else -> loc[0]
            }
            val above = popupInfo.popupPosition == PopupPosition.Top
            lp.gravity = Gravity.TOP or Gravity.START
            lp.x = (x + popupInfo.offsetX).coerceAtLeast(0)
            lp.y = (if (above) loc[1] - measuredHeight - popupInfo.offsetY else loc[1] + anchor.height + popupInfo.offsetY).coerceAtLeast(0)
        }
        window.attributes = lp
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val max = getMaxHeight()
        var hSpec = heightMeasureSpec
        if (max > 0) {
            val size = MeasureSpec.getSize(heightMeasureSpec)
            val limit = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) max else minOf(size, max)
            hSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthMeasureSpec, hSpec)
    }
}

open class CenterPopupView(context: Context) : BasePopupView(context)

open class BottomPopupView(context: Context) : BasePopupView(context) {
    /**
     * Only the window placement changes in this stub and enableDrag is never read, so the sheet
     * cannot be dragged down to close, unlike XPopup's bottom popup.
     */
    internal override val place: Place get() = Place.BOTTOM
}

open class AttachPopupView(context: Context) : BasePopupView(context) {
    internal override val place: Place get() = Place.ATTACH
}

/** An attached popup drawn as a speech bubble whose arrow points at the anchor. */
open class BubbleAttachPopupView(context: Context) : AttachPopupView(context) {
    private val bubble = BubbleDrawable()

    init {
        background = bubble
        applyArrowPadding()
    }

    fun setBubbleBgColor(color: Int): BubbleAttachPopupView = apply { bubble.paint.color = color; bubble.invalidateSelf() }

    fun setArrowWidth(width: Int): BubbleAttachPopupView = apply { bubble.arrowWidth = width; bubble.invalidateSelf() }

    fun setArrowHeight(height: Int): BubbleAttachPopupView = apply { bubble.arrowHeight = height; applyArrowPadding() }

    private fun applyArrowPadding() {
        setPadding(0, bubble.arrowHeight, 0, 0)
        bubble.invalidateSelf()
    }

    private class BubbleDrawable : Drawable() {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFFFFF.toInt() }
        var arrowWidth = 20
        var arrowHeight = 14
        private val path = Path()

        override fun draw(canvas: Canvas) {
            val b = bounds
            val radius = 8f * 2
            path.reset()
            path.addRoundRect(RectF(b.left.toFloat(), (b.top + arrowHeight).toFloat(), b.right.toFloat(), b.bottom.toFloat()), radius, radius, Path.Direction.CW)
            val cx = b.exactCenterX()
            // The arrow always sits at the top centre pointing up, even when the popup opens above
            // its anchor, unlike XPopup's bubble, whose arrow points at the anchor from the side
            // facing it.
            path.moveTo(cx - arrowWidth / 2f, (b.top + arrowHeight).toFloat())
            path.lineTo(cx, b.top.toFloat())
            path.lineTo(cx + arrowWidth / 2f, (b.top + arrowHeight).toFloat())
            path.close()
            canvas.drawPath(path, paint)
        }

        override fun setAlpha(alpha: Int) { paint.alpha = alpha }

        override fun setColorFilter(colorFilter: ColorFilter?) { paint.colorFilter = colorFilter }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
