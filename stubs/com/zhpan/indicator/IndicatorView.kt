// Stand-in for zhpan's IndicatorView (not served): a row of dots for a ViewPager2's pages, the current page drawn as a wider slider.
package com.zhpan.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.viewpager2.widget.ViewPager2

class IndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var normalWidth = 10f
    private var checkedWidth = 10f
    private var sliderHeight = 10f
    var slideMode = 0
        private set
    var indicatorStyle = 0
        private set
    var pageCount = 0
        private set
    var currentPosition = 0
        private set

    /** Widths in px (the callers pass whole or fractional pixels). */
    fun setSliderWidth(normalWidth: Number, checkedWidth: Number) {
        this.normalWidth = normalWidth.toFloat()
        this.checkedWidth = checkedWidth.toFloat()
    }

    fun setSliderHeight(height: Float) {
        sliderHeight = height
    }

    fun setSlideMode(mode: Int) {
        slideMode = mode
    }

    fun setIndicatorStyle(style: Int) {
        indicatorStyle = style
    }

    /** Follows the pager: as many marks as it has pages, the current one wider. */
    fun setupWithViewPager(pager: ViewPager2) {
        pageCount = pager.adapter?.itemCount ?: 0
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentPosition = position
                pageCount = pager.adapter?.itemCount ?: 0
                invalidate()
            }
        })
        invalidate()
    }

    /**
     * Style, slide mode and scroll offset are ignored: unlike the library's animated indicator,
     * each page is drawn as a fixed rounded bar in one of two fixed colours, with a gap of half
     * the normal width.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var left = 0f
        for (i in 0 until pageCount) {
            val width = if (i == currentPosition) checkedWidth else normalWidth
            paint.color = if (i == currentPosition) Color.parseColor("#2F86F6") else Color.parseColor("#C9CDD4")
            canvas.drawRoundRect(RectF(left, 0f, left + width, sliderHeight), sliderHeight / 2, sliderHeight / 2, paint)
            left += width + normalWidth / 2
        }
    }
}
