/*
 * Fetches a device's info and then its users for one token, storing each result in the view
 * model's LiveData; the class is itself a suspend block that takes a CoroutineScope.
 */
package com.example.smartgencloud.ui.device.viewmodel

import com.example.smartgencloud.data.response.DeviceInfoBean
import app.repository.UserRepository
import kotlinx.coroutines.CoroutineScope
import rxhttp.toAwait
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.utils.javaTypeOf

class DeviceInfoAndUserCoroutine(
    private val viewModel: DeviceViewModel,
    private val deviceToken: String
) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.deviceInfoData.value =
            RxHttp.postJson("genset/info")
                .add("token", deviceToken)
                .toAwait(BaseRxHttp.wrapResponseParser<DeviceInfoBean>(javaTypeOf<DeviceInfoBean>())).await()

        // Sent only after the info await returns, so a failed info request also skips this one.
        viewModel.deviceUserData.value = UserRepository.getDeviceUsers(deviceToken).await()
    }
}
