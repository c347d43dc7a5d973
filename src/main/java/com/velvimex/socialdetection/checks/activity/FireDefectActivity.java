/*
 * Shows the fire-damage check for one report inside a single FireFragment and keeps a local draft
 * of it between visits. init reads vtype, reportcode and rejectRemark from the launch extras,
 * styles the toolbar's right text by vtype, reports an entry event and calls loadDefect.
 * loadDefect takes the bean either from a SharedPreferences draft keyed by reportcode or from
 * SocialDetectionPhotoModel. showFragment then hands that bean to a fresh fragment and keeps the
 * same object in defectBean. Back from the toolbar or the hardware key saves defectBean as JSON
 * under that key, and the fragment's observer callbacks record selections, close the screen with a
 * finished event, or post a step-back event.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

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
import com.velvimex.socialdetection.basecomponents.view.multiedit.FireMultiEditObserver;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.bean.FireDefecterBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.fragment.FireFragment;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ypy.eventbus.EventBus;

import java.util.HashMap;

/**
 * 描述：火烧瑕疵
 */

@Route(path = "/socialdetection/fire_check")
public class FireDefectActivity extends BaseActivity implements FireMultiEditObserver {
    public NBSTraceUnit _nbs_trace;
    ImageView checkEmptyViewImg;
    TextView checkEmptyReload;
    RelativeLayout checkEmptyViewLayout;
    FrameLayout fl_fire_defect;
    RelativeLayout fill_rl;
    /**
     * vtype picks the toolbar styling and, in loadDefect, whether a saved draft is consulted; it
     * is also handed to the fragment as its status.
     */
    String vtype;
    String reportcode;
    String rejectRemark;
    /**
     * Results keyed by step index: showFragment seeds index 0 and Onselect overwrites the entry
     * for whatever index the fragment reports; saveDefect persists the defectBean field, not this
     * map.
     */
    HashMap<Integer, FireDefecterBean> defectsByIndex = new HashMap<Integer, FireDefecterBean>();
    private FireFragment fireFragment;
    /**
     * The bean shown in the fragment; it stays null until showFragment runs, and saving while it
     * is null stores the JSON text null.
     */
    FireDefecterBean defectBean;
    SocialDetectionPhotoModel photoModel;

    @Override
    protected int bindLayoutID() {
        return R.layout.social_check_fire_defect;
    }

    @Override
    protected void init() {
        setToolBarVisible(true);
        setToolBarTitle("火烧检测");
        photoModel = new SocialDetectionPhotoModel();
        readIntentExtras();
        // Values 1, 4 and 2 get an orange "all normal" action and 3, 6 and 7 a grey one; only the
        // orange ones refresh the fragment when tapped (see onClickToolbarRightText). Any other
        // vtype, including null, gets no right text.
        if ("1".equals(vtype) || "4".equals(vtype)) {
            setToobarRightText("全部正常");
            setToolbarRightTvTextColor("#FF5833");
        } else if ("3".equals(vtype) || "6".equals(vtype) || "7".equals(vtype)) {
            setToobarRightText("全部正常");
            setToolbarRightTvTextColor("#999999");
        } else if ("2".equals(vtype)) {
            setToobarRightText("全部正常");
            setToolbarRightTvTextColor("#FF5833");
        } else {
            setToobarRightText("");
        }
        // Entry analytics carry the report code and app code; the same two keys appear in every
        // event this screen reports.
        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("reportCode", reportcode);
        eventParams.put("appCode", CypAppUtils.getAppCode());

        SocialdDetectionPoints.reportEvent(
                this,
                "CHECK_SECOND_FIRE_ENTRY",
                eventParams);

        // Must run after readIntentExtras, since both the draft key and the remote request use
        // reportcode.
        loadDefect();


    }

