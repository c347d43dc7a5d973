/*
 * An activity opened through the router path shown below that displays one page in a bridge web
 * view. onCreate first lets the base class set up the layout, then binds views with ButterKnife,
 * then loadPage reads the URL and toolbar title from the launching intent and loads the page. The
 * toolbar's left button goes back through the web view's history before using the base class
 * behaviour. The lifecycle and key overrides wrap their super calls in performance-monitoring
 * begin and end hooks.
 */
package com.velvimex.socialdetection.basecomponents.baseactivitys;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.velvimex.socialdetection.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 通用webview界面
 */
@Route(path = "/cloudcheck/ecu")
public class EcuWebActivity extends BaseActivity {

    /**
     * Trace handle for the performance-monitoring library; it is not read or written in the code
     * shown here.
     */
    public NBSTraceUnit _nbs_trace;

    /**
     * 待加载的h5的地址
     */
    private String ecuUrl;

    private String webTitle;

    BridgeWebView ecu_webview;

    /**
     * 从意图中接收待加载的h5地址及标题
     */
    private void loadPage() {
        // Both extras are read on each call; a missing extra gives null, which is then passed on
        // to the title and the web view as is.
        ecuUrl = getIntent().getStringExtra("ecu_url");
        webTitle = getIntent().getStringExtra("web_title");
        setToolBarTitle(webTitle);
        ecu_webview.loadUrl(ecuUrl);
    }

    /**
     * Left empty on purpose: page setup happens in onCreate through loadPage, after the views have
     * been bound.
     */
    @Override
    protected void init() {
    }


    @Override
    protected void onClickToolbarLeft() {
        // Each left-button press undoes one page of web history, and only once there is none left
        // does the base class handle the press.
        if (ecu_webview.canGoBack()) {
            ecu_webview.goBack();
        } else {
            super.onClickToolbarLeft();
        }
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.ecu_web_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Binding must come before loadPage, because ecu_webview is only assigned here and would
        // still be null otherwise.
        ButterKnife.bind(this);
        loadPage();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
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
