package com.example.smartgencloud.ui.ems.viewmodel

import com.example.smartgencloud.R
import com.helper.ext.HttpRequestDsl
import com.helper.ext.getStringExt

/**
 * Builds the alarm list request; each config carries one fixed page, type and date range.
 */
internal class AlarmListRequestConfig(
    private val loadingXml: Boolean,
    private val model: DeviceEmsViewModel,
    private val pageIndex: Int,
    private val typeId: Int,
    private val dates: Map<String, Any>
) : (HttpRequestDsl) -> Unit {
    override operator fun invoke(callBack: HttpRequestDsl) {
        with(callBack) {
            onRequest = AlarmListCoroutine(
                model,
                pageIndex,
                typeId,
                dates
            )::invoke
            // Shows the loading dialog only when loadingXml is true; otherwise no loading is
            // shown.
            loadingType = if (loadingXml) 1 else 0
            loadingMessage = R.string.Loading.getStringExt()
            requestCode = "alarm/list"
        }
    }
}
