/*
 * A one-pixel activity in the top-left corner that closes itself whenever it resumes while the
 * device is interactive, so it stays only while the screen is off. It publishes itself through the
 * static weak reference instance, which other code can use to call finishSafely, and onDestroy
 * clears that reference only if it still points at this activity.
 */
package com.velvimex.socialdetection.checks.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.ref.WeakReference;

public class BackstageActivity extends BaseActivity {
    /**
     * Weak, so holding it does not keep a destroyed activity alive; null when no instance is
     * registered.
     */
    public static WeakReference<BackstageActivity> instance;
    public NBSTraceUnit _nbs_trace;

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_backstage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // A newer instance overwrites the reference held for any older one.
        instance = new WeakReference<>(this);
        shrinkWindow();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when it still refers to this object. Example: if a second instance is
        // created before the first is destroyed, the first onDestroy leaves the second's reference
        // in place.
        if (instance != null && instance.get() == this) {
            instance = null;
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Resuming while the screen is interactive ends the activity; with the screen off it
        // stays.
        boolean screenOn = isScreenOn();
        if (screenOn) {
            finishSafely();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void init() {

    }

    private boolean isScreenOn() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // isInteractive exists from API 20 (KITKAT_WATCH); older releases use isScreenOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return pm.isInteractive();
        } else {
            return pm.isScreenOn();
        }
    }

    /**
     * 将activity窗口缩小为1像素
     */
    private void shrinkWindow() {
        Window window = getWindow();
        // Top-left gravity makes the x and y offsets count from that corner, so 0, 0 with a 1 by 1
        // size puts the window in the corner.
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);
    }

    public void finishSafely() {
        // Skips finish when the activity is already finishing, for example when called through
        // instance after onResume has closed it.
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * These overrides only bracket the superclass calls with performance-tracing hooks.
     */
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
