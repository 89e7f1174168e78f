package com.example.smartgencloud.ui.device.viewmodel

import com.example.smartgencloud.data.response.DeviceInfoBean
import kotlinx.coroutines.CoroutineScope
import rxhttp.toAwait
import rxhttp.wrapper.param.c_2
import rxhttp.wrapper.param.o_2
import rxhttp.wrapper.utils.javaTypeOf

class DeviceInfoCoroutine(
    private val viewModel: DeviceViewModel,
    private val deviceToken: String
) :
    suspend (CoroutineScope) -> Unit {

    /**
     * Replaces deviceInfoData with the parsed genset info for this token; a failed await throws
     * and leaves the old value in place.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.deviceInfoData.value =
            o_2.j.n("genset/info")
                .M0("token", deviceToken)
                .toAwait(c_2.a.a<DeviceInfoBean>(javaTypeOf<DeviceInfoBean>())).await()
    }
}
