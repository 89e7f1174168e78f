/*
 * Shows a please-login toast when the stored "isLogin" flag is false or absent. A logged-in user
 * gets no feedback from this check.
 */
package com.example.smartgencloud.ui.main.fragment

import android.view.View
import com.example.smartgencloud.R
import com.helper.ext.ToastUtils
import storage.KeyValueStore

object LoginRequiredClickListener {
    fun checkLogin(it: View) {
        if (!KeyValueStore.getInstance().getBoolean("isLogin", false)) {
            ToastUtils.showToast(ToastUtils.getString(R.string.please_login))
        }
    }
}
