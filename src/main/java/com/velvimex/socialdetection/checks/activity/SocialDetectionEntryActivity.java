/*
 * Drives the first step of a detection order. It resolves a report code, loads the field
 * configuration for it, shows the fields through a ViewComposer, and then either saves them as a
 * draft or checks and submits them before routing to the second step. Data flows from the intent
 * extras through loadDetectionData, which either fetches a new report code or loads the
 * configuration directly, into socialInfoComposer, whose configBean is the shared state that every
 * save, submit and back handler reads. The presenter performs the network saves and calls back the
 * saveCloud success and failure methods, which report tracking events and then finish, navigate or
 * show a stop dialog. vType gates most behaviour: 1, 4 and 5 allow drafts and the back-stop
 * dialog, 6 skips checking on submit, and a rejected order (status 5) switches vType to 2 after
 * loading, while RxBus subscriptions held between onCreate and onDestroy deliver OCR results and a
 * close signal.
 */
package com.velvimex.socialdetection.checks.activity;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.retrofit.net.CoreRetrofitNetworkUtil;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.bean.RxBusEventBean;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.bean.SocialDetectionConfigBean;
import com.velvimex.socialdetection.checks.contract.SocialDetectionContract;
import com.velvimex.socialdetection.checks.model.SocialDetectionConfigModel;
import com.velvimex.socialdetection.checks.presenter.SocialDetectionPresenter;
import com.velvimex.socialdetection.checks.utils.MyLocation;
import com.velvimex.socialdetection.checks.utils.RecogServiceUtils;
import com.velvimex.socialdetection.checks.utils.Utils;
import com.velvimex.socialdetection.checks.utils.ViewComposer;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 渠道检测 -》录入页面
 **/

@Route(path = "/socialdetection/detection_first")
public class SocialDetectionEntryActivity extends CypMvpBaseActivity<SocialDetectionContract.View, SocialDetectionPresenter> implements SocialDetectionContract.View, RecogServiceUtils.RecogCallBack {
    public NBSTraceUnit _nbs_trace;
    LinearLayout root;
    LinearLayout ll_social_info_views;
    Button cloud_upload_btn;
    RelativeLayout social_detection_head;
    TextView social_detection_head_tv_below;
    ImageView social_detection_head_iv;
    TextView social_detection_head_tv;
    RelativeLayout checkEmptyViewLayout;
    ImageView checkEmptyViewImg;
    TextView checkEmptyReload;
    public ScrollView cloud_detection_sv;
    /**
     * Set by initComposer to 101 when detectionFlag is "1" and to 102 when it is "0"; in every
     * other case it keeps its current value.
     */
    int modelCode;
    /**
     * initComposer turns a 0 here into 100, but both launches of the second step pass the literal
     * 101 instead of this field.
     */
    int flagback;
    /**
     * Caller's request code from the intent, default 0; it keys the Router.invokeCallback after a
     * draft save and is forwarded to the second step.
     */
    int requestCode;

    MyLocation locationHelper;
    /**
     * Shows the configured fields and owns configBean, the field list that saving, submitting and
     * the back handlers all read; each initComposer call replaces it with a new instance.
     */
    ViewComposer socialInfoComposer;

    String reservationsCode;
    /**
     * Only written to the log in onSaveInstanceState; both launches of the second step pass an
     * empty uu_id instead.
     */
    String uu_id;
    public String carId;
    String mReportCode;
    public String vType;
    String detectionFlag;
    /**
     * Time of the last counted submit tap, in milliseconds, kept by isRepeatClick.
     */
    private long lastClickTime;

    public SocialDetectionEntryActivity() {
        // 读取路径常量，确保 PathManagerBase 已初始化
        String attachmentDir = PathManagerBase.attachmentDir;
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.social_activity_cloud_detection_entry;
    }

    @Override
    protected void init() {
        // These extras must be in place before loadDetectionData runs in onCreate, because that
        // method calls vType.equals directly and branches on mReportCode.
        vType = getIntent().getStringExtra("vType");
        carId = getIntent().getStringExtra("carId");
        mReportCode = getIntent().getStringExtra("mReportCode");
        requestCode = getIntent().getIntExtra("requestCode", 0);
        // Only vTypes 1, 4 and 5 get the save-to-draft toolbar text; the same three-value check
        // guards every draft path and the back-stop dialog.
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            setToolBarTitle("新建检测单");
            setRightViewStatus(true);
            setToobarRightText("保存到草稿");
        } else {
            setToolBarTitle("更新检测单");
            setRightViewStatus(false);
        }

