/*
 * Posts the token to genset/info and stores the parsed DeviceInfoBean in the view model's
 * LiveData; the class is itself a suspend block over a CoroutineScope.
 */
package com.example.smartgencloud.ui.device.viewmodel

import com.example.smartgencloud.data.response.DeviceInfoBean
import kotlinx.coroutines.CoroutineScope
import rxhttp.toAwait
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.utils.javaTypeOf

class DeviceInfoCoroutine(
    private val viewModel: DeviceViewModel,
    private val deviceToken: String
) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The await suspends until parsing ends; if it throws, the LiveData keeps its old value.
        viewModel.deviceInfoData.value =
            RxHttp.postJson("genset/info")
                .add("token", deviceToken)
                .toAwait(BaseRxHttp.wrapResponseParser<DeviceInfoBean>(javaTypeOf<DeviceInfoBean>())).await()
    }
}
