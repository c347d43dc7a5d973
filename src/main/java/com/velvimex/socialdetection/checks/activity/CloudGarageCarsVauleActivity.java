/*
 * Shows the evaluation garage as five swipeable status tabs, and the pager adapter gives each tab
 * a CloudGarageFragment with a type from 1 to 5. The launching bundle's "type" picks the first tab
 * shown. Each page change writes type back and records the tracking key at the same index in
 * trackKeys, so statusNames and trackKeys must stay the same length. Bus messages can move the
 * pager from outside: JsMyBackEvent code 113 jumps to its status index, and RxBusEventBean id
 * 21051 jumps to the third tab. Header controls open the search route or the personal center, or
 * close the screen.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.basecomponents.view.PagerSlidingTabStrip;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.checks.bean.RxBusEventBean;
import com.velvimex.socialdetection.checks.fragment.CloudGarageFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ypy.eventbus.EventBus;

/**
 * 评估车库
 */
@Route(path = "/cloudcheck/value/list")
public class CloudGarageCarsVauleActivity extends BaseActivity {
    /**
     * Tab titles in pager order. The array's length sets the page count, and index i matches type
     * i + 1 and trackKeys[i].
     */
    public static String[] statusNames = new String[]{"草稿箱", "被驳回", "待处理", "处理中", "已完成"};
    public NBSTraceUnit _nbs_trace;
    MyFragmentPagerAdapter pagerAdapter;

    ImageView ivMycypBack;
    LinearLayout llBack;
    TextView etTitleSeacher;
    ImageView person;
    RelativeLayout serch;
    RelativeLayout header;
    View line;
    PagerSlidingTabStrip pstsGarageVpTitle;
    ViewPager vpGarage;
    RelativeLayout garage_father_layout;

    /**
     * Time in milliseconds of the last tab-title tap seen by isRapidClick. It starts at 0, so the
     * first tap is never treated as rapid.
     */
    private long lastClickTime;
    private CYPDBHelper dbHelper;
    /**
     * 1-based status of the shown tab. It is set from the intent and then kept at the selected
     * position + 1; isRapidClick's log line also includes it.
     */
    int   type              = 1;
    /**
     * Tracking keys saved on page selection, indexed by pager position. There must be one entry
     * per statusNames entry, or onPageSelected would index past the end.
     */
    String[] trackKeys         = {"cloud_detection_drafts", "cloud_detection_rejected", "cloud_detection_pending", "cloud_detection_in_hand", "cloud_detection_completed"};

    /**
     * Opens this screen through its route with the starting tab as a 1-based type, e.g. type 3
     * opens the third tab. init reads the value back with 1 as the default.
     */
    public static void launch(Activity activity, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        IntentUtil.aRouterIntent(activity, "/cloudcheck/value/list", bundle);
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.cloudgaragecars;
    }

    @Override
    protected void init() {
        setToolBarVisible(false);
        openEventBus();
        // Read before setupViews, which uses it to choose the initial page.
        type = getIntent().getIntExtra("type", 1);
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        // The helper is fetched once and kept, so a later init call reuses it.
        if (dbHelper == null) {
            dbHelper = CYPDBHelper.getHelper(this);
        }
        setupViews();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that creation is covered, and the create-end
        // mark comes last.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registers the @Subscribe handler onRxBusEventBean; the unregister in onDestroy pairs
        // with it.
        RxBus2.get().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // Both buses are released before super.onDestroy, so this activity stops receiving events
        // before it is torn down.
        EventBus.getDefault().unregister(this);
        RxBus2.get().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus handler. Code 113 moves the pager to event.status as a 0-based page index, e.g.
     * status 4 shows the fifth tab. Other codes are ignored here, including the 110 this screen
     * posts itself.
     */
    public void onEvent(JsMyBackEvent event) {
        if (event != null) {
            if (event.code == 113) {
                vpGarage.setCurrentItem(event.status);

            }
        }
    }

    @Subscribe
    public void onRxBusEventBean(RxBusEventBean bean) {
        // Id 21051 selects page index 2, the third tab; other ids are ignored.
        if (bean.getId() == 21051) {
            vpGarage.setCurrentItem(2);
        }
    }

    @Override
    protected void statuEdit() {
        // The header is 50dp tall, with a top margin of calculheight() set through FrameLayout
        // params.
        FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, SystemUtils.dip2px(this, 50f));
        rl.setMargins(0, calculheight(), 0, 0);
        header.setLayoutParams(rl);
    }

