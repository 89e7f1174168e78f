/*
 * Renders one row of an EMS real-time list: a read-only title, an optional unit, an optional
 * colored dot with a status text, and optionally a nested list of child rows of this same type
 * built from moreData. The fields must be set before binding, since onItemBind reads them to
 * decide which views appear. Each bind also subscribes to the device's live event topic, parses
 * each JSON payload into monitor items, and copies values into this row and its child rows whose
 * itemTag equals an item's protocol id.
 */
package com.example.smartgencloud.ui.ems.item

import android.graphics.Color
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.angcyo.dsladapter.setBgDrawable
import com.angcyo.dsladapter.findItemByTag
import com.angcyo.dsladapter.setWidthHeight
import com.angcyo.dsladapter.visible
import com.drake.brv.utils.linear
import com.drake.channel.receiveEventLive
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsDeviceMonitorDataBean
import com.example.smartgencloud.data.response.EmsStatusInfo
import com.google.gson.reflect.TypeToken
import com.helper.ext.dp
import com.helper.ext.gson
import com.noober.background.drawable.DrawableCreator
import kotlinx.coroutines.Job

class DeviceEmsRealTimeOneItem : DslAdapterItem() {

    init {
        itemLayoutId = R.layout.layout_item_ems_realtime_one_item
    }

    var setTitle = ""
    var setValue = "0"
    var defaultCn = ""
    var defaultColor = ""
    var setUnit = ""
    var isImg = false
    var isInfo = 0
    var isMore = false
    var isValue = false
    /**
     * Source for the nested rows, read only when isMore is true; each entry becomes a child row
     * tagged with its protocol_id.
     */
    var moreData: ArrayList<EmsStatusInfo.ItemStatusData.ModuleShowData.ModuleData>? = null
    var deviceId = 0
    /**
     * Subscription from the latest bind, cancelled at the next bind so listeners on the topic do
     * not pile up.
     */
    private var realTimeJob: Job? = null

    override fun onItemBind(
        itemHolder: DslViewHolder,
        itemPosition: Int,
        adapterItem: DslAdapterItem,
        payloads: List<Any>
    ) {
        super.onItemBind(itemHolder, itemPosition, adapterItem, payloads)
        val etTitle = itemHolder.et(R.id.et_item_device_ems_realtime_one_title)!!
        val tvValue = itemHolder.tv(R.id.tv_item_device_ems_realtime_one_value)!!
        val etUnit = itemHolder.et(R.id.et_item_device_ems_realtime_one_unit)!!
        val ivImg = itemHolder.view(R.id.iv_item_device_ems_realtime_one_img)!!
        val brvMore = itemHolder.rv(R.id.brv_item_device_ems_realtime_one_more)!!
        etTitle.isFocusable = false
        etTitle.setText(setTitle)
        // With a blank unit, the unit field keeps whatever visibility the layout gives it.
        if (!setUnit.isBlank()) {
            etUnit.visible()
            etUnit.isFocusable = false
            etUnit.setText(setUnit)
        }
        if (isImg) {
            ivImg.setWidthHeight(15.dp, 15.dp)
            ivImg.visible()
            // Color.parseColor throws on a blank or malformed color, so the catch leaves the dot
            // without a fill.
            try {
                ivImg.setBgDrawable(
                    DrawableCreator.Builder()
                        .setShape(DrawableCreator.Shape.Oval)
                        .setSolidColor(Color.parseColor(defaultColor))
                        .build()
                )
            } catch (e: Exception) {
            }
            // Dot rows show the status text defaultCn as their value, replacing setValue on every
            // bind.
            isValue = true
            setValue = defaultCn
        }
        if (isValue) {
            tvValue.visible()
            tvValue.text = setValue
            tvValue.setPadding(5.dp, 0, 0, 0)
        }
        // The live listener below captures this adapter, so child lookups search the rows rendered
        // in this bind.
        val adapter = DslAdapter()
        if (isMore) {
            brvMore.visible()
            brvMore.adapter = adapter
            brvMore.linear()
            adapter.render {
                moreData?.forEach { data ->
                    DeviceEmsRealTimeOneItem()() {
                        setTitle = data.protocol_cn
                        if (!data.unit.isBlank()) {
                            setUnit = data.unit
                        }
                        isValue = true
                        // This tag is the key that findItemByTag matches against protocolId later.
                        itemTag = data.protocol_id.toString()
                    }
                }
            }
        }
        // For example, deviceId 42 gives the topic "deviceData42".
        val topics = arrayOf("deviceData${deviceId}")
        // Live monitor data for this device, matched to items by protocol id
        realTimeJob?.cancel()
        realTimeJob = receiveEventLive<String>(*topics) { realTimeData ->
            val realTimeType =
                object : TypeToken<ArrayList<EmsDeviceMonitorDataBean.MonitorItemBean>>() {}.type
            // Blank payloads are skipped before parsing.
            if (!realTimeData.isBlank()) {
                val realTimeBean: ArrayList<EmsDeviceMonitorDataBean.MonitorItemBean> =
                    gson.fromJson(realTimeData.toString(), realTimeType)
                realTimeBean.forEach { item ->
                    if (itemTag != null) {
                        // Example: tag "7" matches an item with protocolId 7. The row stores its
                        // value and any non-blank color, then updateAdapterItem rebinds the row
                        // and resubscribes.
                        if (itemTag == item.protocolId.toString()) {
                            if (isImg) {
                                defaultCn = item.value
                            }
                            setValue = item.value
                            if (!item.color.isBlank()) {
                                defaultColor = item.color
                            }
                            updateAdapterItem()
                        }
                    }
                    // The cast is nullable, so a protocol id with no matching child row is
                    // ignored.
                    if (isMore) {
                        (adapter.adapterItems.findItemByTag(item.protocolId.toString()) as DeviceEmsRealTimeOneItem?)
                            ?.apply {
                                setValue = item.value
                                updateAdapterItem()
                            }
                    }
                }
            }
        }
    }
}
