/*
 * Backs a device map screen with two form-POST calls run through the base view model's request
 * helpers. One loads the genset list filtered by status into a LiveData the screen observes. The
 * other submits fence settings and returns the helper's LiveData, which its request writes into.
 * Both calls set a loading type, a request code equal to the endpoint path, and a localized
 * loading message.
 */
package com.example.smartgencloud.ui.map.viewmodel

import androidx.lifecycle.MutableLiveData
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceListBean
import com.helper.base.BaseViewModel
import com.helper.ext.getStringExt
import com.helper.ext.rxHttpRequest
import com.helper.ext.rxHttpRequestCallBack
import java.net.ConnectException
import java.util.concurrent.TimeoutException
import rxhttp.retry
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

class DeviceMapViewModel : BaseViewModel() {

    /**
     * Holds the latest list response and stays unset until a getDeviceList request succeeds.
     */
    val deviceListData = MutableLiveData<DeviceListBean.DataBean>()


    /**
     * Asks for page 1 with a very large limit so that one response carries every device of the
     * given status.
     */
    fun getDeviceList(status: String) {
        rxHttpRequest {
            onRequest = {
                deviceListData.value = RxHttp.postForm("genset/mylist")
                    .add("page", 1)
                    .add("limit", 9999999)
                    .add("status", status)
                    .toAwaitResponse<DeviceListBean.DataBean>()
                    // retry up to 3 times, 2 s apart, only on timeouts and connection failures
                    .retry(3, 2000) { it is TimeoutException || it is ConnectException }
                    .await()

            }
            loadingType = 1
            requestCode = "genset/mylist"
            loadingMessage = R.string.Loading.getStringExt()
        }
    }

    /**
     * Every map entry is sent unchanged as a form field, and the result is stored in the returned
     * LiveData, which may be null as typed.
     */
    fun setDeviceFence(map: Map<String, String>): MutableLiveData<Any?>? {
        return rxHttpRequestCallBack {
            onRequest = {
                liveData?.value = RxHttp.postForm("genset/updateFence")
                    .addAll(map)
                    .toAwaitResponse<Any>()
                    .await()

            }
            loadingType = 1
            requestCode = "genset/updateFence"
            loadingMessage = R.string.Loading.getStringExt()
        }

    }


}
