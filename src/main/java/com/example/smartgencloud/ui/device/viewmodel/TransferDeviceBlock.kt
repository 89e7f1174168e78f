/*
 * Fills a request callback that transfers a device through UserRepository.transferDevice with the
 * given map and posts the awaited result to its liveData.
 */
package com.example.smartgencloud.ui.device.viewmodel

import com.example.smartgencloud.R
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils
import app.repository.UserRepository

class TransferDeviceBlock(private val map: Map<String,String>) : (HttpRequestCallBackDsl<Any>) -> Unit {
    override fun invoke(requestCallBack: HttpRequestCallBackDsl<Any>) {
        // Only stored here; the transfer runs when onRequest is invoked, and not at all if
        // liveData is null then.
        requestCallBack.onRequest = {
            requestCallBack.liveData?.value = UserRepository.transferDevice(map).await()
        }
        requestCallBack.loadingType = 1
        requestCallBack.loadingMessage = ToastUtils.getString(R.string.Loading)
        requestCallBack.requestCode = "genset/transferdevice"
    }
}
