/*
 * Full-screen image viewer: onCreate reads the "file" extra into imagePath and then has Glide load
 * it into show_big_picture_iv. An empty or absent path leaves the view blank. The back arrow
 * closes the screen but ignores rapid repeat taps, and the other overrides add tracing calls
 * around the normal lifecycle.
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public class ShowBigPictureActivity extends BaseActivity{

    public NBSTraceUnit _nbs_trace;

    /**
     * Filled by ShowBigPictureActivity_ViewBinding; this class makes no ButterKnife.bind call
     * itself, so the view must be set by the time super.onCreate returns.
     */
    public ImageView show_big_picture_iv;

    /**
     * Path or URL passed to Glide; it stays null when the intent has no extras.
     */
    private String imagePath;

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_show_big_picture;
    }

    @Override
    protected void init() {
        setToolBarTitle("查看大图");
        setRightViewStatus(false);
    }

    @Override
    protected void onClickToolbarLeft() {

        // A second tap arriving soon after the first is dropped, so finish is not called twice.
        if (DisplayUtil.isFastDoubleClick()) {
            return;
        }

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        // The path must be read before loadPicture, which skips loading when it is null or empty.
        readImagePath();

        loadPicture();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void loadPicture() {
        if (!TextUtils.isEmpty(imagePath)) {
            Glide.with(this).load(imagePath).into(show_big_picture_iv);
        }
    }

    private void readImagePath() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Reads the "file" extra; if that key is absent, imagePath becomes null and no image
            // is loaded.
            imagePath = extras.getString("file");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Tracing hooks wrap each lifecycle call, with begin before super and end after it.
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
