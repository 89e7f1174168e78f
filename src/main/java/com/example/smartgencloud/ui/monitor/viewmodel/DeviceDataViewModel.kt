package com.example.smartgencloud.ui.monitor.viewmodel

import androidx.lifecycle.MutableLiveData
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceInfoOperateLogBean
import com.example.smartgencloud.data.response.DeviceInfoTimeEnergyBean
import com.helper.base.BaseViewModel
import com.helper.ext.ToastUtils
import com.helper.ext.rxHttpRequest
import com.helper.ext.rxHttpRequestCallBack

class DeviceDataViewModel : BaseViewModel() {

    /**
     * Created lazily on first access, so observers and request writers share one instance.
     */
    val timeEnergyListData: MutableLiveData<DeviceInfoTimeEnergyBean> by lazy { MutableLiveData<DeviceInfoTimeEnergyBean>() }
    val operateLogListData: MutableLiveData<DeviceInfoOperateLogBean> by lazy { MutableLiveData<DeviceInfoOperateLogBean>() }

    fun getDeviceInfo(gstoken: String) = rxHttpRequestCallBack(DeviceInfoRequest(gstoken))

    fun getDeviceRealTimeData(map: HashMap<String, String>) = rxHttpRequestCallBack(RealTimeDataRequest(map))

    fun getMonitorStatus(map: HashMap<String, String>) = rxHttpRequestCallBack(MonitorStatusRequest(map))

    /**
     * Results arrive through operateLogListData, not a return value.
     */
    fun getOperateLogList(pageIndex: Int, loadingXml: Boolean) {
        rxHttpRequest(OperateLogRequest(loadingXml, this, pageIndex))
    }

    /**
     * No retryCount is set here, so the DSL's default applies; no errorMessage either.
     */
    fun getTimeEnergyList(dateRange: Array<String?>) {
        rxHttpRequest {
            onRequest {
                timeEnergyRequestCoroutine(this@DeviceDataViewModel, dateRange)
            }
            loadingMessage = ToastUtils.getString(R.string.Loading)
        }
    }

}
