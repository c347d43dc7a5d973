package com.velvimex.socialdetection.checks.activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.MediaView;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.checks.adapter.CloudDetectionAdditionalPhotoExpandableListAdapter;
import com.velvimex.socialdetection.checks.adapter.CloudDetectionPhotoExpandableListAdapter;
import com.velvimex.socialdetection.checks.adapter.EcuCheckBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.MultiSelectBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.ShowAdditionalPhotoAdapter;
import com.velvimex.socialdetection.checks.adapter.ValuationAddPhotoAdapter;
import com.velvimex.socialdetection.checks.bean.CarValuationStatusBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.velvimex.socialdetection.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.SkuBean;
import com.velvimex.socialdetection.checks.bean.WeiBaoSearchBean;
import com.velvimex.socialdetection.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.socialdetection.checks.model.CommonModel;
import com.velvimex.socialdetection.checks.presenter.CloudDetectionPhotoPresenter;
import com.velvimex.socialdetection.checks.utils.DataUtil;
import com.lanvitor.android.sdk.panoramiccamera.manager.PanoramicManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;
import org.json.JSONObject;

public class CloudDetectionEntryPhotoActivity extends CypMvpBaseActivity<CloudDetectionPhotoContract.View, CloudDetectionPhotoPresenter> implements CloudDetectionPhotoContract.View {
    private final String logTag = CloudDetectionEntryPhotoActivity.class.getSimpleName(); //日志打印TAG

    public BaseGridView fast_grading_bgv;
    public LinearLayout fast_grading_parent_ll;
    public LinearLayout cloud_detection_service_price_ll;
    public TextView cloud_detection_service_price_tv;
    public TextView cloud_detection_service_original_price_tv;
    public CheckBox cloud_detection_service_valuation_cb;
    public CheckBox cloud_detection_film_cb;
    public LinearLayout cloud_detection_film_ll;
    public CheckBox cloud_detection_config_choice_cb;
    public LinearLayout cloud_detection_config_choice_ll;
    public LinearLayout cloud_detection_edit_dismiss_reason_ll;
    public TextView cloud_detection_edit_dismiss_reason_tv;
    public LinearLayout cloud_detection_model_desc_ll;
    public RelativeLayout cloud_detection_model_title_layout;
    public Button cloud_detection_photo_upload_btn;
    public LinearLayout cloud_detection_car_remarks_ll;
    public EditText car_remarks_edt;
    public CheckBox ecu_cb;
    public LinearLayout ecu_parent_ll;
    public LinearLayout multiple_car_situation_parent_ll;
    public TextView video_title;
    private DataUtil dataUtil;
    private MediaView mediaView;
    private String folderName, panoramicPhotoTaskId;
    private CloudDetectionPhotoExpandableListAdapter photoAdapter;
    /**
     * Only 0 (preset) and 1 (extended) are used. Report model 3 (auto) is also stored as 0.
     */
    private int mode = 0; //预设模式的判断值为0扩展模式为1
    private CommonModel commonModel;
    private CloudDetectionInfoBean.DataBean basicDataBean; //预设数据bean
    private CloudDetectionInfoBean.DataBean expendDataBean; //扩展数据bean
    private MultiSelectBaseAdapter multiSelectAdapter;
    private List<String> conditionTags;
    private String ecuId; //ecu的状态
    private EcuCheckBaseAdapter ecuCheckAdapter;
    private WeiBaoSearchBean.DataBean weiBaoSearchBean; //微宝详情bean
    private String multipleCarSituationId; //多车情形ID
    private boolean stateFlag = false;
    private boolean isDefectReady = false; //是否存在需要上传的 缺陷小图
    private boolean isLocked = false;
    private List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean> additionalPhotoList; //附加项列表
    private CloudDetectionAdditionalPhotoExpandableListAdapter additionalPhotoAdapter;
    private ShowAdditionalPhotoAdapter showAdditionalPhotoAdapter;
    private ValuationAddPhotoAdapter valuationPhotoAdapter;
    private List<GetConflictReportLableResponse.DataBean> conflictLabelList; //冲表标签列表

