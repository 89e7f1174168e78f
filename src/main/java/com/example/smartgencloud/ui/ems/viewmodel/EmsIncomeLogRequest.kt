/*
 * Sets up a request for the site's run-record log over a date range. Invoking it fills in the
 * callback's onRequest, loading settings and request code. When the callback's owner later runs
 * onRequest, it sends a GET with the map's query parameters and stores the parsed
 * DeviceEmsIncomeLogBean in resultLiveData.
 */
package com.example.smartgencloud.ui.ems.viewmodel

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceEmsIncomeLogBean
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.getStringExt as string
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwait

//运行记录日志实现
class EmsIncomeLogRequest(
    private val map: Map<String, Any>,
    private val start: String, //运行记录开始时间
    private val end: String //运行记录结束时间
) : (HttpRequestCallBackDsl<DeviceEmsIncomeLogBean>) -> Unit {

    override fun invoke(requestCallBack: HttpRequestCallBackDsl<DeviceEmsIncomeLogBean>) {
        // The range is sent as two repeated dateRange[] parameters, start before end. If
        // resultLiveData is null, the result is dropped.
        requestCallBack.onRequest = {
            val data = requestCallBack.resultLiveData
            data?.value = RxHttp.get("site/logRunRecord") //设置请求行
                .addAll(map) //设置查询参数
                .add("dateRange[]", start) //查询日志开始时间
                .add("dateRange[]", end)
                .toAwait<DeviceEmsIncomeLogBean>()
                .await()
        }
        // Shows the loading dialog, and the request code reuses the request path.
        requestCallBack.loadingType = 1
        requestCallBack.loadingMessage = R.string.Loading.string  //加载提示文字
        requestCallBack.requestCode = "site/logRunRecord"
    }
}
