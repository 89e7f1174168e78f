/*
 * Builds one list row of device control buttons and passes button presses to a listener supplied
 * by the caller. Each bind first hides all sixteen buttons. It then shows and wires only those
 * whose control keys appear in cMap, and tags some buttons' status views with addresses taken from
 * sMap. Finally it colours those buttons from dataList entries whose address matches a tag. The
 * lock button's entry also sets isLock, which btClick checks for every ordinary command, while
 * lock and unlock presses go through lockToast instead; getBtClick must be called before any
 * button is pressed.
 */
package com.example.smartgencloud.ui.monitor.item

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import storage.KeyValueStore
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceMonitorStatusDataBean
import com.example.smartgencloud.data.response.DeviceMonitorStatusInfoBean
import com.example.smartgencloud.ui.device.DeviceSubControlActivity
import com.example.smartgencloud.ui.widget.MyMonitorButton
import com.example.smartgencloud.ui.widget.PopupDeviceMonitorWarningView
import com.helper.ext.setDebouncedClickListener as dispatchClick
import com.helper.ext.dp
import com.helper.ext.getStringExt as getStr
import com.helper.ext.gson
import com.helper.ext.isEqual
import com.helper.ext.show
import com.helper.ext.showToast
import com.helper.ext.startActivity
import com.lxj.xpopup.XPopup

/**
 * The adapter drives this item through onItemBind, and with an empty cMap and dataList a bind
 * leaves every button hidden. Presses reach the outside only through onBtClick.
 */
class DeviceMonitorItemTwoBt : DslAdapterItem() {

    init {
        // All sixteen button ids and the row layouts looked up in onItemBind come from this
        // layout. Any lookup that yields null is skipped by the ?. calls rather than failing.
        itemLayoutId = R.layout.item_device_monitor_one_bt
    }

    /**
     * Control entries keyed by control code. Each value supplies the button label (item), the
     * command (act) and the target address (add) that a press sends.
     */
    var cMap: Map<String, DeviceMonitorStatusInfoBean.UtilBean> = mutableMapOf()
    /**
     * Status entries keyed by status code. Only their add is read, and it becomes the tag that
     * links a button to a dataList entry.
     */
    var sMap: Map<String, DeviceMonitorStatusInfoBean.UtilBean> = mutableMapOf()
    /**
     * Live readings. Each entry's add is compared with the button tags to choose which button to
     * recolour, and the lock button's entry also sets isLock.
     */
    var dataList: ArrayList<DeviceMonitorStatusDataBean.DataBean> = arrayListOf()

    /**
     * Fixed once at construction, so a change to the stored permissions affects only rows created
     * afterwards. lockToast repeats the same test at press time.
     */
    private val isPermission: Boolean
    /**
     * Starts false and changes only while dataList is applied in onItemBind. Between binds it
     * keeps the last lock state seen.
     */
    private var isLock = false

    init {
        // True when the stored devicePerms JSON array contains the string lock:auth.
        isPermission = gson().fromJson(
            KeyValueStore.defaultInstance().decodeString("devicePerms"),
            ArrayList<Any>().javaClass
        ).contains("lock:auth")
    }

    /**
     * 点击事件
     */
    fun getBtClick(click: OnBtClickListener) {
        // Must run before any press, because onBtClick is lateinit and reading it earlier throws.
        onBtClick = click
    }

    /**
     * type is 1 for a plain command sent from btClick and 2 for a lock or unlock carrying the text
     * the user typed.
     */
    interface OnBtClickListener {
        /**
         *
         * @param value String 锁定验证时输入的内容，默认为空
         */
        fun onClick(add: String, act: String, type: Int, value: String = "")
    }

    lateinit var onBtClick: OnBtClickListener

    /**
     * 发送操作
     */
    private fun btClick(act: String, add: String) {
        // While locked, only unlock and stop get through. For example, act = start shows the
        // locked toast and sends nothing, while act = stop is still sent with type 1.
        if (isLock && !act.isEqual("unlock") && !act.isEqual("stop")) {
            showToast(getStr(R.string.device_monitor_one_control_four))
            return
        }
        onBtClick.onClick(add = add, act = act, type = 1)
    }

