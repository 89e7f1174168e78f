/*
 * After the server accepts a phone/email alarm change, stores the chosen value under dhalarmflag,
 * pushes it into every SetMessageItem row and refreshes them, then syncs the master switch and
 * shows a success toast.
 */
package com.example.smartgencloud.ui.mine

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.UserInfoBean
import com.example.smartgencloud.ui.widget.item.SetMessageItem
import com.helper.ext.ToastUtils
import storage.KeyValueStore

/** 电话邮箱（messageType=4）保存成功回调，更新本地保存的开关状态。 */
internal class DhSaveCallback(
    private val value: Int,
    private val activity: SetMessageActivity,
) : (UserInfoBean) -> Unit {
    override fun invoke(bean: UserInfoBean) {
        KeyValueStore.instance().putInt("dhalarmflag", value)
        activity.messageItem.adapterItems.forEach {
            (it as SetMessageItem).apply {
                switch = value
                updateAdapterItem()
            }
        }
        // Any nonzero value checks the master switch; only 0 unchecks it.
        activity.mBind.swSetMessageOne.setChecked(if (value == 0) false else true)
        ToastUtils.showSuccess(ToastUtils.getString(R.string.Success))
    }
}
