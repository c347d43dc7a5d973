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
import com.velvimex.socialdetection.checks.camera.SupplementaryPhotoActivity;
import com.velvimex.socialdetection.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;
import com.velvimex.socialdetection.checks.model.CommonModel;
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

/**
 * 云检进入拍照页
 */
public class CloudDetectionEntryPhotoActivity extends CypMvpBaseActivity<CloudDetectionPhotoContract.View, CloudDetectionPhotoPresenter> implements CloudDetectionPhotoContract.View {

    // 车源号
    String EvaNo;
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
    public RelativeLayout cloud_detection_urgent_layout;
    public ImageView cloud_panorama_show_iv;
    public RelativeLayout cloud_panorama_click_layout;
    public ConstraintLayout cloud_panorama_layout;
    // 车辆车况备注单选
    public LinearLayout car_remarks_single_selection_ll;
    public LinearLayout cloud_detection_car_remarks_ll;
    public LinearLayout car_remarks_content_ll;
    public TextView cloud_detection_urgent_desc_tv;
    public TextView cloud_detection_urgent_content_tv;
    // 加急布局
    public LinearLayout cloud_detection_urgent_ll;
    public TextView cloud_detection_panorama_reject_reason_tv;
    // 修改字段标题
    public TextView cloud_detection_edit_prompt_model_title_tv;
    public TextView cloud_panorama_reason_tv;
    public TextView cloud_detection_model_title_tv;
    public LinearLayout cloud_detection_model_desc_ll;
    // 修改修订内容
    public TextView cloud_detection_edit_prompt_model_content_tv;
    public TextView cloud_detection_edit_dismiss_reason_tv;
    // 修改提示布局
    public LinearLayout cloud_detection_edit_prompt_ll;
    public LinearLayout cloud_detection_edit_dismiss_reason_ll;
    public RelativeLayout cloud_detection_model_title_layout;
    // 完成按钮
    public Button cloud_detection_photo_upload_btn;
    // 维保查询
    public ImageView wei_bao_search_iv;
    // 服务
    public LinearLayout cloud_detection_service_ll;
    public CheckBox cloud_detection_service_valuation_cb;
    public LinearLayout cloud_detection_service_valuation_ll;
    // 服务金额
    public TextView cloud_detection_service_price_tv;
    // 服务费容器
    public LinearLayout cloud_detection_service_price_ll;
    // 服务原价
    public TextView cloud_detection_service_original_price_tv;
    public CheckBox cloud_detection_service_insured_cb;
    public LinearLayout car_condition_label_ll;
    public LinearLayout cloud_detection_film_ll;
    public EditText car_remarks_edt;
    public CheckBox car_remarks_cb;
    public CheckBox cloud_detection_film_cb;
    // 车况描述布局
    public LinearLayout car_condition_label_layout;
    public CheckBox ecu_cb;
    public LinearLayout ecu_parent_ll;
    public BaseGridView ecu_bgv;
    public CheckBox multiple_car_situation_cb;
    // 快速分级
    public CheckBox fast_grading_cb;
    public LinearLayout cloud_detection_config_choice_ll;
    public CheckBox cloud_detection_config_choice_cb;
    // 快速分级父view
    public LinearLayout fast_grading_parent_ll;
    // 多车况父view
    public LinearLayout multiple_car_situation_parent_ll;
    public LinearLayout cloud_detection_vedio_ll;
    public CheckBox cloud_detection_vedio_cb;
    String mReportCode;
    // 车架号
    String vin_code;
    String drivingLicenseImagePath;
    // 检测标识
    String detectionFlag;
    String vType;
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
     * basicPhotoLoaded decides whether onDestroy releases the diagnose manager.
     */
    private boolean basicPhotoLoaded = false, detailPhotoLoaded = false, basicFlag = false;
    private boolean draftDisabled = false;
    private boolean isDefectReady = false;
    private boolean isLocked = false, hasPanoramicPhoto = false;
    private int photoIndex;
    private List<String> conditionTags;
    private MultiSelectBaseAdapter multiSelectAdapter;
    private EcuCheckBaseAdapter ecuCheckAdapter;
    private List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean> additionalPhotoList;
    private WeiBaoSearchBean.DataBean weiBaoSearchBean;
    private CloudHandler cloudHandler;
    private CYPDBHelper dbHelper;
    private List<GetConflictReportLableResponse.DataBean> conflictLabelList;
    private CloudDetectionPhotoExpandableListAdapter photoAdapter;
    private CloudDetectionAdditionalPhotoExpandableListAdapter additionalPhotoAdapter;
    private CommonModel commonModel;
    private long lastClickTime;
    private String multipleCarSituationId;
    private String selectedValue;
    private String ecuId;
    private int photoMode = 0;
    private ShowAdditionalPhotoAdapter showAdditionalPhotoAdapter;
    private ValuationAddPhotoAdapter valuationPhotoAdapter;
    private List<List<String>> photoDescList, extendedPhotoDescList;
    private SelectPicPopupWindow picPopupWindow;
    private MediaView mediaView;
    private final String photoRootPath = PathManagerBase.rootPath;
    private String folderName, fileName;
    private MultipleCarSituationBaseAdapter multipleCarSituationAdapter;
    private DataUtil dataUtil;
    private final View.OnClickListener photoPickClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Enter and exit calls of the click instrumentation. They wrap the whole handler and
            // must stay paired.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // The popup is dismissed before either button is handled, so it closes even when
            // camera permission is denied.
            picPopupWindow.dismiss();
            if (v.getId() == R.id.btn_take_photo) {
                if (PermissionUtils.hasCameraPermission()) {
                    // fileName is set to the current time before the camera starts. It is passed
                    // with folderName so the camera screen gets both names.
                    fileName = formatCurrentTime();

                    Intent intent = new Intent(CloudDetectionEntryPhotoActivity.this, SupplementaryPhotoActivity.class);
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
                // fileName is also set for a gallery pick. 10062 matches the gallery case in
                // onActivityResult.
                fileName = formatCurrentTime();
                // 打开相册并设置返回编码
                mediaView.pickImageForResult(CloudDetectionEntryPhotoActivity.this, 10062);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };
    /**
     * Unregistered in onDestroy through unregisterHomeKeyReceiver.
     */
    private HomeReceiver homeReceiver = null;

    /**
     * 刷新照片列表
     */
    private void refreshBasicPhotoGrid(RxBusCameraEvent event) {
        // This is repeated from onRxBusCameraEvent because this method runs on a pool thread and
        // returns early for anything but event 31001. The bean lists are changed on that thread.
        // Only the adapter refresh below is posted to the UI thread.
        if (event == null || event.getEventCode() == null || event.getEventCode() != 31001) {
            return;
        }
        List<CameraBean> cameraBeanList = event.getCameraList();
        if (cameraBeanList != null && cameraBeanList.size() > 0) {
            for (int i = 0; i < cameraBeanList.size(); i++) {
                String localPhotoPath = cameraBeanList.get(i).getPhotoLocalPath(); // 照片地址
                String photoOnlyCode = cameraBeanList.get(i).getPhotoOnlyCode(); // 唯一照片code
                // mode picks which bean gets the local paths: 0 updates basicDataBean, 1 updates
                // expendDataBean. Any other value updates nothing but still reaches the refresh
                // below.
                if (mode == 0) { // 基础照片模式
                    if (basicDataBean == null) {
                        // A missing bean ends the whole method. No refresh is posted and no
                        // handler message is sent for that event.
                        return;
                    }
                    List<CloudDetectionInfoBean.DataBean.ListBean> listBeanList = basicDataBean.getList();
                    if (listBeanList != null && listBeanList.size() > 0) {
                        for (int j = 0; j < listBeanList.size(); j++) {
                            List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfosBeanList = listBeanList.get(j).getImageInfos();
                            if (imageInfosBeanList != null && imageInfosBeanList.size() > 0) {
                                for (int k = 0; k < imageInfosBeanList.size(); k++) {
                                    String photoCode = imageInfosBeanList.get(k).getPhotoCode(); // 后台返回照片code
                                    // A photo is matched by its unique code. An empty code on
                                    // either side never matches. Every entry whose code matches
                                    // gets the same path, not just the first.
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
        LogComUtil.info("cloudCheck", " -> isException：" + isException);
        // When the shot was saved as an exception photo, the detection data is reloaded instead of
        // showing the new local image.
        if (isException) {
            loadDetectionData(false);
        } else {
            // 显示最新的照片
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mode == 0) {
                        if (photoAdapter != null && basicDataBean != null) {
                            // The other mode's bean is bound first. setData is then called with
                            // the bean for the current mode.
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

            // Sent only on the non-exception path, after the UI refresh has been posted.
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

    @Override
    public void failureCarValuationStatusView(String msg) {
        // Concatenating with an empty string turns a null message into the text "null" before it
        // is shown. The page always closes after the toast.
        DialogUtils.showLongToast(this, msg + "");
        finish();
    }

    @Override
    public void failureCloudInfoView(String msg) {
        // Unlike the valuation-status failure, this only shows the toast and leaves the page open.
        DialogUtils.showLongToast(this, msg);
    }

    /**
     * 初始化标题栏
     */
    @Override
    protected void init() {
        // The right toolbar text is the save-draft action handled in onClickToolbarRightText.
        setToobarRightText(getResources().getString(R.string.check_save_draft));
        setToolBarTitle(getResources().getString(R.string.check_perfect_car_info));
        setLayoutMarginTop(cloud_detection_father_ll);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10061:
                refreshPhotoThumbnail();
                break;
            case 10062: // 相册
                // The picked photo is only handled when both the Intent and its URI are present.
                // The reload in the next case runs either way.
                if (data != null && data.getData() != null) {
                    handleSelectedPhoto(data);
                }
                // 选图后继续刷新补充照片
            case 10063: // 拍照补充照片
                loadAdditionalPhotosAsync();
                break;
            case 10064:
                // Only result code 100 triggers the upload. It first resets lastStatus to 0 on the
                // first CloudDetectionEntryActivity found in the activity stack, searching from
                // index 0 upward. If none is found, the upload still runs.
                if (resultCode == 100) {
                    Stack<FragmentActivity> stack = BaseApplication.getApplication().getActivityStack();
                    if (!stack.empty()) {
                        for (int i = 0; i < stack.size(); i++) {
                            FragmentActivity activity = stack.get(i);
                            if (activity instanceof CloudDetectionEntryActivity) {
                                ((CloudDetectionEntryActivity) activity).lastStatus = 0;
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
        // Repeated taps within the fast-click window are ignored, so finish is not called twice.
        if (DisplayUtil.isFastClick()) {
            return;
        }
        finish();
    }

    @Override
    protected void onClickToolbarRightText() {
        // Fast-click guard, so a double tap does not record the option or save the draft twice.
        if (DisplayUtil.isFastClick()) {
            return;
        }
        // The toolbar save passes true. onStop saves with false.
        CheckFilePutUtils.saveUserOpt("cloud_detection_keep_one");
        saveDraft(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation changes are only logged. Nothing is rebuilt here.
        int o = newConfig.orientation;
        if (o == Configuration.ORIENTATION_LANDSCAPE) {
            LogComUtil.debug("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onConfigurationChanged -> landscape");
        } else if (o == Configuration.ORIENTATION_PORTRAIT) {
            LogComUtil.debug("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onConfigurationChanged -> portrait");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate. The create-end instrumentation call stays last,
        // after all setup steps.
        NBSTraceEngine.startTracing(CloudDetectionEntryPhotoActivity.this.getClass().getName());
        super.onCreate(savedInstanceState);
        LogComUtil.debug("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onCreate()");
        initRuntime();
        initGradingAdapter();
        setupCarSituationGrid();
        initLabelList();
        ensurePhotoDir();
        onNextStep();
        setupViews();
        completeInit();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        LogComUtil.debug("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onDestroy()");
        // Detaches the @Subscribe handlers below from RxBus2, so camera, defect and video events
        // stop reaching this activity.
        RxBus2.get().unregister(this);
        unregisterHomeKeyReceiver(getApplicationContext());
        GlideUtils.getInstance().clearCache(this);
        // The lists are dropped after the bus is unregistered and before super.onDestroy.
        if (conflictLabelList != null) {
            conflictLabelList = null;
        }

        if (additionalPhotoList != null) {
            additionalPhotoList = null;
        }
        if (conditionTags != null) {
            conditionTags = null;
        }
        // The diagnose manager is released only when basicPhotoLoaded is set.
        if (basicPhotoLoaded) {
            CheckDiagnoseManager.getInstance().release();
        }
        if (cloudHandler != null) {
            // Drops pending messages and callbacks, such as the 406 message, so none are handled
            // after the activity is destroyed.
            cloudHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogComUtil.debug("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onPause()");
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CloudDetectionEntryPhotoActivity.this.getClass().getName());
        super.onRestart();
        LogComUtil.debug("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onRestart()");
        if (CommonData.isHomeKey) {
            LogComUtil.info(TAG, "->isHomeKey");
        }
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CloudDetectionEntryPhotoActivity.this.getClass().getName());
        super.onResume();
        LogComUtil.debug("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onResume()");
        // 1 and 0 are the platform values for portrait and landscape requested orientation. These
        // branches only log.
        if (getRequestedOrientation() == 1) {
            LogComUtil.debug("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onConfigurationChanged -> cloud_portrait");
        }
        if (getRequestedOrientation() == 0) {
            LogComUtil.debug("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onConfigurationChanged -> cloud_landscape");
        }
        // The video title is refreshed on every resume, as well as after each video-list event.
        updateVideoTitle();
        NBSAppInstrumentation.activityResumeEndIns();

    }

    @Subscribe
    public void onRxBusCameraEvent(final RxBusCameraEvent event) {
        // Both camera event codes are handed to the thread pool, so refreshBasicPhotoGrid and
        // handleCameraEvent never run on the main thread. Other codes and null events are ignored.
        if (event != null && event.getEventCode() != null && event.getEventCode() == 31001) {
            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    refreshBasicPhotoGrid(event);
                }
            });
        } else if (event != null && event.getEventCode() != null && event.getEventCode() == 31002) {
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
        // An empty or null label list for event 50004 clears the label views and hides the
        // container, so old labels are not left showing.
        if (event != null && event.getEventCode() != null && event.getEventCode() == 50004) {
            List<GetConflictReportLableResponse.DataBean> knowledgeBaseLabelResponseList = event.getLabelList();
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
        // Event 1111 replaces the video list of the current mode's bean. The list is cleared
        // before adding, so repeated events do not append duplicates. It is created first if it is
        // null. If the bean is null, only the title is refreshed.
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
        LogComUtil.debug("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onStop()");
        saveDraft(false);
    }

    @Override
    public void saveCloudPhotoInfoFailure() {
        // The categories are removed from the bean of the current mode only. Modes other than 0
        // and 1 do nothing.
        if (mode == 0) {
            mPresenter.removeSpxCategories(basicDataBean);
        } else if (mode == 1) {
            mPresenter.removeSpxCategories(expendDataBean);
        }
    }
}
