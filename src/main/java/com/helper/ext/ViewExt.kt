package com.helper.ext

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

/**
 * All null-receiver helpers here do nothing on null, and the is* checks return false for null.
 */
fun View?.show() {
    this?.visibility = View.VISIBLE
}

fun View?.setVisibleOrGone(visible: Boolean) {
    if (visible) this.show()
    else this.gone()
}

fun View?.setVisibleOrInvisible(visible: Boolean) {
    if (visible) this.show()
    else this.invisible()
}

fun showAll(vararg views: View?) {
    views.forEach { it?.show() }
}

fun View?.gone() {
    this?.visibility = View.GONE
}

fun goneAll(vararg views: View?) {
    views.forEach { it?.gone() }
}

fun View?.invisible() {
    this?.visibility = View.INVISIBLE
}

fun View?.isGone(): Boolean = this != null && this.visibility == View.GONE

fun View?.isInvisible(): Boolean = this != null && this.visibility == View.INVISIBLE

fun View?.isVisible(): Boolean = this != null && this.visibility == View.VISIBLE

/**
 * Returns at once if already VISIBLE with no animation running, so a repeat call after the fade does
 * not restart it, while a call during a fade-out still brings the view back. Input is
 * enabled again only when the 200 ms fade finishes.
 */
fun View.fadeIn() {
    if (this.isVisible() && this.animation?.hasEnded() != false) return
    AlphaAnimation(0.0f, 1.0f).apply {
        duration = 200L
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                this@fadeIn.isEnabled = true
            }
        })
        startAnimation(this)
    }
    // Set after starting the animation; the alpha begins at 0, so the view does not flash at full
    // opacity first.
    this.visibility = View.VISIBLE
}

/**
 * Disables input at once so the fading view takes no taps, and leaves it INVISIBLE, not GONE, so
 * layout space is kept; fadeIn re-enables it when its animation ends.
 */
fun View.fadeOut() {
    if (!this.isVisible()) return
    this.isEnabled = false
    AlphaAnimation(1.0f, 0.0f).apply {
        duration = 200L
        setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                val current = this@fadeOut.animation
                if (current == null || current === animation) this@fadeOut.visibility = View.INVISIBLE
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        startAnimation(this)
    }
}

/** The call forms `show(view)`, `gone(view)`, `invisible(view)` (InputViewItem). */
@JvmName("showView") fun show(view: View?) = view.show()

@JvmName("goneView") fun gone(view: View?) = view.gone()

@JvmName("invisibleView") fun invisible(view: View?) = view.invisible()
