/*
 * A horizontal row built in code from two TextViews. The left one takes all spare width and the
 * right one wraps its text at the end. Both texts can come from the bar_leftText and bar_rightText
 * XML attributes and can be changed later through setters that return the bar, so calls can be
 * chained.
 */
package com.example.smartgencloud.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.example.smartgencloud.R

/** A settings row: a label on the left and its value on the right. */
class SettingBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val leftView = TextView(context)
    private val rightView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // 48 and 16 are dp converted to pixels. On a density-2 screen the row is at least 96 px
        // tall, with 32 px of padding on each side.
        minimumHeight = (48 * resources.displayMetrics.density).toInt()
        val pad = (16 * resources.displayMetrics.density).toInt()
        setPadding(pad, 0, pad, 0)
        // Width 0 with weight 1 makes the left label fill whatever the right value leaves.
        addView(leftView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        rightView.gravity = Gravity.END
        addView(rightView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        val array = context.obtainStyledAttributes(attrs, R.styleable.SettingBar)
        array.getString(R.styleable.SettingBar_bar_leftText)?.let { leftView.text = it }
        array.getString(R.styleable.SettingBar_bar_rightText)?.let { rightView.text = it }
        // Recycling hands the typed array back, so it must not be read after this.
        array.recycle()
    }

    fun setLeftText(text: CharSequence?): SettingBar = apply { leftView.text = text }

    fun getLeftText(): CharSequence = leftView.text

    fun setRightText(text: CharSequence?): SettingBar = apply { rightView.text = text }

    fun getRightText(): CharSequence = rightView.text

    /** The value shown on the right, e.g. the chosen cloud server. */
    fun setContent(text: String?): SettingBar = setRightText(text)

    fun setLeftTextColor(color: Int): SettingBar = apply { leftView.setTextColor(color) }
}
