/*
 * Lets the user pick an EMS type and then a device of that type, loads that device's chart items
 * grouped by type name, and sends the ticked item ids back with the picked ids. Picking a type
 * fetches its devices, then clears the device picker and the stored site, device and module ids.
 * Picking a device copies those ids from deviceList and requests the history list. Each emission
 * of emsHistoryList rebuilds totalData and selectList, fills the group list with type names and
 * shows the first group's items. Tapping a group posts its title on "selectAll" to swap the items,
 * and the OK button sends selectList.
 */
package com.example.smartgencloud.ui.ems

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.findItemByTag
import com.angcyo.dsladapter.invisible
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setDifferModels
import com.drake.brv.utils.setup
import com.drake.channel.receiveEvent
import com.drake.channel.sendEvent
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.DeviceAddBean
import com.example.smartgencloud.data.response.EmsStatusInfo
import com.example.smartgencloud.databinding.ActivityDeviceMonitorChartSetBinding
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.example.smartgencloud.ui.ems.viewmodel.DeviceEmsViewModel
import com.helper.ext.setDebouncedClickListener as debouncedClick
import com.helper.ext.dp
import com.helper.ext.getColorExt
import com.helper.ext.getStringExt
import com.helper.ext.getTrimmedText
import com.helper.ext.show
import com.helper.ext.showSuccessToast as showSuccess
import com.helper.ext.showToast
import common.initToolbar as bind

class DeviceEmsMonitorChartSetActivity : BaseActivity<DeviceEmsViewModel, ActivityDeviceMonitorChartSetBinding>() {
    /**
     * siteId, deviceId and moduleId stay 0 until a device is picked and go back to 0 whenever a
     * new type is picked; typeId holds the last picked type.
     */
    var siteId = 0
    var typeId = 0
    var moduleId = 0
    /**
     * Only the JVM accessor names change to emsDeviceId and emsDeviceIdTo, so Kotlin code here
     * still reads and writes deviceId.
     */
    @get:JvmName("emsDeviceId") @set:JvmName("emsDeviceIdTo") var deviceId = 0 // Context has a getDeviceId() of its own
    /**
     * Read from the "type" extra and passed unchanged to both the history list request and the
     * save request.
     */
    lateinit var type: String
    /**
     * Holds the two pickers, which later code finds again by their tags "type_id" and "site_id".
     */
    val inputListItem = DslAdapter()
    private var title = ""

