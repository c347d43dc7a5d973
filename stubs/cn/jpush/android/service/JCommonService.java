// Stand-in for the JPush push SDK (cn.jpush.android.service): the service the push SDK runs in. No push service
// runs here; it accepts no binding.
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
