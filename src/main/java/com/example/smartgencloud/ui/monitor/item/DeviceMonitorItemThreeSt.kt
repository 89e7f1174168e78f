/*
 * Renders one device-monitor card from two inputs that callers fill before binding: stateMap,
 * which gives each key (s128, s129, s130, s131, s133) a label and an address, and dataList, which
 * holds live readings. onItemBind first writes each configured address onto a view, as
 * MyMonitorLight.add or ImageView.tag. It then walks the readings and matches each reading's add
 * against those addresses to pick the images. The on/off flags exist only inside one bind and are
 * filled in list order, so a flow branch sees only the readings that came before it in dataList.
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
import com.helper.ext.getStringExt as getResString
import com.helper.ext.show
import com.helper.ext.isEqual as valueEquals

class DeviceMonitorItemThreeSt : DslAdapterItem() {

    init {
        // This item uses the same layout as DeviceMonitorItemTwoSt, but only its
        // ll_device_monitor_two_three block, which every bind reveals.
        itemLayoutId = R.layout.item_device_monitor_two_st
    }

    /**
     * Keyed by state ids such as "s128". Each entry supplies a label (item) and a data address
     * (add), which onItemBind copies onto a view so readings can be routed back to it. Keys other
     * than the five read below have no effect.
     */
    var stateMap = mutableMapOf<String, DeviceMonitorStatusInfoBean.UtilBean>()
    /**
     * Live readings. Each DataBean's add is compared with the stored addresses, and its value
     * counts as on only when it equals "1". With an empty list, the images set from stateMap and
     * the reset below stay as they are.
     */
    var dataList = arrayListOf<DeviceMonitorStatusDataBean.DataBean>()

    override fun onItemBind(
        itemHolder: DslViewHolder,
        itemPosition: Int,
        adapterItem: DslAdapterItem,
        payloads: List<Any>
    ) {
        super.onItemBind(itemHolder, itemPosition, adapterItem, payloads)
        val llOne = itemHolder.v<LinearLayout>(R.id.ll_device_monitor_two_three)
        val mtS128 = itemHolder.v<MyMonitorLight>(R.id.mb_monitor_three_st_s128)!!
        val ivS128 = itemHolder.img(R.id.v_monitor_three_st_s128_light)!!
        val tvS133 = itemHolder.tv(R.id.tv_monitor_three_st_s133_title)!!
        val ivS133 = itemHolder.img(R.id.v_monitor_three_st_s133_light)!!
        val v_monitor_three_st_s129_light = itemHolder.img(R.id.v_monitor_three_st_s129_light)!!
        val mb_monitor_three_st_s129 = itemHolder.v<MyMonitorLight>(R.id.mb_monitor_three_st_s129)!!
        val v_monitor_three_st_s130_light = itemHolder.img(R.id.v_monitor_three_st_s130_light)!!
        val mb_monitor_three_st_s130 = itemHolder.v<MyMonitorLight>(R.id.mb_monitor_three_st_s130)!!
        val v_monitor_three_st_s131_light = itemHolder.img(R.id.v_monitor_three_st_s131_light)!!
        val mb_monitor_three_st_s131 = itemHolder.v<MyMonitorLight>(R.id.mb_monitor_three_st_s131)!!
        llOne.show()
        // Both load indicators are reset to the off image and the shared title on every bind,
        // before any reading is handled. A recycled view therefore shows a lit load only if a
        // reading in this bind turns it on again.
        mb_monitor_three_st_s130.setStImg(R.drawable.ic_device_monitor_st_load_false)
        mb_monitor_three_st_s130.setStTitle(R.string.device_monitor_realtime_three.getResString())
        mb_monitor_three_st_s131.setStImg(R.drawable.ic_device_monitor_st_load_false)
        mb_monitor_three_st_s131.setStTitle(R.string.device_monitor_realtime_three.getResString())
        if (stateMap.isNotEmpty()) {
            // The s128 and s129 entries set up the two source indicators, and their add values
            // become the keys of the first two when branches.
            stateMap["s128"]?.let {
                mtS128.setStImg(R.drawable.ic_device_monitor_st_light_1source_false)
                mtS128.setStTitle(it.item)
                mtS128.add = it.add
            }
            stateMap["s129"]?.let {
                mb_monitor_three_st_s129.setStImg(R.drawable.ic_device_monitor_st_light_2source_false)
                mb_monitor_three_st_s129.setStTitle(it.item)
                mb_monitor_three_st_s129.add = it.add
            }
            // The s130 address is stored on the s128 flow image's tag, and the s131 address on the
            // s129 flow image's tag. An s130 reading therefore drives the path from source s128
            // toward load s130, and an s131 reading drives the path from s129 toward load s131.
            stateMap["s130"]?.let {
                ivS128.tag = it.add
            }
            stateMap["s131"]?.let {
                v_monitor_three_st_s129_light.tag = it.add
            }
            // s133 sets both the label text and the address of its own indicator image.
            stateMap["s133"]?.let {
                tvS133.text = it.item
                ivS133.tag = it.add
            }
        }

        if (dataList.isNotEmpty()) {
            // All five flags start at 0 on each bind. flag1 and flag2 hold the s130 and s131
            // readings, and the Status flags hold the s128, s129 and s133 readings, each 1 for "1"
            // and 0 otherwise.
            var flag1 = 0
            var flag2 = 0
            var s128Status = 0
            var s129Status = 0
            var s133Status = 0
            for (data in dataList) {
                val key = data.add
                // Branches are compared top to bottom with equals and the first match wins. If two
                // views carry the same address, only the earlier branch runs for that reading.
                when (key) {
                    mtS128.add -> {
                        if (data.value.valueEquals("1")) {
                            mtS128.setStImg(R.drawable.ic_device_monitor_st_light_1source_true)
                            s128Status = 1
                        } else {
                            mtS128.setStImg(R.drawable.ic_device_monitor_st_light_1source_false)
                            s128Status = 0
                        }
                    }

                    mb_monitor_three_st_s129.add -> {
                        if (data.value.valueEquals("1")) {
                            mb_monitor_three_st_s129.setStImg(R.drawable.ic_device_monitor_st_light_2source_true)
                            s129Status = 1
                        } else {
                            mb_monitor_three_st_s129.setStImg(R.drawable.ic_device_monitor_st_light_2source_false)
                            s129Status = 0
                        }
                    }

                    ivS128.tag -> {
                        //1路流水灯
                        if (data.value.valueEquals("1")) {
                            Glide.with(itemHolder.context)
                                .load(R.drawable.ic_device_monitor_st_flow_right_ture).into(ivS128)
                            flag1 = 1
                        } else {
                            ivS128.setImageResource(R.drawable.ic_device_monitor_st_flow_false)
                            flag1 = 0
                        }
                        // Load s130 lights only when source 1 and this flow are both on at this
                        // point. For example, readings s128=1 then s130=1 give s128Status=1 and
                        // flag1=1, so the load lights. If the s130 reading comes before s128 in
                        // the list, s128Status is still 0 and the load stays off.
                        if (s128Status == 1 && flag1 == 1) {
                            Glide.with(itemHolder.context)
                                .load(R.drawable.ic_device_monitor_st_flow_true_shu).into(v_monitor_three_st_s130_light)
                            mb_monitor_three_st_s130.setStImg(R.drawable.ic_device_monitor_st_load_true)
                        } else {
                            v_monitor_three_st_s130_light.setImageResource(R.drawable.ic_device_monitor_st_flow_false_shu)
                            mb_monitor_three_st_s130.setStImg(R.drawable.ic_device_monitor_st_load_false)
                        }
                    }

                    v_monitor_three_st_s129_light.tag -> {
                        //2路流水灯
                        if (data.value.valueEquals("1")) {
                            Glide.with(itemHolder.context)
                                .load(R.drawable.ic_device_monitor_st_flow_left_ture).into(v_monitor_three_st_s129_light)
                            flag2 = 1
                        } else {
                            v_monitor_three_st_s129_light.setImageResource(R.drawable.ic_device_monitor_st_flow_false)
                            flag2 = 0
                        }
                        // Path 2 follows the same rule: load s131 lights only if s129Status and
                        // flag2 are both 1 when this reading is handled.
                        if (s129Status == 1 && flag2 == 1) {
                            Glide.with(itemHolder.context)
                                .load(R.drawable.ic_device_monitor_st_flow_true_shu).into(v_monitor_three_st_s131_light)
                            mb_monitor_three_st_s131.setStImg(R.drawable.ic_device_monitor_st_load_true)
                        } else {
                            v_monitor_three_st_s131_light.setImageResource(R.drawable.ic_device_monitor_st_flow_false_shu)
                            mb_monitor_three_st_s131.setStImg(R.drawable.ic_device_monitor_st_load_false)
                        }
                    }

                    ivS133.tag -> {
                        if (data.value.valueEquals("1")) {
                            ivS133.setImageResource(R.drawable.ic_device_monitor_st_flow)
                            s133Status = 1
                        } else {
                            ivS133.setImageResource(R.drawable.ic_device_monitor_st_flow_false)
                            s133Status = 0
                        }
                        // && binds tighter than ||, so this reads as (path 1 on and s133 on) or
                        // (path 2 on and s133 on). When true, it lights both loads. For example,
                        // s128=1, s130=1 and s133=1 also light s131, even with s129 off. When
                        // false, nothing is reset, so loads lit earlier in the loop stay lit.
                        if (s128Status == 1 && flag1 == 1 && s133Status == 1 || s129Status == 1 && flag2 == 1 && s133Status == 1) {
                            Glide.with(itemHolder.context)
                                .load(R.drawable.ic_device_monitor_st_flow_true_shu).into(v_monitor_three_st_s131_light)
                            mb_monitor_three_st_s131.setStImg(R.drawable.ic_device_monitor_st_load_true)
                            Glide.with(itemHolder.context)
                                .load(R.drawable.ic_device_monitor_st_flow_true_shu).into(v_monitor_three_st_s130_light)
                            mb_monitor_three_st_s130.setStImg(R.drawable.ic_device_monitor_st_load_true)
                        }
                    }
                }

            }
        }
    }


}
