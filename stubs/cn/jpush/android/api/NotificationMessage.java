// Stand-in for the JPush push SDK (cn.jpush.android.api): a notification the user saw or opened.
package cn.jpush.android.api;

public class NotificationMessage {

    /** The notification's extra fields as a JSON object text. */
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationExtras=" + notificationExtras + "}";
    }
}
