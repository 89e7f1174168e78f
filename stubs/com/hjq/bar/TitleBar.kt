// Stand-in for hjq TitleBar (not served): a bar with a left (back) text/icon, a centred title and a right
// text/icon; taps go to the OnTitleBarListener.
package com.hjq.bar

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * TitleBar's own XML attributes, such as the title or the left icon, are not read in this stub, so
 * a bar laid out in XML starts empty until code sets its texts, unlike hjq TitleBar.
 */
open class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val density = context.resources.displayMetrics.density
    private val pad = (12 * density).toInt()

    val leftView: TextView = part(Gravity.START or Gravity.CENTER_VERTICAL)
    val titleView: TextView = part(Gravity.CENTER).apply { setTypeface(typeface, Typeface.BOLD); textSize = 17f }
    val rightView: TextView = part(Gravity.END or Gravity.CENTER_VERTICAL)
    private var listener: OnTitleBarListener? = null

    init {
        minimumHeight = (48 * density).toInt()
        leftView.setOnClickListener { listener?.onLeftClick(this) }
        titleView.setOnClickListener { listener?.onTitleClick(this) }
        rightView.setOnClickListener { listener?.onRightClick(this) }
    }

    private fun part(gravity: Int) = TextView(context).also {
        it.gravity = Gravity.CENTER
        it.setPadding(pad, 0, pad, 0)
        it.compoundDrawablePadding = pad / 2
        addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity))
    }

    fun setOnTitleBarListener(listener: OnTitleBarListener?): TitleBar = apply { this.listener = listener }

    fun setTitle(title: CharSequence?): TitleBar = apply { titleView.text = title }
    fun setTitle(id: Int): TitleBar = setTitle(resources.getString(id))
    fun getTitle(): CharSequence = titleView.text

    fun setLeftTitle(text: CharSequence?): TitleBar = apply { leftView.text = text }
    fun setRightTitle(text: CharSequence?): TitleBar = apply { rightView.text = text }

    /** The left icon, 0 for none. */
    fun setLeftIcon(id: Int): TitleBar = apply { leftView.setCompoundDrawablesRelativeWithIntrinsicBounds(id, 0, 0, 0) }

    /** The right icon, 0 for none. */
    fun setRightIcon(id: Int): TitleBar = apply { rightView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, id, 0) }
}
