/*
 * Shows the vehicle appearance check for one report. It loads the list of inspection points either
 * from a per-report JSON cache in shared preferences or from the server through
 * SocialDetectionPhotoModel, then hands the whole list and a starting index to an
 * AppearanceFragment. The fragment drives paging through the AccidentMultiEditObserver callbacks,
 * which record each point in itemMap and move the fragment backward or forward, posting EventBus
 * and RxBus2 events on the way. The toolbar and phone back paths report an analytics event and
 * write accidentBean back to the cache. init must run readIntentArgs before loadData, because the
 * source choice and the cache key depend on vtype and reportcode.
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
import com.velvimex.socialdetection.checks.fragment.AppearanceFragment;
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
import java.util.HashMap;

/**
 * 车辆外观损伤界面
 */

@Route(path = "/socialdetection/appearance")
public class AppearanceActivity extends BaseActivity implements AccidentMultiEditObserver {
    public NBSTraceUnit _nbs_trace;
    /**
     * Bound by AppearanceActivity_ViewBinding, as are the three empty-state views below; statuEdit
     * gives it the height from calculheight().
     */
    RelativeLayout fill_rl;
    /**
     * Launch-type code from the intent extras; only "1" and "4" may read the local cache, and only
     * "1", "2" and "4" make the all-normal toolbar action change answers.
     */
    String vtype;
    /**
     * Report code from the intent; it forms the cache key "appearance_accident_" + reportcode and
     * goes into every analytics event.
     */
    String reportcode;
    String rejectRemark;
    /**
     * Whole point list of the latest load; set by setupFragment and serialized by saveData, null
     * until a load reaches setupFragment.
     */
    AccidentDefecterBean accidentBean;
    SocialDetectionPhotoModel photoModel;
    AppearanceFragment appearanceFragment;
    /**
     * Index into accidentBean's data of the point the fragment opens on; readIntentArgs resets it
     * to 0.
     */
    int currentIndex; //当前项
    /**
     * Point code from the intent; setupFragment compares it with each point's code to pick
     * currentIndex, and it is sent with the entry, top-left back and all-normal analytics events.
     */
    String position;
    ImageView checkEmptyViewImg;
    TextView checkEmptyReload;
    RelativeLayout checkEmptyViewLayout;
    /**
     * Keyed by index into accidentBean's data; setupFragment refills it from the loaded list and
     * the observer callbacks overwrite entries as points are edited.
     */
    HashMap<Integer, AccidentDefecterBean.DataBean> itemMap = new HashMap<>(); //实际存储的点位

    @Override
    protected int bindLayoutID() {
        return R.layout.appearance_defect;
    }

    /**
     * For vtype "4" or "1" a non-empty cached JSON string is tried first; an empty cache, or any
     * other vtype, asks the server directly. vtype must already be set, since equals is called on
     * it.
     */
    private void loadData() {
        String bodyBeanStr = SharedPrefersUtils.getValue(
                getBaseContext(), "appearance_accident_" + reportcode, "");

        if (vtype.equals("4") || vtype.equals("1")) {
            if (bodyBeanStr != null && !bodyBeanStr.equals("")) {
                try {
                    //由本地缓存获取
                    Gson gson = new Gson();
                    // A cached string that does not parse, or an exception thrown while building
                    // the fragment, sends control to the catch, which requests the data from the
                    // server instead.
                    AccidentDefecterBean ob = NBSGsonInstrumentation.fromJson(gson, bodyBeanStr, AccidentDefecterBean.class);
                    setupFragment(ob);
                } catch (Exception ex) {
                    //由服务器获取
                    photoModel.loadAppearanceData(this, reportcode, new ICommonDataCallBack() {
                        @Override
                        public void onFailure(String errorMsg, Exception e) {
                            // A failed request shows the empty view, whose reload button calls
                            // loadData again.
                            showEmptyState(true);
                        }

                        @Override
                        public void onSuccess(Object o) {
                            // The empty view is hidden before the fragment is built, so a
                            // successful retry replaces the error state.
                            showEmptyState(false);
                            setupFragment(o);
                        }
                    });
                }
            } else {
                try {
                    //由服务器获取
                    photoModel.loadAppearanceData(this, reportcode, new ICommonDataCallBack() {
                        @Override
                        public void onFailure(String errorMsg, Exception e) {
                            showEmptyState(true);
                        }

                        @Override
                        public void onSuccess(Object o) {
                            showEmptyState(false);
                            setupFragment(o);
                        }
                    });
                } catch (Exception ex) {
                    // This catch only sees exceptions thrown while starting the request; a request
                    // that fails later is reported through onFailure instead.
                    showEmptyState(true);
                }
            }
        } else {
            // Other vtypes never read the cache, so data written by saveData has no effect for
            // them.
            try {
                //由服务器获取
                photoModel.loadAppearanceData(this, reportcode, new ICommonDataCallBack() {
                    @Override
                    public void onFailure(String errorMsg, Exception e) {
                        showEmptyState(true);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        showEmptyState(false);
                        setupFragment(o);
                    }
                });
            } catch (Exception ex) {
                showEmptyState(true);
            }
        }

    }

