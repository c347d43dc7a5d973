/*
 * Drives the photo step of a cloud vehicle inspection. onCreate wires the runtime services and
 * builds the grading, car-situation and ECU grids, then onNextStep branches on vType: it restores
 * a local draft, fetches fresh detection data, or loads a submitted report in a locked or partly
 * editable layout. Detection data arrives through presenter callbacks such as showCloudInfoView
 * and showReportInfoView, or through loadCachedDetection, and lands in basicDataBean or
 * expendDataBean; mode picks which bean every later read and write uses. Camera and video results
 * come back through RxBus subscribers and onActivityResult, which patch local paths into the
 * active bean on pool threads and post to CloudHandler, whose message 406 saves the draft.
 * checkAndUpload validates the visible required sections, writes the draft and hands the bean to
 * the presenter; upLoadForm builds the request JSON, and a successful save closes the flow and
 * deletes this inspection's draft rows.
 */
package com.velvimex.socialdetection.checks.activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.dialog.SelectPicPopupWindow;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.MediaView;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseExpandableListView;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.adapter.CloudDetectionAdditionalPhotoExpandableListAdapter;
import com.velvimex.socialdetection.checks.adapter.CloudDetectionPhotoExpandableListAdapter;
import com.velvimex.socialdetection.checks.adapter.EcuCheckBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.MultiSelectBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.MultipleCarSituationBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.ShowAdditionalPhotoAdapter;
import com.velvimex.socialdetection.checks.adapter.ValuationAddPhotoAdapter;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.CommonData;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.velvimex.socialdetection.checks.bean.RxBusEventBean;
import com.velvimex.socialdetection.checks.bean.WeiBaoSearchBean;
import com.velvimex.socialdetection.checks.camera.CameraAdditionalPhotoActivity;
import com.velvimex.socialdetection.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;
import com.velvimex.socialdetection.checks.model.CommonModel;
import com.velvimex.socialdetection.checks.model.ECUModel;
import com.velvimex.socialdetection.checks.presenter.CloudDetectionPhotoPresenter;
import com.velvimex.socialdetection.checks.utils.DataUtil;
import com.velvimex.socialdetection.checks.utils.PermissionUtils;
import com.velvimex.socialdetection.checks.view.CloudScrollView;
import com.velvimex.socialdetection.diagnose.CheckDiagnoseManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.checks.bean.CarValuationStatusBean;
import com.velvimex.socialdetection.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.SkuBean;
import com.lanvitor.android.sdk.panoramiccamera.manager.PanoramicManager;
import java.util.HashMap;
import org.json.JSONObject;
import android.widget.AdapterView;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.basecomponents.utils.file.FileUtils;
import java.io.File;
import android.view.MotionEvent;
import com.velvimex.socialdetection.basecomponents.dialog.CheckTipDialog;
import com.velvimex.socialdetection.cameras.VideoRecordActivity;
import com.velvimex.socialdetection.checks.utils.Utils;
import com.lanvitor.android.sdk.panoramiccamera.manager.IPanoramicManager;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.socialdetection.basecomponents.baseactivitys.CommonCloudBridgeActivity;
import com.velvimex.socialdetection.basecomponents.basebean.CloudBridgeBean;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.utils.AppManager;
import com.velvimex.socialdetection.checks.bean.EcuAccountBean;
import com.velvimex.socialdetection.checks.bean.EcuResultBean;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ExpandableListView;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.application.ActivityController;
import com.velvimex.socialdetection.basecomponents.application.CheckSDKUtils;
import com.velvimex.socialdetection.checks.utils.UILayoutUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import java.io.Serializable;
import org.json.JSONException;
import android.view.ViewGroup;
import android.widget.GridView;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.checks.adapter.PhotoModelInfoBaseAdapter;
import java.lang.ref.WeakReference;
import com.velvimex.socialdetection.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.google.gson.reflect.TypeToken;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import android.content.ContentValues;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.UriUtil;
import com.velvimex.socialdetection.cameras.utils.MemoryUtils;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 云检进入拍照页（云查车照片 / 云检拍照页面 / 云快测采集照片）
 * <p>
 * Photo entry step of a cloud detection. It binds the detection bean to the screen, stores photo
 * drafts per report code, and builds the submit request. mode picks the data set: basicDataBean
 * (0) or expendDataBean (1). Draft state is kept in the local tables tb_drivingLicensePhoto and
 * tb_drivingLicense through dbHelper.
 */
@Route(path = "/cloudcheck/detection_second")
public class CloudDetectionEntryPhotoActivity extends CypMvpBaseActivity<CloudDetectionPhotoContract.View, CloudDetectionPhotoPresenter> implements CloudDetectionPhotoContract.View {

    // 车源号
    String EvaNo;
    /**
     * Read as "1" to route uploads to upLoadCopyPhoto and to add dataSourceType "1" to the submit
     * body; loadDataSourceType fills it from the datasourcetype column of tb_drivingLicense for
     * vType "4" and "5".
     */
    public String copyFlag;
    public NBSTraceUnit _nbs_trace;
    // 标题栏布局
    public LinearLayout cloud_detection_father_ll;
    // 视频描述
    public TextView video_title;
    // 照片布局父布局
    public RelativeLayout cloud_detection_take_photo_ll;
    // 基础照片cb
    public CheckBox cloud_detection_basic_cb;
    // 基础照片布局
    public RelativeLayout cloud_detection_basic_layout;
    // 基础照片展开/收起iv
    public ImageView cloud_detection_basic_iv;
    // 基础照片收起文字描述
    public TextView cloud_detection_basic_up_tv;
    // 基础照片展开文字描述
    public TextView cloud_detection_basic_down_tv;
    // 基础照片列表
    public BaseExpandableListView cloud_detection_photo_belv;
    // 普通类型照片布局ll
    public LinearLayout cloud_detection_photo_ll;
    // 详细照片cb
    public CheckBox cloud_detection_extend_cb;
    /**
     * Container of the extended-photo mode option; clicking it sets mode to 1 and rebinds the
     * photo adapter with expendDataBean as the main data.
     */
    public RelativeLayout cloud_detection_extend_layout;
    // 详细照片展开/收起iv
    public ImageView cloud_detection_extend_iv;
    // 详细照片收起文字描述
    public TextView cloud_detection_extend_up_tv;
    // 详细照片展开文字描述
    public TextView cloud_detection_extend_down_tv;
    // 详细展开照片列表
    public BaseExpandableListView cloud_detection_additional_photo_belv;
    // 普通类型详细照片布局ll
    public LinearLayout cloud_detection_additional_photo_ll;
    // 加急cb
    public CheckBox cloud_detection_urgent_cb;
    // 加急iv
    public ImageView cloud_detection_urgent_iv;
    /**
     * Whole urgent row; showUrgentInfo and updateUrgentView hide it when the bean's urgentFlag is
     * 0 and show it for 1 or 2.
     */
    public RelativeLayout cloud_detection_urgent_layout;
    public ImageView cloud_panorama_show_iv;
    /**
     * Tapping it shows the stored panoramic result when a task id exists and photoIndex is 0, and
     * otherwise opens the panoramic camera.
     */
    public RelativeLayout cloud_panorama_click_layout;
    /**
     * Whole panoramic section, shown only when the bean's enablePanoramicPhoto is 1 and hidden
     * when it is 0.
     */
    public ConstraintLayout cloud_panorama_layout;
    // 车辆车况备注单选
    public LinearLayout car_remarks_single_selection_ll;
    /**
     * Remarks section; it is shown for carRemarkFlag 1 or 2, and when it is visible with
     * carRemarkFlag 1, checkAndUpload requires either remark text or condition labels.
     */
    public LinearLayout cloud_detection_car_remarks_ll;
    /**
     * Holds the remark editor; its visibility follows car_remarks_cb, both on click and when a
     * bean or draft is bound.
     */
    public LinearLayout car_remarks_content_ll;
    /**
     * Shows the bracketed part of urgentDesc, from the first "(" through the first ")", so
     * "Fast(2h)" yields "(2h)".
     */
    public TextView cloud_detection_urgent_desc_tv;
    /**
     * Shows the text of urgentDesc before the first "(", so "Fast(2h)" yields "Fast"; a
     * description without "(" leaves it empty.
     */
    public TextView cloud_detection_urgent_content_tv;
    // 加急布局
    public LinearLayout cloud_detection_urgent_ll;
    /**
     * Shows "全景驳回原因：" plus the reason, but only when showPanoramicStatus finds a reason, a task id
     * and isLocked still false.
     */
    public TextView cloud_detection_panorama_reject_reason_tv;
    // 修改字段标题
    public TextView cloud_detection_edit_prompt_model_title_tv;
    /**
     * Status badge of the panoramic shot; its text and background switch between pending,
     * compositing, done and rejected, driven by the panoramic callbacks and showPanoramicStatus.
     */
    public TextView cloud_panorama_reason_tv;
    /**
     * Set to the bean's stationaryModelDesc by bindModelTexts, then overwritten with a fixed mode
     * title when a mode option is clicked while basicFlag is false.
     */
    public TextView cloud_detection_model_title_tv;
    /**
     * Filled by renderPhotoModelDesc with one three-column grid per photo group; emptied by
     * hideModelTitle and by mode clicks once basicFlag is set.
     */
    public LinearLayout cloud_detection_model_desc_ll;
    // 修改修订内容
    public TextView cloud_detection_edit_prompt_model_content_tv;
    /**
     * Shows "驳回理由 :" followed by the report's reject reason when showReportInfoView finds a
     * non-empty one.
     */
    public TextView cloud_detection_edit_dismiss_reason_tv;
    // 修改提示布局
    public LinearLayout cloud_detection_edit_prompt_ll;
    /**
     * Shown when the report has no reject reason but its image info carries a panoramic reject
     * reason; hidden otherwise.
     */
    public LinearLayout cloud_detection_edit_dismiss_reason_ll;
    /**
     * Title row of the model description; hidden by updateModelLayout, hideModelTitle, draft
     * restore and mode clicks once basicFlag is set.
     */
    public RelativeLayout cloud_detection_model_title_layout;
    // 完成按钮
    public Button cloud_detection_photo_upload_btn;
    // 维保查询
    public ImageView wei_bao_search_iv;
    // 服务
    public LinearLayout cloud_detection_service_ll;
    /**
     * When the service row is visible, its checked state becomes serviceType "2" in
     * buildSubmitParams; in both draft writers it becomes carValuationStatus "1", and unchecked
     * gives "0".
     */
    public CheckBox cloud_detection_service_valuation_cb;
    /**
     * Toggles the valuation checkbox on click; showValuationService disables this row and the box
     * for every hasValuation value, so the toggle only works after updateValuationService
     * re-enables the box.
     */
    public LinearLayout cloud_detection_service_valuation_ll;
    // 服务金额
    public TextView cloud_detection_service_price_tv;
    // 服务费容器
    public LinearLayout cloud_detection_service_price_ll;
    // 服务原价
    public TextView cloud_detection_service_original_price_tv;
    public CheckBox cloud_detection_service_insured_cb;
    /**
     * Receives the label views built by UILayoutUtils.showLabelBeans; a defect event with no
     * labels clears and hides it.
     */
    public LinearLayout car_condition_label_ll;
    /**
     * Paint-film row; tapping it opens FilmDetectionActivity. When it is visible and filmFlag is
     * 1, its checkbox must be checked before upload.
     */
    public LinearLayout cloud_detection_film_ll;
    /**
     * Free-text vehicle remark, copied into the bean by buildRequestJson and into the carRemark
     * column of drafts; its touch listener lets the text scroll inside the page's scroll view.
     */
    public EditText car_remarks_edt;
    public CheckBox car_remarks_cb;
    public CheckBox cloud_detection_film_cb;
    // 车况描述布局
    public LinearLayout car_condition_label_layout;
    /**
     * Its checked state gates ECU validity: when the ECU row is required, checkAndUpload rejects
     * an unchecked box or an ecuId that is empty, "-1" or "3".
     */
    public CheckBox ecu_cb;
    /**
     * ECU section; updateOptionalSections and updateVisibilityFlags show it for ecuFlag 1 or 2,
     * which also builds the ECU grid, and hide it for 0.
     */
    public LinearLayout ecu_parent_ll;
    /**
     * Grid of ECU check steps from DataUtil; its visibility follows ecu_cb.
     */
    public BaseGridView ecu_bgv;
    /**
     * Checked together with its grid shown when thridPartDetectFlag is non-zero; the draft stores
     * its state as isSelectedMultipleCarSituation.
     */
    public CheckBox multiple_car_situation_cb;
    // 快速分级
    public CheckBox fast_grading_cb;
    /**
     * Config-selection row, shown when the bean's isConfigSelection is true; tapping it opens
     * CarConfigurationActivity for the report code.
     */
    public LinearLayout cloud_detection_config_choice_ll;
    /**
     * Must be checked before upload whenever the config row and this box are visible; the draft
     * stores it as isConfigChoice.
     */
    public CheckBox cloud_detection_config_choice_cb;
    // 快速分级父view
    public LinearLayout fast_grading_parent_ll;
    // 多车况父view
    public LinearLayout multiple_car_situation_parent_ll;
    /**
     * Shown unless the bean's carVideo is 0; tapping it opens VideoRecordActivity with the active
     * bean's video list.
     */
    public LinearLayout cloud_detection_vedio_ll;
    public CheckBox cloud_detection_vedio_cb;
    /**
     * Injected by ARouter in initRuntime from the "mReportCode" extra that launchDetection sets;
     * it keys draft rows in tb_drivingLicensePhoto and every report request.
     */
    @Autowired
    String mReportCode;
    // 车架号
    @Autowired
    String vin_code;
    /**
     * A local path, one not starting with "http", is copied by applyDrivingLicensePhoto into the
     * first licence-front image slot of the bean.
     */
    @Autowired
    String drivingLicenseImagePath;
    // 检测标识
    String detectionFlag;
    /**
     * Picks the branch in onNextStep and many later ones. onNextStep may rewrite it to "5-9"
     * (vType "2" with DataUtil's current index 20951) or to "2" (case "6").
     */
    @Autowired
    String vType;
    /**
     * Keys the tb_drivingLicense row. When it is empty, the licence draft step is skipped and the
     * video recorder is given mReportCode instead.
     */
    @Autowired
    String uu_id;
    public CloudScrollView cloud_detection_entry_sv;
    // 车况标签多选
    public BaseGridView car_remarks_bgv;
    // 快速分級
    public BaseGridView fast_grading_bgv;
    // 多车况
    public BaseGridView multiple_car_situation_bgv;
    private final String TAG = CloudDetectionEntryPhotoActivity.class.getSimpleName();
    // 0: 基础照片, 1: 详细照片
    private int mode = 0;
    // 基础照片数据,详细照片
    private CloudDetectionInfoBean.DataBean basicDataBean, expendDataBean;
    /**
     * basicPhotoLoaded is set once setupEcuGrid initialises CheckDiagnoseManager, so onDestroy
     * knows to release it; detailPhotoLoaded, set only for vType "6", switches optType to "3";
     * basicFlag, set when the take-photo button finds an empty slot, makes mode clicks hide the
     * model description instead of redrawing it.
     */
    private boolean basicPhotoLoaded = false, detailPhotoLoaded = false, basicFlag = false;
    /**
     * Set by the successful save, so onStop and message 406 no longer write drafts while the
     * success path deletes them.
     */
    private boolean draftDisabled = false;  // 为true时不保存草稿
    /**
     * Set true only when panoramic compositing fails, and cleared on completion or deletion; while
     * it is true, checkAndUpload refuses to submit.
     */
    private boolean isDefectReady = false;
    /**
     * Both are set by the panoramic completion callback. isLocked is set only when a task id
     * already existed, which then stops showPanoramicStatus from showing the reject reason;
     * hasPanoramicPhoto lifts the panoramic check in checkAndUpload and picks the flag passed to
     * showPanoramicResult for vType "2" or "7".
     */
    private boolean isLocked = false, hasPanoramicPhoto = false;
    private int photoIndex;//全景拍摄回调中重置为0
    /**
     * Quick-grading tags drawn from "zc", "zdsg", "ps" and "hs". The grid click replaces the whole
     * list, binding a bean or draft appends to it, and the draft writers and buildRequestJson turn
     * it into the four condition flags.
     */
    private List<String> conditionTags;
    /**
     * Adapter of the quick-grading grid; vType is passed to it for its disable rule whenever the
     * editable state changes.
     */
    private MultiSelectBaseAdapter multiSelectAdapter;
    /**
     * Null until setupEcuGrid runs, which only happens for a bean with ecuFlag 1 or 2, so every
     * other user checks it for null first.
     */
    private EcuCheckBaseAdapter ecuCheckAdapter;
    /**
     * Additional photos shown in the remark grid after bindCarRemarks; never null once bound, so
     * the grid's click handler can index it.
     */
    private List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean> additionalPhotoList;
    /**
     * Last maintenance lookup result; the icon click opens its maintenanceUrl or, when that is
     * missing, repeats the lookup.
     */
    private WeiBaoSearchBean.DataBean weiBaoSearchBean;
    /**
     * Created in initRuntime on the UI thread; pool threads post messages 404 to 406 to it so that
     * list building and draft saving run on the UI thread.
     */
    private CloudHandler cloudHandler;
    /**
     * Database helper for the draft tables tb_drivingLicensePhoto, tb_drivingLicense and
     * tb_remarksInfo; it is obtained once in initRuntime before any query runs.
     */
    private CYPDBHelper dbHelper;
    /**
     * Created empty in onCreate and refilled in place by showConditionLabels; the draft writers
     * copy it into the bean as its label list, and a non-empty list lets the remark requirement
     * pass without text.
     */
    private List<GetConflictReportLableResponse.DataBean> conflictLabelList;
    /**
     * Main expandable photo list adapter; it receives the active bean through setData and the
     * other bean through onDataBound.
     */
    private CloudDetectionPhotoExpandableListAdapter photoAdapter;
    /**
     * Adapter of the additional-photo list; camera and gallery results refresh it with
     * setDataBean.
     */
    private CloudDetectionAdditionalPhotoExpandableListAdapter additionalPhotoAdapter;
    private CommonModel commonModel;
    /**
     * Time of the latest click seen by isRapidClick; the take-photo button and checkAndUpload
     * share it.
     */
    private long lastClickTime;
    /**
     * Stays null until a grid tap, a bean or a draft supplies an id; upload requires it when its
     * section is visible, and buildRequestJson parses it with Integer.valueOf.
     */
    private String multipleCarSituationId; //多车情形ID
    private String selectedValue;
    /**
     * Id of the chosen ECU check step, or "-1" for the not-checked choice; the draft writers and
     * buildRequestJson rewrite any id ending in "3" to "-1" before storing it.
     */
    private String ecuId;
    private int photoMode = 0;
    private ShowAdditionalPhotoAdapter showAdditionalPhotoAdapter;
    /**
     * Created only by setupRemarkGrid, that is for vType "4" and the default branch of onNextStep;
     * the other branches leave it null.
     */
    private ValuationAddPhotoAdapter valuationPhotoAdapter;
    /**
     * Photo descriptions per group, built by loadPhotoModelInfo: the basic list skips extended
     * images, while the extended list keeps every image.
     */
    private List<List<String>> photoDescList, extendedPhotoDescList;
    /**
     * Created anew by each showPicPopup call; photoPickClickListener dismisses it before acting.
     */
    private SelectPicPopupWindow picPopupWindow;
    /**
     * Shared media helper; it starts the gallery pick, re-encodes JPEGs, and carries the request
     * and result codes that handleSelectedPhoto uses as indexes.
     */
    private MediaView mediaView;
    private final String photoRootPath = PathManagerBase.attachmentDir; //私有文件根目录
    /**
     * folderName is a millisecond timestamp made once by ensurePhotoDir, or restored from a draft,
     * naming the subfolder of photoRootPath that holds remark photos; fileName is the base name,
     * without ".jpg", of the photo being taken.
     */
    private String folderName, fileName;
    /**
     * Built by setupCarSituationGrid during onCreate, before onNextStep can call lockEditing or
     * disableEditableViews, which use it without a null check.
     */
    private MultipleCarSituationBaseAdapter multipleCarSituationAdapter;
    /**
     * DataUtil singleton supplying the grading statuses, ECU check steps and condition ratings;
     * every grid builder returns early while it is null.
     */
    private DataUtil dataUtil;
    /**
     * Click handler of the picture popup. The popup closes first; then the take-photo button opens
     * CameraAdditionalPhotoActivity for result 10063 with a fresh fileName, and the pick button
     * opens the gallery for result 10062.
     */
    private final View.OnClickListener photoPickClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            picPopupWindow.dismiss();
            if (v.getId() == R.id.btn_take_photo) {
                if (PermissionUtils.isCameraAvailable()) {
                    // The new name, thirteen digits of month, day, time and milliseconds, goes to
                    // the camera screen together with folderName.
                    fileName = formatCurrentTime();

                    Intent intent = new Intent(CloudDetectionEntryPhotoActivity.this, CameraAdditionalPhotoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("folderName", folderName);
                    bundle.putString("fileName", fileName);
                    intent.putExtras(bundle);
                    // 启动相机组件
                    startActivityForResult(intent, 10063);
                } else {
                    DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "相机权限被禁止,请在设置中打开");
                }
            } else if (v.getId() == R.id.btn_pick_photo) {
                // handleSelectedPhoto names its saved copy with a separate formatCurrentTime call,
                // not with this field.
                fileName = formatCurrentTime();
                // 打开相册并设置返回编码
                mediaView.pickImageForResult(CloudDetectionEntryPhotoActivity.this, 10062);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };
    /**
     * Registered in initRuntime and unregistered in onDestroy.
     */
    private HomeReceiver homeReceiver = null;

