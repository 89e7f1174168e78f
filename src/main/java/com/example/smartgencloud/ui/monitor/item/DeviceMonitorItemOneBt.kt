/*
 * Renders one device-monitor row as a fixed panel of control buttons, shows only those whose
 * control key is in cMap, and hands presses to the host's OnBtClickListener. On each bind every
 * button is hidden first. Each present key then gives a button its label, icon, action and
 * address, plus a debounced click, and may tag its status view with an address from sMap. Several
 * keys share one button, so the block that runs later wins. Last, dataList entries are matched to
 * those tags to recolor status views, and the lock button's entry sets isLock, which limits what
 * btClick forwards.
 */
package com.example.smartgencloud.ui.monitor.item

import android.view.View
import android.content.Context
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
import com.helper.ext.DimenExt
import com.helper.ext.ToastUtils
import com.helper.ext.setDebouncedClickListener as dispatchClick
import com.helper.ext.show

import dialog.BottomDialog

/**
 * The host assigns cMap, sMap, moduleName and dataList and calls getBtClick; onItemBind reads
 * these fields each time the item is bound.
 */
class DeviceMonitorItemOneBt : DslAdapterItem() {

    /** 1-点击事件；2-点击事件传值 */
    interface OnBtClickListener {
        /**
         * btClick always sends type 1 with the default empty value; only the code dialog in
         * lockToast sends type 2 with the text the user entered.
         */
        fun onBtClick(add: String, act: String, type: Int, value: String = "")
    }

    /**
     * Stays uninitialized until getBtClick runs; a button click before that throws
     * UninitializedPropertyAccessException inside the click handler.
     */
    lateinit var onBtClick: OnBtClickListener

    /**
     * Keyed by control keys such as "c8". Of each entry, item becomes the button label and act and
     * add are copied onto the button. An empty map leaves every button hidden.
     */
    var cMap: Map<String, DeviceMonitorStatusInfoBean.UtilBean> = mutableMapOf()
    /**
     * Keyed by status keys such as "s105"; only each entry's add is used, stored as a button's
     * status tag so dataList entries can be matched back to that button.
     */
    var sMap: Map<String, DeviceMonitorStatusInfoBean.UtilBean> = mutableMapOf()
    /**
     * Only checked with contains against one module marker; a match picks alternate icons, and for
     * c8 and c9 it also skips setBtStatus(true).
     */
    var moduleName: String = ""
    /**
     * Set only in the dataList pass, by the entry whose add matches the c10 button's tag. It is
     * kept across binds when no entry matches, and click handlers read it when pressed, not when
     * bound.
     */
    private var isLock = false
    /**
     * Each entry's add is compared with the status tags set from sMap. Its color recolors the
     * matching button, and its value drives isLock for the lock button.
     */
    var dataList: ArrayList<DeviceMonitorStatusDataBean.DataBean> = arrayListOf()
    /**
     * Parsed once when the item is built, so later changes to "devicePerms" do not reach the click
     * checks. The c10 and c11 visibility checks parse the store again on every bind.
     */
    private val isPermission = ToastUtils.gson().fromJson(
        KeyValueStore.instance().decodeString("devicePerms"),
        ArrayList::class.java
    ).contains("lock:auth")

    /**
     * Fixed layout for this item; each button and LinearLayout looked up in onItemBind must come
     * from this layout.
     */
    init {
        // 设置含有bt的view
        itemLayoutId = R.layout.item_device_monitor_one_bt
    }

    /**
     * Example: with isLock true, act "stop" is forwarded as (add, "stop", 1), while act "start"
     * only shows a toast and sends nothing. With isLock false, every act is forwarded unchanged.
     */
    private fun btClick(act: String, add: String) {
        if (isLock) {
            if (ToastUtils.isEqual(act, "unlock") || ToastUtils.isEqual(act, "stop")) {
                onBtClick.onBtClick(add, act, 1)
            } else {
                ToastUtils.showToast(ToastUtils.getString(R.string.device_monitor_one_control_four))
            }
        } else {
            onBtClick.onBtClick(add, act, 1)
        }
    }

