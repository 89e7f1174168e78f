/*
 * Binds one EMS device card for a DslAdapter-driven RecyclerView. It picks an icon from the item's
 * type_id and its itemStatus/flowState, and shows an action label when exist_action is 1. It fills
 * two nested lists: gzlist children, or the single bmlist child, become new instances of this same
 * class in a horizontal list, while monitorlist entries become text rows. Callers set itemData to
 * an EmsStatusInfo.ItemStatusData, plus itemStatus and flowState, before binding.
 */
package com.example.smartgencloud.ui.ems.item

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.angcyo.dsladapter.dslItem
import com.drake.brv.utils.linear
import com.drake.channel.sendEvent
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsStatusInfo
import com.helper.ext.ToastUtils
import com.helper.ext.show
import com.helper.ext.gone

class DeviceEmsMonitorTwoItem : DslAdapterItem() {
    /**
     * Kept per item so each rebind reuses it, with clearAllItems replacing the previous monitor
     * rows.
     */
    val moreItemValueAdapter = DslAdapter()
    /**
     * Shared by the gzlist and bmlist branches; both clear it before filling, so when both lists
     * are present the later bmlist branch decides the contents.
     */
    var moreItemAdapter = DslAdapter()
    /**
     * Only the value 1 selects a "true" icon; any other value selects the "false" one.
     */
    var itemStatus = 0
    /**
     * Read only for type_id 6, where any positive value selects the active icon even if itemStatus
     * is not 1.
     */
    var flowState = 0

    init {
        itemLayoutId = R.layout.item_ems_device_two
    }

    @SuppressLint("SetTextI18n")
    override fun onItemBind(
        itemHolder: DslViewHolder,
        itemPosition: Int,
        adapterItem: DslAdapterItem,
        payloads: List<Any>,
    ) {
        super.onItemBind(itemHolder, itemPosition, adapterItem, payloads)
        val img = itemHolder.img(R.id.img_ems_device_monitor_two)
        val tv = itemHolder.tv(R.id.tv_ems_device_monitor_two_one)
        // The cast throws if itemData holds any other type.
        val data = itemData as EmsStatusInfo.ItemStatusData
        tv!!.text = data.name
        // Only type_id 5, 6, 7 and 10 set an image; other values leave the ImageView unchanged.
        when (data.type_id) {
            5 -> {
                if (itemStatus == 1) {
                    img!!.setImageDrawable(ToastUtils.getDrawable(R.drawable.ic_device_ems_monitor_pcs_true))
                } else {
                    img!!.setImageDrawable(ToastUtils.getDrawable(R.drawable.ic_device_ems_monitor_pcs_false))
                }
            }

            6 -> {
                // For example, itemStatus 0 and flowState 2 still give bms_true.
                if (itemStatus == 1 || flowState > 0) {
                    img!!.setImageDrawable(ToastUtils.getDrawable(R.drawable.ic_device_ems_monitor_bms_true))
                } else {
                    img!!.setImageDrawable(ToastUtils.getDrawable(R.drawable.ic_device_ems_monitor_bms_false))
                }
            }

            7 -> {
                if (itemStatus == 1) {
                    img!!.setImageDrawable(ToastUtils.getDrawable(R.drawable.ic_device_ems_monitor_fuzai_true))
                } else {
                    img!!.setImageDrawable(ToastUtils.getDrawable(R.drawable.ic_device_ems_monitor_fuzai_false))
                }
            }

            10 -> {
                if (itemStatus == 1) {
                    img!!.setImageDrawable(ToastUtils.getDrawable(R.drawable.ic_device_ems_monitor_gui_true))
                } else {
                    img!!.setImageDrawable(ToastUtils.getDrawable(R.drawable.ic_device_ems_monitor_gui_false))
                }
            }
        }
        // When exist_action is 1, the second text view is revealed and given the permission
        // string.
        if (data.exist_action == 1) {
            val tvTwo = itemHolder.tv(R.id.tv_ems_device_monitor_two_two)
            tvTwo!!.show()
            tvTwo.text = ToastUtils.getString(R.string.device_info_set_permission_two)
        }
        val moreList = itemHolder.rv(R.id.brv_ems_device_monitor_two_more)
        val moreListValue = itemHolder.rv(R.id.brv_ems_device_monitor_two_data)
        if (data.gzlist != null) {
            val list = data.gzlist
            itemHolder.view(R.id.v_three).show()
            itemHolder.view(R.id.v_two).show()
            moreList!!.show()
            moreList.linear(RecyclerView.HORIZONTAL)
            moreList.adapter = moreItemAdapter
            moreItemAdapter.render {
                clearAllItems()
                list?.forEach {
                    // Each child is this same class, so its own onItemBind applies the icon and
                    // list logic to its data.
                    DeviceEmsMonitorTwoItem().invoke {
                        itemData = it
                        itemStatus = it.status
                        flowState = it.flowState
                        itemTag = it.device_id.toString()
                        // The click posts an event only when the child's exist_action is 1. The
                        // payload is the child serialized to JSON on the "emsItemMoreClick"
                        // channel tag.
                        itemClick = { _ ->
                            if (it.exist_action == 1) {
                                sendEvent(
                                    ToastUtils.toJson(it),
                                    "emsItemMoreClick"
                                )
                            }
                        }

                    }
                }
            }
        }
        val bmlist = data.bmlist
        if (bmlist != null) {
            // The single bmlist object is wrapped in a one-element array so it goes through the
            // same loop as gzlist. Unlike gzlist children, it gets no click handler.
            val listTwo = arrayOf(bmlist)
            itemHolder.view(R.id.v_three).show()
            moreList!!.show()
            moreList.linear(RecyclerView.HORIZONTAL)
            moreList.adapter = moreItemAdapter
            moreItemAdapter.render {
                clearAllItems()
                listTwo.forEach {
                    DeviceEmsMonitorTwoItem().invoke {
                        itemData = it
                        itemStatus = it.status
                        flowState = it.flowState
                        itemTag = it.device_id.toString()
                    }
                }
            }
        }
        if ((data.monitorlist.isNotEmpty())) {
            moreListValue!!.show()
            moreListValue.linear()
            moreListValue.adapter = moreItemValueAdapter
            moreItemValueAdapter.render {
                clearAllItems()
                data.monitorlist.forEach {
                    dslItem(R.layout.item_text_layout) {
                        // A null value is printed as 0, so cn "Power", value null and unit "kW"
                        // give "Power0kW". The row's tag carries its protocol_id.
                        itemBindOverride = { itemHolder, _, _, _ ->
                            itemData = it
                            if (it.value != null) {
                                itemHolder.tv(R.id.tv_item_text)!!.text = "${it.cn}${it.value}${it.unit}"
                            } else {
                                itemHolder.tv(R.id.tv_item_text)!!.text = "${it.cn}0${it.unit}"
                            }
                            itemTag = it.protocol_id.toString()
                        }
                    }
                }
            }
        } else moreListValue.gone()

    }
}
