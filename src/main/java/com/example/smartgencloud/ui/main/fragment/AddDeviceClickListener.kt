/*
 * Handles a tap on the title bar's right button. A user whose stored "isLogin" flag is true is
 * sent to DeviceEmsAddActivity with type 0; anyone else only sees a please-login toast.
 */
package com.example.smartgencloud.ui.main.fragment

import android.os.Bundle
import com.example.smartgencloud.R
import com.example.smartgencloud.ui.ems.DeviceEmsAddActivity
import com.helper.ext.ToastUtils
import com.hjq.bar.TitleBar
import storage.KeyValueStore
import com.hjq.bar.OnTitleBarListener as OnTitleBarClickListener

class AddDeviceClickListener : OnTitleBarClickListener {
    override fun onRightClick(titleBar: TitleBar?) {
        // A missing flag reads as false, so a user with no stored login state is treated as logged
        // out.
        val value = KeyValueStore.getInstance().getBoolean("isLogin", false)
        if (value) {
            val bundle = Bundle()
            bundle.putInt("type", 0)
            ToastUtils.startActivity(
                DeviceEmsAddActivity::class.java,
                bundle
            )
        } else {
            ToastUtils.showToast(ToastUtils.getString(R.string.please_login))
        }

    }
}
