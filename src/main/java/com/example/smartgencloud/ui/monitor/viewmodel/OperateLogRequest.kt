/*
 * Configures a plain request DSL that loads one page of operate logs from UserRepository into the
 * view model's operateLogListData. Loading is shown only when loadingXml is true, and the request
 * code is fixed.
 */
package com.example.smartgencloud.ui.monitor.viewmodel

import com.example.smartgencloud.R
import com.helper.ext.HttpRequestDsl
import com.helper.ext.ToastUtils
import app.repository.UserRepository

class OperateLogRequest(
    private val loadingXml: Boolean,
    private val model: DeviceDataViewModel,
    private val pageIndex: Int
) :
    (HttpRequestDsl) -> Unit {

    override fun invoke(it: HttpRequestDsl) {

        it.onRequest {
            model.operateLogListData.value = UserRepository.getOperateLogs(pageIndex).await()
        }

        // Only the loadingXml path shows the loading dialog; other page loads show no loading.
        it.loadingType = if (loadingXml) 1 else 0
        it.loadingMessage = ToastUtils.getString(R.string.Loading)
        it.requestCode = "userlog/list"
    }
}
