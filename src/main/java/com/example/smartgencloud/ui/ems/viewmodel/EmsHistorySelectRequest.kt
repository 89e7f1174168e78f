package com.example.smartgencloud.ui.ems.viewmodel

import storage.KeyValueStore
import com.example.smartgencloud.R
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.getStringExt as string
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwait

//历史列表详情选择请求实现
class EmsHistorySelectRequest(
    private val map: MutableMap<String, Any>,
    private val type: String
) : (HttpRequestCallBackDsl<Any>) -> Unit {

    override fun invoke(requestCallBack: HttpRequestCallBackDsl<Any>) {
        // The token is written into the caller's map on every request, so the shared map is
        // changed and a later request sees the latest stored token.
        requestCallBack.onRequest = { //发起请求
            map["token"] = KeyValueStore.mmkv().getString("EmsToke", "").toString()
            val data = requestCallBack.resultLiveData
            data?.value = RxHttp.postJson(
                when (type) {
                    "history" -> "history/selectHistoryItem"
                    "hisAlarm" -> "alarm/selectAlarmItem"
                    else -> ""
                }
            )
                .addAll(map)
                .toAwait<Any>()
                .await()
        }
        // The path, loading type and messages are set after onRequest is assigned; that order is
        // harmless because onRequest only runs when the request is started.
        requestCallBack.loadingType = 1
        requestCallBack.loadingMessage = R.string.Loading.string //加载提示文字
        // The request code is the text "history/chart", not the path this request actually calls.
        requestCallBack.requestCode = "history/chart"
    }
}
