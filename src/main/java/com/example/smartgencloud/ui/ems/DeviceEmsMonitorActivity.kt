/*
 * Shows an EMS device's live monitoring screen: a fixed first tab plus one tab per module from the
 * view model, bound to a ViewPager2 that cannot be swiped. initView reads the device from the
 * intent extras, and the observed module list then drives handleRealTimeData, which builds the
 * tabs and starts the WebSocket and the heartbeat. Socket messages are checked against the device
 * token and passed on as channel events for the fragments, tagged by method and module. A tab
 * change updates typeId and asks for new data over the same socket. onDestroy closes the socket
 * and clears the cached status.
 */
package com.example.smartgencloud.ui.ems

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.api.ApiConfig
import storage.KeyValueStore
import com.angcyo.tablayout.delegate2.ViewPager2Delegate
import com.baidu.platform.comapi.util.MD5
import com.drake.channel.sendEvent
import com.drake.interval.Interval
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.DeviceEmsInfoBean
import com.example.smartgencloud.data.response.EmsDeviceMonitorDataBean
import com.example.smartgencloud.data.response.EmsStatusInfo
import com.example.smartgencloud.databinding.ActivityDeviceMonitorBinding
import com.example.smartgencloud.ui.ems.fragment.DeviceEmsMonitorFragment
import com.example.smartgencloud.ui.ems.fragment.DeviceEmsRealTimeDataFragment
import com.example.smartgencloud.ui.ems.viewmodel.DeviceEmsViewModel
import com.gyf.immersionbar.ImmersionBar
import com.helper.ext.ToastUtils
import com.helper.ext.dp
import com.helper.ext.logWarn
import com.helper.ext.setVisibleOrGone
import com.helper.ext.toJson
import com.hjq.bar.TitleBar
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import com.hjq.bar.OnTitleBarListener as TitleBarListener
import java.util.concurrent.TimeUnit

/**
 * Holds one WebSocket for the device, and the heartbeat reconnects it when it drops; isConnect is
 * the flag every send checks first.
 */
class DeviceEmsMonitorActivity : BaseActivity<DeviceEmsViewModel, ActivityDeviceMonitorBinding>() {
    /**
     * Index of the tab to select once the tabs are built; read from the "type" extra.
     */
    var type = 0
    /**
     * Counts reconnect attempts in a row; the heartbeat resets it to 0 whenever the socket is up.
     */
    private var connectNum = 0
    var typeId = 0//模块id，=0展示默认实时数据
    /**
     * Set true only in onOpen and false in onClosed and onFailure; sendMonitorSocketMessage sends
     * nothing while it is false.
     */
    var isConnect = false
    lateinit var socket: WebSocket
    private lateinit var deviceInfo: DeviceEmsInfoBean
    /**
     * Module list from the view model; entry i belongs to tab i + 1, because tab 0 is the fixed
     * overview fragment.
     */
    var typeList = arrayListOf<EmsStatusInfo.ItemStatusData>()
    /**
     * One flag shared by the monitorModule and monitorStatus branches, so only the first matching
     * message of either kind is cached.
     */
    var isFirst = true
    /**
     * Starts with the title of the fixed first tab, so titles and fragments keep the same length
     * and order.
     */
    private val titles =
        mutableListOf( ToastUtils.getString(R.string.device_info_set_one))
    lateinit var fragment1:Fragment

    /**
     * Same order as titles; the adapter returns fragments[position] and counts items by
     * titles.size.
     */
    var fragments = mutableListOf<Fragment>()


