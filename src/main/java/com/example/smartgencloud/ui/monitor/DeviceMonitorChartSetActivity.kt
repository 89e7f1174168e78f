/*
 * Builds a two-pane picker from a JSON config passed in the intent extras, for the setting type
 * named by the "type" extra: group titles on the left, the items of one group on the right.
 * handleData fills totalData, which maps each title to its items, and preloads selectData with the
 * items already flagged for the current type. A left-row click sends the trimmed title on the
 * "selectAll" channel, and the receiver swaps the right list to that group. Right-row clicks keep
 * selectData, the checked beans, and selectMap, the per-address select records sent to the server,
 * in step. The confirm button either closes or posts selectMap through the view model.
 */
package com.example.smartgencloud.ui.monitor

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import storage.KeyValueStore
import common.initToolbar
import com.angcyo.dsladapter.invisible
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.channel.receiveEvent
import com.drake.channel.sendEvent
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.DeviceMonitorChartSetBean
import com.example.smartgencloud.databinding.ActivityDeviceMonitorChartSetBinding
import com.example.smartgencloud.ui.monitor.viewmodel.DeviceDataViewModel
import com.helper.ext.DimenExt
import com.helper.ext.ToastUtils
import com.helper.ext.getTrimmedText
import com.helper.ext.setDebouncedClickListener
import com.helper.ext.show

/**
 * 设备-实时监控/监控配置 报警记录/报警设置/历史记录 配置Activity
 * 当前界面的所有操作全部封装在该Activity中
 * */
class DeviceMonitorChartSetActivity  : BaseActivity<DeviceDataViewModel, ActivityDeviceMonitorChartSetBinding>() {
    //1：页面传入的选择过的参数
    lateinit var data: String//1：所有数据
    lateinit var dataInfo: DeviceMonitorChartSetBean//1：所有数据对应的bean
    lateinit var type: String//1：当前设置的类型
    private var title = ""//1：当前的标题
    var previousView: View? = null//左侧列表选中的view
    private val totalData: MutableMap<String, ArrayList<DeviceMonitorChartSetBean.DataOneBean.DataTwoBean>> = mutableMapOf()//1：所有的键值key-list
    private val selectData: MutableList<DeviceMonitorChartSetBean.DataOneBean.DataTwoBean> = mutableListOf()//1：选中的数据
    /**
     * Each entry holds "address" and "select", where select is 1 or 0. Lookups compare whole maps,
     * so the same address with a different select value counts as a different entry.
     */
    private val selectMap :MutableList<MutableMap<String, Any>> = mutableListOf()//1：选中的地址项  右侧
    private var totalCount = 0//1：已选的数量