    private void setupViews() {
        // The adapter must be on the pager before setCurrentItem, or the pager has no pages to
        // select.
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        vpGarage.setAdapter(pagerAdapter);
        // With five pages, a limit of 4 reaches every other page from any position, so all five
        // fragments stay created while swiping.
        vpGarage.setOffscreenPageLimit(4);
        pstsGarageVpTitle.setViewPager(vpGarage);
        // Converts the 1-based type to a page index: type 1 gives page 0, type 5 gives page 4.
        vpGarage.setCurrentItem(type - 1);

        // The search area and the title text both open the search route with an empty bundle; only
        // the title-text path records the search action.
        serch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                NBSActionInstrumentation.onClickEventEnter(view, this);
                Bundle bundle = new Bundle();
                IntentUtil.aRouterIntent(CloudGarageCarsVauleActivity.this, "/archives/cloud_garage_seacher", bundle);

                NBSActionInstrumentation.onClickEventExit();
            }
        });

        etTitleSeacher.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                CheckFilePutUtils.saveUserOpt("cloud_detection_search");
                Bundle       bundle = new Bundle();
                IntentUtil.aRouterIntent(CloudGarageCarsVauleActivity.this, "/archives/cloud_garage_seacher", bundle);

                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Back only finishes this activity and returns no result.
        llBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        person.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                PersonalCenterActivity.start(CloudGarageCarsVauleActivity.this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Page changes keep type in step and save the matching key, e.g. swiping to position 3
        // sets type 4 and saves "cloud_detection_in_hand".
        vpGarage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                type = position + 1;
                CheckFilePutUtils.saveUserOpt(trackKeys[position]);
                LogComUtil.logInfoChunked("tips", "tips: " + trackKeys[position]);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A tab-title tap posts JsMyBackEvent code 110 on the default EventBus, unless it came
        // within 1000 ms of the previous tap.
        pstsGarageVpTitle.setOnPagerTitleItemClickListener(new PagerSlidingTabStrip.OnPagerTitleItemClickListener() {
            @Override
            public void onSingleClickItem(int position) {
                if (!isRapidClick(1000)) {
                    EventBus.getDefault().post(new JsMyBackEvent(110, ""));
                }
            }

            @Override
            public void onDoubleClickItem(int position) {
            }
        });
    }


    /**
     * Static, so it holds no reference to the activity and reads only the static statusNames.
     */
    public static class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return statusNames.length;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it has no fragment for a position. Each
            // new fragment gets type position + 1, so position 0 loads type 1.
            Fragment fragment = new CloudGarageFragment();
            Bundle   bundle   = new Bundle();
            bundle.putInt("type", position + 1);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return statusNames[position];
        }
    }

    /**
     * 避免快速点击
     */
    public boolean isRapidClick(long interval) {

        boolean flag        = false;
        long    currentTime = System.currentTimeMillis();
        LogComUtil.logInfoChunked("GARAGE_LIST_CALLBACK_F", "type :" + type + "time :" + String.valueOf(currentTime) + "dif :" + String.valueOf(currentTime - lastClickTime));
        // Taps at 5000 and 5600 ms with an interval of 1000 give a difference of 600, which is
        // under 1000, so the second tap counts as rapid.
        if ((currentTime - lastClickTime) < interval) {
            flag = true;
        }
        // The time is stored even for a rejected tap, so a steady stream of taps, each under the
        // interval after the one before, stays suppressed.
        lastClickTime = currentTime;
        return flag;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the lifecycle overrides below only bracket the super call with instrumentation
        // marks.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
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
