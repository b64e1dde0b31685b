// Stand-in for JPush (not served): a notification as the push service hands it to
// JPushMessageReceiver; notificationExtras is the JSON text of the extras the sender attached.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationTitle = "";
    public String notificationContent = "";
    public String notificationExtras = "{}";

    @Override
    public String toString() {
        return "NotificationMessage{title=" + notificationTitle + ", content=" + notificationContent
                + ", extras=" + notificationExtras + "}";
    }
}
