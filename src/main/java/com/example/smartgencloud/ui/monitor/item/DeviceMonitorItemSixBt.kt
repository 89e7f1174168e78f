/*
 * Renders one list row of up to six device control buttons and turns taps into commands for a
 * callback that the host supplies. The host fills cMap with control definitions, sMap with status
 * addresses and dataList with live readings, and registers the callback through getBtClick before
 * any tap. Each bind hides all six buttons, shows the ones whose cMap key is present, and copies
 * each definition's act and add onto its button. Readings are matched to buttons by address, and
 * the same pass sets the shared isLock flag that btClick and the lock button read later, at tap
 * time. Lock and unlock taps go through lockToast, which either asks for a lock code or shows a
 * warning dialog.
 */
package com.example.smartgencloud.ui.monitor.item

import android.view.View
import android.content.Context
import android.widget.LinearLayout
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceMonitorStatusDataBean
import com.example.smartgencloud.data.response.DeviceMonitorStatusInfoBean
import com.example.smartgencloud.ui.device.DeviceSubControlActivity
import com.example.smartgencloud.ui.widget.MyMonitorButton
import com.example.smartgencloud.ui.widget.PopupDeviceMonitorWarningView
import com.helper.ext.setDebouncedClickListener as click
import com.helper.ext.dp
import com.helper.ext.getStringExt as getStringById
import com.helper.ext.gson
import com.helper.ext.isEqual
import com.helper.ext.show
import com.helper.ext.startActivity
import com.helper.ext.toast
import dialog.BottomDialog
import storage.KeyValueStore

/**
 * 设备监测按钮界面
 */
class DeviceMonitorItemSixBt : DslAdapterItem() {

    // 回调
    lateinit var onBtClick: DeviceMonitorItemSixBt.ControlCallback

    // c键
    var cMap = mutableMapOf<String, DeviceMonitorStatusInfoBean.UtilBean>()

    // s键
    var sMap = mutableMapOf<String, DeviceMonitorStatusInfoBean.UtilBean>()

    // dataDTO
    var dataList = arrayListOf<DeviceMonitorStatusDataBean.DataBean>()

    // 是否已锁定
    private var isLock = false

    // 是否开启权限
    private val isPermission = gson().fromJson(
        KeyValueStore.instance().decodeString("devicePerms"),
        ArrayList::class.java
    ).contains("lock:auth")

    init {
        // The row uses the one-button layout, and onItemBind looks up all six buttons and the
        // second-row container in it by id.
        itemLayoutId = R.layout.item_device_monitor_one_bt
    }

    /**
     * onBtClick is lateinit, so this must run before any button is tapped, or the click path
     * throws when it reaches the property.
     */
    fun getBtClick(click: DeviceMonitorItemSixBt.ControlCallback) {
        onBtClick = click
    }