    /**
     * Three outcomes. A non-blank stored lock code opens an input dialog. Without one, a warning
     * is shown: with "lock:auth" its action opens DeviceSubControlActivity, otherwise its action
     * does nothing.
     */
    private fun lockToast(act: String, add: String, context: Context) {
        // A missing key falls back to the empty default, which is blank, so the device goes to the
        // warning branches below.
        val lockCode = KeyValueStore.instance().decodeString("lockcode", "")!!
        if (!lockCode.isBlank()) {
            // The callback receives the dialog's entered text and forwards it as type 2, so the
            // host gets the act and add of the button that opened it plus that value.
            BottomDialog.DialogBuilder(context)
                .setCancelable(true)
                .setContent(
                    ToastUtils.getString(R.string.home_device_add_one_hit) + ToastUtils.getString(
                        R.string.home_device_add_fourteen
                    ),
                    "",
                    ToastUtils.getString(R.string.home_device_add_one_hit) + ToastUtils.getString(
                        R.string.home_device_add_fourteen
                    ),
                    { value -> onBtClick.onBtClick(add, act, 2, value) }
                )
                .show()
        } else {
            // Reads and parses "devicePerms" again at click time rather than using isPermission.
            if (ToastUtils.gson().fromJson(
                    KeyValueStore.instance().decodeString("devicePerms"),
                    ArrayList::class.java
                ).contains("lock:auth")
            ) {
                // Confirming this warning starts DeviceSubControlActivity; no command is sent to
                // the listener.
                BottomDialog.DialogBuilder(context)
                    .setCancelable(true)
                    .setCustomView(
                        PopupDeviceMonitorWarningView(
                            context,
                            ToastUtils.getString(R.string.device_monitor_one_control_five),
                        ) {
                            ToastUtils.startActivity(DeviceSubControlActivity::class.java)
                        })
                    .show()
            } else {
                // The confirm lambda is empty, so this dialog only shows a message.
                BottomDialog.DialogBuilder(context)
                    .setCancelable(true)
                    .setCustomView(
                        PopupDeviceMonitorWarningView(
                            context,
                            ToastUtils.getString(R.string.device_monitor_one_control_six),
                        ) {
                        })
                    .show()
            }
        }
    }

    /**
     * Acts as a setter despite the name; it must run before any button can be clicked.
     */
    fun getBtClick(click: OnBtClickListener) {
        onBtClick = click
    }

