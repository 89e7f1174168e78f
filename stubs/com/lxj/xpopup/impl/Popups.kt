// Stand-in for XPopup (not served): the ready-made confirm, input, list and image popups, built in code.
package com.lxj.xpopup.impl

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lxj.xpopup.interfaces.OnInputConfirmListener
import com.lxj.xpopup.interfaces.OnSelectListener
import com.lxj.xpopup.interfaces.XPopupImageLoader
import com.lxj.xpopup.util.XPopupUtils

/** Shared look of the built-in popups: the app's ids by name, light or dark colours. */
abstract class BuiltInPopupView(context: Context) : BasePopupView(context) {
    protected fun dp(v: Float) = XPopupUtils.dp2px(context, v)

    /** The app's resource id of this name (the ids that XPopup's own layouts carry), or a fresh one. */
    protected fun idOf(name: String): Int =
        context.resources.getIdentifier(name, "id", context.packageName).takeIf { it != 0 } ?: View.generateViewId()

    protected val textColor get() = if (popupInfo.isDarkTheme) Color.WHITE else Color.parseColor("#333333")

    protected fun text(idName: String, value: CharSequence?, sizeSp: Float): TextView = TextView(context).apply {
        id = idOf(idName)
        text = value
        textSize = sizeSp
        setTextColor(textColor)
        gravity = Gravity.CENTER
        visibility = if (TextUtils.isEmpty(value)) View.GONE else View.VISIBLE
    }

    protected fun panel(): LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        val radius = if (popupInfo.borderRadius >= 0) popupInfo.borderRadius else dp(12f).toFloat()
        background = GradientDrawable().apply {
            setColor(if (popupInfo.isDarkTheme) Color.parseColor("#333333") else Color.WHITE)
            cornerRadius = radius
        }
        setPadding(dp(16f), dp(16f), dp(16f), dp(8f))
    }
}

/** Title, content, optional input and the cancel/confirm pair. */
open class ConfirmPopupView(
    context: Context,
    private val title: CharSequence?,
    private val content: CharSequence?,
    private val cancelText: CharSequence?,
    private val confirmText: CharSequence?,
    private val confirmListener: OnConfirmListener?,
    private val cancelListener: OnCancelListener?,
    private val isHideCancel: Boolean,
) : BuiltInPopupView(context) {
    override fun createImplView(): View = panel().apply {
        layoutParams = FrameLayout.LayoutParams((XPopupUtils.getAppWidth(context) * 0.8f).toInt(), FrameLayout.LayoutParams.WRAP_CONTENT)
        addView(text("tv_title", title, 17f).apply { typeface = Typeface.DEFAULT_BOLD })
        addView(text("tv_content", content, 15f).apply { setPadding(0, dp(12f), 0, dp(12f)) })
        addInput(this)
        val buttons = LinearLayout(context)
        // An empty button text falls back to fixed English words here, where XPopup's own layouts
        // show its translated string resources.
        val cancel = text("tv_cancel", cancelText.orDefault("Cancel"), 16f).apply {
            if (isHideCancel) visibility = View.GONE
            setOnClickListener { cancelListener?.onCancel(); dismiss() }
        }
        val confirm = text("tv_confirm", confirmText.orDefault("OK"), 16f).apply {
            setTextColor(Color.parseColor("#1677FF"))
            setOnClickListener { onConfirmClick(); if (popupInfo.autoDismiss) dismiss() }
        }
        for (b in listOf(cancel, confirm)) {
            b.setPadding(0, dp(12f), 0, dp(12f))
            buttons.addView(b, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        addView(buttons)
    }

    protected open fun addInput(panel: LinearLayout) {}

    protected open fun onConfirmClick() {
        confirmListener?.onConfirm()
    }

    private fun CharSequence?.orDefault(text: String): CharSequence = if (TextUtils.isEmpty(this)) text else this!!
}

/** A confirm popup with a text field; confirm hands back what was typed. */
class InputConfirmPopupView(
    context: Context,
    title: CharSequence?,
    content: CharSequence?,
    private val inputContent: CharSequence?,
    private val hint: CharSequence?,
    private val inputListener: OnInputConfirmListener?,
    cancelListener: OnCancelListener?,
) : ConfirmPopupView(context, title, content, null, null, null, cancelListener, false) {
    private lateinit var input: EditText

    override fun addInput(panel: LinearLayout) {
        input = EditText(context).apply {
            id = idOf("et_input")
            setText(inputContent)
            setHint(hint)
            setTextColor(textColor)
            setSelection(text.length)
        }
        panel.addView(input)
    }

    override fun onConfirmClick() {
        inputListener?.onConfirm(input.text.toString())
    }
}

/** A titled list of strings; tapping a row hands back its position and text. */
class ListPopupView(
    context: Context,
    private val title: CharSequence?,
    private val data: Array<String>,
    private val iconIds: IntArray?,
    private val listener: OnSelectListener?,
    bottom: Boolean,
) : BuiltInPopupView(context) {
    private val placeBottom = bottom

    internal override val place: Place
        get() = when {
            placeBottom -> Place.BOTTOM
            popupInfo.atView != null -> Place.ATTACH
            else -> Place.CENTER
        }

    override fun createImplView(): View {
        val box = panel()
        val width = if (placeBottom) FrameLayout.LayoutParams.MATCH_PARENT
            else if (popupInfo.atView != null) FrameLayout.LayoutParams.WRAP_CONTENT
            else (XPopupUtils.getAppWidth(context) * 0.8f).toInt()
        box.layoutParams = FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT)
        box.addView(text("tv_title", title, 17f).apply { typeface = Typeface.DEFAULT_BOLD; setPadding(0, 0, 0, dp(8f)) })
        val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        data.forEachIndexed { position, item ->
            rows.addView(text("tv_text", item, 16f).apply {
                visibility = View.VISIBLE
                iconIds?.getOrNull(position)?.let { setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0) }
                setPadding(dp(16f), dp(12f), dp(16f), dp(12f))
                setOnClickListener {
                    listener?.onSelect(position, item)
                    if (popupInfo.autoDismiss) dismiss()
                }
            })
        }
        box.addView(ScrollView(context).apply { addView(rows) })
        return box
    }
}

/** The picture of an image view shown large on black; a tap closes it. */
class ImageViewerPopupView(
    context: Context,
    private val srcView: ImageView?,
    private val src: Any,
    private val loader: XPopupImageLoader,
) : BasePopupView(context) {
    internal override val place: Place get() = Place.FULL

    override fun createImplView(): View = FrameLayout(context).apply {
        setBackgroundColor(Color.BLACK)
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        val image = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageDrawable(srcView?.drawable)
            setOnClickListener { dismiss() }
        }
        addView(image, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        // This viewer shows one picture and always asks the loader for position 0; XPopup's viewer
        // also pages through several images, closes by dragging and opens with a transition from
        // srcView.
        loader.loadImage(0, src, image)
    }
}
