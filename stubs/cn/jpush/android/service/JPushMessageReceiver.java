// Stand-in for the JPush SDK (a push service with a native library; not served): the receiver of push events. No push service sends any; a broadcast to it with EXTRA_EVENT ("opened", "dismissed" or "action") and EXTRA_EXTRA (the notification's JSON extras) is handed to the matching method.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_EVENT = "cn.jpush.android.EVENT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    @Override
    public void onReceive(Context context, Intent intent) {
        String event = intent.getStringExtra(EXTRA_EVENT);
        NotificationMessage message = new NotificationMessage(intent.getStringExtra(EXTRA_EXTRA));
        if ("opened".equals(event)) onNotifyMessageOpened(context, message);
        else if ("dismissed".equals(event)) onNotifyMessageDismiss(context, message);
        else if ("action".equals(event)) onMultiActionClicked(context, intent);
    }

    public void onMultiActionClicked(Context context, Intent intent) {}

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {}

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {}
}
