/*
 * Hosts the brand and model picker screen, reached through the router path /cloudcheck/brand, and
 * leaves the picking itself to a BrandSeriesFragment. The static start methods put a mode under
 * the key "int" into a bundle, and startWithIds also adds the outside brand, series and model ids.
 * init reads these back, reports an entry event with the app code, and then places the fragment
 * with that mode and those ids. The back button and the toolbar's left action both report a back
 * event, and the back button also closes the screen. The lifecycle and key overrides wrap the
 * superclass calls with monitoring hooks.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.fragment.BrandSeriesFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;

/**
 * 品牌车型选择页
 */
@Route(path = "/cloudcheck/brand")
public class BrandActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Views filled by BrandActivity_ViewBinding from layout ids; they are null before binding and
     * again after unbind.
     */
    ImageView back;
    FrameLayout fragmentBrandSeries;
    RelativeLayout backLayout;
    TextView backLayoutTitle;

    /**
     * Mode read from extra "int": start passes 0, while startFromChoose and startWithIds pass 1.
     * It stays 0 if the extra is absent.
     */
    int entryType = 0;//传给 BrandSeriesFragment 的模式
    /**
     * Outside ids read from the extras and passed unchanged to the fragment; they are null when
     * the launcher did not supply them, as with start and startFromChoose.
     */
    private String brandId;
    private String seriesId;
    private String modelId;

    @Override
    protected void statuEdit() {
        // Replaces the bar's layout params with full width, a height of 50 run through
        // SystemUtils.dip2px, and a top margin from calculheight(). backLayout must already be
        // bound.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                SystemUtils.dip2px(this, 50));
        p.setMargins(0, calculheight(), 0, 0);
        backLayout.setLayoutParams(p);
    }

    @Override
    protected void init() {
        setToolBarVisible(false);
        ButterKnife.bind(this, this);
        backLayoutTitle.setText("选择品牌车型");
        // Bundle.getInt gives 0 and getString gives null for missing keys, so start() yields mode
        // 0 with null ids. These key names must match the ones the start methods write, including
        // the spelling "outsideSeriasId".
        entryType = getIntent().getExtras().getInt("int");
        brandId = getIntent().getExtras().getString("outsideBrandId");
        seriesId = getIntent().getExtras().getString("outsideSeriasId");
        modelId = getIntent().getExtras().getString("outsideModelId");
        HashMap<String, String> map = new HashMap<>();
        map.put("appCode", CypAppUtils.getAppCode());
        // The entry event is tagged with the current app code and reported before the fragment is
        // placed.
        SocialdDetectionPoints.reportEvent(this, "CHECK_ONE_TYPE_ENTRY", map);
        // Fragment set-up uses entryType and the ids, so it must come after the extras are read.
        showBrandSeriesFragment();
        bindBackButton();
    }

    /**
     * Creates a new BrandSeriesFragment, sets its mode directly and passes the three ids as
     * arguments, then replaces whatever is in the fragment_brand_series container. commit() only
     * schedules the transaction, so the fragment attaches after this call returns.
     */
    private void showBrandSeriesFragment() {
        FragmentManager fm = getSupportFragmentManager();
        BrandSeriesFragment brandSeriesFragment = new BrandSeriesFragment();
        brandSeriesFragment.setMode(entryType);
        Bundle bundle = new Bundle();
        // Uses the same key names as the launch bundle, so the fragment reads the ids exactly as
        // the activity received them.
        bundle.putString("outsideBrandId", brandId);
        bundle.putString("outsideSeriasId", seriesId);
        bundle.putString("outsideModelId", modelId);
        brandSeriesFragment.setArguments(bundle);
        fm.beginTransaction().replace(R.id.fragment_brand_series, brandSeriesFragment).commit();
    }

    /**
     * 绑定返回按钮
     */
    private void bindBackButton() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                HashMap<String, String> map = new HashMap<>();
                map.put("appCode", CypAppUtils.getAppCode());
                // The back event is reported before finish(). The whole click is bracketed by the
                // monitoring enter and exit hooks.
                SocialdDetectionPoints.reportEvent(BrandActivity.this, "CHECK_ONE_TYPE_BACK", map);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    @Override
    protected int bindLayoutID() {
        return R.layout.activty_brands;
    }

    public static void start(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putInt("int", 0);

        IntentUtil.aRouterIntent(activity, "/cloudcheck/brand", bundle);

    }
    /**
     * 以模式 1 启动品牌车型选择页
     */
    public static void startFromChoose(Activity activity) {
        // Same as start but with mode 1; BrandChooseActivity's submit button opens the picker this
        // way.
        Bundle bundle = new Bundle();
        bundle.putInt("int", 1);

        IntentUtil.aRouterIntent(activity, "/cloudcheck/brand", bundle);

    }

    /**
     * 启动选择车型界面（带品牌、车系、车型数据）
     */
    public static void startWithIds(Activity activity, String brandId, String seriesId, String modelId) {
        // Mode 1 plus all three ids. Any id may be null, and the fragment then receives null for
        // that key.
        Bundle bundle = new Bundle();
        bundle.putInt("int", 1);
        bundle.putString("outsideBrandId", brandId);
        bundle.putString("outsideSeriasId", seriesId);
        bundle.putString("outsideModelId", modelId);
        IntentUtil.aRouterIntent(activity, "/cloudcheck/brand", bundle);

    }



    @Override
    protected void onClickToolbarLeft() {
        // The superclass handles the toolbar action first. The back event is then reported with
        // the same name and payload the back button uses.
        super.onClickToolbarLeft();

        HashMap<String, String> map = new HashMap<>();
        map.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.reportEvent(this, "CHECK_ONE_TYPE_BACK", map);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key to the monitoring agent and returns the superclass result unchanged, so
        // key handling stays as in BaseActivity.
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Tracing starts before super.onCreate so the whole creation is timed, and the end hook runs
     * after the views are bound.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {NBSTraceEngine.startTracing(getClass().getName());

        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Each lifecycle override calls its begin hook before super and, where there is one, its end
     * hook after, so the pair brackets the superclass work.
     */
    @Override
    protected void onRestart() {NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());

        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Start and stop are reported to the application state monitor, with the class name, before
     * the superclass runs.
     */
    @Override
    protected void onStart() {NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());

        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());

        super.onStop();
    }

    @Override
    protected void onResume() {NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());

        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
}
