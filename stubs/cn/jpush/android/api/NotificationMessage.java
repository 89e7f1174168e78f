// Stand-in for the JPush SDK (a push service with a native library; not served): a notification as the receiver gets it.
package cn.jpush.android.api;

public class NotificationMessage {
    /** The JSON extras the sender attached. */
    public String notificationExtras;

    public NotificationMessage(String notificationExtras) { this.notificationExtras = notificationExtras; }
}
