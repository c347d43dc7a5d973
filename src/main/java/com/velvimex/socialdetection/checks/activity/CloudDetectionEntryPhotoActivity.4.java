package com.velvimex.socialdetection.checks.activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.CheckTipDialog;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.cameras.VideoRecordActivity;
import com.velvimex.socialdetection.checks.adapter.CloudDetectionAdditionalPhotoExpandableListAdapter;
import com.velvimex.socialdetection.checks.adapter.CloudDetectionPhotoExpandableListAdapter;
import com.velvimex.socialdetection.checks.adapter.ShowAdditionalPhotoAdapter;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.WeiBaoSearchBean;
import com.velvimex.socialdetection.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.socialdetection.checks.presenter.CloudDetectionPhotoPresenter;
import com.velvimex.socialdetection.checks.utils.DataUtil;
import com.velvimex.socialdetection.checks.utils.Utils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.panoramiccamera.manager.IPanoramicManager;
import com.lanvitor.android.sdk.panoramiccamera.manager.PanoramicManager;
import java.util.List;

/**
 * 云查车照片
 */
public class CloudDetectionEntryPhotoActivity extends CypMvpBaseActivity<CloudDetectionPhotoContract.View, CloudDetectionPhotoPresenter> implements CloudDetectionPhotoContract.View {
    private final String logTag = CloudDetectionEntryPhotoActivity.class.getSimpleName();
    private int mode = 0;//0代表基础模式，1扩展模式
    private boolean detailPhotoLoaded = false;

    public LinearLayout car_condition_label_layout;
    public EditText car_remarks_edt;
    public CheckBox car_remarks_cb;
    public LinearLayout car_remarks_content_ll;
    public LinearLayout car_remarks_single_selection_ll;

    public LinearLayout ecu_parent_ll;
    public BaseGridView ecu_bgv;

    public LinearLayout fast_grading_parent_ll;
    public BaseGridView fast_grading_bgv;

    public LinearLayout multiple_car_situation_parent_ll;
    public BaseGridView multiple_car_situation_bgv;

    public RelativeLayout cloud_detection_take_photo_ll;
    public Button cloud_detection_photo_upload_btn;
    public RelativeLayout cloud_detection_basic_layout;
    public ImageView cloud_detection_basic_iv;
    public RelativeLayout cloud_detection_extend_layout;
    public ImageView cloud_detection_extend_iv;
    public RelativeLayout cloud_detection_model_title_layout;
    public TextView cloud_detection_model_title_tv;
    public LinearLayout cloud_detection_model_desc_ll;
    public CheckBox cloud_detection_service_valuation_cb;
    public LinearLayout cloud_detection_service_valuation_ll;
    public CheckBox cloud_detection_urgent_cb;
    public LinearLayout cloud_detection_urgent_ll;
    public ImageView cloud_detection_urgent_iv;
    public LinearLayout cloud_detection_film_ll;
    public ImageView wei_bao_search_iv;
    public LinearLayout cloud_detection_config_choice_ll;
    public LinearLayout cloud_detection_vedio_ll;
    private DataUtil dataUtil;
    /**
     * Data for mode 0. expendDataBean below holds mode 1. Handlers pick one by mode and skip the
     * action while it is null.
     */
    private CloudDetectionInfoBean.DataBean basicDataBean;
    private CloudDetectionInfoBean.DataBean expendDataBean;
    private CloudDetectionPhotoExpandableListAdapter photoAdapter;
    private CloudDetectionAdditionalPhotoExpandableListAdapter additionalPhotoAdapter;
    private ShowAdditionalPhotoAdapter showAdditionalPhotoAdapter;
    private List<List<String>> photoDescList;
    private List<List<String>> extendedPhotoDescList;
    private String ecuId;
    String vin_code;
    String mReportCode;
    String vType;
    String uu_id;
    private WeiBaoSearchBean.DataBean weiBaoSearchBean;
    public RelativeLayout cloud_panorama_click_layout;
    public TextView cloud_panorama_reason_tv;
    private String panoramicPhotoTaskId;
    public CheckBox ecu_cb;
    public CheckBox fast_grading_cb;
    public CheckBox multiple_car_situation_cb;
    private boolean basicFlag = false;//已跳转拍照后不再显示模式拍摄项说明
    /**
     * Set by onFailed, and cleared by onCompleted and onDelete.
     */
    private boolean isDefectReady = false;//360照片合成失败过为true
    /**
     * Set in onCompleted when a previous task id was still present. Nothing shown here clears it.
     */
    private boolean isLocked = false;//已有360照片时又拍摄完成新照片
    private boolean hasPanoramicPhoto = false;//是否已经拍过360照片
    private int photoIndex ;//全景拍摄回调中重置为0
    private int residualUrgentTimes = 0;//本月剩余加急次数

