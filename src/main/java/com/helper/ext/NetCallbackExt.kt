/*
 * Runs a request block in the view-model's scope and reports its progress through the view-model's
 * LiveData. There is a loading state at the start and on success, and on failure either an error
 * state or the caller's onError. rxHttpRequest returns the coroutine's job, and
 * rxHttpRequestCallBack returns a live data that the block can post its result to. Both skip every
 * loading update when loadingType is zero, treat cancellation as silent, and count a timeout as a
 * failure.
 */
package com.helper.ext

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.helper.base.BaseViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.TimeoutCancellationException
import state.ErrorStatus
import state.LoadingState


/**
 * 有网络请求的方案
 */
fun BaseViewModel.rxHttpRequest(requestDslClass: (HttpRequestDsl.() -> Unit)): Job? {
    //创建请求返回实体
    val httpRequest = HttpRequestDsl()
    //实现函数实体的方法
    requestDslClass(httpRequest)
    // The DSL block runs before launch, so every field read below already holds the caller's
    // settings.
    return viewModelScope.launch {
        //设置加载状态
        if(httpRequest.loadingType != 0)
            // A loadingType of zero turns off every loading state update for this request; the
            // scope is passed so the loading state can reach the running job.
            loadingChange.loadingState.value = LoadingState(httpRequest.loadingType,httpRequest.loadingMessage,true,httpRequest.requestCode,this)
        // The end of loading is posted only after onRequest returns; a throw skips it and goes to
        // the error branches below.
        try {
            //执行请求方法
            httpRequest.onRequest.invoke(this)
            if(httpRequest.loadingType != 0)
                loadingChange.loadingState.value = LoadingState(httpRequest.loadingType,httpRequest.loadingMessage,false,httpRequest.requestCode)
        }catch (e:Throwable){
            // Cancellation other than a timeout is not reported as an error: no error state is
            // posted and the loading state stays as it was set before the request.
            if (e is CancellationException && e !is TimeoutCancellationException)return@launch
            // Example: loadingType 1, onRequest throws and onError is unset. With an error code
            // other than 202, the error state is posted and then the end of loading, which
            // dismisses the dialog.
            if(httpRequest.onError==null){
                // A 202 code goes only to code202ErrorState; that branch neither logs nor posts
                // the loading-finished state.
                if (e.getErrorCode().toString()=="202"){
                    // Comparing text catches code 202 whether getErrorCode returns it as a number
                    // or as a string.
                    loadingChange.code202ErrorState.value=
                        ErrorStatus(httpRequest.requestCode, e, e.getErrorCode(),
                            e.getErrorMessage(),httpRequest.isRefreshRequest,httpRequest.loadingType,httpRequest.data)
                }else{
                    e.printStackTrace()
                    "操！请求出错了----> ${e.message}".logDebug()
                    // The error is posted before the end of loading. A status-layout request
                    // therefore shows its error first, and observeRequests then keeps the error
                    // instead of showing the content.
                    loadingChange.statusLayoutState.value=
                        ErrorStatus(httpRequest.requestCode, e, e.getErrorCode(),
                            e.getErrorMessage(),httpRequest.isRefreshRequest,httpRequest.loadingType,httpRequest.data)
                    if(httpRequest.loadingType != 0)
                        loadingChange.loadingState.value = LoadingState(httpRequest.loadingType,httpRequest.loadingMessage,false,httpRequest.requestCode)

                }
            }else{
                e.printStackTrace()
                "操！请求出错了----> ${e.message}".logDebug()
                // A custom onError takes over completely: no error or loading state is posted, so
                // the handler must clear any loading it depends on.
                httpRequest.onError?.invoke(e)
            }
        }
    }
}



/**
 * 第二种方案：
 *      返回请求所用的 LiveData，请求结束后会被置空
 */
fun <T> BaseViewModel.rxHttpRequestCallBack(requestDslClass: (HttpRequestCallBackDsl<T>.() -> Unit)):MutableLiveData<T>? {
    // Created here and returned to the caller whether or not the request succeeds.
    val mutableLiveData = MutableLiveData<T>()

    //创建请求返回实体
    val httpRequest = HttpRequestCallBackDsl<T>()

    // Set before the DSL block runs, so onRequest can post results into it.
    httpRequest.liveData = mutableLiveData
    //实现函数实体的方法
    requestDslClass(httpRequest)
     // The launched job is not returned. This request is cancelled only through its scope, as when
     // the back key cancels the loading dialog, or when the view-model is cleared.
     viewModelScope.launch {
        //设置加载状态
        if(httpRequest.loadingType != 0)
            // The coroutine's own scope travels with the loading state. observeRequests passes it
            // to the dialog, whose cancel listener cancels it.
            loadingChange.loadingState.value =LoadingState(httpRequest.loadingType,httpRequest.loadingMessage,true,httpRequest.requestCode,this)
        try {
            //执行请求方法
            httpRequest.onRequest.invoke(this)
            if(httpRequest.loadingType != 0)
                loadingChange.loadingState.value = LoadingState(httpRequest.loadingType,httpRequest.loadingMessage,false,httpRequest.requestCode)
            // After success the request object drops the live data, so later writes through
            // httpRequest.liveData no longer reach it, while the caller keeps its own reference.
            httpRequest.liveData=null
        }catch (e:Throwable){
            httpRequest.liveData=null
            // The live data was already cleared above, so even a cancelled request drops its
            // reference.
            if (e is CancellationException && e !is TimeoutCancellationException)return@launch
            if(httpRequest.onError==null){
                // Same error routing as rxHttpRequest: 202 goes to its own state, anything else to
                // the status layout unless onError is set.
                if (e.getErrorCode().toString()=="202"){
                    loadingChange.code202ErrorState.value=
                        ErrorStatus(httpRequest.requestCode, e, e.getErrorCode(),
                            e.getErrorMessage(),httpRequest.isRefreshRequest,httpRequest.loadingType,httpRequest.data)
                }else{
                    e.printStackTrace()
                    "操！请求出错了----> ${e.message}".logDebug()
                    loadingChange.statusLayoutState.value=
                        ErrorStatus(httpRequest.requestCode, e, e.getErrorCode(),
                            e.getErrorMessage(),httpRequest.isRefreshRequest,httpRequest.loadingType,httpRequest.data)
                    if(httpRequest.loadingType != 0)
                        loadingChange.loadingState.value = LoadingState(httpRequest.loadingType,httpRequest.loadingMessage,false,httpRequest.requestCode)

                }
            }else{
                e.printStackTrace()
                "操！请求出错了----> ${e.message}".logDebug()
                httpRequest.onError?.invoke(e)
            }
        }
    }
    // This returns the local live data, so the caller gets it even if the block has already
    // run; the block sets httpRequest.liveData to null once onRequest ends or throws.
    return  mutableLiveData
}
