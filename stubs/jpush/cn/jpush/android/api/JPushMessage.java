// Stand-in for JPush (not served): the result of an alias operation as the push service reports
// it to JPushMessageReceiver. Nothing here reports one.
package cn.jpush.android.api;

public class JPushMessage {
    public int sequence;
    public int errorCode;
    public String alias;

    @Override
    public String toString() {
        return "JPushMessage{sequence=" + sequence + ", errorCode=" + errorCode + ", alias=" + alias + "}";
    }
}
