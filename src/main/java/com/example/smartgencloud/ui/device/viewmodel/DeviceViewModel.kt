/*
 * Gathers the device screens' server calls behind one ViewModel. The first group (type and brand,
 * controller model, unit series, device info) runs through rxHttpRequest and hands the ViewModel
 * itself to most of its request objects. The rest pass a request object or an inline block to
 * rxHttpRequestCallBack and return whatever that returns. Every builder sets the request body,
 * loading type 1 and the localized Loading message, and some also set a request code naming the
 * endpoint.
 */
package com.example.smartgencloud.ui.device.viewmodel

import androidx.lifecycle.MutableLiveData
import storage.KeyValueStore
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.CompanyDeptData
import com.example.smartgencloud.data.response.DeviceAddBean
import com.example.smartgencloud.data.response.DeviceAddModelBean
import com.example.smartgencloud.data.response.DeviceDiagnoseBea
import com.example.smartgencloud.data.response.DeviceInfoBean
import com.example.smartgencloud.data.response.DeviceSubInfoBean
import com.example.smartgencloud.data.response.DeviceTrackBean
import com.example.smartgencloud.data.response.DeviceUserBean
import com.example.smartgencloud.data.response.TrafficDataBean
import com.helper.base.BaseViewModel
import com.helper.ext.getStringExt
import com.helper.ext.rxHttpRequest
import com.helper.ext.rxHttpRequestCallBack
import java.io.File
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.BaseRxHttp

/**
 * The LiveData fields start empty, and no line in this class body assigns them, so any values they
 * hold come from code outside these methods.
 */
class DeviceViewModel : BaseViewModel() {
    //设备添加型号信息-类型
    val catModelData = MutableLiveData<DeviceAddModelBean>()

    //设备添加的品牌信息
    val brandModelData = MutableLiveData<ArrayList<DeviceAddBean>>()

    //设备添加控制器型号
    val controlModelData = MutableLiveData<DeviceAddModelBean>()

    //设备添加机组系列
    val seriesListData = MutableLiveData<DeviceAddModelBean>()

    //设备关联用户
    val deviceUserData = MutableLiveData<DeviceUserBean>()

    //设备详情
    val deviceInfoData = MutableLiveData<DeviceInfoBean>()

    /**
     * 未绑定数据 类型 品牌
     */
    fun getModelData() {
        rxHttpRequest {
            // Passes both this ViewModel and the lambda's receiver to ModelDataCoroutine, so the
            // request has the ViewModel as well as the running request context.
            setOnRequest { ModelDataCoroutine(this@DeviceViewModel).invoke(this) }
            // Each request in this class shows the loading dialog while it runs (loading type 1,
            // LOADING_DIALOG).
            loadingType = 1
            setLoadingMessage(getStringExt(R.string.Loading))
        }
    }

    /**
     * Called with no arguments, this requests controller models for brand "1" and series "1".
     * Unlike its neighbours, it goes through controlModelCoroutine without handing over the
     * ViewModel.
     */
    fun getControlModel(brandid: String = "1", seriesid: String = "1") {
        rxHttpRequest {
            setOnRequest {
                controlModelCoroutine(brandid = brandid, seriesid = seriesid)
            }
            loadingType = 1
            setLoadingMessage(getStringExt(R.string.Loading))
        }
    }

    /**
     * 数据监控添加设备用的机组系列信息
     */
    fun getSeriesList(brandid: String = "1") {
        // Follows the same pattern as getModelData, and uses brand "1" when no brand is given.
        rxHttpRequest {
            setOnRequest {
                SeriesListCoroutine(this@DeviceViewModel, brandid).invoke(this)
            }
            loadingType = 1
            setLoadingMessage(getStringExt(R.string.Loading))
        }
    }

    /**
     * 获取设备在服务器的信息
     */
    fun getDeviceInfo(deviceToken: String) {
        rxHttpRequest {
            setOnRequest {
                DeviceInfoCoroutine(this@DeviceViewModel, deviceToken).invoke(this)
            }
            loadingType = 1
            setLoadingMessage(getStringExt(R.string.Loading))
            // The endpoint path is used as the request code, so a failure can be traced to
            // "genset/info".
            requestCode = "genset/info"
        }
    }

    /**
     * 获取设备和用户在服务器的信息
     */
    fun getDeviceInfoAndDeviceUserAll(deviceToken: String) {
        rxHttpRequest {
            setOnRequest {
                DeviceInfoAndUserCoroutine(this@DeviceViewModel, deviceToken).invoke(this)
            }
            loadingType = 1
            setLoadingMessage(getStringExt(R.string.Loading))
            // Shares the "genset/info" code with getDeviceInfo, so anything keyed on the request
            // code treats these two calls alike.
            requestCode = "genset/info"
        }
    }

