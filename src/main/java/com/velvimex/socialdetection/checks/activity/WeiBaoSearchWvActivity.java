/*
 * Shows one web page whose URL comes in the launch extras that start() builds. onCreate sets the
 * layout, configures a BridgeWebView with zoom and a client that keeps navigation in the view, and
 * then reads and loads the URL. The back image finishes the activity.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.velvimex.socialdetection.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

public class WeiBaoSearchWvActivity extends Activity {

    public NBSTraceUnit _nbs_trace;
    private BridgeWebView webView;
    private ImageView backButton;
    private String url;

    private void readUrlFromIntent() {
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is loaded, and the web view stays empty.
        if (bundle == null) {
            return;
        }
        url = bundle.getString("url");
        loadUrl(url);
    }

    private void initViews() {
        webView = (BridgeWebView) findViewById(R.id.wei_bao_search_wv);
        backButton = (ImageView) findViewById(R.id.upload_announce_title_back);

        WebSettings webSettings = webView.getSettings();
        // Enables pinch zoom together with the built-in zoom controls.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        webView.setWebViewClient(new BaseWebViewClient());

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up the views, and initViews must run
        // before readUrlFromIntent because loading uses webView.
        setContentView(R.layout.check_activity_wei_bao_search_wv);
        initViews();

        readUrlFromIntent();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Declared static, so it holds no reference to the activity.
     */
    private static class BaseWebViewClient extends NBSWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads each navigated URL in this same view and returns true to mark it as handled,
            // so links open here instead of being handed to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load on any certificate error, so such pages are not shown.
            handler.cancel();
        }
    }

    private void loadUrl(String url) {
        webView.loadUrl(url);
    }


    /**
     * Launch entry point; the "url" key is the one readUrlFromIntent reads.
     */
    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, WeiBaoSearchWvActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.putExtras(bundle);
        activity.startActivity(intent);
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

}
