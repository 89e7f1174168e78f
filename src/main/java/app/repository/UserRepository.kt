/*
 * Builds the app's HTTP calls with RxHttp, one method per server endpoint, each returning an
 * awaitable that sends the request only when the caller awaits it. Paged lists take a page number
 * and fix the page size at 20, while catalogue lookups ask for page 1 with a very large limit so
 * that one call returns every entry. Several calls read a token from the shared KeyValueStore
 * under the key "deviceToke" while the request is being built, so a value must be stored there
 * before they are made. Most replies are parsed with toAwaitResponse, but getDeviceList and
 * getMaintainItems use toAwait instead.
 */
package app.repository

import com.example.smartgencloud.data.response.DeviceAddBean
import com.example.smartgencloud.data.response.DeviceAddModelBean
import com.example.smartgencloud.data.response.DeviceInfoBean
import com.example.smartgencloud.data.response.DeviceInfoOperateLogBean
import com.example.smartgencloud.data.response.DeviceInfoTimeEnergyBean
import com.example.smartgencloud.data.response.DeviceListBean
import com.example.smartgencloud.data.response.DeviceSubInfoBean
import com.example.smartgencloud.data.response.DeviceUserBean
import com.example.smartgencloud.data.response.HomeThreeChartDataBean
import com.example.smartgencloud.data.response.HomeTwoChartDataBean
import com.example.smartgencloud.data.response.MaintainBean
import com.example.smartgencloud.data.response.MatterListBean
import com.example.smartgencloud.data.response.ParallelDeviceBean
import com.example.smartgencloud.data.response.UserInfoBean

import storage.KeyValueStore

import java.util.ArrayList

import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

/**
 * Holds no state of its own: every method reads the store and builds a fresh request on each call,
 * so a token changed in the store applies to the next call. Optional form fields use RxHttp's
 * three-argument add, whose last flag decides whether the field is sent at all. Login leaves out
 * devicetoken when the stored "deviceToken" value is empty, and getParallelDevices leaves out key
 * when it is an empty string.
 */
object UserRepository {

    /**
     * 品牌列表
     */
    fun getBrandList() = RxHttp.get("brand/list")
        .toAwaitResponse<ArrayList<DeviceAddBean>>()

    /**
     * 数采
     */
    fun getModemList() = RxHttp.postForm("modem/list")
        .add("page", "1")
        .add("limit", "100000")
        .toAwaitResponse<DeviceAddModelBean>()

    /**
     * 模块列表
     */
    fun getModuleList(brandid: String, seriesid: String) = RxHttp.postForm("module/list")
        .add("brandid", brandid)
        .add("seriesid", seriesid)
        .add("page", "1")
        .add("limit", "100000")
        .toAwaitResponse<DeviceAddModelBean>()

    /**
     * 添加设备
     */
    fun addDevice(hostid: String) = RxHttp.get("genset/add")
        .add("hostid", hostid)
        .toAwaitResponse<DeviceInfoBean>()

    /**
     * 获取设备列表
     */
    fun getDeviceList(page: Int, status: String) = RxHttp.postForm("genset/mylist")
        .add("page", page.toString())
        .add("limit", 20)
        .add("status", status)
        .toAwait<DeviceListBean>()

    /**
     * 获取分组信息
     */
    fun getSubDeviceList(token: String) = RxHttp.postForm("sub/list")
        .add("page", 1)
        .add("limit", 99999)
        .add("token", token)
        .toAwaitResponse<DeviceSubInfoBean>()

    /**
     * 获取某个机组的详细报表
     */
    fun getDeviceReport(dateRange: Array<String>) = RxHttp.postForm("genset/reportone")
        .add("dateRange", dateRange)
        .add("datetype", 1)
        .add("limit", 20)
        .add("page", 1)
        .add("token", KeyValueStore.mmkv().decodeString("deviceToke").toString())
        .toAwaitResponse<DeviceInfoTimeEnergyBean>()

    /**
     * 可访问某一个机组的用户列表
     */
    fun getDeviceUsers(dtoken: String) = RxHttp.postForm("genset/userallauth")
        .add("token", dtoken)
        .toAwaitResponse<DeviceUserBean>()

    /**
     * 可维护的列表
     */
    fun getMaintainItems() = RxHttp.postForm("maintainitem/list")
        .add("token", KeyValueStore.mmkv().decodeString("deviceToke").toString())
        .toAwait<MaintainBean>()

    /**
     * 事项列表
     */
    fun getMatterList(page: Int, status: String) = RxHttp.postForm("gitem/list")
        .add("page", page.toString())
        .add("limit", 20)
        .add("status", status)
        .toAwaitResponse<MatterListBean>()

    /**
     * 运维记录
     */
    fun getOperateLogs(page: Int) = RxHttp.postForm("userlog/list")
        .add("page", page.toString())
        .add("limit", 20)
        .add("token", KeyValueStore.mmkv().decodeString("deviceToke").toString())
        .toAwaitResponse<DeviceInfoOperateLogBean>()

    /**
     * 并机列表，key 为空时不传
     */
    fun getParallelDevices(page: Int, gentype: Int, key: String) =
        RxHttp.postForm("multimachineList")
            .add("page", page.toString())
            .add("limit", 20)
            .add("key", key, key.isNotEmpty())
            .add("gentype", gentype)
            .toAwaitResponse<ParallelDeviceBean>()

    /**
     * 机型列表
     */
    fun getSeriesList(brandid: String) = RxHttp.get("series/list")
        .addQuery("brandid", brandid)
        .addQuery("page", "1")
        .addQuery("limit", "100000")
        .toAwaitResponse<DeviceAddModelBean>()

    /**
     * 排行柱状图
     */
    fun getRankingChart() = RxHttp.get("getRankingList")
        .toAwaitResponse<HomeThreeChartDataBean>()

    /**
     * 运转时长统计柱状图
     */
    fun getRunningTimeChart() = RxHttp.get("getRunningtime")
        .toAwaitResponse<HomeTwoChartDataBean>()

    /**
     * 用户登录接口
     */
    fun login(userName: String, password: String) = RxHttp.postForm("user/login")
        .add("username", userName)
        .add("password", password)
        .add(
            "devicetoken",
            KeyValueStore.mmkv().decodeString("deviceToken", ""),
            KeyValueStore.mmkv().decodeString("deviceToken", "").toString().isNotEmpty()
        )
        .toAwaitResponse<UserInfoBean>()

    /**
     *    撤销/解绑机组
     */
    fun revokeGenset(map: Map<String, String>) = RxHttp.postForm("gitem/revokegenset")
        .addAll(map)
        .toAwaitResponse<Any>()

    /**
     * Sends every entry of the caller's map as a form field, so the field names and values are
     * decided entirely by the caller. The reply is parsed as Any, so no typed model is mapped for
     * it.
     */
    fun updateGenset(map: Map<String, String>) =
        RxHttp.postForm("genset/update")
            .addAll(map)
            .toAwaitResponse<Any>()

    /**
     * Follows the same map-to-form pattern as updateGenset but posts to genset/transferdevice. An
     * empty map sends a request with no form fields.
     */
    fun transferDevice(map: Map<String, String>) =
        RxHttp.postForm("genset/transferdevice")
            .addAll(map)
            .toAwaitResponse<Any>()


}
