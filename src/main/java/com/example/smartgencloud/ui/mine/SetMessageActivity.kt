/*
 * Shows one notification-settings screen chosen by messageType from the launching intent: 1 for
 * push notifications, 3 for SMS, 4 for phone/email. initView reads the stored flags, sets the
 * master switch and fills a DslAdapter list with SetMessageItem rows whose switch listeners call
 * setMessageByType. setMessageByType posts the change through MineViewModel and observes the
 * result with one of the save callbacks, which update the key-value store, the rows and the master
 * switch. The master switch listener set up in onBindViewClick requests a permission first and
 * then sends the bulk "0" change.
 */
package com.example.smartgencloud.ui.mine

import android.os.Bundle
import com.angcyo.dsladapter.DslAdapter
import com.drake.brv.utils.linear
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.databinding.ActivitySetMessageBinding
import com.example.smartgencloud.ui.mine.viewmodel.MineViewModel
import com.example.smartgencloud.ui.widget.item.SetMessageItem
import com.helper.ext.ToastUtils
import com.helper.ext.goneAll as gone
import state.LoadStatus
import storage.KeyValueStore
import common.initToolbar
import com.hjq.permissions.XXPermissions

class SetMessageActivity : BaseActivity<MineViewModel, ActivitySetMessageBinding>() {

