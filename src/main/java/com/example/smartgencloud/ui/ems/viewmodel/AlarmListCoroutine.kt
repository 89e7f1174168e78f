package com.example.smartgencloud.ui.ems.viewmodel

import com.example.smartgencloud.data.response.DeviceEmsAlarmBean
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.BaseRxHttp
import storage.KeyValueStore

/**
 * Fetches one alarm page into emsAlarmList, optionally filtered by typeId and the picked dates.
 */
internal class AlarmListCoroutine(
    private val model: DeviceEmsViewModel,
    private val pageIndex: Int,
    private val typeId: Int,
    private val dates: Map<String, Any>
) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend operator fun invoke(scope: CoroutineScope) {
        // Requests page pageIndex at 20 rows each, so page 3 covers rows 41 to 60; the stored
        // token goes as a parameter and is empty when none is saved.
        model.emsAlarmList.setValue(
            RxHttp.get("alarm/list")
            .add("page",pageIndex.toString())
            .add("limit",20)
            // type_id is only sent for a non-zero type
            .add("type_id", typeId, typeId != 0)
            .add("token",KeyValueStore.getInstance().getString("EmsToke", ""))
            // startDate and endDate, once a range is picked
            .addAll(dates)
            .toAwait(BaseRxHttp.wrapResponseParser<DeviceEmsAlarmBean>(typeOf<DeviceEmsAlarmBean>().javaType))
            .await()
        )
    }
}
