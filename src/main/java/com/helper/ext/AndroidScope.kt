/*
 * Launches coroutines on one dispatcher under one SupervisorJob and ties that job to a lifecycle.
 * An observer added at construction cancels the scope at the chosen event and then removes itself.
 */
package com.helper.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine scope on [dispatcher] that is cancelled when [lifecycleOwner] reaches [lifeEvent] (never, without an
 * owner: the caller cancels it).
 */
open class AndroidScope(
    lifecycleOwner: LifecycleOwner? = null,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    val dispatcher: CoroutineDispatcher = Dispatchers.Main,
) : CoroutineScope {
    /**
     * The supervisor job keeps one failed child from cancelling its siblings, while cancelling the
     * scope cancels all of them.
     */
    override val coroutineContext: CoroutineContext = dispatcher + SupervisorJob()

    init {
        lifecycleOwner?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == lifeEvent) {
                    // Removing the observer means the lifecycle no longer holds it, or this scope,
                    // after the event.
                    source.lifecycle.removeObserver(this)
                    // Coroutines launched in the scope after this are cancelled at once.
                    cancel()
                }
            }
        })
    }

    /** Runs [block] in this scope. */
    fun launch(block: suspend CoroutineScope.() -> Unit): AndroidScope = apply {
        (this as CoroutineScope).launch(block = block)
    }
}
