/*
 * Serves an energy-storage unit screen by calling the server through RxHttp and publishing results
 * as LiveData. Methods follow one of two patterns: some run rxHttpRequest and write the response
 * into one of this ViewModel's own LiveData fields, which the screen observes. Others return the
 * nullable LiveData created by rxHttpRequestCallBack, filled either by a request object or by a
 * block that assigns its liveData. socketConnection is separate and opens an OkHttp WebSocket for
 * live data.
 */
package com.example.smartgencloud.ui.ems.viewmodel

import androidx.lifecycle.MutableLiveData
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceEmsAlarmBean
import com.example.smartgencloud.data.response.DeviceEmsBean
import com.example.smartgencloud.data.response.DeviceEmsIncomeLogBean
import com.example.smartgencloud.data.response.DeviceEmsOperateLogBean
import com.example.smartgencloud.data.response.EmsHisChartBean
import com.example.smartgencloud.data.response.EmsItemBtData
import com.example.smartgencloud.data.response.EmsStatusInfo
import com.example.smartgencloud.data.response.EmsStatusInfo.ItemStatusData
import com.example.smartgencloud.data.response.EmsStatusInfo.ItemStatusData.ModuleShowData
import com.helper.base.BaseViewModel
import com.helper.ext.getStringExt
import com.helper.ext.rxHttpRequest
import com.helper.ext.rxHttpRequestCallBack
import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import network.HttpClientProvider
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse
import storage.KeyValueStore

class DeviceEmsViewModel : BaseViewModel() {
    val deviceEmsInfoData = MutableLiveData<DeviceEmsBean>() //获取put机组信息
    val emsMonitorData = MutableLiveData<EmsStatusInfo>()//机组监控数据列表

    val operateLogListData = MutableLiveData<DeviceEmsOperateLogBean>() //操作记录列表数据
    /**
     * Neither this field nor operateLogListData is assigned directly in this class;
     * getEmsAlarmList and getOperateLogList hand this ViewModel to their request objects.
     */
    val emsAlarmList = MutableLiveData<DeviceEmsAlarmBean>()
    val emsHistoryList = MutableLiveData<ArrayList<ModuleShowData>>() //历史数据底部展示

    //获取put机组信息
    fun getDeviceEmsInfo(emsId: String) {
        // The awaited response replaces deviceEmsInfoData's value; loadingType 1 with the
        // localized Loading text sets how loading is shown, and requestCode tags the call with its
        // endpoint path.
        rxHttpRequest {
            onRequest = {
                deviceEmsInfoData.value =
                    RxHttp.get("genset/info/$emsId").toAwaitResponse<DeviceEmsBean>().await()
            }
            loadingType = 1
            loadingMessage = getStringExt(R.string.Loading)
            requestCode = "genset/info"
        }
    }

    //机组的一部分实时数据
    fun getEmsRealTimeTopData(): MutableLiveData<ArrayList<ItemStatusData>>? {
        // EmsTopDataRequest is passed without arguments, so each call issues the same request;
        // callers must handle a null return before observing.
        return rxHttpRequestCallBack(EmsTopDataRequest)
    }

    //机组概览
    fun getEmsMonitor() {
        //获取机组详情模块数据
        rxHttpRequest {
            // The path carries no unit id, so every call fetches the same endpoint and overwrites
            // emsMonitorData.
            onRequest = {
                emsMonitorData.value =
                    RxHttp.get("siteDevice/getTubiao").toAwaitResponse<EmsStatusInfo>().await()
            }
            loadingType = 1
            loadingMessage = getStringExt(R.string.Loading)
            requestCode = "siteDevice/getTubiao"
        }
    }

    //机组监控
    fun getEmsRealTimeDetailData(typeId: Int): MutableLiveData<ArrayList<ItemStatusData>>? {
        return rxHttpRequestCallBack(EmsDetailRequest(typeId))
    }

    //机组监控单击item
    fun getEmsRealTimeDetailInfo(map: Map<String, Any>): MutableLiveData<ItemStatusData>? {
        return rxHttpRequestCallBack(EmsInfoRequest(map))
    }

    //机组实时数据监控单击item bottomSheet
    fun getEmsAction(siteId: Int, moduleId: Int): MutableLiveData<ArrayList<EmsItemBtData>>? {
        return rxHttpRequestCallBack(ModuleActionRequestConfig(siteId, moduleId))
    }

    //查询开关历史记录列表
    fun getEmsHistorySelect(
        map: MutableMap<String, Any>, type: String
    ): MutableLiveData<Any>? {
        // The result is typed Any, so observers must cast it to whatever the selected history type
        // returns.
        return rxHttpRequestCallBack(EmsHistorySelectRequest(map, type))
    }