    /**
     * 本地缓存当前页面数据
     */
    private void saveData() {
        // Writes the whole accidentBean under the key loadData reads. Both the toolbar back path
        // and the back key call it, so reopening the same report with vtype "1" or "4" resumes
        // from these edits.
        Gson gson = new Gson();
        String bodyBeanStr = NBSGsonInstrumentation.toJson(gson, accidentBean);
        SharedPrefersUtils.putValue(getBaseContext(), "appearance_accident_" + reportcode, bodyBeanStr);
    }

    @Override
    public void Onselect(boolean isMax, int position, AccidentDefecterBean.DataBean item) {
        // Records the edited point under its list index; the fragment keeps showing the same
        // point.
        itemMap.put(position, item);
    }

    @Override
    public void OnsendLastStep(int position, int index, AccidentDefecterBean.DataBean item) {
        // Stores the edited point at index, then points the fragment at the earlier point
        // position, rebuilds its list, and posts a JsMyBackEvent carrying that position.
        itemMap.put(index, item);
        appearanceFragment.position = position;
        appearanceFragment.item = accidentBean.getData().get(position);
        appearanceFragment.setupRecyclerView();
        EventBus.getDefault().post(new JsMyBackEvent(115, position));
    }

    @Override
    public void OnsendNextStep(int position, int index, AccidentDefecterBean.DataBean item) {
        // Stores the edited point and tells the parent via RxBus2 that it is finished, with that
        // point's code as remark, before deciding whether to close.
        itemMap.put(index, item);
        ChildSubmitToParentEvent mEvent = new ChildSubmitToParentEvent(
                FlagBase.APPEARANCE_FINISHED_FLAG,
                true
        );
        mEvent.remark = accidentBean.getData().get(index).getPointCode();
        RxBus2.get().post(mEvent);
        boolean six = false;

        // The screen closes only when index is the last point and the preference
        // "appearance_six_index_click_up" is empty. Example with 8 points: index 7 and an empty
        // preference finishes the activity; index 7 with a non-empty value instead moves to
        // position and clears the preference, so the next step from index 7 finishes.
        String sixIndex = SharedPrefersUtils.getValue(this, "appearance_six_index_click_up", "");
        if (index == accidentBean.getData().size() - 1 && TextUtils.isEmpty(sixIndex)) {
            six = true;
        }
        if (six){
            finish();
        }else{
            appearanceFragment.position = position;
            appearanceFragment.item = accidentBean.getData().get(position);
            appearanceFragment.setupRecyclerView();
            SharedPrefersUtils.putValue(this, "appearance_six_index_click_up", "");
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down half of a back press is handled, so the analytics event and the cache
        // write happen once per press; the event still goes to super, so normal back handling
        // continues.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            HashMap<String, String> eventParams = new HashMap<>();
            eventParams.put("back", "phone_back");
            eventParams.put("reportCode", reportcode);
            eventParams.put("appCode", CypAppUtils.getAppCode());
            SocialdDetectionPoints.reportEvent(this, "CHECK_SECOND_ASPECT_BACK", eventParams);
            saveData();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void init() {
        setToolBarTitle("外观检测");
        // The model must exist before loadData runs at the end of init.
        photoModel = new SocialDetectionPhotoModel();
        // Must run before the vtype checks below, which read the extras it stores. For vtypes "1",
        // "2" and "4" the all-normal label is shown in one colour and acts; "3", "6" and "7" show
        // it in another colour, but onClickToolbarRightText only reports analytics for them; any
        // other vtype gets an empty label.
        readIntentArgs();
        //全部正常判断
        if ("1".equals(vtype) || "4".equals(vtype) || "2".equals(vtype)) {
            setToobarRightText("全部正常");
            setToolbarRightTvTextColor("#FF5833");
        } else if ("3".equals(vtype) || "6".equals(vtype) || "7".equals(vtype)) {
            setToobarRightText("全部正常");
            setToolbarRightTvTextColor("#999999");
        } else {
            setToobarRightText("");
        }

        // Entry analytics event, reported before the data load starts.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("position", position);
        hashMap.put("reportCode", reportcode);
        hashMap.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.reportEvent(AppearanceActivity.this, "CHECK_SECOND_ASPECT_ENTRY", hashMap);

        loadData();
    }

    @Override
    public void onBack() {
        // Closes without the analytics event or cache write done by the toolbar and key back
        // paths.
        finish();
    }

    @Override
    protected void onClickToolbarLeft() {
        // Base handling runs first; the analytics event and the cache write follow.
        super.onClickToolbarLeft();

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("back", "top_left");
        hashMap.put("position", position);
        hashMap.put("reportCode", reportcode);
        hashMap.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.reportEvent(AppearanceActivity.this, "CHECK_SECOND_ASPECT_BACK", hashMap);

        saveData();
    }

    @Override
    protected void onClickToolbarRightText() {
        super.onClickToolbarRightText();

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("position", position);
        hashMap.put("reportCode", reportcode);
        hashMap.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.reportEvent(AppearanceActivity.this, "CHECK_SECOND_ASPECT_ALLCONFIRM", hashMap);

        // Only the vtypes with the active action change answers; the null check covers a tap
        // before the first load has built the fragment.
        if ("1".equals(vtype) || "4".equals(vtype) || "2".equals(vtype)) {
            if (appearanceFragment != null) {
                appearanceFragment.selectPrecedingNormalAnswers();
            }
        }
    }

    @Override
    protected void statuEdit() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, calculheight());
        fill_rl.setLayoutParams(layoutParams);
    }

