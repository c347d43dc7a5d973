/*
 * Runs the interior inspection step of a report. It loads the list of inspection points for a
 * report code, either from a locally cached JSON copy or from the server, and hosts one
 * InteriorFragment opened on the requested point. The fragment reports back through the
 * AccidentMultiEditObserver callbacks: this activity records each edited point in dataMap, moves
 * the fragment to the previous or next point, and tells the parent flow through RxBus2 when a
 * point is done. Leaving by the Back key or the toolbar back button saves the whole point list as
 * JSON under the report code, which a later load may reuse. Analytics events mark entry, back and
 * the "all normal" action.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.view.multiedit.AccidentMultiEditObserver;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.fragment.InteriorFragment;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ypy.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

@Route(path = "/socialdetection/interior")
public class InteriorActivity extends BaseActivity implements AccidentMultiEditObserver {

    public NBSTraceUnit _nbs_trace;
    /**
     * The full point list for the report; set by initFragment and written out by saveState.
     */
    AccidentDefecterBean defecterBean;
    /**
     * Besides identifying the report, it forms the cache key "interior_accident_" + reportcode.
     */
    String reportcode;
    /**
     * Index of the point the fragment opens on; reset to 0 by readIntent and replaced in
     * initFragment when a point code equals position.
     */
    int currentIndex;
    /**
     * Point code requested by the caller, compared with each entry's getPointCode.
     */
    String position;
    /**
     * Compared as a string in loadData, init and onClickToolbarRightText to choose cache use and
     * the right toolbar action.
     */
    String vtype;
    RelativeLayout fill_rl;
    SocialDetectionPhotoModel photoModel;
    InteriorFragment interiorFragment;
    String rejectRemark;
    /**
     * Index to point; initFragment fills it with every point, then the fragment callbacks
     * overwrite entries with edited points.
     */
    HashMap<Integer, AccidentDefecterBean.DataBean> dataMap = new HashMap<>();

    TextView checkEmptyReload;
    RelativeLayout checkEmptyViewLayout;
    ImageView checkEmptyViewImg;

    public InteriorActivity() {
        new HashMap<>();
        new ArrayList<>();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only the key-down half of a Back press reports and saves, so one press does it once; the
        // event still goes to super, so normal Back handling continues.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                HashMap<String, String> param = new HashMap<>();
                param.put("back", "phone_back");
                param.put("reportCode", reportcode);
                param.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.reportEvent(this, "CHECK_SECOND_INTERIOR_BACK",param);

                saveState();
            }
        }
        return super.dispatchKeyEvent(event);

    }

    private void loadData() {
        // This is the copy written by saveState; the default "" means nothing was saved.
        String data = SharedPrefersUtils.getValue(getBaseContext(),
                "interior_accident_" + reportcode, "");

        // Cached data is only used for vtype 4 or 1 when present
        if (!vtype.equals("4") && !vtype.equals("1") || data == null || data.equals("")) {
            // Example: vtype "2" always comes here, even with a cache; vtype "4" comes here only
            // when nothing was saved.
            try {
                photoModel.loadInteriorData(this, reportcode, new ICommonDataCallBack() {
                    @Override
                    public void onFailure(String errorMsg, Exception e) {
                        showEmptyState(true);
                    }

                    @Override
                    public void onSuccess(final Object obj) {
                        showEmptyState(false);
                        initFragment(obj);
                    }
                });
            } catch (Exception e) {
                // An exception thrown while starting the request shows the empty state, the same
                // as a failure callback.
                showEmptyState(true);
            }
        } else {
            // If the cached JSON cannot be parsed, the catch below falls back to the same server
            // load.
            try {
                Gson gson = new Gson();
                AccidentDefecterBean defecterBean = NBSGsonInstrumentation.fromJson(gson, data, AccidentDefecterBean.class);
                initFragment(defecterBean);
            } catch (Exception e) {
                photoModel.loadInteriorData(this, reportcode, new ICommonDataCallBack() {
                    @Override
                    public void onFailure(String errorMsg, Exception e) {
                        showEmptyState(true);
                    }

                    @Override
                    public void onSuccess(final Object obj) {
                        showEmptyState(false);
                        initFragment(obj);
                    }
                });
            }
        }
    }

    private void saveState() {
        // Serializes the current defecterBean so that loadData can reuse it for vtype "4" or "1"
        // under the same report code.
        Gson gson = new Gson();
        String json = NBSGsonInstrumentation.toJson(gson, defecterBean);
        SharedPrefersUtils.putValue(getBaseContext(), "interior_accident_" + reportcode, json);
    }

    @Override
    public void Onselect(boolean selected, int position, AccidentDefecterBean.DataBean dataBean) {
        // Records the changed point under its position.
        dataMap.put(position, dataBean);
    }

    @Override
    public void OnsendLastStep(int position, int index, AccidentDefecterBean.DataBean dataBean) {
        // The edited point is stored under index, and the fragment is then pointed at position and
        // its list rebuilt; a JsMyBackEvent with code 116 and the position is posted on EventBus.
        dataMap.put(index, dataBean);
        interiorFragment.position = position;
        interiorFragment.dataBean = defecterBean.getData().get(position);
        interiorFragment.setupRecyclerView();
        EventBus.getDefault().post(new JsMyBackEvent(116, position));
    }

    @Override
    public void OnsendNextStep(int position, int index, AccidentDefecterBean.DataBean dataBean) {
        dataMap.put(index, dataBean);
        ChildSubmitToParentEvent submitToParentEvent =
                new ChildSubmitToParentEvent(FlagBase.INTERIOR_FINISHED_FLAG, true);
        // The remark carries the point code of the finished point, taken at index rather than
        // position.
        submitToParentEvent.remark = defecterBean.getData().get(index).getPointCode();
        RxBus2.get().post(submitToParentEvent);
        String flag = SharedPrefersUtils.getValue(this, "interior_six_index_click_up", "");
        // Example: with 6 points, index 5 and no saved flag finishes the activity; any other
        // index, or a non-empty flag, moves the fragment to position and resets the flag to "".
        if (index == defecterBean.getData().size() - 1 && TextUtils.isEmpty(flag)) {
            finish();
        } else {
            interiorFragment.position = position;
            interiorFragment.dataBean = defecterBean.getData().get(position);
            interiorFragment.setupRecyclerView();
            SharedPrefersUtils.putValue(this, "interior_six_index_click_up", "");
        }
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.interior_defect;
    }

    @Override
    protected void init() {
        setToolBarTitle("内饰检测");
        photoModel = new SocialDetectionPhotoModel();
        // readIntent must run before the vtype checks and before loadData, since both read the
        // fields it sets.
        readIntent();
        // For vtype "1", "4" or "2" the "all normal" text is shown in #FF5833 and also acts on the
        // fragment; for "3", "6" or "7" it is grey and a tap only reports the event; any other
        // vtype gets no text.
        if ("1".equals(vtype) || "4".equals(vtype) || "2".equals(vtype)) {
            setToobarRightText("全部正常");
            setToolbarRightTvTextColor("#FF5833");

        } else if ("3".equals(vtype) || "6".equals(vtype) || "7".equals(vtype)) {
            setToobarRightText("全部正常");
            setToolbarRightTvTextColor("#999999");
        } else {
            setToobarRightText("");
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("position", position);
        param.put("reportCode", reportcode);
        param.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.reportEvent(this, "CHECK_SECOND_INTERIOR_ENTRY",param);

        // Loading starts last, after the toolbar and the entry event are set up.
        loadData();
    }

    @Override
    public void onBack() {
        // Finishes without saving; saving happens only on the Back key and toolbar-left paths.
        finish();
    }

    @Override
    protected void onClickToolbarLeft() {
        super.onClickToolbarLeft();
        HashMap<String, String> param = new HashMap<>();
        param.put("back", "top_left");
        param.put("position", position);
        param.put("reportCode", reportcode);
        param.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.reportEvent(this, "CHECK_SECOND_INTERIOR_BACK",param);

        // State is saved after the base toolbar handling, the same as on the hardware Back path.
        saveState();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    protected void statuEdit() {
        // fill_rl spans the full width and takes calculheight() as its height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                calculheight());
        fill_rl.setLayoutParams(params);
    }

    @Override
    protected void onClickToolbarRightText() {
        super.onClickToolbarRightText();
        HashMap<String, String> param = new HashMap<>();
        param.put("position", position);
        param.put("reportCode", reportcode);
        param.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.reportEvent(this, "CHECK_SECOND_INTERIOR_ALLCONFIRM",param);

        if ("1".equals(vtype) || "4".equals(vtype) || "2".equals(vtype)) {
            // The fragment is null until the data has loaded, so an early tap only reports the
            // event.
            if (interiorFragment != null) {
                interiorFragment.markPrecedingNegativeAnswers();
            }
        }
    }

    private void showEmptyState(boolean networkError) {
        // The retry button calls loadData again, which makes the same choice between cache and
        // server.
        if (networkError) {
            checkEmptyViewLayout.setVisibility(View.VISIBLE);
            checkEmptyReload.setClickable(true);
            checkEmptyReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    loadData();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            checkEmptyViewLayout.setVisibility(View.GONE);
            checkEmptyReload.setClickable(false);
        }
    }

    private void readIntent() {
        Bundle bundle = getIntent().getExtras();
        // These keys match the ones launch writes.
        vtype = bundle.getString("vtype");
        reportcode = bundle.getString("reportcode");
        currentIndex = 0;
        // A missing position gives "", so unless some point code is empty, currentIndex stays 0.
        position = bundle.getString("interior_position", "");
        rejectRemark = bundle.getString("interior_rejectRemark");
    }


    private void initFragment(Object obj) {
        defecterBean = (AccidentDefecterBean) obj;
        dataMap.clear();
        // The loop does not stop at a match, so with repeated codes the last one wins; for
        // example, codes A, B, A with position A give currentIndex 2.
        for (int i = 0; i < defecterBean.getData().size(); i++) {
            dataMap.put(i, defecterBean.getData().get(i));
            if (defecterBean.getData().get(i).getPointCode().equals(position)) {
                currentIndex = i;
            }
        }
        interiorFragment = new InteriorFragment();
        // The fragment receives the starting index, the total count, the report code, vtype, the
        // reject remark, the current point and the full bean.
        Bundle bundle = new Bundle();
        bundle.putInt("interior_position", currentIndex);
        bundle.putInt("interior_total", dataMap.size());
        bundle.putString("reportcode", reportcode);
        bundle.putString("type", vtype);
        bundle.putString("interior_rejectRemark", rejectRemark);
        bundle.putSerializable("interior_item", (Serializable) defecterBean.getData().get(currentIndex));
        bundle.putSerializable("interiorBigData", defecterBean);

        interiorFragment.setArguments(bundle);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.fl_fire_defect, interiorFragment, "");
        // The answer may arrive after the screen saved its state (the user left it while loading).
        transaction.commitAllowingStateLoss();
    }

    public static void launch(Context context, String reportCode, String vtype, String position, String interior_rejectRemark) {
        Bundle bundle = new Bundle();

        bundle.putString("reportcode", reportCode);
        bundle.putString("vtype", vtype);
        bundle.putString("interior_position", position);
        bundle.putString("interior_rejectRemark", interior_rejectRemark);
        IntentUtil.aRouterIntent(context, "/socialdetection/interior", bundle);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the base class's creation work falls inside the
        // traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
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
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