    /**
     * 获取设备诊断信息
     */
    fun getDeviceDiagnoseData(token: String) = rxHttpRequestCallBack(DeviceDiagnoseCallback(token))
    /**
     * Both diagnosis calls take the same token and differ only in the request object they pass.
     */
    fun getDeviceDiagnoseRange(token: String) = rxHttpRequestCallBack(DeviceRangeCallback(token))

    /**
     * 设备诊断信息获取流量信息
     */
    fun getDeviceFlow(map: Map<String, String>) = rxHttpRequestCallBack(TrafficInfoRequest(map))

    /**
     * 信息报修 轨迹请求
     */
    fun getDeviceTrack(map: Map<String, String>) = rxHttpRequestCallBack(DeviceTrackRequestBlock(map))

    /**
     * 关联记录获取
     */
    fun getDeviceSubInfo(token: String) = rxHttpRequestCallBack(DeviceSubInfoRequest(token))

    /**
     * 关联记录角色获取
     */
    fun getDeviceSubRoleList() = rxHttpRequestCallBack(DeviceSubRoleRequest)

    /**
     * 设备关联
     */
    fun setMultiSub(map: Map<String, String>) = rxHttpRequestCallBack(MultiSubBlock(map))

    //更换设备模块式更换设备主板的token
    fun setDeviceUpdateModule() = rxHttpRequestCallBack(UpdateModuleBlock)

    //更换设备模块式更换设备Modem的token
    fun setDeviceUpdateModem() = rxHttpRequestCallBack(UpdateModemLambda)

    //添加设备
    fun setAddDeviceInfo(map: Map<String, String>) = rxHttpRequestCallBack(AddDeviceRequestBlock(map))

    //编辑设备信息
    fun setEditDeviceInfo(map: Map<String, String>) = rxHttpRequestCallBack(EditDeviceInfoBlock(map))

    //删除设备
    fun delDeviceInfo() = rxHttpRequestCallBack<Any> {
        setOnRequest {
            // Posts the stored device token to genset/del, awaits a response parsed as Any, and
            // stores it in the LiveData from getLivedata(). If that LiveData is null, the safe
            // call discards the result. If the store holds no string under "deviceToke",
            // toString() turns the null into the text "null", and that text is sent.
            getLivedata()?.value = RxHttp.postJson("genset/del")
                .add("token", KeyValueStore.getStore().decodeString("deviceToke").toString())
                .toAwait(BaseRxHttp.wrapResponseParser<Any>(Any::class.java))
                .await()
        }
        loadingType = 1
        setLoadingMessage(getStringExt(R.string.Loading))
        requestCode = "genset/del"
    }

    //删除子账号
    fun delSubDeviceInfo() = rxHttpRequestCallBack(DelSubDeviceCallback)

    /**
     * 删除子设备，子设备的token
     */
    fun delDeviceSubInfo(map: Map<String, String>) = rxHttpRequestCallBack<Any> {
        setOnRequest {
            // Sends every entry of the caller's map as JSON fields to sub/del. An empty map posts
            // a body with no fields, and the result is stored the same way as in delDeviceInfo.
            getLivedata()?.value = RxHttp.postJson("sub/del")
                .addAll(map)
                .toAwait(BaseRxHttp.wrapResponseParser<Any>(Any::class.java))
                .await()
        }
        loadingType = 1
        setLoadingMessage(getStringExt(R.string.Loading))
        requestCode = "sub/del"
    }

    //编辑子账号
    fun setSubDeviceInfo(map: Map<String, String>) = rxHttpRequestCallBack(SubDeviceInfoBlock(map))

    /**
     * app 获取企业信息列表
     */
    fun getCompanyDepartmentList() = rxHttpRequestCallBack(DepartmentListCallback)

    /**
     * 设备转让
     */
    fun setTransferDeviceInfo(map: Map<String, String>) = rxHttpRequestCallBack(TransferDeviceBlock(map))


    /**
     * toMutableMap gives UploadPhotoLambda its own copy, so any changes it makes to the parameters
     * never reach the caller's read-only map.
     */
    fun setDevicePhoto(map: Map<String, String>, file: File) = rxHttpRequestCallBack(UploadPhotoLambda(file, map.toMutableMap()))

    /**
     * 设备添加企业信息
     */
    fun setDeviceCompany(map: Map<String, Any>) = rxHttpRequestCallBack(DeviceCompanyRequestBlock(map))

    /**
     * 设备报修
     */
    fun setDeviceRepairAdd(map: Map<String, Any>) = rxHttpRequestCallBack(AddRepairLambda(map))

    /** Changes the role of a user who can access the genset (sub/update). */
    fun setDeviceSubInfo(map: MutableMap<String, String>) = rxHttpRequestCallBack(UpdateSubInfoLambda(map))
}