    private boolean draftDisabled = false;
    private CYPDBHelper dbHelper;
    public String copyFlag;
    String detectionFlag, mReportCode, vType, uu_id;

    private boolean hasPanoramicPhoto = false; //是否拍了全景图
    private final String photoRootPath = PathManagerBase.attachmentDir; //私有文件根目录


    @Override
    public void saveCloudPhotoInfoSuccessView(String message) {
        // Drafts are marked disabled and the camera closed before finishing, and draft rows are
        // deleted only after the result is posted.
        draftDisabled = true;
        PanoramicManager.getInstance().closePanoramicCamera();
        finishAndPostResult(message);
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // An empty uu_id returns before the report-code photo draft is checked, so that
                // draft is kept too.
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
            String serviceType = dataBean.getServiceType();
            if (!TextUtils.isEmpty(serviceType)) {
                // Service type "2" checks the valuation box. "0" and any other non-empty value
                // uncheck it.
                if (!TextUtils.isEmpty(serviceType) && serviceType.equals("0")) {
                    cloud_detection_service_valuation_cb.setChecked(false);
                } else if (!TextUtils.isEmpty(serviceType) && serviceType.equals("2")) {
                    cloud_detection_service_valuation_cb.setChecked(true);
                } else {
                    cloud_detection_service_valuation_cb.setChecked(false);
                }
            } else {
                // A missing service type or a null bean shows the raw value and closes the screen.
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
        // A null bean is ignored. Text binding runs before the photo model info is loaded, and
        // both run before the bean is dispatched.
        if (dataBean == null) return;

        bindModelTexts(dataBean);
        loadPhotoModelInfo(dataBean);
        dispatchDataBeans(dataBean);
    }

    @Override
    public void showReportInfoView(ShowCloudDetectionInfoBean.DataBean data) {
        if (data == null) return;
        CloudDetectionInfoBean detectionInfo = data.getReportImageInfo();
        if (data.getRejectReason() != null && !data.getRejectReason().equals("")) { // 判断是否有驳回信息
            cloud_detection_edit_dismiss_reason_tv.setVisibility(View.VISIBLE);
            cloud_detection_edit_dismiss_reason_tv.setText("驳回理由 :" + data.getRejectReason());
        } else {
            cloud_detection_edit_dismiss_reason_tv.setVisibility(View.GONE);
            // Without a report reject reason, the panorama reject reason alone decides whether the
            // reason layout shows.
            if (data.getReportImageInfo().getData().getPanoramicPhotoRejectReason() != null && !TextUtils.isEmpty(data.getReportImageInfo().getData().getPanoramicPhotoRejectReason())) {
                cloud_detection_edit_dismiss_reason_ll.setVisibility(View.VISIBLE);
            } else {
                cloud_detection_edit_dismiss_reason_ll.setVisibility(View.GONE);
            }
        }
        // The reject reason is shown before this check. Any response code other than "1" stops
        // after that, leaving the lists unbound.
        if (TextUtils.isEmpty(detectionInfo.getCode()) || !detectionInfo.getCode().equals("1"))
            return;
        CloudDetectionInfoBean.DataBean dataBean = detectionInfo.getData();
        int dataBeanModel = dataBean.getModel();
        // Models 1 (preset) and 3 (auto) both use preset mode 0 and the basic bean. Model 2 uses
        // mode 1 and the extended bean. Any other model leaves mode and both beans unchanged, yet
        // the rest of this method still binds dataBean.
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
        updateThirdPartDetectSelection(dataBean);
        //添加加急标签
        showUrgentInfo(dataBean);
        //绑定重拍提示
        showEditPrompt(dataBean);
        //绑定检测师备注信息，重拍标题，
        bindCarRemarks(dataBean);
        //设置底部视频说明数目
        updateVideoTitle();

        // Local photo cleanup runs off the main thread, after all views are bound from the same
        // dataBean.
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
        String string1 = skuBean.getAfterTheDiscount() + "";
        String string2 = "原价:" + skuBean.getMarketPrice() + "元";
        cloud_detection_service_price_tv.setText(string1); //折扣价格
        cloud_detection_service_original_price_tv.setText(string2); //原价
        String mkPrice = skuBean.getAfterTheDiscount() + "";
        // Statement types 0 (official free) and 1 (merchant subsidy) hide the price row. Other
        // types leave its visibility as it was.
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
            JSONObject jsonObject = null;
            if (mode == 0) {
                jsonObject = buildRequestJson(basicDataBean);
            } else if (mode == 1) {
                jsonObject = buildRequestJson(expendDataBean);
            }
            // A mode other than 0 or 1 leaves the JSON null. It is then only logged and nothing is
            // submitted.
            LogComUtil.logInfoChunked("upLoadForm->", jsonObject + "");
            if (jsonObject != null) {
                CommonModel.getInstance().uploadDetectionData(CloudDetectionEntryPhotoActivity.this, jsonObject, new InterfaceManage.CallBackUpLoadDetectionData() {
                    @Override
                    public void onCallBackUpLoadDetectionData(String data) {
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
        // Stored before display so later steps can read the last successful result.
        weiBaoSearchBean = dataBean;
        showWeiBaoSearchResult(dataBean);//显示微宝查询结果
    }


    private void hideModelTitle() {
        cloud_detection_model_title_layout.setVisibility(View.GONE);
        // Children are removed only when at least one exists.
        View view = cloud_detection_model_desc_ll.getChildAt(0);
        if (view != null) {
            cloud_detection_model_desc_ll.removeAllViews();
        }
    }

    //校验必填项后上传图片
    private void checkAndUpload() {
        // Blocks repeat taps so a second upload cannot start while the first is still being
        // prepared.
        if (isRapidClick()) return;
        //判断是否执行实名认证
        int real = 0;
        // Reads the real-name flag from the first CloudDetectionEntryActivity found on the stack.
        // If none is open, the flag stays 0 and submission goes on without authentication.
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
            // A flag of 1 sends the user to real-name authentication with request code 10064 and
            // stops here.
            startActivityForResult(new Intent(this, RealNameAuthenticActivity.class), 10064);
            return;
        }
        String reportId = mReportCode;
        CheckFilePutUtils.saveUserOpt("cloud_detection_submission_three" + "$" + reportId);

        // When the button reads "关闭", the tap exits the detection instead of submitting, so none
        // of the checks below run.
        String res_bottom_title = cloud_detection_photo_upload_btn.getText().toString();
        if (!TextUtils.isEmpty(res_bottom_title) && res_bottom_title.equals("关闭")) {
            exitDetection();
        } else {
            //判断是否有必填项
            if (mode == 0 && basicDataBean != null) {
                //1 判断是否全选了齐默车灯车玻璃的选项
                if (cloud_detection_film_ll.getVisibility() == View.VISIBLE && basicDataBean.getFilmFlag() == 1) {// 必填项
                    if (cloud_detection_film_cb.getVisibility() == View.VISIBLE && (!cloud_detection_film_cb.isChecked())) {
                        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.car_qimo_info));
                        return;
                    }
                }
                //2 判断ECU是否已经选择
                if (ecu_parent_ll.getVisibility() == View.VISIBLE && ecu_cb.getVisibility() == View.VISIBLE && basicDataBean.getEcuFlag() == 1) {  // 必填项
                    // An ECU state that is empty, "-1" or "3" counts as not chosen, even when the
                    // box is checked.
                    if (!ecu_cb.isChecked() || TextUtils.isEmpty(ecuId) || ecuId.equals("-1") || ecuId.equals("3")) {
                        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.check_completion_ecu_data));
                        return;
                    }

                }
                //3 检测师备注信息没有选择或者不符合
                if (cloud_detection_car_remarks_ll.getVisibility() == View.VISIBLE && basicDataBean.getCarRemarkFlag() == 1) {  // 必填项
                    // Empty remarks are accepted as long as at least one conflict label exists.
                    if (TextUtils.isEmpty(car_remarks_edt.getText().toString())) {
                        if (conflictLabelList == null || conflictLabelList.size() == 0) {
                            DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.check_config_car_remarks_data));
                            return;
                        }
                    }
                }
                //4 检测视频是否已经拍摄
                ArrayList<CloudDetectionInfoBean.DataBean.vedioItem> videoList = basicDataBean.videoList;
                if (videoList == null) videoList = new ArrayList<>();
                for (int i = 0; i < videoList.size(); i++) {
                    CloudDetectionInfoBean.DataBean.vedioItem vedioItem = videoList.get(i);
                    // A video that is not a retake but still carries a reject reason must be
                    // reshot before submitting.
                    if (!vedioItem.isReCareme) { //非重拍逻辑
                        String rejectReason = vedioItem.rejectReason; //提示信息
                        if (rejectReason != null && !rejectReason.equals("")) { //保存的是原来的
                            DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.check_config_car_vedio_data));
                            return;
                        }
                    }
                    // 判断视频是否上传
                    String videoPath = vedioItem.videoPath;
                    // A local path without "http" means the video is not uploaded yet. A null path
                    // passes this check.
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
                if (basicDataBean.getPanoramicPhotoRejectReason() != null && !TextUtils.isEmpty(basicDataBean.getPanoramicPhotoRejectReason()) && !hasPanoramicPhoto) {
                    if (panoramicPhotoTaskId != null && !panoramicPhotoTaskId.equals("")) {
                        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.check_para_data));
                        return;
                    }
                }
            } else if (mode == 1 && expendDataBean != null) {
                //1 判断是否全选了齐默车灯车玻璃的选项
                if (cloud_detection_film_ll.getVisibility() == View.VISIBLE && expendDataBean.getFilmFlag() == 1) {// 必填项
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
                // The tag list starts empty in initGradingAdapter, so grading blocks submission
                // until the user picks at least one tag.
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

            // Clears any earlier cancel before a new upload starts, then passes the photo folder
            // path (root + folder + "/") to the presenter.
            presenter.cancelUpload = false;
            presenter.ignoreMessage(photoRootPath + folderName + "/");

            //保存用户驾驶证图片
            //判断是否有草稿，没有则插入，有则更新数据库
            if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
                // An empty report code ends the whole submit here for these types, so no photo
                // upload starts either.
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
                    ArrayList<HashMap<String, Object>> queryDrivingLicensePhotos2 = queryDrivingLicensePhotos(reportId);
                    if (queryDrivingLicensePhotos2 != null && queryDrivingLicensePhotos2.size() > 0) {
                        updatePhotoDraft(expendDataBean, false);
                    } else {
                        savePhotoDraft(expendDataBean, false);
                    }
                    saveDrivingLicenseDraft(expendDataBean);
                }

            }
            // Upload path: type 2 or 8 uploads the specified items. Type 5 or copyFlag "1" uploads
            // copied photos. Everything else uses the normal upload. Type 5 therefore saves a
            // draft and then uses the copy upload.
            if (mode == 0) { //如果为预设模式,判断为预设模式提交的或非普通提交的状态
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

    /**
     * The title shows the video count, or "重拍" if any non-retake video has a reject reason. It is
     * hidden when the current mode's bean or video list is missing or empty.
     */
    private void updateVideoTitle() {
        LogComUtil.logInfoChunked(logTag, "vedioText:---------------------------- ");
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


    /**
     * Requires dataUtil. Resetting the tags here drops any earlier selection.
     */
    private void initGradingAdapter() {
        if (dataUtil == null) return;
        //用于接收选中的状态值
        conditionTags = new ArrayList<>();
        ArrayList<HashMap<String, String>> list = dataUtil.getDamageStatuses();
        multiSelectAdapter = new MultiSelectBaseAdapter(this, list);
        fast_grading_bgv.setAdapter(multiSelectAdapter);
        multiSelectAdapter.setOnGridItemClickListener(new MultiSelectBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position, List<String> selectTags) {
                // Keeps the adapter's selection list itself, so later checks read the latest tags.
                conditionTags = selectTags;
            }
        }, true);
    }


    /**
     * 微宝码查询车况信息
     */
    private void searchWeiBao(String weiBaoCode) {
        // An empty code sends no request.
        if (TextUtils.isEmpty(weiBaoCode)) return;
        presenter.getWeiBaoSearchPresenter(this, weiBaoCode);
    }

}
