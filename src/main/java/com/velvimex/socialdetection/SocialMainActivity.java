/*
 * Shows the main check screen, whose single text view opens the quick detection flow when tapped.
 * On create it registers with the EventBus so that a CloudCheckBackTabEvent reaches onEvent, which
 * only writes log lines. The lifecycle and key overrides wrap each super call in tracing-agent
 * calls. A begin call comes before super and an end call comes after it, so the span measures the
 * base activity's own work.
 */
package com.velvimex.socialdetection;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.activity.QuickDetectionEntryActivity;
import com.velvimex.socialdetection.checks.event.CloudCheckBackTabEvent;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ypy.eventbus.EventBus;

public class SocialMainActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = SocialMainActivity.class.getSimpleName();

    public NBSTraceUnit _nbs_trace;

    private TextView checkCloudTv;


    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_main_check;
    }

    @Override
    protected void init() {
        // findViewById returns null if the bound layout has no view with this id. In that case the
        // click listener is never attached and nothing on this screen opens the detection flow.
        checkCloudTv = findViewById(R.id.check_cloud_tv);
        if (checkCloudTv != null)
            checkCloudTv.setOnClickListener(this);
        LogComUtil.logInfoChunked(TAG, "init: MOBILE_API：https://npi.carapp.example/detect/cloud/");
    }

    @Override
    public void onClick(View v) {
        // Every click routed to this listener opens quick detection, whichever view was tapped.
        // The enter and exit calls bracket the launch so the agent can time the click.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        QuickDetectionEntryActivity.openQuickDetection(SocialMainActivity.this, "", "", "1");
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the base activity's setup falls inside the
        // traced creation span, which activityCreateEndIns closes last.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Registration happens after super.onCreate, so events posted before this point are not
        // delivered to this activity.
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * This EventBus library finds handlers by the method name onEvent and the parameter type. A
     * posted CloudCheckBackTabEvent therefore lands here, and the method only logs it.
     */
    public void onEvent(CloudCheckBackTabEvent cloudCheckBackTabEvent) {
        LogComUtil.logInfoChunked(TAG, "onEvent:1111 ");
        if (cloudCheckBackTabEvent != null) {
            LogComUtil.logInfoChunked(TAG, "onEvent:2222 ");
        }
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
