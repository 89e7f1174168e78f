/*
 * Requests the actions for one site module with a GET to siteDevice/getModuleAction, and sets the
 * parsed list of EmsItemBtData on the callback's LiveData.
 */
package com.example.smartgencloud.ui.ems.viewmodel

import com.example.smartgencloud.data.response.EmsItemBtData
import com.helper.ext.HttpRequestCallBackDsl
import java.util.ArrayList
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.BaseRxHttp

internal class ModuleActionCoroutine(
    private val callBack: HttpRequestCallBackDsl<ArrayList<EmsItemBtData>>,
    private val siteId: Int,
    private val moduleId: Int
) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend operator fun invoke(scope: CoroutineScope) {
        // Without a target LiveData the request is skipped
        val liveData = callBack.liveData ?: return
        // site_id and module_id are sent as query parameters, and typeOf captures the full list
        // type so the parser keeps the element type at runtime.
        RxHttp.get("siteDevice/getModuleAction")
            .add("site_id", siteId)
            .add("module_id", moduleId)
            .toAwait(BaseRxHttp.wrapResponseParser<ArrayList<EmsItemBtData>>(typeOf<ArrayList<EmsItemBtData>>().javaType))
            .await().let(liveData::setValue)
    }
}