    override fun initView(savedInstanceState: Bundle?) {
        intent.extras?.let {
            title = it.getString("title").toString()
            type = it.getString("type").toString()
        }
        mToolbar.bind(
            title,
            null,
            null,
            null,
            { finish() },
            {

            },
            true
        )
        mBind.brvDeviceChartSetMore.apply {
            show()
            linear().adapter = inputListItem
        }

        inputListItem.render {
            invoke(InputViewItem()) {
                setTitle(getStringExt(R.string.home_device_ems_one))
                setHit(getStringExt(R.string.home_device_add_two_hit) + getStringExt(R.string.home_device_ems_one))
                setRowType(3)
                setXpTitle(getStringExt(R.string.home_device_ems_one))
                itemTag = "type_id"
                setItemKey("type_id")
                setUpdateSelectClickSend(object : InputViewItem.OnSelectListener {
                    override fun onSelect(select: Int) {
                        typeId = select
                        // Each pick starts a new request and observer; its result replaces
                        // deviceList, which the second picker later searches by id.
                        mViewModel.getEmsRealTimeDetailData(select)?.observe(this@DeviceEmsMonitorChartSetActivity) {
                            deviceList = it
                            val xpList = arrayListOf<DeviceAddBean>()
                            it.forEach { device ->
                                xpList.add(
                                    DeviceAddBean(
                                        device.id,
                                        device.name
                                    )
                                )
                            }
                            val inputViewItem: InputViewItem =
                                inputListItem.adapterItems.findItemByTag("site_id") as InputViewItem
                            // Clearing the device picker and the three ids keeps a device of the
                            // previous type from being sent together with the new typeId.
                            inputViewItem.etInput.setText("")
                            siteId = 0
                            deviceId = 0
                            moduleId = 0
                            inputViewItem.setXplist(xpList)
                            inputListItem.updateItem("site_id")
                        }
                    }
                })
            }
            invoke(InputViewItem()) {
                setTitle(getStringExt(R.string.home_device_ems_two))
                setHit(getStringExt(R.string.home_device_add_two_hit) + getStringExt(R.string.home_device_ems_two))
                setRowType(3)
                setXpTitle(getStringExt(R.string.home_device_ems_two))
                itemTag = "site_id"
                setItemKey("site_id")
                setUpdateSelectClickSend(object : InputViewItem.OnSelectListener {
                    override fun onSelect(select: Int) {
                        // The loop does not stop at a match, so if several devices share the id
                        // the last one wins; with no match the ids keep their current values, 0
                        // after a type change.
                        deviceList.forEach {
                            if (it.id == select) {
                                siteId = it.site_id
                                deviceId = it.device_id
                                moduleId = it.module_id
                            }
                        }
                        mViewModel.getEmsHistoryList(typeId,siteId,deviceId,moduleId,type)
                    }
                })
            }
        }
        // Fills the first picker with one option per type, keyed by type_id and shown by type_cn.
        mViewModel.getEmsRealTimeTopData()?.observe(this) {
            val xpList = arrayListOf<DeviceAddBean>()
            it.forEach { type ->
                xpList.add(
                    DeviceAddBean(
                        type.type_id,
                        type.type_cn
                    )
                )
            }
            val inputViewItem: InputViewItem =
                inputListItem.adapterItems.findItemByTag("type_id") as InputViewItem
            inputViewItem.setXplist(xpList)
            inputListItem.updateItem("type_id")
        }

        mBind.brvDeviceChartSetOne.linear().setup {
            addType<String> { R.layout.item_device_monitor_chart_set_one }
            onBind {
                val title = getModel<String>()
                findView<TextView>(R.id.tv_item_chart_set_one_title).text = title


                val vView = findView<View>(R.id.v_item_chart_set_one_view)
                // The first group starts highlighted, matching the item list that onRequestSuccess
                // fills with the first group.
                if (modelPosition == 0) {
                    vView.show()
                    previousView = itemView
                }
                // Only one indicator shows at a time: the one under previousView is hidden before
                // the tapped row takes its place.
                itemView.setOnClickListener {
                    if (previousView != null) previousView!!.findViewById<View>(R.id.v_item_chart_set_one_view)
                        .invisible()
                    previousView = itemView
                    previousView!!.findViewById<View>(R.id.v_item_chart_set_one_view).show()
                    val str: String =
                        previousView!!.findViewById<TextView>(R.id.tv_item_chart_set_one_title).getTrimmedText()
                    // The title text is the key looked up in totalData by the receiver below, so
                    // it has to equal a type_cn.
                    sendEvent(str, "selectAll")
                }
            }
        }

        mBind.brvDeviceChartSetTwo.linear().divider {
            setColor(getColorExt(R.color.gray_e2e))
            setMargin(20, 20, true)
            setDivider(0.5f.dp)
        }.setup {
            addType<EmsStatusInfo.ItemStatusData.ModuleShowData.ModuleData> { R.layout.item_device_monitor_chart_set_two }
            onBind {
                val title = getModel<EmsStatusInfo.ItemStatusData.ModuleShowData.ModuleData>()
                val tvViewTitle = findView<TextView>(R.id.tv_item_chart_set_two_title)
                val cbChecked = findView<CheckBox>(R.id.cb_item_chart_set_two_checked)
                tvViewTitle.text = title.protocol_cn

                // The box shows whether the id is in selectList, which starts from the items with check == 1.
                cbChecked.isChecked = selectList.contains(title.id)

            }
            // Flips the box by hand and keeps selectList in step; the contains checks keep each id
            // in the list at most once.
            onClick(R.id.ll_chart_set_two) {
                val model = getModel<EmsStatusInfo.ItemStatusData.ModuleShowData.ModuleData>()
                val cbChecked = itemView.findViewById<CheckBox>(R.id.cb_item_chart_set_two_checked)
                if (cbChecked.isChecked) {
                    cbChecked.isChecked = false
                    if (selectList.contains(model.id)) selectList.remove(model.id)
                } else {
                    cbChecked.isChecked = true
                    if (!selectList.contains(model.id)) selectList.add(model.id)
                }
            }
        }

        // show the items of the type picked in the first list
        receiveEvent<String>("selectAll") {
            mBind.brvDeviceChartSetTwo.models = totalData[it]
        }
    }

    override fun onBindViewClick() {
        mBind.tvDeviceChartSetOk.debouncedClick {
            // More than 20 ticked ids stops the save: 21 shows the toast and sends nothing, while
            // exactly 20 goes through.
            if (selectList.size > 20) {
                showToast(getStringExt(R.string.device_monitor_chart_set_three))
                return@debouncedClick
            }
            // Pairs the picked ids with the ticked item ids; any id never picked is sent as 0.
            val data: MutableMap<String, Any> = mutableMapOf(
                "device_id" to deviceId,
                "type_id" to typeId,
                "module_id" to moduleId,
                "site_id" to siteId,
                "data" to selectList
            )
            mViewModel.getEmsHistorySelect(data,type)?.observe(this@DeviceEmsMonitorChartSetActivity) {
                showSuccess(getStringExt(R.string.Success))
            }
        }
    }

    /**
     * Maps each type_cn to its items; mutableMapOf keeps insertion order, so the group list
     * follows the response order, and a repeated type_cn keeps only its last list.
     */
    private val totalData =
        mutableMapOf<String, ArrayList<EmsStatusInfo.ItemStatusData.ModuleShowData.ModuleData>>()
    private val selectList = arrayListOf<Int>()

    /**
     * Row of the first list whose indicator is showing; set by the first row's bind and by each
     * tap.
     */
    var previousView: View? = null
    var deviceList = arrayListOf<EmsStatusInfo.ItemStatusData>()
    override fun onRequestSuccess() {
        mViewModel.emsHistoryList.observe(this) { item ->
            totalData.clear()
            // Clearing both first keeps ticks and groups from a previous device out of the new
            // data.
            selectList.clear()
            item.forEach {
                totalData[it.type_cn] = it.showlist
                // Ticks are gathered across all groups, so selectList and the 20 limit count items
                // of every type, not only the group on screen.
                it.showlist.forEach { data -> if (data.check == 1 && !selectList.contains(data.id)) selectList.add(data.id) }
            }
            val listType = totalData.keys.toList()
            mBind.brvDeviceChartSetOne.setDifferModels(listType)
            // The item list shows the first group's items, or none when the response has no
            // groups.
            mBind.brvDeviceChartSetTwo.setDifferModels(listType.firstOrNull()?.let { totalData[it] })
        }
    }

}
