/*
 * Lets the user rename real-time data items and change their units for one data group, then sends
 * those edits, or a reset, through the view model. The "data" extra holds a JSON pair: the first
 * part is the group title and the second is a JSON list of data beans. initView parses the pair
 * and binds the beans under a single header row. Each row's edit boxes get text watchers that
 * report to the listener set in onBindViewClick. The listener records edits in updateList, and the
 * footer buttons send either that list or every address to reset.
 */
package com.example.smartgencloud.ui.monitor

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.softinput.setWindowSoftInput
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.DeviceMonitorRealTimeBean.MonitorRealTimeDataBean
import com.example.smartgencloud.databinding.ActivityDeviceMonitorRealUnitSetBinding
import com.example.smartgencloud.ui.monitor.viewmodel.DeviceDataViewModel
import com.google.gson.reflect.TypeToken
import com.helper.ext.getStringExt
import com.helper.ext.gson
import com.helper.ext.invisible
import com.helper.ext.isEqual
import com.helper.ext.setDebouncedClickListener
import com.helper.ext.setVisibleOrGone
import com.helper.ext.showWarningToast as showErrorToast
import com.helper.ext.showToast
import storage.KeyValueStore
import common.initToolbar
import java.lang.reflect.Type

/**
 *  页面功能描述：实时数据 设置项、单位
 */
