/*
 * Shows one device across four tabbed pages and keeps a WebSocket open that streams either live
 * monitor data or alarm data, re-posting each accepted frame as a channel event for the pages.
 * initView reads the starting tab and device from the intent, loads alarm settings and opens the
 * socket through onLoadRetry, builds the tabs and pager, then routes each tab change through
 * sendMessageData to a delayed subscribe request. isConnect and isMethod are shared by the
 * listener, the send helpers and the timer: they record whether the socket is open and which
 * stream is already arriving, so a repeat subscribe is skipped. The timer sends heartbeats while
 * connected and otherwise reopens the socket, at most five times in a row.
 */
package com.example.smartgencloud.ui.monitor

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.api.ApiConfig
import storage.mmkv
import com.angcyo.tablayout.delegate2.ViewPager2Delegate
import com.drake.channel.sendEvent
import com.drake.interval.Interval
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.DeviceInfoBean
import com.example.smartgencloud.data.response.DeviceMonitorStatusDataBean
import com.example.smartgencloud.databinding.ActivityDeviceMonitorBinding
import com.example.smartgencloud.ui.monitor.fragment.DeviceHisAlarmFragment
import com.example.smartgencloud.ui.monitor.fragment.DeviceHisDataFragment
import com.example.smartgencloud.ui.monitor.fragment.DeviceMonitorOneFragment
import com.example.smartgencloud.ui.monitor.fragment.DeviceRealTimeFragment
import com.example.smartgencloud.ui.monitor.viewmodel.DeviceDataViewModel
import com.gyf.immersionbar.ImmersionBar
import com.helper.ext.ToastUtils
import com.helper.ext.gone
import com.helper.ext.logWarn
import com.helper.ext.setDebouncedClickListener as setOnClickListeners
import com.helper.ext.show
import com.hjq.bar.TitleBar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import com.hjq.bar.OnTitleBarListener
import java.util.concurrent.TimeUnit

class DeviceMonitorActivity : BaseActivity<DeviceDataViewModel, ActivityDeviceMonitorBinding>() {
    /**
     * Parsed from the "deviceInfo" extra in initView before any other use; replaced by the refresh
     * action when the server copy differs.
     */
    private lateinit var deviceInfo: DeviceInfoBean
    /**
     * Starting tab index from the "type" extra (0 when the extra is absent); 0 and 1 subscribe to
     * monitor data, 2 to alarm data, and other values send no subscription in initSocket or
     * onOpen.
     */
    var type = 0
    /**
     * Tab most recently selected; it decides what the settings icon opens.
     */
    var dslTabIndex = 0
    lateinit var fragment1: Fragment
    lateinit var fragment2: Fragment
    lateinit var fragment3: Fragment
    lateinit var fragment4: Fragment
    lateinit var fragments: MutableList<Fragment>
    lateinit var socket: WebSocket
    /**
     * True from onOpen until onClosed or onFailure; the timer uses it to pick between heartbeat
     * and reconnect.
     */
    var isConnect = false
    /**
     * 0 means no stream confirmed, 1 means monitor frames for this device arrived, 2 means alarm
     * frames arrived; it is set only when a matching frame is received, not when the request is
     * sent.
     */
    var isMethod = 0
    /**
     * Consecutive reconnect attempts made by the timer; reset to 0 whenever a heartbeat is sent,
     * and after 5 attempts the timer only logs.
     */
    private var connectNum = 0
    /**
     * Shared by monitor and alarm frames, so only the first accepted frame of either kind is
     * cached in mmkv.
     */
    var isFirst = true

    /**
     * Carries the selected tab index; its observer sends the matching subscription one second
     * later.
     */
    private val sendMessageData = MutableLiveData<Int>()

    /**
     * Four titles; the pager's item count is titles.size, so fragments must hold the same number
     * of pages.
     */
    private val titles = arrayOf(
        ToastUtils.getString(R.string.device_info_set_one),
        ToastUtils.getString(R.string.device_info_set_two),
        ToastUtils.getString(R.string.device_info_set_four),
        ToastUtils.getString(R.string.device_info_set_five)
    )
    /**
     * JSON of the last alarm-settings response with state "ok"; while it is still empty the
     * settings and check actions show a failure toast instead of opening a screen.
     */
    var dataBean = ""
    /**
     * Request parameters for getDeviceAlarmData, refilled from mmkv on every call.
     */
    private val setMap: MutableMap<String, String> = mutableMapOf()

