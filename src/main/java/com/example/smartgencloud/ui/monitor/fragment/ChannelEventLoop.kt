package com.example.smartgencloud.ui.monitor.fragment

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.drake.channel.ChannelKt
import com.drake.channel.ChannelScope
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.channelEventLoop(
    tags: Array<String> = arrayOf(),
    owner: LifecycleOwner,
    scope: ChannelScope,
    block: suspend CoroutineScope.(message: Any?) -> Unit
){
    // Each String event with a matching tag (or any tag when none given) is handed to block through a LiveData bound to owner
    for (busEvent in ChannelKt. bus
        .openSubscription()) {
        // Events whose payload is not a String are skipped entirely.
        if (busEvent. event is String) {
            // An empty tags array means no filtering, so every tag is accepted.
            if (tags. isEmpty() || tags. contains(busEvent. tag)) {
                // A fresh LiveData per event, so delivery follows owner's lifecycle: while owner
                // is inactive the value is held until it becomes active.
                val event = MutableLiveData<Any?>()
                event.observe(
                    owner,
                    ReceiveEventLiveObserver(scope, block)
                )
                // Setting the value after observe triggers the observer immediately when owner is
                // active.
                event. value = busEvent. event
            }
        }
    }
}
