/*
 * Binds one list row of device control buttons from three inputs that the owner sets before
 * binding. cMap picks which buttons appear and what each one sends, sMap gives the status address
 * tied to the auto button, and dataList carries live values matched against that address. On each
 * bind every button is first hidden, then each key present in cMap shows its button with a name,
 * an image and an act/add pair copied onto it. A click goes through btClick to the listener
 * registered with getBtClick, always with type 1. Last, the auto and manual buttons are recolored
 * from any dataList entry whose add equals the auto button's tag.
 */
package com.example.smartgencloud.ui.monitor.item

import android.view.View
import android.widget.LinearLayout
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceMonitorStatusDataBean
import com.example.smartgencloud.data.response.DeviceMonitorStatusInfoBean
import com.example.smartgencloud.ui.widget.MyMonitorButton
import com.helper.ext.DimenExt
import com.helper.ext.ToastUtils
import com.helper.ext.setDebouncedClickListener as setDelayClickListener
import com.helper.ext.show

class DeviceMonitorItemFiveBt : DslAdapterItem() {
    /**
     * Keyed by control code: each present key out of c4, c5, c21, c43 and c44 to c48 shows one
     * button, whose item, act and add become its label and click payload. Keys do not match the
     * view id suffixes, so c4 fills the c17 view, c5 the c18 view, and so on.
     */
    var cMap: Map<String, DeviceMonitorStatusInfoBean.UtilBean> = mutableMapOf()
    /**
     * Only the s102 entry is read, and only its add, which becomes the tag that dataList entries
     * are matched against.
     */
    var sMap: Map<String, DeviceMonitorStatusInfoBean.UtilBean> = mutableMapOf()
    /**
     * Live status entries; only those whose add equals the auto button's tag have any effect.
     */
    var dataList: ArrayList<DeviceMonitorStatusDataBean.DataBean> = arrayListOf()
    /**
     * Must be set through getBtClick before any button is tapped, because a tap reads it and an
     * unset lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var onBtClick: OnBtClickListener

    init {
        itemLayoutId = R.layout.item_device_monitor_one_bt
    }

    /**
     * Swaps the pair into the listener's (add, act) order and fixes type at 1, so extra always
     * takes its default.
     */
    private fun btClick(act: String, add: String) {
        onBtClick.onBtClick(add, act, 1)
    }

    fun getBtClick(click: OnBtClickListener) {
        onBtClick = click
    }

