package com.helper.ext

import kotlinx.coroutines.CoroutineScope

/**
 * 尝试写成 DSL
 */
class HttpRequestDsl {

    /**
     * 该函数表示 httpRequest代码最后接收到请求错误的回调
     */
    var onError: ((Throwable) -> Unit)? = null

    /** The loading type: 0 shows no loading, 1 the loading dialog, 2 the status layout's loading (BaseUi). */
    var loadingType = 0
    /** Whether the request is a refresh (passed on as LoadStatus.isRefresh). */
    var isRefreshRequest = false
    /** The callers' spellings of the setters: `onRequest { }` and the Java-style ones. */
    fun onRequest(block: suspend CoroutineScope.() -> Unit) { onRequest = block }
    @JvmName("setOnRequestBlock") fun setOnRequest(block: suspend CoroutineScope.() -> Unit) { onRequest = block }
    @JvmName("setLoadingMessageTo") fun setLoadingMessage(message: String) { loadingMessage = message }
    var data: Any? = null
    /**
     * Suspend block run as the request; the default empty block performs no work.
     */
    var onRequest: suspend CoroutineScope.() -> Unit = {}
    var loadingMessage = "请求网络中"
    /** The request code: the name (path) a request is told apart by (LoadStatus.requestCode). */
    var requestCode: String = "mmp"

    /** The call forms `loadingType(1)`, `loadMessage(text)` (DeviceMaintainViewModel). */
    fun loadingType(type: Int) { loadingType = type }
    fun loadMessage(message: String) { loadingMessage = message }
}
