// Stand-in for BackgroundLibrary (not served): builds GradientDrawables from shape, fill colour and corner radius.
package com.noober.background.drawable

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * Keeps only shape, fill colour and corner radius; the library's builder also takes strokes,
 * gradients and state colours.
 */
class DrawableCreator {
    enum class Shape(val value: Int) {
        Rectangle(GradientDrawable.RECTANGLE), Oval(GradientDrawable.OVAL)
    }

    class Builder {
        private var shape = Shape.Rectangle
        private var solidColor: Int? = null
        private var cornersRadius = 0f

        fun setShape(shape: Shape) = apply { this.shape = shape }

        fun setSolidColor(color: Int) = apply { solidColor = color }

        fun setCornersRadius(radius: Float) = apply { cornersRadius = radius }

        fun setCornersRadius(radius: Int) = setCornersRadius(radius.toFloat())

        fun build(): Drawable = GradientDrawable().apply {
            shape = this@Builder.shape.value
            solidColor?.let { setColor(it) }
            if (this@Builder.shape == Shape.Rectangle) cornerRadius = cornersRadius
        }
    }
}
