package com.example.smartgencloud.ui.device.viewmodel

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceSubInfoBean
import app.repository.UserRepository
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils

/**
 * Request block for the sub-device list of one token, shown with the loading dialog and its message.
 */
class DeviceSubInfoRequest(private val token: String) : (HttpRequestCallBackDsl<DeviceSubInfoBean>) -> Unit {

    override fun invoke(callBack: HttpRequestCallBackDsl<DeviceSubInfoBean>) {
        callBack.onRequest {
            // The request is only sent when a LiveData is attached
            callBack.liveData?.value = UserRepository.getSubDeviceList(token).await()
        }
        callBack.loadingType = 1
        callBack.loadingMessage = ToastUtils.getString(R.string.Loading)
        // The endpoint path is used as the request code, so failures name the call.
        callBack.requestCode = "sub/list"
    }
}
