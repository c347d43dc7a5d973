/*
 * Base screen that hosts a JavaScript-bridge WebView. The WebView is injected by the matching
 * view-binding class. The init step installs the bridge's default handler, a plain chrome client
 * and a logging WebViewClient, applies the WebView settings, and then calls the onWebViewReady
 * hook so that a subclass can load its page through loadUrl. The client logs resource and page
 * timing. It sends URLs containing the valuation scheme to the in-app router, opens tel: links in
 * the dialer, and passes every other URL to the bridge client.
 */
package com.velvimex.socialdetection.archives.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.TimeUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orhanobut.logger.Logger;

public class ArchivesBaseJsBridgeActivity extends BaseActivity {

    /**
     * Filled by ArchivesBaseJsBridgeActivity_ViewBinding and set back to null on unbind.
     * initWebView and loadUrl dereference it without a check, so they need the binding to have run
     * first.
     */
    BridgeWebView JsBridgeWebView;

    public NBSTraceUnit _nbs_trace;

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_base_js_bridge;
    }

    @Override
    protected void init() {
        initWebView();
    }

    /**
     * 初始化WebSettings
     */
    private void initWebSettings() {

        // With no bound WebView the settings are skipped. initWebView has already dereferenced the
        // field by this point, though, so this guard only matters for other callers.
        if (JsBridgeWebView==null){
            return;
        }
        // DOM storage and JavaScript are turned on so page scripts, including the bridge's script
        // side, can run and keep local state.
        JsBridgeWebView.getSettings().setDomStorageEnabled(true);
        JsBridgeWebView.getSettings().setJavaScriptEnabled(true);
        //设置缓存
        JsBridgeWebView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);// 设置缓冲大小，8M
        // When there is no application context, the app-cache path falls back to an empty string
        // instead of the cache directory.
        String appCachePath = getApplicationContext()!=null ? getApplicationContext().getCacheDir().getAbsolutePath():"";
        JsBridgeWebView.getSettings().setAppCachePath(appCachePath);// 设置 Application Caches 缓存目录
        // File access lets pages load file: URLs inside the WebView.
        JsBridgeWebView.getSettings().setAllowFileAccess(true);
        JsBridgeWebView.getSettings().setAppCacheEnabled(true);
        //不使用缓存，始终从网络上获取内容
        JsBridgeWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

    }

    /**
     * webview 初始化
     */
    public void initWebView() {

        // The handler and clients are installed before the settings and before onWebViewReady, so
        // the first page a subclass loads already goes through MyWebViewClient and the bridge.
        JsBridgeWebView.setDefaultHandler(new DefaultHandler());
        JsBridgeWebView.setWebChromeClient(new WebChromeClient());
        JsBridgeWebView.setWebViewClient(new MyWebViewClient(JsBridgeWebView));

        initWebSettings();

        onWebViewReady();
    }

    /**
     * Empty by default. Subclasses override it to load their page once the WebView is configured.
     */
    protected void onWebViewReady() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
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

    /**
     * Declared as an inner class rather than a static one, so it can use the enclosing activity as
     * the Context for routing and for startActivity.
     */
    class MyWebViewClient extends BridgeWebViewClient{

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        /**
         * 加载资源
         */
        @Override
        public void onLoadResource(WebView view, String url) {
            // Logs each resource URL with a millisecond timestamp. Together with the start and
            // finish logs below, this lets the page load be timed from the log.
            Logger.i("ArchivesBaseJsBridgeActivity","onLoadResource: " + "加载资源:" + url + "/" + TimeUtils.getCurrentTimeWithMillis());
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.i("ArchivesBaseJsBridgeActivity","网页加载结束: " + TimeUtils.getCurrentTimeWithMillis());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.i("ArchivesBaseJsBridgeActivity","开始加载网页: " + TimeUtils.getCurrentTimeWithMillis());
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.i("ArchivesBaseJsBridgeActivity","shouldOverrideUrlLoading: " + "url:" + url);
            // The check uses contains, not a prefix match, so the valuation scheme is matched
            // anywhere in the URL. Returning true stops the WebView from loading the URL after the
            // router has handled it.
            if (url.contains("jgb://valuation.carapp.example")) {
                IntentUtil.aRouterUriIntent(ArchivesBaseJsBridgeActivity.this, url);
                return true;
            } else if (url.contains("tel:")) { //电话
                // Everything after the last colon is taken as the number, e.g. "tel:12345" gives
                // "12345". The tel: URI is then rebuilt from that number.
                int start = url.lastIndexOf(":");
                String phone = url.substring(start + 1);
                // ACTION_DIAL only opens the dialer with the number filled in. It does not place
                // the call, so no call permission is involved.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);
                return true;
            } else {
                // URLs that match neither case fall through to BridgeWebViewClient's default
                // handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }

    /**
     * 加载页面
     */
    public void loadUrl(String targetUrl) {
        // Delegates to the bound WebView. It is meant to be called from onWebViewReady or later,
        // after binding and setup are done.
        JsBridgeWebView.loadUrl(targetUrl);
    }
}
