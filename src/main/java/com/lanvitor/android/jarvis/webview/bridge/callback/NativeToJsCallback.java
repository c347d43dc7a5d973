package com.lanvitor.android.jarvis.webview.bridge.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Receives the JS answer to a native to JS event, converted to T (String gets the raw map).
 */
public abstract class NativeToJsCallback<T> {

    private final Type toType;

    protected NativeToJsCallback() {
        Type superType = getClass().getGenericSuperclass();
        toType = superType instanceof ParameterizedType
                ? ((ParameterizedType) superType).getActualTypeArguments()[0] : Object.class;
    }

    public Type getToType() {
        return toType;
    }

    public abstract void onCallBack(String bridgeName, T result);
}