        // The entry event is reported here only when the report code came with the intent; when it
        // is empty, fetchReportCode reports the same event once a code has been fetched.
        if (!TextUtils.isEmpty(mReportCode)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("vType", vType);
            params.put("reportCode", mReportCode);
            params.put("appCode", CypAppUtils.getAppCode());
            SocialdDetectionPoints.reportEvent(SocialDetectionEntryActivity.this, "CHECK_ONE_ENTRY", params);
        }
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Subscribes before loading starts so that OCR and close events reach the @Subscribe
        // methods; onDestroy unregisters.
        RxBus2.get().register(this);
        Utils.registerActivity(this);
        ARouter.getInstance().inject(this);

        // Starts the load and then attaches the submit listener before any configuration has
        // arrived, so submitCheckInfo returns early when the composer or its field list is not
        // there yet.
        loadDetectionData();
        initListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public SocialDetectionPresenter createPresenter() {
        return new SocialDetectionPresenter(SocialDetectionEntryActivity.this);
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the report code and a fixed vType of "4", whatever the current vType is; uu_id is
        // logged but not saved.
        outState.putString("reportCode", mReportCode);
        outState.putString("vType", "4");
        LogComUtil.logInfoChunked("cloudCheck", " -> onSaveInstanceState() -> uu_id:" + uu_id + ",mReportCode:" + mReportCode);
    }

    @Override
    public void setResultBack(String[] is) {
    }

