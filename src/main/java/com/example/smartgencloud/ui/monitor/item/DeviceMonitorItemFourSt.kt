/*
 * Binds a monitor row of status icons and flow images in two passes over its two public lists. The
 * first pass reads stateMap by fixed keys such as "s148" or "s111". For each key present, it
 * records the bean's add as the address that widget answers to: in the widget's add field, or in
 * the view tag for the two flow images. The second pass walks dataList and matches each entry's
 * add against those recorded addresses, switching the matched widget to its on image for value "1"
 * and to its off image otherwise. Addresses are assigned before matching within the same bind, so
 * a reading can only light a widget that already holds that address.
 */
package com.example.smartgencloud.ui.monitor.item

import android.widget.LinearLayout
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.bumptech.glide.Glide
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceMonitorStatusDataBean
import com.example.smartgencloud.data.response.DeviceMonitorStatusInfoBean
import com.example.smartgencloud.ui.widget.MyMonitorLight
import com.helper.ext.isEqual
import com.helper.ext.show

/**
 * 实时监控上方视图
 */
class DeviceMonitorItemFourSt : DslAdapterItem() {

    /**
     * Only the keys "s104", "s105", "s110", "s111" to "s116", "s147" and "s148" are read; any
     * other key is ignored. Each bean's add becomes its widget's address, and item becomes the
     * title of a bottom lamp.
     */
    var stateMap = mutableMapOf<String, DeviceMonitorStatusInfoBean.UtilBean>()

    /**
     * Live readings, matched to widgets by add. When the list is empty, every widget keeps the off
     * image set earlier in the bind.
     */
    var dataList = arrayListOf<DeviceMonitorStatusDataBean.DataBean>()

    init {
        // Every id fetched in onItemBind except the outer container is force-unwrapped, so this
        // layout must contain all of them or binding throws.
        itemLayoutId = R.layout.item_device_monitor_two_st
    }

