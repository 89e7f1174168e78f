/*
 * A frame that scales and moves its first child. A ScaleGestureDetector multiplies the shared
 * scale by each pinch step, and single-finger moves shift the child while it is zoomed. The frame
 * takes touches from its children whenever two fingers are down or a zoomed drag moves.
 */
package com.example.smartgencloud.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout

/** A frame whose content can be pinch-zoomed (1x to 3x) and, when zoomed, dragged. */
class ZoomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var scale = 1f
    private var lastX = 0f
    private var lastY = 0f
    private val detector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(d: ScaleGestureDetector): Boolean {
            // Example: at 2.5 a pinch step of 1.5 gives 3.75, clamped to 3; at 1 a step of 0.8
            // stays at 1.
            scale = (scale * d.scaleFactor).coerceIn(1f, 3f)
            // Back at 1 the offset is reset, so the child returns to where it started.
            content()?.apply { scaleX = scale; scaleY = scale; if (scale == 1f) { translationX = 0f; translationY = 0f } }
            return true
        }
    })

    private fun content() = if (childCount > 0) getChildAt(0) else null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        ev.pointerCount > 1 || (scale > 1f && ev.actionMasked == MotionEvent.ACTION_MOVE) || super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        detector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> { lastX = event.x; lastY = event.y }
            // Each move adds the distance since the last event, then stores the current position
            // as the new starting point.
            MotionEvent.ACTION_MOVE -> if (scale > 1f && event.pointerCount == 1) {
                content()?.apply { translationX += event.x - lastX; translationY += event.y - lastY }
                lastX = event.x; lastY = event.y
            }
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true
    }
}