    override fun initView(savedInstanceState: Bundle?) {

        /**
         * （1）获取传过来的data参数等
         *      data 所有数据 type 类型 title 标题
         * */
        intent.extras?.let {
            // A missing key gives the text "null" here, which matches none of the type branches
            // below.
            title = it.getString("title").toString()
            data = it.getString("data").toString()
            type = it.getString("type").toString()
        }

        // Parsing must come before the toolbar setup and handleData, since both read dataInfo.
        dataInfo = ToastUtils.gson.fromJson(data, DeviceMonitorChartSetBean::class.java)

        // The right toolbar text is blank for every type except realtime, and its click handler
        // only acts for realtime.
        mToolbar.initToolbar(title, if (type == "realtime") ToastUtils.getString(R.string.device_monitor_chart_set_five) else "",
            onLeftFunction = {
                finish()
            },
            onRightFunction = {
                if (type == "realtime") {
                    // Every item of every non-empty group is selected. Items already in selectData,
                    // or already recorded as selected in selectMap, are not added again.
                    dataInfo.data.forEach { oneBean ->
                        if (oneBean.list.isNotEmpty()) {
                            oneBean.list.forEach { itemData ->
                                if (!selectData.contains(itemData)) selectData.add(itemData)
                                // Because the lookup compares whole maps, an earlier deselect
                                // record such as {address, select 0} is not matched, so it stays
                                // alongside the new {address, select 1}.
                                val map = mutableMapOf<String, Any>(Pair("address", itemData.add),
                                    Pair("select", 1))
                                if (!selectMap.contains(map)) selectMap.add(map)
                            }
                        }
                    }

                    // Rebinding makes each visible checkbox re-read selectData, so the select-all
                    // shows at once.
                    mBind.brvDeviceChartSetTwo.bindingAdapter.notifyDataSetChanged()
                }
                /**
                 * （2）选择默认的全选
                 * */
            },
            isShowRight = true)
        /**
         * （3）设置左侧和右侧的列表
         * */
        mBind.brvDeviceChartSetOne.linear().setup {
            addType<String>(R.layout.item_device_monitor_chart_set_one)

            onBind {
                findView<TextView>(R.id.tv_item_chart_set_one_title).text =
                    getModel<String>()

                //如果是当前第一个 就显示点
                val selectView = findView<View>(R.id.v_item_chart_set_one_view)
                // The first row shows its marker when bound and is remembered, so the first click
                // on another row can hide that marker.
                if (modelPosition == 0) {
                    selectView.show()
                    //1：第一次默认第一个选中 所以需要存储起来
                    previousView = itemView
                }

                itemView.setOnClickListener {
                    //1：如果不为空 就把之前的去掉 再把当前的显示出来
                    if (previousView != null) {
                        (previousView!!.findViewById<View>(R.id.v_item_chart_set_one_view)).invisible()
                    }

                    previousView = itemView
                    previousView!!.findViewById<View>(R.id.v_item_chart_set_one_view).show()
                    //1：把数据发送出去
                    previousView!!.findViewById<TextView>(R.id.tv_item_chart_set_one_title).apply {
                        // The receiver looks this text up in totalData, so a title only swaps the
                        // right list if its trimmed form equals its key.
                        sendEvent(this.getTrimmedText(),"selectAll")
                    }
                }
            }
        }
        mBind.brvDeviceChartSetTwo.linear().divider {
            setColor(ToastUtils.getColor(R.color.gray_e2e))
            setMargin(20, 20, true)
            setDivider(DimenExt.dpToPx(0.5f))
        }.setup {
            addType<DeviceMonitorChartSetBean.DataOneBean.DataTwoBean>(R.layout.item_device_monitor_chart_set_two)

            onBind {
                findView<TextView>(R.id.tv_item_chart_set_two_title).text =
                    getModel<DeviceMonitorChartSetBean.DataOneBean.DataTwoBean>().item

                // The checked state is recomputed on every bind, because recycled rows keep the
                // previous row's checkbox state.
                val cbSelect = findView<CheckBox>(R.id.cb_item_chart_set_two_checked)
                //1：根据类型映射到具体的key
                when(type){
                    "alarm"->{cbSelect.isChecked = getModel<DeviceMonitorChartSetBean.DataOneBean.DataTwoBean>().alarm == 1}
                    "realtime"->{cbSelect.isChecked = getModel<DeviceMonitorChartSetBean.DataOneBean.DataTwoBean>().realtime == 1}
                    "history"->{cbSelect.isChecked = getModel<DeviceMonitorChartSetBean.DataOneBean.DataTwoBean>().history == 1}
                }

                // The checkbox is first set from the flag for the current type, then set from
                // whether selectData holds the row, which carries flagged rows and the user's
                // picks. Rows are recycled, so both steps must run on every bind.
                cbSelect.isChecked = selectData.contains(getModel<DeviceMonitorChartSetBean.DataOneBean.DataTwoBean>())
            }

            // The branch is chosen from the checkbox's current state, which bind derived from
            // selectData, so one click toggles both the view and the data.
            onClick(R.id.ll_chart_set_two){
                val item = getModel<DeviceMonitorChartSetBean.DataOneBean.DataTwoBean>()
                val cbSelect = itemView.findViewById<CheckBox>(R.id.cb_item_chart_set_two_checked)

                if(cbSelect.isChecked){
                    //1：选中状态
                    cbSelect.isChecked = false
                    // When the item is not in selectData, only the checkbox flips and no record is
                    // written.
                    if (selectData.contains(item)){
                        selectData.remove(item)

                        // The map is built with select 1 so that a prior select record for this
                        // address can be found and removed. It is then stored with select 0.
                        // Example: {a, 1} becomes {a, 0}. Every path through the checks below ends
                        // by appending {a, 0}.
                        val map = mutableMapOf<String,Any>()
                        map.put("address",item.add)
                        map.put("select",1)

                        if(selectMap.isEmpty()){
                            map.put("select",0)
                            selectMap.add(map)
                        }else{
                            if(selectMap.contains(map)){
                                selectMap.remove(map)
                                map.put("select",0)
                                selectMap.add(map)
                            }else{
                                map.put("select",0)
                                selectMap.add(map)
                            }
                        }
                    }
                }else {
                    //1：非选中状态
                    cbSelect.isChecked = true
                    if (!selectData.contains(item)){
                        selectData.add(item)

                        // This mirrors the deselect path. The map starts with select 0 so that a
                        // prior deselect record is found and replaced, and {a, 0} becomes {a, 1}.
                        val map = mutableMapOf<String,Any>()
                        map.put("address",item.add)
                        map.put("select",0)

                        if(selectMap.isEmpty()){
                            map.put("select",1)
                            selectMap.add(map)
                        }else{
                            if(selectMap.contains(map)){
                                selectMap.remove(map)
                                map.put("select",1)
                                selectMap.add(map)
                            }else{
                                map.put("select",1)
                                selectMap.add(map)
                            }
                        }
                    }
                }
            }
        }
        receiveEvent<String>("selectAll") {
            (mBind.brvDeviceChartSetTwo).apply {
                // A title missing from totalData gives null models, which leaves the right list
                // empty.
                models = totalData[it]
            }
        }

        handleData()
    }

