/*
 * Sends the app's device, company, matter, route, user and version requests through the
 * BaseViewModel helpers and hands each parsed result to LiveData. Methods built on
 * rxHttpRequestCallBack return a nullable MutableLiveData made for that call, which the caller
 * must observe. Methods built on rxHttpRequest write into the shared fields deviceData and
 * deviceListData instead. Each block sets a requestCode plus loadingType, and some also set
 * loadingMessage.
 */
package com.example.smartgencloud.ui.main.viewmodel

import androidx.lifecycle.MutableLiveData
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.CompanyInfoBean
import com.example.smartgencloud.data.response.DeviceInfoBean
import com.example.smartgencloud.data.response.DeviceListBean
import com.example.smartgencloud.data.response.MatterListBean
import com.example.smartgencloud.data.response.RouteBean
import com.example.smartgencloud.data.response.UserInfoPerBean
import com.example.smartgencloud.data.response.VersionData
import com.helper.base.BaseViewModel
import com.helper.ext.ToastUtils
import com.helper.ext.rxHttpRequest
import com.helper.ext.rxHttpRequestCallBack
import app.repository.UserRepository
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

class MainViewModel : BaseViewModel() {

    /**
     * Filled only by getDevice, so observers of this field see each add result; getDeviceInfo
     * returns its own LiveData instead.
     */
    val deviceData = MutableLiveData<DeviceInfoBean>()
    val deviceListData = MutableLiveData<DeviceListBean>()
    /**
     * The body is unwrapped by toAwaitResponse and assigned through liveData?., so nothing is
     * assigned when that LiveData is null.
     */
    fun getDeviceInfo(deviceToken:String) = rxHttpRequestCallBack<DeviceInfoBean> {
        onRequest = {
            liveData?.value = RxHttp.postJson("genset/info").add("token", deviceToken).toAwaitResponse<DeviceInfoBean>().await()

        }
        requestCode = "genset/info"
        loadingMessage = com.helper.ext.ToastUtils.getString(R.string.Loading)
        loadingType = 1

    }
    /**
     * Asks for page 1 with a limit of 100000, so every device comes back in one call as long as
     * there are no more than 100000; each call replaces deviceListData's value.
     */
    fun getDeviceList() {
        rxHttpRequest {
            onRequest = {
                // Plain (unwrapped) parser for the device list response
                deviceListData.value = RxHttp.postJson("genset/mylist")
                    .add("page", 1)
                    .add("limit", 100000).toAwait<DeviceListBean>().await()

            }
            loadingType = 0
            requestCode = "genset/mylist"
            loadingMessage = ToastUtils.getString(R.string.Loading)
        }
    }

    /**
     * The id goes straight into the URL path, so id "42" requests company/getinfo/42.
     */
    fun getCompanyInfo(id:String) = rxHttpRequestCallBack<CompanyInfoBean> {
        onRequest = {
            liveData?.value = RxHttp.get("company/getinfo/${id}").toAwaitResponse<CompanyInfoBean>().await()
        }
        loadingType = 0
        requestCode = "company/getinfo"
    }
    /**
     * Page 1 and "0" are fixed arguments to UserRepository.getMatterList, and the requestCode is
     * "gitem/list".
     */
    fun getMatterList():MutableLiveData<MatterListBean>?=rxHttpRequestCallBack<MatterListBean> {
        onRequest = {
            liveData?.value = UserRepository.getMatterList(1, "0").await()
        }
        loadingType = 0
        requestCode = "gitem/list"
    }


    fun getUserRoute():MutableLiveData<ArrayList<RouteBean>>?=rxHttpRequestCallBack<ArrayList<RouteBean>> {
        onRequest = {
            liveData?.value = RxHttp.get("getRoute").toAwaitResponse<ArrayList<RouteBean>>().await()
        }
        loadingType = 0
        requestCode = "getRoute"
    }


    /**
     * Calls UserRepository.addDevice with hostid and stores the returned bean in the shared
     * deviceData.
     */
    fun getDevice(hostid: String) {
        rxHttpRequest {
            onRequest = {
                deviceData.value = UserRepository.addDevice(hostid).await()
            }
            requestCode = "genset/add"
            loadingMessage = ToastUtils.getString(R.string.Loading)
            loadingType = 1
        }
    }



    fun getUserInfo():MutableLiveData<UserInfoPerBean>?=rxHttpRequestCallBack<UserInfoPerBean> {


        // The connect, write and read timeouts of 10000 ms each apply only to this request, since
        // RxHttp takes milliseconds.
        onRequest = {
            liveData?.value = RxHttp.get("user/info").connectTimeout(10000).writeTimeout(10000).readTimeout(10000).toAwaitResponse<UserInfoPerBean>().await()
        }
        loadingType = 0
        requestCode = "user/info"
    }

    fun getUpdata():MutableLiveData<VersionData>? =rxHttpRequestCallBack<VersionData> {
        onRequest = {
            liveData?.value = RxHttp.get("getNewVersion").toAwaitResponse<VersionData>().await()
        }
        loadingType = 0
        requestCode = "getNewVersion"
    }

}
