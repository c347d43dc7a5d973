/*
 * Routes calls between page JavaScript and native bridge objects through a Jockey attached to each
 * web view. register and unRegister keep a global name-to-bridge map; enableBridgeIn loads a
 * per-jarvisCode set from it into loadBridgeList, and Jockey's intercept hook then binds a handler
 * the first time JavaScript fires an event whose name is in that set. Handlers convert parameters
 * to the bridge's declared input type, while the sendBridge overloads push events the other way
 * using the Jockey read back from the view's tag. loadBridgeList and mJarvisCode reflect the most
 * recently enabled view, and mLoadUrl the last URL change from any enabled view.
 */
package com.lanvitor.android.jarvis.webview.connectors;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.jockey.Jockey;
import com.jockey.JockeyCallback;
import com.jockey.JockeyHandler;
import com.jockey.JockeyImpl;
import com.lanvitor.android.jarvis.webview.R;
import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.callback.NativeToJsCallback;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui.LoadImageBridge;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;
import com.lanvitor.android.jarvis.webview.core.widget.webview.JarvisWebview;
import com.lanvitor.android.jarvis.webview.core.widget.webview.listener.OnLoadUrlListener;
import com.lanvitor.android.jarvis.webview.util.GsonUtil;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.jarvis.webview.util.MyBitmapUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 处理Js和java之间的交互操作
 */
public class JsBridgeProcessor {

    private static final JsBridgeProcessor INSTANCE = new JsBridgeProcessor();

    /**
     * Every bridge passed to register, keyed by nameOfBridge; a later registration with the same
     * name replaces the earlier one.
     */
    private Map<String, JarvisWebviewJsBridge> bridgeList = new HashMap<>();
    /**
     * Bridges active for the current jarvisCode; cleared and refilled by each enableBridgeIn and
     * read at event time by the intercept hook.
     */
    private Map<String, JarvisWebviewJsBridge> loadBridgeList = new HashMap<>();
    /**
     * Per-jarvisCode bridge sets kept between enableBridgeIn calls, so a bridge switched off with
     * offBridge stays off when the same code is enabled again.
     */
    private Map<String, Map<String, JarvisWebviewJsBridge>> loadAllBridgeList = new HashMap<>();
    private String mLoadUrl;
    private String mJarvisCode;
    /**
     * View tag key under which enableBridgeIn stores the Jockey that the send and off methods read
     * back.
     */
    private static int tag = R.id.jockey_tag;


    public static JsBridgeProcessor getInstance() {
        return INSTANCE;
    }

    /**
     * Returns before doing anything for an empty jarvisCode, so that view gets no Jockey tag and
     * the sendBridge overloads cannot be used on it.
     */
    public void enableBridgeIn(final String jarvisCode, final JarvisWebview webView, WebViewClient webViewClient, final JarvisWebviewFragment fragment) {
        if (TextUtils.isEmpty(jarvisCode)) {
            return;
        }

        final Jockey jockey = JockeyImpl.getDefault();
        jockey.setWebViewClient(webViewClient);
        jockey.configure(webView);
        fragment.setJockey(jockey);

        webView.setOnLoadUrlListener(new OnLoadUrlListener() {
            @Override
            public void onChange(String url) {
                mLoadUrl = url;
            }
        });
        mJarvisCode = jarvisCode;
        loadBridgeList.clear();
        // The first time a code is seen its entry is bridgeList itself, not a copy, so later
        // registrations still reach that code until offBridge stores a copy; e.g. register A,
        // enable code X, register B, enable X again, and X sees A and B.
        Map<String, JarvisWebviewJsBridge> webViewJsBridgeMap = loadAllBridgeList.get(jarvisCode);
        if (webViewJsBridgeMap == null) {
            loadBridgeList.putAll(bridgeList);
            loadAllBridgeList.put(jarvisCode, bridgeList);
        } else {
            loadBridgeList.putAll(webViewJsBridgeMap);
        }

        jockey.setOnInterceptEventListener(new Jockey.OnInterceptEventListener() {
            @Override
            public boolean onIntercept(final String bridgeName) {
                // Looked up when the event fires, so it uses whatever loadBridgeList holds at that
                // moment; the handler is bound only if the bridge's own nameOfBridge equals the
                // event name, and false is returned for unknown names.
                final JarvisWebviewJsBridge jarvisBridge = loadBridgeList.get(bridgeName);
                if (jarvisBridge != null && !TextUtils.isEmpty(jarvisBridge.nameOfBridge()) && jarvisBridge.nameOfBridge().equals(bridgeName)) {
                    JockeyHandler handler = new JockeyHandler() {
                        @Override
                        protected void doPerform(final Map<Object, Object> params, OnCompletedListener onCompletedListener) {
                            LogUtil.instance().e("bridgeName: " + bridgeName + " ");

                            // The tracking point is recorded only while the fragment still has an
                            // activity.
                            Activity activity = JarvisWebviewManager.getActivity(fragment);
                            if (activity != null) {
                                BuriedPointHelper.addBridgeBuriedPoint(activity, bridgeName, params);
                            }


                            final Type toType = jarvisBridge.getToType();
                            Type fromType = jarvisBridge.getFromType();
                            final JsToNativeCallBack callBack = new JsToNativeCallBack<>(onCompletedListener, toType);
                            // A String input gets Map.toString of the raw parameters; any other
                            // type is made by serialising the map to JSON with Gson and parsing it
                            // into fromType, so {name=a} becomes an object whose name field is
                            // "a".
                            if (fromType == String.class) {
                                jarvisBridge.onTriggered(fragment, mLoadUrl, params.toString(), callBack);
                            } else {

                                jarvisBridge.onTriggered(fragment, mLoadUrl, GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(params), fromType), callBack);

                            }
                        }
                    };
                    jockey.on(bridgeName, handler);
                    return true;
                }

                return false;
            }
        });