    /**
     * 物理返回键处理
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only the key-down half of a back press is handled, so the tracking event fires once per
        // press and not again on key-up.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                HashMap<String, String> backParams = new HashMap<>();
                backParams.put("back", "phone_back");
                backParams.put("reportCode", mReportCode);
                backParams.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.reportEvent(SocialDetectionEntryActivity.this, "CHECK_ONE_BACK", backParams);
                // For vTypes 1, 4 and 5 the presenter shows its back-stop dialog; in every case
                // the event still goes on to super.
                if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
                    presenter.showBackStopDialog();
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }


    // 初始化 一屏幕控件
    private void initComposer() {
        // vTypes 3, 6 and 7 build the composer with false as its third argument, and every other
        // vType, including null, builds it with true.
        if (!TextUtils.isEmpty(vType) && (vType.equals("3") || vType.equals("6") || vType.equals("7"))) {
            socialInfoComposer = new ViewComposer(SocialDetectionEntryActivity.this, ll_social_info_views, false);
        } else {
            socialInfoComposer = new ViewComposer(SocialDetectionEntryActivity.this, ll_social_info_views, true);
        }

        if (flagback == 0) {
            flagback = 100;
        }
        LogComUtil.logInfoChunked("cloudCheck", " -> start_modelCode: " + modelCode);

        // A null, empty or other detectionFlag leaves modelCode unchanged, which the before and
        // after log lines make visible.
        if (!TextUtils.isEmpty(detectionFlag) && detectionFlag.equals("1")) {
            modelCode = 101;
        } else if (!TextUtils.isEmpty(detectionFlag) && detectionFlag.equals("0")) {
            modelCode = 102;
        }
        LogComUtil.logInfoChunked("cloudCheck", " -> stop_modelCode: " + modelCode);
    }


    private void initListeners() {
        // The only listener set at creation; the reload listener is attached later by
        // showEmptyView.
        cloud_upload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                submitCheckInfo();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }


    private void saveDraftAndExit() {
        // Becomes true as soon as any field holds a non-empty value; only then is a draft sent,
        // otherwise the screen just closes.
        boolean isEmpty = false;
        // With no composer or no field list there is nothing to save, so the screen closes without
        // building params.
        if (socialInfoComposer == null || socialInfoComposer.configBean == null || socialInfoComposer.configBean.getData() == null || socialInfoComposer.configBean.getData().getFieldConfigList() == null) {
            finish();
            return;
        }
        for (SocialDetectionConfigBean.DataBean.FieldConfigListBean fieldConfigList : socialInfoComposer.configBean.getData().getFieldConfigList()) {
            if (fieldConfigList.getFieldValue() != null && !fieldConfigList.getFieldValue().equals("")) {
                isEmpty = true;
            }
        }
        // Built even when every field is empty, so the vin and licence snapshot in
        // SharedPreferences is still written before finish.
        JSONObject params = buildDraftParams();
        // Example: vin empty and license "ABC" sets the flag and the draft goes to the presenter;
        // both empty closes the screen directly.
        if (isEmpty) {
            presenter.saveCloudDraftInfoPresenter(SocialDetectionEntryActivity.this, params);
        } else {
            finish();
        }
    }

    @Override
    public void saveCloudDraftInfoSuccess(String obj) {
        //埋点
        HashMap<String, String> categoryInfoParams = new HashMap<>();
        // Success reports CHECK_ONE_SAVE with isSubmit yes, hands the caller backVaule one_back
        // through the router callback keyed by requestCode, then closes the screen.
        categoryInfoParams.put("isSubmit", "yes");
        categoryInfoParams.put("reportCode", mReportCode);
        categoryInfoParams.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.reportEvent(SocialDetectionEntryActivity.this, "CHECK_ONE_SAVE", categoryInfoParams);

        Toast.makeText(SocialDetectionEntryActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
        Map<String, String> map = new HashMap<>();
        map.put("backVaule", "one_back");
        Router.invokeCallback(requestCode, map);
        finish();

    }

    @Override
    public void saveCloudDraftInfoFailuer(String s) {
        HashMap<String, String> categoryInfoParams = new HashMap<>();
        categoryInfoParams.put("isSubmit", "no");
        categoryInfoParams.put("reportCode", mReportCode);
        categoryInfoParams.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.reportEvent(SocialDetectionEntryActivity.this, "CHECK_ONE_SAVE", categoryInfoParams);

        // Failure also fires the router callback with one_back, but keeps the screen open and
        // shows the back-stop dialog instead of finishing.
        DialogUtils.showLongToast(SocialDetectionEntryActivity.this, s);
        Map<String, String> map = new HashMap<>();
        map.put("backVaule", "one_back");
        Router.invokeCallback(requestCode, map);
        presenter.showBackStopDialog();
    }

    @Override
    public void saveCloudInfoFailuer(String s) {
        // A failed submit only reports CHECK_ONE_NEXT with isSubmit no and shows the message; the
        // entered values stay in the composer for another try.
        HashMap<String, String> categoryInfoParams = new HashMap<>();
        categoryInfoParams.put("isSubmit", "no");
        categoryInfoParams.put("reportCode", mReportCode);
        categoryInfoParams.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.reportEvent(SocialDetectionEntryActivity.this, "CHECK_ONE_NEXT", categoryInfoParams);
        DialogUtils.showLongToast(SocialDetectionEntryActivity.this, s);
    }

    @Override
    public void saveCloudInfoSuccess(String s) {
        HashMap<String, String> categoryInfoParams = new HashMap<>();
        categoryInfoParams.put("isSubmit", "yes");
        categoryInfoParams.put("reportCode", mReportCode);
        categoryInfoParams.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.reportEvent(SocialDetectionEntryActivity.this, "CHECK_ONE_NEXT", categoryInfoParams);
        // Opens the second step with the same report code, vType and requestCode, an empty uu_id
        // and flagback 101; this screen is not finished.
        Bundle bundle = new Bundle();
        bundle.putString("uu_id", "");
        bundle.putString("mReportCode", mReportCode);
        bundle.putString("vType", vType);
        bundle.putInt("flagback", 101);
        bundle.putInt("requestCode", requestCode);
        IntentUtil.aRouterIntent(SocialDetectionEntryActivity.this, "/socialdetection/detection_second", bundle);
        // After navigating, each field whose code is energyType gets beedit 1, and the composer
        // redraws from index 0 once per such field.
        if (socialInfoComposer != null && socialInfoComposer.configBean != null && socialInfoComposer.configBean.getData().getFieldConfigList() != null) {
            for (int i = 0; i < socialInfoComposer.configBean.getData().getFieldConfigList().size(); i++) {
                SocialDetectionConfigBean.DataBean.FieldConfigListBean fieldConfig = socialInfoComposer.configBean.getData().getFieldConfigList().get(i);
                if (fieldConfig.getFieldCode().equals("energyType")) {
                    fieldConfig.beedit = 1;
                    socialInfoComposer.refreshViews(0);
                }
            }
        }
    }

    private JSONObject buildDraftParams() {

        // Draft payload: reportCode, draft "1", and detectFieldList with one entry per configured
        // field in list order.
        JSONObject dataobject = new JSONObject();
        JSONArray arr = new JSONArray();

        JSONObject carNumberObj = new JSONObject();
        try {
            dataobject.put("reportCode", mReportCode);
            dataobject.put("draft", "1");
            for (SocialDetectionConfigBean.DataBean.FieldConfigListBean fieldConfigList : socialInfoComposer.configBean.getData().getFieldConfigList()) {
                JSONObject fieldsobject = new JSONObject();
                String fieldcode = fieldConfigList.getFieldCode();
                fieldsobject.put("fieldCode", fieldcode);
                // Null and empty values are both sent as an empty string, so every draft entry
                // carries a fieldValue key.
                if (fieldConfigList.getFieldValue() != null && !fieldConfigList.getFieldValue().equals("")) {
                    fieldsobject.put("fieldValue", "" + fieldConfigList.getFieldValue());
                } else {
                    fieldsobject.put("fieldValue", "");
                }
                arr.put(fieldsobject);
                // The vin, licenseModel and license values are also copied into a separate object,
                // which is cached under the key carId_ plus the carId when the intent carried one;
                // for example, carId 88 gives carId_88.
                if ("vin".equals(fieldConfigList.getFieldCode()) || "licenseModel".equals(fieldConfigList.getFieldCode()) || "license".equals(fieldConfigList.getFieldCode())) {
                    carNumberObj.put(fieldConfigList.getFieldCode(), fieldConfigList.getFieldValue());
                }
            }
            dataobject.put("detectFieldList", arr);
            if (!TextUtils.isEmpty(carId)) {
                SharedPrefersUtils.putValue(CypAppUtils.getContext(), "carId_" + carId, NBSJSONObjectInstrumentation.toString(carNumberObj));
            }
        } catch (Exception e) {
        }
        // Returned even after an exception, so the draft may hold only the entries added before
        // the failure.
        return dataobject;
    }

    // 一秒内的再次点击视为重复点击
    private boolean isRepeatClick() {
        // Example: taps at 5000, 5600 and 6400 ms are 600 and 800 ms apart, so the last two are
        // both rejected, because lastClickTime moves on every call, whether the tap is rejected or
        // not.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime < 1000L) {
            lastClickTime = currentTimeMillis;
            return true;
        }
        lastClickTime = currentTimeMillis;
        return false;
    }

    //提交二手车信息
    private void submitCheckInfo() {
        // vType 6 neither checks nor saves; it only opens the second step with the same extras
        // that saveCloudInfoSuccess uses.
        if (vType.equals("6")) {
            Bundle bundle = new Bundle();
            bundle.putString("uu_id", "");
            bundle.putString("mReportCode", mReportCode);
            bundle.putString("vType", vType);
            bundle.putInt("flagback", 101);
            bundle.putInt("requestCode", requestCode);
            IntentUtil.aRouterIntent(SocialDetectionEntryActivity.this, "/socialdetection/detection_second", bundle);
        } else {
            // The repeat guard applies only to the saving path, not to the vType 6 navigation.
            if (isRepeatClick()) {
                ToastHelper.getInstance().showToast("请勿重复提交");
                return;
            }
            JSONObject params = new JSONObject();
            JSONArray arr = new JSONArray();
            try {
                params.put("reportCode", mReportCode);
                params.put("draft", "0");
                // With no loaded configuration the tap is dropped silently, with no toast.
                if (socialInfoComposer == null || socialInfoComposer.configBean == null || socialInfoComposer.configBean.getData() == null || socialInfoComposer.configBean.getData().getFieldConfigList() == null || socialInfoComposer.configBean.getData().getFieldConfigList().size() <= 0) {
                    return;
                }

                for (SocialDetectionConfigBean.DataBean.FieldConfigListBean fieldConfigList : socialInfoComposer.configBean.getData().getFieldConfigList()) {
                    // Only fields with must == 1 are checked; optional fields are added as they
                    // are, and org.json drops a null value, so such an entry carries only
                    // fieldCode.
                    if (fieldConfigList.getMust() == 1) {//校验逻辑
                        if (fieldConfigList.getFieldValue() == null || fieldConfigList.getFieldValue().equals("")) {//校验非空
                            ToastHelper.getInstance().showToast(fieldConfigList.getFieldName() + "不能为空");
                            throw new Exception(fieldConfigList.getFieldName() + "不能为空");//抛出异常，避免数据提交
                        } else {

                            // Matcher.matches needs the whole value to fit the pattern: with
                            // pattern [0-9]{3}, "123" passes but "1234" fails and shows
                            // validateMessage.
                            if (fieldConfigList.getRegexPattern() != null && !fieldConfigList.getRegexPattern().equals("")) {
                                //校验正则
                                Pattern pattern = Pattern.compile(fieldConfigList.getRegexPattern());
                                Matcher m = pattern.matcher(fieldConfigList.getFieldValue());
                                if (!m.matches()) {
                                    ToastHelper.getInstance().showToast(fieldConfigList.getValidateMessage());
                                    throw new Exception(fieldConfigList.getValidateMessage());//抛出异常，避免数据提交
                                }
                            }
                        }
                    }
                    JSONObject object = new JSONObject();
                    object.put("fieldCode", fieldConfigList.getFieldCode());
                    object.put("fieldValue", fieldConfigList.getFieldValue());
                    arr.put(object);
                }

                params.put("detectFieldList", arr);

            } catch (Exception e) {
                // Any exception, whether from a failed check or from a JSON call, sets params to
                // null so the presenter is not called; the first failing required field stops the
                // loop, so only one message shows per tap.
                params = null;
            }

            if (params != null && presenter != null) {
                presenter.saveCloudInfoPresenter(SocialDetectionEntryActivity.this, params);
            }
        }

    }


    private void fetchReportCode() {
        // The success object is cast to String and becomes mReportCode, and the configuration is
        // then loaded with that code.
        SocialDetectionConfigModel.getInstance().loadShops(this, new InterfaceManage.ICallBack() {
            @Override
            public void onCallBackFailure(String msg) {
                // On failure mReportCode stays empty and no configuration load follows.
                DialogUtils.showLongToast(SocialDetectionEntryActivity.this, msg);
            }

            @Override
            public void onCallBackSuccess(Object obj) {
                mReportCode = (String) obj;

                HashMap<String, String> params = new HashMap<>();
                params.put("vType", vType);
                params.put("reportCode", mReportCode);
                params.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.reportEvent(SocialDetectionEntryActivity.this, "CHECK_ONE_ENTRY", params);
                loadDetectionConfig(mReportCode);
            }
        });
    }

    private void loadDetectionData() {
        // A new order (vType 1 with no report code) first records the location, fetches a report
        // code and builds a composer; every other case loads the configuration for the code it
        // already has.
        if (vType.equals("1")) {
            if (mReportCode == null || mReportCode.equals("")) {
                requestLocation();
                fetchReportCode();
                // Built at once, so the composer exists while the code and configuration are still
                // loading; a successful loadDetectionConfig later replaces it.
                initComposer();
            } else {
                loadDetectionConfig(mReportCode);
            }
        } else {
            loadDetectionConfig(mReportCode);
        }
    }

    private void updateHeadStatus(final SocialDetectionConfigBean socialDetectionConfigBean) {
        // Status "5" shows the banner with its icon on its own background color, plus the reject
        // remark line only when a remark is present.
        if (socialDetectionConfigBean.getData().detectOrderStatus.equals("5")) {//未通过状态
            social_detection_head.setVisibility(View.VISIBLE);
            social_detection_head_iv.setVisibility(View.VISIBLE);
            social_detection_head.setBackgroundColor(getResources().getColor(R.color.color_FFF1F0));
            social_detection_head_tv.setVisibility(View.VISIBLE);
            if (socialDetectionConfigBean.getData() != null && socialDetectionConfigBean.getData().rejectRemark != null && !socialDetectionConfigBean.getData().rejectRemark.equals("")) {
                social_detection_head_tv_below.setVisibility(View.VISIBLE);
                social_detection_head_tv_below.setText("驳回备注 ：" + socialDetectionConfigBean.getData().rejectRemark);
            } else {
                social_detection_head_tv_below.setVisibility(View.GONE);
            }

        } else if (socialDetectionConfigBean.getData() != null && socialDetectionConfigBean.getData().valuationUserName != null && !socialDetectionConfigBean.getData().valuationUserName.equals("") && socialDetectionConfigBean.getData().detectOrderStatus.equals("2") || socialDetectionConfigBean.getData().detectOrderStatus.equals("3") || socialDetectionConfigBean.getData().detectOrderStatus.equals("4")) {//被其他评估师评估中状态
            // The assessor banner needs a non-empty valuationUserName; without one the banner is
            // hidden even though the status matched.
            if (socialDetectionConfigBean.getData().valuationUserName != null && !TextUtils.isEmpty(socialDetectionConfigBean.getData().valuationUserName)) {
                social_detection_head.setVisibility(View.VISIBLE);
                social_detection_head_iv.setVisibility(View.GONE);
                social_detection_head_tv_below.setVisibility(View.GONE);
                social_detection_head.setBackgroundColor(getResources().getColor(R.color.color_FFF7D4));
                social_detection_head_tv.setText("评估师" + socialDetectionConfigBean.getData().valuationUserName + "正在评估中");
            } else {
                social_detection_head.setVisibility(View.GONE);
            }

        } else {
            social_detection_head.setVisibility(View.GONE);
        }
    }

    private void requestLocation() {
        MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {
            @Override
            public void onLocationResult(Location location) {
                // Stored app-wide as "longitude,latitude", longitude first.
                String locationString = location.getLongitude() + "," + location.getLatitude();
                CypAppUtils.setLocation(locationString);
            }
        };
        // Kept in a field so that onDestroy can stop listening.
        locationHelper = new MyLocation();
        locationHelper.requestLocation(this, locationResult);
    }

    private void loadDetectionConfig(final String reportcord) {
        // Being offline only switches to the empty view; the request is still made, and its
        // callback decides the final view state.
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(SocialDetectionEntryActivity.this)) {
            showEmptyView(true);
        }
        SocialDetectionConfigModel.getInstance().loadConfig(SocialDetectionEntryActivity.this, reportcord, new InterfaceManage.ICallBack() {
            @Override
            public void onCallBackFailure(String msg) {
                showEmptyView(true);
                if (!TextUtils.isEmpty(msg)) {
                    DialogUtils.showLongToast(SocialDetectionEntryActivity.this, msg);
                } else {
                    DialogUtils.showLongToast(SocialDetectionEntryActivity.this, "配置信息获取失败");
                }
                // The composer is still built on failure, so the later handlers find it non-null
                // even though no configuration was shown.
                initComposer();
            }

            @Override
            public void onCallBackSuccess(Object obj) {
                showEmptyView(false);
                final SocialDetectionConfigBean socialDetectionConfigBean = (SocialDetectionConfigBean) obj;
                // The requested code is stored on the bean before it is shown.
                socialDetectionConfigBean.getData().reprtcord = reportcord;
                //未通过状态时将vType改为2
                if ("5".equals(socialDetectionConfigBean.getData().detectOrderStatus)) {
                    // This runs after init has set up the toolbar for the old vType, and from here
                    // on every check for 1, 4 or 5 fails: draft saving, the back-stop dialog and
                    // the draft path of the left button are all off, and initComposer below still
                    // passes true.
                    vType = "2";

                }

                updateHeadStatus(socialDetectionConfigBean);
                // Each successful load builds a new composer, so the new configuration bean
                // replaces the previous composer and its bean.
                initComposer();
                socialInfoComposer.showConfig(socialDetectionConfigBean);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops location updates, clears the Glide cache and unregisters from RxBus, matching the
        // registration in onCreate.
        super.onDestroy();
        if (locationHelper != null) {
            locationHelper.stopListening();
        }
        GlideUtils.getInstance().clearCache(SocialDetectionEntryActivity.this);
        RxBus2.get().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 10062 changes state; the other listed codes and any unlisted code pass through with
        // no effect.
        switch (requestCode) {
            case 10075:
                break;
            case 200:
                break;
            case 10062://照片选取库

                Uri uri = null;
                // A null intent ends the method; the composer receives the whole intent, and only
                // when it carries a URI.
                if (data != null) {
                    uri = data.getData();
                } else {
                    return;
                }
                if (uri != null) {
                    socialInfoComposer.onPhotoPicked(data);
                }
                break;
            case 10099:
                if (data != null) {
                    data.getExtras();
                }
                break;
        }
    }

    @Subscribe
    public void onRxBusCameraEvent(RxBusLicenceEvent event) { //OCR识别回调监听
        // Passes the recognition event to the composer unchanged.
        socialInfoComposer.onLicenceRecognized(event);
    }

    @Subscribe
    public void onRxBusEventBean(RxBusEventBean rxBusEventBean) {
        // Only event id 21051 closes this screen; all other ids are ignored.
        if (rxBusEventBean.getId() == 21051) {
            finish();
        }
    }

    /**
     * 展示无网空页面
     *
     * @param isShow
     */
    private void showEmptyView(boolean isShow) {
        if (isShow) {
            checkEmptyViewLayout.setVisibility(View.VISIBLE);
            root.setVisibility(View.GONE);
            checkEmptyReload.setClickable(true);
            // Each show attaches a fresh reload listener; reload runs loadDetectionData again, so
            // a new order still without a code requests a location and a report code once more.
            checkEmptyReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    loadDetectionData();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            checkEmptyViewLayout.setVisibility(View.GONE);
            root.setVisibility(View.VISIBLE);
            // Reload is made unclickable while the content is visible.
            checkEmptyReload.setClickable(false);
        }
    }

