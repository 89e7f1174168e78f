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

    var retryCount = 0
    var showLoading = false
    var data: Any? = null
    /**
     * Suspend block run as the request; the default empty block performs no work.
     */
    var onRequest: suspend CoroutineScope.() -> Unit = {}
    var loadingMessage = "请求网络中"
    var errorMessage: String = "mmp"
}
