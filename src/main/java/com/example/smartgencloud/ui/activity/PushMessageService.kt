/*
 * Handles JPush notification callbacks. A tap on a notification action only logs the action's
 * extra, and a dismissal is passed to the base receiver. Opening a notification parses its extras
 * JSON into a UserInfoBean and starts MainActivity with the device token in a bundle.
 */
package com.example.smartgencloud.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.example.smartgencloud.data.response.UserInfoBean
import com.example.smartgencloud.ui.main.MainActivity
import com.helper.ext.ToastUtils
import com.helper.ext.logWarn

class PushMessageService : JPushMessageReceiver() {
    override fun onMultiActionClicked(context: Context, intent: Intent) {
        // The !! throws if the clicked action's intent has no extras.
        val extras = intent.extras!!
        val nActionExtra =
            extras.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA")
        // Logs the extra carried by the clicked notification action
        logWarn(nActionExtra, "nActionExtra")

    }


    override fun onNotifyMessageDismiss(context: Context?, message: NotificationMessage?) {
        super.onNotifyMessageDismiss(context, message)

    }


    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        // Any parse failure gives null instead of throwing, so MainActivity still opens with a
        // null deviceToken.
        val userInfoBean: UserInfoBean? = try {
            ToastUtils.getGson().fromJson(message.notificationExtras, UserInfoBean::class.java)
        } catch (e: Exception) {
            null
        }

        val bundle = Bundle()
        bundle.putString("deviceToken", userInfoBean?.devicetoken)
        ToastUtils.startActivity(MainActivity::class.java, bundle)

    }


}