    /**
     * Wires every tap target on the screen and the panoramic SDK callbacks. All views referenced
     * here must already be bound, or the first setOnClickListener throws.
     */
    private void bindClickListeners() {
        //基础照片模式
        cloud_detection_basic_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Every later handler reads mode to pick between basicDataBean and expendDataBean.
                mode = 0;
                cloud_detection_basic_iv.setImageResource(R.drawable.model_selected_icon);
                cloud_detection_extend_iv.setImageResource(R.drawable.model_unselected_icon);
                if(!basicFlag){
                    cloud_detection_model_title_tv.setText("基础照片模式拍摄项");
                    renderPhotoModelDesc(photoDescList);
                }else{
                    cloud_detection_model_title_layout.setVisibility(View.GONE);
                    // removeAllViews is skipped when the container is already empty.
                    if(cloud_detection_model_desc_ll.getChildAt(0)!= null){
                        cloud_detection_model_desc_ll.removeAllViews();
                    }
                }
                // The adapter is touched only once the bean for the chosen mode is loaded. The
                // other mode's bean is passed as inactive before the chosen one becomes active,
                // and only when it exists.
                if (photoAdapter != null && basicDataBean != null) {
                    if (expendDataBean != null)
                        photoAdapter.setInactiveData(expendDataBean);
                    photoAdapter.setActiveData(basicDataBean);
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
                // Mirror of the basic-mode branch: the basic bean goes inactive first, then the
                // extended bean becomes active.
                if (photoAdapter != null && expendDataBean != null){
                    if (basicDataBean != null)
                        photoAdapter.setInactiveData(basicDataBean);
                    photoAdapter.setActiveData(expendDataBean);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //拍照
        cloud_detection_take_photo_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Too-fast taps end the instrumentation scope before returning, so every
                // onClickEventEnter is still paired with an exit.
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
                    List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfosBeans;
                    // Labelled so either break leaves both loops at once. Only the first section
                    // that has any images is scanned: its first photo with neither a local nor a
                    // full path gets opened. If every photo in that section already has a path, no
                    // capture starts, and later sections are not looked at.
                    back_first_here:
                    for (int i = 0; i < list.size(); i++) {

                        imageInfosBeans = list.get(i).getImageInfos();
                        if (imageInfosBeans != null && imageInfosBeans.size() > 0) {//有图像
                            for (int j = 0; j < imageInfosBeans.size(); j++) {
                                String localPhotoPath = imageInfosBeans.get(j).getLocalPhotoPath();
                                String fullPhotoPath = imageInfosBeans.get(j).getFullPhotoPath();
                                if (TextUtils.isEmpty(localPhotoPath) && TextUtils.isEmpty(fullPhotoPath)) {
                                    if (photoAdapter != null) {
                                        // Set only when the adapter exists and a capture is
                                        // actually launched. From then on, switching modes hides
                                        // the mode title and descriptions instead of redrawing
                                        // them.
                                        basicFlag = true;
                                        photoAdapter.takePhoto(i, j, true);  //请求拍照 得到第一项第一张图片 为空则 执行跳转到该图片拍摄
                                    }
                                    LogComUtil.logInfoChunked("cloudCheck", " -> defaultIntent -> i：" + i + " -> j：" + j);
                                    break back_first_here;
                                }
                            }
                            // Reached after the inner loop finishes without finding an empty
                            // photo. It stops the search here, so a gap in a later section never
                            // triggers the default capture.
                            break back_first_here;
                        }
                    }
                    // Runs whenever the active mode has a non-empty list, even when no capture was
                    // started.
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
                // Tapping the row flips the checkbox, so the small box need not be hit exactly.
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
                // Takes the remaining count from the current mode's bean. If that bean is null,
                // the value from the last read, or the initial 0, is kept.
                if (mode == 0) {
                    if (basicDataBean != null) {
                        residualUrgentTimes = basicDataBean.getResidualUrgentTimes();
                    }
                } else if (mode == 1) {
                    if (expendDataBean != null) {
                        residualUrgentTimes = expendDataBean.getResidualUrgentTimes();
                    }
                }
                // With 3 remaining, the message ends "您本月的加急机会剩余3次,本单确定要加急吗?".
                String tipMessage = "提示:加急订单为紧急情况下需要检测人员快速制作报告的功能\n您本月的加急机会剩余" + residualUrgentTimes + "次,本单确定要加急吗?";
                // The first listener unchecks the urgent box, and the second checks it. The second
                // listener checks it only while residualUrgentTimes is above 0; at 0 it shows a
                // toast and leaves the box as it was.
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
                // The remarks content area is shown exactly while the checkbox is checked.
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
                // Without a report code the label screen is not opened, and the exit call keeps
                // the instrumentation pair balanced.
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
                // Same toggle pattern as the remarks row: the grid is visible exactly while its
                // checkbox is checked.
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
                // Stays 0 when the bean for the current mode has not been loaded.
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
                // A stored maintenance URL is opened directly. Otherwise a new query is sent by
                // report code. With neither a URL nor a report code, the tap does nothing.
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
                // TextUtils.isEmpty covers null, so the equals calls never see a null vType. Only
                // the four listed values pass true.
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
                // Nothing happens when the bean for the current mode is still null.
                if(mode == 0){
                    if(basicDataBean != null){
                        // uu_id is used as the identifier when it is non-empty; otherwise the
                        // report code is used.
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
                // While the remarks field can scroll vertically, the parent is told not to
                // intercept touches, so the drag scrolls the text instead of the page.
                // Interception is allowed again on ACTION_UP.
                if(v.getId() == R.id.car_remarks_edt){
                    if (Utils.canVerticalScroll(car_remarks_edt)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false leaves normal EditText handling (focus, cursor) in place.
                return false;
            }
        });

        //拍摄360
        cloud_panorama_click_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // A panoramic task id exists and photoIndex is 0, and every callback except
                // onProgress resets photoIndex to 0. In that case the existing result is shown;
                // otherwise the SDK camera opens for a new capture.
                if(panoramicPhotoTaskId != null
                        && !panoramicPhotoTaskId.equals("") && photoIndex == 0){
                    showPanoramicResult2();
                }else{
                    PanoramicManager.getInstance().openPanoramicCamera(CloudDetectionEntryPhotoActivity.this);//SDK拍摄
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Registers on the PanoramicManager singleton. Each call to bindClickListeners adds this
        // callback again, and it captures this activity.
        PanoramicManager.getInstance().registerPanoramicStateCallback(new IPanoramicManager.OnPanoramicStateCallback() {
            @Override
            public void onCompleted(String taskId) {
                isDefectReady = false;
                photoIndex = 0;
                LogComUtil.logInfoChunked("cloudCheck", " -> onCompleted -> taskId:" + taskId);
                // A task id left over from an earlier capture means a new photo replaced an
                // existing one, so isLocked is set before the id is overwritten.
                if(!TextUtils.isEmpty(panoramicPhotoTaskId)){
                    isLocked = true;
                }
                hasPanoramicPhoto = true;
                panoramicPhotoTaskId = taskId;
                // UI changes are posted with runOnUiThread so they run on the main thread,
                // whatever thread the SDK callback arrives on.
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
                isDefectReady = false;
                photoIndex = 0;
                LogComUtil.logInfoChunked("cloudCheck", " -> onDelete");
                // The field is cleared at once. The bean's task id is cleared, and the draft
                // saved, later on the UI thread. This always writes basicDataBean, whichever mode
                // is active.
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
                // Only onFailed sets isDefectReady. onCompleted and onDelete clear it again.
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

}