    override fun onItemBind(
        itemHolder: DslViewHolder,
        itemPosition: Int,
        adapterItem: DslAdapterItem,
        payloads: List<Any>
    ) {
        super.onItemBind(itemHolder, itemPosition, adapterItem, payloads)

        val llBtTwo = itemHolder.v<LinearLayout>(R.id.ll_device_monitor_one_bt_two)
        // Adds 20dp of top padding to the second row of buttons.
        llBtTwo?.setPadding(0, 20.dp, 0, 0)

        val btC17 = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c17) // 加载
        val btC30 = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c30) // 停机

        val btC18 = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c18) // 启动
        val btC19 = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c19) // 上锁
        val btC29 = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c29) // 解锁

        val btC31 = itemHolder.v<MyMonitorButton>(R.id.mb_monitor_one_bt_c31) // 报警复位

        // Every button is hidden first, so a recycled holder keeps no buttons from an earlier
        // bind, and only keys present in this cMap reappear.
        listOf(btC17, btC30, btC18, btC19, btC29, btC31).forEach { it?.visibility = View.GONE }
        if (cMap.isNotEmpty()) {
            // Key c16 drives the load button btC17, and its status tag comes from the s110 entry
            // in sMap.
            if (cMap["c16"] != null) {
                btC17?.let {
                    it.show()
                    // The tag holds the status address that the dataList loop below uses to find
                    // this button. If s110 is absent, the tag is not set here.
                    sMap["s110"]?.let { s110 -> it.btStatus.tag = s110.add }
                    it.setBtStatus(true)
                    it.setBtName(cMap["c16"]!!.item)
                    it.setBtImg(R.drawable.ic_device_monitor_bt_load)
                    it.act = cMap["c16"]!!.act
                    it.add = cMap["c16"]!!.add

                    it.click { _ ->
                        btClick(it.act, it.add)
                    }
                }
            }
            if (cMap["c1"] != null) {
                btC18?.let {
                    it.show()
                    it.setBtName(cMap["c1"]!!.item)
                    it.setBtImg(R.drawable.ic_device_monitor_bt_start)
                    it.act = cMap["c1"]!!.act
                    it.add = cMap["c1"]!!.add

                    it.click { _ ->
                        btClick(it.act, it.add)
                    }
                }
            }
            // Key c10 drives the lock button btC19, which is tagged with the s109 address so that
            // its reading can set isLock.
            if (cMap["c10"] != null) {
                btC19?.let {
                    it.show()
                    sMap["s109"]?.let { s109 -> it.btStatus.tag = s109.add }
                    it.setBtName(cMap["c10"]!!.item)
                    it.setBtStatus(true)
                    it.setBtImg(R.drawable.ic_device_monitor_bt_lock)
                    it.act = cMap["c10"]!!.act
                    it.add = cMap["c10"]!!.add

                    // Lock needs the lock:auth permission. When the row is not yet locked the tap
                    // goes to lockToast, and when it is already locked it only shows a toast.
                    it.click { _ ->
                        if (isPermission) {
                            if (!isLock) {
                                lockToast(it.act, it.add, itemHolder.context)
                            } else {
                                toast(getStringById(R.string.device_monitor_one_control_two))
                            }
                        } else {
                            toast(getStringById(R.string.device_monitor_one_control_one))
                        }
                    }
                }
            }

            if (cMap["c21"] != null) {
                btC31?.let {
                    it.show()
                    it.setBtName(cMap["c21"]!!.item)
                    it.setBtImg(R.drawable.ic_device_monitor_bt_alarm_reset)
                    it.act = cMap["c21"]!!.act
                    it.add = cMap["c21"]!!.add

                    it.click { _ ->
                        btClick(it.act, it.add)
                    }
                }
            }
            if (cMap["c2"] != null) {
                btC30?.let {
                    it.show()
                    it.setBtName(cMap["c2"]!!.item)
                    it.setBtImg(R.drawable.ic_device_monitor_bt_stop)
                    it.act = cMap["c2"]!!.act
                    it.add = cMap["c2"]!!.add

                    it.click { _ ->
                        btClick(it.act, it.add)
                    }
                }
            }
            // Key c11 drives the unlock button, which checks only the permission and not isLock
            // before it opens lockToast.
            if (cMap["c11"] != null) {
                btC29?.let {
                    it.show()
                    it.setBtName(cMap["c11"]!!.item)
                    it.setBtImg(R.drawable.ic_device_monitor_bt_unlock)
                    it.act = cMap["c11"]!!.act
                    it.add = cMap["c11"]!!.add

                    it.click { _ ->
                        if (isPermission) {
                            lockToast(it.act, it.add, itemHolder.context)
                        } else {
                            toast(getStringById(R.string.device_monitor_one_control_one))
                        }
                    }
                }
            }
        }

        if (dataList.isNotEmpty()) {
            dataList.forEach {
                // A reading whose add equals the load button's tag recolours that button.
                // Otherwise, a reading matching the lock button's tag updates the lock state.
                if (it.add == btC17?.btStatus?.tag) {
                    btC17.setBtStatus(it.color)
                } else if (it.add == btC19?.btStatus?.tag) {
                    // Any value other than "0" counts as locked. For example, "1" sets isLock to
                    // true, and "0" sets it to false. The flag stays on the item and is read when
                    // a button is clicked.
                    isLock = !it.value.isEqual("0")
                    it.color?.let { color -> btC19.setBtStatus(color) }
                }
            }
        }
    }

    /**
     * 控制按钮点击事件，已锁定时只放行 unlock 和 stop
     */
    private fun btClick(act: String, add: String) {
        // While locked, only the acts unlock and stop pass through. For example, with isLock true,
        // a tap on start shows the toast, and a tap on stop calls the callback.
        if (isLock && !act.isEqual("unlock") && !act.isEqual("stop")) {
            toast(getStringById(R.string.device_monitor_one_control_four))
        } else {
            // Type 1 marks a plain press with no code. lockToast sends type 2 together with the
            // entered code.
            onBtClick.onBtClick(add, act, 1)
        }
    }

    // 已设置锁码时输入锁码，否则按权限给出提示
    private fun lockToast(act: String, add: String, context: Context) {
        // The stored lock code defaults to an empty string. A blank result, including whitespace
        // only, means no lock code is set.
        val lockCode = KeyValueStore.instance().decodeString("lockcode", "")!!
        if (lockCode.isBlank()) {
            // The permission list is read again from storage here, at tap time, instead of using
            // isPermission, which was captured when the item was constructed.
            val isNoPermission = !gson().fromJson(
                KeyValueStore.instance().decodeString("devicePerms"),
                ArrayList::class.java
            ).contains("lock:auth")
            if (isNoPermission) {
                // Without permission, the warning dialog gets an empty action, so confirming it
                // does nothing more.
                BottomDialog.DialogBuilder(context)
                    .setFlag(true)
                    .customView(
                        PopupDeviceMonitorWarningView(
                            context,
                            getStringById(R.string.device_monitor_one_control_six),
                            {}
                        )
                    )
                    .show()
            } else {
                BottomDialog.DialogBuilder(context)
                    .setFlag(true)
                    .customView(
                        PopupDeviceMonitorWarningView(
                            context,
                            getStringById(R.string.device_monitor_one_control_five),
                            {
                                // With permission, confirming the warning opens
                                // DeviceSubControlActivity.
                                DeviceSubControlActivity::class.java.startActivity()
                            }
                        )
                    )
                    .show()
            }
        } else {
            // When a lock code exists, an input dialog opens with an empty initial text. The same
            // joined string is passed in the two other text positions.
            BottomDialog.DialogBuilder(context).setFlag(true).inputDialog(
                getStringById(R.string.home_device_add_one_hit) + getStringById(R.string.home_device_add_fourteen),
                "",
                getStringById(R.string.home_device_add_one_hit) + getStringById(R.string.home_device_add_fourteen),
                {
                    // The text the user typed goes to the callback as s, with type 2.
                    onBtClick.onBtClick(add, act, 2, it)
                }
            ).show()
        }
    }

    interface ControlCallback {
        /**
         * s defaults to an empty string, which is what type 1 presses from btClick send.
         */
        fun onBtClick(add: String, act: String, type: Int, s: String = "")
    }
}