    //1：推送通知和消息提示音
    //3：短信通知
    //4：电话邮箱通知
    var type="0"
    /**
     * Stays 0 when absent from the intent; 0 gets an empty title, no rows, and setMessageByType
     * sends nothing for it.
     */
    var messageType: Int = 0 //消息类型
    /**
     * Public because the save callbacks walk its adapterItems to push new switch values into each
     * row.
     */
    val messageItem = DslAdapter()
    override fun initView(savedInstanceState: Bundle?) {
        intent.extras?.let {
            messageType = it.getInt("messageType")
        }
        // Title strings follow messageType; any other value gets an empty title. The right-click
        // action does nothing.
        mToolbar.initToolbar(when (messageType) {
            1 -> ToastUtils.getString(R.string.mine_set_seven)
            3 -> ToastUtils.getString(R.string.mine_set_ten)
            4 -> ToastUtils.getString(R.string.mine_set_eleven)
            else -> ""
        },  onBackClick = {  finish() }, onRightClick = NoOpToolbarAction, showBack = true)
        mBind.brvSetMessage.run {
            adapter = messageItem
            linear()
        }
        val list = ArrayList<SetMessageItem>()
        when (messageType) {
            1 -> {
                //推送通知和消息提示音
                val alarm = ToastUtils.getString(R.string.mine_set_message_two)
                // Unset flags read as 0, meaning off.
                val alarmStatus = KeyValueStore.instance().getInt("alarmflag",0)

                val statusFlag  = KeyValueStore.instance().getInt("statusflag",0)

                val actionFlag  = KeyValueStore.instance().getInt("actionflag",0)

                val fenceFlag  = KeyValueStore.instance().getInt("fenceflag",0)
                // The master switch is checked only when this permission is granted and at least
                // one flag is nonzero; granted with all flags 0 leaves the switch untouched.
                if (XXPermissions.isGranted(this,"android.permission.NOTIFICATION_SERVICE")) {
                    if(alarmStatus!=0||statusFlag!=0||actionFlag!=0||fenceFlag!=0){
                        mBind.swSetMessageOne.setChecked(true)
                    }
                } else {
                    mBind.swSetMessageOne.setChecked(false)
                }
                val item1 =  SetMessageItem().apply {
                    leftText = alarm
                    switch = alarmStatus
                    // type is what onSwitchCheck passes back, so 1 to 4 become the "1" to "4" keys
                    // that NoticeSaveCallback maps to alarm, status, action and fence.
                    type = 1
                    switchCheck = object : SetMessageItem.OnSwitchCheckListener {
                        override fun onSwitchCheck(type: Int, value: Int) {
                            setMessageByType(type.toString(), value)
                        }
                    }
                }
                list.add(item1)

                val status = ToastUtils.getString(R.string.mine_set_message_three)
                val item2 = SetMessageItem().apply {
                    leftText = status
                    switch = statusFlag
                    type = 2
                    switchCheck = object : SetMessageItem.OnSwitchCheckListener {
                        override fun onSwitchCheck(type: Int, value: Int) {
                            setMessageByType(type.toString(), value)
                        }
                    }
                }
                list.add(item2)

                val action = ToastUtils.getString(R.string.mine_set_message_four)
                val item3 = SetMessageItem().apply {
                    leftText = action
                    switch = actionFlag
                    type = 3
                    switchCheck = object : SetMessageItem.OnSwitchCheckListener {
                        override fun onSwitchCheck(type: Int, value: Int) {
                            setMessageByType(type.toString(), value)
                        }
                    }
                }
                list.add(item3)

                val fence = ToastUtils.getString(R.string.mine_set_message_five)
                val item4 = SetMessageItem().apply {
                    leftText = fence
                    switch = fenceFlag
                    type = 4
                    switchCheck = object : SetMessageItem.OnSwitchCheckListener {
                        override fun onSwitchCheck(type: Int, value: Int) {
                            setMessageByType(type.toString(), value)
                        }
                    }
                }
                list.add(item4)
            }
            3 -> {
                //短信通知
                val alarmDx = ToastUtils.getString(R.string.mine_set_message_two)
                val alarmStatusDx = KeyValueStore.instance().getInt("dxalarmflag",0)

                val statusFlagDx  = KeyValueStore.instance().getInt("dxstatusflag",0)

                val actionFlagDx  = KeyValueStore.instance().getInt("dxactionflag",0)

                val fenceFlagDx  = KeyValueStore.instance().getInt("dxfenceflag",0)
                // SMS mode does not check the permission; any nonzero flag checks the master
                // switch, otherwise it is left untouched.
                if(alarmStatusDx!=0||statusFlagDx!=0||actionFlagDx!=0||fenceFlagDx!=0){
                    mBind.swSetMessageOne.setChecked(true)
                }
                val item1 =  SetMessageItem().apply {
                    leftText = alarmDx
                    switch = alarmStatusDx
                    type = 1
                    switchCheck = object : SetMessageItem.OnSwitchCheckListener {
                        override fun onSwitchCheck(type: Int, value: Int) {
                            // Here the row's type is ignored and the flag key name itself is sent,
                            // which becomes both the request map key and the DxSaveCallback
                            // selector.
                            setMessageByType("dxalarmflag", value)
                        }
                    }
                }
                list.add(item1)

                val statusDx = ToastUtils.getString(R.string.mine_set_message_three)
                val item2 = SetMessageItem().apply {
                    leftText = statusDx
                    switch = statusFlagDx
                    type = 2
                    switchCheck = object : SetMessageItem.OnSwitchCheckListener {
                        override fun onSwitchCheck(type: Int, value: Int) {
                            setMessageByType("dxstatusflag", value)
                        }
                    }
                }
                list.add(item2)

                val actionDx = ToastUtils.getString(R.string.mine_set_message_four)
                val item3 = SetMessageItem().apply {
                    leftText = actionDx
                    switch = actionFlagDx
                    type = 3
                    switchCheck = object : SetMessageItem.OnSwitchCheckListener {
                        override fun onSwitchCheck(type: Int, value: Int) {
                            setMessageByType("dxactionflag", value)
                        }
                    }
                }
                list.add(item3)

                val fenceDx = ToastUtils.getString(R.string.mine_set_message_five)
                val item4 = SetMessageItem().apply {
                    leftText = fenceDx
                    switch = fenceFlagDx
                    type = 4
                    switchCheck = object : SetMessageItem.OnSwitchCheckListener {
                        override fun onSwitchCheck(type: Int, value: Int) {
                            setMessageByType("dxfenceflag", value)
                        }
                    }
                }
                list.add(item4)

            }
            4 -> {
                //电话邮箱
                gone(mBind.llMessageAll)
                val phoneAlarm = KeyValueStore.instance().getInt("dhalarmflag",0)
                val item4 = SetMessageItem().apply {
                    leftText = ToastUtils.getString(R.string.mine_set_message_two)
                    switch = phoneAlarm
                    switchCheck = object : SetMessageItem.OnSwitchCheckListener {
                        override fun onSwitchCheck(type: Int, value: Int) {
                            // Always sends the dhalarmflag key regardless of the row type.
                            setMessageByType("dhalarmflag", value)
                        }
                    }
                }
                list.add(item4)
            }
        }
        // render adds all rows in one step after the stored flags were read, so each row starts
        // from its stored switch value.
        messageItem.render {
            addLastItem(list)
        }
    }

