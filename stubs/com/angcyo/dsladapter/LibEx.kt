// Stand-in for DslAdapter's view and list helpers (not served): visibility, size, background, density, list replace.
package com.angcyo.dsladapter

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View

/** Screen density: dp → px factor. */
val <T> T.dp: Float get() = Resources.getSystem().displayMetrics.density

fun View?.visible(value: Boolean = true) {
    this?.visibility = if (value) View.VISIBLE else View.GONE
}

fun View?.gone(value: Boolean = true) {
    this?.visibility = if (value) View.GONE else View.VISIBLE
}

fun View?.invisible(value: Boolean = true) {
    this?.visibility = if (value) View.INVISIBLE else View.VISIBLE
}

fun View.setWidth(width: Int) {
    layoutParams = layoutParams?.apply { this.width = width }
}

fun View.setHeight(height: Int) {
    layoutParams = layoutParams?.apply { this.height = height }
}

fun View.setWidthHeight(width: Int, height: Int) {
    layoutParams = layoutParams?.apply {
        this.width = width
        this.height = height
    }
}

fun View.setBgDrawable(drawable: Drawable?) {
    background = drawable
}

/** Puts [newElement] where [element] is; false when [element] is not in the list. */
fun <T> MutableList<T>.replace(element: T, newElement: T): Boolean {
    val index = indexOf(element)
    if (index < 0) return false
    set(index, newElement)
    return true
}
