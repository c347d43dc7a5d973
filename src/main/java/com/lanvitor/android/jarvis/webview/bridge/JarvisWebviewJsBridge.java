package com.lanvitor.android.jarvis.webview.bridge;

import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A JS to native bridge. F is the type the JS payload is converted to (String gets the raw map
 * text), T the type of the answer given to the callback. Both are read from the type arguments
 * of the subclass.
 */
public abstract class JarvisWebviewJsBridge<F, T> implements Bridge {

    private final Type fromType;
    private final Type toType;

    protected JarvisWebviewJsBridge() {
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
            fromType = args[0];
            toType = args[1];
        } else {
            fromType = Object.class;
            toType = Object.class;
        }
    }

    public Type getFromType() {
        return fromType;
    }

    public Type getToType() {
        return toType;
    }

    /**
     * Called on the JS thread of the web view with the converted payload; answer through the
     * callback.
     */
    public abstract void onTriggered(JarvisWebviewFragment fragment, String url, F params, JsToNativeCallBack<T> callBack);
}
