/*
 * Loads one page of the devices assigned under an id and publishes the parsed CompanyDeviceBean to
 * the view model's assignDeviceData.
 */
package com.example.smartgencloud.ui.company.viewmodel

import com.example.smartgencloud.data.response.CompanyDeviceBean
import kotlinx.coroutines.CoroutineScope
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

class CompanyAssignDeviceFetch(
    private val model: CompanyManageViewModel,
    private val pageIndex: Int,
    private val id: String
) {
    suspend fun fetch(scope: CoroutineScope){
        // With pageIndex 2 and id "7", this requests page=2&limit=20&id=7; if await throws,
        // assignDeviceData keeps its old value.
        model.assignDeviceData.value = RxHttp.get("companyuser/zhipaiGenset?page=$pageIndex&limit=20&id=$id")
            .toAwaitResponse<CompanyDeviceBean>().await()
    }
}
