/*
 * Sets up a request DSL that loads one page of site operation logs from site/logInfo. The caller
 * supplies the page index, the token and whether to show loading. The parsed page is written
 * straight into the view model's operateLogListData, not into the DSL's LiveData.
 */
package com.example.smartgencloud.ui.ems.viewmodel

import androidx.lifecycle.MutableLiveData
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceEmsOperateLogBean
import com.helper.ext.HttpRequestDsl
import com.helper.ext.ToastUtils
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait

/**
 * Each instance is fixed to one page, so the next page needs a new instance.
 */
@OptIn(ExperimentalStdlibApi::class)
class OperateLogRequest(
    val loadingXml: Boolean,
    val viewModel: DeviceEmsViewModel,
    val pageIndex: Int,
    val token: String
) :
    Function1<HttpRequestDsl, Unit> {

    override fun invoke(p1: HttpRequestDsl) {
        loadOperateLog(p1)
    }

    /**
     * The target LiveData is non-null, so the result is always written. For example, pageIndex 3
     * sends page=3&limit=20, with the page number as a string and the limit as an int. The token
     * is passed in rather than read from the store.
     */
    private fun loadOperateLog(rxHttpRequest: HttpRequestDsl) {
        //OnRequest
        rxHttpRequest.onRequest = {
            val loadStateMutableLiveData: MutableLiveData<DeviceEmsOperateLogBean> =
                viewModel.operateLogListData
            loadStateMutableLiveData.value = (
                rxhttp.wrapper.param.RxHttp
                    .get("site/logInfo")
                    .add("page", pageIndex.toString())
                    .add("limit", 20)
                    .add("token", token)
                ).toAwait(rxhttp.wrapper.param.BaseRxHttp.wrapResponseParser<DeviceEmsOperateLogBean>(
                    typeOf<DeviceEmsOperateLogBean>().javaType
                )
            ).await()
        }
        // Shows the loading dialog only when loadingXml is true. Otherwise no loading is shown.
        rxHttpRequest.loadingType = if (loadingXml) 1 else 0
        rxHttpRequest.loadingMessage = ToastUtils.getString(R.string.Loading)
        // The code stays the same for every page, so requests for different pages share it.
        rxHttpRequest.requestCode = "site/logInfo"
    }

}