    @Override
    protected void statuEdit() {
        super.statuEdit();
    }

    @Override
    protected void onClickToolbarRightIcon() {
        //保存草稿
        HashMap<String, String> categoryInfoParams = new HashMap<>();
        // Reports CHECK_ONE_SAVE without an isSubmit key; unlike the text button, this path has no
        // fast-click guard.
        categoryInfoParams.put("reportCode", mReportCode);
        categoryInfoParams.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.reportEvent(SocialDetectionEntryActivity.this, "CHECK_ONE_SAVE", categoryInfoParams);
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            saveDraftAndExit();
        }
    }

    @Override
    protected void onClickToolbarLeft() {
        // Taps rejected by DisplayUtil.isFastClick send no event and do nothing.
        if (DisplayUtil.isFastClick()) {
            return;
        }
        HashMap<String, String> backParams = new HashMap<>();
        backParams.put("back", "top_left");
        backParams.put("reportCode", mReportCode);
        backParams.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.reportEvent(SocialDetectionEntryActivity.this, "CHECK_ONE_BACK", backParams);
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            // A draft is tried when either the field list or the function list is non-empty;
            // saveDraftAndExit then checks only the field list and closes at once if that list is
            // null.
            if (socialInfoComposer != null && socialInfoComposer.configBean != null && ((socialInfoComposer.configBean.getData().getFieldConfigList() != null && socialInfoComposer.configBean.getData().getFieldConfigList().size() > 0) || (socialInfoComposer.configBean.getData().getFunctionConfigList() != null && socialInfoComposer.configBean.getData().getFunctionConfigList().size() > 0))) {
                saveDraftAndExit();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }


    @Override
    protected void onClickToolbarRightText() {
        if (DisplayUtil.isFastClick()) {
            return;
        }
        //保存草稿
        HashMap<String, String> categoryInfoParams = new HashMap<>();
        categoryInfoParams.put("reportCode", mReportCode);
        categoryInfoParams.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.reportEvent(SocialDetectionEntryActivity.this, "CHECK_ONE_SAVE", categoryInfoParams);
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            saveDraftAndExit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only records the key for tracking and leaves handling to super; back presses are already
        // handled earlier, in dispatchKeyEvent.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

}
