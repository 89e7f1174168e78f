/*
 * Loads the site's chart status data into the view model's emsMonitorData with a single GET that
 * sends only the stored token. If the request fails, await throws and the old value stays.
 */
package com.example.smartgencloud.ui.ems.viewmodel

import storage.KeyValueStore
import com.example.smartgencloud.data.response.EmsStatusInfo
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwait

//监控加载器
class EmsMonitorLoader(private val viewModel: DeviceEmsViewModel) {

    suspend fun load() {
        val data = viewModel.emsMonitorData
        data.value = RxHttp.get("siteDevice/getTubiao")
            .add("token", KeyValueStore.mmkv().getString("EmsToke", ""))
            .toAwait<EmsStatusInfo>()
            .await()
    }

}
