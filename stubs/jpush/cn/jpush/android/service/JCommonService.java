// Stand-in for JPush (not served): the service an app extends so the push SDK can run in the app's
// process. Here it binds to nothing and does no work.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
