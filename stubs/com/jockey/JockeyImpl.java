// Stand-in for the Jockey JS bridge (com.jockey): the working native side of the bridge over the platform WebView.
//
// Page -> native: the page script (installed after each page load, see PAGE_SCRIPT) loads, in a hidden
//   iframe, jockey://event/<URL-encoded {"id":n,"type":t,"payload":{...}}> to send an event, and
//   jockey://callback/<URL-encoded {"id":n,"payload":{...}}> to answer an event sent from native.
// Native -> page: Jockey.trigger(type, id, payload) delivers an event; Jockey.triggerCallback(id, result)
//   completes an event the page sent (result: the handler's answer as a string, parsed as JSON when it is JSON).
// The page uses window.Jockey.on(type, fn(payload, complete)), off(type) and send(type, payload, complete).
package com.jockey;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.jockey.util.JockeyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JockeyImpl implements Jockey {

    private static final String TAG = "Jockey";
    private static final String EVENT_PREFIX = "jockey://event/";
    private static final String CALLBACK_PREFIX = "jockey://callback/";

    static final String PAGE_SCRIPT = "(function(){"
            + "if(window.Jockey&&window.Jockey.__native){return;}"
            + "var listeners={},callbacks={},seq=0;"
            + "function post(kind,msg){var f=document.createElement('iframe');f.style.display='none';"
            + "f.src='jockey://'+kind+'/'+encodeURIComponent(JSON.stringify(msg));"
            + "document.documentElement.appendChild(f);setTimeout(function(){f.parentNode.removeChild(f);},0);}"
            + "window.Jockey={__native:true,"
            + "on:function(t,fn){listeners[t]=fn;},"
            + "off:function(t){delete listeners[t];},"
            + "send:function(t,p,done){if(typeof p==='function'){done=p;p=null;}var id=++seq;"
            + "if(done){callbacks[id]=done;}post('event',{id:id,type:t,payload:p||{}});},"
            + "trigger:function(t,id,p){var fn=listeners[t];"
            + "var done=function(r){post('callback',{id:id,payload:r||{}});};"
            + "if(!fn){done();}else if(fn.length>1){fn(p,done);}else{fn(p);done();}},"
            + "triggerCallback:function(id,s){var c=callbacks[id];delete callbacks[id];var r=s;"
            + "if(typeof s==='string'){try{r=JSON.parse(s);}catch(e){}}if(c){c(r);}}"
            + "};})();";

    private final Map<String, JockeyHandler> handlers = new HashMap<>();
    private final Map<Integer, JockeyCallback> callbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private int messageCount = 0;
    private WebViewClient client;
    private OnInterceptEventListener interceptListener;

    /** A new bridge; each WebView gets its own. */
    public static Jockey getDefault() {
        return new JockeyImpl();
    }

    @Override
    public void on(String type, JockeyHandler handler) {
        synchronized (handlers) {
            handlers.put(type, handler);
        }
    }

    @Override
    public void off(String type) {
        synchronized (handlers) {
            handlers.remove(type);
        }
    }

    @Override
    public void send(String type, WebView toWebView) {
        send(type, toWebView, null, null);
    }

    @Override
    public void send(String type, WebView toWebView, Object withPayload) {
        send(type, toWebView, withPayload, null);
    }

    @Override
    public void send(String type, WebView toWebView, JockeyCallback complete) {
        send(type, toWebView, null, complete);
    }

    @Override
    public void send(String type, WebView toWebView, Object withPayload, JockeyCallback complete) {
        int id;
        synchronized (callbacks) {
            id = ++messageCount;
            if (complete != null) {
                callbacks.put(id, complete);
            }
        }
        String payload = withPayload == null ? "{}" : gson.toJson(withPayload);
        log("send " + type + " #" + id + " " + payload);
        evaluate(toWebView, "Jockey.trigger(" + JSONObject.quote(type) + "," + id + "," + payload + ");");
    }

    @Override
    public void configure(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new BridgeClient());
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        this.client = client;
    }

    @Override
    public void setOnInterceptEventListener(OnInterceptEventListener listener) {
        this.interceptListener = listener;
    }

    /** Returns true when url is a bridge message; the message is then handled. */
    boolean handleBridgeUrl(WebView webView, String url) {
        if (url == null) {
            return false;
        }
        try {
            if (url.startsWith(EVENT_PREFIX)) {
                onPageEvent(webView, new JSONObject(Uri.decode(url.substring(EVENT_PREFIX.length()))));
                return true;
            }
            if (url.startsWith(CALLBACK_PREFIX)) {
                onPageCallback(new JSONObject(Uri.decode(url.substring(CALLBACK_PREFIX.length()))));
                return true;
            }
        } catch (JSONException e) {
            Log.w(TAG, "bad bridge message: " + url, e);
            return true;
        }
        return false;
    }

    private void onPageEvent(final WebView webView, JSONObject message) throws JSONException {
        final int id = message.getInt("id");
        String type = message.getString("type");
        Map<Object, Object> payload = toMap(message.optJSONObject("payload"));
        log("event " + type + " #" + id + " " + payload);
        JockeyHandler handler;
        synchronized (handlers) {
            handler = handlers.get(type);
        }
        if (handler == null && interceptListener != null && interceptListener.onIntercept(type)) {
            synchronized (handlers) {
                handler = handlers.get(type);
            }
        }
        if (handler == null) {
            log("no handler for " + type);
            return;
        }
        handler.doPerform(payload, new JockeyHandler.OnCompletedListener() {
            @Override
            public void onCompleted(String data) {
                evaluate(webView, "Jockey.triggerCallback(" + id + ","
                        + (data == null ? "null" : JSONObject.quote(data)) + ");");
            }
        });
    }

    private void onPageCallback(JSONObject message) throws JSONException {
        int id = message.getInt("id");
        JockeyCallback callback;
        synchronized (callbacks) {
            callback = callbacks.remove(id);
        }
        log("callback #" + id);
        if (callback != null) {
            callback.call(toMap(message.optJSONObject("payload")));
        }
    }

    private static Map<Object, Object> toMap(JSONObject object) throws JSONException {
        Map<Object, Object> map = new HashMap<>();
        if (object == null) {
            return map;
        }
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toJava(object.get(key)));
        }
        return map;
    }

    private static Object toJava(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    private void evaluate(final WebView webView, final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script, null);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(script, null);
                }
            });
        }
    }

    private static void log(String message) {
        if (JockeyUtil.DEBUG) {
            Log.d(TAG, message);
        }
    }

    /** Takes the bridge's URLs and hands page starts, page finishes and errors to the client set by setWebViewClient. */
    private class BridgeClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (handleBridgeUrl(view, url)) {
                return true;
            }
            return client != null && client.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (client != null) {
                client.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.evaluateJavascript(PAGE_SCRIPT, null);
            if (client != null) {
                client.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (client != null) {
                client.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
    }
}