    /**
     * Timer for heartbeats and reconnects; started in initInterval and bound there to this
     * activity's lifecycle and resumed state.
     */
    private val interval=Interval(2L,TimeUnit.MINUTES,2L)
    /**
     * Built once when the activity is constructed, so later changes in mmkv are not reflected; a
     * missing mmkv key becomes the string "null" through toString().
     */
    private val heartbeatSocketMap= mapOf(
        "method" to "wshb",
        "utoken" to mmkv().decodeString("userToken").toString(),
        "token" to mmkv().decodeString("deviceToke").toString(),
        "language" to mmkv().decodeString("language").toString(),
    )
    /**
     * Base payload for subscription requests; each send overwrites its "method" key, so the map
     * always carries the method of the last request.
     */
    private val socketMap=mutableMapOf(
        "token" to mmkv().decodeString("deviceToke").toString(),
        "utoken" to mmkv().decodeString("userToken").toString(),
        "language" to mmkv().decodeString("language").toString(),
        "timezone" to mmkv().decodeString("TimeZone").toString(),
    )
    /**
     * Fetches alarm settings for the stored device; a response whose state is not "ok" leaves the
     * previous dataBean unchanged.
     */
    private fun getSelectData(){
        setMap["token"]= mmkv().decodeString("deviceToke").toString()
        setMap["utoken"]= mmkv().decodeString("userToken").toString()
        setMap["language"]= mmkv().decodeString("language").toString()
        mViewModel.getDeviceAlarmData(setMap)?.observe(this) {
            if (it.state == "ok") {
                dataBean = ToastUtils.toJson(it)
            }
        }
    }

    /**
     * Reloads the settings and then either resubscribes on the open socket or opens a new one.
     */
    override fun onLoadRetry() {
        getSelectData()
        initSocket()
    }

    /*
    * 已连接时发送心跳包，未连接时最多重连 5 次
    * */
    private fun initInterval() {
        interval.subscribe {
            logWarn("定时任务开始", "interval")
            // While connected a heartbeat resets the retry count, so five failed reopens are
            // counted only since the last successful heartbeat.
            if (isConnect){
                socket.send(ToastUtils.toJson(heartbeatSocketMap))
                connectNum=0
            }else{
                if (connectNum<5){
                    openSocket()
                    connectNum++
                }else{
                    logWarn("socket 失败", "socket")
                }
            }
        }.start().life(this).onlyResumed(this)

    }

    private fun initSocket(){
        // An existing open socket only gets a subscription for the starting tab; an uninitialized
        // or disconnected socket is replaced.
        if (this::socket.isInitialized) {
            if (isConnect){
                when (type) {
                    0->{
                        sendMonitorSocketMessage()
                    }
                    1->{
                        sendMonitorSocketMessage()
                    }
                    2->{
                        sendAlarmSocketMessage()
                    }
                }
            }else{
                openSocket()
            }
        } else {
            openSocket()
        }
    }

