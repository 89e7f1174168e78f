/*
 * Posts a JSON request to site/getInfo with the EMS id in the path, and puts the parsed
 * DeviceEmsBean into the view model's deviceEmsInfoData.
 */
package com.example.smartgencloud.ui.ems.viewmodel

import com.example.smartgencloud.data.response.DeviceEmsBean
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.BaseRxHttp

internal class DeviceInfoCoroutine(
    private val model: DeviceEmsViewModel,
    private val emsId: String
) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend operator fun invoke(scope: CoroutineScope) {
        // A failed await throws before setValue, so earlier data stays.
        model.deviceEmsInfoData.setValue(
            RxHttp.postJson("site/getInfo/$emsId")
            .toAwait(BaseRxHttp.wrapResponseParser<DeviceEmsBean>(typeOf<DeviceEmsBean>().javaType))
            .await()
        )
    }
}
