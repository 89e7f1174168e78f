// Stand-in for BRV's DefaultDecoration (not served): dividers of a given size, colour and margins between list rows.
package com.drake.brv

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation

class DefaultDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    private var size = 1
    private var drawable: Drawable? = null
    private var marginStart = 0
    private var marginEnd = 0

    /** Also draw a line before the first row. */
    var startVisible = false

    /** Also draw a line after the last row. */
    var endVisible = false

    /** HORIZONTAL: lines between rows; VERTICAL: between columns; GRID: both. */
    var orientation = DividerOrientation.HORIZONTAL

    private fun px(value: Int, dp: Boolean) =
        if (dp) (value * context.resources.displayMetrics.density + 0.5f).toInt() else value

    fun setDivider(width: Int = 1, dp: Boolean = false) {
        size = px(width, dp)
    }

    /** A width already in px as a Float (rounded; at least 1 px when positive). */
    fun setDivider(width: Float) {
        size = if (width > 0f && width < 1f) 1 else (width + 0.5f).toInt()
    }

    fun setColor(color: Int) {
        drawable = ColorDrawable(color)
    }

    fun setColor(color: String) {
        drawable = ColorDrawable(Color.parseColor(color))
    }

    fun setColorRes(color: Int) {
        setColor(ContextCompat.getColor(context, color))
    }

    fun setDrawable(drawable: Drawable) {
        this.drawable = drawable
        if (drawable.intrinsicHeight > 0) size = drawable.intrinsicHeight
    }

    fun setMargin(start: Int = 0, end: Int = 0, dp: Boolean = false) {
        marginStart = px(start, dp)
        marginEnd = px(end, dp)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        if (position < 0) return
        val last = position == count - 1
        if (orientation != DividerOrientation.VERTICAL) {
            if (position == 0 && startVisible) outRect.top = size
            if (!last || endVisible) outRect.bottom = size
        }
        // Each row gets a line on its right, including the last column, and no grid span count is
        // read. BRV's own class works out grid columns from the layout manager and leaves the
        // outer edges bare unless asked to draw them.
        if (orientation != DividerOrientation.HORIZONTAL) {
            if (position == 0 && startVisible) outRect.left = size
            outRect.right = size
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = drawable ?: return
        val count = parent.adapter?.itemCount ?: 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position < 0) continue
            if (orientation != DividerOrientation.VERTICAL) {
                val left = parent.paddingLeft + marginStart
                val right = parent.width - parent.paddingRight - marginEnd
                if (position == 0 && startVisible) {
                    divider.setBounds(left, child.top - size, right, child.top)
                    divider.draw(canvas)
                }
                if (position != count - 1 || endVisible) {
                    divider.setBounds(left, child.bottom, right, child.bottom + size)
                    divider.draw(canvas)
                }
            }
            if (orientation != DividerOrientation.HORIZONTAL) {
                divider.setBounds(child.right, child.top + marginStart, child.right + size, child.bottom - marginEnd)
                divider.draw(canvas)
            }
        }
    }

    @JvmName("showAtStart") fun setStartVisible(visible: Boolean) { startVisible = visible }
    @JvmName("showAtEnd") fun setEndVisible(visible: Boolean) { endVisible = visible }
}
