// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge): takes the bridge messages that name no
// registered handler. Nothing in the app handles those, so it only logs them and gives no answer.
package com.github.lzyzsd.jsbridge;

import android.util.Log;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        Log.d("BridgeWebView", "message for no registered handler: " + data);
    }
}
