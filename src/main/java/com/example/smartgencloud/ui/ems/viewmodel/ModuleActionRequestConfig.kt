package com.example.smartgencloud.ui.ems.viewmodel

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsItemBtData
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.getStringExt
import java.util.ArrayList

/**
 * Configures a module action request for one site and module, with the loading dialog and its loading text.
 */
internal class ModuleActionRequestConfig(
    private val siteId: Int,
    private val moduleId: Int
) : (HttpRequestCallBackDsl<ArrayList<EmsItemBtData>>) -> Unit {
    override operator fun invoke(callBack: HttpRequestCallBackDsl<ArrayList<EmsItemBtData>>) {
        with(callBack) {
            // Binds the coroutine to this callback, so its result goes to the callback's own
            // liveData.
            onRequest = ModuleActionCoroutine(
                this,
                siteId,
                moduleId
            )::invoke
            loadingType = 1
            loadingMessage = R.string.Loading.getStringExt()
            // The endpoint path is reused as the request code, which ties a failure to its
            // request.
            requestCode = "siteDevice/getModuleAction"
        }
    }
}
