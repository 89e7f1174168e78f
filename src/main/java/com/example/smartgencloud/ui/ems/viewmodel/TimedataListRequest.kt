package com.example.smartgencloud.ui.ems.viewmodel

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsPolicyBean
import com.example.smartgencloud.data.response.EmsPolicyTwoBean
import com.helper.ext.HttpRequestDsl
import com.helper.ext.ToastUtils
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp

/**
 * Configures a paged GET of time-data tactics for the view model; it is passed as the block
 * applied to an HttpRequestDsl.
 */
class TimedataListRequest(
    private val loadingXml: Boolean,
    private val viewModel: DeviceEmsPolicyViewModel,
    private val pageIndex: Int,
    private val limit: Int,
    private val token: String
) : Function1<HttpRequestDsl, Unit> {
    @OptIn(ExperimentalStdlibApi::class)
    override fun invoke(rxHttpRequest: HttpRequestDsl) {
        // The request result is written straight into the view model's emsPolicyTwo holder,
        // so observers of that value receive the parsed page.
        rxHttpRequest.onRequest = {
            // Response type: EmsPolicyBean<EmsPolicyTwoBean>
            viewModel.emsPolicyTwo.value = RxHttp.get( "tactictimedata/list")
                .add("page",pageIndex.toString())
                .add("limit",limit)
                .add("token", token)
                .toAwait(BaseRxHttp.wrapResponseParser<EmsPolicyBean<EmsPolicyTwoBean>>(
                    typeOf<EmsPolicyBean<EmsPolicyTwoBean>>().javaType))
                .await()

        }
        // Shows the loading dialog only when loadingXml is true; otherwise no loading is
        // shown.
        rxHttpRequest.loadingType = if (loadingXml) 1 else 0
        rxHttpRequest.loadingMessage = ToastUtils.getStringRes(R.string.Loading)
        // This is a fixed path string rather than this request's own endpoint.
        rxHttpRequest.requestCode = "site/logInfo"

    }

}
