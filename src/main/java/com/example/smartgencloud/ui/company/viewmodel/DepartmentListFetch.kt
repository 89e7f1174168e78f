/*
 * Loads the department list with a GET and stores the parsed list in the callback DSL's LiveData.
 * The LiveData is left unchanged when liveData is null or the request throws.
 */
package com.example.smartgencloud.ui.company.viewmodel

import com.example.smartgencloud.data.response.CompanyDeptData
import com.helper.ext.HttpRequestCallBackDsl
import kotlinx.coroutines.CoroutineScope
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

class DepartmentListFetch(
    private val httpRequest: HttpRequestCallBackDsl<ArrayList<CompanyDeptData>>
) {
    suspend fun fetch(scope: CoroutineScope){
        httpRequest.liveData?.value=RxHttp.get("department/list").toAwaitResponse<ArrayList<CompanyDeptData>>().await()
    }
}
