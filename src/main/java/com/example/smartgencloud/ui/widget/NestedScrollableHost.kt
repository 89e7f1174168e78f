/*
 * Wraps a single scrollable child placed inside a ViewPager2 and decides, gesture by gesture,
 * whether the pager or the child gets the touch. Every intercepted event goes through
 * handleTouchEvent, which finds the nearest ViewPager2 ancestor, reads its orientation and toggles
 * the parent's right to intercept. The touch-down position is stored in downX and downY and
 * compared against later move events, so down must arrive before move. Only the first child is
 * checked for scrollability.
 */
package com.example.smartgencloud.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

// ViewPager2 嵌套解决用的NestedScrollableHost
class NestedScrollableHost @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var touchSlop = 0
    private var downX = 0f
    private var downY = 0f

    init {
        // Distance a finger must travel before a move counts as a drag, scaled for screen density.
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private val child: View?
        get() = if (childCount > 0) getChildAt(0) else null

    /**
     * Walks up the view tree and returns the first ViewPager2 ancestor, or null if none exists.
     */
    private fun getParentViewPager(): ViewPager2? {
        var parentView = parent

        while (parentView != null && parentView !is ViewPager2) {
            parentView = parentView.parent
        }

        return parentView
    }

    fun canScrollInDirection(orientationParam: Int, direction: Float): Boolean {
        // The sign is flipped because a finger moving right or down scrolls content toward its
        // start. For example, a delta of 30 gives multiplier -1, so the child is asked whether it
        // can scroll left or up.
        val multiplier = -direction.sign
        return when (orientationParam) {
            ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(multiplier.toInt()) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> child?.canScrollVertically(multiplier.toInt()) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    fun handleTouchEvent(event: MotionEvent) {
        // With no pager ancestor there is nothing to arbitrate.
        val parentVP = getParentViewPager() ?: return
        val orientationParam = parentVP.orientation

        // If the child cannot scroll either way, or no child exists, the pager keeps its normal
        // interception.
        if (!canScrollInDirection(orientationParam,-1f) && !canScrollInDirection(orientationParam,1f)) {
            return
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                // Claims the gesture at once so the pager cannot intercept before the direction is
                // known.
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                // Halving the delta along the pager's axis favours the cross axis. For a
                // horizontal pager with dx 40 and dy 25, scaledDx is 20 and scaledDy is 25, so the
                // move counts as vertical.
                val scaledDx = (event.x - downX).absoluteValue * if (orientationParam == ViewPager2.ORIENTATION_HORIZONTAL) 0.5f else 1f
                val scaledDy = (event.y - downY).absoluteValue * if (orientationParam == ViewPager2.ORIENTATION_VERTICAL) 0.5f else 1f

                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    // True when the dominant movement runs across the pager's axis; the pager may
                    // then intercept.
                    if (orientationParam == ViewPager2.ORIENTATION_HORIZONTAL == (scaledDy > scaledDx)) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // Along the pager's axis, the child keeps the gesture only while it can
                        // still scroll that way; at its edge the pager takes over.
                        if (canScrollInDirection(orientationParam,if (orientationParam == ViewPager2.ORIENTATION_HORIZONTAL) (event.x - downX)  else (event.y - downY))) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only observes the event; the interception result is left to FrameLayout.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleTouchEvent(e)

        return super.onInterceptTouchEvent(e)
    }
}
