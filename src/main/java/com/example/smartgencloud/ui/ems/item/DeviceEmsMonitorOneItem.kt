/*
 * Shows one EMS unit as a list row: its name, a permission label, a status icon and a nested list
 * of its power readings. The data comes from itemData, which must be an
 * EmsStatusInfo.ItemStatusData, and from itemStatus, which must be set before binding. onItemBind
 * picks the icon from the unit's type_id combined with itemStatus. It then refills the nested list
 * through the moreItemValueAdapter that the item owns, building one text row per monitorlist
 * entry.
 */
package com.example.smartgencloud.ui.ems.item

import android.view.View
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.angcyo.dsladapter.dslItem
import com.drake.brv.utils.linear
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsStatusInfo
import com.helper.ext.getDrawableExt
import com.helper.ext.getStringExt
import com.helper.ext.show

class DeviceEmsMonitorOneItem : DslAdapterItem() {
    /**
     * This adapter is created once per item and reused on every bind, so each render must clear it
     * first.
     */
    val moreItemValueAdapter = DslAdapter() // 电量数据监控

    /**
     * Only the value 1 selects the "_true" icons. Every other value, including the default 0,
     * selects the "_false" icons.
     */
    var itemStatus: Int = 0 // EMS-单簇状态数据
    init {
        itemLayoutId = R.layout.item_ems_device_one
    }

    override fun onItemBind(
        itemHolder: DslViewHolder,
        itemPosition: Int,
        adapterItem: DslAdapterItem,
        payloads: List<Any>
    ) {
        super.onItemBind(itemHolder, itemPosition, adapterItem, payloads)
        val deviceMonitorOneImg = itemHolder.img(R.id.ems_device_monitor_one_four)
        val deviceMonitorOneName = itemHolder.tv(R.id.ems_device_monitor_one_one)
        val deviceMoreRecycle = itemHolder.rv(R.id.brv_ems_device_monitor_one_data)
        // The unchecked cast throws if itemData is null or of another type.
        val itemData = itemData as EmsStatusInfo.ItemStatusData

        deviceMonitorOneName.text = itemData.name
        //  监控数据权限
        if (itemData.exist_action == 1) {
            // The label is only shown and filled here. A unit whose exist_action is not 1 does not
            // touch it.
            itemHolder.tv(R.id.ems_device_monitor_one_two).apply {
                show(this)
                text = getStringExt(R.string.device_info_set_permission_two)
            }
        }

        // A type_id outside 1 to 4 matches no branch, so the image keeps whatever drawable it
        // already held.
        when(itemData.type_id){
            1 -> { // 市电
                if (itemStatus == 1){ // true
                    deviceMonitorOneImg.setImageDrawable(getDrawableExt(R.drawable.ic_device_ems_monitor_shidian_true))
                }else{
                    deviceMonitorOneImg.setImageDrawable(getDrawableExt(R.drawable.ic_device_ems_monitor_shidian_false))
                }
            }
            2 -> { // 油机
                if (itemStatus == 1){ // true
                    deviceMonitorOneImg.setImageDrawable(getDrawableExt(R.drawable.ic_device_ems_monitor_youji_true))
                }else{
                    deviceMonitorOneImg.setImageDrawable(getDrawableExt(R.drawable.ic_device_ems_monitor_youji_false))
                }
            }
            3 -> { // 风机
                if (itemStatus == 1){ // true
                    deviceMonitorOneImg.setImageDrawable(getDrawableExt(R.drawable.ic_device_ems_monitor_fengji_true))
                }else{
                    deviceMonitorOneImg.setImageDrawable(getDrawableExt(R.drawable.ic_device_ems_monitor_fengji_false))
                }
            }
            4 -> { // 光伏
                if (itemStatus == 1){ // true
                    deviceMonitorOneImg.setImageDrawable(getDrawableExt(R.drawable.ic_device_ems_monitor_guangfu_true))
                }else{
                    deviceMonitorOneImg.setImageDrawable(getDrawableExt(R.drawable.ic_device_ems_monitor_guangfu_false))
                }
            }
        }

        //  它内部的电量数据
        if (itemData.monitorlist.isNotEmpty()){
            // The list is shown and filled only when monitorlist has entries; an empty list hides
            // the view.
            deviceMoreRecycle.apply {
                show(this)
                linear()
                adapter = moreItemValueAdapter
                moreItemValueAdapter.render {
                    // Clearing first means a rebind replaces the rows instead of appending to the
                    // ones from the last bind.
                    clearAllItems()
                    for (item in itemData.monitorlist){
                        dslItem(R.layout.item_text_layout) {
                            // Each row's text joins cn, value and unit with no spaces. For
                            // example, cn "电压", value 220 and unit "V" give "电压220V". A null value
                            // prints "0" instead. The row's itemTag is set to the entry's
                            // protocol_id as a string.
                            itemBindOverride = { holder, position, adapterItem, payloads ->

                                this.itemData = item

                                if (item.value != null){

                                    holder.tv(R.id.tv_item_text).text =
                                       item.cn + item.value.toString() + item.unit
                                }else{

                                    holder.tv(R.id.tv_item_text).text =
                                        item.cn + "0" + item.unit
                                }

                                itemTag = item.protocol_id.toString()
                            }
                        }
                    }
                }
            }
        }else{
            deviceMoreRecycle.visibility = View.GONE
        }

    }
}