class DeviceMonitorRealTimeUnitSetActivity :
    BaseActivity<DeviceDataViewModel, ActivityDeviceMonitorRealUnitSetBinding>() {

    /**
     * Raw JSON from the "data" extra. It is parsed once in initView.
     */
    var data = ""
    /**
     * True when the group title equals device_monitor_realtime_seven. In that case the value and
     * unit columns are hidden and only the item name can be edited.
     */
    var isIo = false
    /**
     * Pending edits, with at most one map per address. Each map holds the keys address, item and
     * unit, and the whole list is sent as the "data" payload.
     */
    val updateList = ArrayList<MutableMap<String, String>>()
    /**
     * The beans shown as list models. The reset button also uses them to collect every address.
     */
    lateinit var dataBean: ArrayList<MonitorRealTimeDataBean>

    /**
     * The text watchers forward each edit through this callback, and it decides how the edit
     * merges into updateList.
     */
    interface EditValueListener {
        fun onUnitChanged(str: String, info: MonitorRealTimeDataBean)
        fun onItemChanged(str: String, info: MonitorRealTimeDataBean)
    }

    /**
     * The watchers read this field on every edit, so it must be assigned in onBindViewClick before
     * the user types.
     */
    lateinit var listener: EditValueListener

    override fun initView(savedInstanceState: Bundle?) {
        intent.extras?.apply {
            data =  getString("data").toString()
        }
        // The outer JSON is a pair whose second part is itself a JSON string, so it is parsed in
        // two stages.
        val type1: Type = object : TypeToken<Pair<String,String>>(){}.type
        val map:Pair<String,String> = gson.fromJson(data,type1)

        val typeToken: Type = object : TypeToken<ArrayList<MonitorRealTimeDataBean>>(){}.type


        dataBean = gson.fromJson(map.second,typeToken)
        // The group title picks the IO layout, which has no value or unit columns.
        isIo = isEqual(getStringExt(R.string.device_monitor_realtime_seven),map.first)

        mToolbar.initToolbar(
            getStringExt(R.string.device_monitor_realtime_eleven)+map.first,
            backFinish = { finish() },
            rightClick = {},
            isShowBack = true
        )

        // Floats the list with the soft keyboard and pads it, so a focused edit box stays visible.
        setWindowSoftInput(float = mBind.brvDeviceMonitorRealUnitSet, setPadding = true)

        // A single entry turns into one Pair header, which matches the Pair item type registered
        // below.
        val headerData =  mutableMapOf<String,String>()
        headerData[getString(R.string.device_monitor_realtime_twelve)] = getString(R.string.device_monitor_realtime_thirteen)

        mBind.brvDeviceMonitorRealUnitSet.linear().setup {
            addType<Pair<String,String>>(R.layout.item_device_realtime_one)
            addType<MonitorRealTimeDataBean>(R.layout.item_device_realtime_two)

            onBind {
                when (itemViewType){
                    R.layout.item_device_realtime_one -> {
                        // Only the first header is read, because headerData has exactly one entry.
                        val headerList = headers as ArrayList<Pair<String, String>>
                        findView<TextView>(R.id.tv_item_device_realtime_one_title)
                            .text = headerList[0].first
                        findView<TextView>(R.id.tv_item_device_realtime_one_value)
                            .text = headerList[0].second
                    }

                    R.layout.item_device_realtime_two -> {
                        val bean: MonitorRealTimeDataBean = getModel()

                        val tv1: EditText = findView(R.id.et_item_device_realtime_two_title)
                        val tv2: TextView = findView(R.id.tv_item_device_realtime_two_value)
                        val tv3: EditText = findView(R.id.et_item_device_realtime_two_unit)
                        val img: ImageView = findView(R.id.iv_item_device_realtime_two_img)
                        tv2.setVisibleOrGone(!isIo)
                        tv3.setVisibleOrGone(!isIo)
                        // In IO mode the unit box is also made unfocusable, so it cannot be edited
                        // even if it becomes visible.
                        tv3.isFocusable = !isIo

                        // Uses invisible, so the icon keeps its space in the row layout.
                        img.invisible()
                        // 复用条目时先移除旧的监听，再绑定当前条目的监听
                        tv1.let{
                            if (it.tag is TextWatcher) it.removeTextChangedListener(it.tag as TextWatcher)
                            // A pending edit for this address wins over the bean's value, so
                            // scrolled-away rows keep the user's text. setText runs before the new
                            // watcher is attached, so filling the box is not recorded as an edit.
                            it.setText(updateList.firstOrNull { m -> isEqual(m["address"], bean.itemadd) }?.get("item") ?: bean.item)
                            val watcherList = ItemTextWatcher(this@DeviceMonitorRealTimeUnitSetActivity,bean)
                            it.addTextChangedListener(watcherList)
                            it.tag = watcherList
                        }

                        tv3.let{
                            if (it.tag is TextWatcher) it.removeTextChangedListener(it.tag as TextWatcher)
                            // This works like the item box, but reads the pending "unit" value
                            // instead.
                            it.setText(updateList.firstOrNull { m -> isEqual(m["address"], bean.itemadd) }?.get("unit") ?: bean.unit)
                            val watcherList = UnitTextWatcher(this@DeviceMonitorRealTimeUnitSetActivity,bean)
                            it.addTextChangedListener(watcherList)
                            it.tag = watcherList
                        }
                    }
                }
            }

        }.apply {
            models = dataBean
            headers = headerData.toList()
        }
    }

    override fun onBindViewClick() {

        setEditTextChangedListener(object : EditValueListener {
            override fun onUnitChanged(str: String, info: MonitorRealTimeDataBean) {
                // Finds the entry by address and overwrites only its unit. If no entry exists, it
                // adds one that copies the bean's current item name. Example: changing the unit of
                // address "A1" to "kW" adds {address:A1, unit:kW, item:bean.item}. A later rename
                // then updates that same map.
                var isExist = false
                if (!updateList.isNullOrEmpty()){
                    for (item in updateList) {
                        if (isEqual(item["address"],info.itemadd)){
                            // Both add branches write all three keys, so this always runs for an
                            // existing entry.
                            item["unit"]?.let{
                                item["unit"] = str
                            }
                            isExist = true
                        }
                    }
                }

                if (!isExist) {
                    val mutableMap = mutableMapOf<String,String>()
                    mutableMap["address"] = info.itemadd
                    mutableMap["unit"] = str
                    mutableMap["item"] = info.item
                    updateList.add(mutableMap)
                }
            }

            // This mirrors onUnitChanged: it overwrites only "item", and a new entry copies the
            // bean's unit so the payload row stays complete.
            override fun onItemChanged(str: String, info: MonitorRealTimeDataBean) {
                var isExist = false
                if (!updateList.isNullOrEmpty()){
                    for (item in updateList) {
                        if (isEqual(item["address"],info.itemadd)){
                            item["item"]?.let{
                                item["item"] = str
                            }
                            isExist = true
                        }
                    }
                }
                if (!isExist) {
                    val mutableMap = mutableMapOf<String,String>()
                    mutableMap["address"] = info.itemadd
                    mutableMap["item"] = str
                    mutableMap["unit"] = info.unit
                    updateList.add(mutableMap)
                }

            }


        })

        // 恢复默认编辑
        mBind.tvDeviceMonitorRealUnitSetOne.setDebouncedClickListener {

            // The reset payload lists every address shown, with no item or unit fields.
            val adds = mutableListOf<MutableMap<String, String>>()
            dataBean.forEach {
                val data = mutableMapOf<String,String>()
                data["address"] = it.itemadd
                adds.add(data)
            }

            val paramData = mutableMapOf<String,Any>()
            // The device and user tokens come from the key-value store under these keys.
            paramData["token"] = KeyValueStore.instance().decodeString("deviceToke").toString()
            paramData["utoken"] = KeyValueStore.instance().decodeString("userToken").toString()
            paramData["data"] = adds

            // Any value emitted counts as success, and the screen returns RESULT_OK with its
            // launching intent.
            mViewModel.resetDeviceRealTimeEditData(paramData)?.observe(this){
                showToast(getStringExt(R.string.Success))
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

        // 实时数据  设置给设备
        mBind.tvDeviceMonitorRealUnitSetTwo.setDebouncedClickListener {

            // With nothing edited, no request is made. The screen finishes without calling
            // setResult, so the caller receives RESULT_CANCELED.
            if (updateList.isNullOrEmpty()) {
                showToast(getStringExt(R.string.Success))
                finish()
                return@setDebouncedClickListener
            }

            val paramData = mutableMapOf<String,Any>()
            paramData["token"] = KeyValueStore.instance().decodeString("deviceToke").toString()
            paramData["utoken"] = KeyValueStore.instance().decodeString("userToken").toString()
            // The live list is passed, not a copy.
            paramData["data"] = updateList

            mViewModel.setDeviceRealTimeEditData(paramData)?.observe(this){
               // Only the state "ok" finishes the screen. Otherwise the user stays, with their
               // edits kept, so they can try again.
               if (isEqual(it.state,"ok")){
                   showToast(getStringExt(R.string.Success))
                   setResult(Activity.RESULT_OK, intent)
                   finish()
               }else{
                   showErrorToast(getStringExt(R.string.Fail))
               }
            }

        }
    }

    /**
     * Stores the callback that both watcher classes read through the activity.
     */
    private fun setEditTextChangedListener(editValueListener: EditValueListener) {
        listener = editValueListener
    }

    // 设置项输入框的监听，内容变化后回调 onItemChanged
    private class ItemTextWatcher(
        private val activity: DeviceMonitorRealTimeUnitSetActivity,
        private val bean: MonitorRealTimeDataBean
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        /**
         * This fires after every keystroke with the box's full text, so updateList always holds
         * the latest name.
         */
        override fun afterTextChanged(s: Editable?) {
            activity.listener.onItemChanged(s.toString(),bean)
        }
    }

    // 单位输入框的监听，内容变化后回调 onUnitChanged
    private class UnitTextWatcher(
        private val activity: DeviceMonitorRealTimeUnitSetActivity,
        private val bean: MonitorRealTimeDataBean
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        /**
         * This records the full unit text after each change. The bean passed in was fixed when the
         * row was bound.
         */
        override fun afterTextChanged(s: Editable?) {
            activity.listener.onUnitChanged(s.toString(),bean)
        }
    }

}
