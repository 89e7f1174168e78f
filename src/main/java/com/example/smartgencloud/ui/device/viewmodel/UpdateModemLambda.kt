/*
 * Asks the server to update the genset modem setting by posting a form with the device token, user
 * token and language from the key-value store, then puts the parsed reply in the callback's
 * liveData. Being a singleton it holds no state of its own, and each invoke configures the given
 * callback afresh.
 */
package com.example.smartgencloud.ui.device.viewmodel

import com.example.smartgencloud.R
import storage.KeyValueStore
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp

object UpdateModemLambda : ((HttpRequestCallBackDsl<Any>) -> Unit) {
    @OptIn(ExperimentalStdlibApi::class)
    fun HttpRequestCallBackDsl<Any>.configureRequest() {
        onRequest {
            // A null liveData skips the post entirely, so no update is requested.
            liveData?.let {
                it.value = RxHttp.postForm("genset/updatesetmodem")
                        .add("token", KeyValueStore.getMmkv().decodeString("deviceToke"))
                        .add("utoken", KeyValueStore.getMmkv().decodeString("userToken"))
                        .add("language", KeyValueStore.getMmkv().decodeString("language")).toAwait(
                    BaseRxHttp.wrapResponseParser<Any>(typeOf<Any>().javaType)

                ).await()
            }

        }
        // Shows the loading dialog; the stored values are read when onRequest runs.
        loadingType = 1
        loadingMessage = ToastUtils.getString(R.string.Loading)
        requestCode = "genset/updatesetmodem"
    }

    override fun invoke(callBack: HttpRequestCallBackDsl<Any>) {
        callBack.configureRequest()
    }
}
