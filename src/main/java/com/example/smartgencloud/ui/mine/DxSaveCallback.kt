/*
 * Runs after an SMS setting save succeeds: it writes the changed flag, or all four SMS flags for
 * the master toggle, into the key-value store, then rederives the master switch from the stored
 * flags and shows a success toast. The type string is either a flag key name or "0" for the master
 * switch.
 */
package com.example.smartgencloud.ui.mine

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.UserInfoBean
import com.example.smartgencloud.ui.widget.item.SetMessageItem
import com.helper.ext.ToastUtils
import storage.KeyValueStore

/** 短信（messageType=3）保存成功回调，更新本地保存的开关状态。 */
internal class DxSaveCallback(
    private val type: String,
    private val activity: SetMessageActivity,
    private val value: Int,
) : (UserInfoBean) -> Unit {
    override fun invoke(bean: UserInfoBean) {
        // Individual keys store value as-is; an unknown type writes nothing but still reaches the
        // recomputation below.
        when (type) {
            "dxalarmflag" -> KeyValueStore.instance().putInt("dxalarmflag", value)
            "dxstatusflag" -> KeyValueStore.instance().putInt("dxstatusflag", value)
            "0" -> {
                // The master branch takes its 0/1 from the switch's current checked state, not
                // from value, while the rows below are set from value.
                if (!activity.mBind.swSetMessageOne.isChecked()) {
                    KeyValueStore.instance().putInt("dxalarmflag", 0)
                    KeyValueStore.instance().putInt("dxstatusflag", 0)
                    KeyValueStore.instance().putInt("dxactionflag", 0)
                    KeyValueStore.instance().putInt("dxfenceflag", 0)
                } else {
                    KeyValueStore.instance().putInt("dxalarmflag", 1)
                    KeyValueStore.instance().putInt("dxstatusflag", 1)
                    KeyValueStore.instance().putInt("dxactionflag", 1)
                    KeyValueStore.instance().putInt("dxfenceflag", 1)
                }
                activity.messageItem.adapterItems.forEach {
                    (it as SetMessageItem).apply {
                        switch = value
                        updateAdapterItem()
                    }
                }
            }
            "dxfenceflag" -> KeyValueStore.instance().putInt("dxfenceflag", value)
            "dxactionflag" -> KeyValueStore.instance().putInt("dxactionflag", value)
        }

        // Missing keys read as 0, so for example flags 0,0,1,0 leave the master switch checked,
        // and only all zeros uncheck it.
        val dxAlarmSwitch = KeyValueStore.instance().getInt("dxalarmflag", 0)
        val dxStatusSwitch = KeyValueStore.instance().getInt("dxstatusflag", 0)
        val dxActionSwitch = KeyValueStore.instance().getInt("dxactionflag", 0)
        val dxFenceSwitch = KeyValueStore.instance().getInt("dxfenceflag", 0)
        activity.mBind.swSetMessageOne.setChecked(
            if (dxAlarmSwitch == 0 && dxStatusSwitch == 0 && dxActionSwitch == 0 && dxFenceSwitch == 0) {
                false
            } else {
                true
            },
        )

        ToastUtils.showSuccess(ToastUtils.getString(R.string.Success))
    }
}
