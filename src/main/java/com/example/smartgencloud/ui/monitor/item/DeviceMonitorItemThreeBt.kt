/*
 * Binds one row of a device-monitor list that shows up to eleven control buttons. The caller fills
 * cMap, sMap and dataList and calls getBtClick before the row is bound. onItemBind first shows and
 * wires a button for each recognised command key in cMap. It then tags five of those buttons with
 * status addresses taken from sMap, and finally colours each tagged button from the dataList entry
 * whose add equals its tag. A click passes the button's act and add to the registered callback,
 * with type 1.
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
import com.helper.ext.setDebouncedClickListener as clickWithDelay
import com.helper.ext.dp
import com.helper.ext.show

class DeviceMonitorItemThreeBt : DslAdapterItem() {
    init {
        // The layout provides the three padded rows and the eleven buttons looked up in
        // onItemBind; a view the layout lacks comes back null, and the safe calls then skip it.
        itemLayoutId = R.layout.item_device_monitor_one_bt
    }

    /**
     * Command beans keyed by codes such as "c4". Only eleven keys are read, and any other key is
     * ignored.
     */
    var cMap = mutableMapOf<String, DeviceMonitorStatusInfoBean.UtilBean>()
    /**
     * Status beans. Only s102, s103, s126, s127 and s142 are read, and only their add, which
     * becomes a button tag.
     */
    var sMap = mutableMapOf<String, DeviceMonitorStatusInfoBean.UtilBean>()
    /**
     * Status readings, matched to buttons by comparing each entry's add with the button tags.
     */
    var dataList = arrayListOf<DeviceMonitorStatusDataBean.DataBean>()

    interface BtClickCallback {
        fun onBtClick(
            add: String,
            act: String,
            type: Int,
            extra: String = ""
        )
    }

    /**
     * Must be set through getBtClick before any button is clicked; otherwise the click throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onBtClick: BtClickCallback

    /**
     * Replaces any earlier callback, so only the last one registered receives clicks.
     */
    fun getBtClick(click: BtClickCallback) {
        onBtClick = click
    }

    /**
     * Parameters arrive as (act, add) and are passed on as (add, act), with type fixed at 1 and
     * extra left at its default.
     */
    private fun btClick(act: String, add: String) {
        onBtClick.onBtClick(add,act, 1)

    }

    override fun onItemBind(
        itemHolder: DslViewHolder,
        itemPosition: Int,
        adapterItem: DslAdapterItem,
        payloads: List<Any>,
    ) {
        super.onItemBind(itemHolder, itemPosition, adapterItem, payloads)
        // Gives each of the three rows a 20 dp top padding on every bind; setPadding also sets
        // left, right and bottom to zero.
        itemHolder.v<LinearLayout>(R.id.ll_device_monitor_one_bt_two)?.setPadding(0,dp(20),0,0)
        itemHolder.v<LinearLayout>(R.id.ll_device_monitor_one_bt_three)?.setPadding(0,dp(20),0,0)
        itemHolder.v<LinearLayout>(R.id.ll_device_monitor_one_bt_six)?.setPadding(0,dp(20),0,0)
        // The number in each view id differs from the command key that drives it: mbC17 is filled
        // from "c4", mbC18 from "c1", mbC31 from "c5", and so on.
        val mbC17 = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c17)
        val mbC18 = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c18)
        val mbC19 = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c19)
        val mbC31 = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c31)
        val mbC30 = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c30)
        val mbC29 = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c29)
        val mbC49 = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c49)
        val mbC4 = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c4)
        val mbC27 = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c27)
        val mbC23 = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c23)
        val mbC5 = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c5)
        // Each c-key present in the map shows one button and wires it; a key that is absent leaves
        // that button hidden, while its data from a previous bind remains.
        listOf(mbC17, mbC18, mbC19, mbC31, mbC30, mbC29, mbC49, mbC4, mbC27, mbC23, mbC5).forEach { it?.visibility = View.GONE }
        // With an empty cMap every button stays hidden, but the colouring pass below still runs
        // against whatever tags the buttons kept from an earlier bind.
        if (cMap.isNotEmpty()) {
            // The "c4" button ignores the bean's act and always sends "auto"; its status indicator
            // is switched on and tagged with the add of s102.
            cMap["c4"]?.let { bean ->
                mbC17?.show()
                mbC17?.setBtStatus(true)
                mbC17?.setBtName(cMap["c4"]!!.item)
                sMap["s102"]?.let { bean ->
                    mbC17?.btStatus?.tag = bean.add
                }
                mbC17?.setBtImg(R.drawable.ic_device_monitor_bt_remote)
                mbC17?.act = "auto"
                mbC17?.add = cMap["c4"]!!.add
                // The lambda reads act and add when the click happens, not when it is set, so a
                // later rebind changes what an already wired button sends.
                mbC17?.clickWithDelay {
                    btClick(mbC17.act, mbC17.add)
                }
            }
            // Start, reset and stop style buttons carry no status tag, so the colouring pass never
            // touches them.
            cMap["c1"]?.let { bean ->
                mbC18?.show()
                mbC18?.setBtName(cMap["c1"]!!.item)
                mbC18?.setBtImg(R.drawable.ic_device_monitor_bt_start)
                mbC18?.act = cMap["c1"]!!.act
                mbC18?.add = cMap["c1"]!!.add
                mbC18?.clickWithDelay {
                    btClick(mbC18.act, mbC18.add)
                }
            }
            cMap["c21"]?.let { bean ->
                mbC19?.show()
                mbC19?.setBtName(cMap["c21"]!!.item)
                mbC19?.setBtImg(R.drawable.ic_device_monitor_bt_alarm_reset)
                mbC19?.act = cMap["c21"]!!.act
                mbC19?.add = cMap["c21"]!!.add
                mbC19?.clickWithDelay {
                    btClick(mbC19.act, mbC19.add)
                }
            }
            // Like "c4", the "c5" button sends a fixed act, "manual", and its indicator is tagged
            // with s103's add.
            cMap["c5"]?.let { bean ->
                mbC31?.show()
                sMap["s103"]?.let { bean ->
                    mbC31?.btStatus?.tag = bean.add
                }
                mbC31?.setBtStatus(true)
                mbC31?.setBtName(cMap["c5"]!!.item)
                mbC31?.setBtImg(R.drawable.ic_device_monitor_bt_machine)
                mbC31?.act = "manual"
                mbC31?.add = cMap["c5"]!!.add
                mbC31?.clickWithDelay {
                    btClick(mbC31.act, mbC31.add)
                }
            }
            cMap["c2"]?.let { bean ->
                mbC30?.show()
                mbC30?.setBtName(cMap["c2"]!!.item)
                mbC30?.setBtImg(R.drawable.ic_device_monitor_bt_stop)
                mbC30?.act = cMap["c2"]!!.act
                mbC30?.add = cMap["c2"]!!.add
                mbC30?.clickWithDelay {
                    btClick(mbC30.act, mbC30.add)
                }
            }
            cMap["c36"]?.let { bean ->
                mbC29?.show()
                mbC29?.setBtName(cMap["c36"]!!.item)
                mbC29?.setBtImg(R.drawable.ic_device_monitor_bt_urgent_stop)
                mbC29?.act = cMap["c36"]!!.act
                mbC29?.add = cMap["c36"]!!.add
                mbC29?.clickWithDelay {
                    btClick(mbC29.act, mbC29.add)
                }
            }
            // Tagged with s126. The bean's own act is sent, and the button is paired with the
            // "c40" button shown just after it.
            cMap["c39"]?.let { bean ->
                mbC49?.show()
                mbC49?.setBtStatus(true)
                sMap["s126"]?.let { bean ->
                    mbC49?.btStatus?.tag = bean.add
                }
                mbC49?.setBtName(cMap["c39"]!!.item)
                mbC49?.setBtImg(R.drawable.ic_device_monitor_bt_scheduled_boot_on)
                mbC49?.act = cMap["c39"]!!.act
                mbC49?.add = cMap["c39"]!!.add
                mbC49?.clickWithDelay {
                    btClick(mbC49.act, mbC49.add)
                }
            }
            cMap["c40"]?.let { bean ->
                mbC4?.show()
                mbC4?.setBtName(cMap["c40"]!!.item)
                mbC4?.setBtImg(R.drawable.ic_device_monitor_bt_scheduled_boot_off)
                mbC4?.act = cMap["c40"]!!.act
                mbC4?.add = cMap["c40"]!!.add
                mbC4?.clickWithDelay {
                    btClick(mbC4.act, mbC4.add)
                }
            }
            // Tagged with s127, so a dataList entry carrying that address sets this button's
            // indicator colour.
            cMap["c34"]?.let { bean ->
                mbC27?.show()
                mbC27?.setBtStatus(true)
                sMap["s127"]?.let { bean ->
                    mbC27?.btStatus?.tag = bean.add
                }
                mbC27?.setBtName(cMap["c34"]!!.item)
                mbC27?.setBtImg(R.drawable.ic_device_monitor_bt_muffling)
                mbC27?.act = cMap["c34"]!!.act
                mbC27?.add = cMap["c34"]!!.add
                mbC27?.clickWithDelay {
                    btClick(mbC27.act, mbC27.add)
                }
            }
            // Tagged with s142, and paired with the "c52" button that follows.
            cMap["c51"]?.let { bean ->
                mbC23?.show()
                mbC23?.setBtStatus(true)
                mbC23?.setBtName(cMap["c51"]!!.item)
                sMap["s142"]?.let { bean ->
                    mbC23?.btStatus?.tag = bean.add
                }
                mbC23?.setBtImg(R.drawable.ic_device_monitor_bt_runhua_on)
                mbC23?.act = cMap["c51"]!!.act
                mbC23?.add = cMap["c51"]!!.add
                mbC23?.clickWithDelay {
                    btClick(mbC23.act, mbC23.add)
                }
            }
            cMap["c52"]?.let { bean ->
                mbC5?.show()
                mbC5?.setBtName(cMap["c52"]!!.item)
                mbC5?.setBtImg(R.drawable.ic_device_monitor_bt_runhua_off)
                mbC5?.act = cMap["c52"]!!.act
                mbC5?.add = cMap["c52"]!!.add
                mbC5?.clickWithDelay {
                    btClick(mbC5.act, mbC5.add)
                }
            }
        }

        // Each reading goes to the first button, in this fixed order, whose tag equals its add.
        // For example, if sMap["s103"].add is "40", an entry with add "40" colours mbC31. If two
        // buttons share a tag, only the earlier one is coloured.
        if (dataList.isNotEmpty()) {
            dataList.forEach { item ->
                val add = item.add
                // The tag is stored as Any?, so == uses the String's equals and matches by value.
                if (add == mbC17?.btStatus?.tag) {
                    mbC17?.setBtStatus(item.color)
                } else if (add == mbC31?.btStatus?.tag) {
                    mbC31?.setBtStatus(item.color)
                } else if (add == mbC49?.btStatus?.tag) {
                    mbC49?.setBtStatus(item.color)
                } else if (add == mbC27?.btStatus?.tag) {
                    mbC27?.setBtStatus(item.color)
                } else if (add == mbC23?.btStatus?.tag) {
                    mbC23?.setBtStatus(item.color)
                }
            }
        }


    }


}
