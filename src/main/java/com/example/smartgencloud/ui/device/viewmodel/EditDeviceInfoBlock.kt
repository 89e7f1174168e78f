/*
 * Fills a request callback so it updates a genset from the given map and posts the awaited result
 * to its liveData.
 */
package com.example.smartgencloud.ui.device.viewmodel

import com.example.smartgencloud.R
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils
import app.repository.UserRepository

class EditDeviceInfoBlock(private val map: Map<String,String>) : (HttpRequestCallBackDsl<Any>) -> Unit {
    override fun invoke(requestCallBack: HttpRequestCallBackDsl<Any>) {
        // When liveData is null, the safe-call assignment skips its right side, so no update
        // request is sent.
        requestCallBack.onRequest = {
            requestCallBack.liveData?.value = UserRepository.updateGenset(map).await()
        }
        requestCallBack.loadingType = 1
        requestCallBack.loadingMessage = ToastUtils.getString(R.string.Loading)
        requestCallBack.requestCode = "genset/update"
    }
}
