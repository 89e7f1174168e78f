/*
 * Counts down on a text view by posting itself as a Runnable. start saves the text, disables the
 * view and posts run. Each run shows the remaining seconds and posts itself again a second later,
 * and stop restores the saved text and enables the view.
 */
package com.example.smartgencloud.ui.widget.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The "get code" button: start() disables it and counts down one second at a time from
 * [totalSecond], then puts the original text back and enables it again.
 */
class CountdownView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr), Runnable {

    var totalSecond = 60
    private var currentSecond = 0
    private var recordText: CharSequence? = null

    fun start() {
        recordText = text
        isEnabled = false
        currentSecond = totalSecond
        post(this)
    }

    fun stop() {
        currentSecond = 0
        removeCallbacks(this)
        text = recordText
        isEnabled = true
    }

    /**
     * With totalSecond 3, the first run shows "3 s" at once, then "2 s" and "1 s" a second apart,
     * and the run a second after that finds zero and calls stop.
     */
    override fun run() {
        if (currentSecond == 0) {
            stop()
        } else {
            text = "$currentSecond s"
            currentSecond--
            postDelayed(this, 1000)
        }
    }

    override fun onDetachedFromWindow() {
        // Without this, the posted run would keep firing after the view has left the window.
        removeCallbacks(this)
        super.onDetachedFromWindow()
    }
}