    /**
     * Request failures from the view model are reported here only as a toast of the error message.
     */
    override fun onRequestError(loadStatus: LoadStatus) {
        ToastUtils.showToast(loadStatus.errorMessage)
    }


    /**
     * Builds a request map starting with the stored userid, then adds fields by messageType: push
     * sends separate type and value entries, SMS uses type itself as the key, phone/email always
     * uses dhalarmflag. Example: turning on the SMS fence row sends {userid, dxfenceflag=1}. SMS
     * and phone/email are only sent when dx_switch or dh_switch is stored as 1; otherwise a toast
     * appears and nothing is sent. Each call registers a fresh observer on the returned result,
     * tied to this activity's lifecycle.
     */
    private fun setMessageByType(type: String, value: Int) {
        // linkedMapOf keeps insertion order, so userid is always the first entry.
        val map = linkedMapOf<String, String>()
        map["userid"] =  KeyValueStore.instance().decodeString("userid").toString()
        when (messageType) {
            1 ->{
                map["type"] = type
                map["value"] = value.toString()
                // A null result from the view model skips observing, so no callback runs and the
                // store is not updated.
                mViewModel.setMessageNotice(map)?.let { save ->
                    NoticeSaveCallback(type, this, value).let { callback ->
                        save.observe(this) { userInfoBean ->
                            callback(userInfoBean)
                        }
                    }
                }
            }
            3 -> {
                // A missing dx_switch reads as 0, which counts as disabled.
                if (KeyValueStore.instance().getInt("dx_switch", 0) == 1) {
                    map[type] = value.toString()
                    mViewModel.setMessagePhone(map)?.let { save ->
                        DxSaveCallback(type, this, value).let { callback ->
                            save.observe(this) { userInfoBean ->
                                callback(userInfoBean)
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast(ToastUtils.getString(R.string.mine_set_message_six))
                }
            }
            // messageType 4 ignores the type argument, including the "0" from the master switch.
            4 -> {
                if (KeyValueStore.instance().getInt("dh_switch", 0) == 1) {
                    map["dhalarmflag"] = value.toString()
                    mViewModel.setMessagePhone(map)?.let { save ->
                        DhSaveCallback(value, this).let { callback ->
                            save.observe(this) { userInfoBean ->
                                callback(userInfoBean)
                            }
                        }
                    }

                } else {
                    ToastUtils.showToast(ToastUtils.getString(R.string.mine_set_message_six))
                }
            }
        }
    }



    override fun onBindViewClick() {
        // Each checked change first requests the permission; the save only happens when all
        // requested permissions are granted.
        mBind.swSetMessageOne.setOnCheckedChangeListener { buttonView, isChecked ->
            XXPermissions.with(this).permission(
                "android.permission.NOTIFICATION_SERVICE"
            ).request { permissions, all ->
                when (all) {
                    // "0" marks a bulk change: for push and SMS the callbacks then set every flag
                    // of the current messageType from the switch state.
                    true -> {
                        type = "0"
                        if(isChecked){
                            setMessageByType("0",1)
                        }else{
                            setMessageByType("0",0)
                        }
                    }
                    else -> {
                        // On denial a toast is shown and the permission settings page opens for
                        // the denied permissions.
                        ToastUtils.showToast(ToastUtils.getString(R.string.permission_dis))
                        XXPermissions.startPermissionActivity(
                            this,
                            permissions
                        )
                    }
                }
            }
        }
    }
}
