/*
 * Loads pages of matters and sends accept, reject and revoke actions for a device item. A list
 * call writes into the shared matterListData, so each load replaces the value held there. Each
 * action instead returns the nullable MutableLiveData produced by rxHttpRequestCallBack, which the
 * caller observes for the reply.
 */
package com.example.smartgencloud.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.MatterListBean
import com.helper.base.BaseViewModel
import com.helper.ext.getStringExt as getString
import com.helper.ext.rxHttpRequest
import com.helper.ext.rxHttpRequestCallBack
import app.repository.UserRepository
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

class MatterViewModel : BaseViewModel() {
    /**
     * Holds only the latest page, so a screen that appends pages must keep its own list.
     */
    val matterListData = MutableLiveData<MatterListBean>()
    fun getMatterList(pageIndex: Int, status: String, loadingXml: Boolean = false) {
        rxHttpRequest {
            onRequest {
                // Because await comes before the assignment, a failed request leaves the previous
                // page in place.
                matterListData.value = UserRepository.getMatterList(pageIndex, status).await()
            }
            // Only a request made with loadingXml set shows the loading dialog; a plain page load
            // shows no loading.
            loadingType = if (loadingXml) 1 else 0
            loadingMessage = getString(R.string.Loading)
            // The endpoint path doubles as the request code, so a failure can be traced to the call
            // that made it.
            requestCode = "gitem/list"
        }
    }

    fun acceptMatterDevice(map: MutableMap<String, String>): MutableLiveData<Any>? {
        return rxHttpRequestCallBack {
            onRequest {
                // The map's entries are sent as form fields; the safe call means the reply is
                // dropped when liveData is null.
                liveData?.value = RxHttp.postForm("gitem/receivegenset").addAll(map).toAwaitResponse<Any>().await()
            }
            // Unlike the list call, each action always sets loadingType to 1.
            loadingType = 1
            loadingMessage = getString(R.string.Loading)
            requestCode = "gitem/receivegenset"
        }
    }
    fun rejectMatterDevice(map: MutableMap<String, String>): MutableLiveData<Any>? {
        return rxHttpRequestCallBack {
            onRequest {
                liveData?.value = RxHttp.postForm("gitem/rejectgenset").addAll(map).toAwaitResponse<Any>().await()
            }
            loadingType = 1
            loadingMessage = getString(R.string.Loading)
            requestCode = "gitem/rejectgenset"
        }
    }

    fun revokeMatterDevice(map: MutableMap<String, String>): MutableLiveData<Any>? {
        return rxHttpRequestCallBack {
            onRequest {
                // Revoke posts through UserRepository rather than building the form here.
                liveData?.value = UserRepository.revokeGenset(map).await()
            }
            loadingType = 1
            loadingMessage = getString(R.string.Loading)
            requestCode = "gitem/revokegenset"
        }
    }
}
