package com.example.smartgencloud.ui.ems.viewmodel

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsPolicyBean
import com.example.smartgencloud.data.response.EmsPolicyTwoBean
import com.helper.ext.HttpRequestDsl
import com.helper.ext.ToastUtils
import j4.t_2
import j4.y_2
import kotlin.jvm.internal.n0_2
import rxhttp.a_2
import rxhttp.wrapper.param.c_2
import rxhttp.wrapper.param.o_2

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
    override fun invoke(rxHttpRequest: HttpRequestDsl) {
        // The request result is written straight into the view model's getEmsPolicyTwo() holder,
        // so observers of that value receive the parsed page.
        rxHttpRequest.onRequest = {
            // Response type: EmsPolicyBean<EmsPolicyTwoBean>
            viewModel.getEmsPolicyTwo().value = a_2.b(o_2.j.f( "tactictimedata/list")
                .D("page",pageIndex.toString())
                .D("limit",limit)
                .D("token", token),
                c_2.a.a(y_2.f(n0_2.C(
                    EmsPolicyBean::class.java, t_2.c.e(n0_2.B( EmsPolicyTwoBean::class.java)) ))))
                .d()

        }
        // Retries once only when loadingXml is true; otherwise a failure is reported without
        // retrying.
        rxHttpRequest.retryCount = if (loadingXml) 1 else 0
        rxHttpRequest.loadingMessage = ToastUtils.getStringRes(R.string.Loading)
        // This is a fixed path string rather than this request's own endpoint.
        rxHttpRequest.errorMessage = "site/logInfo"

    }

}
