package com.example.smartgencloud.ui.device.viewmodel

import com.example.smartgencloud.R
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.wrapper.param.c_2
import rxhttp.wrapper.param.o_2

/**
 * Values are typed Any here, unlike the String-only maps of the other blocks.
 */
class DeviceCompanyRequestBlock (private val map: Map<String,Any>){
    @OptIn(ExperimentalStdlibApi::class)
    fun configureCompanyRequest(request: HttpRequestCallBackDsl<Any>) {
        request.setOnRequest {
            // The request is only sent when a result LiveData is attached
            request.getLiveData()?.setValue(
                rxhttp.a_2.b(
                    o_2.j.n("department/adjusting")
                        .P0(map),
                    c_2.a.a(typeOf<Any>().javaType))
                    .await())
        }
        // Every attempt posts the current contents of the map passed in.
        request.setRetryCount(1)
        request.setLoadingMessage(ToastUtils.getString(R.string.Loading))
        request.setErrorMessage("multimachines/subscribe")
    }
}
