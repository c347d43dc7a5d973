/*
 * Drives the second step of a detection report: it loads the report's entry data, shows the status
 * of each entry row, and saves the result as a draft or as a final submission. On create, it
 * registers on RxBus2 and wires the click handlers. It then sets up the quick-grade grid and loads
 * the photo bean, either from a local draft in SharedPreferences or from the presenter, after
 * which bindPhotoData fills the screen. Child pages report progress back through
 * ChildSubmitToParentEvent and RxBusDefectEvent, and each handler updates both a status label and
 * the matching flag on photoBean. Every save path first copies the remark and urgent state into
 * photoBean, then calls submitData. The presenter callbacks use backAction to decide whether to
 * finish, stay quietly, or show a message.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.adapter.MultiSelectBaseAdapter;
import com.velvimex.socialdetection.checks.bean.EcuAccountBean;
import com.velvimex.socialdetection.checks.bean.EcuResultBean;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.velvimex.socialdetection.checks.bean.MaintenanceStatusBean;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoSubmitBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.contract.SocialDetectionPhotoContract;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;
import com.velvimex.socialdetection.checks.fragment.DefectInSocialDetectphotosentryFragment;
import com.velvimex.socialdetection.checks.model.ECUModel;
import com.velvimex.socialdetection.checks.model.MaintenanceStatusModel;
import com.velvimex.socialdetection.checks.model.UploadImageUtil;
import com.velvimex.socialdetection.checks.presenter.SocialDetectionPhotoPresenter;
import com.velvimex.socialdetection.checks.utils.AccentUploadUtils;
import com.velvimex.socialdetection.checks.utils.AppearanceUploadUtils;
import com.velvimex.socialdetection.checks.utils.DataUtil;
import com.velvimex.socialdetection.checks.utils.EcuDialogUtils;
import com.velvimex.socialdetection.checks.utils.InteriorUploadUtils;
import com.velvimex.socialdetection.checks.utils.SocialDetectionPhotoUiUtils;
import com.velvimex.socialdetection.checks.utils.UILayoutUtils;
import com.velvimex.socialdetection.checks.utils.UploadVideoUtils;
import com.velvimex.socialdetection.checks.utils.Utils;
import com.velvimex.socialdetection.checks.utils.VoiceUtils;
import com.velvimex.socialdetection.checks.view.CloudScrollView;
import com.velvimex.socialdetection.diagnose.CheckDiagnoseManager;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.router.core.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Entry-photo screen for one report code, reached by the router path. The vehicleType extra
 * decides what the user may do: types 1, 4 and 5 can save drafts, while types 3, 6 and 7 are
 * treated as read-only for the grid, the urgent flag and the ECU actions.
 */
@Route(path = "/socialdetection/detection_second")
public class SocialDetectionEntryPhotoActivity extends CypMvpBaseActivity<SocialDetectionPhotoContract.View, SocialDetectionPhotoPresenter> implements SocialDetectionPhotoContract.View {

    public NBSTraceUnit _nbs_trace;

    /**
     * Label that bindPhotoData fills with a fixed SDK text.
     */
    TextView sdk_version;

    /**
     * View fields that the handlers and getters below read and write. They must be non-null before
     * bindClickListeners runs in onCreate, because that method attaches a listener to each row at
     * once.
     */
    RelativeLayout photo_top_reject_message_layout;
    TextView photo_top_reject_suggest;
    TextView photo_top_reject_remark;
    LinearLayout configure_fault_layout;
    TextView configure_fault_status;
    RelativeLayout maintenance_layout;
    ImageView maintenance_icon;
    TextView maintenance_text;
    CheckBox i_need_urgent_checkbox;
    LinearLayout i_need_urgent_layout;
    RelativeLayout no_data_layout;
    CloudScrollView have_data_layout;
    LinearLayout process_photo_layout;
    TextView process_photo_status;
    LinearLayout car_photo_layout;
    TextView car_photo_status;
    LinearLayout new_video_layout;
    TextView new_video_status;
    LinearLayout ecu_layout;
    TextView ecu_status;
    LinearLayout quick_choose_car_condition;
    LinearLayout new_car_condition_label_ll;
    RelativeLayout car_remarks_layout;
    RelativeLayout car_remarks_voice_layout;
    EditText defect_info_car_condition_remarks_edt;
    FrameLayout defect_detection_others_framelayout;
    BaseGridView quickGradView;
    LinearLayout quick_grading_layout;
    LinearLayout film_layout;
    TextView film_status;
    LinearLayout hardware_detection_layout;
    LinearLayout defect_information_layout;
    Button big_submit;

    /**
     * Records which action started the latest draft save: "back", "phone_back", "pause_back", or
     * "" for the toolbar save. The draft success and failure callbacks read it when the response
     * arrives, so whichever action set it last decides whether the screen finishes.
     */
    private String backAction = "";
    private SocialDetectionPhotoBean photoBean;
    private VoiceUtils voiceUtils;
    /**
     * ECU result code, shown by showEcuStatus: "2" means checked, "0" means no device, "1" means
     * the vehicle has no ECU, and any other value (including "") shows the check-needed label. It
     * is loaded from photoBean, changed by the ECU dialogs, and written back by submitData.
     */
    private String ecuStatusCode = "";
    /**
     * Set once showEcuStatus has initialised CheckDiagnoseManager. onDestroy releases the manager
     * only when this is true.
     */
    private boolean ecuChecked = false;

    private String reportCode;
    private String vehicleType;
    private String rejectRemark;
    /**
     * Router callback id from the intent. saveCloudPhotoInfoSuccess passes it to
     * Router.invokeCallback so the caller learns the submission succeeded.
     */
    private int requestCode = 0;

    // 各入口标记
    private boolean processPhotoAdded = false;
    /**
     * Local copies of the finished flags, set by onChildSubmitToParentEvent before each value is
     * pushed into photoBean. Only an upload status of SUCCESS sets the photo and video flags to
     * true.
     */
    private boolean carPhotoAdded = false;
    private boolean newVideoAdded = false;
    private boolean configureFaultSelected = false;
    private boolean filmChecked = false;

    // 车况等级相关
    private List<String> selectedFastGrades;
    private MultiSelectBaseAdapter fastGradeAdapter;

    private DataUtil dataUtil;

    // 车况标签相关
    private List<GetConflictReportLableResponse.DataBean> conflictLabels;

    // 紧急报告
    private String urgentDesc;

    // 维保状态
    private MaintenanceStatusBean maintenanceBean;

