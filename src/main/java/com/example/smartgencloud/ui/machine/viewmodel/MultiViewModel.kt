/*
 * Wraps the device-list, multi-machine (parallel) and genset endpoints in view-model calls, and
 * opens WebSocket connections for the screen. Two request styles are used. getMyDeviceList and
 * getParallelDeviceInfo write results into fields the view observes. The other calls return a
 * MutableLiveData from rxHttpRequestCallBack, whose onRequest block stores the response in the
 * builder's liveData. Every request sets loadingType 1 with the shared Loading string and uses its
 * endpoint path as requestCode.
 */
package com.example.smartgencloud.ui.machine.viewmodel

import androidx.lifecycle.MutableLiveData
import network.HttpClientProvider
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceInfoBean
import com.example.smartgencloud.data.response.MultiDeviceInfoBean
import com.example.smartgencloud.data.response.MultiDeviceStatus
import com.example.smartgencloud.data.response.MyDeviceListBean
import com.helper.base.BaseViewModel
import com.helper.core.StringObservableField
import com.helper.ext.ToastUtils
import com.helper.ext.rxHttpRequest
import com.helper.ext.rxHttpRequestCallBack
import java.util.concurrent.TimeUnit
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.awaitResult

class MultiViewModel :BaseViewModel(){

    /**
     * Search text for getMyDeviceList; it is read when the request runs, so it must be set before
     * the call.
     */
    val searchKey=StringObservableField()
    /**
     * Replaced as a whole list on each successful getMyGenList response.
     */
    val myDeviceListData= MutableLiveData<ArrayList<MyDeviceListBean>>()
    fun getMyDeviceList(){
        rxHttpRequest {
            onRequest{
                myDeviceListData.value= RxHttp.postForm("getMyGenList")
                    .apply {
                        // The third argument makes the key conditional: an empty search sends no
                        // key parameter at all, while "abc" sends key=abc.
                        add("key",searchKey.get(),searchKey.get().isNotEmpty())
                    }
                    .awaitResult()
            }
            loadingType = 1
            loadingMessage = ToastUtils.getString(R.string.Loading)
            // requestCode carries the endpoint name, which keeps failures from different requests
            // apart.
            requestCode="getMyGenList"
        }
    }

    /** parallel */
    val parallelDeviceInfo = MutableLiveData<MultiDeviceInfoBean>()
    /**
     * The caller owns the returned socket and must close it; socket events arrive on the given
     * listener, not in this view model.
     */
    fun socketConnection(url: String, listener: WebSocketListener): WebSocket{
        val request: Request = Request.Builder()
            .url(url)
            .get() //默认就是GET请求，可以不写
            .build()
        // A new client is built from the provider's builder on each call, so the 10-second read
        // timeout applies only to this socket.
        val webSocket = HttpClientProvider.newBuilder()
            .readTimeout(10, TimeUnit.SECONDS) //设置超时时间
            .build()
            .newWebSocket(request, listener)
        return webSocket
    }

    /**
     * The result goes to parallelDeviceInfo rather than to a returned LiveData, so observers of
     * that field see every reload.
     */
    fun getParallelDeviceInfo(token:String){
        rxHttpRequest {
            onRequest{
                parallelDeviceInfo.value = RxHttp.postForm("multimachineInfo")
                    .apply {
                        add("token", token)
                    }
                    .awaitResult()
            }
            loadingType = 1
            loadingMessage = ToastUtils.getString(R.string.Loading)
            requestCode="multimachineInfo"
        }
    }
    /**
     * Returns the builder's LiveData, so each call gives that caller its own result holder to
     * observe.
     */
    fun setParallelDeviceDelete(token: String):MutableLiveData<Any>?=rxHttpRequestCallBack {
        onRequest{
            liveData?.value = RxHttp.postForm("multimachineDelete")
                .apply {
                    add("token", token)
                }
                .awaitResult()
        }
        loadingType = 1
        loadingMessage = ToastUtils.getString(R.string.Loading)
        requestCode="multimachineDelete"
    }


    /**
     * Each map entry is handed to addAll as a form field, so the caller's map decides the whole
     * field set sent.
     */
    fun setParallelDeviceUpdate(map: Map<String, Any?>):MutableLiveData<Any>?=rxHttpRequestCallBack {
        onRequest{
            liveData?.value  = RxHttp.postForm("multimachineUpdate")
                .addAll(map)
                .awaitResult()
        }
        loadingType = 1
        loadingMessage = ToastUtils.getString(R.string.Loading)
        requestCode="multimachineUpdate"
    }

    fun setparallelDeviceAdd(map: Map<String, Any?>):MutableLiveData<Any>?= rxHttpRequestCallBack {
        onRequest{
            liveData?.value  = RxHttp.postForm("multimachineAdd")
                .addAll(map)
                .awaitResult()
        }
        loadingType = 1
        loadingMessage = ToastUtils.getString(R.string.Loading)
        requestCode="multimachineAdd"
    }
    /**
     * gstoken is sent under the plain "token" field name.
     */
    fun getDeviceInfo(gstoken:String):MutableLiveData<DeviceInfoBean>?=rxHttpRequestCallBack {
        onRequest{
            liveData?.value  = RxHttp.postForm("genset/info")
                .apply {
                    add("token",gstoken)
                }
                .awaitResult()
        }
        loadingType = 1
        loadingMessage = ToastUtils.getString(R.string.Loading)
        requestCode="genset/info"
    }
    /**
     * Unlike the form requests, the map is sent as a JSON body, and the reply is parsed straight
     * into MultiDeviceStatus with toAwait rather than awaitResult.
     */
    fun getMultiMonitorStatus(map: Map<String, String>):MutableLiveData<MultiDeviceStatus>?=rxHttpRequestCallBack {
        onRequest{
            liveData?.value  = RxHttp.postJson("devicedata/getmutilstatus")
                .addAll(map)
                .toAwait<MultiDeviceStatus>()
                .await()
        }
        loadingType = 1
        loadingMessage = ToastUtils.getString(R.string.Loading)
        requestCode="devicedata/getmutilstatus"
    }
    /**
     * Same token-only form post as setParallelDeviceDelete, aimed at the sub-genset delete
     * endpoint.
     */
    fun delSubDeviceInfo(token: String):MutableLiveData<Any>?=rxHttpRequestCallBack {
        onRequest{
            liveData?.value  = RxHttp.postForm("subgenset/del")
                .apply {
                    add("token",token)
                }
                .awaitResult()
        }
        loadingType = 1
        loadingMessage = ToastUtils.getString(R.string.Loading)
        requestCode="subgenset/del"
    }

}
