package com.example.smartgencloud.ui.company.viewmodel

import com.example.smartgencloud.data.response.CompanyDeptData
import com.helper.ext.HttpRequestCallBackDsl

/**
 * Settings for the department list request; it shows no loading.
 */
object DepartmentListRequest {
    fun configure(httpRequest: HttpRequestCallBackDsl<ArrayList<CompanyDeptData>>) {
        httpRequest.run {
            onRequest = DepartmentListFetch(httpRequest)::fetch
            loadingType = 0
            // Holds the endpoint path so a failure can be traced to it.
            requestCode = "department/list"
        }
    }
}
