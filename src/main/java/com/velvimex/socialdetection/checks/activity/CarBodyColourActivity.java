/*
 * Shows a vertical list of body colours fetched through CommonModel. onCreate starts the fetch
 * right after super.onCreate. The callback either builds the list from the returned data or shows
 * a toast when the call fails or returns no entries. Other screens open it with start(), which
 * asks for a result under request code 200.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.checks.adapter.BodyColourAdapter;
import com.velvimex.socialdetection.checks.bean.BodyColourBean;
import com.velvimex.socialdetection.checks.model.CommonModel;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

/**
 * 车身颜色选择页
 */
public class CarBodyColourActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Bound by CarBodyColourActivity_ViewBinding; it must be bound by the time showBodyColours
     * runs.
     */
    public RecyclerView body_colour_rv;

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_car_body_colour;
    }

    @Override
    protected void init() {
        setToolBarTitle(getResources().getString(R.string.check_body_colour_info));
        setRightViewStatus(false);
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {NBSTraceEngine.startTracing(getClass().getName());

        super.onCreate(savedInstanceState);
        loadBodyColours();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void loadBodyColours() {
        // Results come back only through this callback, so nothing is shown until onSuccess or
        // onFailure runs.
        CommonModel.getInstance().getBodyColour(this, new ICommonDataCallBack() {
            @Override
            public void onFailure(String msg, Exception e) {
                // Shows CommonModel's failure message as it is, and no list is built.
                DialogUtils.showToast(CarBodyColourActivity.this, msg);
            }

            @Override
            public void onSuccess(Object bodyColourBean) {
                // The result is cast to BodyColourBean, so CommonModel must deliver that type on
                // success.
                List<BodyColourBean.DataBean> list = ((BodyColourBean) bodyColourBean).getData();
                // A null or empty list is treated as a failure: a fixed toast is shown and no
                // adapter is set.
                if (list != null && list.size() > 0) {
                    showBodyColours(list);
                } else {
                    DialogUtils.showToast(CarBodyColourActivity.this, "车身颜色数据获取失败!");
                }
            }
        });
    }

    /**
     * Each call creates a new adapter and layout manager for the given list, replacing any set
     * before. The list shows top to bottom with the default item animations.
     */
    private void showBodyColours(List<BodyColourBean.DataBean> list) {
        BodyColourAdapter bodyColourAdapter = new BodyColourAdapter(this, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        body_colour_rv.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        body_colour_rv.setAdapter(bodyColourAdapter);
        body_colour_rv.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 启动车身颜色选择页
     */
    public static void start(Activity activity) {
        // Launches with an empty bundle and request code 200. The caller's onActivityResult must
        // check for 200 to tell this screen's result apart.
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, CarBodyColourActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 200);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Forwards the key to the monitoring agent, then returns the superclass result.
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override calls its monitoring begin or state hook before super, and any end
     * hook after it.
     */
    @Override
    protected void onRestart() {NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());

        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());

        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onResume() {NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());

        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStop() {NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());

        super.onStop();
    }
}
