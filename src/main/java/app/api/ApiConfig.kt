/*
 * Holds the app's server addresses and the relative request paths that get joined to them. The
 * HTTP base address and the WebSocket address are chosen once, when the object is first used, from
 * the integer stored under isChina. A value of 0, or a missing key, selects the global hosts, and
 * any other value selects the cn hosts. The help address is picked from the current locale at that
 * same moment. These three values and the token stay mutable, so callers can replace them later
 * through the setter functions. The path constants are compile-time strings grouped by feature,
 * and several accessor functions carry their own JVM names so they can sit beside the accessors
 * Kotlin already generates for the properties.
 */
package app.api

import storage.KeyValueStore
import language.LanguageUtils as LocaleHelper
import rxhttp.wrapper.annotation.DefaultDomain
import java.util.Locale

/**
 * API 配置
 */
object ApiConfig {
    // 基础地址（根据存储中的 isChina 选择）
    @DefaultDomain
    var baseUrl: String = if (KeyValueStore.mmkv().getInt("isChina", 0) == 0) {
        "https://global.api.example:8083/"
    } else {
        "https://cn.api.example:8083/"
    }

    // WebSocket 地址
    var wsUrl: String = if (KeyValueStore.mmkv().getInt("isChina", 0) == 0) {
        "wss://global.api.example:8080/ws"
    } else {
        "wss://cn.api.example:8080/ws"
    }

    // Token
    var token: String = ""

    // The spellings of the setters that the start screen calls (as `UrlConfig`)
    @JvmName("changeBaseUrl") fun setBaseUrl(url: String) { baseUrl = url }
    /**
     * Kotlin already emits a JVM method setWsUrl for the wsUrl property, so this function is
     * renamed changeWsUrl on the JVM to avoid a clashing signature. Kotlin callers still write
     * setWsUrl; the changeBaseUrl function above works the same way.
     */
    @JvmName("changeWsUrl") fun setWsUrl(url: String) { wsUrl = url }
    /**
     * The parameter shadows the property, so this.token is needed to reach the field. A bare token
     * = token would not compile, because parameters are read-only. Until this runs, token holds
     * the empty string it was initialised with.
     */
    @JvmName("changeToken") fun setToken(token: String) { this.token = token }

    // 帮助文档地址（按当前语言选择）
    var helpUrl: String = when {
        // The branches are tested in order and the first match wins. The locale is read only once,
        // when the object initialises, so a later language switch keeps the old address unless
        // helpUrl is assigned again. For example, with Locale.TAIWAN current, this test fails and
        // the next one yields the lang=hk page.
        LocaleHelper.isLocale(LocaleHelper.getCurrentLocale(), Locale.CHINA) -> "https://www.vendor-cn.example/mobile/?lang=zh#/pages"
        LocaleHelper.isLocale(LocaleHelper.getCurrentLocale(), Locale.TAIWAN) -> "http://www.vendor-hk.example/mobile/?lang=hk#/pages"
        // Whether a locale with a country, such as en_US, matches here depends on
        // LocaleHelper.isLocale. Anything unmatched falls to the else branch, which serves the
        // lang=hk page from the same host as the Chinese address.
        LocaleHelper.isLocale(LocaleHelper.getCurrentLocale(), Locale.ENGLISH) -> "https://www.vendor-intl.example/mobile/?lang=en#/pages"
        else -> "https://www.vendor-cn.example/mobile/?lang=hk#/pages"
    }

    // ========== 登录相关 ==========
    const val userLogin = "user/login"           // 登录
    const val userRegister = "user/register"     // 注册
    const val userForgetPassword = "user/forgetPassword"  // 忘记密码
    const val logout = "logout"                  // 登出

    // ========== 用户 ==========
    const val userInfo = "user/info"             // 用户信息
    const val userUpdate = "user/update"         // 更新用户信息
    const val userUpdateUserid = "user/updateUserid"  // 更新用户 ID
    const val userUploadPhoto = "/user/uploadPhoto"  // 上传头像
    const val userDelete = "/user/delUser"       // 注销用户