    @Override
    protected void init() {
        // The three extras are read here and used by every later step. The report code keys the
        // draft in preferences and every request, and vehicleType gates editing. They must be set
        // before loadPhotoBean and initQuickGrading run.
        vehicleType = getIntent().getStringExtra("vType");
        reportCode = getIntent().getStringExtra("mReportCode");
        requestCode = getIntent().getIntExtra("requestCode", 0);
        // Only the draft-capable types 1, 4 and 5 get the right toolbar action "保存到草稿" and the
        // "new" title. Every other type, including an empty type, gets the "update" title and has
        // no right action.
        if (!TextUtils.isEmpty(vehicleType) && (vehicleType.equals("1") || vehicleType.equals("4") || vehicleType.equals("5"))) {
            setRightViewStatus(true);
            setToobarRightText("保存到草稿");
            setToolBarTitle("新建检测单");
        } else {
            setRightViewStatus(false);
            setToolBarTitle("更新检测单");
        }
        dataUtil = DataUtil.getInstance();
        // The voice helper is created and initialised once here; the voice button later points it
        // at the remark field before it starts listening.
        voiceUtils = new VoiceUtils(this);
        voiceUtils.init();
        HashMap<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);
        map.put("appCode", CypAppUtils.getAppCode());
        // Reports an entry event tagged with the report code and app code.
        SocialdDetectionPoints.reportEvent(SocialDetectionEntryPhotoActivity.this, "CHECK_SECOND_ENTRY", map);
    }

    /**
     * Final submit. It returns without doing anything when no bean has been loaded yet.
     */
    private void submit() {
        if (photoBean == null) {
            return;
        }
        // The remark and urgent state are copied from the UI into photoBean first, because
        // submitData reads them from the bean and not from the views. The three update…Finished
        // calls then recompute the appearance, interior and accident completion flags before
        // validation checks them.
        SocialDetectionPhotoUiUtils.updateCarRemarkAndUrgent(photoBean, defect_info_car_condition_remarks_edt.getText().toString(), i_need_urgent_checkbox);
        SocialDetectionPhotoUiUtils.updateAppearanceFinished(photoBean);
        SocialDetectionPhotoUiUtils.updateInteriorFinished(photoBean);
        SocialDetectionPhotoUiUtils.updateAccidentFinished(photoBean);
        // validatePhotos decides whether the report may be sent, using the bean, the selected
        // grades and the ECU code. Only when it passes does submitData(0) send a final, non-draft
        // save.
        if (SocialDetectionPhotoUiUtils.validatePhotos(this, photoBean, selectedFastGrades, ecuStatusCode)) {
            submitData(0);
        }
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_social_detection_entry_photo;
    }

    /**
     * The lifecycle overrides wrap the super call with the performance instrumentation's begin and
     * end hooks and leave the Activity behaviour unchanged.
     */
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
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
        // Refreshes the upload labels every time the screen returns to the front, so uploads that
        // moved on while a child page was open are shown.
        refreshUploadStatus();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Autosaves when the screen leaves the foreground, but only for draft-capable types and
        // only while no final submission has succeeded. Because saveCloudPhotoInfoSuccess sets
        // submitted before calling finish, the pause that follows a submit does not save a draft.
        if (!TextUtils.isEmpty(vehicleType) && !submitted) {
            if (vehicleType.equals("1") || vehicleType.equals("4") || vehicleType.equals("5")) {
                // "pause_back" makes the draft callbacks stay silent: success does nothing and
                // failure only logs, so a save made in the background never closes the screen or
                // shows a dialog.
                backAction = "pause_back";
                if (photoBean != null) {
                    SocialDetectionPhotoUiUtils.updateCarRemarkAndUrgent(photoBean, defect_info_car_condition_remarks_edt.getText().toString(), i_need_urgent_checkbox);
                    submitData(1);
                    //每次暂停界面保存草稿到本地
                    saveDraftToPrefs(photoBean);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from RxBus2 to match the register call in onCreate, so events no longer
        // reach a destroyed activity.
        RxBus2.get().unregister(this);
        GlideUtils.getInstance().clearCache(this);
        // The diagnose manager is released only if showEcuStatus initialised it during this
        // activity's life.
        if (ecuChecked) {
            CheckDiagnoseManager.getInstance().release();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Handles only the back key's down event; every other key, and the up event, goes to the
        // default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            //得到keyCode的值
            int keyCode = event.getKeyCode();
            //判断key的值
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    HashMap<String, String> map = new HashMap<>();
                    map.put("back", "phone_back");
                    map.put("reportCode", reportCode);
                    map.put("appCode", CypAppUtils.getAppCode());
                    // Reports the back press with the source "phone_back".
                    SocialdDetectionPoints.reportEvent(SocialDetectionEntryPhotoActivity.this, "CHECK_SECOND_BACK", map);

                    backAction = "phone_back";
                    // For draft-capable types with a loaded bean, back saves a draft instead of
                    // leaving, and the draft callbacks finish the screen on both success and
                    // failure when backAction is "phone_back". Any other case finishes at once.
                    if (photoBean != null && !TextUtils.isEmpty(vehicleType) && (vehicleType.equals("1") || vehicleType.equals("4") || vehicleType.equals("5"))) {
                        SocialDetectionPhotoUiUtils.updateCarRemarkAndUrgent(photoBean, defect_info_car_condition_remarks_edt.getText().toString(), i_need_urgent_checkbox);
                        submitData(1);
                        saveDraftToPrefs(photoBean);
                    } else {
                        finish();
                    }
                    // Returning true consumes the back key, so the default onBackPressed never
                    // runs and the screen can only close through the paths above.
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // The order is needed. The bus is registered before any data loads so child events are not
        // missed. The listeners are bound early so the retry layout works if the first load fails.
        // The grade grid is set up before loadPhotoBean because the draft path binds data
        // synchronously, and applyFastGrades needs the adapter and the selection list.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        RxBus2.get().register(this);
        bindClickListeners();
        initQuickGrading();
        initConflictLabels();
        queryMaintenanceOnInit();
        loadPhotoBean();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initConflictLabels() {
        // Starts with an empty list so showConflictLabels can clear and refill it; with a null
        // list no labels would be drawn.
        conflictLabels = new ArrayList<>();
    }

    /**
     * Adds the defect fragment under the others container and hands it the bean, report number,
     * type and reject remark as plain fields before the commit. It uses the platform android.app
     * FragmentManager, and each call adds a new fragment with an empty tag.
     */
    private void addDefectFragment() {
        DefectInSocialDetectphotosentryFragment fragment
                = new DefectInSocialDetectphotosentryFragment();
        fragment.photoBean = photoBean;
        fragment.detectionNo = reportCode;
        fragment.detectionType = vehicleType;
        fragment.detectionCode = rejectRemark;
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.defect_detection_others_framelayout, fragment, "");
        transaction.commit();
    }

    private void showEcuStatus() {
        // Without a report code it shows the toast and returns before the ECU label is set or the
        // diagnose manager is initialised, so ecuChecked stays false.
        if (!validateReportCode()) return;
        // Example: ecuStatusCode "1" shows "车辆无ECU" in the neutral colour #5E5E66, while null or
        // "" falls to the final branch and shows "请检测" in the warning colour #FF5833.
        if ("2".equals(ecuStatusCode)) {
            ecu_status.setText("已检测");
            ecu_status.setTextColor(Color.parseColor("#5E5E66"));
        } else if ("0".equals(ecuStatusCode)) {
            ecu_status.setText("无检测设备");
            ecu_status.setTextColor(Color.parseColor("#5E5E66"));
        } else if ("1".equals(ecuStatusCode)) {
            ecu_status.setText("车辆无ECU");
            ecu_status.setTextColor(Color.parseColor("#5E5E66"));
        } else {
            ecu_status.setText("请检测");
            ecu_status.setTextColor(Color.parseColor("#FF5833"));
        }
        // 初始化ECU检测
        CheckDiagnoseManager.getInstance().init2(this, reportCode);
        ecuChecked = true;
    }

    private void initQuickGrading() {
        // When dataUtil is null, the grid, the adapter and selectedFastGrades are all left unset,
        // and applyFastGrades then returns at its adapter check.
        if(dataUtil==null){
            return;
        }
        selectedFastGrades = new ArrayList<>();
        // The grid items come from DataUtil's damage statuses. applyFastGrades assumes that
        // positions 0 to 3 of this list are 正常, 重大事故, 泡水 and 火烧, in that order.
        ArrayList<HashMap<String, String>> data = dataUtil.getDamageStatuses();
        fastGradeAdapter = new MultiSelectBaseAdapter(this, data);
        quickGradView.setAdapter(fastGradeAdapter);
        // The read-only types 3, 6 and 7 get a grid that cannot be clicked; all other types,
        // including an empty type, can change grades.
        if (!TextUtils.isEmpty(vehicleType)
                && (vehicleType.equals("3")
                || vehicleType.equals("6")
                || vehicleType.equals("7"))) {
            fastGradeAdapter.setClickable(false);
        } else {
            fastGradeAdapter.setClickable(true);
        }
        fastGradeAdapter.setOnGridItemClickListener(new MultiSelectBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position, List<String> selectList) {
                // The adapter hands back its whole current selection, so this replaces the list
                // rather than adding to it. The new list is pushed straight into photoBean so
                // drafts and submissions carry it.
                selectedFastGrades = selectList;
                SocialDetectionPhotoUiUtils.updateFastLevel(photoBean, selectedFastGrades);
            }
        }, true);
    }

    private void queryMaintenanceOnInit() {
        // The maintenance status is queried on open only when a report code exists, tagged "init"
        // to tell it apart from the retry that a click starts.
        if (!TextUtils.isEmpty(reportCode)) {
            queryMaintenance("init");
        }
    }

    private void loadPhotoBean() {
        // Chooses where the bean comes from. A stored draft is used only for types 1 and 4; every
        // other type, and any case with no draft, asks the presenter for the server data. For
        // example, a type "5" report that saved a draft on pause still reloads from the server.
        if (!validateReportCode()) return;
        String json = readDraftJson();
        // A missing draft reads back as "", and a draft that was stored as the text "null" is also
        // treated as missing.
        if (!TextUtils.isEmpty(json) && json != null && !json.equals("null")) {
            if (!TextUtils.isEmpty(vehicleType) && (vehicleType.equals("1") || vehicleType.equals("4"))) {
                Gson gson = new Gson();
                // The draft is parsed through the instrumentation's Gson wrapper into a
                // SocialDetectionPhotoBean, and the screen is bound at once without a network
                // call.
                photoBean = NBSGsonInstrumentation.fromJson(gson, json, SocialDetectionPhotoBean.class);
                bindPhotoData();
            } else {
                if (presenter != null) {
                    presenter.getInitCloudDetectionConfigPresenter(this, reportCode);
                }
            }
        } else {
            if (presenter != null) {
                presenter.getInitCloudDetectionConfigPresenter(this, reportCode);
            }
        }
    }

    private boolean validateReportCode() {
        if (TextUtils.isEmpty(reportCode)) {
            Toast.makeText(this, "报告号不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * The ECU row opens the result dialog (view or recheck) once the code is "2", and the
     * start-check dialog in every other state.
     */
    private void onEcuLayoutClick() {
        if ("2".equals(ecuStatusCode)) {
            showEcuResultDialog();
        } else {
            showEcuCheckDialog();
        }
    }

    /**
     * Fills the whole screen from photoBean. It needs photoBean and its getData() and urgent info
     * to be non-null, because they are dereferenced without checks. It runs after a draft load and
     * after getInitCloudDetectionConfigSuccess.
     */
    private void bindPhotoData() {
        sdk_version.setText("当前sdk版本：2.1.10");
        // Type 7 hides the submit button; every other type shows it.
        if (!TextUtils.isEmpty(vehicleType) && vehicleType.equals("7")) {
            big_submit.setVisibility(View.GONE);
        } else {
            big_submit.setVisibility(View.VISIBLE);
        }
        // Switches from the retry layout to the content layout.
        have_data_layout.setVisibility(View.VISIBLE);
        no_data_layout.setVisibility(View.GONE);

        // The reject banner appears only for types 2 and 6 when the bean has reject info with
        // rejectStatus 1; in every other case it is hidden.
        if (!TextUtils.isEmpty(vehicleType) && (vehicleType.equals("2") || vehicleType.equals("6")) && (photoBean != null && photoBean.getData().getRejectInfo() != null && photoBean.getData().getRejectInfo().getRejectStatus() == 1)) {
            photo_top_reject_message_layout.setVisibility(View.VISIBLE);
            // A rejectShowType of 1 means the whole report was rejected, and the remark line is
            // shown only if a remark exists. Any other show type displays both the suggestion and
            // the remark, even when they are empty.
            if (photoBean.getData().getRejectInfo().getRejectShowType() == 1) {
                photo_top_reject_suggest.setText("驳回意见：整单驳回");
                if (TextUtils.isEmpty(photoBean.getData().getRejectInfo().getRejectRemark())) {
                    photo_top_reject_remark.setVisibility(View.GONE);
                } else {
                    photo_top_reject_remark.setVisibility(View.VISIBLE);
                    photo_top_reject_remark.setText("驳回备注：" + photoBean.getData().getRejectInfo().getRejectRemark());
                }
            } else {
                photo_top_reject_suggest.setText("驳回意见：" + photoBean.getData().getRejectInfo().getRejectSuggest());
                photo_top_reject_remark.setText("驳回备注：" + photoBean.getData().getRejectInfo().getRejectRemark());
            }
            // The remark is stored with its "驳回备注：" prefix and passed to the photo, car and video
            // child pages and to the defect fragment. It stays null when no banner is shown.
            rejectRemark = "驳回备注：" + photoBean.getData().getRejectInfo().getRejectRemark();
        } else {
            photo_top_reject_message_layout.setVisibility(View.GONE);
        }

        SocialDetectionPhotoUiUtils.updateEntryViews(this, photoBean);
        // The ECU code comes from the bean, so a draft or server value decides the first label,
        // which showEcuStatus then draws.
        ecuStatusCode = photoBean.getData().getEcuData();
        showEcuStatus();
        photoBean.getData().getUrgentInfo().getUrgentCount();
        urgentDesc = photoBean.getData().getUrgentInfo().getUrgentDesc();
        // Labels are drawn only when the bean has at least one. Otherwise the label container is
        // left as the layout defines it.
        if (photoBean.getData() != null && photoBean.getData().getLabels() != null && photoBean.getData().getLabels().size() > 0) {
            showConflictLabels(photoBean.getData().getLabels());
        }
        applyFastGrades();
        defect_info_car_condition_remarks_edt.setText(photoBean.getData().getCarRemark());
        // Any hasUrgent value other than 0 checks the box.
        if (photoBean.getData().getUrgentInfo().getHasUrgent() == 0) {
            i_need_urgent_checkbox.setChecked(false);
        } else {
            i_need_urgent_checkbox.setChecked(true);
        }
        // The defect fragment is added last, once rejectRemark and photoBean hold their final
        // values for this bind.
        addDefectFragment();
        // Overlays any upload that is still running or has failed on top of the status texts that
        // updateEntryViews set.
        refreshUploadStatus();
    }

    private void bindClickListeners() {
        // The retry layout, shown after a load failure, simply runs loadPhotoBean again.
        no_data_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                loadPhotoBean();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        process_photo_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Whether an upload is in progress is read from the label text, so the "上传中" text
                // set by refreshUploadStatus or the event handler is what blocks opening the page
                // while its upload runs.
                if ("上传中".equals(process_photo_status.getText().toString())) {
                    Toast.makeText(SocialDetectionEntryPhotoActivity.this, "手续照片上传中，请稍等", Toast.LENGTH_SHORT).show();
                } else {
                    // Each child page gets the report code, the type and the reject remark; it
                    // later reports back with a ChildSubmitToParentEvent.
                    Bundle bundle = new Bundle();
                    bundle.putString("reportCode", reportCode);
                    bundle.putString("vType", vehicleType);
                    bundle.putString("rejectRemark", rejectRemark);
                    IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/process_photo", bundle);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        car_photo_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if ("上传中".equals(car_photo_status.getText().toString())) {
                    Toast.makeText(SocialDetectionEntryPhotoActivity.this, "车辆照片上传中，请稍等", Toast.LENGTH_SHORT).show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("reportCode", reportCode);
                    bundle.putString("vType", vehicleType);
                    bundle.putString("rejectRemark", rejectRemark);
                    IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/car_photo", bundle);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        new_video_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if ("上传中".equals(new_video_status.getText().toString())) {
                    Toast.makeText(SocialDetectionEntryPhotoActivity.this, "视频上传中，请稍等", Toast.LENGTH_SHORT).show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("reportCode", reportCode);
                    bundle.putString("vType", vehicleType);
                    bundle.putString("rejectRemark", rejectRemark);
                    IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/new_video", bundle);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ecu_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onEcuLayoutClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        configure_fault_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The configuration page gets only the report code and type, without the reject
                // remark.
                Bundle bundle = new Bundle();
                bundle.putString("reportCode", reportCode);
                bundle.putString("vType", vehicleType);
                IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/configuration_and_faultselection", bundle);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 胶片检测
        film_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // This screen has no VIN: an empty one has the server take the car of the report.
                FilmDetectionActivity.start(SocialDetectionEntryPhotoActivity.this, "", reportCode, vehicleType, 0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        quick_choose_car_condition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Opens the quick condition choice for this report; the labels chosen there come
                // back through onRxBusDefectEvent.
                CloudFastCarConditionChoiceActivity.launch(SocialDetectionEntryPhotoActivity.this, reportCode);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        defect_info_car_condition_remarks_edt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // While the remark field can still scroll, the parent is asked not to steal the
                // gesture so the text scrolls inside the field. The request is lifted on
                // ACTION_UP. Returning false lets the EditText handle the touch as usual.
                if (view.getId() == R.id.defect_info_car_condition_remarks_edt) {
                    if (Utils.canVerticalScroll(defect_info_car_condition_remarks_edt)) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_UP:
                                view.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                    }
                }
                return false;
            }
        });
        car_remarks_voice_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Points the voice helper at the remark field first, so the recognised text is
                // written there.
                voiceUtils.setEditText(defect_info_car_condition_remarks_edt);
                voiceUtils.startListening();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        i_need_urgent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                toggleUrgent();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        maintenance_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A known maintenance URL opens the web page. Without a bean, or with an empty
                // URL, the status is queried again, tagged "click", but only when a report code
                // exists.
                if (maintenanceBean != null) {
                    String url = maintenanceBean.getData().getMaintenanceUrl();
                    if (!TextUtils.isEmpty(url)) {
                        WeiBaoSearchWvActivity.start(SocialDetectionEntryPhotoActivity.this, url);
                    } else if (!TextUtils.isEmpty(reportCode)) {
                        queryMaintenance("click");
                    }
                } else {
                    if (!TextUtils.isEmpty(reportCode)) {
                        queryMaintenance("click");
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        big_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Type 3 ignores the submit tap; every other type goes through submit's
                // validation.
                if (!TextUtils.isEmpty(vehicleType) && vehicleType.equals("3")) {
                } else {
                    submit();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void updateMaintenanceView() {
        // Returns without change until a response with data has arrived.
        if (maintenanceBean == null || maintenanceBean.getData() == null) {
            return;
        }
        int status = maintenanceBean.getData().getResultStatus();
        // Status 0 shows querying and 1 shows that a report is available, both with the normal
        // icon. The values -1, 2 and 3 all show the no-data icon and "暂无维保". Any other value
        // leaves the view unchanged.
        if (status == 0) {
            maintenance_icon.setImageResource(R.mipmap.maintenance_icon);
            maintenance_text.setText("查询中");
        } else if (status == 1) {
            maintenance_icon.setImageResource(R.mipmap.maintenance_icon);
            maintenance_text.setText("维保报告");
        } else if (status == -1) {
            maintenance_icon.setImageResource(R.mipmap.maintenance_icon_no_data);
            maintenance_text.setText("暂无维保");
        } else if (status == 2) {
            maintenance_icon.setImageResource(R.mipmap.maintenance_icon_no_data);
            maintenance_text.setText("暂无维保");
        } else if (status == 3) {
            maintenance_icon.setImageResource(R.mipmap.maintenance_icon_no_data);
            maintenance_text.setText("暂无维保");
        }
    }

    // 退到entry
    private void finishEntryActivity() {
        // Walks the application's activity stack from the bottom and finishes only the first
        // SocialDetectionEntryActivity it finds, so the user does not return to step one after
        // submitting. An empty stack, or one without that activity, changes nothing.
        Stack<FragmentActivity> activityStack = BaseApplication.getApplication().getActivityStack();
        if (!activityStack.empty()) {
            for (int i = 0; i < activityStack.size(); i++) {
                FragmentActivity activity = activityStack.get(i);
                if (activity instanceof SocialDetectionEntryActivity) {
                    activity.finish();
                    return;
                }
            }
        }
    }

    private void toggleUrgent() {
        // The read-only types 3, 6 and 7 ignore taps on the urgent row.
        if (!TextUtils.isEmpty(vehicleType)) {
            if (vehicleType.equals("3") || vehicleType.equals("6") || vehicleType.equals("7")) {
                return;
            }
        }
        // Unchecking happens directly, but checking goes through the urgent dialog with
        // urgentDesc. Only the second listener passed to the dialog flips the box; the first only
        // records the click.
        if (i_need_urgent_checkbox.isChecked()) {
            i_need_urgent_checkbox.setChecked(false);
        } else {
            DialogUtils.showUrgentDialog(this, urgentDesc, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    NBSActionInstrumentation.onClickEventExit();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    i_need_urgent_checkbox.setChecked(!i_need_urgent_checkbox.isChecked());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    private void applyFastGrades() {
        // Rebuilds the grid selection from the bean. It returns when the adapter, the bean or its
        // grade list is missing.
        if (fastGradeAdapter == null) {
            return;
        }
        if (photoBean == null || photoBean.getData().getFastGrades() == null) {
            return;
        }
        ArrayList<SocialDetectionPhotoBean.DataBean.FastGradesBean> tempFastGrades = photoBean.getData().getFastGrades();
        // Each tag with value 1 toggles its fixed grid position and adds its name. For example,
        // grades [{正常,1},{泡水,0},{火烧,1}] toggle positions 0 and 3 and append "正常" and "火烧". Because
        // toggleItem flips state and the list is only appended to, the result is right only for a
        // fresh grid and an empty list.
        for (int i = 0; i < tempFastGrades.size(); i++) {
            if (tempFastGrades.get(i).getTagName().equals("正常") && tempFastGrades.get(i).getTagValue() == 1) {
                fastGradeAdapter.toggleItem(0);
                selectedFastGrades.add("正常");
            } else if (tempFastGrades.get(i).getTagName().equals("重大事故") && tempFastGrades.get(i).getTagValue() == 1) {
                fastGradeAdapter.toggleItem(1);
                selectedFastGrades.add("重大事故");
            } else if (tempFastGrades.get(i).getTagName().equals("泡水") && tempFastGrades.get(i).getTagValue() == 1) {
                fastGradeAdapter.toggleItem(2);
                selectedFastGrades.add("泡水");
            } else if (tempFastGrades.get(i).getTagName().equals("火烧") && tempFastGrades.get(i).getTagValue() == 1) {
                fastGradeAdapter.toggleItem(3);
                selectedFastGrades.add("火烧");
            }
        }
    }

    private void refreshUploadStatus() {

        // 手续  上传中状态判断
        List<ProcessPhotoBean.ProcessData> dataList = UploadImageUtil.getInstance().getProcessDataList();
        // Scans the shared UploadImageUtil list for entries of this report. Only UPLOADING or FAIL
        // changes the process and car labels, so other statuses keep the text already shown.
        if (dataList != null && dataList.size() > 0) {
            for (ProcessPhotoBean.ProcessData processData : dataList) {
                if (processData.getReportCode().equals(reportCode)) {
                    if ("process_photo".equals(processData.getPageType())) {
                        if (UploadStatus.UPLOADING.equals(processData.getStatus())) {
                            process_photo_status.setText("上传中");
                            process_photo_status.setTextColor(Color.parseColor("#FF5833"));
                        } else if (UploadStatus.FAIL.equals(processData.getStatus())) {
                            process_photo_status.setText("上传失败");
                            process_photo_status.setTextColor(Color.parseColor("#FF5833"));
                        }
                    } else if ("car_photo".equals(processData.getPageType())) {
                        if (UploadStatus.UPLOADING.equals(processData.getStatus())) {
                            car_photo_status.setText("上传中");
                            car_photo_status.setTextColor(Color.parseColor("#FF5833"));
                        } else if (UploadStatus.FAIL.equals(processData.getStatus())) {
                            car_photo_status.setText("上传失败");
                            car_photo_status.setTextColor(Color.parseColor("#FF5833"));
                        }
                    }
                }
            }
        }

        // 视频上传中状态
        String videoReportCode = UploadVideoUtils.getInstance().getReportCode();
        UploadStatus videoStatus = UploadVideoUtils.getInstance().getUploadStatus();
        // The video uploader tracks a single report. With no report code or status recorded, the
        // video label is left alone.
        if (TextUtils.isEmpty(videoReportCode) || videoStatus == null) {
            return;
        }

        // The video state is shown only when the uploader's report matches this screen's report,
        // so an upload for another report never marks this one.
        if (videoReportCode.equals(reportCode)) {
            if (UploadStatus.UPLOADING.equals(videoStatus)) {
                new_video_status.setText("上传中");
                new_video_status.setTextColor(Color.parseColor("#FF5833"));
            } else if (UploadStatus.FAIL.equals(videoStatus)) {
                new_video_status.setText("上传失败");
                new_video_status.setTextColor(Color.parseColor("#FF5833"));
            }
        }
    }

    @Subscribe
    public void onChildSubmitToParentEvent(ChildSubmitToParentEvent childSubmitToParentEvent) {
        // Each point id updates its own label and flag. Only the process-photo, car-photo and
        // video branches read the upload status, and only SUCCESS among them sets the flag to
        // true. For example, UPLOADING shows "上传中" in the warning colour and stores false in
        // photoBean.
        if (childSubmitToParentEvent.getPointId().equals(FlagBase.PROCESS_PHOTO_FINISHED_FLAG)) {
            switch (childSubmitToParentEvent.getUploadStatus()) {
                case WAIT:
                case EMPTY:
                    process_photo_status.setText("请添加");
                    process_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    processPhotoAdded = false;
                    break;
                case FAIL:
                    process_photo_status.setText("上传失败");
                    process_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    processPhotoAdded = false;
                    break;
                case SUCCESS:
                    process_photo_status.setText("已添加");
                    process_photo_status.setTextColor(Color.parseColor("#5E5E66"));
                    processPhotoAdded = true;
                    break;
                case UPLOADING:
                    process_photo_status.setText("上传中");
                    process_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    processPhotoAdded = false;
                    break;
            }
            // The flag is pushed into photoBean so that validation and drafts see the same state
            // as the label.
            SocialDetectionPhotoUiUtils.setBasicPhotoFinished(photoBean, processPhotoAdded);
        } else if (childSubmitToParentEvent.getPointId().equals(FlagBase.CAR_PHOTO_FINISHED_FLAG)) {
            switch (childSubmitToParentEvent.getUploadStatus()) {
                case WAIT:
                case EMPTY:
                    car_photo_status.setText("请添加");
                    car_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    carPhotoAdded = false;
                    break;
                case FAIL:
                    car_photo_status.setText("上传失败");
                    car_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    carPhotoAdded = false;
                    break;
                case SUCCESS:
                    car_photo_status.setText("已添加");
                    car_photo_status.setTextColor(Color.parseColor("#5E5E66"));
                    carPhotoAdded = true;
                    break;
                case UPLOADING:
                    car_photo_status.setText("上传中");
                    car_photo_status.setTextColor(Color.parseColor("#FF5833"));
                    carPhotoAdded = false;
                    break;
            }
            SocialDetectionPhotoUiUtils.setCarPhotoFinished(photoBean, carPhotoAdded);
        } else if (childSubmitToParentEvent.getPointId().equals(FlagBase.NEW_VIDEO_FINISHED_FLAG)) {
            switch (childSubmitToParentEvent.getUploadStatus()) {
                case WAIT:
                case EMPTY:
                    new_video_status.setText("请添加");
                    new_video_status.setTextColor(Color.parseColor("#FF5833"));
                    newVideoAdded = false;
                    break;
                case FAIL:
                    new_video_status.setText("上传失败");
                    new_video_status.setTextColor(Color.parseColor("#FF5833"));
                    newVideoAdded = false;
                    break;
                case SUCCESS:
                    new_video_status.setText("已添加");
                    new_video_status.setTextColor(Color.parseColor("#5E5E66"));
                    newVideoAdded = true;
                    break;
                case UPLOADING:
                    new_video_status.setText("上传中");
                    new_video_status.setTextColor(Color.parseColor("#FF5833"));
                    newVideoAdded = false;
                    break;
            }
            SocialDetectionPhotoUiUtils.setShortVideoFinished(photoBean, newVideoAdded);
        } else if (childSubmitToParentEvent.getPointId().equals(FlagBase.CONFIGURE_FAULT_FINISHED_FLAG)) {
            // The selection flag copies the event's isSubmitted value, while the label is set to
            // "已选择".
            configureFaultSelected = childSubmitToParentEvent.isSubmitted();
            configure_fault_status.setText("已选择");
            configure_fault_status.setTextColor(Color.parseColor("#5E5E66"));
            SocialDetectionPhotoUiUtils.setConfigSelectionFinished(photoBean, configureFaultSelected);
        } else if (childSubmitToParentEvent.getPointId().equals(FlagBase.CONFIGURE_FAULT_UN_FINISHED_FLAG)) {
            // The not-finished event resets the configuration flag and label to the check-needed
            // state.
            configureFaultSelected = false;
            configure_fault_status.setText("请检测");
            configure_fault_status.setTextColor(Color.parseColor("#FF5833"));
            SocialDetectionPhotoUiUtils.setConfigSelectionFinished(photoBean, configureFaultSelected);
        } else if (childSubmitToParentEvent.getPointId().equals(FlagBase.FILM_FINISHED_FLAG)) {
            // The film flag likewise copies isSubmitted before it is stored in photoBean.
            filmChecked = childSubmitToParentEvent.isSubmitted();
            film_status.setText("已检测");
            film_status.setTextColor(Color.parseColor("#5E5E66"));
            SocialDetectionPhotoUiUtils.setFilmFinished(photoBean, filmChecked);
        } else if (childSubmitToParentEvent.getPointId().equals(FlagBase.ECU_FINISHED_FLAG)) {
            // Posted by requestEcuCheck after an ECU upload succeeds; by then ecuStatusCode is
            // already "2", so this only updates the label.
            ecu_status.setText("已检测");
            ecu_status.setTextColor(Color.parseColor("#5E5E66"));
        }
    }

    @Subscribe
    public void onRxBusDefectEvent(RxBusDefectEvent defectEvent) {
        // Only events with index 50004 are handled; null events, null indexes and other indexes
        // are ignored.
        if (defectEvent != null && defectEvent.getIndex() != null && defectEvent.getIndex() == 50004) {
            List<GetConflictReportLableResponse.DataBean> labels = defectEvent.getLabels();
            // A non-empty label list is drawn and marks the condition labels finished. An empty or
            // null list removes all label views, hides the row and clears the flag.
            if (labels != null && labels.size() > 0) {
                showConflictLabels(labels);
                SocialDetectionPhotoUiUtils.setCarConditionLabelFinished(photoBean, true);
            } else {
                new_car_condition_label_ll.removeAllViews();
                new_car_condition_label_ll.setVisibility(View.GONE);
                SocialDetectionPhotoUiUtils.setCarConditionLabelFinished(photoBean, false);
            }
        }
    }

    @Override
    protected void onClickToolbarLeft() {
        // Reports the back action with the source "top_left".
        HashMap<String, String> map = new HashMap<>();
        map.put("back", "top_left");
        map.put("reportCode", reportCode);
        map.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.reportEvent(SocialDetectionEntryPhotoActivity.this, "CHECK_SECOND_BACK", map);

        // "back" differs from "phone_back" only on failure: a failed draft save then asks for
        // confirmation before leaving, instead of finishing at once.
        backAction = "back";
        if (photoBean != null && !TextUtils.isEmpty(vehicleType) && (vehicleType.equals("1") || vehicleType.equals("4") || vehicleType.equals("5"))) {
            SocialDetectionPhotoUiUtils.updateCarRemarkAndUrgent(photoBean, defect_info_car_condition_remarks_edt.getText().toString(), i_need_urgent_checkbox);
            submitData(1);
            saveDraftToPrefs(photoBean);
        } else {
            finish();
        }
    }

    @Override
    protected void onClickToolbarRightText() {
        // Saves a draft and stays on the screen. It works only for types 1, 4 and 5 with a loaded
        // bean.
        super.onClickToolbarRightIcon();
        if (TextUtils.isEmpty(vehicleType) || (!vehicleType.equals("1") && !vehicleType.equals("4") && !vehicleType.equals("5"))) {
            return;
        }
        // An empty backAction makes the draft success callback show the "saved" toast instead of
        // finishing.
        backAction = "";
        if (photoBean == null) {
            return;
        }
        SocialDetectionPhotoUiUtils.updateCarRemarkAndUrgent(photoBean, defect_info_car_condition_remarks_edt.getText().toString(), i_need_urgent_checkbox);
        submitData(1);
        saveDraftToPrefs(photoBean);
    }

    /**
     * Queries the maintenance status for this report. fromType ("init" or "click") is passed on to
     * the model. A null response is ignored; otherwise the bean is stored, a success toast is
     * shown only when a URL came back, and the row is redrawn.
     */
    private void queryMaintenance(String fromType) {
        HashMap<String, String> data = new HashMap<>();
        data.put("reportCode", reportCode);
        MaintenanceStatusModel.getInstance().getMaintenanceStatus(this, data, fromType, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int flag, Object object) {
                if (object == null) {
                    return;
                }
                maintenanceBean = (MaintenanceStatusBean) object;
                if (!TextUtils.isEmpty(maintenanceBean.getData().getMaintenanceUrl())) {
                    Toast.makeText(SocialDetectionEntryPhotoActivity.this, "维保查询成功!", Toast.LENGTH_SHORT).show();
                }
                updateMaintenanceView();
            }
        });
    }

    /**
     * Builds the request from photoBean plus the current ECU code. It needs a non-null photoBean
     * and presenter, and it reads the remark and urgent values from the bean, which is why every
     * caller first runs updateCarRemarkAndUrgent.
     */
    private void submitData(Integer draft) {
        SocialDetectionPhotoSubmitBean submitBean = new SocialDetectionPhotoSubmitBean();
        submitBean.setReportCode(reportCode);
        submitBean.setCarRemark(photoBean.getData().getCarRemark());
        submitBean.setHasUrgent(photoBean.getData().getUrgentInfo().getHasUrgent());
        submitBean.setFastGrades(photoBean.getData().getFastGrades());
        submitBean.setDraft(draft);
        submitBean.setEcuData(ecuStatusCode);
        // The ECU code is also written into the bean so that a draft saved to preferences right
        // afterwards keeps it.
        photoBean.getData().setEcuData(ecuStatusCode);
        // A draft value of 0 sends the final save; any other value (every caller passes 1) sends
        // the draft save, whose outcome is handled according to backAction.
        if (draft == 0) {
            presenter.saveCloudDetectionPresenter(this, submitBean);
        } else {
            presenter.saveCloudDraftInfoPhotoPresenter(this, submitBean);
        }
    }

    @Override
    public SocialDetectionPhotoPresenter createPresenter() {
        return new SocialDetectionPhotoPresenter(this);
    }

    /**
     * Serialises the bean under the key "two_photoBean/" plus the report code; for report "R1" the
     * key is "two_photoBean/R1", which readDraftJson reads back. A null bean writes nothing.
     */
    private void saveDraftToPrefs(SocialDetectionPhotoBean tempPhotoBean) {
        if (tempPhotoBean == null) {
            return;
        }
        Gson gson = new Gson();
        String json = NBSGsonInstrumentation.toJson(gson, tempPhotoBean);
        SharedPrefersUtils.putValue(this, "two_photoBean/" + reportCode, json);
    }

    private String readDraftJson() {
        // Returns "" when no draft has been stored for this report.
        return SharedPrefersUtils.getValue(this, "two_photoBean/" + reportCode, "");
    }

    private void showConflictLabels(List<GetConflictReportLableResponse.DataBean> beans) {
        // Clears the previous labels before adding the new ones, so repeated events replace the
        // set rather than add to it.
        if (conflictLabels != null && conflictLabels.size() > 0) {
            conflictLabels.clear();
        }
        if (conflictLabels != null) {
            conflictLabels.addAll(beans);
            // Draws the labels into the label container with the selected background. Tapping any
            // label reopens the quick condition choice for this report, after the report code has
            // been checked.
            UILayoutUtils.getInstance().showLabelBeans(
                    this,
                    new_car_condition_label_ll,
                    conflictLabels,
                    R.drawable.check_conflict_tips_selected_bg,
                    Color.parseColor("#1A1A1A"),
                    new UILayoutUtils.CallBackLableOnClickListener() {
                        @Override
                        public void labelOnClickListener(View v, int position) {
                            if (!validateReportCode()) return;
                            CloudFastCarConditionChoiceActivity.launch(SocialDetectionEntryPhotoActivity.this, reportCode);
                        }
                    });
        }
    }

    /**
     * Becomes true only after a successful final submit and is never reset, so the onPause
     * autosave stops for the rest of this activity's life.
     */
    private boolean submitted = false;

    @Override
    public void saveCloudPhotoInfoSuccess(Object obj) {
        HashMap<String, String> map = new HashMap<>();
        map.put("isSubmit", "yes");
        map.put("reportCode", reportCode);
        map.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.reportEvent(SocialDetectionEntryPhotoActivity.this, "CHECK_SECOND_SUBMIT", map);
        // Must be set before finish(), because finishing triggers onPause, which would otherwise
        // send another draft save.
        submitted = true;
        // Clears the shared upload state held in the UploadImageUtil list and the three
        // point-status maps, so a new report does not inherit this one's progress.
        UploadImageUtil.getInstance().getProcessDataList().clear();
        AccentUploadUtils.getInstance().getPointStatusMap().clear();
        AppearanceUploadUtils.getInstance().getPointStatusMap().clear();
        InteriorUploadUtils.getInstance().getPointStatusMap().clear();
        //录入完成  清除草稿缺陷
        SharedPrefersUtils.putValue(SocialDetectionEntryPhotoActivity.this, "defect_accident_" + reportCode, "");
        SharedPrefersUtils.putValue(SocialDetectionEntryPhotoActivity.this, "appearance_accident_" + reportCode, "");
        SharedPrefersUtils.putValue(SocialDetectionEntryPhotoActivity.this, "interior_accident_" + reportCode, "");
        Toast.makeText(SocialDetectionEntryPhotoActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
        Map<String, Object> backInfo = new HashMap<>();
        backInfo.put("backVaule", "two_success");
        // Returns "two_success" under "backVaule" to the router caller that opened this screen
        // with requestCode, then closes this screen and step one.
        Router.invokeCallback(requestCode, backInfo);
        finish();
        finishEntryActivity();
    }

    @Override
    public void getInitCloudDetectionConfigSuccess(Object obj) {
        // The server result replaces the current bean and the screen is bound again from it.
        photoBean = (SocialDetectionPhotoBean) obj;
        bindPhotoData();
    }

    @Override
    public void getInitCloudDetectionConfigFailure(String msg) {
        // Shows the retry layout; tapping it runs loadPhotoBean again.
        have_data_layout.setVisibility(View.GONE);
        no_data_layout.setVisibility(View.VISIBLE);
        DialogUtils.showToast(this, msg);
    }

    @Override
    public void saveCloudPhotoInfoFailure(String msg) {
        HashMap<String, String> map = new HashMap<>();
        map.put("isSubmit", "no");
        map.put("reportCode", reportCode);
        map.put("appCode", CypAppUtils.getAppCode());
        // Reports the failed submit, then shows the server message. The screen stays open so the
        // user can try again.
        SocialdDetectionPoints.reportEvent(SocialDetectionEntryPhotoActivity.this, "CHECK_SECOND_SUBMIT", map);
        DialogUtils.showToast(this, msg);
    }

    @Override
    public void saveCloudPhotoDraftInfoSuccess(Object obj) {
        HashMap<String, String> map = new HashMap<>();
        map.put("isSubmit", "yes");
        map.put("reportCode", reportCode);
        map.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.reportEvent(SocialDetectionEntryPhotoActivity.this, "CHECK_SECOND_SAVE", map);
        // "back" and "phone_back" close the screen after a saved draft, "pause_back" does nothing
        // because the screen is already in the background, and the toolbar save ("") shows the
        // saved toast.
        if ("back".equals(backAction) || "phone_back".equals(backAction)) {
            finish();
        } else if ("pause_back".equals(backAction)) {

        } else {
            DialogUtils.showToast(this, "保存草稿成功!");
        }
    }

    @Override
    public void saveCloudPhotoDraftInfoFailuer(String msg) {
        HashMap<String, String> map = new HashMap<>();
        map.put("isSubmit", "no");
        map.put("reportCode", reportCode);
        map.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.reportEvent(SocialDetectionEntryPhotoActivity.this, "CHECK_SECOND_SAVE", map);
        // When the toolbar back press fails to save, the screen asks whether to leave and lose the
        // data; only the second listener, the confirm, finishes with a slide-out transition. The
        // physical back key leaves anyway, a background save only logs, and the toolbar save shows
        // the server message.
        if ("back".equals(backAction)) {
            DialogUtils.showNoTitleDialog(this, "保存草稿失败，退出页面数据丢失，\n确定退出吗？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    NBSActionInstrumentation.onClickEventExit();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else if ("phone_back".equals(backAction)) {
            finish();
            Log.e("==第二步物理back==", "yes");
        } else if ("pause_back".equals(backAction)) {
            Log.e("==退到后台==", "yes");
        } else {
            DialogUtils.showToast(this, msg);
        }
    }

    /**
     * 检测单类型为 3、6、7 时不可编辑
     *
     * @return
     */
    public boolean isReadOnlyType() {
        // Used by the ECU dialogs to block rechecks and status changes; initQuickGrading and
        // toggleUrgent check the same three type codes themselves.
        if (!TextUtils.isEmpty(vehicleType) && (vehicleType.equals("3") || vehicleType.equals("6") || vehicleType.equals("7"))) {
            return true;
        } else {
            return false;
        }
    }

    public void requestEcuCheck() {
        // Fetches the ECU account and stops with a toast if the device number, account or password
        // is empty, checked in that order. Only when all three are present does the diagnosis
        // start.
        ECUModel.getInstance().getEcuAccountData(this, new ICommonDataCallBack() {
            @Override
            public void onSuccess(Object object) {
                EcuAccountBean.DataBean ecuAccountBean = (EcuAccountBean.DataBean) object;
                String accountNum = ecuAccountBean.getDeviceNumber();
                String accountname = ecuAccountBean.getServiceAccounts();
                String accountpwd = ecuAccountBean.getServicePwd();
                if (TextUtils.isEmpty(accountNum)) {
                    DialogUtils.showToast(SocialDetectionEntryPhotoActivity.this, "设备号不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(accountname)) {
                    DialogUtils.showToast(SocialDetectionEntryPhotoActivity.this, "ecu帐号不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(accountpwd)) {
                    DialogUtils.showToast(SocialDetectionEntryPhotoActivity.this, "ecu密码不能为空！");
                    return;
                }
                CheckDiagnoseManager.getInstance().startDiagnose(accountNum, accountname, accountpwd, new CheckDiagnoseManager.EcuCallBackLisener() {

                    @Override
                    public void ecuCheckFailed() {
                        DialogUtils.showToast(SocialDetectionEntryPhotoActivity.this, "Ecu检测失败！");
                    }

                    @Override
                    public void ecuUpLoadCheckDataSuccess() {
                        // A successful upload sets the code to "2" and posts ECU_FINISHED_FLAG.
                        // This activity receives that event itself and updates the label, and the
                        // next submitData sends the new code.
                        ecuStatusCode = "2";
                        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.ECU_FINISHED_FLAG, true);
                        RxBus2.get().post(event);
                        DialogUtils.showToast(SocialDetectionEntryPhotoActivity.this, "Ecu检测成功！");
                    }

                    @Override
                    public void ecuUpLoadCheckDataFailed() {
                        DialogUtils.showToast(SocialDetectionEntryPhotoActivity.this, "Ecu上传失败！");
                    }
                });
            }

            @Override
            public void onFailure(String msg, Exception e) {
                // A failed account request only shows the message; the ECU state is left
                // unchanged.
                DialogUtils.showToast(SocialDetectionEntryPhotoActivity.this, msg);
            }
        });
    }

    public void showEcuResultDialog() {
        EcuDialogUtils.getInstance().showSeeResultDialog(this, new EcuDialogUtils.EcuDialogCallBack() {
            @Override
            public void callBack(String result) {
                // 1代表查看
                // 2代表重检
                if ("1".equals(result)) {
                    // Viewing needs a report code. A non-empty URL in the response opens the
                    // "/cloudcheck/ecu" web page, while an empty response or a failure shows the
                    // "view failed" toast.
                    if (!validateReportCode()) return;
                    ECUModel.getInstance().seeEcuData(SocialDetectionEntryPhotoActivity.this, reportCode, new ICommonDataCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            EcuResultBean ecuResultBean = (EcuResultBean) object;
                            if (ecuResultBean != null && !TextUtils.isEmpty(ecuResultBean.getData())) {
                                // 跳转webview
                                Bundle bundle = new Bundle();
                                bundle.putString("ecu_url", ecuResultBean.getData());
                                bundle.putString("web_title", "查看Ecu结果");
                                IntentUtil.aRouterIntent(SocialDetectionEntryPhotoActivity.this, "/cloudcheck/ecu", bundle);
                            } else {
                                DialogUtils.showToast(SocialDetectionEntryPhotoActivity.this, "查看Ecu结果失败！");
                            }
                        }

                        @Override
                        public void onFailure(String msg, Exception e) {
                            DialogUtils.showToast(SocialDetectionEntryPhotoActivity.this, "查看Ecu结果失败！");
                        }
                    });
                } else if ("2".equals(result)) {
                    // A recheck is refused for read-only types; otherwise it runs the same account
                    // and diagnosis flow as a first check.
                    if (isReadOnlyType()) return;
                    requestEcuCheck();
                }
            }
        });
    }

    public void showEcuCheckDialog() {
        EcuDialogUtils.getInstance().showStartCheckDialog(this, new EcuDialogUtils.EcuDialogCallBack() {
            @Override
            public void callBack(String result) {
                // 1表示有检测设备
                // 2表示无检测设备
                // 3表示无ecu
                if ("1".equals(result)) {
                    // Every choice reports its event before the read-only check, so the point is
                    // recorded even when a read-only type then ignores the choice.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("reportCode", reportCode);
                    map.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.reportEvent(SocialDetectionEntryPhotoActivity.this, "CHECK_SECOND_ECU_BEGIN", map);
                    if (isReadOnlyType()) return;
                    requestEcuCheck();
                } else if ("2".equals(result)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("reportCode", reportCode);
                    map.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.reportEvent(SocialDetectionEntryPhotoActivity.this, "CHECK_SECOND_ECU_NULL", map);
                    if (isReadOnlyType()) return;
                    // "No device" and "no ECU" change only the local code and label to "0" or "1";
                    // the server learns of the change with the next submitData.
                    ecuStatusCode = "0";
                    ecu_status.setText("无检测设备");
                    ecu_status.setTextColor(Color.parseColor("#5E5E66"));
                } else if ("3".equals(result)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("reportCode", reportCode);
                    map.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.reportEvent(SocialDetectionEntryPhotoActivity.this, "CHECK_SECOND_ECU_NULLECU", map);
                    if (isReadOnlyType()) return;
                    ecuStatusCode = "1";
                    ecu_status.setText("车辆无ecu");
                    ecu_status.setTextColor(Color.parseColor("#5E5E66"));
                }

            }
        });
    }

    /**
     * Public accessors for the entry rows and status labels, so code that is handed this activity
     * can reach these views directly.
     */
    public LinearLayout getCarPhotoLayout() {
        return car_photo_layout;
    }

    public TextView getCarPhotoStatus() {
        return car_photo_status;
    }

    public RelativeLayout getCarRemarksLayout() {
        return car_remarks_layout;
    }

    public LinearLayout getConfigureFaultLayout() {
        return configure_fault_layout;
    }

    public TextView getConfigureFaultStatus() {
        return configure_fault_status;
    }

    public FrameLayout getDefectDetectionOthersFramelayout() {
        return defect_detection_others_framelayout;
    }

    public LinearLayout getDefectInformationLayout() {
        return defect_information_layout;
    }

    public LinearLayout getEcuLayout() {
        return ecu_layout;
    }

    public LinearLayout getFilmLayout() {
        return film_layout;
    }

    public TextView getFilmStatus() {
        return film_status;
    }

    public LinearLayout getHardwareDetectionLayout() {
        return hardware_detection_layout;
    }

    public LinearLayout getINeedUrgentLayout() {
        return i_need_urgent_layout;
    }

    public RelativeLayout getMaintenanceLayout() {
        return maintenance_layout;
    }

    public LinearLayout getNewVideoLayout() {
        return new_video_layout;
    }

    public TextView getNewVideoStatus() {
        return new_video_status;
    }

    public LinearLayout getProcessPhotoLayout() {
        return process_photo_layout;
    }

    public TextView getProcessPhotoStatus() {
        return process_photo_status;
    }

    public LinearLayout getQuickChooseCarCondition() {
        return quick_choose_car_condition;
    }

    public LinearLayout getQuickGradingLayout() {
        return quick_grading_layout;
    }

}
