/*
 * Shows live readings for a group of paralleled devices as a horizontal list, fed first by a
 * status request and then by WebSocket pushes. initView reads the group info from the intent, sets
 * up the list, loads the statuses with onLoadRetry and starts the timer. loadView builds one list
 * item per device, then initSocket opens or reuses the socket. Each "monitor" push is merged into
 * the matching item by token. For main/standby groups (mmtype "1") the push also updates the P/Q
 * title through the "updateMultiTitle" channel tag. The timer sends a heartbeat every tick, or
 * reopens the socket at most five times in a row.
 */
package com.example.smartgencloud.ui.machine

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import storage.KeyValueStore
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.findItemByTag
import com.drake.brv.utils.linear
import com.drake.channel.receiveTag
import com.drake.channel.sendTag
import com.drake.interval.Interval
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.MultiDeviceMonitorBean
import com.example.smartgencloud.data.response.MultiDeviceStatus
import com.example.smartgencloud.data.response.ParallelDeviceBean
import com.example.smartgencloud.databinding.ActivityDeviceMultiMonitorBinding
import com.example.smartgencloud.ui.device.DeviceShareActivity
import com.example.smartgencloud.ui.machine.item.MultiMonitorOneItem
import com.example.smartgencloud.ui.machine.item.MultiMonitorTwoItem
import com.example.smartgencloud.ui.machine.viewmodel.MultiViewModel
import com.example.smartgencloud.ui.monitor.DeviceMonitorActivity
import com.gyf.immersionbar.ImmersionBar
import com.helper.ext.gson
import com.helper.ext.isEqual
import com.helper.ext.logWarn
import com.helper.ext.setDebouncedClickListener
import com.helper.ext.toJson
import com.helper.ext.startActivity as toStartActivity
import com.hjq.bar.TitleBar
import listener.OnBackClickListener
import me.jessyan.autosize.internal.CustomAdapt
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class MultiMonitorActivity :
    BaseActivity<MultiViewModel, ActivityDeviceMultiMonitorBinding>(), CustomAdapt {


    /**
     * Holds one item per device, each tagged with its gstoken so pushes can find it with
     * findItemByTag.
     */
    private val itemAdapter = DslAdapter()

    /**
     * one, oneAdd and oneUnit are the value, address and unit of the "g256" reading shown as P in
     * the title; two, twoAdd and twoUnit hold "g257" for Q. The units start as blank padding until
     * loadView sets them.
     */
    private var one: String = "0"
    private var oneAdd: String = "0"
    private var oneUnit:String = "          "

    private var two: String = "0"
    private var twoUnit:String = "          "
    private var twoAdd: String = "0"

    /**
     * Counts reopen attempts made by the timer while the socket is not connected; a heartbeat tick
     * resets it to 0.
     */
    private var connectNum: Int = 0

    /**
     * Repeating timer for the two-minute heartbeat, started in initTime.
     */
    private val interval = Interval(2, TimeUnit.MINUTES, 2)

    /**
     * Set in initView from the intent's "data" extra; every later method reads it, so none may run
     * before that.
     */
    private lateinit var info: ParallelDeviceBean.ParallelDeviceInfoBean

    /**
     * Replaced on each openSocket call; callers check isInitialized before using it.
     */
    lateinit var socket: WebSocket

    var isConnect:Boolean = false
    /**
     * Passed to each MultiMonitorOneItem as isRun; computed in initView from the running and
     * standby counts.
     */
    var isStart:Boolean = false //是否启动

    //获取协议返回数据
    private fun handSocketData(data: String) {
        // Parses the raw text again into MultiDeviceMonitorBean; the message's token names the
        // device the readings belong to.
        val multiSocketData = gson.fromJson(data, MultiDeviceMonitorBean::class.java)
        // Pushes that arrive before loadView has added items are ignored, except for the title tag
        // below.
        if (itemAdapter.adapterItems.isNotEmpty()) {
            val findData =
                itemAdapter.adapterItems.first().itemData as MultiDeviceStatus.MultiInfo
            multiSocketData.monitor.forEach {
                // Title values are taken only from pushes for the first device. If its gstoken
                // matches and an entry's add equals oneAdd, that value becomes one; a null value
                // keeps the old one.
                if (findData.gstoken.isEqual(multiSocketData.token)) {
                    if (oneAdd.isEqual(it.add)) {
                        it.value?.let { value ->
                            one = value
                        }
                    }
                    if (twoAdd.isEqual(it.add)) {
                        it.value?.let { value ->
                            two = value
                        }
                    }
                }
            }

            // Finds the item whose tag equals the pushed token; pushes for unknown tokens change
            // no item.
            val find = itemAdapter.adapterItems.findItemByTag(multiSocketData.token)
            if (find != null) {
                val data =
                    (find.itemData as MultiDeviceStatus.MultiInfo).itemslist
                // For every reading in the item's itemslist map, copy in the value of each pushed
                // entry with the same address. For example, pushed add "A1" with value "380"
                // overwrites the value of any reading whose add is "A1".
                data.forEach { k, v ->
                    multiSocketData.monitor.forEach { monitor ->
                        if (monitor.add.isEqual(v.add)) {
                            monitor.value?.let { value ->
                                v.value = value
                            }
                        }
                    }
                }
                // Refreshes the item in the list so the merged values are shown.
                find.updateItemDepend()
            }

        }

        // The receiver set up in initView rebuilds the toolbar title from one, two and their
        // units.
        if (info.mmtype == "1") { //主备机更新标题数据值
            sendTag("updateMultiTitle")
        }

    }

    /**
     * Called after every successful status load: it resends the monitor request on a live socket,
     * or otherwise opens a new one.
     */
    private fun initSocket() {
        if (::socket.isInitialized) {
            if (isConnect) {
                sendSocketMessage()
            }else{
                openSocket()
            }
        }else {
            openSocket()
        }
    }


    private fun initTime() {

        // Each tick sends a heartbeat when connected; otherwise it reopens the socket while fewer
        // than five attempts have been made. The timer is tied to this activity and runs only
        // while it is resumed.
        interval.subscribe {
            logWarn("interval","interval")
            if (isConnect) {
                socket.send(
                    toJson(mapOf(
                        "method" to "wshb",
                        "token" to info.matoken,
                        "gentype" to info.mmtype.toInt(),
                        "utoken" to KeyValueStore.instance().decodeString("userToken")
                            .toString(),
                        "language" to KeyValueStore.instance().decodeString("language")
                            .toString()
                    ))
                )

                // A live tick clears the attempt count, so a later drop gets five fresh attempts.
                connectNum = 0

            }else{
                if (connectNum <5) {
                    openSocket()
                    connectNum+=1
                }else{
                    // After five failed reopen attempts, ticks only log until a connection
                    // succeeds and resets the count.
                    logWarn("socket 失败","socket")
                }
            }
        }.start().life(this).onlyResumed(this)
    }


    //展示数据加载
    private fun loadView(data: ArrayList<MultiDeviceStatus.MultiInfo>) {
        val list = ArrayList<DslAdapterItem>()

        // For main/standby groups the P and Q addresses and units come from the first device's
        // "g256" and "g257" entries, so the list must not be empty here.
        if (info.mmtype == "1") {
            val item1 = data[0].itemslist["g256"]
            item1?.let {
                oneAdd = it.add
                it.unit?.let { value->
                    oneUnit = value
                }

            }

            val item2 = data[0].itemslist["g257"]
            item2?.let {
                twoAdd = it.add

                it.unit?.let { value->
                    twoUnit = value
                }
            }

            // Every device gets a MultiMonitorOneItem; tapping it opens that device's own monitor
            // page with its token.
            data.forEach {
                list.add(MultiMonitorOneItem().apply {
                    itemData = it
                    isRun = isStart
                    itemTag = it.gstoken
                    setMultiOneCheck(object : MultiMonitorOneItem.OnMultiOneClick {
                        override fun onItemClick(token: String) {
                            toDeviceStatus(
                                token
                            )
                        }

                    })
                })
            }
        }

        // Type "2" groups use MultiMonitorTwoItem with the same tag and tap handling, but no run
        // flag or title values.
        if (info.mmtype == "2") {
            data.forEach {
                list.add(MultiMonitorTwoItem().apply {
                    itemData = it
                    itemTag = it.gstoken
                    setMultiTwoCheck(object : MultiMonitorTwoItem.OnMultiTwoClickListener {
                        override fun onTokenClick(token: String) {
                            toDeviceStatus(
                                token
                            )
                        }

                    })
                })
            }
        }

      // Appends the new items after any already in the adapter.
      itemAdapter.render {
          addLastItem(list)
      }

    }

    /**
     * Builds a new socket through the view model; the listener keeps isConnect in step with the
     * connection state.
     */
    private fun openSocket() {
        socket = mViewModel.socketConnection(ApiConfig.instance.wsUrl, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                super.onOpen(webSocket, response)
                logWarn("连接成功", "socket")
                // isConnect is set only on open and cleared on close or failure.
                isConnect = true
                // Subscribes to monitor data as soon as the socket opens.
                sendSocketMessage()
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                super.onMessage(webSocket, text)
                logWarn(text, "socket")
                val data =
                    gson.fromJson(text, MultiDeviceMonitorBean::class.java)
                // Only "monitor" messages change the screen; "wshb" is the heartbeat reply.
                when (data.method) {
                    "wshb" -> {
                        data.message.isEqual("ok")
                    }

                    "monitor" -> {
                        handSocketData(text)
                    }
                }
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosed(webSocket, code, reason)
                logWarn(code, "socket")
                isConnect = false
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                super.onFailure(webSocket, t, response)
                if (response != null) {
                    logWarn("WebSocket 连接失败：${response.message}", "socket")
                } else {
                    logWarn("WebSocket 连接失败异常原因：${t.message}", "socket")
                }
                isConnect = false

            }
        })
    }


    /**
     * Builds the monitor subscription; gentype is mmtype as an Int, so a non-numeric mmtype throws
     * here.
     */
    private fun sendSocketMessage() {
        val params = mutableMapOf(
            "method" to "monitor",
            "token" to info.matoken,
            "gentype" to info.mmtype.toInt(),
            "utoken" to KeyValueStore.instance().decodeString("userToken").toString(),
            "language" to KeyValueStore.instance().decodeString("language").toString()
        )
        // the user token is left out of the log
        logWarn(toJson(params - "utoken"),"socket")
        socket.send(toJson(params))
    }



    override fun initView(savedInstanceState: Bundle?) {

        //获取列表传递数据
        intent?.extras?.let {
            // If the activity starts without extras, info stays unset and the next line throws.
            info = gson.fromJson(
                it.getString("data"),
                ParallelDeviceBean.ParallelDeviceInfoBean::class.java
            )
        }

        mBind.tbDeviceMultiMonitorToollbar.apply {
            setLeftTitle(info.name)
            if (info.mmtype == "1") {
                // The first title shows the defaults, "0" and blank units, until a push for the
                // first device arrives.
                setTitle("P:" + one + oneUnit + "\t\tQ:" + two + twoUnit)
            }
        }


        // Turns off view recycling for view type 0, so item views of that type are never reused
        // from the pool.
        mBind.brvDeviceMultiMonitorList.recycledViewPool.setMaxRecycledViews(0, 0)
        mBind.brvDeviceMultiMonitorList.apply {
            linear(RecyclerView.HORIZONTAL)
            adapter = itemAdapter
        }
        //默认状态
        if (info.yunxing<=0) {
            if (info.daiji>0) {
                isStart = true
            }
        }else{
            isStart = true
        }

        //接收通道数据主备机
        receiveTag("updateMultiTitle") {
            mBind.tbDeviceMultiMonitorToollbar.setTitle(
                "P:" + one + oneUnit + "\t\t Q:" + two + twoUnit
            )
        }

        // The status load must run before the socket is opened, because the socket is opened only
        // from its callback.
        onLoadRetry() //加载数据
        initTime() //2分钟协议
    }


    override fun onLoadRetry() {
        val param = mutableMapOf<String, String>()
        param["token"] = info.matoken
        param["utoken"] = KeyValueStore.instance().decodeString("userToken").toString()
        param["language"] = KeyValueStore.instance().decodeString("language").toString()
        mViewModel.getMultiMonitorStatus(param)
            ?.observe(
                this
            ) {
                // The socket is started on any "ok" reply, even when the reply has no device data.
                if (it.state.isEqual("ok")) {
                    it.data?.let { multiData ->
                        loadView(multiData)
                    }
                    initSocket()

                }
            }

    }


    override fun onBindViewClick() {
        mBind.tbDeviceMultiMonitorToollbar.setOnTitleBarListener(object : OnBackClickListener {
            override fun onBackClick(titleBar: TitleBar) {
                finish()
            }
        })

        // Opens sharing for the group, passing its name and matoken with share type "2".
        mBind.titleMultiMonitorShare.setDebouncedClickListener {
            val data = Bundle()
            data.putString("gsName", info.name)
            data.putString("gsid", info.matoken)
            data.putString("share", "2")
            toStartActivity(DeviceShareActivity::class.java, data)
        }

        mBind.titleMultiMonitorSet.setDebouncedClickListener {
            val data = Bundle()
            data.putString("data", toJson(info))
            // The settings screen gets the full group info as JSON.
            toStartActivity(MultiDeviceSetActivity::class.java, data)
        }

    }


    private fun toDeviceStatus(token: String) {
        // Stores the device token and permissions in KeyValueStore before opening
        // DeviceMonitorActivity, which receives the status as JSON with type 0.
        mViewModel.getDeviceInfo(token)?.observe(
            this
        ) { status ->
            KeyValueStore.instance().encode("deviceToke", status.token)
            KeyValueStore.instance().encode("devicePerms", toJson(status.perms))
            val data = Bundle()
            data.putInt("type", 0)
            data.putString("deviceInfo", toJson(status))
            toStartActivity(DeviceMonitorActivity::class.java, data)
        }
    }

    override fun showToolBar(): Boolean {
        return false
    }


    override fun onDestroy() {
        super.onDestroy()
        //主动关闭
        if (::socket.isInitialized) {
            // Closes with WebSocket code 1000, normal closure, when the activity is destroyed.
            socket.close(1000, "关闭实时数据 socket")
        }
    }

    override fun isBaseOnWidth(): Boolean {
        return true
    }

    /**
     * AutoSize scales this screen by width against a design width of 812 dp.
     */
    override fun getSizeInDp(): Float {
        return 812f
    }

    override fun onResume() {
        super.onResume()
        // Hides the status bar again on each resume, because returning from another screen can
        // bring it back.
        ImmersionBar.hideStatusBar(window)
    }


}
