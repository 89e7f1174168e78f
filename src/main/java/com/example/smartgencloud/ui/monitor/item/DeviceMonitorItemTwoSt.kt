/*
 * Renders a device-monitor card with two blocks: an s104 indicator with its s110 load, and two
 * sources (s128, s129) whose flows (s130, s131) feed one shared load indicator. Callers set
 * stateMap and dataList before binding. onItemBind shows and labels the views for keys present in
 * stateMap and copies each entry's add onto a MyMonitorLight.add or an ImageView.tag. It then
 * walks dataList and matches each reading's add to those addresses. A single local value,
 * s128Status, combines the two flow readings into the shared load image, so the order of readings
 * changes the result.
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
import com.helper.ext.getDrawableExt as getResDrawable
import com.helper.ext.getStringExt as getResString
import com.helper.ext.isEqual as intEquals
import com.helper.ext.show
import com.helper.ext.isEqual as valueEquals

class DeviceMonitorItemTwoSt : DslAdapterItem() {

    init {
        itemLayoutId = R.layout.item_device_monitor_two_st
    }

    /**
     * Keyed by state ids, and only s104, s110, s128, s129, s130 and s131 are read. Each entry
     * gives an address (add), and for s128 and s129 also a label (item).
     */
    var stateMap = mutableMapOf<String, DeviceMonitorStatusInfoBean.UtilBean>()
    /**
     * Live readings, routed by their add. A value of "1" counts as on.
     */
    var dataList = arrayListOf<DeviceMonitorStatusDataBean.DataBean>()

    override fun onItemBind(
        itemHolder: DslViewHolder,
        itemPosition: Int,
        adapterItem: DslAdapterItem,
        payloads: List<Any>
    ) {
        super.onItemBind(itemHolder, itemPosition, adapterItem, payloads)
        val llOne = itemHolder.v<LinearLayout>(R.id.ll_device_monitor_two_one)
        val mtS104 = itemHolder.v<MyMonitorLight>(R.id.mb_monitor_two_st_s104)!!
        val v_monitor_two_st_s110_lighr = itemHolder.img(R.id.v_monitor_two_st_s110_light)!!
        val mb_monitor_two_st_s110 = itemHolder.v<MyMonitorLight>(R.id.mb_monitor_two_st_s110)!!
        val llTwo = itemHolder.v<LinearLayout>(R.id.ll_device_monitor_two_two)
        val mb_monitor_two_st_s128 = itemHolder.v<MyMonitorLight>(R.id.mb_monitor_two_st_s128)!!
        val v_monitor_two_st_s130 = itemHolder.img(R.id.v_monitor_two_st_s130_light)!!
        val mb_monitor_two_st_s130 = itemHolder.v<MyMonitorLight>(R.id.mb_monitor_two_st_s130)!!
        val v_monitor_two_st_s131_light = itemHolder.img(R.id.v_monitor_two_st_s131_light)!!
        val mb_monitor_two_st_s129 = itemHolder.v<MyMonitorLight>(R.id.mb_monitor_two_st_s129)!!
        // Views are shown here only for keys present in stateMap, and nothing in this method hides
        // them.
        if (stateMap.isNotEmpty()) {
            stateMap["s104"]?.let {
                llOne.show()
                mtS104.show()
                mtS104.setStImg(R.drawable.ic_device_monitor_st_compressor_false)
                mtS104.setStTitle(R.string.device_monitor_realtime_six.getResString())
                mtS104.add = it.add
            }

            stateMap["s110"]?.let {
                mb_monitor_two_st_s110.show()
                mb_monitor_two_st_s110.setStImg(R.drawable.ic_device_monitor_st_compressor_load_false)
                mb_monitor_two_st_s110.setStTitle(R.string.device_monitor_state_set_one.getResString())
                mb_monitor_two_st_s110.add = it.add
                v_monitor_two_st_s110_lighr.show()
            }

            stateMap["s128"]?.let {
                llTwo.show()
                mb_monitor_two_st_s128.setStImg(R.drawable.ic_device_monitor_st_light_1source_false)
                // stateMap["s128"]!! looks up the same entry this let already holds in it.
                mb_monitor_two_st_s128.setStTitle(stateMap["s128"]!!.item)
                mb_monitor_two_st_s128.add = it.add
            }
            stateMap["s129"]?.let {
                mb_monitor_two_st_s129.setStImg(R.drawable.ic_device_monitor_st_light_2source_false)
                mb_monitor_two_st_s129.setStTitle(stateMap["s129"]!!.item)
                mb_monitor_two_st_s129.add = it.add
            }

            stateMap["s130"]?.let {
                mb_monitor_two_st_s130.setStImg(R.drawable.ic_device_monitor_st_load_false)
                mb_monitor_two_st_s130.setStTitle(R.string.device_monitor_realtime_three.getResString())
                // Only the s130 flow image receives an address. The shared load indicator
                // mb_monitor_two_st_s130 is updated through that tag's branch, not through its own
                // add.
                v_monitor_two_st_s130.tag = it.add
            }

            stateMap["s131"]?.let {
                v_monitor_two_st_s131_light.tag = it.add
            }
        }

        if (dataList.isNotEmpty()) {
            // 1: s130 flow is on, 2: s130 flow is off
            var s128Status = 0
            for (data in dataList) {
                val key = data.add
                // Branches are compared in order with equals and the first match wins, so
                // duplicate addresses reach only the earlier branch.
                when (key) {
                    mtS104.add -> {
                        if (data.value.valueEquals("1")) {
                            mtS104.setStImg(R.drawable.ic_device_monitor_st_compressor_true)
                        } else {
                            mtS104.setStImg(R.drawable.ic_device_monitor_st_compressor_false)
                        }
                    }

                    mb_monitor_two_st_s110.add -> {
                        if (data.value.valueEquals("1")) {
                            Glide.with(itemHolder.context)
                                .load(R.drawable.ic_device_monitor_st_flow_right_ture).into(v_monitor_two_st_s110_lighr)
                            mb_monitor_two_st_s110.setStImg(R.drawable.ic_device_monitor_st_compressor_load_true)
                        } else {
                            v_monitor_two_st_s110_lighr.setImageDrawable(R.drawable.ic_device_monitor_st_flow_false.getResDrawable())
                            mb_monitor_two_st_s110.setStImg(R.drawable.ic_device_monitor_st_compressor_load_false)
                        }
                    }

                    mb_monitor_two_st_s128.add -> {
                        if (data.value.valueEquals("1")) {
                            mb_monitor_two_st_s128.setStImg(R.drawable.ic_device_monitor_st_light_1source_true)
                        } else {
                            mb_monitor_two_st_s128.setStImg(R.drawable.ic_device_monitor_st_light_1source_false)
                        }
                    }

                    mb_monitor_two_st_s129.add -> {
                        if (data.value.valueEquals("1")) {
                            mb_monitor_two_st_s129.setStImg(R.drawable.ic_device_monitor_st_light_2source_true)
                        } else {
                            mb_monitor_two_st_s129.setStImg(R.drawable.ic_device_monitor_st_light_2source_false)
                        }
                    }

                    // The s130 reading sets the shared load image directly and records the result
                    // in s128Status for the s131 branch.
                    v_monitor_two_st_s130.tag -> {
                        if (data.value.valueEquals("1")) {
                            Glide.with(itemHolder.context)
                                .load(R.drawable.ic_device_monitor_st_flow_right_ture).into(v_monitor_two_st_s130)
                            mb_monitor_two_st_s130.setStImg(R.drawable.ic_device_monitor_st_load_true)
                            s128Status = 1
                        } else {
                            v_monitor_two_st_s130.setImageDrawable(R.drawable.ic_device_monitor_st_flow_false.getResDrawable())
                            mb_monitor_two_st_s130.setStImg(R.drawable.ic_device_monitor_st_load_false)
                            s128Status = 2
                        }
                    }

                    v_monitor_two_st_s131_light.tag -> {
                        if (data.value.valueEquals("1")) {
                            // The s131 flow is drawn only when an s130 reading came earlier and
                            // was off (status 2). For example, s130=0 then s131=1 loads the
                            // left-flow image into the s131 path and relights the load. After
                            // s130=1, or with no s130 reading yet (status 0), the s131 image is
                            // left untouched.
                            if (s128Status.intEquals(2)) {
                                Glide.with(itemHolder.context)
                                    .load(R.drawable.ic_device_monitor_st_flow_left_ture).into(v_monitor_two_st_s131_light)
                                mb_monitor_two_st_s130.setStImg(R.drawable.ic_device_monitor_st_load_true)
                            }
                            // Any s131 reading of "1" leaves the status at 1, whichever branch ran
                            // above.
                            s128Status = 1
                        } else {
                            // The s131 off state clears its flow, and the load only if s130 is not
                            // on. This keeps the load lit while the other path still feeds it.
                            v_monitor_two_st_s131_light.setImageDrawable(R.drawable.ic_device_monitor_st_flow_false.getResDrawable())
                            // intEquals and valueEquals are the same isEqual under two aliases.
                            // For example, s130=1 then s131=0 keeps the status at 1, so the load
                            // stays lit. s130=0 then s131=0 leaves status 2, so the load is set
                            // off again.
                            if (!s128Status.intEquals(1)) {
                                mb_monitor_two_st_s130.setStImg(R.drawable.ic_device_monitor_st_load_false)
                            }
                        }

                    }
                }

            }
        }
    }


}
