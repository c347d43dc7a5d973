/*
 * Debug container built on SCRNBaseActivity, using a ReactActivityDelegate backed by a host that
 * has developer support enabled and takes its packages from RNManager. onCreate logs how long the
 * superclass creation took. The other overrides only add networkbench instrumentation around the
 * superclass lifecycle and key handling.
 */
package com.lanvitor.android.sdk.naughty.activity;

import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactPackage;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.core.SCRNActivityDelegate;
import com.lanvitor.android.sdk.naughty.core.SCRNHost;
import com.lanvitor.android.sdk.naughty.util.RNUtils;

import java.util.List;

/**
 * Debug态容器
 */
public class SCRNDebugActivity extends SCRNBaseActivity {
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // currentThreadTimeMillis counts CPU time of the main thread, not wall-clock time, so time
        // spent blocked or waiting is left out of the logged figure.
        long time = SystemClock.currentThreadTimeMillis();
        super.onCreate(savedInstanceState);
        // The span covers the whole base onCreate, including showing the splash screen, the
        // performance report and setting the orientation.
        long thisTimeAll = SystemClock.currentThreadTimeMillis() - time;
        RNUtils.log("渲染时间:" + thisTimeAll + "ms");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // Each call builds a new SCRNHostImpl, so this delegate does not share a host with other
        // containers; the host takes the Application from RNManager.
        return new SCRNActivityDelegate(this, getMainComponentName(), getProps(),
                new SCRNHostImpl(RNManager.getApplication()));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is recorded before normal key handling, and the superclass result is
        // returned unchanged.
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
     * The static nested class holds no reference to the activity, only to the Application passed
     * in.
     */
    private static class SCRNHostImpl extends SCRNHost {

        private SCRNHostImpl(Application application) {
            super(application);
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // Uses the same package list that RNManager provides to the rest of the SDK.
            return RNManager.getReactPackages();
        }

        @Override
        public boolean getUseDeveloperSupport() {
            // Always true here, which turns on React Native developer support for this host.
            return true;
        }
    }
}