        webView.setTag(R.id.jockey_tag, jockey);

    }

    /**
     * The view must have been through enableBridgeIn, since the Jockey comes from its tag. Replies
     * expected as String are handed over as the raw map; other types go through the same Gson
     * round trip used for incoming parameters.
     */
    void sendBridge(final WebView webView, final String bridgeName, Map<String, Object> bridgeParams, final NativeToJsCallback callback) {
        ((Jockey) webView.getTag(tag)).send(bridgeName, webView, bridgeParams, new JockeyCallback() {
            @Override
            public void call(Map<Object, Object> map) {
                Type toType = callback.getToType();
                if (toType == String.class) {
                    callback.onCallBack(bridgeName, map);
                } else {
                    GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(map), toType);
                    callback.onCallBack(bridgeName, GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(map), toType));
                }

            }
        });
    }

    /**
     * Same reply handling as the overload above, for an event sent without parameters.
     */
    void sendBridge(final WebView webView, final String bridgeName, final NativeToJsCallback callback) {
        ((Jockey) webView.getTag(tag)).send(bridgeName, webView, new JockeyCallback() {
            @Override
            public void call(Map<Object, Object> map) {
                Type toType = callback.getToType();
                if (toType == String.class) {
                    callback.onCallBack(bridgeName, map);
                } else {
                    GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(map), toType);
                    callback.onCallBack(bridgeName, GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(map), toType));
                }

            }
        });
    }

    /**
     * This and the next overload pass no reply callback, so any answer from the page is not
     * delivered to native code.
     */
    void sendBridge(WebView webView, String bridgeName) {
        ((Jockey) webView.getTag(tag)).send(bridgeName, webView);
    }

    void sendBridge(WebView webView, String bridgeName, Map<String, Object> bridgeQueue) {
        ((Jockey) webView.getTag(tag)).send(bridgeName, webView, bridgeQueue);
    }

    /**
     * Tolerates a null view or a view without a Jockey. The Jockey handler is removed in every
     * other case, but the bridge leaves loadBridgeList only when it is present under that name and
     * its own name matches.
     */
    void offBridge(WebView webView, String bridgeName) {

        if (webView == null) {
            return;
        }

        Jockey jockey = (Jockey) webView.getTag(tag);
        if (jockey == null) {
            return;
        }
        jockey.off(bridgeName);
        JarvisWebviewJsBridge webViewJsBridge = loadBridgeList.get(bridgeName);
        if (webViewJsBridge == null) {
            return;
        }
        if (TextUtils.isEmpty(webViewJsBridge.nameOfBridge())) {
            return;
        }
        if (!TextUtils.equals(bridgeName, webViewJsBridge.nameOfBridge())) {
            return;
        }
        // The updated set is stored under mJarvisCode, which is the most recently enabled code and
        // not necessarily the one belonging to the view passed in.
        loadBridgeList.remove(webViewJsBridge.nameOfBridge());
        // 存副本，loadBridgeList 会在下次 enableBridgeIn 时被清空
        loadAllBridgeList.put(mJarvisCode, new HashMap<>(loadBridgeList));
    }

    /**
     * A null bridge is ignored but an empty name throws RuntimeException; only the global map
     * changes, so views already enabled see the new bridge only through codes whose stored entry
     * is still that map.
     */
    void register(JarvisWebviewJsBridge jarvisBridge) {
        if (jarvisBridge == null) {
            return;
        }
        if (TextUtils.isEmpty(jarvisBridge.nameOfBridge())) {
            throw new RuntimeException("bridgeName is empty");
        }
        bridgeList.put(jarvisBridge.nameOfBridge(), jarvisBridge);
    }

    /**
     * Unlike register, an empty name is silently ignored here.
     */
    void unRegister(JarvisWebviewJsBridge jarvisBridge) {
        if (jarvisBridge == null) {
            return;
        }
        if (TextUtils.isEmpty(jarvisBridge.nameOfBridge())) {
            return;
        }
        bridgeList.remove(jarvisBridge.nameOfBridge());
    }

    /**
     * loadImage
     *
     * @param context   context
     * @param imageView ImageView
     * @param url       url
     * @param name      name
     */
    void loadImage(Context context, ImageView imageView, String url, String name) {
        // Looks for a bridge registered under the literal name LoadImageBridge among the current
        // code's bridges; without one, MyBitmapUtil displays the image instead.
        LoadImageBridge loadImageBridge = (LoadImageBridge) loadBridgeList.get("LoadImageBridge");
        if (loadImageBridge != null) {
            loadImageBridge.loadImage(context, imageView, url, name);
        } else {
            MyBitmapUtil.getInstance().disPlay(imageView, url);
        }
    }

    /**
     * Forgets the stored set for a code, so its next enableBridgeIn starts again from bridgeList.
     */
    public void unRegisterJarvis(String token) {
        loadAllBridgeList.remove(token);
    }

    /**
     * Returns a shallow copy, so callers can change the map without touching registrations.
     */
    public Map<String, JarvisWebviewJsBridge> getBridgeMap() {
        return new HashMap<>(bridgeList);
    }


}
