/*
 * Shows a sensor curve's coordinate points in a list, lets the user change how many are shown and
 * edit their values, then hands the result back through events. initView reads the launch extras
 * and triggers the first load. onRequestSuccess observes two data sources, marks repeated points
 * as hidden and renders the list through setDefaultView. oneList holds the current points for the
 * count picker and the confirm button, while upMap gathers the edits that each row reports. The
 * confirm button merges both into one address-to-value map, posts it and closes the screen.
 */
package com.example.smartgencloud.ui.remotely

import android.os.Bundle
import com.angcyo.dsladapter.DslAdapter
import com.drake.brv.utils.linear
import com.drake.channel.sendEvent
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.coordBean
import com.example.smartgencloud.databinding.ActivityDeviceRemoteSensorCoordinateBinding
import com.example.smartgencloud.ui.remotely.item.RemoteCoordOneItem
import com.example.smartgencloud.ui.remotely.viewmodel.DeviceRemoteViewModel
import com.google.gson.reflect.TypeToken
import com.helper.ext.getGson
import com.helper.ext.getStringExt
import com.helper.ext.isEqual
import com.helper.ext.isEqual as isSame
import com.helper.ext.show
import storage.KeyValueStore
import common.initToolbar as setupToolbar
import dialog.BottomDialog
import java.util.ArrayList

