/*
 * Shows a four-page photo tutorial in a ViewPager and lets the user leave only from its last page.
 * onCreate inflates the layout, binds the view fields through ButterKnife, fills the pager from a
 * fixed list of four image resources, then wires the bottom button. Pressing that button on the
 * fourth page stores the "remarks_course" flag as true in shared preferences and closes the
 * screen. The back key is swallowed, so within this class the button is the only exit. The
 * remaining lifecycle overrides only wrap the super calls in NBS instrumentation.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.checks.adapter.CarStatusRemarksPhotoCourseAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 备注拍照教程
 */
public class NoteGuideImageActivity extends Activity {

    public NBSTraceUnit _nbs_trace;
    /**
     * These fields are not private so the binding class in the same package can assign them; all
     * four stay null until ButterKnife.bind runs in onCreate.
     */
    public RelativeLayout car_status_remarks_photo_course_layout;
    public ViewPager car_status_remarks_photo_course_vp;
    public LinearLayout car_status_remarks_photo_course_btn_ll;
    public TextView car_status_remarks_photo_course_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and activityCreateEndIns is the last call, so the
        // whole creation, including binding and adapter setup, is measured.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_activity_note_guide_image);
        // Binding must follow setContentView because the lookups search the inflated hierarchy;
        // both helpers below dereference the bound fields.
        ButterKnife.bind(this);

        initPhotoAdapter();
        bindNextButton();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initPhotoAdapter() {
        // List order is page order: index 0 is the first image and index 3 the last, which is the
        // index the button check relies on.
        List<Integer> images = new ArrayList<>();
        images.add(R.mipmap.check_course_one_img);
        images.add(R.mipmap.check_course_two_img);
        images.add(R.mipmap.check_course_three_img);
        images.add(R.mipmap.check_course_four_img);
        CarStatusRemarksPhotoCourseAdapter adapter = new CarStatusRemarksPhotoCourseAdapter(this, images);
        car_status_remarks_photo_course_vp.setAdapter(adapter);
    }

    private void bindNextButton() {
        car_status_remarks_photo_course_btn_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // getCurrentItem is zero-based, so 3 is the fourth and final image; on pages 0 to
                // 2 the click does nothing.
                if (car_status_remarks_photo_course_vp.getCurrentItem() == 3) { // 最后一页
                    SharedPrefersUtils.putValue(NoteGuideImageActivity.this,
                            "remarks_course", true);
                    NoteGuideImageActivity.this.finish();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // Returning true consumes BACK so super never finishes the activity; every other key still
        // reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 跳转
     *
     * @param context
     */
    public static void launch(Activity context) {
        // The intent carries no extras; the screen needs none.
        Intent intent = new Intent(context, NoteGuideImageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override brackets its super call with the matching NBS begin and end
        // hooks and adds no behaviour of its own.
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
