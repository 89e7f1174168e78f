// Stand-in for drake Channel (not served): an in-process event bus; events carry a tag, receivers live as long as their owner.
package com.drake.channel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

/** One event on the bus: its payload and its tag. */
class ChannelEvent(val event: Any?, val tag: String)

/** Hands each event sent to every open subscription. */
class EventBus {
    private val subscribers = CopyOnWriteArrayList<Channel<ChannelEvent>>()

    fun send(event: ChannelEvent) {
        subscribers.forEach { it.trySend(event) }
    }

    fun openSubscription(): ReceiveChannel<ChannelEvent> {
        val channel = Channel<ChannelEvent>(Channel.UNLIMITED)
        channel.invokeOnClose { subscribers.remove(channel) }
        subscribers.add(channel)
        return channel
    }
}

/** The bus that every sender and receiver shares. */
object ChannelKt {
    val bus = EventBus()
}

/** Payload of an event that is only a tag. */
private object TagOnly

fun sendEvent(event: Any, tag: String = "") = ChannelKt.bus.send(ChannelEvent(event, tag))

fun sendTag(tag: String) = ChannelKt.bus.send(ChannelEvent(TagOnly, tag))

/** Runs [block] for each event of type [T] with one of [tags] (any tag when none), until the owner is destroyed. */
inline fun <reified T> LifecycleOwner.receiveEvent(
    vararg tags: String,
    noinline block: suspend CoroutineScope.(event: T) -> Unit,
): Job {
    val scope = ChannelScope(this, Lifecycle.Event.ON_DESTROY)
    return scope.launch {
        for (bus in ChannelKt.bus.openSubscription()) {
            val event = bus.event
            if (event is T && (tags.isEmpty() || bus.tag in tags)) launch { block(event) }
        }
    }
}

/** Like [receiveEvent], but [block] runs only while the owner is at least started; the last event waits till then. */
inline fun <reified T> LifecycleOwner.receiveEventLive(
    vararg tags: String,
    noinline block: suspend CoroutineScope.(event: T) -> Unit,
): Job {
    val owner = this
    val scope = ChannelScope(this, Lifecycle.Event.ON_DESTROY)
    val live = MutableLiveData<T>()
    live.observe(owner) { scope.launch { block(it) } }
    return scope.launch {
        for (bus in ChannelKt.bus.openSubscription()) {
            val event = bus.event
            if (event is T && (tags.isEmpty() || bus.tag in tags)) live.value = event
        }
    }
}

/** Runs [block] for each tag sent with [sendTag] that is one of [tags] (any when none). */
fun LifecycleOwner.receiveTag(
    vararg tags: String,
    block: suspend CoroutineScope.(tag: String) -> Unit,
): Job {
    val scope = ChannelScope(this, Lifecycle.Event.ON_DESTROY)
    return scope.launch {
        for (bus in ChannelKt.bus.openSubscription()) {
            if (bus.event === TagOnly && (tags.isEmpty() || bus.tag in tags)) launch { block(bus.tag) }
        }
    }
}
