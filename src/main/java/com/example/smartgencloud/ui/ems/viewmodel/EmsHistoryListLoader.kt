/*
 * Loads the module display rows for a device's history or alarm settings into the view model's
 * emsHistoryList. The loader is built with the view model and ids, then load() is called from a
 * coroutine.
 */
package com.example.smartgencloud.ui.ems.viewmodel

import storage.KeyValueStore
import com.example.smartgencloud.data.response.EmsStatusInfo
import java.util.ArrayList
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwait

//历史列表加载器
class EmsHistoryListLoader(
    private val viewModel: DeviceEmsViewModel,
    private val type: String,
    private val typeId: Int,
    private val siteId: Int,
    private val deviceId: Int,
    private val moduleId: Int,
) {

    suspend fun load() {
        val data = viewModel.emsHistoryList
        // A type of "history" calls history/setlist and "hisAlarm" calls alarm/setlist; any other
        // type gives an empty path. The token defaults to an empty string, and if await throws,
        // the old value is left unchanged.
        data.value = RxHttp.get(
            when (type) {
                "history" -> "history/setlist"
                "hisAlarm" -> "alarm/setlist"
                else -> ""
            }
        )
            .add("type_id", typeId)
            .add("site_id", siteId)//电站ID
            .add("device_id", deviceId)//设备ID
            .add("module_id", moduleId)//模块ID
            .add("token", KeyValueStore.mmkv().getString("EmsToke", ""))//用户访问凭证
            .toAwait<ArrayList<EmsStatusInfo.ItemStatusData.ModuleShowData>>()
            .await()
    }
}
