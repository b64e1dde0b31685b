// Stand-in for JPush (not served): a plain push service that is never reached. Init, debug mode
// and the alias calls do nothing; no notification arrives; notifications count as enabled (1);
// clearing notifications clears nothing; the device has no registration id (""); stopping and
// resuming push do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    public static void clearAllNotifications(Context context) {
    }

    public static int isNotificationEnabled(Context context) {
        return 1;
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void stopPush(Context context) {
    }

    public static void resumePush(Context context) {
    }
}
