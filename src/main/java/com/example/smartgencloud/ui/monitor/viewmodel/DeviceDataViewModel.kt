/*
 * Exposes the monitor screen's device requests to the UI. Most methods run one RxHttp GET or JSON
 * POST inside the rxHttpRequestCallBack DSL and return the nullable MutableLiveData it yields. The
 * time-energy and operate-log loads instead write into the two lazily created LiveData fields
 * below, which observers must read. Two overloads hand off to the request classes in this package,
 * which configure the same DSL. socketConnection opens a WebSocket outside the DSL.
 */
package com.example.smartgencloud.ui.monitor.viewmodel

import androidx.lifecycle.MutableLiveData
import network.HttpClientProvider
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceInfoBean
import com.example.smartgencloud.data.response.DeviceInfoOperateLogBean
import com.example.smartgencloud.data.response.DeviceInfoTimeEnergyBean
import com.example.smartgencloud.data.response.DeviceMonitorChartSetBean
import com.example.smartgencloud.data.response.DeviceMonitorHisDataBean
import com.example.smartgencloud.data.response.DeviceMonitorRealTimeBean
import com.example.smartgencloud.data.response.DeviceMonitorStatusInfoBean
import com.example.smartgencloud.data.response.MonitorRealTimeBean
import com.helper.base.BaseViewModel
import com.helper.ext.ToastUtils
import com.helper.ext.rxHttpRequest
import com.helper.ext.rxHttpRequestCallBack
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class DeviceDataViewModel : BaseViewModel() {

    /**
     * Created on first access. Both getTimeEnergyList overloads and timeEnergyRequestCoroutine
     * write here, so observers see whichever response is written last.
     */
    val timeEnergyListData: MutableLiveData<DeviceInfoTimeEnergyBean> by lazy { MutableLiveData<DeviceInfoTimeEnergyBean>() }
    /**
     * Written by getOperateLogList and OperateLogRequest; each page replaces the previous value
     * rather than appending to it.
     */
    val operateLogListData: MutableLiveData<DeviceInfoOperateLogBean> by lazy { MutableLiveData<DeviceInfoOperateLogBean>() }

    /**
     * A HashMap argument resolves to this overload rather than the Map one below, because Kotlin
     * picks the most specific parameter type. The request then goes through RealTimeDataRequest's
     * form POST instead of the GET to appdata/syncmonitordata.
     */
    fun getDeviceRealTimeData(map: HashMap<String, String>) = rxHttpRequestCallBack(RealTimeDataRequest(map))

    /**
     * The same overload rule applies: a HashMap selects MonitorStatusRequest's form POST to
     * devicedata/getstatus, and any other Map selects the GET overload.
     */
    fun getMonitorStatus(map: HashMap<String, String>) = rxHttpRequestCallBack(MonitorStatusRequest(map))

    /**
     * No loadingType is set here, so the DSL's default applies; no requestCode either.
     */
    fun getTimeEnergyList(dateRange: Array<String?>) {
        // Arrays are invariant, so only an Array<String?> reaches this overload; an Array<String>
        // goes to the two-parameter version below.
        rxHttpRequest {
            onRequest {
                // A null date throws inside timeEnergyRequestCoroutine before the repository is
                // called.
                timeEnergyRequestCoroutine(this@DeviceDataViewModel, dateRange)
            }
            loadingMessage = ToastUtils.getString(R.string.Loading)
        }
    }

    /**
     * 获取设备端
     */
    fun getDeviceAlarmData(map: Map<String, String>): MutableLiveData<DeviceMonitorChartSetBean>? {
        // The safe call on mutableData below drops the response when mutableData is null, so the
        // caller's LiveData then never receives a value.
        return rxHttpRequestCallBack {
            onRequest = {
                mutableData?.value = RxHttp.get("devicedata/getmonitorwithselect")
                    .addAll(map)
                    .toAwait<DeviceMonitorChartSetBean>()
                    .await()
            }
            // 0 here, versus 1 for the two history queries below; the request classes' comments
            // describe 0 as showing no loading.
            loadingType = 0
            loadingMessage = ToastUtils.getString(R.string.Loading)
        }
    }

    /**
     * 获取报警历史
     */
    fun getDeviceAlarmDataDetail(map: Map<String, String>): MutableLiveData<DeviceMonitorHisDataBean>? {
        return rxHttpRequestCallBack {
            onRequest = {
                mutableData?.value = RxHttp.get("devicedata/getalarmhistory")
                    .addAll(map)
                    .toAwait<DeviceMonitorHisDataBean>()
                    .await()
            }
            loadingType = 1
            loadingMessage = ToastUtils.getString(R.string.Loading)
        }
    }

    /**
     * 获取历史记录
     */
    fun getDeviceHisData(map: Map<String, String>): MutableLiveData<DeviceMonitorHisDataBean>? {
        return rxHttpRequestCallBack {
            onRequest = {
                mutableData?.value = RxHttp.get("devicedata/gethistory")
                    .addAll(map)
                    .toAwait<DeviceMonitorHisDataBean>()
                    .await()
            }
            loadingType = 1
            loadingMessage = ToastUtils.getString(R.string.Loading)
        }
    }

    /**
     * 获取设备端
     */
    fun getDeviceInfo(gstoken: String): MutableLiveData<DeviceInfoBean>? {
        // No loadingType or loadingMessage is set, so the DSL defaults apply. The same holds for
        // every later rxHttpRequestCallBack call in this class.
        return rxHttpRequestCallBack {
            onRequest = {
                mutableData?.value = RxHttp.get("appdata/getdeviceinfo")
                    .add("gstoken", gstoken)
                    .toAwait<DeviceInfoBean>()
                    .await()
            }
        }
    }

    /**
     * 获取Real监控
     */
    fun getDeviceRealTimeData(map: Map<String, String>): MutableLiveData<ArrayList<MonitorRealTimeBean>>? {
        return rxHttpRequestCallBack {
            onRequest = {
                mutableData?.value = RxHttp.get("appdata/syncmonitordata")
                    .addAll(map)
                    .toAwait<ArrayList<MonitorRealTimeBean>>()
                    .await()
            }
        }
    }

    /**
     * 获取监控状态
     */
    fun getMonitorStatus(map: Map<String, String>): MutableLiveData<DeviceMonitorStatusInfoBean>? {
        return rxHttpRequestCallBack {
            onRequest = {
                mutableData?.value = RxHttp.get("appdata/getmonitorstatus")
                    .addAll(map)
                    .toAwait<DeviceMonitorStatusInfoBean>()
                    .await()
            }
        }
    }

    /**
     * 获取操纵日志
     */
    fun getOperateLogList(pageIndex: Int, showLoading: Boolean = false) {
        rxHttpRequest {
            // The result goes straight into operateLogListData, so the method returns nothing and
            // callers observe that field.
            onRequest = {
                operateLogListData.value = RxHttp.get("appdata/getoperatelog")
                    .add("pageIndex", pageIndex)
                    .toAwait<DeviceInfoOperateLogBean>()
                    .await()
            }
            // showLoading false (the default) maps to 0 and true maps to 1, the same mapping
            // OperateLogRequest uses for loadingXml.
            loadingType = if (showLoading) 1 else 0
        }
    }

    /**
     * 获取分时电量
     */
    fun getTimeEnergyList(dateRange: Array<String>, loadingXml: Boolean = false) {
        rxHttpRequest {
            onRequest = {
                timeEnergyListData.value = RxHttp.get("appdata/getplantgentime")
                    .add("dateRange", dateRange.joinToString(","))
                    .toAwait<DeviceInfoTimeEnergyBean>()
                    .await()
            }
            loadingType = if (loadingXml) 1 else 0
        }
    }

    /**
     * 设备控制
     */
    fun setDeviceControl(map: Map<String, String>): MutableLiveData<DeviceMonitorStatusInfoBean>? {
        return rxHttpRequestCallBack {
            onRequest = {
                mutableData?.value = RxHttp.get("devicecontrol/fuelcontrol")
                    .addAll(map)
                    .toAwait<DeviceMonitorStatusInfoBean>()
                    .await()
            }
        }
    }

    /**
     * 远程重启8注册器设备
     */
    fun setModemRestart(map: Map<String, String>): MutableLiveData<DeviceMonitorStatusInfoBean>? {
        return rxHttpRequestCallBack {
            onRequest = {
                mutableData?.value = RxHttp.get("devicecontrol/sendservermodbus")
                    .addAll(map)
                    .toAwait<DeviceMonitorStatusInfoBean>()
                    .await()
            }
        }
    }

    /**
     * 恢复监控默认设置
     */
    fun resetDeviceRealTimeEditData(map: Map<String, Any>): MutableLiveData<Any>? {
        return rxHttpRequestCallBack {
            onRequest = {
                mutableData?.value = RxHttp.postJson("appdata/reset")
                    .addAll(map)
                    .toAwait<Any>()
                    .await()
            }
        }
    }

    /**
     * 修改图标设置属性值
     */
    fun setDeviceChartSetData(map: Map<String, Any>): MutableLiveData<DeviceMonitorChartSetBean>? {
        return rxHttpRequestCallBack {
            onRequest = {
                mutableData?.value = RxHttp.postJson("appdata/updatemonitorselection")
                    .addAll(map)
                    .toAwait<DeviceMonitorChartSetBean>()
                    .await()
            }
        }
    }

    /**
     * 修改监控设置属性值
     */
    fun setDeviceRealTimeEditData(map: Map<String, Any>): MutableLiveData<DeviceMonitorRealTimeBean>? {
        return rxHttpRequestCallBack {
            onRequest = {
                mutableData?.value = RxHttp.postJson("appdata/updatemonitor")
                    .addAll(map)
                    .toAwait<DeviceMonitorRealTimeBean>()
                    .await()
            }
        }
    }

    fun socketConnection(url: String, listener: WebSocketListener): WebSocket {
        // A plain GET request, from which OkHttp performs the WebSocket upgrade.
        val request = Request.Builder().url(url).get().build()
        //  建立连接
        return HttpClientProvider.newBuilder()
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
            .newWebSocket(request, listener)
    }
}
