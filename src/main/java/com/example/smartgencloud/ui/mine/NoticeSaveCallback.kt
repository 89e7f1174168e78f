/*
 * Runs after a push-notification setting save succeeds: type "1" to "4" stores value under the
 * alarm, status, action or fence flag, while "0" sets all four from the master switch's state and
 * pushes value into every row. Afterwards the master switch is rederived from the four stored
 * flags and a success toast is shown.
 */
package com.example.smartgencloud.ui.mine

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.UserInfoBean
import com.example.smartgencloud.ui.widget.item.SetMessageItem
import com.helper.ext.ToastUtils
import storage.KeyValueStore

/** 推送通知（messageType=1）保存成功回调，更新本地保存的开关状态。 */
internal class NoticeSaveCallback(
    private val type: String,
    private val activity: SetMessageActivity,
    private val value: Int,
) : (UserInfoBean) -> Unit {
    override fun invoke(bean: UserInfoBean) {
        // The type strings match the row type numbers 1 to 4 that SetMessageActivity converts with
        // toString; any other string stores nothing.
        when (type) {
            "0" -> {
                if (!activity.mBind.swSetMessageOne.isChecked()) {
                    KeyValueStore.instance().putInt("alarmflag", 0)
                    KeyValueStore.instance().putInt("statusflag", 0)
                    KeyValueStore.instance().putInt("actionflag", 0)
                    KeyValueStore.instance().putInt("fenceflag", 0)
                } else {
                    KeyValueStore.instance().putInt("alarmflag", 1)
                    KeyValueStore.instance().putInt("statusflag", 1)
                    KeyValueStore.instance().putInt("actionflag", 1)
                    KeyValueStore.instance().putInt("fenceflag", 1)
                }
                // Each row is cast to SetMessageItem, so the adapter must hold only those items or
                // the cast throws.
                activity.messageItem.adapterItems.forEach {
                    (it as SetMessageItem).apply {
                        switch = value
                        updateAdapterItem()
                    }
                }
            }
            "1" -> KeyValueStore.instance().putInt("alarmflag", value)
            "2" -> KeyValueStore.instance().putInt("statusflag", value)
            "3" -> KeyValueStore.instance().putInt("actionflag", value)
            "4" -> KeyValueStore.instance().putInt("fenceflag", value)
        }

        val alarmSwitch = KeyValueStore.instance().getInt("alarmflag", 0)
        val statusSwitch = KeyValueStore.instance().getInt("statusflag", 0)
        val actionSwitch = KeyValueStore.instance().getInt("actionflag", 0)
        val fenceSwitch = KeyValueStore.instance().getInt("fenceflag", 0)
        // For example flags 1,0,0,0 keep the switch checked; it turns off only when every flag is
        // 0.
        activity.mBind.swSetMessageOne.setChecked(
            if (alarmSwitch == 0 && statusSwitch == 0 && actionSwitch == 0 && fenceSwitch == 0) {
                false
            } else {
                true
            },
        )

        ToastUtils.showSuccess(ToastUtils.getString(R.string.Success))
    }
}
