/*
 * Loads one page of sites from the "site/list" endpoint and publishes the parsed DeviceEmsBean
 * through deviceEmsListData for observers. getDeviceEmsList runs the request inside the
 * rxHttpRequest wrapper, which also receives the loading settings and the request code.
 */
package com.example.smartgencloud.ui.main.devicefragment.viewmodel

import androidx.lifecycle.MutableLiveData
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceEmsBean
import com.helper.base.BaseViewModel
import com.helper.ext.ToastUtils
import com.helper.ext.rxHttpRequest
import java.net.ConnectException
import java.util.concurrent.TimeoutException
import rxhttp.retry
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toResponse

class DeviceEmsListViewModel : BaseViewModel() {
    //我的机组
    val deviceEmsListData = MutableLiveData<DeviceEmsBean>()
    fun getDeviceEmsList(pageIndex: Int, status : String, loadingXml : Boolean = false ) {
        rxHttpRequest {
            onRequest = {
                deviceEmsListData.value = RxHttp.get("site/list")
                    .add("page",pageIndex)
                    .add("status",status)
                    .add("limit",20)
                    .toResponse<DeviceEmsBean>()
                    .retry(3, 2000) { it is TimeoutException || it is ConnectException }
                    .await()
            }
            // The loading dialog is shown only when loadingXml is true; the wrapper itself never
            // retries, only the inner retry above does.
            loadingType = if (loadingXml) 1 else 0
            loadingMessage = ToastUtils.getString(R.string.Loading)
            requestCode = "genset/mylist"
        }
    }


}