    /**
     * Bind order matters: reset the two row paddings, hide all buttons, set up buttons from cMap
     * in a fixed key order, then apply dataList colors. The colors need the status tags written in
     * the cMap step.
     */
    override fun onItemBind(
        itemHolder: DslViewHolder,
        itemPosition: Int,
        adapterItem: DslAdapterItem,
        payloads: List<Any>
    ) {
        super.onItemBind(itemHolder, itemPosition, adapterItem, payloads)

        // Padding is reapplied on every bind, so a reused view gets a 20dp top padding again no
        // matter what it showed before.
        itemHolder.v<LinearLayout>(R.id.ll_device_monitor_one_bt_five)
            ?.apply {
                setPadding(0, DimenExt.dp(20), 0, 0)
            }
        itemHolder.v<LinearLayout>(R.id.ll_device_monitor_one_bt_six)
            ?.apply {
                setPadding(0, DimenExt.dp(20), 0, 0)
            }

        // Each lookup may return null; the later blocks use ?. on these, so a missing view skips
        // its key silently.
        val mbOneBtC8 =
            itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c8)
        val mbOneBtC9 =
            itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c9)
        val mbOneBtC49 =
            itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c49)

        val mbOneBtC4 =
            itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c4)

        val mbOneBtC27 =
            itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c27)

        val mbOneBtC1 =
            itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c1)
        val mbOneBtC10 =
            itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c10)
        val mbOneBtC23 =
            itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c23)

        val mbOneBtC5 =
            itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c5)
        val mbOneBtC2 =
            itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c2)
        val mbOneBtC11 =
            itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c11)

        val mbOneBtC25 =
            itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c25)
        val mbOneBtC26 =
            itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c26)
        val mbOneBtC31 =
            itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c31)

        val mbOneBtC21 =
            itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c21)
        val mbOneBtC17 =
            itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c17)
        val mbOneBtC18 =
            itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c18)
        val mbOneBtC19 =
            itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c19)
        val mbOneBtC20 =
            itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c20)

        // All 19 buttons are hidden first because the holder may be reused. Only keys present in
        // this bind's cMap show a button again.
        listOf(mbOneBtC8, mbOneBtC9, mbOneBtC49, mbOneBtC4, mbOneBtC27, mbOneBtC1, mbOneBtC10, mbOneBtC23, mbOneBtC5, mbOneBtC2,
            mbOneBtC11, mbOneBtC25, mbOneBtC26, mbOneBtC31, mbOneBtC21, mbOneBtC17, mbOneBtC18, mbOneBtC19, mbOneBtC20).forEach { it?.visibility = View.GONE }
        // When cMap is empty no button is shown, but the dataList pass below still runs against
        // whatever tags the views already hold.
        if (cMap.isNotEmpty()) {
            // c8-市电转换开启 s105
            cMap["c8"]?.let {
                mbOneBtC8?.apply {
                    show(mbOneBtC8)
                    sMap["s105"]?.apply {
                        mbOneBtC8.btStatus.tag = add
                    }
                    this.setBtName(cMap["c8"]!!.item)
                    if (moduleName.contains("easYgen")) {
                        mbOneBtC8.setBtImg(R.drawable.ic_device_monitor_bt_eas_open)
                    } else {
                        setBtStatus(true)
                        mbOneBtC8.setBtImg(R.drawable.ic_device_monitor_bt_load)
                    }
                    // The click lambda reads the button's act and add when pressed. Any later
                    // block that writes this same button changes what the earlier listener sends.
                    act = cMap["c8"]!!.act
                    add = cMap["c8"]!!.add
                    dispatchClick {
                        btClick(act, add)
                    }
                }
            }

            // c22-市电转待机开启 s121
            cMap["c22"]?.let {
                mbOneBtC8?.apply {
                    show(mbOneBtC8)
                    sMap["s121"]?.apply {
                        mbOneBtC8.btStatus.tag = add
                    }
                    setBtStatus(true)
                    this.setBtName(cMap["c22"]!!.item)
                    mbOneBtC8.setBtImg(R.drawable.ic_device_monitor_bt_load)
                    act = cMap["c22"]!!.act
                    add = cMap["c22"]!!.add
                    dispatchClick {
                        btClick(act, add)
                    }
                }
            }

            // c9-市电转换关闭 s107
            cMap["c9"]?.let {
                // Same shape as c8 but on C9 with status key "s107". The C9 button is later taken
                // over by c6 if that key is present.
                mbOneBtC9?.apply {
                    show(mbOneBtC9)
                    sMap["s107"]?.apply {
                        mbOneBtC9.btStatus.tag = add
                    }
                    this.setBtName(cMap["c9"]!!.item)
                    if (moduleName.contains("easYgen")) {
                        mbOneBtC9.setBtImg(R.drawable.ic_device_monitor_bt_eas_open)
                    } else {
                        setBtStatus(true)
                        mbOneBtC9.setBtImg(R.drawable.ic_device_monitor_bt_load)
                    }
                    act = cMap["c9"]!!.act
                    add = cMap["c9"]!!.add
                    dispatchClick {
                        btClick(act, add)
                    }
                }
            }

            // Unlike c8, setBtStatus(true) is called only when "s122" is present, because it sits
            // inside the sMap apply block.
            cMap["c27"]?.let {
                mbOneBtC27?.apply {
                    show(mbOneBtC27)
                    sMap["s122"]?.apply {
                        mbOneBtC27.btStatus.tag = add
                        setBtStatus(true)
                    }
                    this.setBtName(cMap["c27"]!!.item)
                    mbOneBtC27.setBtImg(R.drawable.ic_device_monitor_bt_rs)
                    act = cMap["c27"]!!.act
                    add = cMap["c27"]!!.add
                    dispatchClick {
                        btClick(act, add)
                    }
                }
            }

            // c50-市电转热备关闭
            cMap["c50"]?.let {
                mbOneBtC27?.apply {
                    show(mbOneBtC27)
                    this.setBtName(cMap["c50"]!!.item)
                    mbOneBtC27.setBtImg(R.drawable.ic_device_monitor_bt_self)
                    act = cMap["c50"]!!.act
                    add = cMap["c50"]!!.add
                    dispatchClick {
                        btClick(act, add)
                    }
                }
            }

            // c1-启动
            cMap["c1"]?.let {
                // Sets no status tag, and C1 is absent from the dataList match, so its status view
                // is never recolored here.
                mbOneBtC1?.apply {
                    show(mbOneBtC1)
                    this.setBtName(cMap["c1"]!!.item)
                    mbOneBtC1.setBtImg(R.drawable.ic_device_monitor_bt_start)
                    act = cMap["c1"]!!.act
                    add = cMap["c1"]!!.add
                    dispatchClick {
                        btClick(act, add)
                    }
                }
            }

            //  c2-停机 s101
            cMap["c2"]?.let {
                // setBtStatus(true) runs only when "s101" exists; the icon depends only on the
                // module name check.
                mbOneBtC2?.apply {
                    show(mbOneBtC2)
                    sMap["s101"]?.apply {
                        mbOneBtC2.btStatus.tag = add
                        setBtStatus(true)
                    }
                    this.setBtName(cMap["c2"]!!.item)
                    if (moduleName.contains("easYgen")) {
                        mbOneBtC2.setBtImg(R.drawable.ic_device_monitor_bt_eas_stop)
                    } else {
                        mbOneBtC2.setBtImg(R.drawable.ic_device_monitor_bt_stop)
                    }
                    act = cMap["c2"]!!.act
                    add = cMap["c2"]!!.add
                    dispatchClick {
                        btClick(act, add)
                    }
                }
            }

            // c49-急停 s134
            cMap["c49"]?.let {
                // Always calls setBtStatus(true), and tags the status view only when "s134"
                // exists.
                mbOneBtC49?.apply {
                    show(mbOneBtC49)
                    sMap["s134"]?.apply {
                        mbOneBtC49.btStatus.tag = add
                    }
                    this.setBtName(cMap["c49"]!!.item)
                    setBtStatus(true)
                    mbOneBtC49.setBtImg(R.drawable.ic_device_monitor_bt_regspeed)
                    act = cMap["c49"]!!.act
                    add = cMap["c49"]!!.add
                    dispatchClick {
                        btClick(act, add)
                    }
                }
            }

            //  c4-自动 s102
            cMap["c4"]?.let {
                // Tag from "s102"; C4 is the third candidate in the dataList match order.
                mbOneBtC4?.apply {
                    show(mbOneBtC4)
                    sMap["s102"]?.apply {
                        mbOneBtC4.btStatus.tag = add
                    }
                    this.setBtName(cMap["c4"]!!.item)
                    setBtStatus(true)
                    if (moduleName.contains("easYgen")) {
                        mbOneBtC4.setBtImg(R.drawable.ic_device_monitor_bt_eas_auto)
                    } else {
                        mbOneBtC4.setBtImg(R.drawable.ic_device_monitor_bt_auto)
                    }
                    act = cMap["c4"]!!.act
                    add = cMap["c4"]!!.add
                    dispatchClick {
                        btClick(act, add)
                    }
                }
            }

            //  c5-手动 s103
            cMap["c5"]?.let {
                // C5 is later reused by c24 and then c34. If those keys exist, their label, icon
                // and action replace these, but the "s103" tag stays.
                mbOneBtC5?.apply {
                    show(mbOneBtC5)
                    sMap["s103"]?.apply {
                        mbOneBtC5.btStatus.tag = add
                    }
                    this.setBtName(cMap["c5"]!!.item)
                    setBtStatus(true)
                    if (moduleName.contains("easYgen")) {
                        mbOneBtC5.setBtImg(R.drawable.ic_device_monitor_bt_eas_manual)
                    } else {
                        mbOneBtC5.setBtImg(R.drawable.ic_device_monitor_bt_manual)
                    }
                    act = cMap["c5"]!!.act
                    add = cMap["c5"]!!.add
                    dispatchClick {
                        btClick(act, add)
                    }
                }
            }

            // c6-合闸
            cMap["c6"]?.let {
                mbOneBtC9?.apply {
                    show(mbOneBtC9)
                    this.setBtName(cMap["c6"]!!.item)
                    if (moduleName.contains("easYgen")) {
                        mbOneBtC9.setBtImg(R.drawable.ic_device_monitor_bt_eas_open)
                    } else {
                        mbOneBtC9.setBtImg(R.drawable.ic_device_monitor_bt_open)
                    }
                    act = cMap["c6"]!!.act
                    add = cMap["c6"]!!.add
                    dispatchClick {
                        btClick(act, add)
                    }
                }
            }

            // c7-分闸
            cMap["c7"]?.let {
                mbOneBtC8?.apply {
                    show(mbOneBtC8)
                    this.setBtName(cMap["c7"]!!.item)
                    if (moduleName.contains("easYgen")) {
                        mbOneBtC8.setBtImg(R.drawable.ic_device_monitor_bt_eas_open)
                    } else {
                        mbOneBtC8.setBtImg(R.drawable.ic_device_monitor_bt_close)
                    }
                    act = cMap["c7"]!!.act
                    add = cMap["c7"]!!.add
                    dispatchClick {
                        btClick(act, add)
                    }
                }
            }

            //  c10-关闭锁机 s109
            cMap["c10"]?.let {
                // The lock button appears only when the freshly parsed permission list contains
                // "lock:auth"; otherwise it stays hidden from the initial reset.
                if (ToastUtils.gson().fromJson(
                        KeyValueStore.instance().decodeString("devicePerms"),
                        ArrayList::class.java
                    ).contains("lock:auth")
                ) {
                    mbOneBtC10?.apply {
                        show(mbOneBtC10)
                        sMap["s109"]?.apply {
                            mbOneBtC10.btStatus.tag = add
                        }
                        this.setBtName(cMap["c10"]!!.item)
                        setBtStatus(true)
                        mbOneBtC10.setBtImg(R.drawable.ic_device_monitor_bt_lock)
                        act = cMap["c10"]!!.act
                        add = cMap["c10"]!!.add
                        // It goes through lockToast instead of btClick, so the act/add pair
                        // reaches the listener only with type 2 after a code is entered.
                        dispatchClick {
                            if (isPermission) {
                                if (isLock) {
                                    ToastUtils.showToast(ToastUtils.getString(R.string.device_monitor_one_control_two))
                                } else {
                                    // Passes the button's own act and add as read at click time,
                                    // which equal c10's values unless another block rewrote this
                                    // button.
                                    lockToast(mbOneBtC10.act, mbOneBtC10.add, itemHolder.context)
                                }
                            } else {
                                ToastUtils.showToast(ToastUtils.getString(R.string.device_monitor_one_control_one))
                            }
                        }
                    }
                }
            }

            //  c11-解锁锁机
            cMap["c11"]?.let {
                // Same permission gate as c10, but no status tag is set, so the unlock button's
                // view is never matched in the dataList pass.
                if (ToastUtils.gson().fromJson(
                        KeyValueStore.instance().decodeString("devicePerms"),
                        ArrayList::class.java
                    ).contains("lock:auth")
                ) {
                    mbOneBtC11?.apply {
                        show(mbOneBtC11)
                        this.setBtName(cMap["c11"]!!.item)
                        mbOneBtC11.setBtImg(R.drawable.ic_device_monitor_bt_unlock)
                        act = cMap["c11"]!!.act
                        add = cMap["c11"]!!.add
                        // Mirror of the c10 check: a toast when not locked, and lockToast only
                        // when isLock is true.
                        dispatchClick {
                            if (isPermission) {
                                if (!isLock) {
                                    ToastUtils.showToast(ToastUtils.getString(R.string.device_monitor_one_control_three))
                                } else {
                                    lockToast(mbOneBtC11.act, mbOneBtC11.add, itemHolder.context)
                                }
                            } else {
                                ToastUtils.showToast(ToastUtils.getString(R.string.device_monitor_one_control_one))
                            }
                        }
                    }
                }
            }

            //  c23-充电开启
            cMap["c23"]?.let {
                // The !! makes bind throw when either LinearLayout is missing, even though the
                // padding code above tolerated null. Only the top margin is zeroed; the 20dp
                // padding stays.
                itemHolder.v<LinearLayout>(R.id.ll_device_monitor_one_bt_five)!!
                    .apply {
                        val params = layoutParams as LinearLayout.LayoutParams
                        // 设置上边距
                        params.topMargin = 0
                        layoutParams = params
                    }
                itemHolder.v<LinearLayout>(R.id.ll_device_monitor_one_bt_six)!!
                    .apply {
                        val params = layoutParams as LinearLayout.LayoutParams
                        // 设置上边距
                        params.topMargin = 0
                        layoutParams = params
                    }

                mbOneBtC23?.apply {
                    show(mbOneBtC23)
                    this.setBtName(cMap["c23"]!!.item)
                    mbOneBtC23.setBtImg(R.drawable.ic_device_monitor_bt_start)
                    act = cMap["c23"]!!.act
                    add = cMap["c23"]!!.add
                    dispatchClick {
                        btClick(act, add)
                    }
                }
            }

            //  c24-充电开启
            cMap["c24"]?.let {
                // Reuses C5 and overrides c5; the c34 block below can override it again.
                mbOneBtC5?.apply {
                    show(mbOneBtC5)
                    this.setBtName(cMap["c24"]!!.item)
                    mbOneBtC5.setBtImg(R.drawable.ic_device_monitor_bt_start)
                    act = cMap["c24"]!!.act
                    add = cMap["c24"]!!.add
                    dispatchClick {
                        btClick(act, add)
                    }
                }
            }

            //  c25-充电开启
            cMap["c25"]?.let {
                // C25 has no status tag, so only cMap sets it up.
                mbOneBtC25?.apply {
                    show(mbOneBtC25)
                    this.setBtName(cMap["c25"]!!.item)
                    mbOneBtC25.setBtImg(R.drawable.ic_device_monitor_bt_acc_load)
                    act = cMap["c25"]!!.act
                    add = cMap["c25"]!!.add
                    dispatchClick {
                        btClick(act, add)
                    }
                }
            }

            cMap["c26"]?.let {
                // C26 likewise gets no status tag and is not in the dataList match.
                mbOneBtC26?.apply {
                    show(mbOneBtC26)
                    this.setBtName(cMap["c26"]!!.item)
                    mbOneBtC26.setBtImg(R.drawable.ic_device_monitor_bt_acc_unload)
                    act = cMap["c26"]!!.act
                    add = cMap["c26"]!!.add
                    dispatchClick {
                        btClick(act, add)
                    }
                }
            }

            // Runs last among the keys on C5, so when c5, c24 and c34 are all present the button
            // shows c34's label and icon and sends c34's action.
            cMap["c34"]?.let {
                mbOneBtC5?.apply {
                    show(mbOneBtC5)
                    this.setBtName(cMap["c34"]!!.item)
                    mbOneBtC5.setBtImg(R.drawable.ic_device_monitor_bt_muffling)
                    act = cMap["c34"]!!.act
                    add = cMap["c34"]!!.add
                    dispatchClick {
                        btClick(act, add)
                    }
                }
            }

            //  c16-回电转换开启 s110
            cMap["c16"]?.let {
                // Tag from "s110" is written to C31, which is the fourth candidate in the dataList
                // match.
                mbOneBtC31?.apply {
                    show(mbOneBtC31)
                    sMap["s110"]?.apply {
                        mbOneBtC31.btStatus.tag = add
                    }
                    setBtStatus(true)
                    this.setBtName(cMap["c16"]!!.item)
                    mbOneBtC31.setBtImg(R.drawable.ic_device_monitor_bt_load)
                    act = cMap["c16"]!!.act
                    add = cMap["c16"]!!.add
                    dispatchClick {
                        btClick(act, add)
                    }
                }
            }

            // c21-故障复位
            cMap["c21"]?.let {
                // Plain command button with no status handling.
                mbOneBtC21?.apply {
                    show(mbOneBtC21)
                    this.setBtName(cMap["c21"]!!.item)
                    mbOneBtC21.setBtImg(R.drawable.ic_device_monitor_bt_alarm_reset)
                    act = cMap["c21"]!!.act
                    add = cMap["c21"]!!.add
                    dispatchClick {
                        btClick(act, add)
                    }
                }
            }

            // c12-加速1
            cMap["c12"]?.let {
                // Uses C17, which the later c17 block takes over when both keys are present.
                mbOneBtC17?.apply {
                    show(mbOneBtC17)
                    this.setBtName(cMap["c12"]!!.item)
                    mbOneBtC17.setBtImg(R.drawable.ic_device_monitor_bt_speed_up_one)
                    act = cMap["c12"]!!.act
                    add = cMap["c12"]!!.add
                    dispatchClick {
                        btClick(act, add)
                    }
                }
            }

            // c14-加速2
            cMap["c14"]?.let {
                // Uses C18; the later c19 block replaces it when present.
                mbOneBtC18?.apply {
                    show(mbOneBtC18)
                    this.setBtName(cMap["c14"]!!.item)
                    mbOneBtC18.setBtImg(R.drawable.ic_device_monitor_bt_speed_up_two)
                    act = cMap["c14"]!!.act
                    add = cMap["c14"]!!.add
                    dispatchClick {
                        btClick(act, add)
                    }
                }
            }

            // c13-减速1
            cMap["c13"]?.let {
                // Uses C19; the later c18 block replaces it when present.
                mbOneBtC19?.apply {
                    show(mbOneBtC19)
                    this.setBtName(cMap["c13"]!!.item)
                    mbOneBtC19.setBtImg(R.drawable.ic_device_monitor_bt_speed_down_one)
                    act = cMap["c13"]!!.act
                    add = cMap["c13"]!!.add
                    dispatchClick {
                        btClick(act, add)
                    }
                }
            }

            // c15-减速2
            cMap["c15"]?.let {
                // Uses C20; the later c20 block replaces it when present.
                mbOneBtC20?.apply {
                    show(mbOneBtC20)
                    this.setBtName(cMap["c15"]!!.item)
                    mbOneBtC20.setBtImg(R.drawable.ic_device_monitor_bt_speed_down_two)
                    act = cMap["c15"]!!.act
                    add = cMap["c15"]!!.add
                    dispatchClick {
                        btClick(act, add)
                    }
                }
            }

            // c17-灯开启
            cMap["c17"]?.let {
                // Runs after c12, so with both keys C17 sends c17's act and add.
                mbOneBtC17?.apply {
                    show(mbOneBtC17)
                    this.setBtName(cMap["c17"]!!.item)
                    mbOneBtC17.setBtImg(R.drawable.ic_device_monitor_bt_lamp_open)
                    act = cMap["c17"]!!.act
                    add = cMap["c17"]!!.add
                    dispatchClick {
                        btClick(act, add)
                    }
                }
            }

            // c19-全开灯
            cMap["c19"]?.let {
                mbOneBtC18?.apply {
                    show(mbOneBtC18)
                    this.setBtName(cMap["c19"]!!.item)
                    mbOneBtC18.setBtImg(R.drawable.ic_device_monitor_bt_lamp_all_open)
                    act = cMap["c19"]!!.act
                    add = cMap["c19"]!!.add
                    dispatchClick {
                        btClick(act, add)
                    }
                }
            }

            // c18-灯关闭
            cMap["c18"]?.let {
                mbOneBtC19?.apply {
                    show(mbOneBtC19)
                    this.setBtName(cMap["c18"]!!.item)
                    mbOneBtC19.setBtImg(R.drawable.ic_device_monitor_bt_lamp_close)
                    act = cMap["c18"]!!.act
                    add = cMap["c18"]!!.add
                    dispatchClick {
                        btClick(act, add)
                    }
                }
            }

            // c20-全关灯
            cMap["c20"]?.let {
                mbOneBtC20?.apply {
                    show(mbOneBtC20)
                    this.setBtName(cMap["c20"]!!.item)
                    mbOneBtC20.setBtImg(R.drawable.ic_device_monitor_bt_lamp_all_close)
                    act = cMap["c20"]!!.act
                    add = cMap["c20"]!!.add
                    dispatchClick {
                        btClick(act, add)
                    }
                }
            }
        }
        // Runs even when cMap was empty. It only recolors status views and updates isLock; it does
        // not change which buttons are visible.
        if (dataList.isNotEmpty()) {
            dataList.forEach {
                // Each entry is compared with the tags in order C5, C2, C4, C31, C27, C10, C8, C9,
                // C49, and only the first match is applied. Example: if C5 and C8 both carry tag
                // "40", an entry with add "40" recolors only C5.
                when (it.add) {
                    mbOneBtC5?.btStatus?.tag -> {
                        mbOneBtC5!!.setBtStatus(it.color)
                    }
                    mbOneBtC2?.btStatus?.tag -> {
                        mbOneBtC2!!.setBtStatus(it.color)
                    }
                    mbOneBtC4?.btStatus?.tag -> {
                        mbOneBtC4!!.setBtStatus(it.color)
                    }

                    mbOneBtC31?.btStatus?.tag -> {
                        mbOneBtC31!!.setBtStatus(it.color)
                    }

                    mbOneBtC27?.btStatus?.tag -> {
                        mbOneBtC27!!.setBtStatus(it.color)
                    }

                    // Example: value "0" sets isLock false; any other value, such as "1", sets it
                    // true, after which btClick forwards only "unlock" and "stop".
                    mbOneBtC10?.btStatus?.tag -> {
                        isLock = !ToastUtils.isEqual(it.value, "0")
                        // Only this branch skips a null color; the other branches pass it.color to
                        // setBtStatus as it is.
                        it.color?.let { color ->
                            mbOneBtC10!!.setBtStatus(color)
                        }
                    }

                    mbOneBtC8?.btStatus?.tag -> {
                        mbOneBtC8!!.setBtStatus(it.color)

                    }

                    mbOneBtC9?.btStatus?.tag -> {
                        mbOneBtC9!!.setBtStatus(it.color)
                    }

                    // C49 is the last candidate, so it is recolored only when no earlier button's
                    // tag equals the entry's add.
                    mbOneBtC49?.btStatus?.tag -> {
                        mbOneBtC49!!.setBtStatus(it.color)
                    }

                }
            }
        }
    }


}
