package com.velvimex.socialdetection.checks.activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.CommonCloudBridgeActivity;
import com.velvimex.socialdetection.basecomponents.basebean.CloudBridgeBean;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.utils.AppManager;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.MediaView;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseExpandableListView;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.checks.adapter.CloudDetectionPhotoExpandableListAdapter;
import com.velvimex.socialdetection.checks.adapter.EcuCheckBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.MultiSelectBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.MultipleCarSituationBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.ValuationAddPhotoAdapter;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.EcuAccountBean;
import com.velvimex.socialdetection.checks.bean.EcuResultBean;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.velvimex.socialdetection.checks.bean.WeiBaoSearchBean;
import com.velvimex.socialdetection.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.socialdetection.checks.model.CommonModel;
import com.velvimex.socialdetection.checks.presenter.CloudDetectionPhotoPresenter;
import com.velvimex.socialdetection.checks.utils.DataUtil;
import com.velvimex.socialdetection.checks.utils.Utils;
import com.velvimex.socialdetection.diagnose.CheckDiagnoseManager;
import com.lanvitor.android.sdk.panoramiccamera.manager.PanoramicManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

public class CloudDetectionEntryPhotoActivity
        extends CypMvpBaseActivity<CloudDetectionPhotoContract.View, CloudDetectionPhotoPresenter>
        implements CloudDetectionPhotoContract.View {


    public ConstraintLayout cloud_panorama_layout;
    public RelativeLayout cloud_panorama_click_layout;
    public TextView cloud_panorama_reason_tv;
    public TextView cloud_detection_panorama_reject_reason_tv;
    public LinearLayout cloud_detection_service_ll;
    public LinearLayout cloud_detection_service_valuation_ll;
    public CheckBox cloud_detection_service_valuation_cb;
    public RelativeLayout cloud_detection_urgent_layout;
    public LinearLayout cloud_detection_urgent_ll;
    public CheckBox cloud_detection_urgent_cb;
    public TextView cloud_detection_urgent_content_tv;
    public TextView cloud_detection_urgent_desc_tv;
    public LinearLayout cloud_detection_edit_prompt_ll;
    public TextView cloud_detection_edit_prompt_model_title_tv;
    public TextView cloud_detection_edit_prompt_model_content_tv;
    public RelativeLayout cloud_detection_take_photo_ll;
    public LinearLayout cloud_detection_photo_ll;
    public LinearLayout cloud_detection_additional_photo_ll;
    public EditText car_remarks_edt;
    public LinearLayout car_remarks_single_selection_ll;
    public BaseGridView multiple_car_situation_bgv;
    public LinearLayout ecu_parent_ll;
    public BaseGridView ecu_bgv;
    public LinearLayout fast_grading_parent_ll;
    public BaseGridView fast_grading_bgv;

    public Button cloud_detection_photo_upload_btn;
    public BaseExpandableListView cloud_detection_photo_belv;

    private final String logTag = CloudDetectionEntryPhotoActivity.class.getSimpleName();
    private DataUtil dataUtil;
    private CommonModel commonModel;
    private MediaView mediaView;
    private CYPDBHelper dbHelper;

    private CloudHandler cloudHandler;

    private String panoramicPhotoTaskId;
    private CloudDetectionPhotoExpandableListAdapter photoAdapter;
    private ValuationAddPhotoAdapter valuationPhotoAdapter;

    private int mode = 0;

    private boolean basicPhotoLoaded = false, detailPhotoLoaded = false;
    private boolean isLocked = false;

    String mReportCode, vType;

    private WeiBaoSearchBean.DataBean weiBaoSearchBean;//维保参数

    private List<GetConflictReportLableResponse.DataBean> conflictLabelList;//冲突标签数据

    private MultiSelectBaseAdapter multiSelectAdapter;
    private List<String> conditionTags;

    private MultipleCarSituationBaseAdapter multipleCarSituationAdapter;
    private String multipleCarSituationId;//整车状况

    private EcuCheckBaseAdapter ecuCheckAdapter;
    private String ecuId;//ecu类型

    private CloudDetectionInfoBean.DataBean basicDataBean;
    private CloudDetectionInfoBean.DataBean expendDataBean;

    /**
     * Switches the page to read-only. Upload and capture are hidden, while the photo list and
     * additional photos stay visible. multipleCarSituationAdapter is used without a null check, so
     * setupCarSituationGrid must run first.
     */
    private void lockEditing() {
        cloud_detection_photo_belv.setEnabled(false);
        cloud_detection_photo_upload_btn.setVisibility(View.GONE);
        cloud_detection_take_photo_ll.setVisibility(View.GONE);
        cloud_detection_photo_ll.setVisibility(View.VISIBLE);
        car_remarks_single_selection_ll.setEnabled(false);
        car_remarks_edt.setEnabled(false);
        fast_grading_parent_ll.setEnabled(false);
        fast_grading_bgv.setEnabled(false);
        // These adapters receive vType to decide which items to disable. They are skipped if their
        // grid has not been built yet.
        if (multiSelectAdapter != null) multiSelectAdapter.setDisableRule(vType);
        ecu_parent_ll.setEnabled(false);
        ecu_bgv.setEnabled(false);
        if (ecuCheckAdapter != null) ecuCheckAdapter.setNatureType(vType);
        multiple_car_situation_bgv.setEnabled(false);
        // A no-op listener replaces the one set in setupCarSituationGrid, so taps can no longer
        // change multipleCarSituationId or the selection.
        multipleCarSituationAdapter.setOnGridItemClickListener(new MultipleCarSituationBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        cloud_detection_additional_photo_ll.setVisibility(View.VISIBLE);
    }

    /**
     * Finishes this page, then only the first CloudDetectionEntryActivity found on the app stack,
     * then the draft box page if its static instance is set.
     */
    private void exitDetection() {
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

    /**
     * An empty report code loads nothing, and the page keeps its current views.
     */
    private void initCloudInfo(String mReportCode) {
        if (TextUtils.isEmpty(mReportCode)) return;
        mPresenter.initCloudInfoPresenter(this, mReportCode);
    }

    /**
     * cloudHandler is created here, so this must run before any data is dispatched. The panoramic
     * camera reads the logged-in user's uid, so a user must be logged in. Its environment is set
     * before initInfo.
     */
    private void initRuntime() {
        ARouter.getInstance().inject(this);
        Utils.registerEvents(this);
        RxBus2.get().register(this);
        registerHomeKeyReceiver(getApplicationContext());
        dataUtil = DataUtil.getInstance();
        commonModel = CommonModel.getInstance();
        mediaView = MediaView.getInstance();
        // 创建数据库对象
        if (dbHelper == null) dbHelper = CYPDBHelper.getInstance(this);

        cloudHandler = new CloudHandler(this);

        //初始化全景相机
        PanoramicManager.getInstance().initEnvironment(PanoramicManager.Environment.PRODUCTION);
        PanoramicManager.getInstance().initInfo(AppManager.getAppName(this), CypGlobalBaseInfo.getLoginUserDataBean().getUid());
    }

    /**
     * Requires a non-empty report code, because the diagnose manager is initialised with it before
     * the grid is built. basicPhotoLoaded becomes true only when this point is reached.
     */
    private void setupEcuGrid() {
        if (dataUtil == null) return;
        if (TextUtils.isEmpty(mReportCode)) {
            DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "报告号不能为空！");
            return;
        }
        CheckDiagnoseManager.getInstance().init2(getApplicationContext(), mReportCode);
        basicPhotoLoaded = true;
        final ArrayList ecuList = dataUtil.getCheckSteps();
        ecuCheckAdapter = new EcuCheckBaseAdapter(this, ecuList);
        ecu_bgv.setAdapter(ecuCheckAdapter);
        ecuCheckAdapter.setOnGridItemClickListener(new EcuCheckBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position, boolean isEcuNotCheck) {
                // Tapping the not-checked item records "-1". Otherwise each item of the step list
                // must be a HashMap whose "id" is a String, or the cast throws.
                if (isEcuNotCheck) {
                    ecuId = "-1";
                } else {
                    ecuId = (String) ((HashMap) ecuList.get(position)).get("id");
                }
                LogComUtil.logInfoChunked(logTag, "ecuId->" + ecuId);
                ecuCheckAdapter.setSelectedPosition(position);
                ecuCheckAdapter.notifyDataSetChanged();
                // Ids "0", "1", "3" and "2" each record a different user action. Only "3" (start
                // detection) and "2" (view result) make network calls. Any other id just selects
                // and logs.
                if (!TextUtils.isEmpty(ecuId) && ecuId.equals("0")) {
                    CheckFilePutUtils.saveUserOpt("cloud_detection_no_device");
                } else if (!TextUtils.isEmpty(ecuId) && ecuId.equals("1")) { //Ecu未过
                    CheckFilePutUtils.saveUserOpt("cloud_detection_no_ecu");
                } else if (!TextUtils.isEmpty(ecuId) && ecuId.equals("3")) {
                    CheckFilePutUtils.saveUserOpt("cloud_detection_start_two");
                    //开始检测
                    commonModel.getEcuAccountData(CloudDetectionEntryPhotoActivity.this, new ICommonDataCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            EcuAccountBean.DataBean dataBean = (EcuAccountBean.DataBean) data;
                            String deviceNumber = dataBean.getDeviceNumber();
                            String serviceAccounts = dataBean.getServiceAccounts();
                            String servicePwd = dataBean.getServicePwd();
                            // Diagnosis starts only when the device number, account and password
                            // are all non-empty. The first missing one is reported and the rest
                            // are not checked.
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
                                        // On a successful upload, position 3 is selected and
                                        // unlocked regardless of which item was tapped.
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
                    commonModel.getEcuData(CloudDetectionEntryPhotoActivity.this, mReportCode, new ICommonDataCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            EcuResultBean resultBean = (EcuResultBean) data;
                            // A null bean or an empty result URL stops here with a toast, and no
                            // page is opened.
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
        // Both the row and the box are disabled before branching, so the user can never toggle
        // this service from here. Value 2 shows the row but keeps whatever checked state the box
        // already had. Any other value leaves visibility unchanged.
        int hasValuation = dataBean.getHasValuation();//评估服务 0-不体现开关、1-体现且已开启、2-体现
        //恢复默认状态
        cloud_detection_service_valuation_ll.setEnabled(false);
        cloud_detection_service_valuation_cb.setEnabled(false);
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
        // Flag 0 hides the entry. Flag 1 shows it, and an order already marked urgent is shown
        // checked and cannot be edited. Flag 2 shows it editable, with the box matching isUrgent.
        // Any other value leaves the views as they were.
        int urgentFlag = dataBean.getUrgentFlag();//加急入口 0-不显示
        int isUrgent = dataBean.getIsUrgent();//是否加急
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
        // Concatenating with "" turns a null description into the text "null". That text has no
        // "(", so both labels below end up empty.
        String urgentDesc = "" + dataBean.getUrgentDesc();
        //将urgentDesc拆分为括号前的类型和括号内的说明
        String type = "";
        // The type is everything before the first "(". For example, "Fast(2h)" gives "Fast".
        // Without a "(" the label is cleared.
        if (!TextUtils.isEmpty(urgentDesc) && urgentDesc.contains("(")) type = urgentDesc.substring(0, urgentDesc.indexOf("("));
        cloud_detection_urgent_content_tv.setText(type);
        String desc = "";
        // The description keeps the brackets and runs from the first "(" through the first ")".
        // For "Fast(2h)" that is "(2h)".
        if (!TextUtils.isEmpty(urgentDesc) && urgentDesc.contains("(") && urgentDesc.contains(")"))
            desc = urgentDesc.substring(urgentDesc.indexOf("("), urgentDesc.indexOf(")") + 1);
        cloud_detection_urgent_desc_tv.setText(desc);
    }

    private void setupCarSituationGrid() {
        if (dataUtil == null) return;
        final ArrayList list = dataUtil.getConditionRatings();
        multipleCarSituationAdapter = new MultipleCarSituationBaseAdapter(this, list);
        multiple_car_situation_bgv.setAdapter(multipleCarSituationAdapter);
        multipleCarSituationAdapter.setOnGridItemClickListener(new MultipleCarSituationBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each rating item must be a HashMap with a String "id". A tap always replaces the
                // previous choice, and nothing here clears it.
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

        // The local variable shadows this field. The field is normalized to "" so that later
        // checks and readers never see null.
        this.panoramicPhotoTaskId = (TextUtils.isEmpty(panoramicPhotoTaskId) ? "" : panoramicPhotoTaskId);

        // Statuses 0 and 1 both enable the click area. Any other status leaves it in its current
        // enabled state.
        if (panoramicPhotoStatus == 0) {
            cloud_panorama_click_layout.setEnabled(true);
        } else if (panoramicPhotoStatus == 1) {
            cloud_panorama_click_layout.setEnabled(true);
        }
        // A reject reason is shown only while editing is unlocked and a task id exists. Otherwise
        // the badge depends only on the task id: an empty id means waiting to shoot, a present id
        // means done.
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

    /**
     * Starts with an empty list, replacing any labels held before.
     */
    private void initLabelList() {
        conflictLabelList = new ArrayList<>();
    }

    private void showEditPrompt(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) return;
        // The prompt appears only for the exact vType strings "2", "5-9" and "8". It is never
        // hidden here, so a view shown earlier stays visible.
        if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("5-9") || vType.equals("8"))) {
            cloud_detection_edit_prompt_ll.setVisibility(View.VISIBLE);
            int mShowModel = dataBean.getModel();
            // Model 3 shows the same basic texts as model 1. Any other model value leaves the
            // previous texts in place.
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


    /**
     * Loads the photo data on a pool thread, then passes it to cloudHandler as message 405. The
     * bundle carries the same object under both "mBasicDataBean" and "mExpendDataBean", so
     * whatever handles 405 must read those two keys. A null bean posts nothing.
     */
    private void dispatchDataBeans(final CloudDetectionInfoBean.DataBean data) {
        if (data == null) return;

        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                //拼接照片地址
                setImagePaths(data);
                applyDrivingLicensePhoto(data);

                // Both fields are assigned from this pool thread and point at the same object, so
                // changing one also changes the other.
                expendDataBean = data;
                basicDataBean = data;
                // cloudHandler must already exist, which initRuntime ensures, or this line throws
                // on the pool thread.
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

}