    private fun openSocket() {
        // Assigns a new connection to socket each time, replacing the field's previous value; the
        // listener below runs on OkHttp's own thread.
        socket = mViewModel.socketConnection(ApiConfig.instance.wsUrl, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                super.onOpen(webSocket, response)
                logWarn("连接成功","socket")
                // Marked connected before subscribing; isMethod is 0 on a first open or after
                // close/failure, so the subscribe request is not skipped.
                isConnect=true
                when (type) {
                    0->{
                        sendMonitorSocketMessage()
                    }
                    1->{
                        sendMonitorSocketMessage()
                    }
                    2->{
                        sendAlarmSocketMessage()
                    }
                }
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                super.onMessage(webSocket, text)
                logWarn(text, "socket")
                // The method field of each frame selects heartbeat reply, monitor data or alarm
                // data; other methods are ignored.
                val bean =
                    ToastUtils.gson().fromJson(text, DeviceMonitorStatusDataBean::class.java)
                when (bean.method) {
                    "wshb" -> {
                        // A heartbeat reply other than "ok" resubscribes for the page now shown;
                        // page 3 falls to else and asks for monitor data, and the send helpers
                        // still skip a stream already arriving.
                        if (!ToastUtils.isSame(bean.message, "ok")) {
                            when (mBind.vpDeviceMonitorPage.currentItem) {
                                0 -> {
                                    sendMonitorSocketMessage()
                                }

                                1 -> {
                                    sendMonitorSocketMessage()
                                }

                                2 -> {
                                    sendAlarmSocketMessage()
                                }

                                else -> {
                                    sendMonitorSocketMessage()
                                }
                            }
                        }
                    }
                    "monitor" -> {
                        // A frame is accepted only if its token equals the stored device token; a
                        // mismatch is reported back as "tokenerr" carrying both tokens.
                        if (bean.token==mmkv().decodeString("deviceToke").toString()){
                            isMethod=1
                            if (isFirst){
                                // The cached first frame is removed again in onDestroy.
                                mmkv().encode("deviceSocketMonitor", text)
                                isFirst=false
                            }
                            // Pages receive the raw frame text through the "monitorData" channel
                            // tag.
                            sendEvent(text, "monitorData")
                        }else{
                            // 设备 token 不一致时上报
                            val map= mutableMapOf(
                                "method" to "tokenerr",
                                "utoken" to mmkv().decodeString("userToken").toString(),
                                "token1" to mmkv().decodeString("deviceToke").toString(),
                                "token2" to bean.token
                            )
                            socket.send(ToastUtils.toJson(map))
                        }

                    }
                    "alarm" -> {
                        if (bean.token==mmkv().decodeString("deviceToke").toString()){
                            isMethod=2
                            if (isFirst){
                                mmkv().encode("deviceSocketAlarm", text)
                                isFirst=false
                            }
                            // Alarm frames go out under a separate tag, "monitorAlarmData", so
                            // monitor pages and alarm pages receive different streams.
                            sendEvent(text, "monitorAlarmData")
                        }else{
                            val map= mutableMapOf(
                                "method" to "tokenerr",
                                "utoken" to mmkv().decodeString("userToken").toString(),
                                "token1" to mmkv().decodeString("deviceToke").toString(),
                                "token2" to bean.token
                            )
                            socket.send(ToastUtils.toJson(map))
                        }
                    }
                }
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosed(webSocket, code, reason)
                logWarn(code, "socket")
                // Resetting both flags lets the timer reconnect and lets the next subscribe
                // request go out.
                isConnect=false
                isMethod=0
            }

            // On failure the socket is marked disconnected and isMethod is reset to 0, so the next
            // send of monitor or alarm is not suppressed; an empty "monitorData" event is posted,
            // and reconnecting is left to the interval.
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                super.onFailure(webSocket, t, response)
                if (response != null) {
                    logWarn("WebSocket 连接失败：" + response.message, "socket")
                }
                logWarn("WebSocket 连接失败异常原因：" + t.message, "socket")
                // Code 1000 is the WebSocket normal-closure code.
                socket.close(1000, "关闭实时数据 socket")
                isConnect=false
                isMethod=0
                sendEvent("","monitorData")
            }
        })
    }

    /*
    * 根据选中的标签切换右侧图标
    * */
    private fun selectRightIoc(selected: Int) {
        // Tab 0 shows only refresh, tab 1 shows all three icons with the edit image, tabs 2 and 3
        // show only the settings icon with the alarm-set image; any other index leaves the icons
        // as they were.
        dslTabIndex = selected
        when (selected) {
            0 -> {
                gone(mBind.ivDeviceMonitorSet)
                gone(mBind.ivDeviceMonitorCheck)
                show(mBind.ivDeviceMonitorRefresh)
            }
            1 -> {
                show(mBind.ivDeviceMonitorSet)
                show(mBind.ivDeviceMonitorRefresh)
                show(mBind.ivDeviceMonitorCheck)
                mBind.ivDeviceMonitorSet.setImageResource(R.drawable.ic_device_info_edit)
            }
            2 -> {
                show(mBind.ivDeviceMonitorSet)
                gone(mBind.ivDeviceMonitorRefresh)
                gone(mBind.ivDeviceMonitorCheck)
                mBind.ivDeviceMonitorSet.setImageResource(R.drawable.ic_device_info_alarm_set)
            }
            3 -> {
                show(mBind.ivDeviceMonitorSet)
                gone(mBind.ivDeviceMonitorRefresh)
                gone(mBind.ivDeviceMonitorCheck)
                mBind.ivDeviceMonitorSet.setImageResource(R.drawable.ic_device_info_alarm_set)
            }
        }
    }

    private fun sendAlarmSocketMessage() {
        // Switching from monitor to alarm: with isMethod 1 the request is sent, and isMethod
        // becomes 2 only once the first matching alarm frame arrives.
        if (isMethod!=2){
            socketMap["method"] = "alarm"
            socket.send(ToastUtils.toJson(socketMap))
            logWarn("发送 alarm true","socket")
        }
        logWarn("发送 alarm false","socket")

    }

    private fun sendMonitorSocketMessage() {
        // Skipped while monitor frames are already confirmed, so moving between tabs 0 and 1 does
        // not resend the request.
        if (isMethod!=1){
            socketMap["method"] = "monitor"
            socket.send(ToastUtils.toJson(socketMap))
            logWarn("发送 monitor true","socket")
        }
        logWarn("发送 monitor false","socket")

    }

    private fun setView() {
        // Creates four new page instances each call; the first gets the device as JSON, so a
        // refresh that changes deviceInfo must call this again to show it.
        fragment1 =
            DeviceMonitorOneFragment.newInstance(ToastUtils.toJson(deviceInfo))
        fragment2 =
            DeviceRealTimeFragment.newInstance()
        fragment3 =
            DeviceHisAlarmFragment.newInstance()
        fragment4 =
            DeviceHisDataFragment.create()
        fragments = mutableListOf()
        fragments.add(fragment1)
        fragments.add(fragment2)
        fragments.add(fragment3)
        fragments.add(fragment4)
        mBind.vpDeviceMonitorPage.apply {
            // Keeps two pages on each side of the current one alive.
            offscreenPageLimit = 2
            adapter = object : FragmentStateAdapter(this@DeviceMonitorActivity) {
                override fun getItemCount(): Int {
                    return titles.size
                }

                override fun createFragment(position: Int): Fragment {
                    // Returns the prebuilt instance for each position 0 to 3 instead of creating
                    // one.
                    return fragments[position]
                }
            }
        }
        // Links the pager and the tab layout so swiping and tapping stay in step.
        ViewPager2Delegate.install(mBind.vpDeviceMonitorPage, mBind.dlDeviceMonitorTab)
    }


    override fun initView(savedInstanceState: Bundle?) {
        intent.extras?.let {
            type = it.getInt("type")
            deviceInfo =
                ToastUtils.gson().fromJson(it.getString("deviceInfo"), DeviceInfoBean::class.java)
        }
        mBind.tbDeviceMonitorToollbar.apply {
            // The title comes from deviceInfo, so the extras must supply "deviceInfo" before this
            // line.
            setTitle(deviceInfo.gsname)
            setOnTitleBarListener(object : OnTitleBarListener {
                override fun onLeftClick(bar: TitleBar?) {
                    finish()
                }
            })
        }
        // Icons are set for the starting tab before any tab change is observed.
        selectRightIoc(type)
        onLoadRetry()
        // One centered label per title, added in the same order as the fragments list so index i
        // means the same page in both.
        for (title in titles) {
            val tv = TextView(this)
            tv.text = title
            tv.gravity = Gravity.CENTER
            mBind.dlDeviceMonitorTab.addView(tv)
        }
        setView()

        // Selects the starting tab given by type.
        mBind.dlDeviceMonitorTab.setCurrentItem(type, true, true)
        // Each tab change updates the icons, moves the pager and posts the index, which leads to a
        // subscribe request.
        mBind.dlDeviceMonitorTab.observeIndexChange { _, index, _, _ ->
            selectRightIoc(index)
            mBind.vpDeviceMonitorPage.currentItem = index
            sendMessageData.value=index
        }
        sendMessageData.observe(this){
            // Runs the send on the main thread after a one-second delay; index 3 sends nothing
            // here.
            lifecycleScope.launch {
                delay(1000)
                when (it) {
                    0->{
                        sendMonitorSocketMessage()
                    }
                    1->{
                        sendMonitorSocketMessage()
                    }
                    2->{
                        sendAlarmSocketMessage()
                    }
                }
            }
        }
        initInterval()
    }

    override fun onBindViewClick() {
        setOnClickListeners(
            mBind.ivDeviceMonitorRefresh,
            mBind.ivDeviceMonitorSet,
            mBind.ivDeviceMonitorCheck
        ) {
            when (it) {
                mBind.ivDeviceMonitorRefresh -> {
                    // Fetches the device by its token; the pager is rebuilt only when name, module
                    // name or template differs.
                    mViewModel.getDeviceInfo(deviceInfo.token)?.observe(this) {
                        // or is not short-circuit, so all three comparisons run; e.g. the same
                        // name and module but a new template still gives true, which stores es and
                        // lockcode and rebuilds the pages.
                        val isTrue =
                            !ToastUtils.isSame(deviceInfo.gsname, it.gsname) or
                                    !ToastUtils.isSame(
                                        deviceInfo.modulename,
                                        it.modulename
                                    ) or
                                    !ToastUtils.isSameOrNull(
                                        deviceInfo.template,
                                        it.template
                                    )
                        if (isTrue) {
                            deviceInfo = it
                            mmkv().encode("genes", deviceInfo.es)
                            mmkv().encode("lockcode", deviceInfo.lockcode)
                            setView()
                        }
                    }
                }
                mBind.ivDeviceMonitorSet -> {
                    // Tab 0 does nothing; tabs 1 to 3 open settings screens with request codes
                    // 300, 400 and 500, which onActivityResult uses to reload the settings.
                    when (dslTabIndex) {
                        0 -> {

                        }
                        1 -> {
                            val bundle = Bundle()
                            // The unit settings screen gets the stored "deviceChartSet" value and
                            // does not depend on dataBean.
                            bundle.putString("data", mmkv().decodeString("deviceChartSet"))
                            ToastUtils.startActivityWithBundle(
                                this,
                                DeviceMonitorRealTimeUnitSetActivity::class.java,
                                300,
                                bundle
                            )
                        }
                        2 -> {
                            if (dataBean.isNotEmpty()) {
                                val bundle = Bundle()
                                bundle.putString(
                                    "title", ToastUtils.getString(R.string.device_monitor_chart_set_one)
                                )
                                bundle.putString("data", dataBean)
                                bundle.putString("type", "alarm")
                                ToastUtils.startActivityWithBundle(
                                    this,
                                    DeviceMonitorChartSetActivity::class.java,
                                    400,
                                    bundle
                                )
                            } else {
                                ToastUtils.showToast(ToastUtils.getString(R.string.Fail))
                            }
                        }
                        3 -> {
                            if (dataBean.isNotEmpty()) {
                                val bundle = Bundle()
                                bundle.putString(
                                    "title", ToastUtils.getString(R.string.device_monitor_chart_set_two)
                                )
                                bundle.putString("data", dataBean)
                                bundle.putString("type", "history")
                                ToastUtils.startActivityWithBundle(
                                    this,
                                    DeviceMonitorChartSetActivity::class.java,
                                    500,
                                    bundle
                                )
                            } else {
                                ToastUtils.showToast(ToastUtils.getString(R.string.Fail))
                            }
                        }
                    }

                }
                mBind.ivDeviceMonitorCheck -> {
                    // Opens the realtime settings screen with request code 600 using the same
                    // alarm-settings JSON.
                    if (dataBean.isNotEmpty()) {
                        val bundle = Bundle()
                        bundle.putString(
                            "title", ToastUtils.getString(R.string.device_monitor_chart_set_four)
                        )
                        bundle.putString("data", dataBean)
                        bundle.putString("type", "realtime")
                        ToastUtils.startActivityWithBundle(
                            this,
                            DeviceMonitorChartSetActivity::class.java,
                            600,
                            bundle
                        )
                    } else {
                        ToastUtils.showToast(ToastUtils.getString(R.string.Fail))
                    }

                }
            }
        }
    }

    /**
     * The layout's own title bar replaces the base toolbar.
     */
    override fun showToolBar(): Boolean = false
    override fun onDestroy() {
        super.onDestroy()
        // The socket may never have been assigned if the activity closes early, so it is checked
        // first.
        if (this::socket.isInitialized){
            socket.close(1000, "关闭实时数据 socket")
        }
        // Removes the first frames cached by the listener, so the next open caches new ones.
        mmkv().removeValuesForKeys(arrayOf("deviceSocketMonitor","deviceSocketAlarm"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every fragment held by the activity's fragment manager receives each result, including
        // the pager pages.
        if (supportFragmentManager.fragments.size > 0) {
            for (fragment in supportFragmentManager.fragments) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
        // Only an OK result with a non-null intent for codes 300 to 600 reloads the settings, so
        // dataBean reflects the saved changes.
        if (resultCode == RESULT_OK) {
            if (data!=null){
                when (requestCode) {
                    300,400,500,600 -> {
                        getSelectData()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume to fit the title bar under the status bar.
        with(ImmersionBar.with(this, false)) {
            titleBar(mBind.tbDeviceMonitorToollbar)
            init()
        }
    }
}
