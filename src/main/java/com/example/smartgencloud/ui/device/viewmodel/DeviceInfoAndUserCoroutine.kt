package com.example.smartgencloud.ui.device.viewmodel

import com.example.smartgencloud.data.response.DeviceInfoBean
import app.repository.UserRepository
import kotlinx.coroutines.CoroutineScope
import rxhttp.toAwait
import rxhttp.wrapper.param.c_2
import rxhttp.wrapper.param.o_2
import rxhttp.wrapper.utils.javaTypeOf

class DeviceInfoAndUserCoroutine(
    private val viewModel: DeviceViewModel,
    private val deviceToken: String
) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Device info is set before the user list is fetched, so observers can see new info paired
        // with stale users.
        viewModel.deviceInfoData.value =
            o_2.j.n("genset/info")
                .M0("token", deviceToken)
                .toAwait(c_2.a.a<DeviceInfoBean>(javaTypeOf<DeviceInfoBean>())).await()

        // Only reached if the info call succeeded; a failure here keeps the fresh info but not the
        // users.
        viewModel.deviceUserData.value = UserRepository.getDeviceUsers(deviceToken).await()
    }
}
