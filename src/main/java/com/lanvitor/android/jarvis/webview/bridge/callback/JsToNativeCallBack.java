package com.lanvitor.android.jarvis.webview.bridge.callback;

import com.jockey.JockeyHandler;
import com.lanvitor.android.jarvis.webview.util.GsonUtil;

import java.lang.reflect.Type;

/**
 * Answers a JS call: the result is turned into JSON and handed back to Jockey.
 */
public class JsToNativeCallBack<T> {

    private final JockeyHandler.OnCompletedListener listener;
    private final Type type;

    public JsToNativeCallBack(JockeyHandler.OnCompletedListener listener, Type type) {
        this.listener = listener;
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    /**
     * Hands the result to the page as JSON text; null answers with no data.
     */
    public void callBack(T result) {
        if (listener == null) {
            return;
        }
        listener.onCompleted(result == null ? null : GsonUtil.getGson().toJson(result));
    }
}