        /**
         * Fires on a two-minute period, and each tick runs the heartbeat or reconnect logic in
         * initInterval.
         */
        private val interval = Interval(2, TimeUnit.MINUTES, 2) //创建定时任务
    /**
     * Built once, so the language is read when the activity is created and a later change is not
     * picked up here.
     */
    private val heartbeatSocketMap = mapOf(
        "method" to "wshb",
        "language" to KeyValueStore.instance.decodeString("language").toString(),
    )
    /**
     * 处理实时数据
     */
    private fun handleRealTimeData(typeList: ArrayList<EmsStatusInfo.ItemStatusData>) {
        // Kept so the tab listener can map a tab index back to a module type_id.
        this.typeList =typeList
        //刷新模块
        typeList.forEach {
            // Titles and fragments are appended in step, so tab n + 1 shows the module at
            // typeList[n].
            titles.add(it.type_cn)
            fragments.add(
                DeviceEmsRealTimeDataFragment.newInstance(
                    it.type_cn,
                    it.type_id
                )
            )
        }
        //填充适配器
        for (i in titles) {
            // One plain TextView per title becomes a tab in the layout, with padding set in dp.
            mBind.dlDeviceMonitorTab.addView(TextView(this).apply {
                text = i
                setPadding(15.dp, 0, 15.dp, 0)
                gravity = Gravity.CENTER
            })
        }
        // Keeps up to three pages on each side alive, so switching modules does not rebuild nearby
        // fragments.
        mBind.vpDeviceMonitorPage.offscreenPageLimit=3
        mBind.vpDeviceMonitorPage.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return titles.size
            }
        }
        // Selecting the starting tab triggers observeIndexChange, which sets typeId and the pager
        // page.
        mBind.dlDeviceMonitorTab.setCurrentItem(type, true, true)
        // The socket opens only after the tabs exist, so typeId is already set when onOpen sends
        // the first request.
        initSocket()
        //开始心跳
        initInterval()
    }
    /**
     * 心跳
     */
    private fun initInterval() {
        interval.subscribe {
            logWarn("定时任务开始", "interval")
            // While connected, a tick sends the heartbeat map as JSON and clears the retry count.
            if (isConnect) {
                socket.send(
                    heartbeatSocketMap.toJson()
                )
                connectNum = 0
            } else {
                //断开后最多重连五次，失败后不做动作
                if (connectNum < 5) {
                    openSocket()
                    connectNum++
                } else {
                    logWarn("socket 失败", "socket")
                }
            }
        }.start().life(this).onlyResumed(this)
    }
    /**
     * socket连接的操作
     */
    private fun initSocket() {
        // A lateinit socket must be checked with isInitialized before use, or reading it throws.
        if (::socket.isInitialized) {
            if (isConnect) {
                sendMonitorSocketMessage()
            } else {
                openSocket()
            }
        } else {
            openSocket()
        }
    }
    /**
     * 开启socket
     */
    private fun openSocket() {
        // Every call replaces the socket field with a new connection from the view model; the
        // listener below updates the shared state.
        socket = mViewModel.socketConnection(
            ApiConfig.instance.wsUrl,
            object : WebSocketListener() {
                override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                    super.onClosed(webSocket, code, reason)
                    logWarn(code, "socket")
                    isConnect = false
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    super.onFailure(webSocket, t, response)
                    response?.let {
                        logWarn("WebSocket 连接失败：${response.message}", "socket")
                    }
                    logWarn("WebSocket 连接失败异常原因：${t.message}", "socket")
                    // Closes the socket and clears isConnect, so the next heartbeat tick counts a
                    // retry and reopens it.
                    socket.close(1000, "关闭实时数据 socket")
                    isConnect = false
                    // Sends an empty payload under the default data tag, so listeners on that tag
                    // get an empty event when the connection fails.
                    sendEvent("", "monitorEmsData")
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    super.onMessage(webSocket, text)
                    logWarn(text, "socket")
                    if (text.isNotBlank()) {
                        try {
                            val map =
                                ToastUtils.gson.fromJson(text, Map::class.java)
                            // Only envelopes whose code is 200 are handled; the data field is
                            // serialized again and parsed as EmsDeviceMonitorDataBean.
                            if ((map["code"] as Number).toInt() == 200) {
                                val monitorDataBean = ToastUtils.gson.fromJson(
                                    map["data"].toJson(),
                                    EmsDeviceMonitorDataBean::class.java
                                )
                                when (monitorDataBean.method) {
                                    "monitorModule" -> {
                                        // A message for another token is not shown; the client
                                        // sends a tokenerr report with both tokens and the user
                                        // token.
                                        if (monitorDataBean.token == deviceInfo.token) {
                                            if (isFirst) {
                                                KeyValueStore.instance.encode(
                                                    "deviceEmsSocketMonitor",
                                                    ""
                                                )
                                                isFirst = false
                                            }
                                            // Module data goes out only when the monitor list is
                                            // non-empty, tagged with the module id, for example
                                            // typeId 7 gives "monitorEmsData7" and typeId 0 gives
                                            // "monitorEmsData".
                                            if (monitorDataBean.monitor.isNotEmpty())
                                                sendEvent(
                                                    map["data"].toJson(),
                                                    "monitorEmsData" + if (typeId > 0) typeId else ""
                                                )
                                        } else {
                                            val tokenError = mapOf(
                                                "method" to "tokenerr",
                                                "utoken" to KeyValueStore.instance.decodeString(
                                                    "userToken"
                                                ).toString(),
                                                "token1" to deviceInfo.token,
                                                "token2" to monitorDataBean.token
                                            )
                                            socket.send(
                                                tokenError.toJson()
                                            )
                                        }
                                    }
                                    "monitorStatus" -> {
                                        if (monitorDataBean.token == deviceInfo.token) {
                                            if (isFirst) {
                                                // Caches the first status payload under this key,
                                                // which onDestroy removes.
                                                KeyValueStore.instance.encode(
                                                    "deviceEmsSocketMonitorStatus",
                                                    map["data"].toJson()
                                                )
                                                isFirst = false
                                            }
                                            // Every matching status payload is broadcast under
                                            // "monitorEmsStatus", not just the first.
                                            sendEvent(
                                                map["data"].toJson(),
                                                "monitorEmsStatus"
                                            )
                                        } else {
                                            val tokenError = mapOf(
                                                "method" to "tokenerr",
                                                "utoken" to KeyValueStore.instance.decodeString(
                                                    "userToken"
                                                ).toString(),
                                                "token1" to deviceInfo.token,
                                                "token2" to monitorDataBean.token
                                            )
                                            socket.send(
                                                tokenError.toJson()
                                            )
                                        }
                                    }
                                    "wshb" -> {

                                    }
                                    else -> {
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                }

                override fun onOpen(webSocket: WebSocket, response: Response) {
                    super.onOpen(webSocket, response)
                    logWarn("连接成功", "socket")
                    isConnect = true
                    // Right after connecting, asks for data for the current tab.
                    sendMonitorSocketMessage()

                }
            })
    }
    /**
     * 右边按钮显示隐藏
     */
    private fun selectRightIoc(position: Int) {
        // The refresh icon shows only on the first tab.
        mBind.ivDeviceMonitorRefresh.setVisibleOrGone(position == 0)
    }
    /**
     * 发送socket实时数据请求
     */
    private fun sendMonitorSocketMessage() {
        if (isConnect) {
            val map = mutableMapOf<String, Any>()
            //时间戳单位为秒
            val times = System.currentTimeMillis() / 1000
            map["timeStamp"] = times
            map["token"] = deviceInfo.token
            map["language"] = KeyValueStore.instance.decodeString("language").toString()
            // The sign hashes the device token, then the same seconds value, then a fixed suffix
            // string, so the timeStamp field and the signed time always match.
            map["sign"] =
                MD5.getMD5String(deviceInfo.token + times + "YOUR_SIGN_SALT")

            // A module tab asks for monitorModule with its typeId, and the first tab (typeId 0)
            // asks for monitorStatus.
            if (typeId > 0) {
                map["method"] = "monitorModule"
                map["typeId"] = typeId
            } else {
                map["method"] = "monitorStatus"
            }
            socket.send(
                map.toJson()
            )
            logWarn(map.toJson(), "socket")
        }
    }

    override fun showToolBar(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        // deviceInfo is set only here; if extras are missing, the title line below reads an
        // uninitialized lateinit and throws.
        intent.extras?.let {
            type = it.getInt("type")
            deviceInfo = ToastUtils.gson.fromJson(
                it.getString("deviceInfo"),
                DeviceEmsInfoBean::class.java
            )

        }
        mBind.tbDeviceMonitorToollbar.apply {
            setTitle(deviceInfo.name)
            setOnTitleBarListener(object : TitleBarListener {
                override fun onLeftClick(titleBar: TitleBar?) {
                    finish()
                }
            })
        }

        mBind.dlDeviceMonitorTab.itemIsEquWidth = false
        mBind.dlDeviceMonitorTab.dslSelector.updateStyle()
        // Swiping is turned off, so pages change only through the tab listener, which also sends
        // the socket request.
        mBind.vpDeviceMonitorPage.setUserInputEnabled(false)
        // 定义 Fragment 列表

        fragment1 = DeviceEmsMonitorFragment.newInstance(deviceInfo.toJson())
        fragments.add(fragment1)
        // Links the pager and the tab layout, so a change on one shows up on the other.
        ViewPager2Delegate.install(mBind.vpDeviceMonitorPage, mBind.dlDeviceMonitorTab)
        // The module list arrives asynchronously, and tab and socket setup waits for it.
        mViewModel.getEmsRealTimeTopData()?.observe(this) {
            handleRealTimeData(it)
        }
        mBind.dlDeviceMonitorTab.observeIndexChange { fromIndex, toIndex, reselect, fromUser ->
            // 在这里处理点击事件
            typeId = if (toIndex > 0) typeList[toIndex - 1].type_id else 0
            mBind.vpDeviceMonitorPage.setCurrentItem(toIndex)
            //发送socket请求实时数据
            sendMonitorSocketMessage()
            selectRightIoc(toIndex)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Closes the socket only if openSocket ever ran.
        if (::socket.isInitialized) {
            socket.close(1000, "关闭实时数据 socket")
        }
        // Removes the cached status payload so the next visit starts without it.
        KeyValueStore.instance.removeValuesForKeys(arrayOf("deviceEmsSocketMonitorStatus"))
    }
    override fun onResume() {
        super.onResume()
        // Reapplies the immersive bar with the toolbar as title bar each time the screen resumes.
        ImmersionBar.with(this, false)
            .titleBar(mBind.tbDeviceMonitorToollbar)
            .init()
    }
}
