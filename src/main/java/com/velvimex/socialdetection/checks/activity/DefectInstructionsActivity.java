/*
 * Shows a photo-taking instruction screen chosen by an integer index in the launching intent's
 * extras. For index 0, 1 or 2 it sets a matching toolbar title and uses Glide to load the matching
 * mipmap image into the one ImageView. The view is looked up in init through findViews, and the
 * image is loaded in onCreate after the superclass call, so defectImage has to be bound by then.
 * The remaining lifecycle overrides only wrap the superclass calls with NBS trace hooks.
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public class DefectInstructionsActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;

    private ImageView defectImage;

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_defect_instructions;
    }

    @Override
    protected void init() {
        findViews();
    }


    /**
     * Fills the single view field that loadDefectPhoto writes into, so it has to run before any
     * image load.
     */
    private void findViews() {
        defectImage = findViewById(R.id.defect_instructions_iv);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it needs the layout and defectImage to exist. The NBS
        // end hook follows it, so the load falls inside the traced creation.
        loadDefectPhoto();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void loadDefectPhoto() {
        // With no extras at all, the method sets neither the title nor the image.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is absent, so a bundle that lacks this key shows the
            // first case. Any value other than 0, 1 or 2 matches no case and leaves the screen
            // unchanged.
            int index = bundle.getInt("defect_instructions_index");
            switch (index) {
                case 0:
                    setToolBarTitle("事故缺陷照片拍摄说明");
                    Glide.with(this).load(R.mipmap.shiguquexian_one).into(defectImage);
                    break;
                case 1:
                    setToolBarTitle("外观内饰缺陷照片拍摄说明");
                    Glide.with(this).load(R.mipmap.shiguquexian_two).into(defectImage);
                    break;
                case 2:
                    setToolBarTitle("其他缺陷照片拍摄说明");
                    Glide.with(this).load(R.mipmap.shiguquexian_three).into(defectImage);
                    break;
            }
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
        // The state monitor is told before super.onStart, and the start-end hook is called after
        // it, so the superclass work is bracketed.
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
