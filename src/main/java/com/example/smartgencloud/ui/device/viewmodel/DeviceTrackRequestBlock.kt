package com.example.smartgencloud.ui.device.viewmodel

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceTrackBean
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp

class DeviceTrackRequestBlock(private val map: Map<String,String>) : (HttpRequestCallBackDsl<ArrayList<DeviceTrackBean>>) -> Unit {
    /** DeviceViewModel hands the block to rxHttpRequestCallBack as its request configuration. */
    override fun invoke(request: HttpRequestCallBackDsl<ArrayList<DeviceTrackBean>>) = configureTrackRequest(request)

    @OptIn(ExperimentalStdlibApi::class)
    fun configureTrackRequest(request: HttpRequestCallBackDsl<ArrayList<DeviceTrackBean>>) {
        // typeOf keeps the ArrayList<DeviceTrackBean> element type at runtime, which a plain class
        // literal would erase; javaType on it needs the ExperimentalStdlibApi opt-in above.
        request.setOnRequest {
            // The request is only sent when a result LiveData is attached
            request.getLiveData()?.setValue(
                (
                    RxHttp.postJson("genset/guiji")
                        .addAll(map)).toAwait(
                    BaseRxHttp.wrapResponseParser<ArrayList<DeviceTrackBean>>(typeOf<ArrayList<DeviceTrackBean>>().javaType))
                    .await())
        }
        // The map is read when the request runs, so changes made to it before then are sent.
        request.loadingType = 1
        request.setLoadingMessage(ToastUtils.getString(R.string.Loading))
        request.requestCode = "genset/guiji"
    }
}
