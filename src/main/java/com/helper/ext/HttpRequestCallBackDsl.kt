package com.helper.ext

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope

/**
 * 尝试写成 DSL
 * 和 HttpRequestDsl 的差别在于可以有 liveData
 */
class HttpRequestCallBackDsl<T> {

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
    @JvmName("liveDataOf") fun getLiveData() = liveData
    var resultLiveData by ::liveData
    var data: Any? = null
    /**
     * Unlike HttpRequestDsl, a result can be delivered to this LiveData.
     */
    var liveData: MutableLiveData<T>? = null
    /**
     * Suspend block run as the request; the default does nothing.
     */
    var onRequest: suspend CoroutineScope.() -> Unit = {}
    var loadingMessage = "请求网络中"
    /** The request code: the name (path) a request is told apart by (LoadStatus.requestCode). */
    var requestCode: String = "mmp"
    /** DeviceDataViewModel's name for [liveData]. */
    var mutableData by ::liveData
    /** More of the callers' spellings: `request { }`, `retData`. */
    fun request(block: suspend CoroutineScope.() -> Unit) { onRequest = block }
    var retData by ::liveData

    /** The call forms `loadingType(1)`, `loadMessage(text)` (DeviceMaintainViewModel). */
    fun loadingType(type: Int) { loadingType = type }
    fun loadMessage(message: String) { loadingMessage = message }
    @JvmName("livedataOf") fun getLivedata() = liveData
}
