/*
 * Configures a device-data request for HttpRequestDsl. invoke forwards to configureRequest, which
 * sets the suspend request to timeEnergyRequestCoroutine with the view model and date range,
 * chooses the loading behaviour and sets the request code.
 */
package com.example.smartgencloud.ui.monitor.viewmodel

import com.example.smartgencloud.R
import com.helper.ext.HttpRequestDsl
import com.helper.ext.ToastUtils

class DeviceDataRequestLambda(
    private val loadingXml: Boolean,
    private val model: DeviceDataViewModel,
    private val dateRange: Array<String>,
) : (HttpRequestDsl) -> Unit {

    fun configureRequest(http: HttpRequestDsl) {
        // The spread builds a new array, so the callee gets a copy of dateRange rather than this
        // instance's array.
        http.onRequest = { timeEnergyRequestCoroutine(model, arrayOf(*dateRange)) }
        // Shows the loading dialog only when loadingXml is true; otherwise no loading is shown.
        http.loadingType = if (loadingXml) 1 else 0
        http.loadingMessage = ToastUtils.getString(R.string.Loading)
        http.requestCode = "genset/reportone"
    }

    override fun invoke(http: HttpRequestDsl) {
        configureRequest(http)
    }
}
