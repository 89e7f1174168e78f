/*
 * Holds the device screen's network results in LiveData fields that the UI observes. Each public
 * method wraps one or more awaited HTTP calls in rxHttpRequest and writes the response into its
 * matching field inside onRequest. Each call also sets loadingType, loadingMessage and requestCode
 * for that request. The searchKey field is read by both the search call and the parallel-device
 * call, so it must hold the wanted text before either runs.
 */
package com.example.smartgencloud.ui.main.devicefragment.viewmodel

import androidx.lifecycle.MutableLiveData
import app.repository.UserRepository
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceInfoBean
import com.example.smartgencloud.data.response.DeviceListBean
import com.example.smartgencloud.data.response.DeviceUserBean
import com.example.smartgencloud.data.response.ParallelDeviceBean
import com.helper.base.BaseViewModel
import com.helper.core.StringObservableField
import com.helper.ext.ToastUtils
import com.helper.ext.rxHttpRequest
import rxhttp.retry
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwait
import java.net.ConnectException
import java.util.concurrent.TimeoutException

class DeviceListViewModel : BaseViewModel() {

    val deviceListData: MutableLiveData<DeviceListBean> = MutableLiveData()

    /**
     * Read with get() when a request is built, so changing it later does not affect a request
     * already sent.
     */
    val searchKey =   StringObservableField()

    val deviceSearchList:  MutableLiveData<DeviceListBean.DataBean> = MutableLiveData()

    val parallelDeviceListData: MutableLiveData<ParallelDeviceBean> = MutableLiveData()

    /** 单独用于存放设备用户信息的 LiveData */
    val deviceUserData: MutableLiveData<DeviceUserBean> = MutableLiveData()

    val deviceInfoData: MutableLiveData<DeviceInfoBean> = MutableLiveData()

    /**
     * Both calls run in sequence inside one onRequest block. deviceUserData is assigned first, and
     * the info request starts only after the user request has returned.
     */
    fun getDeviceInfoAndDeviceUserAll(deviceToken: String) {
    rxHttpRequest {

        onRequest {
            deviceUserData.value = UserRepository.getDeviceUsers(deviceToken).await()
            deviceInfoData.value = RxHttp.get("genset/info")
                .add("token", deviceToken)
                .toAwait<DeviceInfoBean>()
                .await()

        }
        // Unlike the list calls, this request always uses loading type 1.
        loadingType = 1
        loadingMessage = ToastUtils.getString(R.string.Loading)
        requestCode = "genset/info"
    }
    }

     fun getDeviceList(pageIndex: Int, status: String,loadingXml:Boolean = false) {
        rxHttpRequest {
            onRequest {
               // Only a TimeoutException or ConnectException makes retry(3L, 2000L) try again; any
               // other error is not retried.
               deviceListData.value = UserRepository.getDeviceList(page = pageIndex, status = status)
                   .retry(3L, 2000L) { e ->
                       e is TimeoutException || e is ConnectException}
                   .await()

            }
            // loadingType is 1 only when loadingXml is true, otherwise 0.
            loadingType =  if (loadingXml)1 else 0
            loadingMessage = ToastUtils.getString(R.string.Loading)
            // The search list uses this same requestCode, though its results go to a different
            // field.
            requestCode = "genset/mylist"
        }
     }

    fun getDeviceSearchList(pageIndex: Int,loadingXml:Boolean = false) {
        rxHttpRequest {
            onRequest {
                // Unlike the other list calls, this one has no retry, and its page size is fixed
                // at 20.
                deviceSearchList.value = RxHttp.get("genset/mylist")
                    .add("page", pageIndex.toString())
                    .add("limit", 20)
                    .add("key", searchKey.get())
                    .toAwait<DeviceListBean.DataBean>()
                    .await()
            }
            loadingType =  if (loadingXml)1 else 0
            loadingMessage =ToastUtils.getString(R.string.Loading)
            requestCode = "genset/mylist"
        }
    }

  fun getParallelDeviceList(pageIndex: Int, gentype:Int = 1,loadingXml:Boolean = false) {
      rxHttpRequest {
          onRequest {
              // Uses the same retry rule as getDeviceList and sends the current searchKey as the
              // key. gentype defaults to 1.
              parallelDeviceListData.value = UserRepository.getParallelDevices(page = pageIndex,gentype = gentype,key = searchKey.get())
                  .retry(3L, 2000L) { e ->
                      e is TimeoutException || e is ConnectException}
                  .await()
          }

          loadingType =  if (loadingXml)1 else 0
          loadingMessage = ToastUtils.getString(R.string.Loading)
          requestCode = "multimachineList"
      }
  }
}
