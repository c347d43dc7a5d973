/*
 * A single-screen value picker. The toolbar shows checkItemValue, and the list shows a
 * DefectItemValueAdapter built for that value and photoArea. The ensure button is enabled only
 * while the adapter reports a valid selection. Ensure posts an RxBusDefectEvent, finishes
 * AddDefectTagActivity's static instance when it is set, and finishes this screen; unlike
 * DefectItemActivity, it posts no ChildSubmitToParentEvent. init registers the activity with
 * RxBus2 and onDestroy unregisters it, so the two calls stay paired.
 */
package com.velvimex.socialdetection.checks.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.checks.adapter.DefectItemValueAdapter;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@Route(path = "/cloudcheck/add_defect_item_value")
public class DefectItemValueActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    RecyclerView mDefectItemValueLV;
    Button mIvEnsure;

    /**
     * A static cache shared by every instance. It is assigned on the first init and then reused.
     */
    private static BaseApplication application;
    CloudAddDefectDataBean.DataBean dataBean;
    CloudAddDefectDataBean.DataBean defectInfo;
    @Autowired
    String checkItemValue;
    @Autowired
    String photoArea;

    private DefectItemValueAdapter adapter;

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_defect_item_value;
    }

    @Override
    protected void init() {
        if (application == null) {
            application = (BaseApplication) getApplication();
        }

        // Must come before setToolBarTitle and the adapter build, since both read the injected
        // checkItemValue and photoArea.
        ARouter.getInstance().inject(this);
        // Paired with the unregister in onDestroy, so a finished screen stays off the bus.
        RxBus2.get().register(this);

        setToolBarTitle(checkItemValue);

        final Bundle bundle = getIntent().getExtras();
        // The same extra keys as DefectItemActivity; each bean is null when its key is missing.
        dataBean = (CloudAddDefectDataBean.DataBean) bundle.getSerializable("mDataBean");
        defectInfo = (CloudAddDefectDataBean.DataBean) bundle.getSerializable("defectInfo");

        // The button starts disabled. Only the adapter's checkbox callback can enable it.
        setEnsureEnabled(false);
        mDefectItemValueLV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new DefectItemValueAdapter(this, this.photoArea, this.checkItemValue, defectInfo, dataBean);
        adapter.setCheckBoxChangeListener(new DefectItemValueAdapter.onCheckBoxChangeListener() {
            @Override
            public void checkBoxChanged() {
                if (adapter.isSelectionValid()) {
                    setEnsureEnabled(true);
                } else {
                    setEnsureEnabled(false);
                }
            }
        });

        mDefectItemValueLV.setAdapter(adapter);

        mIvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A fast repeat tap is ignored. Both early returns call onClickEventExit, keeping
                // enter and exit paired.
                if (DisplayUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (!adapter.isSelectionValid()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                CheckFilePutUtils.saveUserOpt("cloud_detection_sure_four");
                // Passed unchanged as the event type. With zero selections the event carries no
                // data; otherwise it carries getResultData.
                int continueMatchType = 50001;
                if (adapter.getSelectedCount() == 0) {
                    RxBusDefectEvent event = new RxBusDefectEvent(continueMatchType);
                    RxBus2.get().post(event);
                } else {
                    RxBusDefectEvent event = new RxBusDefectEvent(continueMatchType, adapter.getResultData());
                    RxBus2.get().post(event);
                }

                // Closes the tag screen too, then clears the static reference so it is not
                // finished twice.
                if (AddDefectTagActivity.instance != null) {
                    AddDefectTagActivity.instance.finish();
                    AddDefectTagActivity.instance = null;
                }
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown, while the activity is still intact.
        RxBus2.get().unregister(this);
        super.onDestroy();
    }

    /**
     * 处理“确定”按钮的状态
     * <p>
     * 当前类中调用
     */
    public void setEnsureEnabled(boolean enable) {
        // setAlpha runs after setBackgroundColor, so it acts on the background that call leaves.
        // The enabled state is fully opaque at 255. The disabled state uses 143 of 255, about 56
        // percent, over a lighter colour.
        if (enable) {
            mIvEnsure.setBackgroundColor(Color.parseColor("#538EEB"));
            mIvEnsure.getBackground().setAlpha(255);
            mIvEnsure.setEnabled(true);
        } else {
            mIvEnsure.setBackgroundColor(Color.parseColor("#7EA7E7"));
            mIvEnsure.getBackground().setAlpha(143);
            mIvEnsure.setEnabled(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so init runs inside the traced creation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
