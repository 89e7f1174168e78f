/*
 * Starts coroutines from plain code, a Fragment or any LifecycleOwner, and runs blocks on the main
 * thread. Each launcher builds a new AndroidScope with the given dispatcher, main by default,
 * calls launch with the block and returns what launch returns.
 */
package com.helper.ext

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * 在主线程执行[block]，当前已在主线程时直接执行
 */
fun runOnMain(block: () -> Unit) {
    // Comparing loopers tells whether the caller is already on the main thread; otherwise the
    // block is posted and runs after this function returns.
    if (Looper.myLooper() == Looper.getMainLooper()) block()
    else Handler(Looper.getMainLooper()).post { block() }
}

/**
 * 在非协程中启动协程
 * [dispatcher]初始协程并执行，默认 [Dispatchers.Main]
 * [block] 协程体
 */
fun launchAndroidScope(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
): AndroidScope {
    // No owner or event is passed here, only the dispatcher by name.
    return AndroidScope(dispatcher = dispatcher).launch(block)
}

/**
 * 在[Fragment]中启动协程
 * [lifeEvent] 默认[Lifecycle.Event.ON_STOP]，也可指定其他[Lifecycle.Event]
 * [dispatcher]初始协程并执行，默认 [Dispatchers.Main]
 * [block] 协程体
 */
fun Fragment.launchOnFragment(
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_STOP,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
): AndroidScope {
    // The Fragment itself is passed as owner, defaulting to ON_STOP rather than ON_DESTROY.
    return AndroidScope(this, lifeEvent, dispatcher).launch(block)
}

/**
 * 获取LifecycleOwner启动协程
 * [lifeEvent] 默认[Lifecycle.Event.ON_DESTROY]，也可指定其他[Lifecycle.Event]
 * [dispatcher]初始协程并执行，默认 [Dispatchers.Main]
 * [block] 协程体
 */
fun LifecycleOwner.launchOnLifecycleOwner(
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
): AndroidScope {
    return AndroidScope(this, lifeEvent, dispatcher).launch(block)
}