    @Override
    protected void statuEdit() {
        // Sizes the fill_rl spacer to full width and to the height that calculheight returns.
        RelativeLayout.LayoutParams headcon = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, calculheight());
        fill_rl.setLayoutParams(headcon);
    }


    /**
     * 提示空重新加载
     *
     * @param b
     */
    private void showEmptyView(boolean b) {
        // Each call with true sets a fresh listener, so a tap on the reload text repeats the whole
        // loadDefect path, including the draft lookup for vtype 1 and 4.
        if (b) {
            checkEmptyViewLayout.setVisibility(View.VISIBLE);
            checkEmptyReload.setClickable(true);
            checkEmptyReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    loadDefect();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            checkEmptyViewLayout.setVisibility(View.GONE);
            checkEmptyReload.setClickable(false);
        }
    }

    private void readIntentExtras() {
        // Reads the three keys written by launch; a missing key leaves null in its field.
        Bundle bundle = getIntent().getExtras();
        vtype = bundle.getString("vtype");
        reportcode = bundle.getString("reportcode");
        rejectRemark = bundle.getString("rejectRemark");
    }

    @Override
    public void onBack() {
        // Closes without writing the draft itself.
        finish();
    }

    private void showFragment(Object o) {
        // The cast requires both the model callback and the draft path to deliver a
        // FireDefecterBean; anything else throws ClassCastException here.
        defectBean = (FireDefecterBean) o;
        defectsByIndex.put(0, defectBean);
        // The fragment is set up as a single step (step 0 of 1) with the report code, vtype and
        // reject remark, and it receives the same bean object that is stored in defectBean.
        fireFragment = new FireFragment();
        fireFragment.currentStep = 0;
        fireFragment.stepCount = 1;
        fireFragment.caseId = reportcode;
        fireFragment.status = vtype;
        fireFragment.rejectRemark = rejectRemark;
        fireFragment.defectBean = defectBean;
        //得到fragManager
        FragmentManager fragManager = getFragmentManager();
        FragmentTransaction beginTree = fragManager.beginTransaction();
        // Each call adds another fragment to fl_fire_defect with an empty tag; nothing here
        // removes an earlier one.
        beginTree.add(R.id.fl_fire_defect, fireFragment, "");
        // The answer may arrive after the screen saved its state (the user left it while loading).
        beginTree.commitAllowingStateLoss();
    }

    // 跳转指定Activity
    public static void launch(Context context, String reportcode, String vtype, String rejectRemark) {
        // Packs the three values under the keys readIntentExtras reads and passes them with this
        // screen's route path to IntentUtil.aRouterIntent.
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", reportcode);
        bundle.putString("vtype", vtype);
        bundle.putString("rejectRemark", rejectRemark);
        IntentUtil.aRouterIntent(context, "/socialdetection/fire_check", bundle);
    }


    private void loadDefect() {
        // The draft key is the prefix plus the report code, e.g. report R1 reads
        // defect_fire_accident_R1; the empty-string default means no draft.
        Object Fire_value = SharedPrefersUtils.getValue(this, "defect_fire_accident_" + reportcode, "");
        // Only vtype 1 and 4 try the draft; every other vtype always fetches from the model, so
        // saved edits are not reloaded for them.
        if ("4".equals(vtype) || "1".equals(vtype)) {
            // Both the empty string and the text null count as no draft; the latter is what
            // saveDefect writes when defectBean was null.
            if (Fire_value != null && !Fire_value.equals("") && !Fire_value.equals("null")) {
                try {
                    Gson gson = new Gson();
                    FireDefecterBean bean = NBSGsonInstrumentation.fromJson(gson, Fire_value.toString(), FireDefecterBean.class);

                    showFragment(bean);
                } catch (Exception e) {
                    // If parsing the draft or showing it throws, the screen falls back to the same
                    // remote load it uses when no draft exists.
                    photoModel.loadFireDefectInfo(this, reportcode, new ICommonDataCallBack() {
                        @Override
                        public void onFailure(String msg, Exception e) {
                            // On failure the reload view is shown and no fragment is added.
                            showEmptyView(true);
                        }

                        @Override
                        public void onSuccess(Object data) {
                            // Success hides the reload view before adding the fragment for the
                            // fetched bean.
                            showEmptyView(false);
                            showFragment(data);
                        }
                    });
                }
            } else {
                try {
                    photoModel.loadFireDefectInfo(this, reportcode, new ICommonDataCallBack() {
                        @Override
                        public void onFailure(String msg, Exception e) {
                            showEmptyView(true);
                        }

                        @Override
                        public void onSuccess(Object data) {
                            showEmptyView(false);
                            showFragment(data);
                        }
                    });
                } catch (Exception e) {
                    // Catches exceptions thrown while starting the request; failures reported
                    // later arrive through onFailure instead.
                    showEmptyView(true);
                }
            }
        } else {
            try {
                photoModel.loadFireDefectInfo(this, reportcode, new ICommonDataCallBack() {
                    @Override
                    public void onFailure(String msg, Exception e) {
                        showEmptyView(true);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        showEmptyView(false);
                        showFragment(data);
                    }
                });
            } catch (Exception e) {
                showEmptyView(true);
            }
        }
    }

    @Override
    protected void onClickToolbarLeft() {
        // Runs the base class's handling first, then reports which back path was used ("top_left"
        // here, "phone_back" for the hardware key) and saves the draft.
        super.onClickToolbarLeft();
        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("back", "top_left");
        eventParams.put("reportCode", reportcode);
        eventParams.put("appCode", CypAppUtils.getAppCode());

        SocialdDetectionPoints.reportEvent(
                this,
                "CHECK_SECOND_FIRE_BACK",
                eventParams);
        saveDefect();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts on the press (ACTION_DOWN) of the back key, so the draft is saved before the key
        // reaches the normal back handling; returning super's result keeps that handling intact.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (KeyEvent.KEYCODE_BACK == event.getKeyCode())) {
            HashMap<String, String> eventParams = new HashMap<>();
            eventParams.put("back", "phone_back");
            eventParams.put("reportCode", reportcode);
            eventParams.put("appCode", CypAppUtils.getAppCode());

            SocialdDetectionPoints.reportEvent(
                    this,
                    "CHECK_SECOND_FIRE_BACK",
                    eventParams);
            saveDefect();
        }
        return super.dispatchKeyEvent(event);
    }

    private void saveDefect() {
        Gson gson = new Gson();
        // The whole bean is serialized and overwrites any earlier draft for this report code.
        String json = NBSGsonInstrumentation.toJson(gson, defectBean);
        SharedPrefersUtils.putValue(FireDefectActivity.this, "defect_fire_accident_" + reportcode, json);
    }

    @Override
    protected void onClickToolbarRightText() {
        super.onClickToolbarRightText();
        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("reportCode", reportcode);
        eventParams.put("appCode", CypAppUtils.getAppCode());

        SocialdDetectionPoints.reportEvent(
                this,
                "CHECK_SECOND_FIRE_ALLCONFIRM",
                eventParams);
        // Only vtype 1, 4 and 2 act on the tap, and only once the fragment exists; for other
        // values the analytics event is still sent.
        if ("1".equals(vtype) || "4".equals(vtype) || "2".equals(vtype)) {
            if (fireFragment != null) {
                fireFragment.refreshAnswers();
            }
        }
    }

    @Override
    public void Onselect(boolean iscommit, int index, FireDefecterBean defectBean) {//选中提交
        // Replaces any entry already stored for that index.
        defectsByIndex.put(index, defectBean);
    }

    @Override
    public void OnsendNextStep(int index, int postion, FireDefecterBean defectBean) {//下一步
        // Notifies the parent over RxBus2 that the fire check is finished, then closes this
        // screen.
        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.FIRE_FINISHED_FLAG, true);
        RxBus2.get().post(event);
        finish();
    }

    @Override
    public void OnsendLastStep(int index, int postion, FireDefecterBean defectBean) {//上一步
        // Posts a step-back event on EventBus with code 114 and the current index; the screen
        // stays open.
        EventBus.getDefault().post(new JsMyBackEvent(114, index));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode , getClass().getName() );
        return super.onKeyDown(keyCode, event);
    }

protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the measured span covers the base class's setup,
        // and ButterKnife.bind then fills the view fields through the generated binding.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        NBSAppInstrumentation.activityCreateEndIns();
    }

    protected void onResume() {
        // The lifecycle hooks from here on bracket super with the monitoring agent's begin and end
        // calls, so the recorded time includes the base class's work.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();

        NBSAppInstrumentation.activityResumeEndIns();
    }

    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }

    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    protected void onStop() {
        // The stop is reported before super.onStop, with no matching end call.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());

        super.onStop();
    }
}
