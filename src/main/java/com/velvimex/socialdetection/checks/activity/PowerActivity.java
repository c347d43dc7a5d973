/*
 * Shows the power inspection screen for one report. init reads vtype, reportcode and rejectRemark
 * from the intent, styles the toolbar's "全部正常" action by vtype, logs an entry event, then loads a
 * FireDefecterBean. For vtype 1 or 4 the bean comes from JSON cached under
 * "power_accident_<reportcode>"; otherwise it is requested through SocialDetectionPhotoModel. The
 * bean is handed to a PowerFragment placed in fl_fire_defect. The fragment reports back through
 * the FireMultiEditObserver callbacks, and either back path writes defect to the same cache key.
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
import com.velvimex.socialdetection.checks.fragment.PowerFragment;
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
 * 动力检测-入口
 */

@Route(path = "/socialdetection/power")
public class PowerActivity extends BaseActivity implements FireMultiEditObserver {

    public NBSTraceUnit _nbs_trace;
    ImageView checkEmptyViewImg;
    TextView checkEmptyReload;
    RelativeLayout checkEmptyViewLayout;
    FrameLayout fl_fire_defect;
    RelativeLayout fill_rl;
    /**
     * Created in showDefectFragment; stays null until a bean has loaded, so the toolbar action
     * checks it first.
     */
    private PowerFragment fragment;
    /**
     * The bean last shown; saveDefect serializes this object into the cache.
     */
    FireDefecterBean defect;
    /**
     * Answers keyed by step index: slot 0 gets the loaded bean, and Onselect overwrites entries as
     * the fragment reports them.
     */
    HashMap<Integer, FireDefecterBean> bean = new HashMap<>();
    String vtype;
    String reportcode;

    SocialDetectionPhotoModel photoModel;
    String rejectRemark;

    @Override
    protected int bindLayoutID() {
        return R.layout.power_defect_layout;
    }

    @Override
    protected void init() {
        setToolBarVisible(true);
        setToolBarTitle("动力检测");
        photoModel = new SocialDetectionPhotoModel();
        readIntentExtras();
        // vtype 1, 2 and 4 get an orange, active action; 3, 6 and 7 show it grey, and
        // onClickToolbarRightText ignores those. Any other value, null included, hides it with
        // empty text.
        if ("1".equals(vtype)||"4".equals(vtype)||"2".equals(vtype)) {
            setToobarRightText("全部正常");
            setToolbarRightTvTextColor("#FF5833");
        } else if ("3".equals(vtype) || "6".equals(vtype) || "7".equals(vtype)) {
            setToobarRightText("全部正常");
            setToolbarRightTvTextColor("#999999");
        } else {
            setToobarRightText("");
        }
        // The entry event is logged before loading, so it fires even if the load later fails.
        HashMap<String, String> map = new HashMap<>();
        map.put("reportCode", reportcode);
        map.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.reportEvent(PowerActivity.this, "CHECK_SECOND_POWER_ENTRY", map);
        loadDefect();
    }

