// Stand-in for the JPush push SDK (cn.jpush.android.api): the app's calls into the push service. No push service
// runs here: the stand-in logs the app's requests and delivers nothing by itself.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    /** Asks the push service to tag this device with alias; the request is numbered by sequence. */
    public static void setAlias(Context context, int sequence, String alias) {
        Log.i("JPushInterface", "setAlias #" + sequence + " " + alias + " (no push service)");
    }
}
