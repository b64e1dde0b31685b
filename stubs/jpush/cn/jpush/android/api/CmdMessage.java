// Stand-in for JPush (not served): a command result (cmd 10000 carries a vendor push token in
// extra) as the push service reports it to JPushMessageReceiver. Nothing here reports one.
package cn.jpush.android.api;

import android.os.Bundle;

public class CmdMessage {
    public int cmd;
    public Bundle extra;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", extra=" + extra + "}";
    }
}