    override fun onItemBind(
        itemHolder: DslViewHolder,
        position: Int,
        adapterItem: DslAdapterItem,
        payloads: List<Any>
    ) {
        super.onItemBind(itemHolder, position, adapterItem, payloads)
        val ll = itemHolder.v<LinearLayout>(R.id.ll_device_monitor_two_four)
        var mb148 = itemHolder.v<MyMonitorLight>(R.id.mb_monitor_three_st_s148)!!
        var v110 = itemHolder.img(R.id.v_monitor_three_st_s110_light)!!
        var mb147 = itemHolder.v<MyMonitorLight>(R.id.mb_monitor_three_st_s147)!!
        var v105 = itemHolder.img(R.id.v_monitor_three_st_s105_light)!!
        var mb104 = itemHolder.v<MyMonitorLight>(R.id.mb_monitor_three_st_s104)!!

        // The container is made visible on every bind, whatever the lists hold.
        ll.show()

        var mbBottom1 = itemHolder.v<MyMonitorLight>(R.id.mb_monitor_one_st_s111)!!
        var mbBottom2 = itemHolder.v<MyMonitorLight>(R.id.mb_monitor_one_st_s112)!!
        var mbBottom3 = itemHolder.v<MyMonitorLight>(R.id.mb_monitor_one_st_s113)!!
        var mbBottom4 = itemHolder.v<MyMonitorLight>(R.id.mb_monitor_one_st_s114)!!
        var mbBottom5 = itemHolder.v<MyMonitorLight>(R.id.mb_monitor_one_st_s115)!!
        var mbBottom6 = itemHolder.v<MyMonitorLight>(R.id.mb_monitor_one_st_s116)!!

        // Resets the three top icons to their off images before any state is applied, so a reused
        // holder does not keep an on image from an earlier bind.
        mb148.setStImg(R.drawable.ic_device_monitor_st_lighthouse_false)
        mb147.setStImg(R.drawable.ic_device_monitor_st_battery_false)
        mb104.setStImg(R.drawable.ic_device_monitor_st_genset_false)
        //底部参数默认状态
        if (stateMap.isNotEmpty()) {
            // A present key only copies its address into the widget; the image it sets is the same
            // off state as the reset above.
            if (stateMap["s148"] != null) {
                var bean = stateMap["s148"]
                mb148.setStImg(R.drawable.ic_device_monitor_st_lighthouse_false)
                mb148.add = bean!!.add

            }
            if (stateMap["s147"] != null) {
                var bean = stateMap["s147"]
                mb147.setStImg(R.drawable.ic_device_monitor_st_battery_false)
                mb147.add = bean!!.add

            }
            if (stateMap["s104"] != null) {
                var bean = stateMap["s104"]
                mb104.setStImg(R.drawable.ic_device_monitor_st_genset_false)
                mb104.add = bean!!.add

            }
            // The two flow images are plain image views, so their address is kept in the view tag
            // and later compared with each reading's add.
            if (stateMap["s110"] != null) {
                var bean = stateMap["s110"]
                v110.tag = bean!!.add

            }
            if (stateMap["s105"] != null) {
                var bean = stateMap["s105"]
                v105.tag = bean!!.add

            }
            if (stateMap["s111"] != null) {
                var bean = stateMap["s111"]
                // Bottom lamps are only made visible here and never hidden, so a lamp whose key is
                // absent keeps the visibility its layout or an earlier bind left.
                mbBottom1.show()
                mbBottom1.setStImg(R.drawable.ic_device_monitor_st_lamp_false)
                mbBottom1.setStTitle(bean!!.item)
                mbBottom1.add = bean!!.add
            }
            if (stateMap["s112"] != null) {
                var bean = stateMap["s112"]
                mbBottom2.show()
                mbBottom2.setStImg(R.drawable.ic_device_monitor_st_lamp_false)
                mbBottom2.setStTitle(bean!!.item)
                mbBottom2.add = bean!!.add
            }
            if (stateMap["s113"] != null) {
                var bean = stateMap["s113"]
                mbBottom3.show()
                mbBottom3.setStImg(R.drawable.ic_device_monitor_st_lamp_false)
                mbBottom3.setStTitle(bean!!.item)
                mbBottom3.add = bean!!.add
            }
            if (stateMap["s114"] != null) {
                var bean = stateMap["s114"]
                mbBottom4.show()
                mbBottom4.setStImg(R.drawable.ic_device_monitor_st_lamp_false)
                mbBottom4.setStTitle(bean!!.item)
                mbBottom4.add = bean!!.add
            }
            if (stateMap["s115"] != null) {
                var bean = stateMap["s115"]
                mbBottom5.show()
                mbBottom5.setStImg(R.drawable.ic_device_monitor_st_lamp_false)
                mbBottom5.setStTitle(bean!!.item)
                mbBottom5.add = bean!!.add
            }
            if (stateMap["s116"] != null) {
                var bean = stateMap["s116"]
                mbBottom6.show()
                mbBottom6.setStImg(R.drawable.ic_device_monitor_st_lamp_false)
                mbBottom6.setStTitle(bean!!.item)
                mbBottom6.add = bean!!.add
            }
        }
        //底部参数实时更新
        if (dataList.isNotEmpty()) {
            // The branches are tried in order and stop at the first match, so if two widgets hold
            // the same address only the earlier one in this chain is updated. For example, an
            // entry whose add equals mb147's address and whose value is "1" switches the battery
            // icon on and touches nothing else. An entry matching no address is skipped.
            dataList.forEach {
                //地址
                val add = it.add
                if (add == mb148.add) {
                    // Only a value equal to "1" counts as on; "0" or any other text selects the
                    // off image.
                    if (it.value.isEqual("1")) {
                        mb148.setStImg(R.drawable.ic_device_monitor_st_lighthouse_true)
                    } else {
                        mb148.setStImg(R.drawable.ic_device_monitor_st_lighthouse_false)
                    }
                } else if (add == mb147.add) {
                    if (it.value.isEqual("1")) {
                        mb147.setStImg(R.drawable.ic_device_monitor_st_battery_true)
                    } else {
                        mb147.setStImg(R.drawable.ic_device_monitor_st_battery_false)
                    }
                } else if (add == mb104.add) {
                    if (it.value.isEqual("1")) {
                        mb104.setStImg(R.drawable.ic_device_monitor_st_genset_true)
                    } else {
                        mb104.setStImg(R.drawable.ic_device_monitor_st_genset_false)
                    }
                } else if (add == v110.tag) {
                    if (it.value.isEqual("1")) {
                        // The on state of this flow image is loaded through Glide with the item's
                        // context, while the off branch below sets the resource directly.
                        Glide.with(itemHolder.context).load(R.drawable.ic_device_monitor_st_flow_left_ture).into(v110)
                    } else {
                        v110.setImageResource(R.drawable.ic_device_monitor_st_flow_false)

                    }
                } else if (add == v105.tag) {
                    if (it.value.isEqual("1")) {
                        // The vertical flow image switches between two static resources without
                        // going through Glide.
                        v105.setImageResource(R.drawable.ic_device_monitor_st_flow_shu)
                    } else {
                        v105.setImageResource(R.drawable.ic_device_monitor_st_flow_false_shu)
                    }
                } else if (add == mbBottom1.add) {
                    // The six bottom lamps share one pair of on and off lamp images and differ
                    // only by address and title.
                    if (it.value.isEqual("1")) {
                        mbBottom1.setStImg(R.drawable.ic_device_monitor_st_lamp_true)
                    } else {
                        mbBottom1.setStImg(R.drawable.ic_device_monitor_st_lamp_false)
                    }
                } else if (add == mbBottom2.add) {
                    if (it.value.isEqual("1")) {
                        mbBottom2.setStImg(R.drawable.ic_device_monitor_st_lamp_true)
                    } else {
                        mbBottom2.setStImg(R.drawable.ic_device_monitor_st_lamp_false)
                    }
                } else if (add == mbBottom3.add) {
                    if (it.value.isEqual("1")) {
                        mbBottom3.setStImg(R.drawable.ic_device_monitor_st_lamp_true)
                    } else {
                        mbBottom3.setStImg(R.drawable.ic_device_monitor_st_lamp_false)
                    }
                } else if (add == mbBottom4.add) {
                    if (it.value.isEqual("1")) {
                        mbBottom4.setStImg(R.drawable.ic_device_monitor_st_lamp_true)
                    } else {
                        mbBottom4.setStImg(R.drawable.ic_device_monitor_st_lamp_false)
                    }
                } else if (add == mbBottom5.add) {
                    if (it.value.isEqual("1")) {
                        mbBottom5.setStImg(R.drawable.ic_device_monitor_st_lamp_true)
                    } else {
                        mbBottom5.setStImg(R.drawable.ic_device_monitor_st_lamp_false)
                    }
                } else if (add == mbBottom6.add) {
                    if (it.value.isEqual("1")) {
                        mbBottom6.setStImg(R.drawable.ic_device_monitor_st_lamp_true)
                    } else {
                        mbBottom6.setStImg(R.drawable.ic_device_monitor_st_lamp_false)
                    }
                }
            }
        }

    }

}