    @Override
    protected void onClickToolbarRightText() {
        super.onClickToolbarRightText();
        HashMap<String, String> map = new HashMap<>();
        map.put("reportCode", reportcode);
        map.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.reportEvent(PowerActivity.this, "CHECK_SECOND_POWER_ALLCONFIRM", map);
        // Same vtype set as the orange styling in init, so the grey variant logs the click but
        // changes no answers.
        if ("1".equals(vtype)||"4".equals(vtype)||"2".equals(vtype)) {
            if (fragment != null) {
                fragment.autoCheckPreviousAnswers();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down half of a back press is handled, so one press saves once rather than
        // on both down and up. The event still goes on to super afterwards.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("back", "phone_back");
            map.put("reportCode", reportcode);
            map.put("appCode", CypAppUtils.getAppCode());
            SocialdDetectionPoints.reportEvent(PowerActivity.this, "CHECK_SECOND_POWER_BACK", map);
            saveDefect();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onClickToolbarLeft() {
        // Toolbar back mirrors the hardware path but tags the event "top_left" instead of
        // "phone_back".
        super.onClickToolbarLeft();
        HashMap<String, String> map = new HashMap<>();
        map.put("back", "top_left");
        map.put("reportCode", reportcode);
        map.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.reportEvent(PowerActivity.this, "CHECK_SECOND_POWER_BACK", map);
        saveDefect();
    }

    private void saveDefect() {
        Gson gson = new Gson();
        // gson is always a Gson, so serialization goes through NBSGsonInstrumentation.toJson.
        String dectString = !(gson instanceof Gson) ? gson.toJson(defect) : NBSGsonInstrumentation.toJson(gson, defect);
        // Key must match the one loadDefect reads; the reportcode suffix keeps each report's cache
        // separate.
        SharedPrefersUtils.putValue(PowerActivity.this, "power_accident_"+reportcode+"", dectString);
    }

    @Override
    public void Onselect(boolean isYes, int index, FireDefecterBean value) {
        bean.put(index, value);
    }

    @Override
    public void OnsendLastStep(int leftdata, int rightdata, FireDefecterBean value) {
        // Sends leftdata with event code 117 over EventBus; this activity stays open.
        EventBus.getDefault().post(new JsMyBackEvent(117, leftdata));
    }

    @Override
    public void OnsendNextStep(int leftdata, int rightdata, FireDefecterBean value) {
        // Tells the parent over RxBus2 that the power step is done, then closes this screen.
        ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.POWER_FINISHED_FLAG, true);
        RxBus2.get().post(childSubmitToParentEvent);
        finish();
    }

    @Override
    protected void statuEdit() {
        // fill_rl keeps full width and takes its height from calculheight().
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, calculheight());
        fill_rl.setLayoutParams(params);
    }


    @Override
    public void onBack() {
        finish();
    }

    /**
     * Each time the empty view is shown, a fresh reload listener replaces the previous one; hiding
     * it also disables clicks on reload.
     */
    private void showEmptyView(boolean visiable) {
        if (visiable) {
            checkEmptyViewLayout.setVisibility(View.VISIBLE);
            checkEmptyReload.setClickable(true);
            checkEmptyReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Retrying goes through loadDefect, so for vtype 1 or 4 the cache is tried
                    // before the network.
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
        // Expects the extras set by launch; keys not passed come back null.
        Bundle bundle = getIntent().getExtras();
        vtype = bundle.getString("vtype");
        reportcode = bundle.getString("reportcode");
        rejectRemark = bundle.getString("rejectRemark");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Fills the view fields through PowerActivity_ViewBinding; until then they are null.
        ButterKnife.bind(this);
        NBSAppInstrumentation.activityCreateEndIns();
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

    private void loadDefect() {
        // The empty-string default makes a missing key look the same as an empty cache.
        String dectString = SharedPrefersUtils.getValue(PowerActivity.this, "power_accident_"+reportcode+"","");
        if ("4".equals(vtype)||"1".equals(vtype)){// 先读本地缓存的json
            // A stored "null" also counts as no cache, since Gson writes a null bean that way, for
            // example after back is pressed before any data arrived.
            if (dectString==null||dectString.equals("")||dectString.equals("null")){
                loadFromHttp();
            }else{
                try {
                    Gson gson = new Gson();
                    showDefectFragment(!(gson instanceof Gson) ? gson.fromJson(dectString, FireDefecterBean.class)
                            : NBSGsonInstrumentation.fromJson(gson, dectString, FireDefecterBean.class));
                } catch (Exception e) {
                    // A corrupt cache falls back to the network directly, without the empty-view
                    // wrapper in loadFromHttp.
                    requestPowerData();
                }
            }
        }else {
            loadFromHttp();
        }
    }

    private void loadFromHttp() {
        try {
            // The catch only covers exceptions thrown while starting the request; failures
            // reported later arrive in onFailure.
            requestPowerData();
        } catch (Exception e) {
            showEmptyView(true);
        }
    }

    private void requestPowerData() {
        photoModel.loadPowerData(PowerActivity.this, reportcode, new ICommonDataCallBack() {
                    @Override
                    public void onFailure(String message, Exception ex) {
                        showEmptyView(true);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        showEmptyView(false);
                        showDefectFragment(data);
                    }
                }
        );
    }

    private void showDefectFragment(Object data) {
        // data must be a FireDefecterBean or the cast throws; both the cache and network paths
        // supply one.
        defect = (FireDefecterBean) data;


        bean.put(0, defect);
        fragment = new PowerFragment();
        // The fragment is set up as a single step (index 0 of 1) and gets the fields directly
        // before being added.
        fragment.stepIndex = 0;
        fragment.stepCount = 1;
        fragment.checkCode = reportcode;
        fragment.rejectStatus = vtype;
        fragment.rejectRemark = rejectRemark;
        fragment.defecterBean = defect;
        FragmentManager fManager = getFragmentManager();
        FragmentTransaction ftTransaction = fManager.beginTransaction();
        // Each call adds a new fragment to fl_fire_defect; no existing fragment is removed first.
        // The answer may arrive after the screen saved its state (the user left it while loading).
        ftTransaction.add(R.id.fl_fire_defect, fragment, "");
        ftTransaction.commitAllowingStateLoss();
    }

    public static void launch(Context context, String reportCode, String vtype, String rejectRemark) {
        Bundle bun = new Bundle();
        // Keys match those readIntentExtras reads, and the route path matches the @Route on this
        // class.
        bun.putString("reportcode", reportCode);
        bun.putString("vtype", vtype);
        bun.putString("rejectRemark", rejectRemark);

        IntentUtil.aRouterIntent(context, "/socialdetection/power", bun);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Tracing hooks wrap this and the lifecycle overrides below; each passes control straight
        // to super.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

}
