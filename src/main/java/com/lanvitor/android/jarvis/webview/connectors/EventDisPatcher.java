package com.lanvitor.android.jarvis.webview.connectors;

import android.app.Activity;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.ResultWebNetworkItem;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the container's built-in bridges: getUserToken, closeWebview and webNetwork. Running
 * it again replaces them with equal ones.
 */
class EventDisPatcher {

    private static final EventDisPatcher INSTANCE = new EventDisPatcher();

    private EventDisPatcher() {
    }

    static EventDisPatcher getInstance() {
        return INSTANCE;
    }

    void initRegisterBridge() {
        JsBridgeProcessor processor = JsBridgeProcessor.getInstance();
        processor.register(new UserTokenBridge());
        processor.register(new CloseWebviewBridge());
        processor.register(new WebNetworkBridge());
    }

    /**
     * Answers {token} from the host's LazyTokenCallback ("" without one).
     */
    static class UserTokenBridge extends JarvisWebviewJsBridge<Object, Map<String, String>> {
        @Override
        public String nameOfBridge() {
            return "getUserToken";
        }

        @Override
        public void onTriggered(JarvisWebviewFragment fragment, String url, Object params,
                                JsToNativeCallBack<Map<String, String>> callBack) {
            JarvisWebviewConfig.LazyTokenCallback tokenCallback = JarvisWebviewConfig.getDefault().getTokenCallback();
            String token = tokenCallback == null ? null : tokenCallback.getUserToken();
            Map<String, String> result = new HashMap<>();
            result.put("token", token == null ? "" : token);
            callBack.callBack(result);
        }
    }

    /**
     * Closes the page's activity.
     */
    static class CloseWebviewBridge extends JarvisWebviewJsBridge<Object, Object> {
        @Override
        public String nameOfBridge() {
            return "closeWebview";
        }

        @Override
        public void onTriggered(JarvisWebviewFragment fragment, String url, Object params,
                                JsToNativeCallBack<Object> callBack) {
            callBack.callBack(null);
            Activity activity = JarvisWebviewManager.getActivity(fragment);
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * A network record of the page, fanned out to the config's network listeners.
     */
    static class WebNetworkBridge extends JarvisWebviewJsBridge<ResultWebNetworkItem, Object> {
        @Override
        public String nameOfBridge() {
            return "webNetwork";
        }

        @Override
        public void onTriggered(JarvisWebviewFragment fragment, String url, ResultWebNetworkItem params,
                                JsToNativeCallBack<Object> callBack) {
            if (params != null) {
                JarvisWebviewConfig.getDefault().notifyNetwork(params);
            }
            callBack.callBack(null);
        }
    }
}
