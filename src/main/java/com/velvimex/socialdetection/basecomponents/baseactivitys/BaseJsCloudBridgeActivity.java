/*
 * Hosts a BridgeWebView on top of BaseActivity so web pages and the app can exchange messages.
 * BaseActivity's onCreate calls init, which installs the bridge handler and clients, applies the
 * web settings and then calls onWebViewReady, where a subclass can load its page with loadUrl. The
 * toolbar back arrow steps back through web history before finishing. Lifecycle overrides wrap the
 * base calls in NBS tracing begin and end calls.
 */
package com.velvimex.socialdetection.basecomponents.baseactivitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvimex.socialdetection.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * jsbridge通道
 */

public class BaseJsCloudBridgeActivity extends BaseActivity {
    /**
     * Must be non-null by the time init runs inside BaseActivity.onCreate; among the methods here,
     * only initWebSettings checks it for null.
     */
    BridgeWebView JsBridgeWebView;
    LinearLayout reportBottomLl;
    TextView reportComfirm;
    TextView reportPutargue;
    public NBSTraceUnit _nbs_trace;


    /**
     * 初始化webview设置
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        if (JsBridgeWebView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上开启混合模式加载
            // Compatibility mode lets an HTTPS page load some HTTP content instead of blocking all
            // of it.
            JsBridgeWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        JsBridgeWebView.getSettings().setDomStorageEnabled(true);//打开本地缓存提供JS调用
        JsBridgeWebView.getSettings().setJavaScriptEnabled(true);//支持JS
        //设置缓存 (the app-cache settings were removed from WebSettings at API 33)
        JsBridgeWebView.getSettings().setAllowFileAccess(true);
        // LOAD_NO_CACHE fetches every resource from the network instead of the HTTP cache.
        JsBridgeWebView.getSettings().setCacheMode(JsBridgeWebView.getSettings().LOAD_NO_CACHE);

    }


    /**
     * 如果使用jsBridge 通道进行h5和客户端的交互
     */
    public void initWebView() {
        // DefaultHandler answers bridge messages sent from the page without a handler name.
        JsBridgeWebView.setDefaultHandler(new DefaultHandler());
        JsBridgeWebView.setWebChromeClient(new WebChromeClient());
        //去除网页无法加载问题
        JsBridgeWebView.setWebViewClient(new MyWebViewClient(JsBridgeWebView));
        initWebSettings();
        // Called last, after clients and settings are in place, so a subclass can safely load
        // pages there.
        onWebViewReady();
    }

    protected void onWebViewReady() {
    }


    public class MyWebViewClient extends BridgeWebViewClient {


        MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }


        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        // 判断c端拨打电话
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL containing this string is consumed: returning true stops the WebView from
            // loading it, and nothing else happens.
            if (url.contains("jgb://valuation.autotrade.example")) {
                return true;
            }
            // Any URL containing "tel:" opens the dial screen with the text after the last colon,
            // so "tel:10086" dials "10086"; startActivity here is the enclosing activity's method.
            if (url.contains("tel:")) {
                int startIndex = url.lastIndexOf(":");
                String tel = url.substring(startIndex + 1);
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                startActivity(intent);
                return true;
            }
            // All other URLs go to the bridge client, which handles bridge messages and normal
            // loading.
            return super.shouldOverrideUrlLoading(view, url);
        }


    }


    @Override
    protected void init() {
        initWebView();
    }


    public void loadUrl(String url) {
        JsBridgeWebView.loadUrl(url);
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_base_js_cloud_bridge;
    }

    @Override
    protected void onClickToolbarLeft() {
        // Steps back through page history first and falls back to BaseActivity, which finishes the
        // activity, only when there is no history.
        if (JsBridgeWebView.canGoBack()) {
            JsBridgeWebView.goBack();
        } else {
            super.onClickToolbarLeft();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // init, and so initWebView, runs inside this super call, before the ButterKnife.bind that
        // follows.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // This and the following lifecycle overrides surround the base call with matching NBS
        // begin and end calls keyed by the class name.
        NBSAppInstrumentation.activityRestartBeginIns( getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns( getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }




}