    // ========== 首页/电站 ==========
    const val getNewVersion = "getNewVersion"    // 获取最新版本
    /**
     * Holds the same string as logout above, so either constant produces the same request path.
     */
    const val logoutPath = "logout"              // 登出
    /**
     * Already carries a query string, so any further parameter has to be joined with & rather than
     * ?.
     */
    const val myFenxiangPath = "/my/fenxiang?type=phone"  // 我的分享

    // ========== 站点/机组 ==========
    const val siteList = "site/list"             // 站点列表
    const val siteInfo = "site/getInfo"          // 站点信息
    const val siteAdd = "site/add"               // 添加站点
    const val siteEdit = "site/edit"             // 编辑站点
    const val siteLogInfo = "site/logInfo"       // 站点日志信息
    const val siteLogRunRecord = "site/logRunRecord"  // 站点运行记录
    const val siteDeviceList = "siteDevice/list" // 站点设备列表
    const val siteDeviceInfo = "siteDevice/info" // 站点设备信息
    const val siteDeviceDetail = "siteDevice/detail"  // 设备详情

    // ========== 机组 ==========
    const val gensetList = "genset/list"         // 机组列表
    const val gensetInfo = "genset/info"         // 机组信息
    const val gensetAdd = "genset/add"           // 添加机组
    const val gensetUpdate = "genset/update"     // 更新机组
    const val gensetDelete = "genset/del"        // 删除机组
    const val gensetUploadImage = "genset/uploadGensetImage"  // 上传图片
    const val gensetNav = "genset/getNav"        // 获取导航
    const val gensetTrack = "genset/guiji"       // 轨迹
    const val gensetZuItem = "genset/getZuItem"  // 获取组项
    const val gensetUserAllAuth = "genset/userallauth"  // 用户全部权限
    const val companyGetUserCompanyList = "company/getUserCompanyList"  // 公司用户列表
    const val gensetTransferDevice = "genset/transferdevice"  // 转移设备
    const val gitemList = "gitem/list"
    const val gitemRevokeGenset = "gitem/revokegenset"
    const val gitemReceiveGenset = "gitem/receivegenset"
    const val gitemRejectGenset = "gitem/rejectgenset"
    const val gensetUpdateFence = "genset/updateFence"  // 更新围栏
    const val gensetUpdateSetModule = "genset/updatesetmodule"  // 更新设置模块
    const val gensetUpdateSetModem = "genset/updatesetmodem"  // 更新调制解调器
    const val gensetConfigCoord = "genset/getConfigCoord"  // 获取配置坐标
    const val gensetConfigDefault = "genset/getConfigDefault"  // 获取默认配置
    const val gensetConfigRead = "genset/getConfigRead"  // 读取配置
    const val gensetReportOne = "genset/reportone"  // 单机组报告
    /**
     * This constant and the next two are directory prefixes, not endpoints. The trailing slash
     * lets a stored file name be appended directly: gensetImgPath + "a.jpg" gives
     * uploads/gensetimg/a.jpg.
     */
    const val gensetImgPath = "uploads/gensetimg/"  // 图片路径
    const val userPhotoPath = "uploads/userphoto/"  // 头像路径
    const val companyImgPath = "uploads/company/"   // 公司图片路径

    // ========== 子机组 ==========
    const val subList = "sub/list"
    const val subUpdate = "sub/update"
    const val subDelete = "sub/del"
    const val subGensetAdd = "subgenset/add"
    const val subGensetDelete = "subgenset/del"

    // ========== 设备 ==========
    const val deviceItemsReset = "deviceitems/reset"  // 重置设备项
    const val deviceItemsEdit = "deviceitems/edit"    // 编辑设备项
    const val deviceItemsSelectPhone = "deviceitems/selectphone"  // 选择手机
    const val deviceDataMonitor = "devicedata/getmonitor"  // 监控数据
    const val deviceDataMonitorWithSelect = "devicedata/getmonitorwithselect"  // 带选择的监控
    const val deviceDataStatus = "devicedata/getstatus"  // 状态
    const val deviceDataEmsSendAction = "devicedata/emsSendAction"  // EMS发送动作
    const val deviceDataMultiStatus = "devicedata/getmutilstatus"  // 多状态
    const val deviceDataHistory = "devicedata/gethistory"  // 历史数据
    const val deviceDataAlarmHistory = "devicedata/getalarmhistory"  // 告警历史
    const val deviceDataSendAction = "devicedata/sendaction"  // 发送动作
    const val deviceDataRestartModem = "devicedata/restartmodem"  // 重启调制解调器
    const val multimachineList = "multimachineList"  // 多机列表
    const val multimachineInfo = "multimachineInfo"  // 多机信息
    const val multimachineAdd = "multimachineAdd"    // 添加多机
    const val multimachineUpdate = "multimachineUpdate"  // 更新多机
    const val multimachineDelete = "multimachineDelete"  // 删除多机
    const val siteDeviceModuleAction = "siteDevice/getModuleAction"  // 模块动作
    const val siteDeviceTubiao = "siteDevice/getTubiao"  // 图表