    private void showEmptyState(boolean isShow) {
        if (isShow) {
            checkEmptyViewLayout.setVisibility(View.VISIBLE);
            checkEmptyReload.setClickable(true);
            // Each time the empty view is shown a new listener replaces the previous one; a tap
            // reloads through loadData, which hides the view again on success.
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
            // Made unclickable as well as hidden, so the reload handler cannot fire while data is
            // shown.
            checkEmptyReload.setClickable(false);
        }
    }

    private void readIntentArgs() {
        Bundle bundle = getIntent().getExtras();
        vtype = bundle.getString("vtype");
        reportcode = bundle.getString("reportcode");
        // currentIndex starts at 0, which is used when no point matches position; position becomes
        // an empty string when the extra is missing.
        currentIndex = 0;
        position = bundle.getString("appearance_position", "");
        rejectRemark = bundle.getString("appearance_rejectRemark");
    }

    private void setupFragment(Object o) {
        // Both load paths pass an Object here that must be an AccidentDefecterBean.
        accidentBean = (AccidentDefecterBean) o;
        itemMap.clear();
        // Rebuilds itemMap from scratch as index to point and sets currentIndex to the last point
        // whose code equals position. Example: codes [A, B, B] with position B give currentIndex
        // 2; no match keeps the previous value, 0 on the first load. The list needs at least one
        // point for the get(currentIndex) below.
        for (int i = 0; i < accidentBean.getData().size(); i++) {
            itemMap.put(i, accidentBean.getData().get(i));
            if (accidentBean.getData().get(i).getPointCode().equals(position)) {
                currentIndex = i;
            }
        }
        // A new fragment is added on every call; its arguments carry the start index, the point
        // count, the start point and the whole bean, each put as Serializable.
        appearanceFragment = new AppearanceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("appearance_position", currentIndex);
        bundle.putInt("appearance_total", itemMap.size());
        bundle.putString("reportcode", reportcode);
        bundle.putString("type", vtype);
        bundle.putString("appearance_rejectRemark", rejectRemark);
        bundle.putSerializable("appearance_item", (Serializable) accidentBean.getData().get(currentIndex));
        bundle.putSerializable("appearanceBigData", accidentBean);
        appearanceFragment.setArguments(bundle);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.fl_fire_defect, appearanceFragment, "");
        // The answer may arrive after the screen saved its state (the user left it while loading).
        transaction.commitAllowingStateLoss();
    }

    public static void start(Context context, String reportcode, String vtype, String position, String rejectRemark) {
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", reportcode);
        bundle.putString("vtype", vtype);
        bundle.putString("appearance_position", position);
        bundle.putString("appearance_rejectRemark", rejectRemark);
        IntentUtil.aRouterIntent(context, "/socialdetection/appearance", bundle);
    }

    /**
     * This and the remaining lifecycle overrides only bracket the superclass calls with
     * performance-tracing hooks.
     */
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
    protected void onCreate(Bundle savedInstanceState) {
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
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

}
