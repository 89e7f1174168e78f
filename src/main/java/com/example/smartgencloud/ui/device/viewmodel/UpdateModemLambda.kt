package com.example.smartgencloud.ui.device.viewmodel

import com.example.smartgencloud.R
import storage.KeyValueStore
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils
import j4.y_2
import kotlin.reflect.typeOf
import rxhttp.a_2
import rxhttp.wrapper.param.c_2
import rxhttp.wrapper.param.o_2

/**
 * Shared singleton with no state; every request rereads the device token, user token and language
 * from the store at send time.
 */
object UpdateModemLambda : ((HttpRequestCallBackDsl<Any>) -> Unit) {
    fun HttpRequestCallBackDsl<Any>.configureRequest() {
        onRequest {
            // Nothing is sent when liveData is null.
            liveData?.let {
                it.value = a_2.b(
                    o_2.j.m("genset/updatesetmodem")
                        .P0("token", KeyValueStore.getMmkv().decodeString("deviceToke"))
                        .P0("utoken", KeyValueStore.getMmkv().decodeString("userToken"))
                        .P0("language", KeyValueStore.getMmkv().decodeString("language")),
                    c_2.a.a(y_2.f(typeOf<Any>()))

                ).d()
            }

        }
        // Allows one retry; stored values are reread on each attempt only if onRequest runs again.
        retryCount = 1
        loadingMessage = ToastUtils.getString(R.string.Loading)
        errorMessage = "genset/updatesetmodem"
    }

    override fun invoke(callBack: HttpRequestCallBackDsl<Any>) {
        callBack.configureRequest()
    }
}
