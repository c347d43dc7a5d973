// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge): a WebView with a two-way message bridge.
//
// Page -> native: the page script (installed after each page load, see PAGE_SCRIPT) loads the URL
//   jsbridge://message/<URL-encoded JSON> in a hidden iframe; BridgeWebViewClient hands it to
//   handleBridgeUrl. The JSON is {"handlerName":..., "data":..., "callbackId":...}.
// Native -> page: WebViewJavascriptBridge._handleMessageFromNative('<JSON>') is evaluated in the page with the
//   answer {"responseId":..., "responseData":...} to the page's call.
// The page uses window.WebViewJavascriptBridge.callHandler(name, data, cb) and send(data, cb); registerHandler and
// init are there for pages that call them, but native sends the page no calls of its own.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    private static final String TAG = "BridgeWebView";
    static final String MESSAGE_PREFIX = "jsbridge://message/";

    static final String PAGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var callbacks={},seq=0;"
            + "function post(msg,cb){if(cb){var id='cb_'+(++seq)+'_'+new Date().getTime();callbacks[id]=cb;msg.callbackId=id;}"
            + "var f=document.createElement('iframe');f.style.display='none';"
            + "f.src='" + MESSAGE_PREFIX + "'+encodeURIComponent(JSON.stringify(msg));"
            + "document.documentElement.appendChild(f);setTimeout(function(){f.parentNode.removeChild(f);},0);}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(h){},"
            + "registerHandler:function(n,h){},"
            + "callHandler:function(n,d,cb){post({handlerName:n,data:d},cb);},"
            + "send:function(d,cb){post({data:d},cb);},"
            + "_handleMessageFromNative:function(json){var m=JSON.parse(json);"
            + "var c=callbacks[m.responseId];delete callbacks[m.responseId];if(c){c(m.responseData);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);"
            + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler = new DefaultHandler();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** Returns true when url is a bridge message; the message is then dispatched. */
    boolean handleBridgeUrl(String url) {
        if (url == null || !url.startsWith(MESSAGE_PREFIX)) {
            return false;
        }
        String json = Uri.decode(url.substring(MESSAGE_PREFIX.length()));
        try {
            handleMessage(new JSONObject(json));
        } catch (JSONException e) {
            Log.w(TAG, "bad bridge message: " + json, e);
        }
        return true;
    }

    private void handleMessage(JSONObject message) {
        final String callbackId = message.optString("callbackId", null);
        String handlerName = message.optString("handlerName", null);
        String data = message.isNull("data") ? null : message.optString("data");
        BridgeHandler handler = handlerName == null ? defaultHandler : handlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler == null) {
            return;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String responseData) {
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", responseData);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                sendToPage(response);
            }
        });
    }

    private void sendToPage(JSONObject message) {
        evaluateOnMainThread("WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(message.toString()) + ");");
    }

    void injectPageScript() {
        evaluateOnMainThread(PAGE_SCRIPT);
    }

    private void evaluateOnMainThread(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }
}