    override fun onItemBind(
        itemHolder: DslViewHolder,
        itemPosition: Int,
        adapterItem: DslAdapterItem,
        payloads: List<Any>
    ) {
        super.onItemBind(itemHolder, itemPosition, adapterItem, payloads)
        val llOneBt = itemHolder.v<LinearLayout>(R.id.ll_device_monitor_one_bt_six)
        // The 20dp top padding is set on every bind, and the safe call skips it when the view
        // lookup returns null.
        llOneBt?.setPadding(0, DimenExt.dp(20), 0, 0)
        val c17OneBt = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c17) //自动
        val c18OneBt = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c18) //手动
        val c19OneBt = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c19) //故障复位
        val c4OneBt = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c4) //IOI
        val c27OneBt = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c27) //IIO
        val c1OneBt = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c1)//OII
        val c23OneBt = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c23)//IOO
        val c5OneBt = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c5)//OOI
        val c2OneBt = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c2)//OOO

        // Every button is hidden first, so a recycled view shows only the buttons whose key is in
        // the current cMap.
        listOf(c17OneBt, c18OneBt, c19OneBt, c4OneBt, c27OneBt, c1OneBt, c23OneBt, c5OneBt, c2OneBt)
            .forEach { it?.visibility = View.GONE }
        // With an empty cMap nothing below runs, so all nine buttons stay hidden.
        if (cMap.isNotEmpty()) {
            if (cMap["c4"] != null) {
                c17OneBt?.apply {
                    show()
                    setBtStatus(true)
                    // Without s102 the tag is not written here, so the status view keeps whatever
                    // tag it already had.
                    if (sMap["s102"] != null) {
                        btStatus.tag = sMap["s102"]?.add
                    }
                    setBtName(cMap["c4"]!!.item)
                    setBtImg(R.drawable.ic_device_monitor_bt_auto)
                    act = cMap["c4"]!!.act
                    add = cMap["c4"]!!.add
                    // The lambda reads this.act and this.add at tap time, so a later bind that
                    // overwrites them also changes what an earlier listener sends.
                    setDelayClickListener {
                        btClick(this.act,this.add)
                    }
                }
            }

            if (cMap["c5"] != null) {
                c18OneBt?.apply {
                    show()
                    setBtStatus(true)
                    setBtName(cMap["c5"]!!.item)
                    setBtImg(R.drawable.ic_device_monitor_bt_manual)
                    act = cMap["c5"]!!.act
                    add = cMap["c5"]!!.add
                    setDelayClickListener {
                        btClick(this.act,this.add)
                    }
                }
            }

            // Unlike the auto and manual buttons, this button and the ones after it get no
            // setBtStatus(true) call.
            if (cMap["c21"] != null) {
                c19OneBt?.apply {
                    show()
                    setBtName(cMap["c21"]!!.item)
                    setBtImg(R.drawable.ic_device_monitor_bt_alarm_reset)
                    act = cMap["c21"]!!.act
                    add = cMap["c21"]!!.add
                    setDelayClickListener {
                        btClick(this.act,this.add)
                    }
                }
            }
            if (cMap["c44"] != null) {
                c4OneBt?.apply {
                    show()
                    setBtName(cMap["c44"]!!.item)
                    setBtImg(R.drawable.ic_device_monitor_bt_ioi)
                    act = cMap["c44"]!!.act
                    add = cMap["c44"]!!.add
                    setDelayClickListener {
                        btClick(this.act,this.add)
                    }
                }
            }
            if (cMap["c45"] != null) {
                c27OneBt?.apply {
                    show()
                    setBtName(cMap["c45"]!!.item)
                    setBtImg(R.drawable.ic_device_monitor_bt_iio)
                    act = cMap["c45"]!!.act
                    add = cMap["c45"]!!.add
                    setDelayClickListener {
                        btClick(this.act,this.add)
                    }
                }
            }
            if (cMap["c46"] != null) {
                c1OneBt?.apply {
                    show()
                    setBtName(cMap["c46"]!!.item)
                    setBtImg(R.drawable.ic_device_monitor_bt_oii)
                    act = cMap["c46"]!!.act
                    add = cMap["c46"]!!.add
                    setDelayClickListener {
                        btClick(this.act,this.add)
                    }
                }
            }
            if (cMap["c47"] != null) {
                c23OneBt?.apply {
                    show()
                    setBtName(cMap["c47"]!!.item)
                    setBtImg(R.drawable.ic_device_monitor_bt_ioo)
                    act = cMap["c47"]!!.act
                    add = cMap["c47"]!!.add
                    setDelayClickListener {
                        btClick(this.act,this.add)
                    }
                }
            }
            if (cMap["c48"] != null) {
                c5OneBt?.apply {
                    show()
                    setBtName(cMap["c48"]!!.item)
                    setBtImg(R.drawable.ic_device_monitor_bt_ooi)
                    act = cMap["c48"]!!.act
                    add = cMap["c48"]!!.add
                    setDelayClickListener {
                        btClick(this.act,this.add)
                    }
                }
            }
            if (cMap["c43"] != null) {
                c2OneBt?.apply {
                    show()
                    setBtName(cMap["c43"]!!.item)
                    setBtImg(R.drawable.ic_device_monitor_bt_ooo)
                    act = cMap["c43"]!!.act
                    add = cMap["c43"]!!.add
                    setDelayClickListener {
                        btClick(this.act,this.add)
                    }
                }
            }
        }

        // update the auto/manual button colors from the status data matching the auto button's tag
        if (dataList.isNotEmpty()) {
            // Every matching entry is applied in order, so when several share the tag, the last
            // one decides the colors.
            dataList.forEach {
                if (it.add == c17OneBt?.btStatus?.tag) {

                    // When ToastUtils.isValue accepts value against "1", the manual button turns
                    // grey; otherwise it turns red. In both cases the auto button takes the
                    // entry's own color.
                    if(ToastUtils.isValue(it.value,"1")){
                        c17OneBt?.setBtStatus(it.color)
                        c18OneBt?.setBtStatus("#bbbbbb")
                    }else{
                        c17OneBt?.setBtStatus(it.color)
                        c18OneBt?.setBtStatus("#EE2C2C")
                    }
                }
            }
        }
    }

    interface OnBtClickListener {
        /**
         * extra defaults to an empty string, and btClick never passes one, so calls from this item
         * always get it.
         */
        fun onBtClick(add: String, act: String, type: Int, extra: String = "")
    }
}