    /**
     * 点击锁钥点击
     */
    private fun lockToast(act: String, add: String, context: Context) {
        // Read at each press rather than at construction, so a code saved after the row was built
        // still changes which popup appears.
        val lockCode = KeyValueStore.defaultInstance().decodeString("lockcode", "")!!
        if (lockCode.isBlank()) {
            // With no stored code, users holding lock:auth get a warning whose action opens
            // DeviceSubControlActivity. Other users get a warning whose action does nothing.
            if (gson().fromJson(
                    KeyValueStore.defaultInstance()
                        .decodeString("devicePerms"), ArrayList<Any>().javaClass
                )
                    .contains("lock:auth")
            ) {
                XPopup.Builder(context)
                    .isDarkTheme(true)
                    .asCustom(
                        PopupDeviceMonitorWarningView(
                            context,
                            getStr(R.string.device_monitor_one_control_five)
                        ) {
                            startActivity(DeviceSubControlActivity::class.java)
                        }
                    )
                    .show()
            } else {
                XPopup.Builder(context)
                    .isDarkTheme(true)
                    .asCustom(
                        PopupDeviceMonitorWarningView(
                            context,
                            getStr(R.string.device_monitor_one_control_six)
                        ) {

                        }
                    )
                    .show()
            }
        } else {
            // With a stored code, the user types a code into the prompt, and the typed text is
            // sent as value with type 2. The stored code itself only decides which popup appears.
            XPopup.Builder(context)
                .isDarkTheme(true)
                .asInputConfirm(
                    getStr(R.string.home_device_add_one_hit) + getStr(R.string.home_device_add_fourteen),
                    "",
                    getStr(R.string.home_device_add_one_hit) + getStr(R.string.home_device_add_fourteen)
                ) { it ->
                    onBtClick.onClick(add = add, act = act, type = 2, value = it)
                }
                .show()
        }
    }

