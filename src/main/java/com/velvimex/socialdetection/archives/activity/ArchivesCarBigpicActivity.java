/*
 * Full-screen, swipeable photo gallery reached through the ARouter path "/archives/carbigpic". The
 * launch method packs a photo list and a start index into a bundle. init reads them back, builds a
 * ViewPager adapter that creates one zoomable photo view per page, and writes the "(current" and
 * "total)" labels and the description for the start page. onPageSelected keeps those labels in
 * step as the user swipes. Tapping a photo or the back layout closes the screen. The back key and
 * the toolbar-left action post JsMyBackEvent with code 110 before normal back handling.
 */
package com.velvimex.socialdetection.archives.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.archives.bean.ArchivesPhotoListBean;
import com.velvimex.socialdetection.archives.photoview.ArchivesPhotoView;
import com.velvimex.socialdetection.archives.utils.ArchivesEvaluateEvent;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.TimeUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orhanobut.logger.Logger;
import com.ypy.eventbus.EventBus;

import java.io.Serializable;
import java.util.List;

@Route(path = "/archives/carbigpic")
public class ArchivesCarBigpicActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    ViewPager car_bigpic_vp;
    LinearLayout car_bigpic_back_llyt;
    TextView car_bigpic_desc_tv;
    TextView car_bigpic_current_tv;
    TextView car_bigpic_total_tv;

    public NBSTraceUnit _nbs_trace;

    private int currentPosition;
    /**
     * This field is static, so it is shared by every instance and outlives the screen. init
     * overwrites it with the list size only when a list arrives; otherwise it keeps the previous
     * value or 13. onPageSelected uses it as the modulus for the page index.
     */
    public static int totalCount = 13;//默认13
    private List<ArchivesPhotoListBean> photoList;

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_car_bigpic;
    }

    @Override
    protected void init() {
        Logger.i("ArchivesCarBigpicActivity","init: " + TimeUtils.getCurrentTimeWithMillis());
        openEventBus();
        setToolBarVisible(false);

        // The intent extras are read only while photoList is still null, so running init again
        // keeps the list that was loaded first.
        if (photoList == null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // This is an unchecked cast. launch stores the list under the same key as a
                // Serializable.
                photoList = (List<ArchivesPhotoListBean>) bundle.getSerializable("ArchivesPhotoListBean");
                if (photoList != null) {
                    totalCount = photoList.size();
                }
                // Bundle.getInt returns 0 when the key is missing, so the gallery then opens on
                // the first photo.
                currentPosition = bundle.getInt("position");
            }
        }
        //解决左右边距问题
        int pageMargin = (int) (getResources().getDisplayMetrics().density * 15);
        // The gap between pages scales with screen density, e.g. density 3.0 gives 15 × 3 = 45
        // pixels.
        car_bigpic_vp.setPageMargin(pageMargin);
        car_bigpic_vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // One page per photo, so pager positions run from 0 to size - 1.
                return photoList.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem added for this position. The pager passes
                // back that same view as the object.
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new photo view is built each time a page is instantiated. Views are not
                // reused.
                ArchivesPhotoView view = new ArchivesPhotoView(ArchivesCarBigpicActivity.this);
                view.enable();
                view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // A fixed height of 260 dp converted to pixels, e.g. density 2.0 gives 520 pixels.
                int height =(int) (getResources().getDisplayMetrics().density * 260);
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
                // Loads the full-size picture path for this position, passing
                // R.mipmap.default_load_img as the default image.
                ImageHelper.getInstance().load(photoList.get(position).getOriginalPicPath(),view, R.mipmap.default_load_img);
                container.addView(view);
                view.enable();
                // Tapping a photo closes the whole gallery.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                return view;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // An identity check is enough because instantiateItem returns the page view itself
                // as the key object.
                return view == object;
            }
        });
        car_bigpic_back_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        car_bigpic_vp.setOnPageChangeListener(this);
        // The listener is attached before the jump to the start page. The three labels are then
        // written directly for that page, e.g. start index 2 of 5 photos gives "(3" and "5)".
        car_bigpic_vp.setCurrentItem(currentPosition);
        car_bigpic_total_tv.setText(photoList.size() + ")");
        car_bigpic_current_tv.setText("(" + (currentPosition+1));
        car_bigpic_desc_tv.setText(photoList.get(currentPosition).getDescription());
    }

    @Override
    protected void onClickToolbarLeft() {
        // The back event is posted first, so subscribers hear about it before the base toolbar
        // handling runs.
        EventBus.getDefault().post(new JsMyBackEvent(110, ""));
        super.onClickToolbarLeft();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // Runs ArchivesCarBigpicActivity_ViewBinding, which fills the pager, back layout and label
        // fields that init and onPageSelected use.
        ButterKnife.bind(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // The back key posts the same code-110 event as the toolbar. The key is still passed to
        // super, so the normal back behavior follows.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new JsMyBackEvent(110, ""));
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        //实时改变图片的当前次序
        int newPosition = position % totalCount;
        car_bigpic_total_tv.setText(totalCount + ")");
        car_bigpic_current_tv.setText("(" + (newPosition+1));
        car_bigpic_desc_tv.setText(photoList.get(newPosition).getDescription());
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    @Override
    protected void statuEdit() {
        //将返回按钮下移到状态栏之下
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // New layout params replace the back layout's params entirely with wrap-content size and a
        // top margin from calculheight(). Anything else set in the XML params is dropped.
        params.setMargins(0, calculheight(), 0, 0);
        car_bigpic_back_llyt.setLayoutParams(params);
    }

    /**
     * Dispatched by EventBus by parameter type. A non-null evaluate event triggers the base retry
     * logic through onClickTryAgain.
     */
    public void onEvent(ArchivesEvaluateEvent evaluateEvent) {
        if (evaluateEvent != null) {
            Logger.i("ArchivesCarBigpicActivity","onEvent: " + "刷新数据");
            onClickTryAgain();
        }
    }

    /**
     * 启动方法
     */
    public static void launch(Activity context, List<ArchivesPhotoListBean> list, int currentPosition) {
        // The keys "position" and "ArchivesPhotoListBean" must match the keys init reads back.
        Bundle bundle = new Bundle();
        bundle.putInt("position", currentPosition);
        // The cast needs a list implementation that is Serializable, such as ArrayList. Any other
        // list fails here with a ClassCastException.
        bundle.putSerializable("ArchivesPhotoListBean", (Serializable) list);
        // The path must equal the @Route path on this class for the router to resolve it.
        IntentUtil.aRouterIntent(context, "/archives/carbigpic", bundle);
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