    /**
     * 刷新照片列表
     */
    private void refreshBasicPhotoGrid(RxBusCameraEvent event) {
        // Runs on a pool thread when reached through onRxBusCameraEvent, or directly from
        // onCameraEvent; only flag 31001 events are handled, and anything else returns at once.
        if (event == null || event.getFlag() == null || event.getFlag() != 31001) {
            return;
        }
        List<CameraBean> cameraBeanList = event.getCameraBeans();
        if (cameraBeanList != null && cameraBeanList.size() > 0) {
            // For each captured photo, every image slot of the active bean whose photoCode equals
            // the photo's photoOnlyCode gets its local path; empty codes never match. For example,
            // a bean with slots A1 and A2 and a camera bean coded A2 updates only A2.
            for (int i = 0; i < cameraBeanList.size(); i++) {
                String localPhotoPath = cameraBeanList.get(i).getPhotoLocalPath(); // 照片地址
                String photoOnlyCode = cameraBeanList.get(i).getPhotoOnlyCode(); // 唯一照片code
                if (mode == 0) { // 基础照片模式
                    // With no bean for the current mode, the method returns before the draft save
                    // and list refresh below.
                    if (basicDataBean == null) {
                        return;
                    }
                    List<CloudDetectionInfoBean.DataBean.ListBean> listBeanList = basicDataBean.getList();
                    if (listBeanList != null && listBeanList.size() > 0) {
                        for (int j = 0; j < listBeanList.size(); j++) {
                            List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfosBeanList = listBeanList.get(j).getImageInfos();
                            if (imageInfosBeanList != null && imageInfosBeanList.size() > 0) {
                                for (int k = 0; k < imageInfosBeanList.size(); k++) {
                                    String photoCode = imageInfosBeanList.get(k).getPhotoCode(); // 后台返回照片code
                                    if (!TextUtils.isEmpty(photoOnlyCode) && !TextUtils.isEmpty(photoCode) && photoOnlyCode.equals(photoCode)) {
                                        imageInfosBeanList.get(k).setLocalPhotoPath(localPhotoPath);
                                    }
                                }
                            }
                        }
                    }
                } else if (mode == 1) { // 详细照片模式
                    if (expendDataBean == null) {
                        return;
                    }
                    List<CloudDetectionInfoBean.DataBean.ListBean> listBeanList = expendDataBean.getList();
                    if (listBeanList != null && listBeanList.size() > 0) {
                        for (int j = 0; j < listBeanList.size(); j++) {
                            List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfosBeanList = listBeanList.get(j).getImageInfos();
                            if (imageInfosBeanList != null && imageInfosBeanList.size() > 0) {
                                for (int k = 0; k < imageInfosBeanList.size(); k++) {
                                    String photoCode = imageInfosBeanList.get(k).getPhotoCode(); // 后台返回照片code
                                    if (!TextUtils.isEmpty(photoOnlyCode) && !TextUtils.isEmpty(photoCode) && photoOnlyCode.equals(photoCode)) {
                                        imageInfosBeanList.get(k).setLocalPhotoPath(localPhotoPath);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        boolean isException = event.isException();
        // 保存为异常图片，不显示刚拍照的图片
        LogComUtil.logInfoChunked("cloudCheck", " -> isException：" + isException);
        // An exception save writes the draft on this thread without refreshing the list; a normal
        // save refreshes on the UI thread and lets message 406 save the draft afterwards.
        if (isException) {
            loadDetectionData(false);
        } else {
            // 显示最新的照片
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The other mode's bean goes to onDataBound before setData, so the adapter
                    // holds both sets; the mode clicks and message 407 use the same order.
                    if (mode == 0) {
                        if (photoAdapter != null && basicDataBean != null) {
                            if (expendDataBean != null) {
                                photoAdapter.onDataBound(expendDataBean);
                            }
                            photoAdapter.setData(basicDataBean);
                        }
                    } else if (mode == 1) {
                        if (photoAdapter != null && expendDataBean != null) {
                            if (basicDataBean != null) {
                                photoAdapter.onDataBound(basicDataBean);
                            }
                            photoAdapter.setData(expendDataBean);
                        }
                    }
                }
            });

            // runOnUiThread and this message both queue on the main looper, so the list refresh
            // runs before CloudHandler calls saveDraftAndWait(false).
            Message message = cloudHandler.obtainMessage();
            message.setData(new Bundle());
            message.what = 406;
            cloudHandler.sendMessage(message);
        }
    }


    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_cloud_detection_entry_photo;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            event.getKeyCode();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * A failed valuation-status request shows the message and closes the screen; adding "" turns a
     * null message into the text "null".
     */
    @Override
    public void failureCarValuationStatusView(String msg) {
        DialogUtils.showLongToast(this, msg + "");
        finish();
    }

    @Override
    public void failureCloudInfoView(String msg) {
        DialogUtils.showLongToast(this, msg);
    }

    /**
     * 初始化标题栏
     */
    @Override
    protected void init() {
        // The right toolbar text becomes the save-draft action handled by onClickToolbarRightText.
        setToobarRightText(getResources().getString(R.string.check_save_draft));
        setToolBarTitle(getResources().getString(R.string.check_perfect_car_info));
        setLayoutMarginTop(cloud_detection_father_ll);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes are not checked for 10061 to 10063, so a cancelled camera or gallery still
        // refreshes the thumbnails; 10062 without image data skips handleSelectedPhoto.
        switch (requestCode) {
            case 10061:
                // Re-encodes the photo named by the current folderName and fileName and redraws
                // the remark grid.
                refreshPhotoThumbnail();
                break;
            case 10062: // 相册
                if (data != null && data.getData() != null) {
                    handleSelectedPhoto(data);
                }
                // 选图后继续刷新补充照片
            case 10063: // 拍照补充照片
                // Reached both from 10063 and by fall-through from 10062, so a gallery pick also
                // rebuilds the remark grid flags.
                refreshAdditionalPhoto();
                break;
            case 10064:
                // Only result code 100 triggers the upload. It first resets realNameAuthFlag to 0 on the
                // first CloudDetectionEntryActivity found in the activity stack, searching from
                // index 0 upward. If none is found, the upload still runs.
                if (resultCode == 100) {
                    Stack<FragmentActivity> stack = BaseApplication.getApplication().getActivityStack();
                    if (!stack.empty()) {
                        for (int i = 0; i < stack.size(); i++) {
                            FragmentActivity activity = stack.get(i);
                            if (activity instanceof CloudDetectionEntryActivity) {
                                ((CloudDetectionEntryActivity) activity).realNameAuthFlag = 0;
                                break;
                            }
                        }
                    }
                    checkAndUpload();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onClickToolbarLeft() {
        if (DisplayUtil.isFastClick()) {
            return;
        }
        finish();
    }

    @Override
    protected void onClickToolbarRightText() {
        if (DisplayUtil.isFastClick()) {
            return;
        }
        // The action log entry is written first; saveDraftAndWait(true) then blocks this UI thread
        // until the draft thread ends and shows a success toast, but only for vType "1", "4" or
        // "5".
        CheckFilePutUtils.saveUserOpt("cloud_detection_keep_one");
        saveDraftAndWait(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int o = newConfig.orientation;
        if (o == Configuration.ORIENTATION_LANDSCAPE) {
            LogComUtil.logDebugChunked("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onConfigurationChanged -> landscape");
        } else if (o == Configuration.ORIENTATION_PORTRAIT) {
            LogComUtil.logDebugChunked("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onConfigurationChanged -> portrait");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(CloudDetectionEntryPhotoActivity.this.getClass().getName());
        super.onCreate(savedInstanceState);
        LogComUtil.logDebugChunked("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onCreate()");
        // Order matters: initRuntime injects the routed extras and creates dataUtil, dbHelper and
        // cloudHandler, which the grid builders and onNextStep read; setupCarSituationGrid must
        // precede onNextStep, whose lock paths use its adapter; ensurePhotoDir must too, because
        // setupRemarkGrid builds paths from folderName.
        initRuntime();
        initGradingAdapter();
        setupCarSituationGrid();
        initLabelList();
        ensurePhotoDir();
        onNextStep();
        setupViews();
        bindClickListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        LogComUtil.logDebugChunked("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onDestroy()");
        // Unregisters from RxBus and from the broadcast registered in initRuntime; that receiver
        // was registered on the application context, so the same context is used here.
        RxBus2.get().unregister(this);
        unregisterHomeKeyReceiver(getApplicationContext());
        GlideUtils.getInstance().clearCache(this);
        if (conflictLabelList != null) {
            conflictLabelList = null;
        }

        if (additionalPhotoList != null) {
            additionalPhotoList = null;
        }
        if (conditionTags != null) {
            conditionTags = null;
        }
        // CheckDiagnoseManager is initialised only by setupEcuGrid, which sets basicPhotoLoaded,
        // so release runs only in that case.
        if (basicPhotoLoaded) {
            CheckDiagnoseManager.getInstance().release();
        }
        // Drops queued messages, including a pending 406 draft save, before the activity is
        // destroyed.
        if (cloudHandler != null) {
            cloudHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogComUtil.logDebugChunked("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onPause()");
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CloudDetectionEntryPhotoActivity.this.getClass().getName());
        super.onRestart();
        LogComUtil.logDebugChunked("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onRestart()");
        // CommonData.isHomeKey is set by HomeReceiver; here it is only logged and is not reset.
        if (CommonData.isHomeKey) {
            LogComUtil.logInfoChunked(TAG, "->isHomeKey");
        }
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CloudDetectionEntryPhotoActivity.this.getClass().getName());
        super.onResume();
        LogComUtil.logDebugChunked("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onResume()");
        // 1 and 0 are the platform's requested portrait and landscape values; both branches only
        // log.
        if (getRequestedOrientation() == 1) {
            LogComUtil.logDebugChunked("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onConfigurationChanged -> cloud_portrait");
        }
        if (getRequestedOrientation() == 0) {
            LogComUtil.logDebugChunked("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onConfigurationChanged -> cloud_landscape");
        }
        // Recounts the video badge on every resume so that it matches the active bean's current
        // video list.
        updateVideoTitle();
        NBSAppInstrumentation.activityResumeEndIns();

    }

    @Subscribe
    public void onRxBusCameraEvent(final RxBusCameraEvent event) {
        // Flag 31001 carries main-list photos and 31002 additional photos; both handlers run on
        // the thread pool because they walk and change the bean and may save a draft
        // synchronously, and they post their UI work back themselves.
        if (event != null && event.getFlag() != null && event.getFlag() == 31001) {
            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    refreshBasicPhotoGrid(event);
                }
            });
        } else if (event != null && event.getFlag() != null && event.getFlag() == 31002) {
            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    handleCameraEvent(event);
                }
            });
        }
    }

    @Subscribe
    public void onRxBusDefectEvent(RxBusDefectEvent event) {
        // Only index 50004 events are handled; an empty or null label list clears and hides the
        // label strip instead of keeping stale labels.
        if (event != null && event.getIndex() != null && event.getIndex() == 50004) {
            List<GetConflictReportLableResponse.DataBean> knowledgeBaseLabelResponseList = event.getLabels();
            if (knowledgeBaseLabelResponseList != null && knowledgeBaseLabelResponseList.size() > 0) {
                showConditionLabels(knowledgeBaseLabelResponseList);
            } else {
                car_condition_label_ll.removeAllViews();
                car_condition_label_ll.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void onRxBusEventBean(RxBusEventBean rxBusEventBean) {
        // Event id 1111 carries the recorded video list in obj, which must be an ArrayList; it
        // replaces the active bean's list in place, creating it when null, and the badge is then
        // recounted.
        if (rxBusEventBean.getId() == 1111) {
            if (mode == 0 && basicDataBean != null) {
                if (basicDataBean.videoList == null) {
                    basicDataBean.videoList = new ArrayList<>();
                }
                basicDataBean.videoList.clear();
                basicDataBean.videoList.addAll((ArrayList) rxBusEventBean.obj);
            } else if (mode == 1 && expendDataBean != null) {
                if (expendDataBean.videoList == null) {
                    expendDataBean.videoList = new ArrayList<>();
                }
                expendDataBean.videoList.clear();
                expendDataBean.videoList.addAll((ArrayList) rxBusEventBean.obj);
            }
            updateVideoTitle();
        }
    }

    /**
     * 页面不可见时保存草稿
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CloudDetectionEntryPhotoActivity.this.getClass().getName());
        super.onStop();
        LogComUtil.logDebugChunked("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onStop()");
        // Runs after super.onStop, so the draft records the form as it stood when the screen left
        // view; types other than "1", "4" and "5" write nothing.
        saveDraftAndWait(false);
    }

    @Override
    public void saveCloudPhotoInfoFailure() {
        // On a failed save the active bean goes back through presenter.removeSpxCategories, the
        // same call loadCachedDetection applies to a restored draft.
        if (mode == 0) {
            presenter.removeSpxCategories(basicDataBean);
        } else if (mode == 1) {
            presenter.removeSpxCategories(expendDataBean);
        }
    }
    private final String logTag = CloudDetectionEntryPhotoActivity.class.getSimpleName();
    /**
     * Task id of the current panoramic shot: "" when the bean has none (set by
     * showPanoramicStatus), null after onDelete, the new id after onCompleted. Any non-empty value
     * is copied into the bean by the draft writers and buildRequestJson.
     */
    private String panoramicPhotoTaskId;
    private boolean stateFlag = false;


    @Override
    public void saveCloudPhotoInfoSuccessView(String message) {
        // draftDisabled is set first, so the onStop that follows when finishAndPostResult closes
        // this screen does not write a draft again after the deletion below.
        draftDisabled = true;
        PanoramicManager.getInstance().closePanoramicCamera();
        finishAndPostResult(message);
        // Draft cleanup runs on a pool thread. The tb_drivingLicense row for uu_id is handled
        // first, and an empty uu_id returns before either table is touched; the photo row for
        // mReportCode is deleted only when rows exist.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(uu_id)) return;
                ArrayList list = queryDrivingLicenseRecords(uu_id);
                if (list != null && list.size() > 0) {
                    deleteDraftByUuId(uu_id);
                }
                if (TextUtils.isEmpty(mReportCode)) return;
                ArrayList list1 = queryDrivingLicensePhotos(mReportCode);
                if (list1 != null && list1.size() > 0) {
                    deleteDraftPhoto(mReportCode);
                }
            }
        });
    }

    @Override
    public void showCarValuationStatusView(CarValuationStatusBean.DataBean dataBean) {
        if (dataBean != null) {
            // serviceType "2" checks the valuation box, while "0" or any other non-empty value
            // unchecks it; a null bean or an empty type shows the raw value and closes the screen.
            String serviceType = dataBean.getServiceType();
            if (!TextUtils.isEmpty(serviceType)) {
                if (!TextUtils.isEmpty(serviceType) && serviceType.equals("0")) {
                    cloud_detection_service_valuation_cb.setChecked(false);
                } else if (!TextUtils.isEmpty(serviceType) && serviceType.equals("2")) {
                    cloud_detection_service_valuation_cb.setChecked(true);
                } else {
                    cloud_detection_service_valuation_cb.setChecked(false);
                }
            } else {
                DialogUtils.showLongToast(CloudDetectionEntryPhotoActivity.this, "serviceType 返回值为: " + serviceType);
                finish();
            }
        } else {
            DialogUtils.showLongToast(CloudDetectionEntryPhotoActivity.this, "dataBean 返回值为: " + dataBean);
            finish();
        }
    }


    @Override
    public void showCloudInfoView(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) return;

        // Texts are bound on the UI thread; loadPhotoModelInfo and dispatchDataBeans then work on
        // pool threads and return through messages 404 and 405.
        bindModelTexts(dataBean);
        loadPhotoModelInfo(dataBean);
        dispatchDataBeans(dataBean);
    }

    @Override
    public void showReportInfoView(ShowCloudDetectionInfoBean.DataBean data) {
        if (data == null) return;
        // A rejected report shows its reject reason; otherwise the panoramic reject row appears
        // only when the image info carries a panoramic reject reason.
        CloudDetectionInfoBean detectionInfo = data.getReportImageInfo();
        if (data.getRejectReason() != null && !data.getRejectReason().equals("")) { // 判断是否有驳回信息
            cloud_detection_edit_dismiss_reason_tv.setVisibility(View.VISIBLE);
            cloud_detection_edit_dismiss_reason_tv.setText("驳回理由 :" + data.getRejectReason());
        } else {
            cloud_detection_edit_dismiss_reason_tv.setVisibility(View.GONE);
            if (detectionInfo != null && detectionInfo.getData() != null && !TextUtils.isEmpty(detectionInfo.getData().getPanoramicPhotoRejectReason())) {
                cloud_detection_edit_dismiss_reason_ll.setVisibility(View.VISIBLE);
            } else {
                cloud_detection_edit_dismiss_reason_ll.setVisibility(View.GONE);
            }
        }
        // The reject reason is shown before this check. Missing image info or any code other than "1" stops
        // after that, leaving the lists unbound.
        if (detectionInfo == null || TextUtils.isEmpty(detectionInfo.getCode()) || !detectionInfo.getCode().equals("1"))
            return;
        // Model 1 and 3 bind as basic (mode 0) and model 2 as extended (mode 1); any other value
        // keeps the current mode and beans but still binds dataBean in the calls below.
        CloudDetectionInfoBean.DataBean dataBean = detectionInfo.getData();
        int dataBeanModel = dataBean.getModel();
        if (dataBeanModel == 1) { //预设
            mode = 0; //预设模式
            basicDataBean = dataBean; //预设
        } else if (dataBeanModel == 2) { //扩展
            mode = 1; //扩展模式
            this.expendDataBean = dataBean; //扩展
        } else if (dataBeanModel == 3) { //自动
            mode = 0; //预设模式
            basicDataBean = dataBean; //预设
        }
        //显示缺陷标签列表
        if (dataBean.getLableList() != null && dataBean.getLableList().size() > 0) {
            showConditionLabels(dataBean.getLableList());
        }
        //是否显示提示弹框
        showPanoramicStatus(dataBean);
        setImagePaths(dataBean); //设置图片集合路径
        bindModelTexts(dataBean); //绑定显示信息
        updateModelLayout(dataBean); //更新布局样式,扩展模式与预设模式对比列表和功能显示项
        setupPhotoExpandableList(dataBean, null);
        bindAdditionalPhotos(dataBean);
        showValuationService(dataBean); //显示估车服务条件
        updateOptionalSections(dataBean); //是否配置可选项
        refreshRemarkAndGradingViews(dataBean);
        //判断多车情形
        bindMultipleCarSituation(dataBean);
        //显示冲表标签
        updateConditionLabelVisibility(dataBean);
        // Preselects the multiple-situation item whose id equals the bean's thridPartDetect, also
        // setting multipleCarSituationId.
        updateThirdPartDetectSelection(dataBean);
        //添加加急标签
        showUrgentInfo(dataBean);
        //绑定重拍提示
        showEditPrompt(dataBean);
        //绑定检测师备注信息，重拍标题，
        bindCarRemarks(dataBean);
        //设置底部视频说明数目
        updateVideoTitle();

        // After all UI binding, the tb_remarksInfo rows tied to the bean's additional photos are
        // deleted on a pool thread by removeLocalPhotos.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                //删除无用的图片
                removeLocalPhotos(dataBean);
            }
        });
    }

    @Override
    public void showSkuInfoView(SkuBean.DataBean skuBean) {
        if (skuBean == null) return;
        // Both prices are shown first; statementType 0 or 1 then hides the price row, and other
        // types leave its visibility as it was.
        String discountPriceText = skuBean.getAfterTheDiscount() + "";
        String originalPriceText = "原价:" + skuBean.getMarketPrice() + "元";
        cloud_detection_service_price_tv.setText(discountPriceText); //折扣价格
        cloud_detection_service_original_price_tv.setText(originalPriceText); //原价
        String mkPrice = skuBean.getAfterTheDiscount() + "";
        int mod = skuBean.getStatementType();
        if (mod == 0) { //官方免费
            cloud_detection_service_price_ll.setVisibility(View.GONE);
        } else if (mod == 1) { //商家补贴
            cloud_detection_service_price_ll.setVisibility(View.GONE);
        }

    }

    //图片上传结束回调
    @Override
    public void upLoadForm() {
        //根据是否重检选择提交方式
        if (!TextUtils.isEmpty(detectionFlag) && detectionFlag.equals("1")) {
            // detectionFlag "1" posts the bare bean JSON through CommonModel and treats its
            // callback as success; any other value wraps the JSON with buildSubmitParams and saves
            // it through the presenter.
            JSONObject jsonObject = null;
            if (mode == 0) {
                jsonObject = buildRequestJson(basicDataBean);
            } else if (mode == 1) {
                jsonObject = buildRequestJson(expendDataBean);
            }
            LogComUtil.logInfoChunked("upLoadForm->", jsonObject + "");
            // A null JSON, when the active bean is missing or mode is neither 0 nor 1, sends
            // nothing and shows no message.
            if (jsonObject != null) {
                CommonModel.getInstance().uploadDetectionData(CloudDetectionEntryPhotoActivity.this, jsonObject, new InterfaceManage.CallBackUpLoadDetectionData() {
                    @Override
                    public void onCallBackUpLoadDetectionData(String data) {
                        // Reuses the success path with an empty message, so finishAndPostResult
                        // posts no evaluation number, and the drafts are deleted.
                        saveCloudPhotoInfoSuccessView("");
                        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "提交成功！");

                    }
                });
            }
        } else {
            JSONObject jsonObject = null;
            if (mode == 0) {
                jsonObject = buildSubmitParams(basicDataBean);
            } else if (mode == 1) {
                jsonObject = buildSubmitParams(expendDataBean);
            }
            LogComUtil.logInfoChunked("upLoadForm->", jsonObject + "");
            if (jsonObject != null) {
                presenter.saveCloudDetectionPresenter(this, jsonObject);
            }
        }
    }


    //微宝结果回调
    @Override
    public void weiBaoSearchFailure(String reason) {
        DialogUtils.showToast(this, reason);
    }

    @Override
    public void weiBaoSearchSuccess(WeiBaoSearchBean.DataBean dataBean) {
        // The result is kept for the icon click, which opens its maintenanceUrl when present.
        weiBaoSearchBean = dataBean;
        updateWeiBaoIcon(dataBean);//显示微宝查询结果
    }


    private void hideModelTitle() {
        cloud_detection_model_title_layout.setVisibility(View.GONE);
        // removeAllViews only runs when the container has a first child, that is when it is
        // non-empty.
        View view = cloud_detection_model_desc_ll.getChildAt(0);
        if (view != null) {
            cloud_detection_model_desc_ll.removeAllViews();
        }
    }

    //校验必填项后上传图片
    private void checkAndUpload() {
        // isRapidClick rejects a submit within one second of the previous click; the take-photo
        // button shares the same timestamp, so a tap there also counts.
        if (isRapidClick()) return;
        //判断是否执行实名认证
        int real = 0;
        // Reads realNameAuthFlag from the first CloudDetectionEntryActivity in the activity stack.
        // A value of 1 sends the user to real-name authentication, whose result 100 resets the
        // flag and calls this method again; with no entry activity, real stays 0.
        Stack<FragmentActivity> activityStack = BaseApplication.getApplication().getActivityStack();
        if (!activityStack.empty()) {
            for (int i = 0; i < activityStack.size(); i++) {
                FragmentActivity activity = activityStack.get(i);
                if (activity instanceof CloudDetectionEntryActivity) {
                    real = ((CloudDetectionEntryActivity) activity).realNameAuthFlag;
                    break;
                }
            }
        }
        if (real == 1) {
            startActivityForResult(new Intent(this, RealNameAuthenticActivity.class), 10064);
            return;
        }
        String reportId = mReportCode;
        // The action log entry carries the report code after a "$", e.g.
        // "cloud_detection_submission_three$R1".
        CheckFilePutUtils.saveUserOpt("cloud_detection_submission_three" + "$" + reportId);

        String res_bottom_title = cloud_detection_photo_upload_btn.getText().toString();
        // In the "5-9" read-only flow the button is relabelled "关闭" (close), so tapping it exits
        // instead of uploading.
        if (!TextUtils.isEmpty(res_bottom_title) && res_bottom_title.equals("关闭")) {
            exitDetection();
        } else {
            //判断是否有必填项
            if (mode == 0 && basicDataBean != null) {
                //1 判断是否全选了齐默车灯车玻璃的选项
                if (cloud_detection_film_ll.getVisibility() == View.VISIBLE && basicDataBean.getFilmFlag() == 1) {// 必填项
                    // Required only when the film row and its checkbox are visible and filmFlag is
                    // 1; filmFlag 2 shows the row without requiring it.
                    if (cloud_detection_film_cb.getVisibility() == View.VISIBLE && (!cloud_detection_film_cb.isChecked())) {
                        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.car_qimo_info));
                        return;
                    }
                }
                //2 判断ECU是否已经选择
                if (ecu_parent_ll.getVisibility() == View.VISIBLE && ecu_cb.getVisibility() == View.VISIBLE && basicDataBean.getEcuFlag() == 1) {  // 必填项
                    // ecuId "-1" is the not-checked choice and "3" the start-diagnosis step, so
                    // neither counts as a finished ECU selection.
                    if (!ecu_cb.isChecked() || TextUtils.isEmpty(ecuId) || ecuId.equals("-1") || ecuId.equals("3")) {
                        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.check_completion_ecu_data));
                        return;
                    }

                }
                //3 检测师备注信息没有选择或者不符合
                if (cloud_detection_car_remarks_ll.getVisibility() == View.VISIBLE && basicDataBean.getCarRemarkFlag() == 1) {  // 必填项
                    // Empty remark text is accepted when conflictLabelList holds labels.
                    if (TextUtils.isEmpty(car_remarks_edt.getText().toString())) {
                        if (conflictLabelList == null || conflictLabelList.size() == 0) {
                            DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.check_config_car_remarks_data));
                            return;
                        }
                    }
                }
                //4 检测视频是否已经拍摄
                ArrayList<CloudDetectionInfoBean.DataBean.vedioItem> videoList = basicDataBean.videoList;
                // A null video list counts as no videos, which passes this check.
                if (videoList == null) videoList = new ArrayList<>();
                for (int i = 0; i < videoList.size(); i++) {
                    CloudDetectionInfoBean.DataBean.vedioItem vedioItem = videoList.get(i);
                    // A video that is not a reshoot but still carries a reject reason blocks
                    // submit; a path without "http" means the video has not been uploaded yet and
                    // also blocks.
                    if (!vedioItem.isReCareme) { //非重拍逻辑
                        String rejectReason = vedioItem.rejectReason; //提示信息
                        if (rejectReason != null && !rejectReason.equals("")) { //保存的是原来的
                            DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.check_config_car_vedio_data));
                            return;
                        }
                    }
                    // 判断视频是否上传
                    String videoPath = vedioItem.videoPath;
                    if (videoPath != null && !videoPath.contains("http")) {
                        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.check_config_car_vedio_unload_data));
                        return;
                    }
                }
                // 知道检测项是否已经拍摄完毕
                if (isDefectReady) {
                    // Reached after a failed panoramic composite, which keeps isDefectReady true
                    // until a later completion or deletion.
                    DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.check_para_data));
                    return;
                }
                // 判断是否提交全景图
                if (basicDataBean.getPanoramicPhotoRejectReason() != null && !TextUtils.isEmpty(basicDataBean.getPanoramicPhotoRejectReason()) && !hasPanoramicPhoto) {
                    if (panoramicPhotoTaskId != null && !panoramicPhotoTaskId.equals("")) {
                        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.check_para_data));
                        return;
                    }
                }
            } else if (mode == 1 && expendDataBean != null) {
                //1 判断是否全选了齐默车灯车玻璃的选项
                if (cloud_detection_film_ll.getVisibility() == View.VISIBLE && expendDataBean.getFilmFlag() == 1) {// 必填项
                    // The same checks as the basic branch, read from expendDataBean.
                    if (cloud_detection_film_cb.getVisibility() == View.VISIBLE && (!cloud_detection_film_cb.isChecked())) {
                        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.car_qimo_info));
                        return;
                    }
                }
                //2 判断ECU是否已经选择
                if (ecu_parent_ll.getVisibility() == View.VISIBLE && ecu_cb.getVisibility() == View.VISIBLE && expendDataBean.getEcuFlag() == 1) {  // 必填项
                    if (!ecu_cb.isChecked() || TextUtils.isEmpty(ecuId) || ecuId.equals("-1") || ecuId.equals("3")) {
                        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.check_completion_ecu_data));
                        return;
                    }

                }
                //3 检测师备注信息没有选择或者不符合
                if (cloud_detection_car_remarks_ll.getVisibility() == View.VISIBLE && expendDataBean.getCarRemarkFlag() == 1) {  // 必填项
                    if (TextUtils.isEmpty(car_remarks_edt.getText().toString())) {
                        if (conflictLabelList == null || conflictLabelList.size() == 0) {
                            DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.check_config_car_remarks_data));
                            return;
                        }

                    }
                }

                //4 检测视频是否已经拍摄
                ArrayList<CloudDetectionInfoBean.DataBean.vedioItem> videoList = expendDataBean.videoList;
                if (videoList == null) videoList = new ArrayList<>();
                for (int i = 0; i < videoList.size(); i++) {
                    CloudDetectionInfoBean.DataBean.vedioItem vedioItem = videoList.get(i);
                    if (!vedioItem.isReCareme) {
                        String rejectReason = vedioItem.rejectReason; //提示信息
                        if (rejectReason != null && !rejectReason.equals("")) {
                            DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.check_config_car_vedio_data));
                            return;
                        }
                    }

                    // 判断视频是否上传
                    String videoPath = vedioItem.videoPath;
                    if (videoPath != null && !videoPath.contains("http")) {
                        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.check_config_car_vedio_unload_data));
                        return;
                    }
                }

                // 知道检测项是否已经拍摄完毕
                if (isDefectReady) {
                    DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.check_para_data));
                    return;
                }

                // 判断是否提交全景图
                if (expendDataBean.getPanoramicPhotoRejectReason() != null && !TextUtils.isEmpty(expendDataBean.getPanoramicPhotoRejectReason()) && !hasPanoramicPhoto) { //初拍没拍过
                    if (panoramicPhotoTaskId != null && !panoramicPhotoTaskId.equals("")) {
                        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.check_para_data));
                        return;
                    }
                }
            }
            // 判断配置是否选择
            if (cloud_detection_config_choice_ll.getVisibility() == View.VISIBLE && cloud_detection_config_choice_cb.getVisibility() == View.VISIBLE && (!cloud_detection_config_choice_cb.isChecked())) {
                DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.car_config_info));
                return;
            }
            // 判断快级是否选择
            if (fast_grading_parent_ll.getVisibility() == View.VISIBLE) {
                if (conditionTags == null || conditionTags.size() == 0) {
                    DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.fast_grading_info));
                    return;
                }
            }
            //判断多车情形是否选中
            if (multiple_car_situation_parent_ll.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(multipleCarSituationId)) {
                    DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.sel_multiple_car_situation_info));
                    return;
                }
            }

            // Clears any earlier cancel and passes the remark photo folder to
            // presenter.ignoreMessage before the upload starts.
            presenter.cancelUpload = false;
            presenter.ignoreMessage(photoRootPath + folderName + "/");

            //保存用户驾驶证图片
            //判断是否有草稿，没有则插入，有则更新数据库
            if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
                // For the draft types "1", "4" and "5" the draft is written on the UI thread
                // before uploading, updating the row when one exists for the report code; an empty
                // report code ends the submit here.
                if (TextUtils.isEmpty(reportId)) return;
                if (mode == 0) {
                    ArrayList<HashMap<String, Object>> queryDrivingLicensePhotos = queryDrivingLicensePhotos(reportId);
                    if (queryDrivingLicensePhotos != null && queryDrivingLicensePhotos.size() > 0) {
                        updatePhotoDraft(basicDataBean, false);
                    } else {
                        savePhotoDraft(basicDataBean, false);
                    }
                    saveDrivingLicenseDraft(basicDataBean);
                } else if (mode == 1) {
                    ArrayList<HashMap<String, Object>> queryDrivingLicensePhotos = queryDrivingLicensePhotos(reportId);
                    if (queryDrivingLicensePhotos != null && queryDrivingLicensePhotos.size() > 0) {
                        updatePhotoDraft(expendDataBean, false);
                    } else {
                        savePhotoDraft(expendDataBean, false);
                    }
                    saveDrivingLicenseDraft(expendDataBean);
                }

            }
            if (mode == 0) { //如果为预设模式,判断为预设模式提交的或非普通提交的状态
                // vType "2" or "8" goes to upLoadSpecify, vType "5" or copyFlag "1" to
                // upLoadCopyPhoto, and everything else to upLoadPhoto.
                if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("8"))) {
                    presenter.upLoadSpecify(basicDataBean);
                } else if ((!TextUtils.isEmpty(vType) && vType.equals("5")) || (!TextUtils.isEmpty(copyFlag) && copyFlag.equals("1"))) {
                    presenter.upLoadCopyPhoto(basicDataBean);
                } else {
                    presenter.upLoadPhoto(basicDataBean);
                }
            } else if (mode == 1) { //自定义模式
                if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("8"))) {
                    presenter.upLoadSpecify(expendDataBean);
                } else if ((!TextUtils.isEmpty(vType) && vType.equals("5")) || (!TextUtils.isEmpty(copyFlag) && copyFlag.equals("1"))) {
                    presenter.upLoadCopyPhoto(expendDataBean);
                } else {
                    presenter.upLoadPhoto(expendDataBean);
                }
            }

        }
    }

    private void updateVideoTitle() {
        LogComUtil.logInfoChunked(logTag, "vedioText:---------------------------- ");
        // Starts from an empty list, so with no bean for the mode the badge is hidden; a bean
        // whose video list is null hides it too.
        ArrayList<CloudDetectionInfoBean.DataBean.vedioItem> videoList = new ArrayList<>();
        if (mode == 0 && basicDataBean != null) {
            videoList = basicDataBean.videoList;
        } else if (mode == 1) {
            if (expendDataBean != null) {
                videoList = expendDataBean.videoList;
            }
        }
        if (videoList != null && videoList.size() > 0) {
            LogComUtil.logInfoChunked(logTag, "vedioText:   size()>0 ");
            video_title.setTextColor(getResources().getColor(R.color.color_538eeb));
            video_title.setVisibility(View.VISIBLE);
            // The badge shows the count, e.g. "3", and switches to "重拍" (reshoot) when any item
            // that is not a reshoot carries a reject reason.
            video_title.setText(videoList.size() + "");// 初始化
            for (int i = 0; i < videoList.size(); i++) { // 有提示驳回信息
                CloudDetectionInfoBean.DataBean.vedioItem vedioItem = videoList.get(i);
                if (!vedioItem.isReCareme) { //非重拍
                    String rejectReason = vedioItem.rejectReason; //提示信息
                    if (rejectReason != null && !rejectReason.equals("")) { //保存的是原来的
                        video_title.setText("重拍");
                    }
                }
            }
        } else {
            video_title.setVisibility(View.GONE);
        }
    }


    private void initGradingAdapter() {
        if (dataUtil == null) return;
        //用于接收选中的状态值
        conditionTags = new ArrayList<>();
        // Damage statuses from DataUtil fill the grading grid; each tap replaces conditionTags
        // with the list the adapter passes back.
        ArrayList<HashMap<String, String>> list = dataUtil.getDamageStatuses();
        multiSelectAdapter = new MultiSelectBaseAdapter(this, list);
        fast_grading_bgv.setAdapter(multiSelectAdapter);
        multiSelectAdapter.setOnGridItemClickListener(new MultiSelectBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position, List<String> selectTags) {
                conditionTags = selectTags;
            }
        }, true);
    }


    /**
     * 微宝码查询车况信息
     */
    private void searchWeiBao(String weiBaoCode) {
        // Callers pass the report code as the lookup code; an empty code sends no request.
        if (TextUtils.isEmpty(weiBaoCode)) return;
        presenter.getWeiBaoSearchPresenter(this, weiBaoCode);
    }

    private void setupRemarkGrid() {
        // The adapter gets the remark photo folder. Corner flags are built off the UI thread
        // because each file needs a tb_remarksInfo query, and the adapter is attached afterwards
        // on the UI thread.
        valuationPhotoAdapter = new ValuationAddPhotoAdapter(this, photoRootPath + folderName + "/");
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                final ArrayList<HashMap<String, Object>> photoList = buildCornerFlags();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (valuationPhotoAdapter != null) {
                            valuationPhotoAdapter.setPhotoInfos(photoList);
                            car_remarks_bgv.setAdapter(valuationPhotoAdapter);
                        }
                    }
                });

            }
        });
        // Tapping a cell that maps to an existing file reopens that photo in
        // CameraAdditionalPhotoActivity for result 10063; otherwise the picture popup opens. The
        // folder is created on demand, and if mkdirs fails the tap does nothing.
        car_remarks_bgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NBSActionInstrumentation.onItemClickEnter(view, i, this);
                File salesSubmitFile = new File(photoRootPath + folderName + "/");
                if (salesSubmitFile.exists() || salesSubmitFile.mkdirs()) {
                    ArrayList<File> files = FileUtils.listFiles(photoRootPath + folderName + "/");
                    // The cell index is matched against the folder listing; with 3 files,
                    // positions 0 to 2 open photos and position 3 opens the popup.
                    if (files != null && files.size() > 0 && files.size() > i) {
                        // Strips ".jpg" so CameraAdditionalPhotoActivity receives a bare file name
                        // alongside the folder name.
                        String fileName = files.get(i).getName().replace(".jpg", "");
                        Intent intent = new Intent(CloudDetectionEntryPhotoActivity.this, CameraAdditionalPhotoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("folderName", folderName);
                        bundle.putString("fileName", fileName);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 10063);
                    } else {
                        showPicPopup(cloud_detection_car_remarks_ll);
                        KeyBoardUtils.hideKeyboard(CloudDetectionEntryPhotoActivity.this);
                    }
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    private boolean isRapidClick() {
        long time = System.currentTimeMillis();
        // Any call within 1000 ms of the previous one is rejected, and the timestamp is updated
        // either way, so taps at 0, 700 and 1400 ms are accepted, rejected and rejected.
        if (time - lastClickTime < 1000) {
            lastClickTime = time;
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    private void showPanoramicResult() {
        // For vType "2" or "7" the flag is true when a panoramic reject reason exists or a new
        // shot was taken, and false otherwise; "1", "4", "6" and "8" pass true and any other type
        // false. vType must be non-null here.
        if (vType.equals("2") || vType.equals("7")) {
            String panoramicRejectReason = "";
            if (mode == 0 && basicDataBean != null) {
                panoramicRejectReason = basicDataBean.getPanoramicPhotoRejectReason();
            } else if (mode == 1 && expendDataBean != null) {
                panoramicRejectReason = expendDataBean.getPanoramicPhotoRejectReason();
            }
            if (panoramicRejectReason == null || panoramicRejectReason.equals("")) {
                if (hasPanoramicPhoto) {
                    PanoramicManager.getInstance().showPanoramicResult(CloudDetectionEntryPhotoActivity.this, panoramicPhotoTaskId, true);
                } else {
                    PanoramicManager.getInstance().showPanoramicResult(CloudDetectionEntryPhotoActivity.this, panoramicPhotoTaskId, false);
                }
            } else {
                PanoramicManager.getInstance().showPanoramicResult(CloudDetectionEntryPhotoActivity.this, panoramicPhotoTaskId, true);
            }

        } else if (vType.equals("1") || vType.equals("4") || vType.equals("6") || vType.equals("8")) {
            PanoramicManager.getInstance().showPanoramicResult(CloudDetectionEntryPhotoActivity.this, panoramicPhotoTaskId, true);
        } else {
            PanoramicManager.getInstance().showPanoramicResult(CloudDetectionEntryPhotoActivity.this, panoramicPhotoTaskId, false);
        }

    }

    private void loadCarValuationStatus() {
        // The evaluation number is DataUtil's last stored value, and the store code is the
        // logged-in user's SpMbCode, defaulting to empty.
        String evaNo = DataUtil.getLastValue();
        String storeCode = "";
        if ((CypGlobalBaseInfo.getLoginUserDataBean() != null && CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode() != null)) {
            storeCode = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
        }
        if (TextUtils.isEmpty(EvaNo) && evaNo != null && TextUtils.isEmpty(evaNo)) {
            DialogUtils.showLongToast(this, "估值单号为空!");
            finish();
        }
        if (TextUtils.isEmpty(storeCode)) {
            DialogUtils.showLongToast(this, "店铺为空!");
            finish();
        }
        presenter.getCarValuationStatusPresenter(this, evaNo, storeCode);
    }

    private void loadReportInfo() {
        // Requests the submitted report, which is answered by showReportInfoView; nothing is sent
        // for an empty report code.
        if (TextUtils.isEmpty(mReportCode)) {
            return;
        }
        presenter.getReportInfoPresenter(this, mReportCode);
    }

    private void updateModelLayout(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        int model = dataBean.getModel();
        if (model == 1) {//基础模式
            cloud_detection_basic_layout.setVisibility(View.VISIBLE);
            cloud_detection_extend_layout.setVisibility(View.GONE);
            cloud_detection_basic_iv.setImageResource(R.drawable.model_selected_icon);
        } else if (model == 2) {//扩展模式
            cloud_detection_basic_layout.setVisibility(View.GONE);
            cloud_detection_extend_layout.setVisibility(View.VISIBLE);
            cloud_detection_extend_iv.setImageResource(R.drawable.model_selected_icon);
        } else if (model == 3) {
            cloud_detection_basic_layout.setVisibility(View.VISIBLE);
            cloud_detection_extend_layout.setVisibility(View.GONE);
            cloud_detection_basic_iv.setImageResource(R.drawable.model_selected_icon);
        }
        cloud_detection_basic_layout.setVisibility(View.GONE);
        cloud_detection_extend_layout.setVisibility(View.GONE);
        cloud_detection_model_title_layout.setVisibility(View.GONE);

        cloud_detection_additional_photo_ll.setVisibility(View.VISIBLE);

    }

    private void updateValuationService(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        // hasValuation 0 hides the service and unchecks it, 1 shows it checked and locked, 2 shows
        // it checked and editable; other values leave the row untouched.
        int hasValuation = dataBean.getHasValuation();
        if (hasValuation == 0) {//不显示
            cloud_detection_service_ll.setVisibility(View.GONE);
            cloud_detection_service_valuation_cb.setChecked(false);
        } else if (hasValuation == 1) {//复选框选中,不可操作
            cloud_detection_service_ll.setVisibility(View.VISIBLE);
            cloud_detection_service_valuation_ll.setEnabled(false);
            cloud_detection_service_valuation_cb.setEnabled(false);
            cloud_detection_service_valuation_cb.setChecked(true);
        } else if (hasValuation == 2) {//复选框可操作
            cloud_detection_service_ll.setVisibility(View.VISIBLE);
            cloud_detection_service_valuation_cb.setEnabled(true);
            cloud_detection_service_valuation_cb.setChecked(true);
        }
    }

    private void onNextStep() {
        LogComUtil.logInfoChunked("cloudCheck", " -> " + "vType: " + vType);
        LogComUtil.logInfoChunked("cloudCheck", " -> " + "uu_id: " + uu_id);
        LogComUtil.logInfoChunked("cloudCheck", " -> " + "reportCode: " + mReportCode);
        CheckFilePutUtils.saveUserOpt("cloud_detection_next_step$" + mReportCode);
        // vType "2" becomes "5-9" when DataUtil's current index is 20951, which selects the
        // read-only case with a close button.
        int currentIndex = DataUtil.getCurrentIndex();
        if (!TextUtils.isEmpty(vType) && vType.equals("2")) {
            if (currentIndex == 20951) {
                vType = "5-9";
            }
        }
        // A switch on a String throws NullPointerException for null, so vType must be set by the
        // launch extras. Draft types "4", "5" and the default clear DataUtil's last value and
        // restore a local draft; report types lock part of the form and fetch the report and
        // valuation status.
        switch (vType) {
            case "3":
                setRightViewStatus(false);
                lockEditing();
                loadReportInfo();
                loadCarValuationStatus();
                break;
            case "5":
                // "5" and "4" read copyFlag from the licence draft before restoring; only "4" and
                // the default also build the remark photo grid.
                DataUtil.setLastValue("");
                loadDataSourceType(uu_id);
                loadCachedDetection(mReportCode);
                break;
            case "4":
                DataUtil.setLastValue("");
                loadDataSourceType(uu_id);
                loadCachedDetection(mReportCode);
                setupRemarkGrid();
                break;
            case "6":
                // Case "6" permanently rewrites vType to "2" before disableEditableViews, so the
                // adapters receive "2". Every later read of vType, such as showPanoramicResult,
                // also sees "2" rather than "6".
                vType="2";
                detailPhotoLoaded = true;
                setRightViewStatus(false);
                disableEditableViews();
                loadReportInfo();
                loadCarValuationStatus();
                break;
            case "8":
                setRightViewStatus(false);
                enableEditableViewsForType();
                loadReportInfo();
                loadCarValuationStatus();
                break;
            case "2":
                setRightViewStatus(false);
                disableEditableViews();
                loadReportInfo();
                loadCarValuationStatus();
                break;
            case "5-9":
                setRightViewStatus(false);
                lockEditing();
                loadReportInfo();
                loadCarValuationStatus();
                cloud_detection_photo_upload_btn.setVisibility(View.VISIBLE);
                cloud_detection_photo_upload_btn.setText("关闭");
                break;
            default:
                DataUtil.setLastValue("");
                loadCachedDetection(mReportCode);
                setupRemarkGrid();
                break;
        }
        // The maintenance lookup runs for every vType, keyed by the report code.
        searchWeiBao(mReportCode);

    }

    private void updateUrgentView(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        // urgentFlag 1 shows the box checked and locked, 2 unchecked and editable, and 0 hides the
        // row; unlike showUrgentInfo, this ignores the bean's isUrgent.
        int urgentFlag = dataBean.getUrgentFlag();
        if (urgentFlag == 0) {
            cloud_detection_urgent_layout.setVisibility(View.GONE);

        } else if (urgentFlag == 1) {//加急检测
            cloud_detection_urgent_layout.setVisibility(View.VISIBLE);
            cloud_detection_urgent_ll.setEnabled(false);
            cloud_detection_urgent_cb.setEnabled(false);
            cloud_detection_urgent_cb.setChecked(true);

        } else if (urgentFlag == 2) {//可以加急
            cloud_detection_urgent_layout.setVisibility(View.VISIBLE);
            cloud_detection_urgent_ll.setEnabled(true);
            cloud_detection_urgent_cb.setEnabled(true);
            cloud_detection_urgent_cb.setChecked(false);
        }

        // Concatenating with "" turns a null description into "null", which has no "(" and so
        // leaves both labels empty.
        String urgentDesc = "" + dataBean.getUrgentDesc();
        String cen = "";
        if (!TextUtils.isEmpty(urgentDesc)) {
            if (urgentDesc.contains("(")) {
                cen = urgentDesc.substring(0, urgentDesc.indexOf("("));
            }
        }
        cloud_detection_urgent_content_tv.setText(cen);

        String desc = "";
        if (!TextUtils.isEmpty(urgentDesc)) {
            if (urgentDesc.contains("(")) {
                if (urgentDesc.contains(")")) {
                    desc = urgentDesc.substring(urgentDesc.indexOf("("), urgentDesc.indexOf(")") + 1);
                }
            }
        }
        cloud_detection_urgent_desc_tv.setText(desc);
    }

    private void enableEditableViews() {
        // Used for a copied draft with no local row: the photo list replaces the take-photo
        // button, the remark, grading and ECU controls are enabled, and vType goes to both
        // adapters for their own rules.
        cloud_detection_take_photo_ll.setVisibility(View.GONE);
        cloud_detection_photo_ll.setVisibility(View.VISIBLE);
        car_remarks_single_selection_ll.setEnabled(true);
        car_remarks_edt.setEnabled(true);
        fast_grading_parent_ll.setEnabled(true);
        fast_grading_bgv.setEnabled(true);
        if (multiSelectAdapter != null) {
            multiSelectAdapter.setDisableRule(vType);
        }
        ecu_parent_ll.setEnabled(true);
        ecu_bgv.setEnabled(true);
        if (ecuCheckAdapter != null) {
            ecuCheckAdapter.setNatureType(vType);
        }
        cloud_detection_photo_upload_btn.setVisibility(View.VISIBLE);
    }


    private void enableEditableViewsForType() {
        // The same steps as enableEditableViews, used for vType "8".
        cloud_detection_take_photo_ll.setVisibility(View.GONE);
        cloud_detection_photo_ll.setVisibility(View.VISIBLE);
        car_remarks_single_selection_ll.setEnabled(true);
        car_remarks_edt.setEnabled(true);
        fast_grading_parent_ll.setEnabled(true);
        fast_grading_bgv.setEnabled(true);
        if (multiSelectAdapter != null) {
            multiSelectAdapter.setDisableRule(vType);
        }
        ecu_parent_ll.setEnabled(true);
        ecu_bgv.setEnabled(true);
        if (ecuCheckAdapter != null) {
            ecuCheckAdapter.setNatureType(vType);
        }
        cloud_detection_photo_upload_btn.setVisibility(View.VISIBLE);
    }

    private void disableEditableViews() {
        // For vType "2" and "6": remark selection, grading and the ECU row are disabled, but the
        // remark text and ECU grid stay enabled, and a no-op listener stops multi-situation taps
        // from changing the selection.
        cloud_detection_take_photo_ll.setVisibility(View.GONE);
        cloud_detection_photo_ll.setVisibility(View.VISIBLE);
        car_remarks_single_selection_ll.setEnabled(false);
        car_remarks_edt.setEnabled(true);
        fast_grading_parent_ll.setEnabled(false);
        fast_grading_bgv.setEnabled(false);
        if (multiSelectAdapter != null) {
            multiSelectAdapter.setDisableRule(vType);
        }
        ecu_parent_ll.setEnabled(false);
        ecu_bgv.setEnabled(true);
        if (ecuCheckAdapter != null) {
            ecuCheckAdapter.setNatureType(vType);
        }
        multiple_car_situation_bgv.setEnabled(false);
        multipleCarSituationAdapter.setOnGridItemClickListener(new MultipleCarSituationBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {

            }
        });
        cloud_detection_photo_upload_btn.setVisibility(View.VISIBLE);
    }
    /**
     * Refreshed from the active bean each time the urgent row is tapped; the confirm button checks
     * the box only while this is above 0.
     */
    private int residualUrgentTimes = 0;//本月剩余加急次数

    private void bindClickListeners() {
        //基础照片模式
        cloud_detection_basic_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Mode 0 sends every later read and write to basicDataBean; before any photo is
                // requested, the basic descriptions are drawn, and afterwards the description area
                // is cleared.
                mode = 0;
                cloud_detection_basic_iv.setImageResource(R.drawable.model_selected_icon);
                cloud_detection_extend_iv.setImageResource(R.drawable.model_unselected_icon);
                if(!basicFlag){
                    cloud_detection_model_title_tv.setText("基础照片模式拍摄项");
                    renderPhotoModelDesc(photoDescList);
                }else{
                    cloud_detection_model_title_layout.setVisibility(View.GONE);
                    if(cloud_detection_model_desc_ll.getChildAt(0)!= null){
                        cloud_detection_model_desc_ll.removeAllViews();
                    }
                }
                // The extended bean goes to onDataBound before setData(basicDataBean), keeping
                // both sets available to the adapter.
                if (photoAdapter != null && basicDataBean != null) {
                    if (expendDataBean != null)
                        photoAdapter.onDataBound(expendDataBean);
                    photoAdapter.setData(basicDataBean);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //扩展照片模式
        cloud_detection_extend_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                mode = 1;
                cloud_detection_basic_iv.setImageResource(R.drawable.model_unselected_icon);
                cloud_detection_extend_iv.setImageResource(R.drawable.model_selected_icon);
                if(!basicFlag){
                    cloud_detection_model_title_tv.setText("扩展照片模式拍摄项");
                    renderPhotoModelDesc(extendedPhotoDescList);
                }else{
                    cloud_detection_model_title_layout.setVisibility(View.GONE);
                    if(cloud_detection_model_desc_ll.getChildAt(0)!= null){
                        cloud_detection_model_desc_ll.removeAllViews();
                    }
                }
                if (photoAdapter != null && expendDataBean != null){
                    if (basicDataBean != null)
                        photoAdapter.onDataBound(basicDataBean);
                    photoAdapter.setData(expendDataBean);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //拍照
        cloud_detection_take_photo_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Each early return still calls onClickEventExit, so the instrumentation enter and
                // exit calls stay paired.
                if (isRapidClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;//判断点击间隔
                }
                CheckFilePutUtils.saveUserOpt("cloud_detection_start_one");
                List<CloudDetectionInfoBean.DataBean.ListBean> list = null;
                if (mode == 0) {
                    if (basicDataBean != null) {
                        list = basicDataBean.getList();
                    }
                } else if (mode == 1) {
                    if (expendDataBean != null) {
                        list = expendDataBean.getList();
                    }
                }

                //执行跳转到默认图片 是第一项的哪张图片的拍摄
                if (list != null && list.size() > 0) {
                    // Only the first group that has images is searched: an empty slot there, with
                    // neither local nor full path, is sent to takePhoto, and the labelled break
                    // ends both loops even when the group is full. For groups [none, [A full, B
                    // empty], [C empty]] only B is requested.
                    List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfosBeans;
                    back_first_here:
                    for (int i = 0; i < list.size(); i++) {

                        imageInfosBeans = list.get(i).getImageInfos();
                        if (imageInfosBeans != null && imageInfosBeans.size() > 0) {//有图像
                            for (int j = 0; j < imageInfosBeans.size(); j++) {
                                String localPhotoPath = imageInfosBeans.get(j).getLocalPhotoPath();
                                String fullPhotoPath = imageInfosBeans.get(j).getFullPhotoPath();
                                if (TextUtils.isEmpty(localPhotoPath) && TextUtils.isEmpty(fullPhotoPath)) {
                                    if (photoAdapter != null) {
                                        basicFlag = true;
                                        photoAdapter.takePhoto(i, j, true);  //请求拍照 得到第一项第一张图片 为空则 执行跳转到该图片拍摄
                                    }
                                    LogComUtil.logInfoChunked("cloudCheck", " -> defaultIntent -> i：" + i + " -> j：" + j);
                                    break back_first_here;
                                }
                            }
                            break back_first_here;
                        }
                    }
                    // Shows the photo list and upload button and reapplies every section from the
                    // active bean, whether or not a photo was requested.
                    refreshAllSections();//更新
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //上传照片
        cloud_detection_photo_upload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                checkAndUpload();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //服务评估
        cloud_detection_service_valuation_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (cloud_detection_service_valuation_cb.isChecked()) {
                    cloud_detection_service_valuation_cb.setChecked(false);
                } else if (!cloud_detection_service_valuation_cb.isChecked()) {
                    cloud_detection_service_valuation_cb.setChecked(true);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        cloud_detection_urgent_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The rules dialog lists the urgent items of basicDataBean when it is present; its
                // confirm button only dismisses it.
                final CheckTipDialog dialog = new CheckTipDialog(CloudDetectionEntryPhotoActivity.this, R.style.check_tip_dialog);
                dialog.setTitleText("加急规则");
                if (basicDataBean != null)
                    dialog.setItems(basicDataBean.getUrgentItemList());
                dialog.setSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        dialog.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                dialog.show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //加急订单
        cloud_detection_urgent_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The remaining urgent count is read at tap time and embedded in the dialog text,
                // e.g. 2 gives "...剩余2次...".
                if (mode == 0) {
                    if (basicDataBean != null) {
                        residualUrgentTimes = basicDataBean.getResidualUrgentTimes();
                    }
                } else if (mode == 1) {
                    if (expendDataBean != null) {
                        residualUrgentTimes = expendDataBean.getResidualUrgentTimes();
                    }
                }
                String tipMessage = "提示:加急订单为紧急情况下需要检测人员快速制作报告的功能\n您本月的加急机会剩余" + residualUrgentTimes + "次,本单确定要加急吗?";
                // The first listener unchecks the urgent box; the second checks it only while
                // urgent uses remain, and otherwise warns and leaves it as it was.
                DialogUtils.showUrgentDialog(CloudDetectionEntryPhotoActivity.this, tipMessage, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        if (cloud_detection_urgent_cb.isChecked())
                            cloud_detection_urgent_cb.setChecked(false);
                        NBSActionInstrumentation.onClickEventExit();
                    }

                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        CheckFilePutUtils.saveUserOpt("cloud_detection_urgent");
                        if (residualUrgentTimes > 0) {
                            if (!cloud_detection_urgent_cb.isChecked())
                                cloud_detection_urgent_cb.setChecked(true);
                        } else {
                            DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "检测次数不足，无法加急！");
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //车况备注
        car_remarks_single_selection_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Toggling the checkbox also shows or hides the remark content; the ECU, grading
                // and multi-situation rows below toggle their grids the same way.
                if (car_remarks_cb.isChecked()) {
                    car_remarks_cb.setChecked(false);
                    car_remarks_content_ll.setVisibility(View.GONE);
                } else if (!car_remarks_cb.isChecked()) {
                    car_remarks_cb.setChecked(true);
                    car_remarks_content_ll.setVisibility(View.VISIBLE);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //标签
        car_condition_label_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Without a report code the label picker is not opened.
                if(TextUtils.isEmpty(mReportCode)){
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                CloudFastCarConditionChoiceActivity.launch(CloudDetectionEntryPhotoActivity.this,mReportCode);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //ECU
        ecu_parent_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (ecu_cb.isChecked()) {
                    ecu_cb.setChecked(false);
                    ecu_bgv.setVisibility(View.GONE);
                } else if (!ecu_cb.isChecked()) {
                    ecu_cb.setChecked(true);
                    ecu_bgv.setVisibility(View.VISIBLE);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //快速分级
        fast_grading_parent_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (fast_grading_cb.isChecked()) {
                    fast_grading_cb.setChecked(false);
                    fast_grading_bgv.setVisibility(View.GONE);
                } else if (!fast_grading_cb.isChecked()) {
                    fast_grading_cb.setChecked(true);
                    fast_grading_bgv.setVisibility(View.VISIBLE);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //车况复杂
        multiple_car_situation_parent_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (multiple_car_situation_cb.isChecked()) {
                    multiple_car_situation_cb.setChecked(false);
                    multiple_car_situation_bgv.setVisibility(View.GONE);
                } else if (!multiple_car_situation_cb.isChecked()) {
                    multiple_car_situation_cb.setChecked(true);
                    multiple_car_situation_bgv.setVisibility(View.VISIBLE);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //跳转到漆膜检测
        cloud_detection_film_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The active bean's first-paint-film import switch, 0 when there is no bean, goes
                // to FilmDetectionActivity together with the vin, report code and vType.
                int enableFirstPaintFilmDataImport = 0;
                if (mode == 0) {
                    if (basicDataBean != null) {
                        enableFirstPaintFilmDataImport = basicDataBean.getEnableFirstPaintFilmDataImport();
                    }
                } else if (mode == 1) {
                    if (expendDataBean != null) {
                        enableFirstPaintFilmDataImport = expendDataBean.getEnableFirstPaintFilmDataImport();
                    }
                }
                FilmDetectionActivity.start(CloudDetectionEntryPhotoActivity.this, vin_code, mReportCode,vType,enableFirstPaintFilmDataImport);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //维保查询
        wei_bao_search_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // A cached result with a maintenance URL opens that page; otherwise the lookup is
                // repeated, and its answer arrives in weiBaoSearchSuccess.
                if(weiBaoSearchBean != null ){
                    String maintenanceUrl = weiBaoSearchBean.getMaintenanceUrl();
                    if(!TextUtils.isEmpty(maintenanceUrl)) {
                        WeiBaoSearchWvActivity.start(CloudDetectionEntryPhotoActivity.this, maintenanceUrl);
                    }else{
                        if(!TextUtils.isEmpty(mReportCode))
                            searchWeiBao(mReportCode);
                    }
                }else{
                    if(!TextUtils.isEmpty(mReportCode))
                        searchWeiBao(mReportCode);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //配置参数
        cloud_detection_config_choice_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Types "1", "4", "5" and "8" open the configuration screen with true, and every
                // other type with false.
                if (!TextUtils.isEmpty(vType) &&
                        (vType.equals("1") || vType.equals("4")
                                || vType.equals("5") ||vType.equals("8")  ) )  {
                    CarConfigurationActivity.startCarConfiguration(CloudDetectionEntryPhotoActivity.this, mReportCode, true);
                } else {
                    CarConfigurationActivity.startCarConfiguration(CloudDetectionEntryPhotoActivity.this, mReportCode, false);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //录像规范录制
        cloud_detection_vedio_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The recorder receives the active bean's video list and, as its key, uu_id or
                // mReportCode when uu_id is empty; with no active bean nothing opens.
                if(mode == 0){
                    if(basicDataBean != null){
                        VideoRecordActivity.launchRecord(CloudDetectionEntryPhotoActivity.this,
                                basicDataBean.videoList, vType ,(uu_id == null || uu_id.equals(""))? mReportCode:uu_id);
                    }
                }else if(mode == 1){
                    if(expendDataBean != null){
                        VideoRecordActivity.launchRecord(CloudDetectionEntryPhotoActivity.this,
                                expendDataBean.videoList, vType ,(uu_id == null || uu_id.equals(""))? mReportCode:uu_id);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        car_remarks_edt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the remark box can scroll vertically, the parent is told not to intercept,
                // so the text scrolls instead of the page; ACTION_UP allows interception again,
                // and returning false keeps the default text handling.
                if(v.getId() == R.id.car_remarks_edt){
                    if (Utils.canVerticalScroll(car_remarks_edt)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });

        //拍摄360
        cloud_panorama_click_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // An existing task id with photoIndex 0 shows the stored result; otherwise a new
                // panoramic shot starts.
                if(panoramicPhotoTaskId != null
                        && !panoramicPhotoTaskId.equals("") && photoIndex == 0){
                    showPanoramicResult();
                }else{
                    PanoramicManager.getInstance().openPanoramicCamera(CloudDetectionEntryPhotoActivity.this);//SDK拍摄
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // View changes in these callbacks are posted with runOnUiThread. Completion stores the new
        // task id, sets isLocked when an id already existed, and clears isDefectReady.
        PanoramicManager.getInstance().registerPanoramicStateCallback(new IPanoramicManager.OnPanoramicStateCallback() {
            @Override
            public void onCompleted(String taskId) {
                isDefectReady = false;
                photoIndex = 0;
                LogComUtil.logInfoChunked("cloudCheck", " -> onCompleted -> taskId:" + taskId);
                if(!TextUtils.isEmpty(panoramicPhotoTaskId)){
                    isLocked = true;
                }
                hasPanoramicPhoto = true;
                panoramicPhotoTaskId = taskId;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cloud_panorama_reason_tv.setText("完成");
                        cloud_panorama_reason_tv.setBackgroundResource(R.color.color_360_success);
                    }

                });
            }

            @Override
            public void onDelete() {
                // Deleting clears the task id and saves basicDataBean as the draft; because
                // panoramicPhotoTaskId is now null, updatePhotoDraft does not copy an id back into
                // the bean.
                isDefectReady = false;
                photoIndex = 0;
                LogComUtil.logInfoChunked("cloudCheck", " -> onDelete");
                panoramicPhotoTaskId = null;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cloud_panorama_reason_tv.setText("待拍摄");
                        cloud_panorama_reason_tv.setBackgroundResource(R.color.color_360_process);
                        basicDataBean.setPanoramicPhotoTaskId(null);
                        updatePhotoDraft(basicDataBean,false);//保存草稿
                    }
                });
            }

            @Override
            public void onFailed(int ret) {
                // A failed composite sets isDefectReady, which blocks submit until a later
                // completion or deletion.
                isDefectReady = true;
                photoIndex = 0;
                LogComUtil.logInfoChunked("cloudCheck", " -> onFailed -> ret:" + ret);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cloud_panorama_reason_tv.setText("待拍摄");
                        cloud_panorama_reason_tv.setBackgroundResource(R.color.color_360_process);
                        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "合成失败");
                    }
                });
            }

            @Override
            public void onProgress(int progress) {
                LogComUtil.logInfoChunked("cloudCheck", " -> onProgress -> progress:" + progress);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cloud_panorama_reason_tv.setText("合成中");
                        cloud_panorama_reason_tv.setBackgroundResource(R.color.color_360_process);
                    }
                });
            }

            @Override
            public void onStarting() {// 开始拍摄
                photoIndex = 0;
                LogComUtil.logInfoChunked("cloudCheck", " -> onStarting");
            }
        });
    }

    private void lockEditing() {
        // Fully read-only layout for vType "3" and "5-9": the photo list and every remark,
        // grading, ECU and multi-situation control are disabled and the upload button hidden;
        // "5-9" shows it again afterwards as a close button.
        cloud_detection_photo_belv.setEnabled(false);
        cloud_detection_photo_upload_btn.setVisibility(View.GONE);
        cloud_detection_take_photo_ll.setVisibility(View.GONE);
        cloud_detection_photo_ll.setVisibility(View.VISIBLE);
        car_remarks_single_selection_ll.setEnabled(false);
        car_remarks_edt.setEnabled(false);
        fast_grading_parent_ll.setEnabled(false);
        fast_grading_bgv.setEnabled(false);
        if (multiSelectAdapter != null) multiSelectAdapter.setDisableRule(vType);
        ecu_parent_ll.setEnabled(false);
        ecu_bgv.setEnabled(false);
        if (ecuCheckAdapter != null) ecuCheckAdapter.setNatureType(vType);
        multiple_car_situation_bgv.setEnabled(false);
        multipleCarSituationAdapter.setOnGridItemClickListener(new MultipleCarSituationBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        cloud_detection_additional_photo_ll.setVisibility(View.VISIBLE);
    }

    private void exitDetection() {
        // finish runs first; then the first CloudDetectionEntryActivity in the stack and, if it is
        // open, the draft box are closed too.
        finish();

        Stack<FragmentActivity> stack = BaseApplication.getApplication().getActivityStack();
        if (!stack.empty()) {
            for (int i = 0; i < stack.size(); i++) {
                FragmentActivity activity = stack.get(i);
                if (activity instanceof CloudDetectionEntryActivity) {
                    activity.finish();
                    break;
                }
            }
        }
        if (DraftBoxActivity.instance != null) DraftBoxActivity.instance.finish();
    }

    private void initCloudInfo(String mReportCode) {
        // Fetches fresh detection data, which is answered by showCloudInfoView; an empty code
        // sends nothing.
        if (TextUtils.isEmpty(mReportCode)) return;
        presenter.initCloudInfoPresenter(this, mReportCode);
    }

    private void initRuntime() {
        // ARouter injection fills the @Autowired fields from the launch extras; it must precede
        // onNextStep, which switches on vType.
        ARouter.getInstance().inject(this);
        Utils.registerEvents(this);
        RxBus2.get().register(this);
        // The receiver is registered on the application context, and onDestroy unregisters it
        // through the same context.
        registerHomeKeyReceiver(getApplicationContext());
        dataUtil = DataUtil.getInstance();
        commonModel = CommonModel.getInstance();
        mediaView = MediaView.getInstance();
        // 创建数据库对象
        if (dbHelper == null) dbHelper = CYPDBHelper.getHelper(this);

        // Created here on the UI thread, so messages posted from pool threads are handled on the
        // UI thread.
        cloudHandler = new CloudHandler(this);

        //初始化全景相机
        PanoramicManager.getInstance().initEnvironment(PanoramicManager.Environment.PRODUCTION);
        // The panoramic manager is set to the production environment and given the app name and
        // the user id before any panoramic click can open the camera.
        PanoramicManager.getInstance().initInfo(AppManager.getAppName(this), CypGlobalBaseInfo.getLoginUserDataBean().getUid());
    }

    private void setupEcuGrid() {
        if (dataUtil == null) return;
        // An empty report code shows a toast and leaves the ECU grid without an adapter.
        if (TextUtils.isEmpty(mReportCode)) {
            DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "报告号不能为空！");
            return;
        }
        // CheckDiagnoseManager is initialised for this report, and basicPhotoLoaded records that
        // onDestroy must release it.
        CheckDiagnoseManager.getInstance().init2(getApplicationContext(), mReportCode);
        basicPhotoLoaded = true;
        final ArrayList ecuList = dataUtil.getCheckSteps();
        ecuCheckAdapter = new EcuCheckBaseAdapter(this, ecuList);
        ecu_bgv.setAdapter(ecuCheckAdapter);
        ecuCheckAdapter.setOnGridItemClickListener(new EcuCheckBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position, boolean isEcuNotCheck) {
                // The not-checked choice stores "-1"; any other item stores its "id" from
                // DataUtil's check steps. Ids "0" and "1" only log, "3" starts a diagnosis, and
                // "2" opens the result page.
                if (isEcuNotCheck) {
                    ecuId = "-1";
                } else {
                    ecuId = (String) ((HashMap) ecuList.get(position)).get("id");
                }
                LogComUtil.logInfoChunked(logTag, "ecuId->" + ecuId);
                ecuCheckAdapter.setSelectedPosition(position);
                ecuCheckAdapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(ecuId) && ecuId.equals("0")) {
                    CheckFilePutUtils.saveUserOpt("cloud_detection_no_device");
                } else if (!TextUtils.isEmpty(ecuId) && ecuId.equals("1")) { //Ecu未过
                    CheckFilePutUtils.saveUserOpt("cloud_detection_no_ecu");
                } else if (!TextUtils.isEmpty(ecuId) && ecuId.equals("3")) {
                    CheckFilePutUtils.saveUserOpt("cloud_detection_start_two");
                    //开始检测
                    ECUModel.getInstance().getEcuAccountData(CloudDetectionEntryPhotoActivity.this, new ICommonDataCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            EcuAccountBean.DataBean dataBean = (EcuAccountBean.DataBean) data;
                            String deviceNumber = dataBean.getDeviceNumber();
                            String serviceAccounts = dataBean.getServiceAccounts();
                            String servicePwd = dataBean.getServicePwd();
                            if (TextUtils.isEmpty(deviceNumber)) {
                                DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "设备号不能为空！");
                                return;
                            }
                            if (TextUtils.isEmpty(serviceAccounts)) {
                                DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "ecu帐号不能为空！");
                                return;
                            }
                            if (TextUtils.isEmpty(servicePwd)) {
                                DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "ecu密码不能为空！");
                                return;
                            }
                            CheckDiagnoseManager.getInstance().startDiagnose(deviceNumber, serviceAccounts, servicePwd, new CheckDiagnoseManager.EcuCallBackLisener() {
                                @Override
                                public void ecuUpLoadCheckDataFailed() {
                                    DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "Ecu上传失败！");
                                }

                                @Override
                                public void ecuCheckFailed() {
                                    DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "Ecu检测失败！");
                                }

                                @Override
                                public void ecuUpLoadCheckDataSuccess() {
                                    if (ecuCheckAdapter != null) {
                                        ecuCheckAdapter.setSelectedPosition(3);
                                        ecuCheckAdapter.setLocked(false);
                                        ecuCheckAdapter.setSpecialState(1);
                                        ecuCheckAdapter.notifyDataSetChanged();
                                    }
                                    DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "Ecu检测成功！");
                                }
                            });
                        }

                        @Override
                        public void onFailure(String message, Exception e) {
                            DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, message);
                        }
                    });

                } else if (!TextUtils.isEmpty(ecuId) && ecuId.equals("2")) {
                    CheckFilePutUtils.saveUserOpt("cloud_detection_result");
                    //查看结果
                    ECUModel.getInstance().seeEcuData(CloudDetectionEntryPhotoActivity.this, mReportCode, new ICommonDataCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            // A result with empty data shows a failure toast; otherwise its data
                            // is opened as the web URL of the common bridge page.
                            EcuResultBean resultBean = (EcuResultBean) data;
                            if (resultBean == null || TextUtils.isEmpty(resultBean.getData())) {
                                DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "查看Ecu结果失败！");
                                return;
                            }
                            CloudBridgeBean bridgeBean = new CloudBridgeBean();
                            bridgeBean.setWebURL(resultBean.getData());
                            bridgeBean.setTitle("查看Ecu结果");
                            CommonCloudBridgeActivity.launchCommonBridge(CloudDetectionEntryPhotoActivity.this, bridgeBean, false, true, false, 0);
                        }

                        @Override
                        public void onFailure(String message, Exception e) {
                            DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, message);
                        }
                    });
                }
            }
        });
    }

    private void showValuationService(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) return;
        int hasValuation = dataBean.getHasValuation();//评估服务 0-不体现开关、1-体现且已开启、2-体现
        //恢复默认状态
        cloud_detection_service_valuation_ll.setEnabled(false);
        cloud_detection_service_valuation_cb.setEnabled(false);
        // Because the row and box were just disabled, every hasValuation value leaves the
        // valuation read-only here; 2 shows the row without changing the check state.
        if (hasValuation == 0) {
            cloud_detection_service_ll.setVisibility(View.GONE);
            cloud_detection_service_valuation_cb.setChecked(false);
        } else if (hasValuation == 1) {
            cloud_detection_service_ll.setVisibility(View.VISIBLE);
            cloud_detection_service_valuation_cb.setChecked(true);
        } else if (hasValuation == 2) {
            cloud_detection_service_ll.setVisibility(View.VISIBLE);
        }
    }

    private void showUrgentInfo(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) return;
        int urgentFlag = dataBean.getUrgentFlag();//加急入口 0-不显示
        int isUrgent = dataBean.getIsUrgent();//是否加急
        // urgentFlag 1 shows the row and locks it checked when the bean is already urgent, and
        // otherwise leaves it editable and unchecked; 2 is always editable and is checked only
        // when isUrgent is 1.
        if (urgentFlag == 0) {
            cloud_detection_urgent_layout.setVisibility(View.GONE);
        } else if (urgentFlag == 1) {
            cloud_detection_urgent_layout.setVisibility(View.VISIBLE);
            if (isUrgent == 1) {
                cloud_detection_urgent_ll.setEnabled(false);
                cloud_detection_urgent_cb.setEnabled(false);
                cloud_detection_urgent_cb.setChecked(true);
            } else {
                cloud_detection_urgent_ll.setEnabled(true);
                cloud_detection_urgent_cb.setEnabled(true);
                cloud_detection_urgent_cb.setChecked(false);
            }
        } else if (urgentFlag == 2) {
            cloud_detection_urgent_layout.setVisibility(View.VISIBLE);
            cloud_detection_urgent_ll.setEnabled(true);
            cloud_detection_urgent_cb.setEnabled(true);
            cloud_detection_urgent_cb.setChecked(false);
            if (isUrgent == 1) {
                cloud_detection_urgent_cb.setChecked(true);
            } else {
                cloud_detection_urgent_cb.setChecked(false);
            }
        }
        String urgentDesc = "" + dataBean.getUrgentDesc();
        //将urgentDesc拆分为括号前的类型和括号内的说明
        String type = "";
        // "Fast(2h)" gives "Fast" here and "(2h)" below; a text without "(" yields two empty
        // labels.
        if (!TextUtils.isEmpty(urgentDesc) && urgentDesc.contains("(")) type = urgentDesc.substring(0, urgentDesc.indexOf("("));
        cloud_detection_urgent_content_tv.setText(type);
        String desc = "";
        if (!TextUtils.isEmpty(urgentDesc) && urgentDesc.contains("(") && urgentDesc.contains(")"))
            desc = urgentDesc.substring(urgentDesc.indexOf("("), urgentDesc.indexOf(")") + 1);
        cloud_detection_urgent_desc_tv.setText(desc);
    }

    private void setupCarSituationGrid() {
        if (dataUtil == null) return;
        // Each tap stores the item's "id" as multipleCarSituationId; lockEditing and
        // disableEditableViews later swap this listener for a no-op.
        final ArrayList list = dataUtil.getConditionRatings();
        multipleCarSituationAdapter = new MultipleCarSituationBaseAdapter(this, list);
        multiple_car_situation_bgv.setAdapter(multipleCarSituationAdapter);
        multipleCarSituationAdapter.setOnGridItemClickListener(new MultipleCarSituationBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                multipleCarSituationId = (String) ((HashMap) list.get(position)).get("id");
                multipleCarSituationAdapter.setSelectedPosition(position);
                multipleCarSituationAdapter.notifyDataSetChanged();
            }
        });
    }

    private void showPanoramicStatus(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) return;
        int enablePanoramicPhoto = dataBean.getEnablePanoramicPhoto();//全景拍摄开关
        String panoramicPhotoTaskId = dataBean.getPanoramicPhotoTaskId();//全景拍摄id
        int panoramicPhotoStatus = dataBean.getPanoramicPhotoStatus();//全景拍摄状态
        String panoramicPhotoRejectReason = dataBean.getPanoramicPhotoRejectReason();//驳回原因

        if (enablePanoramicPhoto == 0) {
            cloud_panorama_layout.setVisibility(View.GONE);
        } else if (enablePanoramicPhoto == 1) {
            cloud_panorama_layout.setVisibility(View.VISIBLE);
        }

        // The field holds "" rather than null for a missing id, so later emptiness checks treat
        // both cases alike.
        this.panoramicPhotoTaskId = (TextUtils.isEmpty(panoramicPhotoTaskId) ? "" : panoramicPhotoTaskId);

        // Both known statuses enable the click layout; other values leave it as it was.
        if (panoramicPhotoStatus == 0) {
            cloud_panorama_click_layout.setEnabled(true);
        } else if (panoramicPhotoStatus == 1) {
            cloud_panorama_click_layout.setEnabled(true);
        }
        // The reject label needs a reason, a task id and isLocked still false; a rejected shot
        // redone in this session sets isLocked on completion, and the badge then shows "完成"
        // (done).
        if (!TextUtils.isEmpty(panoramicPhotoRejectReason) && !isLocked && !TextUtils.isEmpty(this.panoramicPhotoTaskId)) {
            panoramicPhotoRejectReason = "全景驳回原因：" + panoramicPhotoRejectReason;
            cloud_detection_panorama_reject_reason_tv.setText(panoramicPhotoRejectReason);
            cloud_panorama_reason_tv.setText("驳回");
            cloud_panorama_reason_tv.setBackgroundResource(R.color.color_360_bohui);
        } else {
            if (TextUtils.isEmpty(this.panoramicPhotoTaskId)) {
                cloud_panorama_reason_tv.setText("待拍摄");
                cloud_panorama_reason_tv.setBackgroundResource(R.color.color_360_process);
            } else {
                cloud_panorama_reason_tv.setText("完成");
                cloud_panorama_reason_tv.setBackgroundResource(R.color.color_360_success);
            }
        }
    }

    private void initLabelList() {
        // Non-null from onCreate on, so showConditionLabels and the draft writers can use it
        // directly.
        conflictLabelList = new ArrayList<>();
    }

    private void showEditPrompt(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) return;
        // The edit prompt appears only for types "2", "5-9" and "8"; model 1 or 3 shows the basic
        // model texts and model 2 the extended ones.
        if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("5-9") || vType.equals("8"))) {
            cloud_detection_edit_prompt_ll.setVisibility(View.VISIBLE);
            int mShowModel = dataBean.getModel();
            if (mShowModel == 1) {
                cloud_detection_edit_prompt_model_title_tv.setText(dataBean.getBasicModel());
                cloud_detection_edit_prompt_model_content_tv.setText(dataBean.getBasicModelDesc());
            } else if (mShowModel == 2) {
                cloud_detection_edit_prompt_model_title_tv.setText(dataBean.getExtendModel());
                cloud_detection_edit_prompt_model_content_tv.setText(dataBean.getExtendModelDesc());
            } else if (mShowModel == 3) {
                cloud_detection_edit_prompt_model_title_tv.setText(dataBean.getBasicModel());
                cloud_detection_edit_prompt_model_content_tv.setText(dataBean.getBasicModelDesc());
            }
        }
    }


    private void dispatchDataBeans(final CloudDetectionInfoBean.DataBean data) {
        if (data == null) return;

        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                //拼接照片地址
                setImagePaths(data);
                // The licence photo path is applied off the UI thread, after the image base paths
                // are stored.
                applyDrivingLicensePhoto(data);

                // Both fields point at the same object, so both modes start from one data set;
                // message 405 then builds both photo lists on the UI thread from the two
                // references in the bundle.
                expendDataBean = data;
                basicDataBean = data;
                Message msg = cloudHandler.obtainMessage();
                Bundle dataBundle = new Bundle();
                dataBundle.putSerializable("mBasicDataBean", basicDataBean);
                dataBundle.putSerializable("mExpendDataBean", expendDataBean);
                msg.setData(dataBundle);
                msg.what = 405;
                cloudHandler.sendMessage(msg);
            }
        });

    }

    //映射数据
    private void bindCarRemarks(CloudDetectionInfoBean.DataBean bean) {
        if (bean == null) {
            return;
        }
        // The list is never null after this, so the click handler can index it; each tap passes
        // the photo's file name, folder, vType, the whole list and the position to
        // CameraAdditionalPhotoActivity for result 10063.
        additionalPhotoList = bean.getAdditionalPhotoList();
        if (additionalPhotoList == null || additionalPhotoList.size() == 0) {
            additionalPhotoList = new ArrayList<>();
        }
        showAdditionalPhotoAdapter = new ShowAdditionalPhotoAdapter(this, additionalPhotoList);
        car_remarks_bgv.setAdapter(showAdditionalPhotoAdapter);//填写附属照片
        car_remarks_bgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                String fullPhotoPath = additionalPhotoList.get(position).getFullPhotoPath();
                // The file name is the text after the last "/", minus ".jpg", e.g.
                // ".../add/abc.jpg" gives "abc".
                String substring = fullPhotoPath.substring(fullPhotoPath.lastIndexOf("/") + 1, fullPhotoPath.length());
                fileName = substring.replace(".jpg", "");
                Intent mIntent = new Intent(CloudDetectionEntryPhotoActivity.this, CameraAdditionalPhotoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("fullPhotoPath", fullPhotoPath);
                bundle.putString("folderName", folderName);
                bundle.putString("fileName", fileName);
                bundle.putString("vType", vType);
                bundle.putSerializable("additionalPhotoList", (Serializable) additionalPhotoList);
                bundle.putInt("additionalPhotoPosition", position);
                mIntent.putExtras(bundle);
                startActivityForResult(mIntent, 10063);
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        String carRemark = bean.getCarRemark();
        // Flags are read as text so that a 1 matches "1"; each set flag toggles grid item 0 to 3
        // and appends its tag to conditionTags.
        String isNormal = "" + bean.getIsNormal();
        String isAccident = "" + bean.getIsAccident();
        String isSoakWater = "" + bean.getIsSoakWater();
        String isFire = "" + bean.getIsFire();
        car_remarks_edt.setText(carRemark);
        if (multiSelectAdapter != null) {
            if (!TextUtils.isEmpty(isNormal) && isNormal.equals("1")) {
                multiSelectAdapter.toggleItem(0);
                conditionTags.add("zc");//正常
            }
            if (!TextUtils.isEmpty(isAccident) && isAccident.equals("1")) {
                multiSelectAdapter.toggleItem(1);
                conditionTags.add("zdsg");//重大事故
            }
            if (!TextUtils.isEmpty(isSoakWater) && isSoakWater.equals("1")) {
                multiSelectAdapter.toggleItem(2);
                conditionTags.add("ps");//水浸
            }
            if (!TextUtils.isEmpty(isFire) && isFire.equals("1")) {
                multiSelectAdapter.toggleItem(3);
                conditionTags.add("hs");//火烧
            }
        }

    }


    private void showConditionLabels(List<GetConflictReportLableResponse.DataBean> conflictReportBeanList) {
        // Replaces the list's content in place rather than the list itself; each label tap opens
        // the label picker for the report.
        if (conflictLabelList != null && conflictLabelList.size() > 0) {
            conflictLabelList.clear();
        }
        if (conflictLabelList != null) {
            conflictLabelList.addAll(conflictReportBeanList);
            UILayoutUtils.getInstance().showLabelBeans(CloudDetectionEntryPhotoActivity.this,
                    car_condition_label_ll, conflictLabelList, R.drawable.check_conflict_tips_selected_bg, Color.parseColor("#538EEB"),
                    new UILayoutUtils.CallBackLableOnClickListener() {
                        @Override
                        public void labelOnClickListener(View view, int position) {
                            if (TextUtils.isEmpty(mReportCode)) {
                                return;
                            }
                            CloudFastCarConditionChoiceActivity.launch(CloudDetectionEntryPhotoActivity.this, mReportCode);
                        }
                    });
        }
    }

    /**
     * 结束并返回结果
     */
    private void finishAndPostResult(String evaluationNo) {
        // App flag 21051 closes only this screen, the entry screen and the draft box; any other
        // flag closes every activity through ActivityController. The flag is then posted on RxBus,
        // with the report code and evaluation number when present.
        int appRxFlag = CheckSDKUtils.getAppRxFlag();
        if (appRxFlag != 21051) {
            ActivityController.finishAllActivities();
        } else {
            finish();
            // 关闭检测入口页面和草稿箱页面
            Stack<FragmentActivity> activityStack = BaseApplication.getApplication().getActivityStack();
            if (!activityStack.empty()) {
                for (int i = 0; i < activityStack.size(); i++) {
                    if (activityStack.get(i) instanceof CloudDetectionEntryActivity) {
                        activityStack.get(i).finish();
                        break;
                    }
                }
            }
            if (DraftBoxActivity.instance != null) {
                DraftBoxActivity.instance.finish();
            }
        }
        RxBusEventBean rxBusEventBean = new RxBusEventBean(appRxFlag);
        if (!TextUtils.isEmpty(mReportCode)) {
            rxBusEventBean.setmReportCode(mReportCode);
        }
        if (!TextUtils.isEmpty(evaluationNo)) {
            rxBusEventBean.setEvaluationNo(evaluationNo);
        }
        RxBus2.get().post(rxBusEventBean);
    }

    /**
     * 组合提交数据
     */
    private JSONObject buildRequestJson(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return null;
        }
        if (!TextUtils.isEmpty(mReportCode)) {
            dataBean.setReportCode(mReportCode);
        }
        if (mode == 0) {
            dataBean.setModel(1);//基础版
        } else if (mode == 1) {
            dataBean.setModel(2);//扩展版
        }
        dataBean.setModel(3);//一键版
        // The remark text and the four tag flags are written into the bean itself, so the bean
        // changes as well as the JSON.
        String carRemark = car_remarks_edt.getText().toString();//车况描述,例如：车身有划痕
        int isNormal = 0;
        int isAccident = 0;
        int isSoakWater = 0;
        int isFire = 0;
        // Tags map to flags: "zc" normal, "zdsg" major accident, "ps" water, "hs" fire; e.g.
        // ["zc","hs"] gives isNormal 1 and isFire 1 and leaves the other two at 0.
        if (conditionTags != null && conditionTags.size() > 0) {
            for (int i = 0; i < conditionTags.size(); i++) {
                String tag = conditionTags.get(i);
                if (!TextUtils.isEmpty(tag)) {
                    if (tag.equals("zc")) {//正常
                        isNormal = 1;
                    } else if (tag.equals("zdsg")) {//重大事故
                        isAccident = 1;
                    } else if (tag.equals("ps")) {//水浸
                        isSoakWater = 1;
                    } else if (tag.equals("hs")) {//火烧
                        isFire = 1;
                    }
                }
            }
        }
        //车况描述
        dataBean.setCarRemark(carRemark);
        dataBean.setIsNormal(isNormal);//状况-正常
        dataBean.setIsAccident(isAccident);//状况-重大事故
        dataBean.setIsSoakWater(isSoakWater);//状况-水浸
        dataBean.setIsFire(isFire);//状况-火烧
        // An ecuId ending in "3" is stored as "-1", and the field itself is rewritten as well.
        if (!TextUtils.isEmpty(ecuId)) {
            if (ecuId.endsWith("3")) {
                ecuId = "-1";
            }
        }
        dataBean.setEcuData(ecuId);
        if(cloud_detection_urgent_cb.isChecked()){
            dataBean.setIsUrgent(1);
        } else {
            dataBean.setIsUrgent(0);
        }
        // Integer.valueOf requires the id to be numeric text.
        if (!TextUtils.isEmpty(multipleCarSituationId)) {
            dataBean.setThridPartDetect(Integer.valueOf(multipleCarSituationId));
        }
        if(!TextUtils.isEmpty(panoramicPhotoTaskId)){
            dataBean.setPanoramicPhotoTaskId(panoramicPhotoTaskId);
        }
        // The bean goes through Gson and back into a JSONObject; a parse failure is printed and
        // null is returned, which makes upLoadForm send nothing.
        Gson gson = new Gson();
        String mJsonInfo = NBSGsonInstrumentation.toJson(gson, dataBean);
        LogComUtil.logInfoChunked("mJsonInfo->", mJsonInfo);
        JSONObject mRequest = null;
        try {
            mRequest = new JSONObject(mJsonInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mRequest;
    }

    private void applyDrivingLicensePhoto(CloudDetectionInfoBean.DataBean dataBean) {
        LogComUtil.logInfoChunked("cloudCheck", " -> drivingLicenseImagePath:" + drivingLicenseImagePath);
        if (dataBean == null) {
            return;
        }
        // Only a local licence path is applied. It fills the first "行驶证正面" slot of the first group
        // that has images, and the outer break stops after that group even when nothing matched.
        if (!TextUtils.isEmpty(drivingLicenseImagePath) && !drivingLicenseImagePath.startsWith("http")) {
            List<CloudDetectionInfoBean.DataBean.ListBean> itemList = dataBean.getList();
            if (itemList != null && itemList.size() > 0) {
                for (int i = 0; i < itemList.size(); i++) {
                    List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfosList = itemList.get(i).getImageInfos();
                    if (imageInfosList != null && imageInfosList.size() > 0) {
                        for (int j = 0; j < imageInfosList.size(); j++) {
                            String photoDesc = imageInfosList.get(j).getPhotoDesc();
                            if (!TextUtils.isEmpty(photoDesc)) {
                                if (photoDesc.equals("行驶证正面")) {
                                    imageInfosList.get(j).setLocalPhotoPath(drivingLicenseImagePath);
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public CloudDetectionPhotoPresenter createPresenter() {
        return new CloudDetectionPhotoPresenter(this);
    }

    public void loadDetectionData(boolean isDetectionFragment) {
        // Writes the draft for the active mode: the photo row is updated if one exists for the
        // report code and inserted otherwise, then the licence row is saved. The argument only
        // controls the success toast.
        LogComUtil.logInfoChunked("cloudCheck", " -> reportCode: " + mReportCode);
        LogComUtil.logInfoChunked("cloudCheck", " -> uu_id: " + uu_id);
        if (TextUtils.isEmpty(mReportCode)) {
            return;
        }
        if (mode == 0) {
            ArrayList<HashMap<String, Object>> myList = queryDrivingLicensePhotos(mReportCode);
            if (myList != null && myList.size() > 0) {
                updatePhotoDraft(basicDataBean, isDetectionFragment);
            } else {
                savePhotoDraft(basicDataBean, isDetectionFragment);
            }
            saveDrivingLicenseDraft(basicDataBean);
        } else if (mode == 1) {
            ArrayList<HashMap<String, Object>> myList = queryDrivingLicensePhotos(mReportCode);
            if (myList != null && myList.size() > 0) {
                updatePhotoDraft(expendDataBean, isDetectionFragment);
            } else {
                savePhotoDraft(expendDataBean, isDetectionFragment);
            }
            saveDrivingLicenseDraft(expendDataBean);
        }
    }

    /**
     * 构建提交参数
     */
    private JSONObject buildSubmitParams(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return null;
        }
        JSONObject mRequestJson = buildRequestJson(dataBean);
        // The bean JSON travels as a string field with every "&" escaped, e.g. "a&b" becomes
        // "a%26b".
        String replace = NBSJSONObjectInstrumentation.toString(mRequestJson).replace("&", "%26");//转义&符号
        String memberCode = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null) {
            if (CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode() != null) {
                memberCode = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
            }
        }
        String memberName = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null) {
            if (CypGlobalBaseInfo.getLoginUserDataBean().getStoreName() != null) {
                memberName = CypGlobalBaseInfo.getLoginUserDataBean().getStoreName();
            }
        }
        String memberTel = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null) {
            if (CypGlobalBaseInfo.getLoginUserDataBean().getUMobile() != null) {
                memberTel = CypGlobalBaseInfo.getLoginUserDataBean().getUMobile();
            }
        }
        String evaluationNo = "";
        String optType = "1";
        // optType is "1" by default, "2" for types "2" or "8", and "3" when detailPhotoLoaded is
        // set by case "6"; types "2", "8" and "5" send DataUtil's last value as the evaluation
        // number.
        if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("8"))) {
            if (detailPhotoLoaded) {
                optType = "3";
            } else {
                optType = "2";
            }
            evaluationNo = DataUtil.getLastValue();
        } else if (!TextUtils.isEmpty(vType) && vType.equals("5")) {
            evaluationNo = DataUtil.getLastValue();
        }

        String reportNo = mReportCode;
        String serviceType = "0";
        // serviceType is "2" when the visible valuation box is checked and "0" otherwise, and it
        // is always "2" when the app code is "80".
        if (cloud_detection_service_ll.getVisibility() == View.VISIBLE) {
            if (cloud_detection_service_valuation_cb.isChecked()) {
                serviceType = "2";
            }
        }
        if (CypAppUtils.getAppCode().equals("80")) {
            LogComUtil.logInfoChunked("cloudCheck", " -> appCode:" + CypAppUtils.getAppCode());
            serviceType = "2";
        }
        String shopMemberCode = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null) {
            if (CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode() != null) {
                shopMemberCode = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
            }
        }
        String thirdMemberName = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null) {
            if (CypGlobalBaseInfo.getLoginUserDataBean().getStoreName() != null) {
                thirdMemberName = CypGlobalBaseInfo.getLoginUserDataBean().getStoreName();
            }
        }
        String userId = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null) {
            if (CypGlobalBaseInfo.getLoginUserDataBean().getUid() != null) {
                userId = CypGlobalBaseInfo.getLoginUserDataBean().getUid();
            }
        }
        JSONObject mJsonInfo = new JSONObject();
        try {
            mJsonInfo.put("evaluationNo", evaluationNo);
            mJsonInfo.put("ifExistReport", "0");
            mJsonInfo.put("jsonObject", replace);
            mJsonInfo.put("memberCode", memberCode);
            mJsonInfo.put("memberName", memberName);
            mJsonInfo.put("memberTel", memberTel);
            mJsonInfo.put("optType", optType);
            mJsonInfo.put("orderNo", "");
            mJsonInfo.put("otherSevice", "0");
            mJsonInfo.put("paymentType", "0");
            mJsonInfo.put("reportNo", reportNo);
            mJsonInfo.put("serviceType", serviceType);
            mJsonInfo.put("shopMemberCode", shopMemberCode);
            // thirdMemberCode reuses the store member code.
            mJsonInfo.put("thirdMemberCode", shopMemberCode);
            mJsonInfo.put("thirdMemberName", thirdMemberName);
            mJsonInfo.put("userId", userId);
            mJsonInfo.put("boolIgnore", "100");
            // && binds tighter than ||, so dataSourceType "1" is added for vType "5" or for
            // copyFlag "1".
            if (!TextUtils.isEmpty(vType) && vType.equals("5") || !TextUtils.isEmpty(copyFlag) && copyFlag.equals("1")) {
                mJsonInfo.put("dataSourceType", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJsonInfo;
    }


    private ArrayList<HashMap<String, Object>> queryDrivingLicensePhotos(String mReportCode) {
        // An empty code returns an empty list, which callers read as no draft.
        if (TextUtils.isEmpty(mReportCode)) {
            return new ArrayList<>();
        }
        // 转义单引号，防止拼接SQL被注入
        String sql = "SELECT * FROM 'tb_drivingLicensePhoto' WHERE reportcode = '" + mReportCode.replace("'", "''") + "'";
        return dbHelper.queryList(sql);
    }


    private ArrayList<HashMap<String, Object>> buildCornerFlags() {
        ArrayList<HashMap<String, Object>> cornerFlags = new ArrayList<>();
        String currentPath;
        currentPath = photoRootPath + folderName + "/";
        // One entry per file in the remark folder, in FileUtils' listing order: "show" when
        // tb_remarksInfo has rows keyed by the file name without ".jpg", else "hide"; files a.jpg
        // and b.jpg with remarks only for a give show, hide.
        ArrayList<File> fileArrayList = FileUtils.listFiles(currentPath);
        if (fileArrayList != null && fileArrayList.size() > 0) {
            for (int i = 0; i < fileArrayList.size(); i++) {
                File mFile = fileArrayList.get(i);
                String mPhotoName = mFile.getName().replace(".jpg", "");
                ArrayList<HashMap<String, Object>> drawPoints = queryRemarksInfoRecords(mPhotoName);
                if (drawPoints != null && drawPoints.size() > 0) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("isCorner", "show");
                    cornerFlags.add(map);
                } else {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("isCorner", "hide");
                    cornerFlags.add(map);
                }
            }
        }
        return cornerFlags;
    }


    private void bindAdditionalPhotos(CloudDetectionInfoBean.DataBean dataBean) {
        // A bean without additional types keeps any earlier adapter.
        if (dataBean == null || dataBean.getAdditionalTypeList() == null || dataBean.getAdditionalTypeList().size() == 0) {
            return;
        }
        cloud_detection_additional_photo_belv.setGroupIndicator(null);
        //多部位
        additionalPhotoAdapter = new CloudDetectionAdditionalPhotoExpandableListAdapter(this, dataBean);
        additionalPhotoAdapter.onMediaView(mediaView);
        additionalPhotoAdapter.setCheckTypeCode(vType);
        cloud_detection_additional_photo_belv.setAdapter(additionalPhotoAdapter);
        // All groups are expanded and group clicks are consumed, so the list cannot collapse.
        for (int i = 0; i < additionalPhotoAdapter.getGroupCount(); i++) {
            cloud_detection_additional_photo_belv.expandGroup(i);
        }
        cloud_detection_additional_photo_belv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    private void bindModelTexts(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        cloud_detection_basic_up_tv.setText(dataBean.getBasicModel());
        cloud_detection_basic_down_tv.setText(dataBean.getBasicModelDesc());
        cloud_detection_extend_up_tv.setText(dataBean.getExtendModel());
        cloud_detection_extend_down_tv.setText(dataBean.getExtendModelDesc());
        cloud_detection_model_title_tv.setText(dataBean.getStationaryModelDesc());
    }

    public void refreshPhotoThumbnail() {
        String currentPath = photoRootPath + folderName + "/" + fileName + ".jpg";
        File mFile = new File(currentPath);
        // The photo at folderName/fileName.jpg is decoded, rotated by its EXIF angle and re-saved
        // in place at quality 80; the grid refreshes only when the save succeeds.
        if (mFile.exists() && mFile.isFile()) {
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(currentPath);
            int exifRotation = mediaView.readExifRotation(currentPath);
            Bitmap rotatedBitmap = mediaView.rotateBitmap(bitmap, exifRotation);
            boolean flag = mediaView.compressAndSaveJpeg(rotatedBitmap, 80, 0, currentPath);
            if (flag) {
                if (valuationPhotoAdapter != null) {
                    valuationPhotoAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void bindMultipleCarSituation(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        // Any thridPartDetectFlag other than 0 shows the section expanded and checked.
        int thridPartDetectFlag = dataBean.getThridPartDetectFlag();
        if (thridPartDetectFlag == 0) {//不显示
            multiple_car_situation_parent_ll.setVisibility(View.GONE);
        } else if (thridPartDetectFlag == 1) {//显示
            multiple_car_situation_parent_ll.setVisibility(View.VISIBLE);
            multiple_car_situation_cb.setChecked(true);
            multiple_car_situation_bgv.setVisibility(View.VISIBLE);
        } else {//显示
            multiple_car_situation_parent_ll.setVisibility(View.VISIBLE);
            multiple_car_situation_cb.setChecked(true);
            multiple_car_situation_bgv.setVisibility(View.VISIBLE);
        }
    }
    private boolean extendFlag = false;

    /**
     * Holds the activity weakly and calls loadDetectionData on its own thread; saveDraftAndWait
     * joins it, so the caller waits until the database write finishes.
     */
    private static class DraftThread extends Thread {
        private boolean saveDraftFlag;
        WeakReference<CloudDetectionEntryPhotoActivity> activityRef;

        private DraftThread(CloudDetectionEntryPhotoActivity activity, boolean isSave) {
            activityRef = new WeakReference<CloudDetectionEntryPhotoActivity>(activity);
            saveDraftFlag = isSave;
        }

        @Override
        public void run() {
            CloudDetectionEntryPhotoActivity activity = activityRef.get();
            if (activity != null) {
                activity.loadDetectionData(saveDraftFlag);
            }
        }
    }

    public void saveDraftAndWait(boolean saveDraftFlag) {
        if (draftDisabled) return;
        // Drafts exist only for vType "1", "4" and "5". The thread is joined, so the caller (the
        // UI thread for onStop, the toolbar and message 406) blocks until the draft is written; an
        // interrupt ends the wait but not the thread.
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            Thread thread = new DraftThread(this, saveDraftFlag);
            thread.start();
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void refreshRemarkAndGradingViews(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) return;
        int carRemarkFlag = dataBean.getCarRemarkFlag();
        boolean isHasFastConfirmLevel = dataBean.isHasFastConfirmLevel();

        // 车显示备注
        if (carRemarkFlag == 1 || carRemarkFlag == 2) {
            // carRemarkFlag 1 or 2 shows the remarks opened and checked; only 1 also makes them
            // required in checkAndUpload.
            cloud_detection_car_remarks_ll.setVisibility(View.VISIBLE);
            car_remarks_cb.setChecked(true);
            car_remarks_content_ll.setVisibility(View.VISIBLE);
        } else {
            cloud_detection_car_remarks_ll.setVisibility(View.GONE);
            car_remarks_cb.setChecked(false);
            car_remarks_content_ll.setVisibility(View.GONE);
        }

        // 快速定级
        if (isHasFastConfirmLevel) {
            // Showing quick grading also makes at least one tag required on submit.
            fast_grading_cb.setChecked(true);
            fast_grading_bgv.setVisibility(View.VISIBLE);
            fast_grading_parent_ll.setVisibility(View.VISIBLE);
        } else {
            fast_grading_cb.setChecked(false);
            fast_grading_bgv.setVisibility(View.GONE);
            fast_grading_parent_ll.setVisibility(View.GONE);
        }
    }

    private void loadPhotoModelInfo(final CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) return;
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the pool thread and assigns both description fields there; only the
                // basic list travels in message 404. A group with basic image A and extended image
                // B gives [[A]] and [[A, B]].
                photoDescList = new ArrayList<>();
                extendedPhotoDescList = new ArrayList<>();
                List<CloudDetectionInfoBean.DataBean.ListBean> list = dataBean.getList();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        List<String> tmpList = new ArrayList<>();
                        List<String> extendTmpList = new ArrayList<>();
                        List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> subList = list.get(i).getImageInfos();
                        if (subList != null && subList.size() > 0) {
                            for (int k = 0; k < subList.size(); k++) {
                                boolean isExtended = subList.get(k).isExtend();
                                String photoDesc = subList.get(k).getPhotoDesc();
                                if (isExtended) {
                                    extendTmpList.add(photoDesc);
                                } else {
                                    tmpList.add(photoDesc);
                                    extendTmpList.add(photoDesc);  // photoDesc是代表照片的名字的字段
                                }
                            }
                        }
                        photoDescList.add(tmpList);
                        extendedPhotoDescList.add(extendTmpList);
                    }
                }

                Message msg = cloudHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putSerializable("photoModelInfo", (Serializable) photoDescList);
                msg.setData(bundle);
                msg.what = 404;
                cloudHandler.sendMessage(msg);
            }
        });
    }

    private void updateConditionLabelVisibility(CloudDetectionInfoBean.DataBean detailDataBean) {
        if (detailDataBean == null) return;
        int carConditionLabelflag = detailDataBean.getLableFlag(); // 车况标签
        // Only lableFlag 1 shows the condition-label row.
        if (carConditionLabelflag == 1) {//如果为1显示 车况标签的布局
            car_condition_label_layout.setVisibility(View.VISIBLE);
        } else {
            car_condition_label_layout.setVisibility(View.GONE);
        }
    }

    private void updateFilmCheckbox(ArrayList<HashMap<String, Object>> list) {
        // 贴膜
        if (list == null || list.size() == 0) {
            return;
        }
        // The draft's isfilm column is read as text; "1" checks the film box, and anything else,
        // including "null", unchecks it.
        String filmStatus = list.get(0).get("isfilm") + "";
        if (!TextUtils.isEmpty(filmStatus) && filmStatus.equals("1")) {
            cloud_detection_film_cb.setChecked(true);//已勾选
        } else {
            cloud_detection_film_cb.setChecked(false);//未勾选
        }
    }

    private ArrayList<HashMap<String, Object>> queryDrivingLicenseRecords(String uuId) {
        // String.valueOf turns a null id into "null" instead of throwing, and single quotes are
        // doubled as in the other queries.
        String sql = "SELECT * FROM 'tb_drivingLicense' WHERE uu_id = '" + String.valueOf(uuId).replace("'", "''") + "'";
        return dbHelper.queryList(sql);
    }

    private void updateOptionalSections(CloudDetectionInfoBean.DataBean detailDataBean) {
        // The bean must be non-null; showReportInfoView calls this only after reading
        // dataBean.getModel.
        boolean isConfigSelection = detailDataBean.isConfigSelection();
        if (isConfigSelection) {
            cloud_detection_config_choice_ll.setVisibility(View.VISIBLE);//显示区分
            boolean configSelection = detailDataBean.isHasConfigData();
            cloud_detection_config_choice_cb.setChecked(configSelection);
        } else {
            cloud_detection_config_choice_ll.setVisibility(View.GONE);//隐藏区分
        }

        detailDataBean.isFilm();

        if (detailDataBean.carVideo == 0) {
            cloud_detection_vedio_ll.setVisibility(View.GONE);//隐藏录视频栏
        } else {
            cloud_detection_vedio_ll.setVisibility(View.VISIBLE);//显示录视频栏
        }
        int filmFlag = detailDataBean.getFilmFlag();
        SharedPrefersUtils.putValue(this, "PhotoAlbumImport", detailDataBean.photoAlbumImport);//相册导入开关
        // filmFlag 1 or 2 shows the film row with its box reflecting whether paint-film data
        // exists; 0 hides it, and other values change nothing.
        switch (filmFlag) {//贴膜栏
            case 0:
                cloud_detection_film_ll.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                cloud_detection_film_ll.setVisibility(View.VISIBLE);
                boolean isHasPaintFilmData = detailDataBean.isHasPaintFilmData();
                cloud_detection_film_cb.setChecked(isHasPaintFilmData);
                break;
        }

        boolean isMaintenance = detailDataBean.isMaintenance();
        if (isMaintenance) {
            wei_bao_search_iv.setVisibility(View.VISIBLE);
        } else {
            wei_bao_search_iv.setVisibility(View.GONE);
        }
        int ecuFlag = detailDataBean.getEcuFlag();
        String ecuData = detailDataBean.getEcuData();
        // ecuFlag 1 or 2 builds the ECU grid; when the bean has ecuData, the matching check step
        // is selected by its "pos", ecuId is set and the box checked, and step id "2" also unlocks
        // the adapter in special state 1.
        switch (ecuFlag) {
            case 0:
                ecu_parent_ll.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                setupEcuGrid();
                ecu_parent_ll.setVisibility(View.VISIBLE);
                int ecuPos = -1;
                if (!TextUtils.isEmpty(ecuData)) {
                    ArrayList<HashMap<String, String>> ecuSteps = dataUtil.getCheckSteps();
                    if (ecuSteps != null && ecuSteps.size() > 0) {
                        for (int i = 0; i < ecuSteps.size(); i++) {
                            String id = ecuSteps.get(i).get("id");
                            if (!TextUtils.isEmpty(id) && id.equals(ecuData)) {
                                // Integer.parseInt needs a numeric "pos" in the matching step.
                                ecuPos = Integer.parseInt(ecuSteps.get(i).get("pos"));
                                ecuId = id;
                                break;
                            }
                        }
                    }
                    if (TextUtils.isEmpty(ecuId) || ecuId.equals("-1")) {
                        ecu_cb.setChecked(false);
                    } else {
                        ecu_cb.setChecked(true);
                    }
                    if (ecu_cb.isChecked()) {
                        ecu_bgv.setVisibility(View.VISIBLE);
                    } else {
                        ecu_bgv.setVisibility(View.GONE);
                    }
                    if (null != ecuCheckAdapter) {
                        ecuCheckAdapter.setSelectedPosition(ecuPos);
                        if (!TextUtils.isEmpty(ecuId) && ecuId.equals("2")) {
                            ecuCheckAdapter.setLocked(false);
                            ecuCheckAdapter.setSpecialState(1);
                        }
                        ecuCheckAdapter.notifyDataSetChanged();
                    }
                }

                break;
        }
    }

    private void updateWeiBaoIcon(WeiBaoSearchBean.DataBean dataBean3) {
        if (dataBean3 == null) return;
        // Status 0 and 2 show the searching icon, 1 the look icon, -1 no data and 3
        // click-to-search; other values keep the icon.
        int resultStatus = dataBean3.getResultStatus();
        if (resultStatus == 0) { // 查询中
            wei_bao_search_iv.setImageResource(R.mipmap.check_wei_bao_searching_icon);
        } else if (resultStatus == 1) {
            wei_bao_search_iv.setImageResource(R.mipmap.check_wei_bao_look_icon);
        } else if (resultStatus == -1) {
            wei_bao_search_iv.setImageResource(R.mipmap.check_wei_bao_no_data_icon);
        } else if (resultStatus == 2) {
            wei_bao_search_iv.setImageResource(R.mipmap.check_wei_bao_searching_icon);
        } else if (resultStatus == 3) {
            wei_bao_search_iv.setImageResource(R.mipmap.check_wei_bao_click_search_icon);
        }
    }

    private void loadDataSourceType(String uuId) {
        if (TextUtils.isEmpty(uuId)) return;
        // copyFlag comes from the first licence row's datasourcetype column; when there is no row,
        // copyFlag is unchanged.
        ArrayList<HashMap<String, Object>> res = queryDrivingLicenseRecords(uuId);
        if (res != null && res.size() > 0) {
            copyFlag = (String) res.get(0).get("datasourcetype");
        }
    }

    private void updateVisibilityFlags(CloudDetectionInfoBean.DataBean cloudBean) {
        if (cloudBean == null) return;
        // The visibility-only counterpart of updateOptionalSections, used for draft restore and
        // refresh: it leaves the config, film and ECU check states alone, since those come from
        // draft columns.
        boolean isConfigSelection = cloudBean.isConfigSelection();
        if (isConfigSelection) {
            cloud_detection_config_choice_ll.setVisibility(View.VISIBLE);//显示区分
        } else {
            cloud_detection_config_choice_ll.setVisibility(View.GONE);//隐藏区分
        }

        cloudBean.isFilm();
        int filmFlag = cloudBean.getFilmFlag();
        int carVideo = cloudBean.carVideo;
        SharedPrefersUtils.putValue(this, "PhotoAlbumImport", cloudBean.photoAlbumImport);//相册导入开关
        if (carVideo == 0) {
            cloud_detection_vedio_ll.setVisibility(View.GONE);//隐藏录视频栏
        } else {
            cloud_detection_vedio_ll.setVisibility(View.VISIBLE);//显示录视频栏
        }

        switch (filmFlag) {//贴膜栏
            case 0:
                cloud_detection_film_ll.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                cloud_detection_film_ll.setVisibility(View.VISIBLE);
                break;
        }

        boolean isMaintenance = cloudBean.isMaintenance();
        if (isMaintenance) {
            wei_bao_search_iv.setVisibility(View.VISIBLE);
        } else {
            wei_bao_search_iv.setVisibility(View.GONE);
        }
        int ecuFlag = cloudBean.getEcuFlag();
        switch (ecuFlag) {
            case 0:
                ecu_parent_ll.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                setupEcuGrid();
                ecu_parent_ll.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void ensurePhotoDir() {
        // 文件夹名为空时才生成
        if (TextUtils.isEmpty(folderName)) {
            folderName = currentTimeString();
        }
        // fileName stays empty until a photo is taken or picked.
        fileName = "";
    }

    private void refreshAdditionalPhoto() {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Corner flags are built once off the UI thread and shared by both adapters; the
                // shown-photo adapter also receives the remark folder.
                final ArrayList<HashMap<String, Object>> photoList = buildCornerFlags();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (valuationPhotoAdapter != null) {
                            valuationPhotoAdapter.setPhotoInfos(photoList);
                            valuationPhotoAdapter.notifyDataSetChanged();
                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (showAdditionalPhotoAdapter != null) {
                            showAdditionalPhotoAdapter.setPhotoDir(photoRootPath + folderName + "/");
                            showAdditionalPhotoAdapter.setPhotoStates(photoList);
                            showAdditionalPhotoAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    public void onCameraEvent(RxBusCameraEvent event) {
        // The same routing as onRxBusCameraEvent, but on the caller's thread and without the
        // subscription annotation.
        if (event != null && event.getFlag() != null && event.getFlag().intValue() == 31001) {
            refreshBasicPhotoGrid(event);

        } else if (event != null && event.getFlag() != null && event.getFlag().intValue() == 31002) {

            handleCameraEvent(event);

        }

    }

    private void renderPhotoModelDesc(List<List<String>> photoModelDesc) {
        if (photoModelDesc == null || photoModelDesc.size() == 0) return;
        // One three-column BaseGridView per group, spaced 10 px and full width, so two groups give
        // two stacked grids; empty or null input leaves the old grids in place.
        cloud_detection_model_desc_ll.removeAllViews();
        for (int i = 0; i < photoModelDesc.size(); i++) {
            GridView fixedGridView = new BaseGridView(this);
            fixedGridView.setNumColumns(3);
            fixedGridView.setHorizontalSpacing(10);
            fixedGridView.setVerticalSpacing(10);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            fixedGridView.setAdapter(new PhotoModelInfoBaseAdapter(this, photoModelDesc.get(i)));
            cloud_detection_model_desc_ll.addView(fixedGridView, lp);
        }
    }

    private void updateConfigChoiceCheckbox(ArrayList<HashMap<String, Object>> list) {
        // 是否配置区分
        if (list == null || list.size() == 0) {
            return;
        }
        // "1" in isconfigchoice checks the config box, and anything else unchecks it.
        String configStatus = list.get(0).get("isconfigchoice") + "";
        if (!TextUtils.isEmpty(configStatus) && configStatus.equals("1")) {
            cloud_detection_config_choice_cb.setChecked(true);
        } else {
            cloud_detection_config_choice_cb.setChecked(false);
        }
    }

    private ArrayList<HashMap<String, Object>> queryRemarksInfoRecords(String detectionUUID) {

        // Returns null while the database helper is missing; callers test for null before reading.
        if (dbHelper == null) return null;
        String sql = "SELECT * FROM 'tb_remarksInfo' WHERE key_id = '" + String.valueOf(detectionUUID).replace("'", "''") + "'";
        return dbHelper.queryList(sql);
    }

    private void updateServiceValuationCheckbox(ArrayList<HashMap<String, Object>> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // "0" unchecks and "1" checks the valuation box; other values leave it as it was.
        String serviceValuationStatus = list.get(0).get("carvaluationstatus") + "";
        if (!TextUtils.isEmpty(serviceValuationStatus) && serviceValuationStatus.equals("0")) {
            cloud_detection_service_valuation_cb.setChecked(false);
        } else if (!TextUtils.isEmpty(serviceValuationStatus) && serviceValuationStatus.equals("1")) {
            cloud_detection_service_valuation_cb.setChecked(true);
        }
    }

    private void updateThirdPartDetectSelection(CloudDetectionInfoBean.DataBean detailDataBean) {
        if (detailDataBean == null) return;
        // thridPartDetect is compared as text with each rating's "id"; no match passes -1 to the
        // adapter and leaves multipleCarSituationId unchanged.
        String thirdPartDetect = detailDataBean.getThridPartDetect() + "";
        if (!TextUtils.isEmpty(thirdPartDetect)) {
            int curPos = -1;
            ArrayList<HashMap<String, String>> conditionRatings = dataUtil.getConditionRatings();
            if (conditionRatings != null && conditionRatings.size() > 0) {
                for (int i = 0; i < conditionRatings.size(); i++) {
                    String cid = conditionRatings.get(i).get("id");
                    if (!TextUtils.isEmpty(cid) && cid.equals(thirdPartDetect)) {
                        curPos = Integer.parseInt(conditionRatings.get(i).get("pos"));
                        multipleCarSituationId = cid;
                        break;
                    }
                }
            }
            if (multipleCarSituationAdapter != null) {
                multipleCarSituationAdapter.setSelectedPosition(curPos);
                multipleCarSituationAdapter.notifyDataSetChanged();
            }
        }
    }

    private void refreshAllSections() {
        // Reapplies every section from the active bean, then shows the photo list, upload button
        // and additional photos and hides the take-photo button and model title.
        if (mode == 0) {
            showPanoramicStatus(basicDataBean);
            // 备注和快速定级
            refreshRemarkAndGradingViews(basicDataBean);
            // 可选项
            updateVisibilityFlags(basicDataBean);

            // 保存服务评估, 紧急车况, 车况派别, 车况标签
            updateValuationService(basicDataBean);
            updateUrgentView(basicDataBean);
            bindMultipleCarSituation(basicDataBean);
            updateConditionLabelVisibility(basicDataBean);

        } else if (mode == 1) {
            showPanoramicStatus(expendDataBean);

            // 备注和快速定级
            refreshRemarkAndGradingViews(expendDataBean);
            // 可选项
            updateVisibilityFlags(expendDataBean);

            // 保存服务评估, 紧急车况, 车况派别, 车况标签
            updateValuationService(expendDataBean);
            updateUrgentView(expendDataBean);
            bindMultipleCarSituation(expendDataBean);
            updateConditionLabelVisibility(expendDataBean);
        }

        cloud_detection_photo_ll.setVisibility(View.VISIBLE);
        cloud_detection_photo_belv.setVisibility(View.VISIBLE);
        cloud_detection_take_photo_ll.setVisibility(View.GONE);
        cloud_detection_photo_upload_btn.setVisibility(View.VISIBLE);
        cloud_detection_additional_photo_ll.setVisibility(View.VISIBLE);
        hideModelTitle();
    }

    private void setupPhotoExpandableList(CloudDetectionInfoBean.DataBean baseDetailDataBean, CloudDetectionInfoBean.DataBean expendedDetailDataBean) {
        // A bean with no groups keeps the previous adapter.
        if (baseDetailDataBean == null || baseDetailDataBean.getList() == null || baseDetailDataBean.getList().size() == 0) return;
        cloud_detection_photo_belv.setGroupIndicator(null);
        photoAdapter = new CloudDetectionPhotoExpandableListAdapter(CloudDetectionEntryPhotoActivity.this, baseDetailDataBean);
        if (expendDataBean != null) {
            photoAdapter.onDataBound(expendedDetailDataBean);
        }
        // mediaView and vType reach the adapter before it is attached; all groups are expanded and
        // group clicks are consumed so they stay open.
        photoAdapter.onMediaViewChanged(mediaView);
        photoAdapter.setDetectionType(vType);
        cloud_detection_photo_belv.setAdapter(photoAdapter);
        for (int i = 0; i < photoAdapter.getGroupCount(); i++) {
            cloud_detection_photo_belv.expandGroup(i);
        }
        // 分组点击不折叠
        cloud_detection_photo_belv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    private String detectionId;

    private ValuationAddPhotoAdapter valuationAddPhotoAdapter;


    private void bindCameraPhotos(List<CameraBean> i_ar_listBean_table) {//此处相机拍摄的时候给listBean传基本信息
        // For each additional type, camera beans whose photoGroupCode equals the type code are
        // merged, and the type's item list is then replaced by the collected items. Type T with
        // items s1 and s2 and a batch holding local s1 and new local x ends as [s1 updated, x].
        if (i_ar_listBean_table == null || i_ar_listBean_table.size() == 0) return;
        if (mode == 0) {
            if (basicDataBean == null) return;
            List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = basicDataBean.getAdditionalTypeList();
            if (additionalTypeList != null && additionalTypeList.size() > 0) {
                for (int i = 0; i < additionalTypeList.size(); i++) {
                    String additionalTypeCode = additionalTypeList.get(i).getAdditionalTypeCode();
                    List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem = additionalTypeList.get(i).getAdditionalTypeListItem();
                    List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> listBeans = new ArrayList<>();
                    for (int j = 0; j < i_ar_listBean_table.size(); j++) {
                        String photoGroupCode = i_ar_listBean_table.get(j).getPhotoGroupCode();
                        String photoLocalPath = i_ar_listBean_table.get(j).getPhotoLocalPath();
                        String signPhotoPath = i_ar_listBean_table.get(j).getSignPhotoPath();
                        String photoNetPath = i_ar_listBean_table.get(j).getPhotoNetPath();
                        String remarksInfo = i_ar_listBean_table.get(j).getRemarksInfo();
                        CloudAddDefectDataBean.DataBean addDefectDataBean = i_ar_listBean_table.get(j).getAddDefectDataBean();
                        String photoOnlyCode = i_ar_listBean_table.get(j).getPhotoOnlyCode();
                        if (!TextUtils.isEmpty(photoLocalPath) && !TextUtils.isEmpty(additionalTypeCode) && !TextUtils.isEmpty(photoGroupCode) && additionalTypeCode.equals(photoGroupCode)) {

                            boolean isIn = false;
                            if (additionalTypeListItem != null && additionalTypeListItem.size() > 0) {
                                for (int k = 0; k < additionalTypeListItem.size(); k++) {
                                    String sourcePhotoId = additionalTypeListItem.get(k).getSourcePhotoId();
                                    if (!TextUtils.isEmpty(photoOnlyCode) && !TextUtils.isEmpty(sourcePhotoId) && photoOnlyCode.equals(sourcePhotoId)) {
                                        additionalTypeListItem.get(k).setAdditionalPhotoLocalPath(photoLocalPath);
                                        additionalTypeListItem.get(k).setSignPhotoPath(signPhotoPath);
                                        additionalTypeListItem.get(k).setRemark(remarksInfo);
                                        additionalTypeListItem.get(k).setAxisList(new ArrayList<>());
                                        additionalTypeListItem.get(k).setPhotoDefect(addDefectDataBean);
                                        listBeans.add(additionalTypeListItem.get(k));
                                        isIn = true;
                                        break;
                                    }
                                }
                            }

                            // A local photo with no item whose sourcePhotoId equals its
                            // photoOnlyCode becomes a new item.
                            if (!isIn) {
                                CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean
                                        additionalTypeListBeanItem = new CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean();

                                additionalTypeListBeanItem.setAdditionalPhotoLocalPath(photoLocalPath);
                                additionalTypeListBeanItem.setSignPhotoPath(signPhotoPath);
                                additionalTypeListBeanItem.setRemark(remarksInfo);
                                additionalTypeListBeanItem.setAxisList(new ArrayList<>());
                                additionalTypeListBeanItem.setPhotoDefect(addDefectDataBean);
                                listBeans.add(additionalTypeListBeanItem);
                            }

                            // The list is reset after each matching camera bean, so it holds only
                            // items collected from this batch.
                            additionalTypeList.get(i).setAdditionalTypeListItem(listBeans);

                        } else if (!TextUtils.isEmpty(photoNetPath) && !TextUtils.isEmpty(additionalTypeCode) && !TextUtils.isEmpty(photoGroupCode) && additionalTypeCode.equals(photoGroupCode)) {
                            if (additionalTypeListItem != null && additionalTypeListItem.size() > 0) {
                                for (int k = 0; k < additionalTypeListItem.size(); k++) {

                                    String sourcePhotoId = additionalTypeListItem.get(k).getSourcePhotoId();
                                    if (!TextUtils.isEmpty(photoOnlyCode) && !TextUtils.isEmpty(sourcePhotoId) && photoOnlyCode.equals(sourcePhotoId)) {

                                        additionalTypeListItem.get(k).setSignPhotoPath(signPhotoPath);
                                        additionalTypeListItem.get(k).setRemark(remarksInfo);
                                        additionalTypeListItem.get(k).setPhotoDefect(addDefectDataBean);

                                        listBeans.add(additionalTypeListItem.get(k));
                                        break;
                                    }
                                }
                            }

                            additionalTypeList.get(i).setAdditionalTypeListItem(listBeans);
                        }
                    }
                }
            }
        } else if (mode == 1) {
            // The same merge, run against expendDataBean.
            if (expendDataBean == null) return;
            List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = expendDataBean.getAdditionalTypeList();
            if (additionalTypeList != null && additionalTypeList.size() > 0) {
                for (int i = 0; i < additionalTypeList.size(); i++) {
                    String additionalTypeCode = additionalTypeList.get(i).getAdditionalTypeCode();
                    List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem = additionalTypeList.get(i).getAdditionalTypeListItem();
                    List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> listBeans = new ArrayList<>();

                    for (int j = 0; j < i_ar_listBean_table.size(); j++) {
                        String photoGroupCode = i_ar_listBean_table.get(j).getPhotoGroupCode();
                        String photoLocalPath = i_ar_listBean_table.get(j).getPhotoLocalPath();
                        String signPhotoPath = i_ar_listBean_table.get(j).getSignPhotoPath();
                        String photoNetPath = i_ar_listBean_table.get(j).getPhotoNetPath();
                        String remarksInfo = i_ar_listBean_table.get(j).getRemarksInfo();
                        CloudAddDefectDataBean.DataBean addDefectDataBean = i_ar_listBean_table.get(j).getAddDefectDataBean();
                        String photoOnlyCode = i_ar_listBean_table.get(j).getPhotoOnlyCode();
                        if (!TextUtils.isEmpty(photoLocalPath) && !TextUtils.isEmpty(additionalTypeCode) && !TextUtils.isEmpty(photoGroupCode) && additionalTypeCode.equals(photoGroupCode)) {
                            boolean isIn = false;
                            if (additionalTypeListItem != null && additionalTypeListItem.size() > 0) {

                                for (int k = 0; k < additionalTypeListItem.size(); k++) {
                                    String sourcePhotoId = additionalTypeListItem.get(k).getSourcePhotoId();
                                    if (!TextUtils.isEmpty(photoOnlyCode) && !TextUtils.isEmpty(sourcePhotoId) && photoOnlyCode.equals(sourcePhotoId)) {

                                        additionalTypeListItem.get(k).setAdditionalPhotoLocalPath(photoLocalPath);
                                        additionalTypeListItem.get(k).setSignPhotoPath(signPhotoPath);
                                        additionalTypeListItem.get(k).setRemark(remarksInfo);
                                        additionalTypeListItem.get(k).setAxisList(new ArrayList<>());
                                        additionalTypeListItem.get(k).setPhotoDefect(addDefectDataBean);
                                        listBeans.add(additionalTypeListItem.get(k));
                                        isIn = true;
                                        break;
                                    }
                                }
                            }


                            if (!isIn) {
                                CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean
                                        additionalTypeListBeanItem = new CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean();

                                additionalTypeListBeanItem.setAdditionalPhotoLocalPath(photoLocalPath);
                                additionalTypeListBeanItem.setSignPhotoPath(signPhotoPath);
                                additionalTypeListBeanItem.setRemark(remarksInfo);
                                additionalTypeListBeanItem.setAxisList(new ArrayList<>());
                                additionalTypeListBeanItem.setPhotoDefect(addDefectDataBean);
                                listBeans.add(additionalTypeListBeanItem);
                            }

                            additionalTypeList.get(i).setAdditionalTypeListItem(listBeans);

                        } else if (!TextUtils.isEmpty(photoNetPath) && !TextUtils.isEmpty(additionalTypeCode) && !TextUtils.isEmpty(photoGroupCode) && additionalTypeCode.equals(photoGroupCode)) {
                            if (additionalTypeListItem != null && additionalTypeListItem.size() > 0) {
                                for (int k = 0; k < additionalTypeListItem.size(); k++) {

                                    String sourcePhotoId = additionalTypeListItem.get(k).getSourcePhotoId();
                                    if (!TextUtils.isEmpty(photoOnlyCode) && !TextUtils.isEmpty(sourcePhotoId) && photoOnlyCode.equals(sourcePhotoId)) {

                                        additionalTypeListItem.get(k).setSignPhotoPath(signPhotoPath);
                                        additionalTypeListItem.get(k).setRemark(remarksInfo);
                                        additionalTypeListItem.get(k).setPhotoDefect(addDefectDataBean);
                                        listBeans.add(additionalTypeListItem.get(k));

                                        break;
                                    }

                                }
                            }

                            additionalTypeList.get(i).setAdditionalTypeListItem(listBeans);

                        }
                    }
                }
            }
        }
    }

    //获取当前时间
    public String currentTimeString() {
        // Epoch milliseconds as text, used for folder names and draft create dates.
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 保存备注信息
     */
    private void saveRemarkInfo(String remarkId) {
        if (TextUtils.isEmpty(remarkId)) return;
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            // The remark rows whose key_id equals the id ("key" names the column, "keyValue" the
            // value) are removed from table tb_remarksInfo.
            hashMap.put("key", "key_id");
            hashMap.put("keyValue", remarkId);
            dbHelper.deleteByKey(hashMap, "tb_remarksInfo");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载草稿箱数据
     *
     * @param key 唯一键
     */
    private void loadCachedDetection(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // A draft row for the key restores the form; without one, a copied draft (copyFlag "1")
        // loads the report in editable mode, and any other draft fetches fresh detection data.
        ArrayList<HashMap<String, Object>> queryArrayList = queryDrivingLicensePhotos(key);
        if (queryArrayList != null && queryArrayList.size() > 0) {
            //存在草稿时显示拍照区域
            cloud_detection_photo_ll.setVisibility(View.VISIBLE);
            cloud_detection_take_photo_ll.setVisibility(View.GONE);
            cloud_detection_model_title_layout.setVisibility(View.GONE);
            // The bean is stored as Gson JSON in the databean column and read back through a
            // TypeToken.
            String databeanString = queryArrayList.get(0).get("databean").toString();
            Type type = new TypeToken<CloudDetectionInfoBean.DataBean>() {
            }.getType();//获取单一对象的Type
            CloudDetectionInfoBean.DataBean dataBean = new Gson().fromJson(databeanString, type);

            CYPBasePresenter presenter = this.presenter;
            if (presenter != null && dataBean != null) {
                // Restored groups pass through the presenter's removeSpxCategories before binding;
                // a bean left with no groups falls back to a fresh fetch.
                dataBean.setList(((CloudDetectionPhotoPresenter) presenter).removeSpxCategories(dataBean));
            }
            if (dataBean == null) {
                initCloudInfo(key);
                return;
            }
            List<CloudDetectionInfoBean.DataBean.ListBean> listBeans = dataBean.getList();
            if (listBeans == null || listBeans.size() == 0) {
                initCloudInfo(key);
                return;
            }

            //车况的标签
            List<GetConflictReportLableResponse.DataBean> lableList = dataBean.getLableList();
            if (lableList != null && lableList.size() > 0) {//当存在车况标签的时候
                showConditionLabels(lableList);
            }

            // The same model-to-mode mapping as showReportInfoView.
            int model = dataBean.getModel();
            if (model == 1) {
                mode = 0;
                basicDataBean = dataBean;
            } else if (model == 2) {
                mode = 1;
                expendDataBean = dataBean;
            } else if (model == 3) {
                mode = 0;
                basicDataBean = dataBean;
            }

            showPanoramicStatus(dataBean);

            applyDrivingLicensePhoto(dataBean);

            setImagePaths(dataBean);

            bindModelTexts(dataBean);

            updateModelLayout(dataBean);

            setupPhotoExpandableList(dataBean, null);

            bindAdditionalPhotos(dataBean);

            refreshRemarkAndGradingViews(dataBean);

            bindMultipleCarSituation(dataBean);

            updateVisibilityFlags(dataBean);

            updateValuationService(dataBean);

            updateUrgentView(dataBean);

            // Draft columns then override the states taken from the bean: config, film, the
            // restoreDraft fields and valuation.
            updateConfigChoiceCheckbox(queryArrayList);

            updateFilmCheckbox(queryArrayList);

            restoreDraft(queryArrayList);

            updateServiceValuationCheckbox(queryArrayList);

            updateVideoTitle();
        } else {
            if (!TextUtils.isEmpty(copyFlag) && copyFlag.equals("1")) {
                enableEditableViews();

                loadReportInfo();
            } else {
                //无草稿时重新加载云检信息
                initCloudInfo(key);
            }
        }

    }

    /**
     * 恢复本地草稿到表单
     */
    private void restoreDraft(ArrayList<HashMap<String, Object>> dataList) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // Every column is read with + "", so a missing value becomes the non-empty text "null";
        // for example a null isurgent unchecks the box, and a null ecuid matches no step.
        String foldername = dataList.get(0).get("foldername") + "";
        String isHasCarRemark = dataList.get(0).get("ishascarremark") + "";
        String isHasFastConfirmLevel = dataList.get(0).get("ishasfastconfirmlevel") + "";
        String carRemark = dataList.get(0).get("carremark") + "";
        String isNormal = dataList.get(0).get("isnormal") + "";
        String isAccident = dataList.get(0).get("isaccident") + "";
        String isSoakWater = dataList.get(0).get("issoakwater") + "";
        String isFire = dataList.get(0).get("isfire") + "";
        String isSelectEcu = dataList.get(0).get("isselectecu") + "";
        String ecuId = dataList.get(0).get("ecuid") + "";
        String isUrgent = dataList.get(0).get("isurgent") + "";
        String multipleCarSituationId = dataList.get(0).get("multiplecarsituationid") + "";
        String isselectedmultiplecarsituation = dataList.get(0).get("isselectedmultiplecarsituation") + "";
        // Restores the remark photo folder, so new photos join the draft's folder.
        this.folderName = foldername;

        /**--------------加急单------------------------------------------*/
        if (!TextUtils.isEmpty(isUrgent) && isUrgent.equals("1")) {
            cloud_detection_urgent_cb.setChecked(true);
        } else {
            cloud_detection_urgent_cb.setChecked(false);
        }
        /**--------------接车时ECU抽检------------------------------------------*/
        if (!TextUtils.isEmpty(isSelectEcu)) {
            // isselectecu "1" or "0" sets the ECU box; other text such as "null" keeps its state
            // but still shows the row.
            if (isSelectEcu.equals("1")) {
                ecu_cb.setChecked(true);
            } else if (isSelectEcu.equals("0")) {
                ecu_cb.setChecked(false);
            }
            ecu_parent_ll.setVisibility(View.VISIBLE);
            if (ecu_cb.isChecked()) {
                ecu_bgv.setVisibility(View.VISIBLE);
            } else {
                ecu_bgv.setVisibility(View.GONE);
            }
        }
        /**--------------接车时ECU抽检------------------------------------------*/
        if (!TextUtils.isEmpty(ecuId)) {

            // A stored id that matches no check step selects position -1 and leaves the ecuId
            // field unchanged.
            int pos = -1;
            ArrayList<HashMap<String, String>> checkSteps = dataUtil.getCheckSteps();
            if (checkSteps != null && checkSteps.size() > 0) {
                for (int i = 0; i < checkSteps.size(); i++) {
                    String id = checkSteps.get(i).get("id");
                    if (!TextUtils.isEmpty(id) && id.equals(ecuId)) {
                        pos = Integer.parseInt(checkSteps.get(i).get("pos"));
                        this.ecuId = id;
                        break;
                    }
                }
            }

            if (ecuCheckAdapter != null) {
                ecuCheckAdapter.setSelectedPosition(pos);
                if (!TextUtils.isEmpty(this.ecuId) && this.ecuId.equals("2")) {
                    ecuCheckAdapter.setLocked(false);
                    ecuCheckAdapter.setSpecialState(1);
                }
                ecuCheckAdapter.notifyDataSetChanged();
            }
        }

        /**------------车况备注--------------------------------------------*/
        if (!TextUtils.isEmpty(isHasCarRemark)) {
            if (isHasCarRemark.equals("1")) {
                car_remarks_cb.setChecked(true);
            } else if (isHasCarRemark.equals("0")) {
                car_remarks_cb.setChecked(false);
            }

            cloud_detection_car_remarks_ll.setVisibility(View.VISIBLE);
            car_remarks_single_selection_ll.setVisibility(View.VISIBLE);
            if (car_remarks_cb.isChecked()) {
                car_remarks_content_ll.setVisibility(View.VISIBLE);
            } else {
                car_remarks_content_ll.setVisibility(View.GONE);
            }
        }
        /**-----------快速评级---------------------------------------------*/
        if (!TextUtils.isEmpty(isHasFastConfirmLevel)) {
            if (isHasFastConfirmLevel.equals("1")) {
                fast_grading_cb.setChecked(true);
            } else if (isHasFastConfirmLevel.equals("0")) {
                fast_grading_cb.setChecked(false);
            }
            fast_grading_parent_ll.setVisibility(View.VISIBLE);
            if (fast_grading_cb.isChecked()) {
                fast_grading_bgv.setVisibility(View.VISIBLE);
            } else {
                fast_grading_bgv.setVisibility(View.GONE);
            }
        }

        /**-----------多条车况-------------------------------------------*/
        if (!TextUtils.isEmpty(isselectedmultiplecarsituation)) {
            if (isselectedmultiplecarsituation.equals("1")) {
                multiple_car_situation_cb.setChecked(true);
            } else if (isselectedmultiplecarsituation.equals("0")) {
                multiple_car_situation_cb.setChecked(false);
            }

            multiple_car_situation_parent_ll.setVisibility(View.VISIBLE);
            if (multiple_car_situation_cb.isChecked()) {
                multiple_car_situation_bgv.setVisibility(View.VISIBLE);
            } else {
                multiple_car_situation_bgv.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(multipleCarSituationId)) {

            int pos = -1;
            ArrayList<HashMap<String, String>> conditionRatings = dataUtil.getConditionRatings();
            if (conditionRatings != null && conditionRatings.size() > 0) {
                for (int i = 0; i < conditionRatings.size(); i++) {
                    String id = conditionRatings.get(i).get("id");
                    if (!TextUtils.isEmpty(id) && id.equals(multipleCarSituationId)) {
                        pos = Integer.parseInt(conditionRatings.get(i).get("pos"));
                        this.multipleCarSituationId = id;
                        break;
                    }
                }
            }

            if (multipleCarSituationAdapter != null) {
                multipleCarSituationAdapter.setSelectedPosition(pos);
                multipleCarSituationAdapter.notifyDataSetChanged();
            }
        }
        // Restored tags are appended to conditionTags and toggled in the grid in the same order as
        // bindCarRemarks.
        car_remarks_edt.setText(carRemark);

        if (multiSelectAdapter != null) {
            if (!TextUtils.isEmpty(isNormal) && isNormal.equals("1")) {
                multiSelectAdapter.toggleItem(0);
                conditionTags.add("zc");
            }
            if (!TextUtils.isEmpty(isAccident) && isAccident.equals("1")) {
                multiSelectAdapter.toggleItem(1);
                conditionTags.add("zdsg");
            }
            if (!TextUtils.isEmpty(isSoakWater) && isSoakWater.equals("1")) {
                multiSelectAdapter.toggleItem(2);
                conditionTags.add("ps");
            }
            if (!TextUtils.isEmpty(isFire) && isFire.equals("1")) {
                multiSelectAdapter.toggleItem(3);
                conditionTags.add("hs");
            }

        }
        // Draft restore ends with the upload button and the additional-photo section visible.
        cloud_detection_photo_upload_btn.setVisibility(View.VISIBLE);
        cloud_detection_additional_photo_ll.setVisibility(View.VISIBLE);


    }

    private void setImagePaths(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        String smallPath = dataBean.getImgSmallpath();
        String sourcePath = dataBean.getImgSourcePath();

        // Only non-empty paths overwrite the values kept in CheckSDKUtils.
        if (!TextUtils.isEmpty(smallPath)) {
            CheckSDKUtils.setImageSmallPath(smallPath);
        }
        if (!TextUtils.isEmpty(sourcePath)) {
            CheckSDKUtils.setImageSourcePath(sourcePath);
        }
    }

    /**
     * 保存照片相关草稿箱信息
     */
    private void savePhotoDraft(CloudDetectionInfoBean.DataBean dataBean, boolean isShowToast) {
        if (dataBean == null) {
            return;
        }
        String memberCode = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode() != null) {

            memberCode = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
        }

        String memberName = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && CypGlobalBaseInfo.getLoginUserDataBean().getStoreName() != null) {
            memberName = CypGlobalBaseInfo.getLoginUserDataBean().getStoreName();
        }
        // A missing store code is only logged; the row is still written.
        if (TextUtils.isEmpty(memberCode)) {
            LogComUtil.logErrorChunked(logTag, "店铺ID为空");
        }

        String reportCode = this.mReportCode;
        if (!TextUtils.isEmpty(reportCode)) {
            dataBean.setReportCode(this.mReportCode);
        }

        // Model 1 is stored for mode 0 and 2 for mode 1, so loadCachedDetection restores the same
        // mode.
        if (this.mode == 0) {
            dataBean.setModel(1);
        } else if (this.mode == 1) {
            dataBean.setModel(2);
        }

        if (this.conflictLabelList != null && this.conflictLabelList.size() > 0) {
            dataBean.setLableList(this.conflictLabelList);
        }
        if (!TextUtils.isEmpty(panoramicPhotoTaskId)) {
            dataBean.setPanoramicPhotoTaskId(panoramicPhotoTaskId);
        }

        try {
            Gson gson = new Gson();
            // The whole bean, including the labels and panoramic id set above, is serialised into
            // the databean column.
            String photodata_json = gson instanceof Gson ? NBSGsonInstrumentation.toJson(gson, dataBean) : gson.toJson(dataBean);

            /**************************保存车辆评估数据***************************************/

            String carValuationStatus = "";
            boolean checked = cloud_detection_service_valuation_cb.isChecked();
            if (checked) {
                carValuationStatus = "1";
            } else {
                carValuationStatus = "0";
            }
            /**************************是否启动车况备注***************************************/

            String isHasCarRemark = "";
            // Flags of hidden sections stay "", which restoreDraft treats as "leave the current
            // state".
            boolean carRemarkLlVisible = cloud_detection_car_remarks_ll.getVisibility() == View.VISIBLE;
            if (carRemarkLlVisible) {
                boolean carRemarkCbChecked = car_remarks_cb.isChecked();
                if (carRemarkCbChecked) {
                    isHasCarRemark = "1";
                } else if (!carRemarkCbChecked) {
                    isHasCarRemark = "0";
                }

            }

            /**************************是否启动快速评级***************************************/

            String isHasFastConfirmLevel = "";
            boolean fastConfirmVisible = fast_grading_parent_ll.getVisibility() == View.VISIBLE;
            if (fastConfirmVisible) {
                boolean fastConfirmBoxChecked = fast_grading_cb.isChecked();
                if (fastConfirmBoxChecked) {
                    isHasFastConfirmLevel = "1";
                } else if (!fastConfirmBoxChecked) {
                    isHasFastConfirmLevel = "0";
                }
            }

            /**************************是否启动ECU抽检***************************************/

            String isSelectEcu = "";
            boolean ecuVisible = ecu_parent_ll.getVisibility() == View.VISIBLE;
            if (ecuVisible) {
                boolean ecuCheckBoxChecked = ecu_cb.isChecked();
                if (ecuCheckBoxChecked) {
                    isSelectEcu = "1";
                } else if (!ecuCheckBoxChecked) {
                    isSelectEcu = "0";
                }
            }
            // As in buildRequestJson, an id ending in "3" is stored and kept as "-1".
            if (!TextUtils.isEmpty(ecuId) && ecuId.endsWith("3")) {
                ecuId = "-1";
            }

            /**************************保存车辆备注数据***************************************/
            String carRemark = car_remarks_edt.getText().toString();//车辆备注

            /**************************存储车况备注选择***************************************/
            String isNormal = "0", isAccident = "0", isSoakWater = "0", isFire = "0";
            if (conditionTags != null && conditionTags.size() > 0) {
                for (int i = 0; i < conditionTags.size(); i++) {
                    String conditionTag = conditionTags.get(i);
                    if (!TextUtils.isEmpty(conditionTag)) {
                        if (conditionTag.equals("zc")) {
                            isNormal = "1";
                        } else if (conditionTag.equals("zdsg")) {
                            isAccident = "1";
                        } else if (conditionTag.equals("ps")) {
                            isSoakWater = "1";
                        } else if (conditionTag.equals("hs")) {
                            isFire = "1";
                        }
                    }
                }
            }

            /**************************保存贴膜及配置选择勾选状态***************************************/
            String isFilm;
            String isConfigChoice;
            if (cloud_detection_film_cb.isChecked()) {
                isFilm = "1";
            } else {
                isFilm = "0";
            }

            if (cloud_detection_config_choice_cb.isChecked()) {
                isConfigChoice = "1";
            } else {
                isConfigChoice = "0";
            }


            /**************************保存车辆加急单信息***************************************/

            String isUrgent;
            if (cloud_detection_urgent_cb.isChecked()) {
                isUrgent = "1";
            } else {
                isUrgent = "0";
            }


            /**************************保存多条车况***************************************/

            String isSelectedMultipleCarSituation = "0";
            // Stored as "1" only when the section is visible and checked; visible and unchecked
            // stays "0", and hidden becomes "".
            boolean multipleVisible = multiple_car_situation_parent_ll.getVisibility() == View.VISIBLE;
            if (multipleVisible) {
                boolean multipleBoxChecked = multiple_car_situation_cb.isChecked();
                if (multipleBoxChecked) {
                    isSelectedMultipleCarSituation = "1";
                } else if (multipleBoxChecked) {
                    isSelectedMultipleCarSituation = "";
                }
            } else {
                isSelectedMultipleCarSituation = "";
            }

            String isSelectedMultipleCarSituationId = this.multipleCarSituationId;
            /**************************保存照片数据***************************************/
            ContentValues intoValues = new ContentValues();
            // uu_id is stored empty; the row is found by reportCode, which
            // queryDrivingLicensePhotos and updatePhotoDraft use.
            intoValues.put("uu_id", "");
            intoValues.put("memberCode", memberCode);
            intoValues.put("memberName", memberName);

            intoValues.put("reportCode", reportCode);//报告码
            intoValues.put("dataBean", photodata_json);//数据javabean
            intoValues.put("carValuationStatus", carValuationStatus);//是否完成车辆评估
            intoValues.put("folderName", folderName);//文件夹名称


            intoValues.put("isHasCarRemark", isHasCarRemark);//是否包含备注
            intoValues.put("isHasFastConfirmLevel", isHasFastConfirmLevel);//是否开启快速评级
            intoValues.put("carRemark", carRemark);//车辆备注
            intoValues.put("isNormal", isNormal);

            intoValues.put("isAccident", isAccident);
            intoValues.put("isSoakWater", isSoakWater);
            intoValues.put("isFire", isFire);
            intoValues.put("isFilm", isFilm);
            intoValues.put("isConfigChoice", isConfigChoice);
            intoValues.put("isSelectEcu", isSelectEcu);
            intoValues.put("ecuId", ecuId);
            intoValues.put("isUrgent", isUrgent);
            intoValues.put("multipleCarSituationId", isSelectedMultipleCarSituationId);//多条车况ID
            intoValues.put("isSelectedMultipleCarSituation", isSelectedMultipleCarSituation);//是否选择多条车况
            // A positive row id means success; the toast is posted to the UI thread only when the
            // caller asked for it.
            long insert = dbHelper.insert(intoValues, "tb_drivingLicensePhoto");
            if (insert > 0) {
                LogComUtil.logInfoChunked("cloudCheck", " -> savePhotoDraft：success");
                if (isShowToast) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "保存成功");
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 相机回调处理
     */
    private void handleCameraEvent(RxBusCameraEvent event) {
        if (event == null || event.getFlag() == null) {
            return;
        }
        if (event.getFlag().intValue() == 31002) {
            List<CameraBean> cameras = event.getCameraBeans();
            if (cameras != null && cameras.size() > 0) {
                // A single camera bean with neither a local nor a network path clears the item
                // lists of every additional type whose code equals its group; in every other case
                // the beans are merged by bindCameraPhotos.
                if (cameras.size() == 1) {
                    String photoLocalPath = cameras.get(0).getPhotoLocalPath();
                    String photoNetPath = cameras.get(0).getPhotoNetPath();
                    if (!TextUtils.isEmpty(photoLocalPath)) {
                        bindCameraPhotos(cameras);
                    } else if (!TextUtils.isEmpty(photoNetPath)) {
                        bindCameraPhotos(cameras);
                    } else {
                        if (this.mode == 0) {
                            if (basicDataBean == null) {
                                return;
                            }
                            List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = basicDataBean.getAdditionalTypeList();
                            if (additionalTypeList != null && additionalTypeList.size() > 0) {
                                for (int i = 0; i < additionalTypeList.size(); i++) {
                                    String additionalTypeCode = additionalTypeList.get(i).getAdditionalTypeCode();
                                    if (cameras.size() > 0) {
                                        for (int j = 0; j < cameras.size(); j++) {
                                            String photoGroupCode = cameras.get(j).getPhotoGroupCode();
                                            if (!TextUtils.isEmpty(additionalTypeCode) && !TextUtils.isEmpty(photoGroupCode) && additionalTypeCode.equals(photoGroupCode)) {
                                                additionalTypeList.get(i).setAdditionalTypeListItem(null);
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (this.mode == 1) {
                            if (expendDataBean == null) {
                                return;
                            }
                            List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = expendDataBean.getAdditionalTypeList();
                            if (additionalTypeList != null && additionalTypeList.size() > 0) {
                                for (int i = 0; i < additionalTypeList.size(); i++) {
                                    String additionalTypeCode = additionalTypeList.get(i).getAdditionalTypeCode();
                                    if (cameras.size() > 0) {
                                        for (int j = 0; j < cameras.size(); j++) {
                                            String photoGroupCode = cameras.get(j).getPhotoGroupCode();
                                            if (!TextUtils.isEmpty(additionalTypeCode) && !TextUtils.isEmpty(photoGroupCode) && additionalTypeCode.equals(photoGroupCode)) {
                                                additionalTypeList.get(i).setAdditionalTypeListItem(null);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    bindCameraPhotos(cameras);
                }
            }

            // As in refreshBasicPhotoGrid, an exception save writes the draft directly, while a
            // normal one refreshes the additional-photo adapter and queues message 406.
            boolean isException = event.isException();
            LogComUtil.logInfoChunked("cloudCheck", " -> isException：" + isException);
            if (isException) {
                loadDetectionData(false);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mode == 0) {
                            if (additionalPhotoAdapter != null && basicDataBean != null) {
                                additionalPhotoAdapter.setDataBean(basicDataBean);
                            }
                        } else if (mode == 1) {
                            if (additionalPhotoAdapter != null && expendDataBean != null) {
                                additionalPhotoAdapter.setDataBean(expendDataBean);
                            }
                        }
                    }
                });

                Message message = cloudHandler.obtainMessage();
                message.setData(new Bundle());
                message.what = 406;
                cloudHandler.sendMessage(message);
            }
        }
    }


    /**
     * 保存行驶证到数据库
     */
    private void saveDrivingLicenseDraft(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        List<CloudDetectionInfoBean.DataBean.ListBean> list = dataBean.getList();
        String localPhotoPath = "";

        /*--------------------------行驶证照片--------------------*/

        String carPhotoPath = "";
        // Scans every group without stopping: the last "左前45°" image gives the home picture,
        // falling back to its small photo path, and the last licence-front image gives the licence
        // path.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = list.get(i).getImageInfos();
                if (imageInfos != null && imageInfos.size() > 0) {
                    for (int j = 0; j < imageInfos.size(); j++) {
                        String photodesc = imageInfos.get(j).getPhotoDesc();
                        if (!TextUtils.isEmpty(photodesc) && photodesc.equals("左前45°")) {
                            localPhotoPath = imageInfos.get(j).getLocalPhotoPath();
                            if (TextUtils.isEmpty(localPhotoPath)) {
                                localPhotoPath = imageInfos.get(j).getSmallPhotoPath();
                            }
                        }
                        if (!TextUtils.isEmpty(photodesc) && photodesc.equals("行驶证正面")) {
                            carPhotoPath = imageInfos.get(j).getLocalPhotoPath();
                        }
                    }
                }
            }
        }


        // Without uu_id no licence row is written.
        if (TextUtils.isEmpty(uu_id)) {
            return;
        }


        ArrayList<HashMap<String, Object>> hashMaps = queryDrivingLicenseRecords(uu_id);

        // An existing row for uu_id is updated; otherwise a new one is inserted.
        if (hashMaps != null && hashMaps.size() > 0) {
            updateOneDraft(uu_id, carPhotoPath, localPhotoPath);
        } else {
            saveOneDraft(uu_id, carPhotoPath, localPhotoPath);
        }
    }

    /**
     * 删除行驶证草稿箱
     */
    private void deleteDraftByUuId(String uu_id) {
        // An empty uu_id deletes nothing.
        if (TextUtils.isEmpty(uu_id)) {
            return;
        }
        try {
            HashMap<String, String> deleteMap = new HashMap<>();
            deleteMap.put("key", "uu_id");
            deleteMap.put("keyValue", uu_id);
            dbHelper.deleteByKey(deleteMap, "tb_drivingLicense");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新草稿数据
     *
     * @param basicDataBean basicDataBean
     * @param isShow        isShow
     */
    private void updatePhotoDraft(CloudDetectionInfoBean.DataBean basicDataBean, boolean isShow) {
        if (basicDataBean == null) return;
        String memberCode = "";
        String memberName = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode() != null) {
            memberCode = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
        }
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && CypGlobalBaseInfo.getLoginUserDataBean().getStoreName() != null) {
            memberName = CypGlobalBaseInfo.getLoginUserDataBean().getStoreName();
        }
        if (TextUtils.isEmpty(memberCode)) {
            LogComUtil.logErrorChunked(logTag, "店铺ID为空");
        }
        String reportCode = mReportCode;
        // Unlike savePhotoDraft, this sets neither the report code nor the model on the bean; it
        // rewrites the same columns of the row found by reportCode.
        List<GetConflictReportLableResponse.DataBean> labelList = conflictLabelList;
        if (labelList != null && labelList.size() > 0) {
            basicDataBean.setLableList(labelList);
        }
        if (!TextUtils.isEmpty(panoramicPhotoTaskId)) {
            basicDataBean.setPanoramicPhotoTaskId(panoramicPhotoTaskId);
        }
        try {
            Gson gson = new Gson();
            String json = !(gson instanceof Gson) ? gson.toJson(basicDataBean) : NBSGsonInstrumentation.toJson(gson, basicDataBean);
            String carValuationStatus = cloud_detection_service_valuation_cb.isChecked() ? "1" : "0";
            String carRemark = car_remarks_edt.getText().toString();
            String isHasCarRemark = "";
            String isHasFastConfirmLevel = "";
            String isSelectEcu = "";
            String isNormal = "0";
            String isAccident = "0";
            String isSoakWater = "0";
            String isFire = "0";
            String isFilm = "0";
            String isConfigChoice = "0";
            String isUrgent = "0";
            String isSelectMultipleCarSit = "0";
            String multipleCarSituationId = CloudDetectionEntryPhotoActivity.this.multipleCarSituationId;
            if (cloud_detection_car_remarks_ll.getVisibility() == View.VISIBLE) {
                if (car_remarks_cb.isChecked()) {
                    isHasCarRemark = "1";
                } else {
                    if (!car_remarks_cb.isChecked()) {
                        isHasCarRemark = "0";
                    }
                }
            }
            if (fast_grading_parent_ll.getVisibility() == View.VISIBLE) {
                if (fast_grading_cb.isChecked()) {
                    isHasFastConfirmLevel = "1";
                } else {
                    if (!fast_grading_cb.isChecked()) {
                        isHasFastConfirmLevel = "0";
                    }
                }
            }
            if (ecu_parent_ll.getVisibility() == View.VISIBLE) {
                if (ecu_cb.isChecked()) {
                    isSelectEcu = "1";
                } else {
                    if (!ecu_cb.isChecked()) {
                        isSelectEcu = "0";
                    }
                }
            }
            if (!TextUtils.isEmpty(CloudDetectionEntryPhotoActivity.this.ecuId) && CloudDetectionEntryPhotoActivity.this.ecuId.endsWith("3")) {
                CloudDetectionEntryPhotoActivity.this.ecuId = "-1";
            }
            if (conditionTags != null && conditionTags.size() > 0) {
                for (int l = 0; l < conditionTags.size(); l++) {
                    String tag = conditionTags.get(l);
                    if (!TextUtils.isEmpty(tag)) {
                        if (tag.equals("zc")) {
                            isNormal = "1";
                        } else if (tag.equals("zdsg")) {
                            isAccident = "1";
                        } else if (tag.equals("ps")) {
                            isSoakWater = "1";
                        } else if (tag.equals("hs")) {
                            isFire = "1";
                        }
                    }
                }
            }
            if (cloud_detection_film_cb.isChecked()) {
                isFilm = "1";
            } else {
                isFilm = "0";
            }
            if (cloud_detection_config_choice_cb.isChecked()) {
                isConfigChoice = "1";
            } else {
                isConfigChoice = "0";
            }
            if (cloud_detection_urgent_cb.isChecked()) {
                isUrgent = "1";
            } else {
                isUrgent = "0";
            }
            if (multiple_car_situation_parent_ll.getVisibility() == View.VISIBLE) {
                if (multiple_car_situation_cb.isChecked()) {
                    isSelectMultipleCarSit = "1";
                } else if (multiple_car_situation_cb.isChecked()) {
                    isSelectMultipleCarSit = "";
                }
            } else {
                isSelectMultipleCarSit = "";
            }
            ContentValues values = new ContentValues();
            values.put("uu_id", "");
            values.put("memberCode", memberCode);
            values.put("memberName", memberName);
            values.put("reportCode", reportCode);
            values.put("dataBean", json);
            values.put("carValuationStatus", carValuationStatus);
            values.put("folderName", folderName);
            values.put("isHasCarRemark", isHasCarRemark);
            values.put("isHasFastConfirmLevel", isHasFastConfirmLevel);
            values.put("carRemark", carRemark);
            values.put("isNormal", isNormal);
            values.put("isAccident", isAccident);
            values.put("isSoakWater", isSoakWater);
            values.put("isFire", isFire);
            values.put("isFilm", isFilm);
            values.put("isConfigChoice", isConfigChoice);
            values.put("isSelectEcu", isSelectEcu);
            values.put("ecuId", ecuId);
            values.put("isUrgent", isUrgent);
            values.put("multipleCarSituationId", multipleCarSituationId);
            values.put("isSelectedMultipleCarSituation", isSelectMultipleCarSit);
            // The row is matched with reportcode=? and mReportCode as the argument; a count above
            // zero means a row changed.
            int updateCount = dbHelper.update("tb_drivingLicensePhoto", values, "reportcode=?", new String[]{reportCode});
            if (updateCount > 0) {
                LogComUtil.logInfoChunked("cloudCheck", " -> updatePhotoDraft：success");
                if (isShow) {
                    runOnUiThread(() -> DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "更新成功"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新增草稿
     */
    private void saveOneDraft(String uuid, String licensePhotoPath, String homePicture) {
        // Member code and name come from shared preferences here, not from the logged-in user
        // object used by the photo drafts.
        String memberCode = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");
        String memberName = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "uname", "");
        String reportCode = mReportCode;
        String createDate = currentTimeString();
        ContentValues values = new ContentValues();
        values.put("uu_id", uuid);
        values.put("memberCode", memberCode);
        values.put("memberName", memberName);
        values.put("createDate", createDate);
        if (!TextUtils.isEmpty(licensePhotoPath)) {
            values.put("licensePhotoPath", licensePhotoPath);
        }
        if (!TextUtils.isEmpty(homePicture)) {
            values.put("homePicture", homePicture);
        }
        values.put("reportCode", reportCode);
        // A new licence row starts with fixed province and city values and the text "isOcr" in the
        // isOcr column.
        values.put("CarLocationProvinceCode", "110000");
        values.put("CarLocationCityCode", "110100");
        values.put("CarLocationProvince", "北京");
        values.put("CarLocationCity", "北京市");
        values.put("isOcr", "isOcr");
        LogComUtil.logInfoChunked("cloudCheck", " -> saveOneDraft：" + values.toString());
        long ret = dbHelper.insert(values, "tb_drivingLicense");
        if (ret > 0L) {
            LogComUtil.logInfoChunked("cloudCheck", " -> saveOneDraft：success");
        }
    }

    /**
     * 弹出照片选择框
     *
     * @param rl_select_photo rl_select_photo
     */
    public void showPicPopup(LinearLayout rl_select_photo) {
        // The popup sits at the bottom centre of the given layout's window, and
        // photoPickClickListener handles its buttons.
        picPopupWindow = new SelectPicPopupWindow(CloudDetectionEntryPhotoActivity.this, photoPickClickListener);
        picPopupWindow.showAtLocation(rl_select_photo, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 移除多余的附加照片本地路径
     *
     * @param basicBean basicBean
     */
    private void removeLocalPhotos(CloudDetectionInfoBean.DataBean basicBean) {
        if (basicBean == null) return;
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> typeList = basicBean.getAdditionalTypeList();
        if (typeList != null && typeList.size() > 0) {
            for (int i = 0; i < typeList.size(); i++) {
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> itemBean = typeList.get(i).getAdditionalTypeListItem();
                if (itemBean != null && itemBean.size() > 0) {
                    for (int j = 0; j < itemBean.size(); j++) {
                        //本地地址
                        String targetPhotoPath = itemBean.get(j).getAdditionalPhotoLocalPath();
                        //网络地址
                        String targetIntelligenceKey = itemBean.get(j).getFullPhotoPath();
                        // The local path is used before the full path; the file name without
                        // ".jpg", e.g. "ab" for "/x/ab.jpg", keys tb_remarksInfo, and its rows are
                        // deleted when present.
                        if (!TextUtils.isEmpty(targetPhotoPath)) {
                            String fileName = targetPhotoPath.substring(targetPhotoPath.lastIndexOf("/") + 1, targetPhotoPath.length()).replace(".jpg", "");
                            if (!TextUtils.isEmpty(fileName)) {
                                ArrayList<HashMap<String, Object>> data = queryRemarksInfoRecords(fileName);
                                if (data != null && data.size() > 0) {
                                    saveRemarkInfo(fileName);
                                }
                            }
                        } else if (!TextUtils.isEmpty(targetIntelligenceKey)) {
                            String fileName = targetIntelligenceKey.substring(targetIntelligenceKey.lastIndexOf("/") + 1, targetIntelligenceKey.length()).replace(".jpg", "");
                            if (!TextUtils.isEmpty(fileName)) {
                                ArrayList<HashMap<String, Object>> data = queryRemarksInfoRecords(fileName);
                                if (data != null && data.size() > 0) {
                                    saveRemarkInfo(fileName);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 附加照片返回处理
     *
     * @param data
     */
    public void handleSelectedPhoto(Intent data) {
        // The picked image is re-encoded at quality 80 into the additional folder under a fresh
        // timestamp name; if the save fails, the bean is not touched.
        String folder = PathManagerBase.cloudCheckDir + "additional/";
        File ff = new File(folder);
        if (!ff.exists()) {
            ff.mkdirs();
        }
        String pickPhotoPath = PathManagerBase.cloudCheckDir + "additional/" + formatCurrentTime() + ".jpg";
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(UriUtil.getRealPath(CloudDetectionEntryPhotoActivity.this, data.getData()));
        if (mediaView.compressAndSaveJpeg(bitmap, 80, 0, pickPhotoPath)) {
            CloudDetectionInfoBean.DataBean dataBean = null;
            if (mode == 0) {
                dataBean = basicDataBean;
            } else if (mode == 1) {
                dataBean = expendDataBean;
            }
            if (dataBean != null) {
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> typeList = dataBean.getAdditionalTypeList();
                if (typeList != null && typeList.size() > 0) {
                    // mediaView's request code indexes the additional type and its result code the
                    // item. With 2 items, result code 2 appends a third item; result code 5
                    // replaces the list with the new item alone; result code 1 overwrites the
                    // second item.
                    List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> itemBeans = typeList.get(mediaView.getRequestCode())
                            .getAdditionalTypeListItem();
                    if (itemBeans == null || itemBeans.size() <= mediaView.getResultCode()) {
                        if (mediaView.getResultCode() != 0 && itemBeans != null && itemBeans.size() == mediaView.getResultCode()) {
                            CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean itemBean = new CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean();
                            itemBean.setLocalAddPhotoSign(true);
                            itemBean.setAdditionalPhotoLocalPath(pickPhotoPath);
                            itemBean.setSubscript(false);
                            itemBeans.add(itemBean);
                            typeList.get(mediaView.getRequestCode()).setAdditionalTypeListItem(itemBeans);
                        } else {
                            List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> itemBeanList = new ArrayList<>();
                            CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean itemBean = new CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean();
                            itemBean.setLocalAddPhotoSign(true);
                            itemBean.setAdditionalPhotoLocalPath(pickPhotoPath);
                            itemBean.setSubscript(false);
                            itemBeanList.add(itemBean);
                            typeList.get(mediaView.getRequestCode()).setAdditionalTypeListItem(itemBeanList);
                        }
                    } else {
                        itemBeans.get(mediaView.getResultCode()).setLocalAddPhotoSign(true);
                        itemBeans.get(mediaView.getResultCode()).setAdditionalPhotoLocalPath(pickPhotoPath);
                        itemBeans.get(mediaView.getResultCode()).setSubscript(false);
                        typeList.get(mediaView.getRequestCode()).setAdditionalTypeListItem(itemBeans);
                    }
                }
                if (additionalPhotoAdapter != null)
                    additionalPhotoAdapter.setDataBean(dataBean);
            }
        }
    }

    /**
     * Sets CommonData.isHomeKey for the home, recent-apps and assist reasons of the
     * close-system-dialogs broadcast; the lock reason is only logged.
     */
    private static class HomeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogComUtil.logInfoChunked("HomeReceiver", "onReceive: action: " + action);
            if (TextUtils.isEmpty(action)) return;
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // android.intent.action.CLOSE_SYSTEM_DIALOGS
                String reason = intent.getStringExtra("reason");
                LogComUtil.logInfoChunked("HomeReceiver", "reason: " + reason);
                if ("homekey".equals(reason)) {
                    // 短促按下home键
                    LogComUtil.logInfoChunked("HomeReceiver", "homekey");
                    CommonData.isHomeKey = true;
                } else if ("recentapps".equals(reason)) {
                    // 长按home键或者activity切换键
                    LogComUtil.logInfoChunked("HomeReceiver", "long press home key or activity switch");
                    CommonData.isHomeKey = true;
                } else if ("lock".equals(reason)) {
                    // 锁屏
                    LogComUtil.logInfoChunked("HomeReceiver", "lock");
                } else if ("assist".equals(reason)) {
                    LogComUtil.logInfoChunked("HomeReceiver", "assist");
                    CommonData.isHomeKey = true;
                }
            }
        }
    }

    private void registerHomeKeyReceiver(Context context) {
        Log.i(logTag, "registerHomeKeyReceiver");
        homeReceiver = new HomeReceiver();
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(homeReceiver, homeFilter);
    }

    private void unregisterHomeKeyReceiver(Context context) {
        LogComUtil.logInfoChunked(logTag, "unregisterHomeKeyReceiver");
        // Does nothing when registration never ran.
        if (null != homeReceiver) {
            context.unregisterReceiver(homeReceiver);
        }
    }

    /**
     * 跳转到【云检明细】
     *
     * @param isClickCloudBtn isClickCloudBtn
     * @param mReportCode     mReportCode
     * @param uuId            uuId
     * @param vinCode         vinCode
     */
    public static void launchDetection(Activity aty, String mReportCode, String drivingLicensePath, String isClickCloudBtn, String uuId, String vinCode) {
        // Available memory in MB; below 50 the image cache is cleared and memory is rechecked, and
        // if it is still below 50 the screen is not opened, e.g. 40 MB free gives a toast
        // reporting 40.
        long availableMem = MemoryUtils.getAvailableMemory() / 1024 / 1024;
        if (availableMem < 50) {
            GlideUtils.getInstance().clearCache(aty.getApplicationContext());
            long reCheckMem = MemoryUtils.getAvailableMemory() / 1024 / 1024;
            if (reCheckMem < 50) {
                DialogUtils.showToast(aty.getApplicationContext(), "手机可用内存不足，无法使用相机功能，可用内存剩余：" + reCheckMem + "MB");
                return;
            }
        }
        // These extras feed the @Autowired fields; isClickCloudBtn becomes vType.
        Bundle bundle = new Bundle();
        bundle.putString("mReportCode", mReportCode);
        bundle.putString("drivingLicenseImagePath", drivingLicensePath);
        bundle.putString("vType", isClickCloudBtn);
        bundle.putString("uu_id", uuId);
        bundle.putString("vin_code", vinCode);
        IntentUtil.aRouterIntent(aty, "/cloudcheck/detection_second", bundle);
    }

    private void setupViews() {
    }

    @Override
    public void failureReportInfoView() {
    }

    @Override
    public void failureSkuInfoView() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * 删除草稿
     *
     * @param reportCode reportCode
     */
    private void deleteDraftPhoto(String reportCode) {
        // An empty report code deletes nothing.
        if (TextUtils.isEmpty(reportCode)) return;
        try {
            HashMap<String, String> deleteRecords = new HashMap<>();
            deleteRecords.put("key", "reportcode");
            deleteRecords.put("keyValue", reportCode);
            dbHelper.deleteByKey(deleteRecords, "tb_drivingLicensePhoto");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新草稿
     *
     * @param uuid             uuid
     * @param licensePhotoPath licensePhotoPath
     * @param homePicture      homePicture
     */
    private void updateOneDraft(String uuid, String licensePhotoPath, String homePicture) {
        if (TextUtils.isEmpty(uuid)) return;
        String createDate = currentTimeString();
        ContentValues values = new ContentValues();
        values.put("uu_id", uuid);
        if (!TextUtils.isEmpty(licensePhotoPath)) {
            values.put("licensePhotoPath", licensePhotoPath);
        }
        if (!TextUtils.isEmpty(homePicture)) {
            values.put("homePicture", homePicture);
        }
        // Each update refreshes createDate and sets energyTypeStatus to "1"; empty paths keep the
        // stored ones.
        values.put("createDate", createDate);
        values.put("energyTypeStatus", "1");
        LogComUtil.logInfoChunked("cloudCheck", " -> updateOneDraft：" + values.toString());
        try {
            long ret = dbHelper.update("tb_drivingLicense", values, "uu_id=?", new String[]{uuid});
            if (ret > 0L) {
                LogComUtil.logInfoChunked("cloudCheck", " -> updateOneDraft：success");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 文件名
     *
     * @return
     */
    public String formatCurrentTime() {
        Date date = new Date();
        // Thirteen digits covering month, day, hours, minutes, seconds and milliseconds; no year
        // is included.
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmssSSS");
        return format.format(date);
    }

    /**
     * 云检一二级页面handler
     */
    private static class CloudHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep a finished activity alive; messages are
         * ignored once the activity is gone.
         */
        private WeakReference<CloudDetectionEntryPhotoActivity> weakReference;

        private CloudHandler(CloudDetectionEntryPhotoActivity reference) {
            this.weakReference = new WeakReference<>(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            CloudDetectionEntryPhotoActivity activity = weakReference.get();
            if (activity == null) return;
            // 404 draws the photo descriptions, 405 builds both photo lists from the beans, 406
            // saves the draft, and 407 rebinds the main list for the active mode.
            switch (msg.what) {
                case 404:
                    List<List<String>> models = (List<List<String>>) msg.getData()
                            .getSerializable("photoModelInfo");
                    if (models != null && models.size() > 0) {
                        activity.renderPhotoModelDesc(models);
                    }
                    break;
                case 405: // 通知车辆图片集合加载
                    CloudDetectionInfoBean.DataBean basic = (CloudDetectionInfoBean.DataBean)
                            msg.getData().getSerializable("mBasicDataBean");
                    CloudDetectionInfoBean.DataBean expand = (CloudDetectionInfoBean.DataBean)
                            msg.getData().getSerializable("mExpendDataBean");
                    // The basic bean builds the main list with the extended one as its second
                    // argument, and the extended bean builds the additional list; after
                    // dispatchDataBeans both are the same object.
                    if (basic != null) {
                        activity.setupPhotoExpandableList(basic, expand);
                    }
                    if (expand != null) {
                        activity.bindAdditionalPhotos(expand);
                    }
                    break;
                case 406:
                    activity.saveDraftAndWait(false);
                    break;
                case 407: // 通知保存草稿并更新列表
                    if (activity.mode == 0) {
                        if (activity.photoAdapter != null && activity.basicDataBean != null) {
                            if (activity.expendDataBean != null) {
                                activity.photoAdapter.onDataBound(activity.expendDataBean);
                            }
                            activity.photoAdapter.setData(activity.basicDataBean);
                        }
                    } else if (activity.mode == 1) {
                        if (activity.photoAdapter != null && activity.expendDataBean != null) {
                            if (activity.basicDataBean != null)
                                activity.photoAdapter.onDataBound(activity.basicDataBean);
                            activity.photoAdapter.setData(activity.expendDataBean);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
