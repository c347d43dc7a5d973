/*
 * Shared base for the camera screens: it holds a reference to a host activity and drives that
 * host's views. A back key press closes the host's example panel when it is showing, and
 * showExamples fills the host's example pager and keeps its explanation text in step with the
 * current page. selectImage scrolls the host's image list, and hasAllLocalPaths checks whether
 * every photo has been taken. Lifecycle callbacks are wrapped in begin and end calls to a
 * performance monitoring agent.
 */
package com.velvimex.socialdetection.cameras;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import androidx.viewpager.widget.ViewPager;

import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.ExampleDiagramPhotoAdapter;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * Most helpers read views from hostActivity rather than from this instance, so setHostActivity
 * must be called before they are used.
 */
public class CameraBaseActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Stays null until setHostActivity is called; the instanceof checks then fail and the back-key
     * and selection helpers do nothing.
     */
    protected Activity hostActivity;
    protected ArrayList<CameraBean> cameraBeans;
    /**
     * selectImage tests this adapter for null before it moves the list selection.
     */
    public CameraBaseAdapter adapter;
    protected ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean> defectItems;
    protected int pageIndex;
    protected String title;
    protected int columnCount;
    protected int rowCount;
    protected int step = 1;

    /**
     * Back handling runs here, before the normal key dispatch, so an open example panel is closed
     * before the activity itself can handle back.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN of the back key is checked, so the matching ACTION_UP still passes on
        // to the super call.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if (hostActivity instanceof CameraImplActivity) {
                if (((CameraImplActivity) hostActivity).camera_impl_example_ll.getVisibility() == View.VISIBLE) {
                    ((CameraImplActivity) hostActivity).camera_impl_example_ll.setVisibility(View.GONE);
                    // Closing the panel with back stores is_example_image as true, then returns
                    // true so this press does not also leave the screen.
                    SharedPrefersUtils.putValue(hostActivity, "is_example_image", true);
                    return true;
                }
            } else if (hostActivity instanceof CameraAccidentActivity) {
                if (((CameraAccidentActivity) hostActivity).camera_impl_example_ll.getVisibility() == View.VISIBLE) {
                    ((CameraAccidentActivity) hostActivity).camera_impl_example_ll.setVisibility(View.GONE);
                    SharedPrefersUtils.putValue(hostActivity, "is_example_image", true);
                    return true;
                }
            }
        }
        // Any other key, or back when no example panel is visible, goes through the normal
        // dispatch.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Tracing starts before super.onCreate so the base setup is inside the measured span, and the
     * end mark comes after the screen measurement.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        measureScreen(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected int bindLayoutID() {
        return 0;
    }

    @Override
    protected void init() {

    }

    /**
     * 获取手机最大宽high
     */
    private void measureScreen(Context context) {
        int scrrenWidth = 0;
        int screenHigh = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // If the window service is not available, the method returns before it reads any display
        // metrics.
        if (windowManager == null) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        scrrenWidth = displayMetrics.widthPixels;
        screenHigh = displayMetrics.heightPixels;
    }

    public void setHostActivity(Activity hostActivity) {
        this.hostActivity = hostActivity;
    }


    /**
     * Logs the key press to the monitoring agent first, then keeps the base key handling
     * unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 选中图片
     */
    protected void selectImage(final int position) {
        // Only a CameraImplActivity host gets a selection change; other hosts are ignored.
        if (hostActivity instanceof CameraImplActivity) {
            ((CameraImplActivity) hostActivity).camera_impl_image_lv.post(new Runnable() {
                @Override
                public void run() {
                    // The call is posted to the list's message queue so it runs later, and adapter
                    // is read when the runnable runs, not when it is posted.
                    if (adapter != null) {
                        ((CameraImplActivity) hostActivity).camera_impl_image_lv.setSelection(position);
                    }
                }
            });
        }
    }


    /**
     * Returns true for a null or empty list. Otherwise it stops at the first bean with no local
     * path: with three beans whose second path is empty, it returns false at ordinal 1 without
     * checking the third.
     */
    protected boolean hasAllLocalPaths(List<CameraBean> cameraBeans) {

        if (cameraBeans != null && cameraBeans.size() > 0) {
            for (int ordinal = 0; ordinal < cameraBeans.size(); ordinal++) {
                CameraBean cameraBean = cameraBeans.get(ordinal);
                if (TextUtils.isEmpty(cameraBean.getPhotoLocalPath())) return false;
            }

        }
        return true;
    }


    /**
     * 显示示例图及其说明
     */
    protected void showExamples(final List<CameraBean> beans, final int index) {
        // With a null or empty list, nothing is shown and no listener is set.
        if (beans == null || beans.size() == 0) {
            return;
        }

        // The host must be a CameraImplActivity, since each view access in this method casts
        // hostActivity to that type.
        ExampleDiagramPhotoAdapter exampleDiagramPhotoAdapter = new ExampleDiagramPhotoAdapter(hostActivity, beans);
        ((CameraImplActivity) hostActivity).camera_impl_example_hvp.setAdapter(exampleDiagramPhotoAdapter);
        ((CameraImplActivity) hostActivity).camera_impl_example_hvp.setCurrentItem(index);

        // The explanation is set only when index is a valid position, so index 3 with three beans
        // leaves the previous text in place.
        if (beans.size() > index) {
            String photoDesc = beans.get(index).getPhotoDesc();
            if (!TextUtils.isEmpty(photoDesc)) {
                ((CameraImplActivity) hostActivity).camera_impl_example_explain_tv.setText(photoDesc);
            }
        }

        // The right arrow is shown and faded out each time the examples open, and again on every
        // page change below.
        fadeOutView(((CameraImplActivity) hostActivity).example_diagram_right_arrow_iv);
        ((CameraImplActivity) hostActivity).camera_impl_example_hvp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // The enter and exit calls bracket the page handler for the monitoring agent; code
                // added here should stay between them.
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // An empty description keeps the previous page's text instead of clearing it.
                if (beans.size() > position) {
                    String photoDesc = beans.get(position).getPhotoDesc();
                    if (!TextUtils.isEmpty(photoDesc)) {
                        ((CameraImplActivity) hostActivity).camera_impl_example_explain_tv.setText(photoDesc);
                    }
                }

                fadeOutView(((CameraImplActivity) hostActivity).example_diagram_right_arrow_iv);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


    }


    /**
     * 箭头淡出动画
     */
    private void fadeOutView(final View view) {
        // A GONE view would not draw, so the arrow is made visible first for the fade to show.
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }

        AnimationSet animationSet = new AnimationSet(true);

        //AlphaAnimation  实现淡出效果.其中0.0表示完全透明,1.0表示完全不透明
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        //设置动画播放时长
        alphaAnimation.setDuration(2000);
        //添加动画效果
        animationSet.addAnimation(alphaAnimation);
        //开始执行动画
        view.startAnimation(animationSet);
        //动画监听
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //动画执行完毕隐藏元素
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void onRestart() {
        // Each lifecycle callback places the agent's begin call before the super call and its end
        // call after it, so the measured time covers the base work.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // onStart and onStop report the activity's start and stop to the agent's application state
        // monitor before calling super.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