    // ========== 告警 ==========
    const val alarmList = "alarm/list"               // 告警列表
    const val alarmSelectItem = "alarm/selectAlarmItem"  // 选择告警项
    const val alarmSetList = "alarm/setlist"         // 设置告警列表
    const val alarmInfo = "alarm/info"               // 告警信息
    const val alarmChart = "alarm/chart"             // 告警图表

    // ========== 历史 ==========
    const val historySelectItem = "history/selectHistoryItem"  // 选择历史项
    const val historySetList = "history/setlist"     // 设置历史列表
    const val historyChart = "history/chart"         // 历史图表

    // ========== 维护 ==========
    const val maintainCycleList = "maintaincycle/list"  // 维护周期列表
    const val maintainCycleAdd = "maintaincycle/add"
    const val maintainCycleEdit = "maintaincycle/edit"
    const val maintainCycleDelete = "maintaincycle/del"
    const val maintainItemList = "maintainitem/list"  // 维护项列表
    const val maintainItemAdd = "maintainitem/add"
    const val maintainItemEdit = "maintainitem/edit"
    const val maintainItemDelete = "maintainitem/del"
    const val maintainItemStatus = "maintainitem/status"  // 维护项状态
    const val maintainDetailList = "maintaindetail/list"  // 维护详情列表
    const val maintainDetailAdd = "maintaindetail/add"
    const val maintainDetailEdit = "maintaindetail/edit"
    const val maintainDetailDelete = "maintaindetail/del"

    // ========== 报修 ==========
    const val baoxiuList = "baoxiu/list"             // 报修列表
    const val baoxiuMy = "baoxiu/my"                 // 我的报修
    const val baoxiuAdd = "baoxiu/add"               // 添加报修
    const val baoxiuUpdate = "baoxiu/update"         // 更新报修

    // ========== 人员 ==========
    const val roleList = "role/list?"                // 角色列表
    const val roleDataAuth = "role/getDataAuthRole"  // 数据权限角色
    const val departmentList = "department/list"     // 部门列表
    const val departmentAdjusting = "department/adjusting"  // 部门调整
    /**
     * The trailing ? makes whatever a caller appends the query string: companyUserList + "page=1"
     * gives companyuser/list?page=1. The same holds for roleList, companyUserZhipaiGenset and
     * userApplyList.
     */
    const val companyUserList = "companyuser/list?"  // 公司用户列表
    const val companyUserZhipaiGenset = "companyuser/zhipaiGenset?"  // 指派机组列表
    /**
     * Ends with a slash so an identifier becomes the last path segment: companyUserInfo + 12 gives
     * companyuser/getinfo/12. companyUserDelete and companyGetIdentifier follow the same pattern.
     */
    const val companyUserInfo = "companyuser/getinfo/"  // 公司用户信息
    const val companyUserUpdate = "companyuser/update"  // 更新公司用户
    const val companyUserDelete = "companyuser/del/"     // 删除公司用户
    const val companyUserZhipaiUpdate = "companyuser/zhipaiUpdate"  // 更新指派机组
    const val companyUserZhipaiAdd = "companyuser/zhipaiAdd"  // 添加指派机组
    const val companyUserZhipaiDelete = "companyuser/zhipaiDel"  // 删除指派机组
    const val userApplyList = "userapply/list?"      // 用户申请列表
    const val userApplyReview = "userapply/review"   // 用户审核
    const val userApplyAdd = "/userapply/add"        // 添加用户申请
    const val userLogList = "userlog/list"           // 用户日志列表
    const val sendMessage = "sendMessage"            // 发送消息
    const val userFeedbackAdd = "/user/feedbackadd"  // 添加反馈
    const val userSetMessage = "user/setMessage"     // 设置消息
    const val userUpMessage = "user/upmessage"       // 更新消息
    const val multimachinesSubscribe = "multimachines/subscribe"  // 订阅
    const val getRunningTime = "getRunningtime"      // 获取运行时间