class DeviceRemoteSensorCoordinateActivity :
    BaseActivity<DeviceRemoteViewModel, ActivityDeviceRemoteSensorCoordinateBinding>() {
    var title = ""
    var type = ""
    var curveid = ""
    var valaction = ""
    var address = ""
    val adapterItem = DslAdapter()
    /**
     * Values reported by the rows, keyed by point address. Entries only accumulate, since nothing
     * shown clears them, so an edit survives a re-render after a count change.
     */
    val upMap = mutableMapOf<String, Int>()
    /**
     * Current point list, replaced on each load. The count picker changes its items in place, and
     * the confirm button reads them.
     */
    var oneList = arrayListOf<coordBean>()
    /**
     * Set to 1 once a count has been picked. The confirm button looks at it only when upMap is
     * empty.
     */
    var selectionMade = 0
    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra becomes the text "null" through toString, not an empty string.
        intent.extras?.apply {
            title = this.getString("title").toString()
            type = this.getString("type").toString()
            curveid = this.getString("curveid").toString()
            valaction = this.getString("valaction").toString()
            address = this.getString("address").toString()
        }
        // The title suffix is chosen by the stored flag "deviceRemoteIsRead".
        mToolbar.setupToolbar(
            "${title}(${
                if (KeyValueStore.instance().decodeBool("deviceRemoteIsRead", false))
                    "${getStringExt(R.string.device_remotely_one_three)}"
                else "${getStringExt(R.string.device_remotely_one_two)}"
            })",
            onBack = { finish() },
            onRight = {},
            showBack = true
        )
        mBind.sbDeviceRemoteCoordTitle.setLeftText(type)
        val sbDeviceRemoteCoordList = mBind.sbDeviceRemoteCoordList
        sbDeviceRemoteCoordList.adapter = adapterItem
        sbDeviceRemoteCoordList.linear()
        sbDeviceRemoteCoordList.setItemViewCacheSize(10)
        if (valaction.isEqual("2")) mBind.tvDeviceRemoteCoordOne.show()
        // The first load goes through the same path as a retry.
        onLoadRetry()
    }

    override fun onBindViewClick() {
        mBind.sbDeviceRemoteCoordTitle.setOnClickListener {
            BottomDialog.DialogBuilder(this@DeviceRemoteSensorCoordinateActivity)
                .destroyOnDismiss(true)
                .bottomList(
                    "${getStringExt(R.string.device_remotely_module_item_five_five)}",
                    arrayOf("2", "3", "4", "5", "6", "7", "8")
                ) { which, text ->
                    if (text.toInt() > oneList.size) return@bottomList
                    // The check just above guarantees that index text - 1 exists in oneList.
                    mBind.sbDeviceRemoteCoordTitle.setRightText("${text}个${getStringExt(R.string.device_remotely_module_item_five_five)}")
                    // points beyond the chosen count take the last kept point's values and are hidden
                    val should = oneList[text.toInt() - 1]
                    // Example with eight points and choice 5: should is oneList[4], indices 5 to 7
                    // take its x and y and are hidden, and indices 0 to 4 are shown again. Choice
                    // 2 only hides indices 2 onward and leaves the first two as they were. Choice
                    // 8 shows every point and copies no values.
                    when (text.toInt()) {
                        2 -> for (i in text.toInt()..oneList.lastIndex) {
                            oneList[i].apply {
                                this.xdefault = should.xdefault
                                this.ydefault = should.ydefault
                                this.isshow = 0
                            }
                        }

                        3 -> {
                            for (i in text.toInt()..oneList.lastIndex) {
                                oneList[i].apply {
                                    this.xdefault = should.xdefault
                                    this.ydefault = should.ydefault
                                    this.isshow = 0
                                }
                            }
                            for (i in 0 until text.toInt()) {
                                oneList[i].isshow = 1
                            }
                        }

                        4 -> {
                            for (i in text.toInt()..oneList.lastIndex) {
                                oneList[i].apply {
                                    this.xdefault = should.xdefault
                                    this.ydefault = should.ydefault
                                    this.isshow = 0
                                }
                            }
                            for (i in 0 until text.toInt()) {
                                oneList[i].isshow = 1
                            }
                        }

                        5 -> {
                            for (i in text.toInt()..oneList.lastIndex) {
                                oneList[i].apply {
                                    this.xdefault = should.xdefault
                                    this.ydefault = should.ydefault
                                    this.isshow = 0
                                }
                            }
                            for (i in 0 until text.toInt()) {
                                oneList[i].isshow = 1
                            }
                        }

                        6 -> {
                            for (i in text.toInt()..oneList.lastIndex) {
                                oneList[i].apply {
                                    this.xdefault = should.xdefault
                                    this.ydefault = should.ydefault
                                    this.isshow = 0
                                }
                            }
                            for (i in 0 until text.toInt()) {
                                oneList[i].isshow = 1
                            }
                        }

                        7 -> {
                            for (i in text.toInt()..oneList.lastIndex) {
                                oneList[i].apply {
                                    this.xdefault = should.xdefault
                                    this.ydefault = should.ydefault
                                    this.isshow = 0
                                }
                            }
                            for (i in 0 until text.toInt()) {
                                oneList[i].isshow = 1
                            }
                        }

                        8 -> for (model in oneList) {
                            model.isshow = 1
                        }
                    }
                    // Marks a count change, so confirming can post customizeEvent even with no row
                    // edits.
                    selectionMade = 1
                    setDefaultView(oneList)
                }
                .show()
        }
        mBind.tvDeviceRemoteCoordThree.setOnClickListener {
            // Each point adds two entries, its x and y address, each mapped to its integer
            // default. A shared address keeps the later value.
            val map = mutableMapOf<String, Int>()
            for (model in oneList) {
                map[model.xaddress] = model.xdefault.toInt()
                map[model.yaddress] = model.ydefault.toInt()
            }
            // values edited in the list override the defaults
            if (upMap.isNotEmpty()) {
                // This loop only overwrites existing keys, so setting values while iterating over
                // map adds no entries. customizeEvent is posted once per differing key unless
                // valaction is "2". When upMap has entries, a count change alone does not post it.
                for (i in map) {
                    for (j in upMap) {
                        if (i.key.isEqual(j.key) && !i.value.isSame(j.value)) {
                            map[i.key] = j.value
                            if (!valaction.isEqual("2")) {
                                sendEvent(address, "customizeEvent")
                            }
                        }
                    }
                }
            } else if (selectionMade == 1 && !valaction.isEqual("2")) {
                sendEvent(address, "customizeEvent")
            }
            // The map is posted even when nothing changed, and then the screen closes.
            sendEvent(map, "coordMapEvent")
            finish()
        }
        // This button is only made visible when valaction is "2". It requests with "1" where
        // onLoadRetry passes "0".
        mBind.tvDeviceRemoteCoordOne.setOnClickListener { mViewModel.getDeviceConfigCoord(curveid, "1") }
    }

    override fun onLoadRetry() {
        mViewModel.getDeviceConfigCoord(curveid, "0")
    }

    override fun onRequestSuccess() {
        mViewModel.CoordData.observe(this@DeviceRemoteSensorCoordinateActivity) { list ->
            for (coordBeans in list) {
                coordBeans.isshow = 1
            }
            // count starts at the full size and drops once for each point hidden below.
            var count = list.size
            if (!valaction.isEqual("3")) {
                // apply locally saved coordinate values
                val deviceRemoteThreeData = KeyValueStore.instance().decodeString("deviceRemoteThreeData", "").toString()
                if (deviceRemoteThreeData.isNotEmpty()) {
                    // This local map shadows the upMap field, which stays untouched here. A saved
                    // value applies to any point whose x or y address matches one of its keys.
                    val upMap: MutableMap<String, Int> = getGson().fromJson(deviceRemoteThreeData, object : TypeToken<MutableMap<String, Int>>() {}.type)
                    for (coordBean in list) {
                        for (addressBean in upMap) {
                            if (coordBean.xaddress.isEqual(addressBean.key)) {
                                coordBean.xdefault = "${upMap.getValue(coordBean.xaddress)}"
                            }
                            if (coordBean.yaddress.isEqual(addressBean.key)) {
                                coordBean.ydefault = "${upMap.getValue(coordBean.yaddress)}"
                            }
                        }
                    }
                }
            }
            // hide points that repeat the previous point
            for (i in list.size - 1 downTo 0) {
                // The i > 1 test keeps the first two points visible whatever their values.
                // Comparing against unhidden neighbours hides every repeat after the first in a
                // run. For example, defaults (0,0),(10,5),(20,8),(20,8),(20,8) hide indices 4 and
                // 3, so count goes from 5 to 3.
                if (i > 1 && list[i].xdefault.isEqual(list[i - 1].xdefault) && list[i].ydefault.isEqual(list[i - 1].ydefault)) {
                    list[i].isshow = 0
                    count -= 1
                }
            }
            mBind.sbDeviceRemoteCoordTitle.setRightText("${count}个${getStringExt(R.string.device_remotely_module_item_five_five)}")
            setDefaultView(list)
            // Stored after rendering, so the picker and the confirm button work on these same
            // objects.
            oneList = list
        }
        // Same flow as CoordData, but without the saved-value overlay. Here the count comes from
        // counting the visible points afterwards.
        mViewModel.twoCoordData.observe(this@DeviceRemoteSensorCoordinateActivity) { list ->
            for (coordBeans in list) {
                coordBeans.isshow = 1
            }
            for (i in list.size - 1 downTo 0) {
                if (i > 1 && list[i].xdefault.isEqual(list[i - 1].xdefault) && list[i].ydefault.isEqual(list[i - 1].ydefault)) {
                    list[i].isshow = 0
                }
            }
            var count = 0
            for (coordBeansShow in list) {
                if (coordBeansShow.isshow == 1) {
                    count += 1
                }
            }
            mBind.sbDeviceRemoteCoordTitle.setRightText("${count}个${getStringExt(R.string.device_remotely_module_item_five_five)}")
            setDefaultView(list)
            oneList = list
        }
    }

    private fun setDefaultView(list: ArrayList<coordBean>) {
        // Rebuilds the rows from scratch, and hidden points get no row.
        adapterItem.clearAllItems()
        adapterItem.render {
            for ((i, item) in list.withIndex()) {
                if (item.isshow == 1) {
                    RemoteCoordOneItem()() {
                        // Numbering uses the index in the full list, so with the third point
                        // hidden the rows read 1, 2, 4.
                        title = "${getStringExt(R.string.device_remote_item_two_one)}${i + 1}"
                        itemBean = item
                        xdef = item.xdefault.toInt()
                        itemTag = item.id
                    }
                }
            }
        }
        // Listeners are attached after render to every adapter item, each cast to
        // RemoteCoordOneItem. Edits from any row merge into upMap, and a later value replaces an
        // earlier one for the same key.
        for (item in adapterItem.adapterItems) {
            (item as RemoteCoordOneItem).getUpdata(object : RemoteCoordOneItem.UpDataListener {
                override fun onValuesChanged(m: Map<String, Int>) {
                    upMap.putAll(m)
                }

                override fun onSeekChanged(value: Int, id: Int) {

                }
            })
        }
    }
}
