/*
 * Screen that starts an external diagnosis flow from a button and shows the uploaded result text.
 * onCreate prepares the shared CheckDiagnoseManager with report code "1" before wiring the button.
 * The button launches the diagnosis, and once the manager reports a successful upload the screen
 * shows the stored file content. onDestroy releases the manager's receiver. The remaining
 * lifecycle overrides only wrap the superclass calls with instrumentation calls.
 */
package com.velvimex.socialdetection.diagnose;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public class CheckDiagnoseActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.blue_tooth_connect_btn)
    Button mBlueToothConnectBtn;
    @BindView(R.id.blue_tooth_show_tv)
    TextView mBlueToothShowTv;
    @BindView(R.id.blue_tooth_sv)
    ScrollView mBlueToothSv;


    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_diagnose;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Must run before any click, because startDiagnose uses the context stored here; report
        // code "1" makes the result file 1.txt in the ecuFile directory.
        CheckDiagnoseManager.getInstance().init2(CheckDiagnoseActivity.this, "1");
        bindConnectButton();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void bindConnectButton() {
        mBlueToothConnectBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                CheckDiagnoseManager.getInstance().startDiagnose("SERIAL_NUMBER_PLACEHOLDER", "LOGIN_ACCOUNT_PLACEHOLDER", "LOGIN_PASSWORD_PLACEHOLDER", new CheckDiagnoseManager.EcuCallBackLisener() {
                    @Override
                    public void ecuUpLoadCheckDataSuccess() {
                        // Reads the result file again at this point; a missing or unreadable file
                        // yields null, which setText shows as empty text.
                        mBlueToothShowTv.setText(CheckDiagnoseManager.getInstance().readEcuData());
                    }

                    // Check failures and upload failures leave the text view unchanged.
                    @Override
                    public void ecuCheckFailed() {
                    }

                    @Override
                    public void ecuUpLoadCheckDataFailed() {
                    }

                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that init2 registered; the singleton itself stays alive for the
        // next screen.
        CheckDiagnoseManager.getInstance().release();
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
