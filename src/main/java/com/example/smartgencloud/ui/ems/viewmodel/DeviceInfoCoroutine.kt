package com.example.smartgencloud.ui.ems.viewmodel

import com.example.smartgencloud.data.response.DeviceEmsBean
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.c_2

/**
 * Loads the site info for emsId into deviceEmsInfoData; the result reaches the view model only if
 * the await completes.
 */
internal class DeviceInfoCoroutine(
    private val model: DeviceEmsViewModel,
    private val emsId: String
) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend operator fun invoke(scope: CoroutineScope) {
        model.deviceEmsInfoData.setValue(
            RxHttp.n("site/getInfo/$emsId")
            .toAwait(c_2.a(typeOf<DeviceEmsBean>().javaType))
            .await()
        )
    }
}
