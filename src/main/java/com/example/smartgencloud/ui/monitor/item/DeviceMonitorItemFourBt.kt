/*
 * Binds one row of device-monitor control buttons in a list adapter. The control definitions in
 * cMap decide which of eight buttons appear, and each one's label, icon and act/add pair. sMap
 * supplies the addresses stored as status tags, and dataList supplies live values that colour
 * those status indicators. onItemBind reads all three fields in one pass: it hides every button,
 * shows and wires those whose keys exist, then walks dataList to colour buttons by tag. A click on
 * any shown button goes through btClick to the listener registered with getBtClick.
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
import com.helper.ext.dp
import com.helper.ext.setDebouncedClickListener as setOnClick
import com.helper.ext.show

class DeviceMonitorItemFourBt : DslAdapterItem() {
    /**
     * Assigned only through getBtClick, and it must be assigned before any shown button is tapped,
     * because btClick reads it and an unassigned lateinit property throws when read.
     */
    lateinit var onBtClick: OnBtClickListener

    init {
        // Every button and row lookup in onItemBind uses ids from this layout. Each lookup is
        // nullable and used with ?., so a view absent from the layout is skipped.
        itemLayoutId = R.layout.item_device_monitor_one_bt
    }

    /**
     * Control definitions keyed by control code: a present key selects a button, and its item, act
     * and add become that button's label and click pair.
     */
    var cMap: Map<String, DeviceMonitorStatusInfoBean.UtilBean> = LinkedHashMap()
    /**
     * Only the add values of these entries are read; each is stored as a button's status tag so
     * that dataList entries can be matched to it.
     */
    var sMap: Map<String, DeviceMonitorStatusInfoBean.UtilBean> = LinkedHashMap()
    /**
     * Each entry's add is compared with the buttons' status tags to colour an indicator.
     */
    var dataList = arrayListOf<DeviceMonitorStatusDataBean.DataBean>()

    override fun onItemBind(itemHolder: DslViewHolder, itemPosition: Int, adapterItem: DslAdapterItem, payloads: List<Any>) {
        super.onItemBind(itemHolder, itemPosition, adapterItem, payloads)
        itemHolder.v<LinearLayout?>(R.id.ll_device_monitor_one_bt_two)?.setPadding(0, dp(20), 0, 0)
        itemHolder.v<LinearLayout?>(R.id.ll_device_monitor_one_bt_five)?.setPadding(0, dp(20), 0, 0)

        val mbC17: MyMonitorButton? = itemHolder.v(R.id.mb_monitor_one_bt_c17)
        val mbC18: MyMonitorButton? = itemHolder.v(R.id.mb_monitor_one_bt_c18)
        val mbC31: MyMonitorButton? = itemHolder.v(R.id.mb_monitor_one_bt_c31)
        val mbC30: MyMonitorButton? = itemHolder.v(R.id.mb_monitor_one_bt_c30)
        val mbC29: MyMonitorButton? = itemHolder.v(R.id.mb_monitor_one_bt_c29)
        val mbC49: MyMonitorButton? = itemHolder.v(R.id.mb_monitor_one_bt_c49)
        val mbC4: MyMonitorButton? = itemHolder.v(R.id.mb_monitor_one_bt_c4)
        val mbC27: MyMonitorButton? = itemHolder.v(R.id.mb_monitor_one_bt_c27)

        // Each button is filled only when its key exists in cMap; a button whose key is missing is
        // left hidden, so with an empty map nothing is shown or rebound.
        listOf(mbC17, mbC18, mbC31, mbC30, mbC29, mbC49, mbC4, mbC27).forEach { it?.visibility = View.GONE }
        if (cMap.isNotEmpty()) {
            cMap["c41"]?.let {
                mbC17?.let {
                    it.show()
                    it.setBtName(cMap["c41"]!!.item)
                    it.setBtImg(R.drawable.ic_device_monitor_bt_two_1close)
                    it.act = cMap["c41"]!!.act
                    it.add = cMap["c41"]!!.add
                    it.setOnClick { _ ->
                        btClick(it.act, it.add)
                    }
                }
            }
            cMap["c42"]?.let {
                mbC18?.let {
                    it.show()
                    it.setBtName(cMap["c42"]!!.item)
                    it.setBtImg(R.drawable.ic_device_monitor_bt_two_2close)
                    it.act = cMap["c42"]!!.act
                    it.add = cMap["c42"]!!.add
                    it.setOnClick { _ ->
                        btClick(it.act, it.add)
                    }
                }
            }
            // This block runs after the c41 block and targets the same mbC17, so when both keys
            // exist c53's name, image, act and add replace c41's. The click lambda reads it.act
            // and it.add at click time, so a click sends c53's pair.
            cMap["c53"]?.let {
                mbC17?.let {
                    it.show()
                    sMap["s128"]?.let { sBean ->
                        it.btStatus.tag = sBean.add
                    }
                    it.setBtStatus(true)
                    it.setBtName(cMap["c53"]!!.item)
                    it.setBtImg(R.drawable.ic_device_monitor_bt_load)
                    it.act = cMap["c53"]!!.act
                    it.add = cMap["c53"]!!.add

                    it.setOnClick { _ ->
                        btClick(it.act, it.add)
                    }
                }
            }
            // This is the same override for mbC18: c54 replaces whatever c42 set.
            cMap["c54"]?.let {
                mbC18?.let {
                    it.show()
                    sMap["s129"]?.let { sBean ->
                        it.btStatus.tag = sBean.add
                    }
                    it.setBtStatus(true)
                    it.setBtName(cMap["c54"]!!.item)
                    it.setBtImg(R.drawable.ic_device_monitor_bt_load)
                    it.act = cMap["c54"]!!.act
                    it.add = cMap["c54"]!!.add
                    it.setOnClick { _ ->
                        btClick(it.act, it.add)
                    }
                }
            }

            // s102, s145 and s146 each overwrite the tag in that order, so the last present wins;
            // with s102 and s146 both present, the tag is s146's add. setBtStatus(true) runs only
            // if at least one of them exists.
            cMap["c4"]?.let {
                mbC31?.let {
                    it.show()
                    sMap["s102"]?.let { sBean ->
                        it.btStatus.tag = sBean.add
                        it.setBtStatus(true)
                    }
                    sMap["s145"]?.let { sBean ->
                        it.btStatus.tag = sBean.add
                        it.setBtStatus(true)
                    }
                    sMap["s146"]?.let { sBean ->
                        it.btStatus.tag = sBean.add
                        it.setBtStatus(true)
                    }
                    it.setBtName(cMap["c4"]!!.item)
                    it.setBtImg(R.drawable.ic_device_monitor_bt_auto)
                    it.act = cMap["c4"]!!.act
                    it.add = cMap["c4"]!!.add
                    it.setOnClick { _ ->
                        btClick(it.act, it.add)
                    }
                }
            }

            // This block reads s145 and s146 as the c4 block does, so mbC30 and mbC31 can end up
            // with the same tag. The data loop then stops at the mbC30 branch for that tag, and
            // that branch colours both buttons.
            cMap["c5"]?.let {
                mbC30?.let {
                    it.show()
                    sMap["s103"]?.let { sBean ->
                        it.btStatus.tag = sBean.add
                        it.setBtStatus(true)
                    }
                    sMap["s145"]?.let { sBean ->
                        it.btStatus.tag = sBean.add
                        it.setBtStatus(true)
                    }
                    sMap["s146"]?.let { sBean ->
                        it.btStatus.tag = sBean.add
                        it.setBtStatus(true)
                    }
                    it.setBtName(cMap["c5"]!!.item)
                    it.setBtImg(R.drawable.ic_device_monitor_bt_manual)
                    it.act = cMap["c5"]!!.act
                    it.add = cMap["c5"]!!.add
                    it.setOnClick { _ ->
                        btClick(it.act, it.add)
                    }
                }
            }
            // This and the next three controls have no status tag set here, so the data loop below
            // never colours them.
            cMap["c21"]?.let {
                mbC29?.let {
                    it.show()
                    it.setBtName(cMap["c21"]!!.item)
                    it.setBtImg(R.drawable.ic_device_monitor_bt_alarm_reset)
                    it.act = cMap["c21"]!!.act
                    it.add = cMap["c21"]!!.add
                    it.setOnClick { _ ->
                        btClick(it.act, it.add)
                    }
                }
            }
            cMap["c2"]?.let {
                mbC49?.let {
                    it.show()
                    it.setBtName(cMap["c2"]!!.item)
                    it.setBtImg(R.drawable.ic_device_monitor_bt_stop)
                    it.act = cMap["c2"]!!.act
                    it.add = cMap["c2"]!!.add
                    it.setOnClick { _ ->
                        btClick(it.act, it.add)
                    }
                }
            }
            cMap["c1"]?.let {
                mbC4?.let {
                    it.show()
                    it.setBtName(cMap["c1"]!!.item)
                    it.setBtImg(R.drawable.ic_device_monitor_bt_start)
                    it.act = cMap["c1"]!!.act
                    it.add = cMap["c1"]!!.add
                    it.setOnClick { _ ->
                        btClick(it.act, it.add)
                    }
                }
            }
            cMap["c6"]?.let {
                mbC27?.let {
                    it.show()
                    it.setBtName(cMap["c6"]!!.item)
                    it.setBtImg(R.drawable.ic_device_monitor_bt_open)
                    it.act = cMap["c6"]!!.act
                    it.add = cMap["c6"]!!.add
                    it.setOnClick { _ ->
                        btClick(it.act, it.add)
                    }
                }
            }
        }
        // Colour each button's status indicator from the data point whose address matches its tag
        if (dataList.isNotEmpty()) {
            // The branches form one else-if chain checked in the order mbC30, mbC31, mbC17, mbC18,
            // so a data point matching several tags updates only the first. A later data point can
            // overwrite a colour set by an earlier one.
            dataList.forEach {
                if (it.add == mbC30?.btStatus?.tag) {
                    // valaction 145 and 146 switch the colour between mbC30 and mbC31. Under 145,
                    // value "0" gives mbC30 "#EE2C2C" and mbC31 "#BBBBBB", and any other value
                    // gives the reverse; under 146 the test is value "1" instead. For example, 146
                    // with value "0" gives mbC31 "#EE2C2C" and mbC30 "#BBBBBB".
                    if (it.valaction == 145) {
                        if (it.value == "0") {
                            mbC30?.setBtStatus("#EE2C2C")
                            mbC31?.let { c31 ->
                                c31.setBtStatus("#BBBBBB")
                            }
                        } else {
                            mbC31?.let { c31 ->
                                c31.setBtStatus("#EE2C2C")
                            }
                            mbC30?.setBtStatus("#BBBBBB")
                        }
                    } else if (it.valaction == 146) {
                        if (it.value == "1") {
                            mbC31?.let { c31 ->
                                c31.setBtStatus("#BBBBBB")
                            }
                            mbC30?.setBtStatus("#EE2C2C")
                        } else {
                            mbC31?.let { c31 ->
                                c31.setBtStatus("#EE2C2C")
                            }
                            mbC30?.setBtStatus("#BBBBBB")
                        }
                    } else {
                        // Any other valaction uses the data point's own colour, as the other three
                        // matched buttons do.
                        mbC30?.setBtStatus(it.color)
                    }
                } else if (it.add == mbC31?.btStatus?.tag) {
                    mbC31?.setBtStatus(it.color)
                } else if (it.add == mbC17?.btStatus?.tag) {
                    mbC17?.setBtStatus(it.color)
                } else if (it.add == mbC18?.btStatus?.tag) {
                    mbC18?.setBtStatus(it.color)
                }
            }
        }
    }

    /**
     * The arguments are taken as (act, add) but passed on as (add, act), with type fixed at 1 and
     * value left at its empty default.
     */
    private fun btClick(act: String, add: String) {
        onBtClick.onBtClick(add, act, 1)
    }

    /**
     * Despite its name, this stores the listener rather than returning it; call it before the
     * buttons can be tapped.
     */
    fun getBtClick(click: OnBtClickListener) {
        onBtClick = click
    }

    interface OnBtClickListener {
        fun onBtClick(add: String, act: String, type: Int, value: String = "")
    }
}
