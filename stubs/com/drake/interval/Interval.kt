// Stand-in for drake Interval (not served): a main-thread ticker counting up from 0, bound to a lifecycle.
package com.drake.interval

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.TimeUnit

/** Ticks every [period] [unit], the first time after [initialDelay] [unit]; each tick hands its count (0, 1, 2…). */
open class Interval(
    private val period: Long,
    private val unit: TimeUnit,
    private val initialDelay: Long = 0,
) {
    private val handler = Handler(Looper.getMainLooper())
    private val subscribers = ArrayList<Interval.(Long) -> Unit>()
    private val finishers = ArrayList<Interval.(Long) -> Unit>()

    /** The count of the next tick. */
    var count = 0L
        private set

    /** "idle", "running", "paused" or "stopped". */
    var state = "idle"
        private set
    private var nextTickAt = 0L
    private var remaining = 0L

    private val tick = object : Runnable {
        override fun run() {
            subscribers.forEach { it(count) }
            count++
            if (state == "running") schedule(unit.toMillis(period))
        }
    }

    private fun schedule(delayMs: Long) {
        nextTickAt = SystemClock.uptimeMillis() + delayMs
        handler.postDelayed(tick, delayMs)
    }

    fun subscribe(block: Interval.(Long) -> Unit): Interval {
        subscribers.add(block)
        return this
    }

    fun finish(block: Interval.(Long) -> Unit): Interval {
        finishers.add(block)
        return this
    }

    /** Starts counting from 0 (again, if it ran before). */
    fun start(): Interval {
        handler.removeCallbacks(tick)
        count = 0
        state = "running"
        schedule(unit.toMillis(initialDelay))
        return this
    }

    fun pause() {
        if (state != "running") return
        handler.removeCallbacks(tick)
        remaining = (nextTickAt - SystemClock.uptimeMillis()).coerceAtLeast(0)
        state = "paused"
    }

    fun resume() {
        if (state != "paused") return
        state = "running"
        schedule(remaining)
    }

    /** Stops for good and calls the finish callbacks. */
    fun stop() {
        if (state == "stopped" || state == "idle") return
        handler.removeCallbacks(tick)
        state = "stopped"
        finishers.forEach { it(count) }
    }

    /** Stops without the finish callbacks. */
    fun cancel() {
        handler.removeCallbacks(tick)
        state = "stopped"
    }

    /** Cancels when [lifecycleOwner] reaches [lifeEvent]. */
    fun life(lifecycleOwner: LifecycleOwner, lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY): Interval {
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == lifeEvent) cancel()
        })
        return this
    }

    /** Pauses while [lifecycleOwner] is paused and resumes with it. */
    fun onlyResumed(lifecycleOwner: LifecycleOwner): Interval {
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> pause()
                Lifecycle.Event.ON_RESUME -> resume()
                else -> Unit
            }
        })
        return this
    }
}
