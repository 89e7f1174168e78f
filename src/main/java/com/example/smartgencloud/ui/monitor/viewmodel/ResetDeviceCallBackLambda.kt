/*
 * Configures a device reset request for the helper HTTP DSL. invoke forwards to configureCallBack,
 * which installs a suspend block that posts map as JSON to deviceitems/reset and puts the untyped
 * result in http.liveData. It also turns on the loading dialog.
 */
package com.example.smartgencloud.ui.monitor.viewmodel

import com.example.smartgencloud.R
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.utils.javaTypeOf

class ResetDeviceCallBackLambda(
    private val map: Map<String, Any>,
) : (HttpRequestCallBackDsl<Any>) -> Unit {

    fun configureCallBack(http: HttpRequestCallBackDsl<Any>) {
        // Because the expected type is Any, toAwait is given an explicit wrapResponseParser built
        // from javaTypeOf<Any>(). When liveData is null, the safe-call assignment skips the
        // request.
        http.onRequest = {
            http.liveData?.value =
                RxHttp.postJson("deviceitems/reset").addAll(map).toAwait<Any>(BaseRxHttp.wrapResponseParser(javaTypeOf<Any>()))
                    .await()
        }
        // Shows the loading dialog while the reset request runs.
        http.loadingType = 1
        http.loadingMessage = ToastUtils.getString(R.string.Loading)
    }

    override fun invoke(http: HttpRequestCallBackDsl<Any>) {
        configureCallBack(http)
    }
}