    fun getOperateLogList(
        devId: Int, token: String, isRefresh: Boolean = false
    ) {
        // isRefresh defaults to false and goes to OperateLogRequest together with devId and token.
        rxHttpRequest(
            OperateLogRequest(
                isRefresh, this, devId, token
            )
        )
    }

    fun getEmsIncomeLog(
        map: Map<String, Any>, start: String, end: String
    ): MutableLiveData<DeviceEmsIncomeLogBean>? {
        return rxHttpRequestCallBack(EmsIncomeLogRequest(map, start, end))
    }

    //机组设置 历史报警记录
    fun getEmsAlarmList(pageNumber: Int, gid: Int = 0, isRefresh: Boolean = false, dates: Map<String, Any> = emptyMap()) {
        // By default gid is 0 and dates is an empty map, so a plain call passes only the page
        // number and the refresh flag.
        rxHttpRequest(AlarmListRequestConfig(isRefresh, this, pageNumber, gid, dates))
    }

    //机组设置 历史报警记录详情
    fun getDeviceAlarmDataDetail(item: String): MutableLiveData<DeviceEmsAlarmBean.EmsAlarmItemData>? {
        return rxHttpRequestCallBack {
            loadingMessage = getStringExt(R.string.Loading)
            loadingType = 1

            // The value is set only when liveData is non-null. toAwait parses the body directly as
            // EmsAlarmItemData, unlike the toAwaitResponse calls elsewhere, and no requestCode is
            // set here.
            onRequest = {
                liveData?.let {
                    it.value = RxHttp.get(
                        "alarm/info/" + item
                    ).toAwait<DeviceEmsAlarmBean.EmsAlarmItemData>().await()
                }
            }
        }
    }

    //机组设置 历史报警数据图表
    fun getDeviceAlarmDataChart(map: MutableMap<String, Any>): MutableLiveData<EmsHisChartBean>? {
        return rxHttpRequestCallBack {
            loadingMessage = getStringExt(R.string.Loading)
            loadingType = 1
            requestCode = "alarm/chart"
            // The token is written into the caller's own map, so that map keeps the uToken entry
            // after the call; a missing stored token becomes an empty string.
            onRequest = {
                map["uToken"] = KeyValueStore.getDefault().getString("userToken", "").toString()
                liveData?.let {
                    it.value = RxHttp.postForm(
                        "alarm/chart"
                    ).addAll(map).toAwaitResponse<EmsHisChartBean>().await()
                }
            }
        }
    }

    //机组监控历史数据图表
    fun getEmsHistoryChart(map: MutableMap<String, Any>): MutableLiveData<EmsHisChartBean>? {
        return rxHttpRequestCallBack(HistoryChartRequestConfig(map))
    }

    //机组监控历史参数查询
    fun getEmsHistoryList(typeId: Int, siteId: Int, deviceId: Int, moduleId: Int, type: String) {
        rxHttpRequest {
            // All five arguments go out as form fields, and the parsed list replaces
            // emsHistoryList's value.
            onRequest = {
                emsHistoryList.value = RxHttp.postForm("history/setlist")
                    .add("type", type)
                    .add("typeId", typeId)
                    .add("siteId", siteId)
                    .add("deviceId", deviceId)
                    .add("moduleId", moduleId)
                    .toAwaitResponse<ArrayList<ModuleShowData>>().await()
            }
            loadingType = 1
            loadingMessage = getStringExt(R.string.Loading)
            requestCode = "history/setlist"
        }
    }

    //机组监控 op 下发
    fun setEmsSendAction(map: Map<String, Any>): MutableLiveData<Any>? {
        return rxHttpRequestCallBack(EmsSendActionRequest(map))
    }

    /**
     * Each call builds a new client from HttpClientProvider with a 10-second read timeout and
     * returns the socket without waiting for it to connect.
     */
    fun socketConnection(url: String, listener: WebSocketListener): WebSocket {
        val request =
            Request.Builder().url(url).get().build()
        val client = HttpClientProvider.newBuilder()
            .readTimeout(10, TimeUnit.SECONDS)
            .build()

        // Connection events and incoming messages arrive on the listener; the caller keeps the
        // returned socket in order to send or close.
        return client.newWebSocket(request, listener)

    }

    //机组设置 chnage Dev_information/Dev_photo
    //提交机组名称，pf标签，备注，图片
    fun setAddDeviceEmsInfo(
        map: Map<String, String>, type: Int
    ): MutableLiveData<Any>? {
        // Note the argument order: the request object takes type first and then the map.
        return rxHttpRequestCallBack(AddDeviceEmsInfoRequest(type, map))
    }

    //机组管理添加编辑按钮 DevPhone
    //提交机组文字标签，上传图片
    fun setDevicePhoto(file: File): MutableLiveData<String>? {
        // The file is handed to UploadDevicePhotoRequest, and the result is published as a String.
        return rxHttpRequestCallBack(UploadDevicePhotoRequest(file))
    }

}
