/*
 * Reads each event from the shared bus subscription and keeps only those whose payload is a Map
 * and whose tag passes the filter. Each kept event is handed to block, launched in the given
 * channel scope, once the owner's lifecycle lets a LiveData observer fire.
 */
package com.example.smartgencloud.ui.remotely

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.drake.channel.ChannelKt
import com.drake.channel.ChannelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MapEventCollector(
    private val tags: Array<out String>,
    private val owner: LifecycleOwner,
    private val scope: ChannelScope,
    private val block: suspend CoroutineScope.(Any?) -> Unit
) {
    suspend operator fun invoke() {
        for (bus in ChannelKt.bus.openSubscription()) {
            val any = bus.event
            val string = bus.tag
            if (any is Map<*, *>) {
                // An empty tags array accepts events with any tag.
                if (tags.isEmpty() || string in tags) {
                    // Deliver the event through a LiveData bound to the owner's lifecycle
                    MutableLiveData<Any>().apply {
                        // Each event gets its own LiveData and observer; a value set before the
                        // owner is active is held and dispatched when it becomes active.
                        observe(owner) {
                            scope.launch {
                                block(it)
                            }
                        }
                    }.value = any
                }
            }
        }
    }
}
