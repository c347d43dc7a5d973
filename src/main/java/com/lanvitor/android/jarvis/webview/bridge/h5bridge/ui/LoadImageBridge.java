package com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui;

import android.content.Context;
import android.widget.ImageView;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;

/**
 * Lets the host load the container's images with its own loader. Subscribe an implementation with
 * JarvisWebviewConfig.subscribeBridge; without one the built-in loader is used.
 */
public abstract class LoadImageBridge extends JarvisWebviewJsBridge<Object, Object> {

    @Override
    public final String nameOfBridge() {
        return "LoadImageBridge";
    }

    @Override
    public void onTriggered(JarvisWebviewFragment fragment, String url, Object params, JsToNativeCallBack<Object> callBack) {
        callBack.callBack(null);
    }

    public abstract void loadImage(Context context, ImageView imageView, String url, String name);
}
