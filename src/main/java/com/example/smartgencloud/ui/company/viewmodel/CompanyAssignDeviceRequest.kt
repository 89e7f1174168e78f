package com.example.smartgencloud.ui.company.viewmodel

import com.example.smartgencloud.R
import com.helper.ext.HttpRequestDsl
import com.helper.ext.ToastUtils

/**
 * Settings for one paged fetch of a user's assigned gensets.
 */
class CompanyAssignDeviceRequest(
    private val loadingXml: Boolean,
    private val model: CompanyManageViewModel,
    private val pageIndex: Int,
    private val id: String
) {
    fun configure(httpRequest: HttpRequestDsl) {
        httpRequest.run {
            onRequest = CompanyAssignDeviceFetch(model,pageIndex,id)::fetch
            // Shows the loading dialog only when the call comes from the loading layout; other
            // calls show no loading.
            loadingType = if (loadingXml) 1 else 0
            loadingMessage = ToastUtils.getString(R.string.Loading)
            // The request code: the path that names this request.
            requestCode = "companyuser/zhipaiGenset?"
        }
    }
}