    /**
     * The order of steps matters: reset, then wire from cMap in a fixed sequence, then colour from
     * dataList. Colouring matches entries against the tags set during wiring.
     */
    override fun onItemBind(
        itemHolder: DslViewHolder,
        itemPosition: Int,
        adapterItem: DslAdapterItem,
        payloads: List<Any>
    ) {
        super.onItemBind(itemHolder, itemPosition, adapterItem, payloads)
        val c17 = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c17)
        val c18 = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c18)
        val c19 = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c19)
        val c31 = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c31)
        val c30 = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c30)
        val c29 = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c29)
        val c25 = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c25)
        val c26 = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c26)
        val c21 = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c21)
        val c63 = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c63)
        val c64 = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c64)
        val c4 = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c4)
        val c1 = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c1)
        val c10 = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c10)
        val c23 = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c23)
        val c5 = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c5)

        listOf(c17, c18, c19, c31, c30, c29, c25, c26, c21, c63, c64, c4, c1, c10, c23, c5).forEach {
            it?.apply {
                visibility = View.GONE
                // Clearing the tag stops a stale address from matching a dataList entry in the
                // when near the end of this method.
                btStatus.tag = null
                setBtStatus(false)
            }
        }

        // Every button is hidden and its status tag cleared above, so a recycled view keeps no
        // button from an earlier bind. Buttons are shown and wired here only for keys present.
        if (!cMap.isNullOrEmpty()) {
            // Each block runs only when its key is present. Keys and button ids do not pair by
            // name; for example, key c57 drives button c17.
            cMap["c57"]?.let {
                c17?.apply {
                    show()
                    setBtName(cMap["c57"]!!.item)
                    setBtImg(R.drawable.ic_device_monitor_bt_throttledown)
                    act = cMap["c57"]!!.act
                    add = cMap["c57"]!!.add
                    dispatchClick(onClick = {
                        btClick(act, add)
                    })
                }
            }

            cMap["c59"]?.let {
                c18?.apply {
                    show()
                    setBtName(cMap["c59"]!!.item)
                    setBtImg(R.drawable.ic_device_monitor_bt_throttleslightlydown)
                    act = cMap["c59"]!!.act
                    add = cMap["c59"]!!.add
                    dispatchClick(onClick = {
                        btClick(act, add)
                    })
                }
            }

            cMap["c61"]?.let {
                c19?.apply {
                    show()
                    setBtName(cMap["c61"]!!.item)
                    setBtImg(R.drawable.ic_device_monitor_bt_speed_up)
                    act = cMap["c61"]!!.act
                    add = cMap["c61"]!!.add
                    dispatchClick(onClick = {
                        btClick(act, add)
                    })
                }
            }

            // A present c58 also adds 20 dp of top padding to the second and third button rows,
            // alongside showing button c31.
            cMap["c58"]?.let {
                itemHolder.v<LinearLayout>(R.id.ll_device_monitor_one_bt_two)?.run {
                    setPadding(0, 20.dp(), 0, 0)
                }
                itemHolder.v<LinearLayout>(R.id.ll_device_monitor_one_bt_three)?.run {
                    setPadding(0, 20.dp(), 0, 0)
                }
                c31?.apply {
                    show()
                    setBtName(cMap["c58"]!!.item)
                    setBtImg(R.drawable.ic_device_monitor_bt_throttleup)
                    act = cMap["c58"]!!.act
                    add = cMap["c58"]!!.add
                    dispatchClick(onClick = {
                        btClick(act, add)
                    })
                }
            }

            cMap["c60"]?.let {
                c30?.apply {
                    show()
                    setBtName(cMap["c60"]!!.item)
                    setBtImg(R.drawable.ic_device_monitor_bt_throttleslightlyup)
                    act = cMap["c60"]!!.act
                    add = cMap["c60"]!!.add
                    dispatchClick(onClick = {
                        btClick(act, add)
                    })
                }
            }

            cMap["c62"]?.let {
                c29?.apply {
                    show()
                    setBtName(cMap["c62"]!!.item)
                    setBtImg(R.drawable.ic_device_monitor_bt_speed_down)
                    act = cMap["c62"]!!.act
                    add = cMap["c62"]!!.add
                    dispatchClick(onClick = {
                        btClick(act, add)
                    })
                }
            }

            // Buttons c25, c26, c21, c4 and c10 are each wired by more than one key. A later block
            // overwrites name, image, act and add, so the last present key wins; for example, with
            // c31, c16 and c32 all present, button c25 ends up sending c32's command.
            cMap["c31"]?.let {
                c25?.apply {
                    show()
                    setBtName(cMap["c31"]!!.item)
                    setBtImg(R.drawable.ic_device_monitor_bt_speed_down)
                    act = cMap["c31"]!!.act
                    add = cMap["c31"]!!.add
                    dispatchClick(onClick = {
                        btClick(act, add)
                    })
                }
            }

            cMap["c30"]?.let {
                c26?.apply {
                    show()
                    setBtName(cMap["c30"]!!.item)
                    setBtImg(R.drawable.ic_device_monitor_bt_speed_up)
                    act = cMap["c30"]!!.act
                    add = cMap["c30"]!!.add
                    dispatchClick(onClick = {
                        btClick(act, add)
                    })
                }
            }

            cMap["c29"]?.let {
                c21?.apply {
                    show()
                    setBtName(cMap["c29"]!!.item)
                    setBtImg(R.drawable.ic_device_monitor_bt_idling)
                    act = cMap["c29"]!!.act
                    add = cMap["c29"]!!.add
                    dispatchClick(onClick = {
                        btClick(act, add)
                    })
                }
            }

            cMap["c63"]?.let {
                c63?.apply {
                    show()
                    setBtName(cMap["c63"]!!.item)
                    setBtImg(R.drawable.ic_device_monitor_bt_brake)
                    act = cMap["c63"]!!.act
                    add = cMap["c63"]!!.add
                    dispatchClick(onClick = {
                        btClick(act, add)
                    })
                }
            }

            cMap["c64"]?.let {
                c64?.apply {
                    show()
                    setBtName(cMap["c64"]!!.item)
                    setBtImg(R.drawable.ic_device_monitor_bt_urgent_stop)
                    act = cMap["c64"]!!.act
                    add = cMap["c64"]!!.add
                    dispatchClick(onClick = {
                        btClick(act, add)
                    })
                }
            }

            // Adds top padding to the fifth row; key c1 below adds the same padding, so either key
            // alone is enough.
            cMap["c28"]?.let {
                itemHolder.v<LinearLayout>(R.id.ll_device_monitor_one_bt_five)?.run {
                    setPadding(0, 20.dp(), 0, 0)
                }
                c4?.apply {
                    show()
                    setBtName(cMap["c28"]!!.item)
                    setBtImg(R.drawable.ic_device_monitor_bt_throttle)
                    act = cMap["c28"]!!.act
                    add = cMap["c28"]!!.add
                    dispatchClick(onClick = {
                        btClick(act, add)
                    })
                }
            }
            // Turns on the status view of c25 and, when s110 exists, tags it with that address.
            // Without s110 the tag stays null from the reset, so no dataList entry can recolour
            // it.
            cMap["c16"]?.let {
                c25?.apply {
                    show()
                    if (sMap["s110"] != null) {
                        btStatus
                            .setTag(sMap["s110"]?.add)
                    }
                    setBtStatus(true)
                    setBtName(cMap["c16"]!!.item)
                    setBtImg(R.drawable.ic_device_monitor_bt_load)
                    act = cMap["c16"]!!.act
                    add = cMap["c16"]!!.add
                    dispatchClick(onClick = {
                        btClick(act, add)
                    })
                }
            }

            cMap["c21"]?.let {
                c21?.apply {
                    show()
                    setBtName(cMap["c21"]!!.item)
                    setBtImg(R.drawable.ic_device_monitor_bt_alarm_reset)
                    act = cMap["c21"]!!.act
                    add = cMap["c21"]!!.add
                    dispatchClick(onClick = {
                        btClick(act, add)
                    })
                }
            }

            cMap["c1"]?.let {
                itemHolder.v<LinearLayout>(R.id.ll_device_monitor_one_bt_five)?.run {
                    setPadding(0, 20.dp(), 0, 0)
                }
                c1?.apply {
                    show()
                    setBtName(cMap["c1"]!!.item)
                    setBtImg(R.drawable.ic_device_monitor_bt_start)
                    act = cMap["c1"]!!.act
                    add = cMap["c1"]!!.add
                    dispatchClick(onClick = {
                        btClick(act, add)
                    })
                }
            }

            cMap["c2"]?.let {
                c10?.apply {
                    show()
                    setBtName(cMap["c2"]!!.item)
                    setBtImg(R.drawable.ic_device_monitor_bt_stop)
                    act = cMap["c2"]!!.act
                    add = cMap["c2"]!!.add
                    dispatchClick(onClick = {
                        btClick(act, add)
                    })
                }
            }

            // When both c2 and c4 exist, c4 replaces c2 on button c10 and also turns on its status
            // view, tagged with the s102 address.
            cMap["c4"]?.let {
                c10?.apply {
                    show()
                    if (sMap["s102"] != null) {
                        btStatus
                            .setTag(sMap["s102"]?.add)
                    }
                    setBtName(cMap["c4"]!!.item)
                    setBtStatus(true)
                    setBtImg(R.drawable.ic_device_monitor_bt_auto)
                    act = cMap["c4"]!!.act
                    add = cMap["c4"]!!.add
                    dispatchClick(onClick = {
                        btClick(act, add)
                    })
                }
            }

            // When both c28 and c5 exist, c5 replaces c28 on button c4, with its status tag taken
            // from s103.
            cMap["c5"]?.let {
                c4?.apply {
                    show()
                    if (sMap["s103"] != null) {
                        btStatus
                            .setTag(sMap["s103"]?.add)
                    }
                    setBtName(cMap["c5"]!!.item)
                    setBtStatus(true)
                    setBtImg(R.drawable.ic_device_monitor_bt_manual)
                    act = cMap["c5"]!!.act
                    add = cMap["c5"]!!.add
                    dispatchClick(onClick = {
                        btClick(act, add)
                    })
                }
            }

            // The last of the three keys that can drive button c25. Its status tag comes from s123
            // and replaces any s110 tag set by c16.
            cMap["c32"]?.let {
                c25?.apply {
                    show()
                    if (sMap["s123"] != null) {
                        btStatus
                            .setTag(sMap["s123"]?.add)
                    }
                    setBtStatus(true)
                    setBtName(cMap["c32"]!!.item)
                    setBtImg(R.drawable.ic_device_monitor_bt_acc_load)
                    act = cMap["c32"]!!.act
                    add = cMap["c32"]!!.add
                    dispatchClick(onClick = {
                        btClick(act, add)
                    })
                }
            }

            cMap["c33"]?.let {
                c26?.apply {
                    show()
                    if (sMap["s124"] != null) {
                        btStatus
                            .setTag(sMap["s124"]?.add)
                    }
                    setBtStatus(true)
                    setBtName(cMap["c33"]!!.item)
                    setBtImg(R.drawable.ic_device_monitor_bt_acc_unload)
                    act = cMap["c33"]!!.act
                    add = cMap["c33"]!!.add
                    dispatchClick(onClick = {
                        btClick(act, add)
                    })
                }
            }

            // The lock button. Its status tag from s109 is what lets the data loop below update
            // isLock.
            cMap["c10"]?.let {
                itemHolder.v<LinearLayout>(R.id.ll_device_monitor_one_bt_six)?.run {
                    setPadding(0, 20.dp(), 0, 0)
                }
                c23?.apply {
                    show()
                    if (sMap["s109"] != null) {
                        btStatus
                            .setTag(sMap["s109"]?.add)
                    }
                    setBtName(cMap["c10"]!!.item)
                    setBtStatus(true)
                    setBtImg(R.drawable.ic_device_monitor_bt_lock)
                    act = cMap["c10"]!!.act
                    add = cMap["c10"]!!.add
                    // A lock press needs lock:auth. When the device is already locked only a toast
                    // appears; otherwise lockToast chooses between a warning and the code prompt.
                    dispatchClick(onClick = {
                        if (isPermission) {
                            if (isLock) {
                                showToast(getStr(R.string.device_monitor_one_control_two))
                            } else {
                                lockToast(act, add, itemHolder.context)
                            }

                        } else {
                            showToast(getStr(R.string.device_monitor_one_control_one))
                        }
                    })
                }
            }

            // The unlock press skips the isLock check, so it is offered whether or not the device
            // is locked, but it still needs lock:auth.
            cMap["c11"]?.let {
                c5?.apply {
                    show()
                    setBtName(cMap["c11"]!!.item)
                    setBtImg(R.drawable.ic_device_monitor_bt_unlock)
                    act = cMap["c11"]!!.act
                    add = cMap["c11"]!!.add
                    dispatchClick(onClick = {
                        if (isPermission) {
                            lockToast(act, add, itemHolder.context)
                        } else {
                            showToast(getStr(R.string.device_monitor_one_control_one))
                        }
                    })
                }
            }
        }

        // Runs after wiring because it compares each entry with the tags just set above. Buttons
        // whose tag stayed null keep the status set during the reset.
        if (!dataList.isNullOrEmpty()) {
            dataList.forEach {
                // when picks the first button whose tag equals the entry's add, checked in the
                // order c4, c23, c10, c25, c26. An entry that matches none is ignored.
                when (it.add) {
                    c4?.btStatus?.tag -> c4!!.setBtStatus(it.color)
                    c23?.btStatus?.tag -> {
                        // Any value other than 0 counts as locked; for example, value 1 sets
                        // isLock, and btClick then blocks every command except unlock and stop.
                        // This runs before the null colour check, so an entry without a colour
                        // still updates the lock state.
                        isLock = !(it.value).isEqual("0")
                        // A null colour skips only this entry, and the loop goes on with the next
                        // one.
                        c23!!.setBtStatus(it.color ?: return@forEach)
                    }
                    c10?.btStatus?.tag -> c10!!.setBtStatus(it.color)
                    c25?.btStatus?.tag -> c25!!.setBtStatus(it.color)
                    c26?.btStatus?.tag -> c26!!.setBtStatus(it.color)
                }
            }
        }
    }

}