    /**
     * 处理所有的数据 把左侧的和右侧的设置好 类型 标题 都显示出来
     * */
    private fun handleData(){
        //1：显示左侧
        dataInfo.data.forEach { oneBean->
            if(oneBean.list.isNotEmpty()){
                //1：需要显示
                totalData[oneBean.title] = oneBean.list

                //1：显示当前的选中的右侧
                oneBean.list.forEach { dataTwoBean ->
                    when (type) {
                        "realtime" -> {
                            // Items whose flag for the current type is 1 start out checked. The
                            // contains check keeps the same bean from being added twice.
                            if(dataTwoBean.realtime == 1 && !selectData.contains(dataTwoBean)){
                                selectData.add(dataTwoBean)
                            }
                        }
                        "alarm" -> {
                            if(dataTwoBean.alarm == 1&& !selectData.contains(dataTwoBean)){
                                selectData.add(dataTwoBean)
                            }
                        }

                        "history" -> {
                            if(dataTwoBean.history == 1&& !selectData.contains(dataTwoBean)){
                                selectData.add(dataTwoBean)
                            }
                        }
                    }
                }
            }
        }
            //1：实时显示 需要把数据保存到selectMap
            if(type == "realtime"){
                // For realtime, when no item is flagged, every item starts selected and gets a
                // select 1 record. This is the only place selectMap is prefilled, so for other
                // types it starts empty.
                if(selectData.isEmpty()){
                    dataInfo.data.forEach { oneBean ->
                        if (oneBean.list.isNotEmpty()) {
                            oneBean.list.forEach { itemData ->
                                selectData.add(itemData)
                                selectMap.add(mutableMapOf(Pair("address", itemData.add),
                                    Pair("select", 1)))
                            }
                        }
                    }
                }

                // This runs before the models are assigned below.
                mBind.brvDeviceChartSetTwo.bindingAdapter.notifyDataSetChanged()
            }

        //1：设置左侧和右侧的列表数据
        totalCount = selectData.count()
        // When every group has an empty list, totalData has no keys and the right list stays
        // empty. The map's insertion order sets the left list order, and its first key
        // gives the default right list.
        val keys = totalData.keys.toList()
        (mBind.brvDeviceChartSetOne).apply {
            // The left list shows the titles in the order the groups were inserted into totalData.
            models = keys
        }
        (mBind.brvDeviceChartSetTwo).apply {
            models = keys.firstOrNull()?.let { totalData[it] }
        }
    }

    override fun onBindViewClick() {
        mBind.tvDeviceChartSetOk. setDebouncedClickListener {
            // The 20-item cap applies to every type except realtime. Example: 21 checked items
            // shows the error and the screen stays open.
            if(type != "realtime"){
                //1：非实时 要判断是否可以选择
                totalCount = selectData.count()
                if(totalCount > 20){
                    ToastUtils.showErrorToast(ToastUtils.getString(R.string.device_monitor_chart_set_three))
                    return@setDebouncedClickListener
                }
            }
            // An empty selectMap means nothing was recorded, so the screen closes without a
            // request. Items that were only preloaded from their flags never enter selectMap for
            // non-realtime types.
            if(selectMap.size == 0){
                finish()
            }else{
                toSave()
            }
        }
    }

    /**
     * 保存
     * */
    private fun toSave(){
        // The request carries the select records under "data", the setting type under "tag", and
        // the two stored tokens.
        val param = mutableMapOf<String,Any>()
        param["data"] = selectMap
        param["tag"] =  type
        // A stored value that is absent becomes the text "null" through toString.
        param["token"] = KeyValueStore.instance().decodeString("deviceToke").toString()
        param["utoken"] = KeyValueStore.instance().decodeString("userToken").toString()
        // The safe call means that if the view model returns no LiveData, nothing is observed and
        // the screen stays open.
        mViewModel.setDeviceChartSetData(param)?.observe(this) {
            // On the "ok" state, the activity returns RESULT_OK with the intent it was started
            // with and then closes. Any other state only shows a failure toast.
            if(ToastUtils.equalsString(it.state,"ok")){
                //1：保存成功 返回结果并关闭
                ToastUtils.showSuccessToast(ToastUtils.getString(R.string.Success))
                setResult(RESULT_OK,intent)
                finish()
            }else{
                ToastUtils.showErrorToast(ToastUtils.getString(R.string.Fail))
            }
        }
    }
}