    // ========== 公司 ==========
    const val companyInfo = "company/getinfo"        // 公司信息
    const val companyGetIdentifier = "company/getIdentifie/"  // 公司识别码

    // ========== IOT ==========
    const val iotcardInfo = "iotcard/getinfo"        // IOT卡信息

    // ========== 排名 ==========
    const val getRankingList = "getRankingList"      // 排行榜列表
    const val getRoute = "getRoute"                  // 获取路线

    // ========== 更改 ==========
    const val userPassword = "user/password"         // 修改密码

    // ========== 诊断 ==========
    const val getMyGenList = "getMyGenList"          // 获取我的发电机列表
    const val diagnoseRange = "diagnose/range"       // 诊断范围
    const val diagnoseData = "diagnose/data"         // 诊断数据

    // ========== 机组功能 ==========
    const val tacticPeakLoadList = "tacticpeakload/list"
    /**
     * Most tactic resources pair a list path with an update path. The tactictime, tacticlog and
     * both tacticselect resources have only a list path here.
     */
    const val tacticPeakLoadUpdate = "tacticpeakload/update"
    const val tacticTimeDataList = "tactictimedata/list"
    const val tacticTimeDataUpdate = "tacticTimeData/update"
    const val tacticPriceList = "tacticprice/list"
    const val tacticPriceUpdate = "tacticprice/update"
    const val tacticTimeList = "tactictime/list"
    const val tacticSystemInfo = "tacticsystem/info"
    const val tacticSystemUpdate = "tacticsystem/update"
    const val tacticLogList = "tacticlog/list"
    const val tacticSelectElectricList = "tacticselectelectric/list"
    const val tacticSelectTimeList = "tacticselecttime/list"
    const val emsSendTactic = "ems/sendTactic"
    const val configDataReadNew = "configdata/readconfignew"
    const val configDataWriteNew = "configdata/writeconfignew"

    // ========== 资源 ==========
    const val seriesList = "series/list"
    const val brandList = "brand/list"
    const val moduleList = "module/list"
    const val modemList = "modem/list"

    // ========== 实时数据 ==========
    const val realTimeDataMonitorList = "realTimeData/monitorList"

    // ========== 其他 ==========
    const val gensetMyList = "genset/mylist"

    // ========== 反馈/帮助 ==========
    const val faqLists = "/getFaqLists"              // FAQ 列表
    const val userAgreement = "xieyis"               // 用户协议
    const val privacyPolicy = "yinsi"                // 隐私政策


    /** The call forms `ApiConfig.getBaseUrl()` and `ApiConfig.instance.getBaseUrl()` (repair lists). */
    @JvmName("baseUrlOf") fun getBaseUrl(): String = baseUrl
    /**
     * Returns the object itself, so ApiConfig.instance.getBaseUrl() and ApiConfig.getBaseUrl()
     * read the same state. On the JVM this compiles to getInstance(), next to the INSTANCE field
     * Kotlin provides for every object.
     */
    val instance: ApiConfig get() = this
    /** The call forms of the top screens: the help and website addresses, and the WebSocket setter of MineCloudActivity. */
    @JvmName("helpUrlOf") fun getHelpUrl(): String = helpUrl
    /**
     * Named tokenOf on the JVM because the token property already yields getToken there. It
     * returns whatever setToken last stored, or the empty string before any call.
     */
    @JvmName("tokenOf") fun getToken(): String = token
    /**
     * Has the same effect as setWsUrl under another name. It needs no JvmName, because the wsUrl
     * property generates no setSocketUrl accessor to clash with.
     */
    fun setSocketUrl(url: String) { wsUrl = url }
}
