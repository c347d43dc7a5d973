package com.velvimex.socialdetection.checks.activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.basecomponents.utils.file.FileUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.checks.adapter.CloudDetectionAdditionalPhotoExpandableListAdapter;
import com.velvimex.socialdetection.checks.adapter.EcuCheckBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.MultiSelectBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.MultipleCarSituationBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.ShowAdditionalPhotoAdapter;
import com.velvimex.socialdetection.checks.adapter.ValuationAddPhotoAdapter;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.velvimex.socialdetection.checks.bean.WeiBaoSearchBean;
import com.velvimex.socialdetection.checks.camera.SupplementaryPhotoActivity;
import com.velvimex.socialdetection.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.socialdetection.checks.presenter.CloudDetectionPhotoPresenter;
import com.velvimex.socialdetection.checks.utils.DataUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.panoramiccamera.manager.PanoramicManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CloudDetectionEntryPhotoActivity extends CypMvpBaseActivity<CloudDetectionPhotoContract.View,
        CloudDetectionPhotoPresenter> implements CloudDetectionPhotoContract.View {

    public RelativeLayout cloud_detection_basic_layout;
    public RelativeLayout cloud_detection_extend_layout;
    public RelativeLayout cloud_detection_urgent_layout;
    public RelativeLayout cloud_detection_model_title_layout;
    public RelativeLayout cloud_detection_take_photo_ll;
    public ImageView cloud_detection_basic_iv;
    public ImageView cloud_detection_extend_iv;
    public LinearLayout ecu_parent_ll;
    public LinearLayout fast_grading_parent_ll;
    public LinearLayout cloud_detection_service_ll;
    public LinearLayout cloud_detection_photo_ll;
    public LinearLayout cloud_detection_car_remarks_ll;
    public LinearLayout car_remarks_single_selection_ll;
    public LinearLayout cloud_detection_additional_photo_ll;
    public LinearLayout cloud_detection_service_valuation_ll;
    public LinearLayout cloud_detection_urgent_ll;
    public BaseGridView multiple_car_situation_bgv, car_remarks_bgv, fast_grading_bgv, ecu_bgv;
    public EditText car_remarks_edt;
    public Button cloud_detection_photo_upload_btn;

    public CheckBox cloud_detection_service_valuation_cb, cloud_detection_urgent_cb;
    private CloudDetectionInfoBean.DataBean basicDataBean;
    private CloudDetectionInfoBean.DataBean expendDataBean;
    private MultipleCarSituationBaseAdapter multipleCarSituationAdapter;

    public TextView cloud_detection_urgent_content_tv;
    public TextView cloud_detection_urgent_desc_tv;

    //拍照图片列表
    private final String photoRootPath = PathManagerBase.ROOT_PATH;
    private String folderName;

    /**
     * Selects which bean showPanoramicResult2 reads: 0 for basicDataBean, 1 for expendDataBean.
     */
    private int mode = 0;
    private boolean basicPhotoLoaded = false;
    private boolean detailPhotoLoaded = false;
    private boolean basicFlag = false;
    private boolean draftDisabled = false;
    private String ecuId;
    private EcuCheckBaseAdapter ecuCheckAdapter;

    private WeiBaoSearchBean.DataBean weiBaoSearchBean;
    private List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean> additionalPhotoList;

    private CloudDetectionAdditionalPhotoExpandableListAdapter additionalPhotoAdapter;
    private ShowAdditionalPhotoAdapter showAdditionalPhotoAdapter;

    /**
     * Builds the remark photo list on a worker thread, then attaches the adapter on the UI thread.
     * The adapter is created here, before the task starts, so the runOnUiThread block normally
     * finds it non-null.
     */
    private void setupRemarkGrid() {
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
        car_remarks_bgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The instrumentation enter call must stay paired with the exit call at the end of
                // the handler. The handler has no early return, so the pair always completes.
                NBSActionInstrumentation.onItemClickEnter(view, i, this);
                // The folder is created on demand. If it neither exists nor can be created, the
                // tap does nothing.
                File salesSubmitFile = new File(photoRootPath + folderName + "/");
                if (salesSubmitFile.exists() || salesSubmitFile.mkdirs()) {
                    ArrayList<File> files = FileUtils.listFiles(photoRootPath + folderName + "/");
                    // The grid position is used as an index into the folder's file listing. A tap
                    // past the last file, such as i == 3 with three files, opens the add-photo
                    // popup instead of the editor.
                    if (files != null && files.size() > 0 && files.size() > i) {
                        // Strips ".jpg" so SupplementaryPhotoActivity receives a bare file name
                        // alongside the folder name.
                        String fileName = files.get(i).getName().replace(".jpg", "");
                        Intent intent = new Intent(CloudDetectionEntryPhotoActivity.this, SupplementaryPhotoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("folderName", folderName);
                        bundle.putString("fileName", fileName);
                        intent.putExtras(bundle);
                        // The result is delivered to onActivityResult with request code 10063.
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

    private long lastClickTime;

    /**
     * Returns true when less than 1000 ms have passed since the previous call. The timestamp is
     * updated on every call, including rapid ones. For calls at 0, 900 and 1800 ms, the results
     * are false, true, true, because each gap is only 900 ms. The very first call compares against
     * 0 and returns false.
     */
    private boolean isRapidClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            lastClickTime = time;
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    /**
     * The third argument is true for vType "1", "4", "6" and "8". It is also true for "2" and "7"
     * when the current mode's bean has a reject reason, or when there is none but
     * hasPanoramicPhoto is set. Every other vType gets false. vType must be non-null.
     */
    private void showPanoramicResult2() {
        if (vType.equals("2") || vType.equals("7")) {
            String panoramicRejectReason = "";
            // Mode 0 reads basicDataBean and mode 1 reads expendDataBean. Any other mode, or a
            // null bean, leaves the reason empty.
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

    private boolean isDefectReady = false;
    private boolean isLocked = false;
    private boolean hasPanoramicPhoto = false;

    private void loadCarValuationStatus() {
        String evaNo = DataUtil.getLastValue();
        String storeCode = "";
        // Without a logged-in user or a store code, storeCode stays empty, and the empty check
        // below shows the "店铺为空!" toast.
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
        mPresenter.getCarValuationStatusPresenter(this, evaNo, storeCode);
    }

    private void loadReportInfo() {
        // A null or empty report code skips the request entirely.
        if (TextUtils.isEmpty(mReportCode)) {
            return;
        }
        mPresenter.getReportInfoPresenter(this, mReportCode);
    }

    private void updateModelLayout(CloudDetectionInfoBean.DataBean dataBean) {
        // A null bean leaves every layout untouched.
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
        // 0 hides the valuation service and unchecks it, 1 shows it checked and locked, and 2
        // shows it checked and editable. Other values leave the views as they are.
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
        // Records the next-step action for this report code before any branch runs.
        CheckFilePutUtils.saveUserOpt("cloud_detection_next_step$" + mReportCode);
        int currentIndex = DataUtil.getCurrentIndex();
        if (!TextUtils.isEmpty(vType) && vType.equals("2")) {
            // When vType is "2" and DataUtil.getCurrentIndex() returns 20951, vType is rewritten
            // to "5-9" before the switch. That flow then runs the locked "5-9" branch with the
            // upload button relabelled "关闭", instead of the "2" branch.
            if (currentIndex == 20951) {
                vType = "5-9";
            }
        }
        // vType must be non-null here, because a switch on a null String throws
        // NullPointerException. Unknown values fall to the default branch, which loads the cached
        // detection and the remark grid.
        switch (vType) {
            case "3":
                setRightViewStatus(false);
                lockEditing();
                loadReportInfo();
                loadCarValuationStatus();
                break;
            case "5":
                // Clears the value that loadCarValuationStatus later reads as the evaluation
                // number. This branch does not call loadCarValuationStatus.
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
                // adapters receive "2". Every later read of vType, such as showPanoramicResult2,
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
        // Runs for every vType, after the branch-specific loading.
        searchWeiBao(mReportCode);

    }

    private void updateUrgentView(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        // Flag 0 hides the urgent row, 1 shows it checked and locked, and 2 shows it unchecked and
        // editable. Any other value leaves the current visibility unchanged.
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

        // Concatenating with "" turns a null description into the text "null", so the empty checks
        // below only catch an actual empty string.
        String urgentDesc = "" + dataBean.getUrgentDesc();
        String cen = "";
        if (!TextUtils.isEmpty(urgentDesc)) {
            if (urgentDesc.contains("(")) {
                // Keeps the text before the first "(". For "Fast (2h) extra", the content is "Fast
                // " and the description below is "(2h)". Without a "(", both stay empty.
                cen = urgentDesc.substring(0, urgentDesc.indexOf("("));
            }
        }
        cloud_detection_urgent_content_tv.setText(cen);

        String desc = "";
        if (!TextUtils.isEmpty(urgentDesc)) {
            if (urgentDesc.contains("(")) {
                if (urgentDesc.contains(")")) {
                    // Takes the span from the first "(" through the first ")", inclusive. A ")"
                    // placed before the first "(" makes substring throw
                    // StringIndexOutOfBoundsException.
                    desc = urgentDesc.substring(urgentDesc.indexOf("("), urgentDesc.indexOf(")") + 1);
                }
            }
        }
        cloud_detection_urgent_desc_tv.setText(desc);
    }

    private void enableEditableViews() {
        cloud_detection_take_photo_ll.setVisibility(View.GONE);
        cloud_detection_photo_ll.setVisibility(View.VISIBLE);
        car_remarks_single_selection_ll.setEnabled(true);
        car_remarks_edt.setEnabled(true);
        fast_grading_parent_ll.setEnabled(true);
        fast_grading_bgv.setEnabled(true);
        // The adapters receive the current vType and apply their own rules to it. A null adapter
        // is skipped.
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
        // The empty listener makes taps on car-situation items do nothing.
        // multipleCarSituationAdapter must already be set, since it is used without a null check.
        multipleCarSituationAdapter.setOnGridItemClickListener(new MultipleCarSituationBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {

            }
        });
        cloud_detection_photo_upload_btn.setVisibility(View.VISIBLE);
    }

    private List<GetConflictReportLableResponse.DataBean> conflictLabelList;
    private ValuationAddPhotoAdapter valuationPhotoAdapter;
    private MultiSelectBaseAdapter multiSelectAdapter;
    private CYPDBHelper dbHelper;
    String uu_id;
    String EvaNo;
    String vType;
    String mReportCode;
    private final String logTag = CloudDetectionEntryPhotoActivity.class.getSimpleName();

    private String panoramicPhotoTaskId;

    private CloudHandler cloudHandler;

}
