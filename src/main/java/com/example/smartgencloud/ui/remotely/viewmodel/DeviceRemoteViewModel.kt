/*
 * Reads and writes a device's remote configuration over HTTP and publishes each result to LiveData
 * for observers. Each method builds an RxHttp request inside rxHttpRequest or
 * rxHttpRequestCallBack, awaits a typed result and assigns it to a LiveData. The same block sets
 * loadingType, loadingMessage and requestCode for the request. Stored values under "deviceToke",
 * "userToken" and "language" from KeyValueStore are sent as parameters, and language also goes
 * into a think_language cookie. Methods that return a LiveData hand back what
 * rxHttpRequestCallBack returns, filled through its nullable liveData; the others write into this
 * ViewModel's own fields.
 */
package com.example.smartgencloud.ui.remotely.viewmodel

import androidx.lifecycle.MutableLiveData
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.ApiResponse
import com.example.smartgencloud.data.response.RemoteBean
import com.example.smartgencloud.data.response.RemoteDetailBean
import com.example.smartgencloud.data.response.configRead
import com.example.smartgencloud.data.response.coordBean
import com.helper.base.BaseViewModel
import com.helper.ext.ToastUtils
import com.helper.ext.rxHttpRequest
import com.helper.ext.rxHttpRequestCallBack
import rxhttp.timeout
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toResultAwait
import storage.KeyValueStore
import java.util.ArrayList

class DeviceRemoteViewModel : BaseViewModel() {
    val deviceRemoteLengthData = MutableLiveData<ArrayList<configRead>>()
    /**
     * Holds the configuration map read by getDeviceRemote; setDeviceRemote takes a map of the same
     * Map<String, Int> shape to write back.
     */
    val deviceRemoteData = MutableLiveData<Map<String, Int>>()

    val setDeviceRemoteData = MutableLiveData<ApiResponse<Any>>()
    /**
     * Both coordinate lists are filled only by getDeviceConfigCoord, one per valuetype.
     */
    var CoordData = MutableLiveData<ArrayList<coordBean>>()
    var twoCoordData = MutableLiveData<ArrayList<coordBean>>()

    fun getDeviceRemote() {
        rxHttpRequest {
            onRequest {
                val paramData = mapOf(
                    "token" to KeyValueStore.decodeString("deviceToke").toString(),
                    "utoken" to KeyValueStore.decodeString("userToken").toString(),
                    "language" to KeyValueStore.decodeString("language").toString()
                )
                // The cookie embeds decodeString's result directly, while the parameters above
                // call toString() on it.
                deviceRemoteData.value = RxHttp.get("configdata/readconfignew")
                    .setHeader("Cookie", "think_language=${KeyValueStore.decodeString("language")}")
                    .addAll(paramData)
                    .toResultAwait<Map<String, Int>>()
                    .timeout(600000L)
                    .await()
            }
            loadingType = 1
            loadingMessage = ToastUtils.getString(R.string.Loading)
            requestCode = "configdata/readconfignew"
        }
    }

    fun setDeviceRemote(data: Map<String, Int>) {
        rxHttpRequest {
            onRequest {
                val paramData = mapOf(
                    "token" to KeyValueStore.decodeString("deviceToke").toString(),
                    "utoken" to KeyValueStore.decodeString("userToken").toString(),
                    "language" to KeyValueStore.decodeString("language").toString(),
                    "data" to data
                )
                // The new values travel as the single "data" parameter of a GET request, next to
                // the same tokens and cookie as the read.
                setDeviceRemoteData.value = RxHttp.get("configdata/writeconfignew")
                    .setHeader("Cookie", "think_language=${KeyValueStore.decodeString("language")}")
                    .addAll(paramData)
                    .toAwait<ApiResponse<Any>>()
                    .timeout(600000L)
                    .await()
            }
            loadingType = 1
            loadingMessage = ToastUtils.getString(R.string.Loading)
            requestCode = "configdata/writeconfignew"
        }
    }


    fun getRemoteItem(id: String, moduleid: String): MutableLiveData<ArrayList<RemoteDetailBean>>? {
        return rxHttpRequestCallBack<ArrayList<RemoteDetailBean>> {
            // This is the only request that sets loadingType 0 and no loadingMessage; the others
            // use 1 with the Loading string.
            loadingType = 0
            onRequest {
                liveData?.value = RxHttp.get("genset/getZuItem")
                    .add("id",id)
                    .add("moduleid",moduleid)
                    .toResultAwait<ArrayList<RemoteDetailBean>>()
                    .await()
            }
            requestCode = "genset/getZuItem"
        }
    }

    fun getRemoteNav() : MutableLiveData<ArrayList<RemoteBean>>?{
        return rxHttpRequestCallBack<ArrayList<RemoteBean>> {
            onRequest {
                // Only the device token is sent here: no user token, language parameter or cookie.
                liveData?.value = RxHttp.get("genset/getNav")
                    .add("token", KeyValueStore.decodeString("deviceToke").toString())
                    .toResultAwait<ArrayList<RemoteBean>>()
                    .await()
            }
            loadingType = 1
            loadingMessage = ToastUtils.getString(R.string.Loading)
            requestCode = "genset/getNav"
        }
    }

    fun getDeviceRemoteConfigDefault(moduleid: String): MutableLiveData<Map<String, Int>>? {
        return rxHttpRequestCallBack<Map<String, Int>> {
            onRequest {
                // Returns the default values for a module as a map of the same type the remote
                // configuration read produces.
                liveData?.value = RxHttp.get("genset/getConfigDefault")
                    .add("moduleid", moduleid)
                    .toResultAwait<Map<String, Int>>()
                    .await()
            }
            loadingType = 1
            loadingMessage = ToastUtils.getString(R.string.Loading)
            requestCode = "genset/getConfigDefault"
        }
    }

    fun getDeviceConfigRead(moduleid: String) {
        rxHttpRequest {
            onRequest {
                // This request is a form POST, and its cookie reads language with getString and an
                // empty default instead of decodeString.
                deviceRemoteLengthData.value = RxHttp.postForm("genset/getConfigRead")
                    .setHeader("Cookie", "think_language=${KeyValueStore.getString("language", "")}")
                    .add("moduleid", moduleid)
                    .toResultAwait<ArrayList<configRead>>()
                    .await()
            }
            loadingType = 1
            loadingMessage = ToastUtils.getString(R.string.Loading)
            requestCode = "genset/getConfigRead"
        }
    }

    fun getDeviceConfigCoord(curveid: String, valuetype: String) {
        this.rxHttpRequest {
            onRequest {
                // valuetype "0" fills CoordData, "1" fills twoCoordData
                if (valuetype == "0") {
                    // Any valuetype other than "0" or "1" sends no request and leaves both lists
                    // unchanged.
                    CoordData.value = RxHttp.get("genset/getConfigCoord")
                        .add("curveid", curveid)
                        .add("valuetype", valuetype)
                        .toResultAwait<ArrayList<coordBean>>()
                        .await()
                } else if (valuetype == "1") {
                    twoCoordData.value = RxHttp.get("genset/getConfigCoord")
                        .add("curveid", curveid)
                        .add("valuetype", valuetype)
                        .toResultAwait<ArrayList<coordBean>>()
                        .await()
                }

            }
            loadingType = 1
            loadingMessage = ToastUtils.getString(R.string.Loading)
            requestCode = "genset/getNav"
        }
    }
}
