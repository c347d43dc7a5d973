/*
 * Collects vehicle, owner, insurance and source details for a detection report. It checks them
 * against a server field configuration, posts them as JSON through the presenter, and then opens
 * the photo step with the returned report code. The fields can be typed by hand, filled by
 * driving-license recognition (camera result, bus event, local recognizer or server OCR), restored
 * from a local draft row keyed by uu_id, or loaded from a server report. All of these paths write
 * into the same views and id fields, such as purposeId and energyTypeId. The router-injected vType
 * decides in onCreate whether the form is editable, partly locked, read-only or refilled from a
 * draft. The values "1", "4" and "5" also turn on draft saving and extra checks.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.retrofit.net.CoreRetrofitNetworkUtil;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.wintone.activitys.CameraActivity;
import com.velvimex.core.base.wintone.utils.Devcode;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.dialog.SelectPicPopupWindow;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.BitmapUtil;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.MediaView;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.basecomponents.utils.UriUtil;
import com.velvimex.socialdetection.basecomponents.utils.XPermissionUtils;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.adapter.EnergyTypeBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.ProceduresDefectBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.SourceChannelBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.UseNatureBaseAdapter;
import com.velvimex.socialdetection.checks.bean.BodyColourBean;
import com.velvimex.socialdetection.checks.bean.CarSourceBean;
import com.velvimex.socialdetection.checks.bean.CarSourceLabelBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionConfigBean;
import com.velvimex.socialdetection.checks.bean.CloudeFollowPeopleBean;
import com.velvimex.socialdetection.checks.bean.DaLanviTorDrivingLicenseOcrBean;
import com.velvimex.socialdetection.checks.bean.QueryLisPlateBean;
import com.velvimex.socialdetection.checks.bean.RxBusEventBean;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.contract.CloudDetectionContract;
import com.velvimex.socialdetection.checks.model.CloudDetectionConfigModel;
import com.velvimex.socialdetection.checks.presenter.CloudDetectionPresenter;
import com.velvimex.socialdetection.checks.utils.DataUtil;
import com.velvimex.socialdetection.checks.utils.DigitTextWatcher;
import com.velvimex.socialdetection.checks.utils.DownLoadImageUtil;
import com.velvimex.socialdetection.checks.utils.PermissionUtils;
import com.velvimex.socialdetection.checks.utils.RecogServiceUtils;
import com.velvimex.socialdetection.checks.utils.TransInformation;
import com.velvimex.socialdetection.checks.utils.Utils;
import com.velvimex.socialdetection.checks.utils.ValidateUtil;
import com.velvimex.socialdetection.checks.utils.ViewStatusUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/cloudcheck/detection_first")
public class CloudDetectionEntryActivity extends CypMvpBaseActivity<CloudDetectionContract.View, CloudDetectionPresenter> implements CloudDetectionContract.View, RecogServiceUtils.RecogCallBack {
    /**
     * Static, so it outlives this instance. initViews copies flagback into it, which makes it 100
     * when flagback is still 0, and onDestroy sets it to 100 again.
     */
    public static int sFlagBack;
    private DataUtil dataUtil;
    private CloudDetectionConfigModel configModel;
    /**
     * Set when the user picks from the gallery, and used afterwards by handleImageResult as the
     * file name of the compressed copy. It must be set before the pick result arrives, or the file
     * is saved as "null.jpg".
     */
    private String photoTimeStamp;
    private SelectPicPopupWindow picPopupWindow;
    /**
     * Filled by the colour picker result, a draft row or a server report. It is sent as
     * bodyColorId next to the display text in cloud_body_colour_tv.
     */
    private String bodyColourId;
    private String energyTypeId;
    private EnergyTypeBaseAdapter energyTypeAdapter;
    private CloudDetectionConfigBean.DataBean configData;
    /**
     * Only fillFromDraft assigns it, from the "externalparams" column. Otherwise it stays null and
     * is sent that way in the upload JSON.
     */
    private String externalParams;
    private ViewStatusUtil viewStatusUtil;
    /**
     * The time of the last tap seen by isRapidClick. It is updated on rejected taps too.
     */
    private long lastClickTime;
    public NBSTraceUnit _nbs_trace;
    /**
     * Shown when setVinEnabled(false) locks the VIN field, and hidden again when the field is
     * enabled.
     */
    ImageView auctionQueryImage;
    private String provName;
    private String provCode;
    TextView checkEmptyReload;
    ImageView checkEmptyViewImg;
    RelativeLayout checkEmptyViewLayout;
    public TextView cloudQueryLicense;
    public LinearLayout cloud_area_ll;
    RelativeLayout cloud_body_colour_layout;
    public LinearLayout cloud_body_colour_ll;
    public TextView cloud_body_colour_text;
    TextView cloud_body_colour_tv;
    public EditText cloud_brand_model_num_edt;
    public LinearLayout cloud_brand_model_num_ll;
    public TextView cloud_brand_model_num_text;
    RelativeLayout cloud_business_insurance_expire_layout;
    public LinearLayout cloud_business_insurance_expire_ll;
    public TextView cloud_business_insurance_expire_text;
    TextView cloud_business_insurance_expire_tv;
    public EditText cloud_carSerie_edt;
    public LinearLayout cloud_carSerie_ll;
    public TextView cloud_carSerie_text;
    RelativeLayout cloud_car_source_label_layout;
    public LinearLayout cloud_car_source_label_ll;
    public TextView cloud_car_source_label_text;
    TextView cloud_car_source_label_tv;
    public LinearLayout cloud_car_type_ll;
    public TextView cloud_car_type_text;
    public TextView cloud_car_type_tv;
    public ImageView cloud_detection_area_iv;
    public RelativeLayout cloud_detection_area_layout;
    public TextView cloud_detection_area_text;
    public TextView cloud_detection_area_tv;
    public BaseGridView cloud_detection_channel_bgv;
    public LinearLayout cloud_detection_channel_ll;
    public TextView cloud_detection_channel_text;
    public LinearLayout cloud_detection_person_name_ll;
    public ScrollView cloud_detection_sv;
    BaseGridView cloud_energy_type_bgv;
    public LinearLayout cloud_energy_type_ll;
    public TextView cloud_energy_type_text;
    public EditText cloud_engine_num_edt;
    public LinearLayout cloud_engine_num_ll;
    public TextView cloud_engine_num_text;
    public BaseGridView cloud_lack_formalities_bgv;
    public LinearLayout cloud_lack_formalities_ll;
    public TextView cloud_lack_formalities_text;
    public EditText cloud_license_plate_edt;
    public LinearLayout cloud_license_plate_ll;
    public TextView cloud_license_plate_text;
    public EditText cloud_mileage_edt;
    public LinearLayout cloud_mileage_ll;
    public TextView cloud_mileage_text;
    EditText cloud_num_of_transfer_edt;
    public LinearLayout cloud_num_of_transfer_ll;
    public TextView cloud_num_of_transfer_text;
    public RelativeLayout cloud_out_factory_time_layout;
    public LinearLayout cloud_out_factory_time_ll;
    public TextView cloud_out_factory_time_text;
    public TextView cloud_out_factory_time_tv;
    public EditText cloud_person_edt;
    public TextView cloud_person_text;
    public EditText cloud_phone_edt;
    public LinearLayout cloud_phone_ll;
    public TextView cloud_phone_text;
    public ImageView cloud_registered_date_iv;
    public RelativeLayout cloud_registered_date_layout;
    public LinearLayout cloud_registered_date_ll;
    public TextView cloud_registered_date_text;
    public TextView cloud_registered_date_tv;
    public LinearLayout cloud_scan_driving_license_all_ll;
    public RelativeLayout cloud_scan_driving_license_layout;
    public ImageView cloud_show_driving_license_iv;
    public RelativeLayout cloud_show_driving_license_layout;
    RelativeLayout cloud_strong_danger_expire_layout;
    public LinearLayout cloud_strong_danger_expire_ll;
    public TextView cloud_strong_danger_expire_text;
    TextView cloud_strong_danger_expire_tv;
    public ImageView cloud_take_photo_iv;
    public Button cloud_upload_btn;
    public BaseGridView cloud_use_nature_bgv;
    public LinearLayout cloud_use_nature_ll;
    public TextView cloud_use_nature_text;
    public LinearLayout cloud_vehicle_origin_ll;
    public TextView cloud_vehicle_origin_text;
    public TextView cloud_vehicle_origin_tv;
    public EditText cloud_vehicle_type_edt;
    public LinearLayout cloud_vehicle_type_ll;
    public TextView cloud_vehicle_type_text;
    public EditText cloud_vin_edt;
    public LinearLayout cloud_vin_ll;
    public TextView cloud_vin_text;
    RelativeLayout cloud_year_check_expire_layout;
    public LinearLayout cloud_year_check_expire_ll;
    public TextView cloud_year_check_expire_text;
    TextView cloud_year_check_expire_tv;
    public EditText cloud_year_edt;
    public LinearLayout cloud_year_ll;
    public TextView cloud_year_text;
    private String cityName;
    //是否是极速验车版本，"1" 表示极速
    String detectionFlag;
    private String cityCode;
    private String purposeId;
    /**
     * Read only in initViews. There it becomes 100 when still 0, and is then copied into
     * sFlagBack.
     */
    int flagback;
    public TextView follow_people_text;
    private UseNatureBaseAdapter useNatureAdapter;
    private String sourceChannelId;
    private SourceChannelBaseAdapter sourceChannelAdapter;
    /**
     * Starts as an empty list in loadCarSources and is replaced only by a non-empty server result.
     * The car-source dialog therefore gets an empty list, not null, when the load fails or has not
     * returned yet.
     */
    private List<CarSourceBean.DataBean> carSourceList;
    /**
     * The full label set from the server, shown in the label dialog. Its items carry the isselect
     * flag that the dialog toggles.
     */
    private List<CarSourceLabelBean.DataBean> allCarSourceLabels;
    /**
     * The labels that are uploaded and saved. They can come from draft JSON or a server report as
     * separate objects. After a dialog confirm this field points at the same list object as
     * allCarSourceLabels.
     */
    private List<CarSourceLabelBean.DataBean> selectedCarSourceLabels;
    private ArrayList<String> labelSelections;
    public LinearLayout mCloudDetectionFollowPeopleLl;
    ImageView mCloudFollowPeopleIv;
    TextView mCloudFollowPersonTv;
    RelativeLayout mFollowPeopleDataLayout;
    /**
     * Injected by ARouter from the "mReportCode" extra that startDetection puts. Draft restore, a
     * saved instance state or saveCloudInfoSuccess can replace it. While it is empty,
     * loadCloudInfo does nothing.
     */
    @Autowired
    String mReportCode;
    //101 为极速验车，其余为标准验车
    @Autowired
    int modelCode;
    private String carSourceLongName;
    /**
     * These four come together from the chosen car source, a draft row or a server report. They
     * are uploaded as sCarSourceID, sLongName, userMemberCode and uid.
     */
    private String carSourceId;
    private String userMemberCode;
    private String uid;
    private List<CloudeFollowPeopleBean.DataBean> followPeopleList;
    /**
     * Sent twice in the upload, as reservationsCode and as externalUniqueId. showCloudInfo
     * overwrites it whenever the server report carries a non-empty externalUniqueId.
     */
    @Autowired
    String reservationsCode;
    /**
     * The display text of the chosen follow person. With a user name it has the form
     * realName(userName).
     */
    private String followPeopleName;
    TextView sdk_version_tv;
    private String followPeopleId;
    /**
     * Codes of the formalities the user marked as missing. The grid listener replaces the whole
     * list. Draft and server refills add "gcfp", "ghp" and "sb" to it, and the save and upload
     * code turns those into 0 flags.
     */
    private List<String> defectCodes;
    /**
     * The key of this form's row in the local tb_drivingLicense table. When empty, saveDraft
     * creates a random UUID, so later saves update that same row instead of inserting new ones.
     */
    @Autowired
    String uu_id;
    private ProceduresDefectBaseAdapter defectAdapter;
    /**
     * Injected by the router and restored as "4" after recreation. applyVTypeStatus maps it to a
     * screen mode. The values "1", "4" and "5" also gate draft saving, back-key prompts and
     * several required-field checks.
     */
    @Autowired
    public String vType;
    /**
     * The model id sent as modelId and stored as carTypeID. It is set by the 31011 bus event, a
     * draft row or a server report.
     */
    private String carTypeId;
    private CYPDBHelper dbHelper;
    private MediaView mediaView;
    /**
     * A local file path or, for drafts, possibly an http URL. The upload JSON always sends an
     * empty licensePhotoPath; this value goes to the next step through launchDetection instead.
     */
    public String licensePhotoPath = "";
    /**
     * The base folder for gallery copies. handleImageResult adds "drivingLicenseFolder/" to it.
     */
    private final String savePath = PathManagerBase.attachmentDir;
    public int realNameAuthFlag = 0;

    /**
     * 为弹出窗口实现监听类
     */
    private final View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // The popup is dismissed first, so it closes whichever of the three buttons was
            // tapped, including when a permission toast is shown instead.
            picPopupWindow.dismiss();
            if (v.getId() == R.id.btn_take_photo) {
                if (PermissionUtils.isCameraAvailable()) {
                    takePhoto();
                } else {
                    DialogUtils.showToast(CloudDetectionEntryActivity.this, "相机权限被禁止,请在设置中打开");
                }
            } else if (v.getId() == R.id.btn_pick_photo) {
                // The stamp is taken before the gallery opens, because handleImageResult needs it
                // to name the saved copy.
                photoTimeStamp = formatTimeStamp();
                mediaView = MediaView.getInstance();
                // 10062 is the request code that onActivityResult matches to route the picked
                // image into handleImageResult.
                mediaView.pickImageForResult(CloudDetectionEntryActivity.this, 10062);
            } else if (v.getId() == R.id.btn_cloud_recognition) {
                if (PermissionUtils.isCameraAvailable()) {
                    IntentUtil.aRouterIntent(CloudDetectionEntryActivity.this, "/camera/ocr/licence");
                } else {
                    DialogUtils.showToast(CloudDetectionEntryActivity.this, "相机权限被禁止,请在设置中打开");
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Treats a tap within 1000 ms of the previous tap as rapid. The time is recorded even for
     * rejected taps, so steady tapping keeps being rejected. For taps at 0, 600 and 1300 ms, the
     * first passes, the second fails (600 < 1000) and the third fails too (1300 − 600 = 700 <
     * 1000).
     */
    private boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 1000L) {
            lastClickTime = currentTime;
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * 判断是否有未保存的输入
     */
    private boolean hasUnsavedInput() {
        // True as soon as any listed view text or selected id is non-empty. Phone, year, series,
        // vehicle type, area, the defect grid and the license photo are not checked. A form that
        // only has a photo counts as empty, so no draft is written for it.
        return !TextUtils.isEmpty(cloud_vin_edt.getText().toString())
                || !TextUtils.isEmpty(cloud_brand_model_num_edt.getText().toString())
                || !TextUtils.isEmpty(cloud_car_type_tv.getText().toString())
                || !TextUtils.isEmpty(cloud_registered_date_tv.getText().toString())
                || !TextUtils.isEmpty(cloud_license_plate_edt.getText().toString())
                || !TextUtils.isEmpty(cloud_engine_num_edt.getText().toString())
                || !TextUtils.isEmpty(purposeId)
                || !TextUtils.isEmpty(cloud_car_source_label_tv.getText().toString())
                || !TextUtils.isEmpty(sourceChannelId)
                || !TextUtils.isEmpty(energyTypeId)
                || !TextUtils.isEmpty(cloud_mileage_edt.getText().toString())
                || !TextUtils.isEmpty(cloud_out_factory_time_tv.getText().toString())
                || !TextUtils.isEmpty(cloud_year_check_expire_tv.getText().toString())
                || !TextUtils.isEmpty(cloud_strong_danger_expire_tv.getText().toString())
                || !TextUtils.isEmpty(cloud_business_insurance_expire_tv.getText().toString())
                || !TextUtils.isEmpty(cloud_vehicle_origin_tv.getText().toString())
                || !TextUtils.isEmpty(cloud_person_edt.getText().toString())
                || !TextUtils.isEmpty(cloud_num_of_transfer_edt.getText().toString())
                || !TextUtils.isEmpty(cloud_body_colour_tv.getText().toString())
                || !TextUtils.isEmpty(mCloudFollowPersonTv.getText().toString());
    }

    /**
     * The result arrives in showCloudInfoSuccess, which hands it to showCloudInfo to fill the
     * form.
     */
    private void loadCloudInfo() {
        if (TextUtils.isEmpty(mReportCode)) return;
        presenter.showCloudInfoPresenter(this, mReportCode);
    }

    /**
     * The camera activity returns under request code 10075. onActivityResult then reads
     * imageRealName and the recognized text fields from the result intent.
     */
    private void openCamera() {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("nMainId", 6);
        intent.putExtra("devcode", Devcode.devcode);
        startActivityForResult(intent, 10075);
    }

    /**
     * 根据 vType 设置界面状态
     */
    private void applyVTypeStatus() {
        // A vType that matches no case, such as "1", leaves -1 here. The form then stays empty and
        // editable with no lock and no load. vType must not be null, because a switch on a null
        // String throws NullPointerException.
        int vTypeStatus = -1;
        LogComUtil.logInfoChunked("cloudCheck", " -> start_vType: " + vType);
        LogComUtil.logInfoChunked("cloudCheck", " -> start_uu_id: " + uu_id);
        LogComUtil.logInfoChunked("cloudCheck", " -> start_reportCode: " + mReportCode);
        // Maps vType to a mode: "3" to 0, "2" to 1, "5" to 2, "8" to 3, and "4" (draft restore) to
        // 4.
        switch (vType) {
            //草稿单恢复
            case "4":
                vTypeStatus = 4;
                break;
            case "3":
                vTypeStatus = 0;
                break;
            case "2":
                vTypeStatus = 1;
                break;
            case "5":
                vTypeStatus = 2;
                break;
            case "8":
                vTypeStatus = 3;
                break;
        }
        // Modes 0 and 1 behave the same: the form becomes read-only and the server report is
        // loaded into it.
        switch (vTypeStatus) {
            case 0:
                setRightViewStatus(false);
                disableEditing();
                loadCloudInfo();
                break;
            case 1:
                setRightViewStatus(false);
                disableEditing();
                loadCloudInfo();
                break;
            // Mode 2 keeps the form editable except for the energy grid, loads the server report,
            // and shows a toast telling the user to save a draft. It is the only mode that passes
            // true to setRightViewStatus.
            case 2:
                setRightViewStatus(true);
                disableEnergyType();
                loadCloudInfo();
                DialogUtils.showToast(this, getString(R.string.check_copy_report_save_draft));
                break;
            // Mode 3 locks only the VIN, the plate and the energy grid, then loads the server
            // report.
            case 3:
                setRightViewStatus(false);
                disableKeyFields();
                loadCloudInfo();
                break;
            case 4:
                // Draft restore reads the local row only and makes no server call. An empty uu_id
                // leaves the form empty.
                loadDraft(uu_id);
                break;
        }
    }

    /**
     * 组装上传的车辆信息
     */
    private JSONObject buildUploadJson() {
        // The member code and name come from shared preferences under "mbCode" and "uname", not
        // from the form.
        String memberCode = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");
        String memberName = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "uname", "");
        String carRegDate = cloud_registered_date_tv.getText().toString();
        String carOwerName = cloud_person_edt.getText().toString();
        String carOwerPhoneNo = cloud_phone_edt.getText().toString();
        String carLocationProvinceCode = this.provCode;
        String carLocationCityCode = this.cityCode;
        String carLocationProvince = this.provName;
        String carLocationCity = this.cityName;
        String vin = cloud_vin_edt.getText().toString();
        String carYear = cloud_year_edt.getText().toString();
        String carSeries = cloud_carSerie_edt.getText().toString();
        String vehicleType = cloud_vehicle_type_edt.getText().toString();
        // The plate is upper-cased for upload, and saveDraft and updateDraft do the same, whatever
        // case the field shows.
        String license = cloud_license_plate_edt.getText().toString().toUpperCase();
        String licenseModel = cloud_brand_model_num_edt.getText().toString();
        String engineNo = cloud_engine_num_edt.getText().toString();
        String purpose = this.purposeId;
        String reportCode = this.mReportCode;
        LogComUtil.logInfoChunked("cloudCheck", " -> upLoad_Json_ReportCode: " + this.mReportCode);
        // All three flags start at 1 and drop to 0 when their code is present: "gcfp" sets
        // isInvoice, "ghp" sets isTransferTicket and "sb" sets isCarTicket. For defectCodes
        // ["ghp","sb"] the result is isInvoice 1, isTransferTicket 0 and isCarTicket 0.
        int isInvoice = 1;
        int isCarTicket = 1;
        int isTransferTicket = 1;
        if (defectCodes != null && defectCodes.size() > 0) {
            for (int i = 0; i < defectCodes.size(); i++) {
                String code = defectCodes.get(i);
                if (!TextUtils.isEmpty(code)) {
                    if (code.equals("gcfp")) {
                        isInvoice = 0;
                    } else if (code.equals("ghp")) {
                        isTransferTicket = 0;
                    } else if (code.equals("sb")) {
                        isCarTicket = 0;
                    }
                }
            }
        }
        String sCarSourceID = this.carSourceId;
        String sLongName = this.carSourceLongName;
        String userMemberCode = this.userMemberCode;
        String uid = this.uid;
        // An empty transfer count is sent as 0. Text that is not a number makes Integer.valueOf
        // throw NumberFormatException. validateInput parses this field only when its row is
        // visible and vType is "1", "4" or "5".
        int tradeTimes = !TextUtils.isEmpty(cloud_num_of_transfer_edt.getText().toString())
                ? Integer.valueOf(cloud_num_of_transfer_edt.getText().toString()).intValue() : 0;
        String sourceChannelId = this.sourceChannelId;
        String followPeopleId = this.followPeopleId;
        String followPeopleName = this.followPeopleName;
        String modelId = this.carTypeId;
        String mileage = cloud_mileage_edt.getText().toString();
        String factoryDate = cloud_out_factory_time_tv.getText().toString();
        String bodyColour = cloud_body_colour_tv.getText().toString();
        String bodyColourId = this.bodyColourId;
        String energyTypeId = this.energyTypeId;
        String insureExpired = cloud_strong_danger_expire_tv.getText().toString();
        // The "无" (none) option is sent as an empty date with insurNoSee 1. A picked date is sent
        // as it is with 0, and so is an empty field. The inspection date below follows the same
        // rule.
        int insurNoSee;
        if (!TextUtils.isEmpty(insureExpired) && insureExpired.equals("无")) {
            insureExpired = "";
            insurNoSee = 1;
        } else {
            insurNoSee = 0;
        }
        String inspectionDate = cloud_year_check_expire_tv.getText().toString();
        int isInspectionDate;
        if (!TextUtils.isEmpty(inspectionDate) && inspectionDate.equals("无")) {
            inspectionDate = "";
            isInspectionDate = 1;
        } else {
            isInspectionDate = 0;
        }
        String commercialInsuranceExpired = cloud_business_insurance_expire_tv.getText().toString();
        // Unlike the two fields above, this flag is a string with three states: empty text gives
        // "", "无" gives "1" with the date cleared, and a date gives "0".
        String commercialInsuranceNoSee;
        if (!TextUtils.isEmpty(commercialInsuranceExpired)) {
            if (commercialInsuranceExpired.equals("无")) {
                commercialInsuranceExpired = "";
                commercialInsuranceNoSee = "1";
            } else {
                commercialInsuranceNoSee = "0";
            }
        } else {
            commercialInsuranceNoSee = "";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberCode", memberCode);
            jsonObject.put("memberName", memberName);
            jsonObject.put("carRegDate", carRegDate);
            // The photo path is not part of this payload. saveCloudInfoSuccess passes
            // licensePhotoPath to the photo step directly.
            jsonObject.put("licensePhotoPath", "");
            jsonObject.put("carOwerName", carOwerName);
            jsonObject.put("carOwerPhoneNo", carOwerPhoneNo);
            jsonObject.put("carLocationProvinceCode", carLocationProvinceCode);
            jsonObject.put("carLocationCityCode", carLocationCityCode);
            jsonObject.put("carLocationProvince", carLocationProvince);
            jsonObject.put("carLocationCity", carLocationCity);
            jsonObject.put("vin", vin);
            jsonObject.put("ManualCarYear", "" + carYear);
            jsonObject.put("ManualCarSeries", "" + carSeries);
            jsonObject.put("vehicleType", vehicleType);
            // reservationsCode goes out under two keys, here and as externalUniqueId below.
            jsonObject.put("reservationsCode", reservationsCode);
            jsonObject.put("license", license);
            jsonObject.put("licenseModel", licenseModel);
            jsonObject.put("engineNo", engineNo);
            jsonObject.put("purpose", purpose);
            jsonObject.put("reportCode", reportCode);
            jsonObject.put("isTransferTicket", isTransferTicket);
            jsonObject.put("isCarTicket", isCarTicket);
            jsonObject.put("isInvoice", isInvoice);
            jsonObject.put("sCarSourceID", sCarSourceID);
            jsonObject.put("sLongName", sLongName);
            jsonObject.put("uid", uid);
            jsonObject.put("userMemberCode", userMemberCode);
            jsonObject.put("sourceChannelId", sourceChannelId);
            jsonObject.put("fromExaminerId", followPeopleId);
            jsonObject.put("fromExaminerName", followPeopleName);
            jsonObject.put("externalUniqueId", reservationsCode);
            // On Android, JSONObject.put removes the key when the value is null. A null
            // externalParams, provCode or other unset field is therefore missing from the payload
            // rather than sent as null.
            jsonObject.put("externalParams", externalParams);
            LogComUtil.logInfoChunked("cloudCheck", " -> externalParams: " + externalParams);
            jsonObject.put("modelId", modelId);
            jsonObject.put("mileage", mileage);
            jsonObject.put("factoryDate", factoryDate);
            jsonObject.put("tradeTimes", tradeTimes);
            // modelCode 101 is sent as "Fast" and anything else as "Standard". loadCarSourceLabels
            // splits the label request the same way.
            if (modelCode == 101) {
                jsonObject.put("modelCode", "Fast");
            } else {
                jsonObject.put("modelCode", "Standard");
            }
            if (!TextUtils.isEmpty(detectionFlag)) {
                detectionFlag.equals("1");
            }
            jsonObject.put("bodyColor", bodyColour);
            jsonObject.put("bodyColorId", bodyColourId);
            jsonObject.put("energyType", energyTypeId);
            jsonObject.put("insureExpired", insureExpired);
            jsonObject.put("insurNoSee", insurNoSee);
            jsonObject.put("inspectionDate", inspectionDate);
            jsonObject.put("isInspectionDate", isInspectionDate);
            jsonObject.put("commercialInsuranceExpired", commercialInsuranceExpired);
            jsonObject.put("commercialInsuranceNoSee", commercialInsuranceNoSee);
            // Only labels flagged isselect are sent. The list can be the whole label set after a
            // dialog confirm, so the filter is needed. A non-empty list with nothing selected
            // still sends an empty carSourceLabelList array.
            if (selectedCarSourceLabels != null && selectedCarSourceLabels.size() > 0) {
                JSONArray labelArray = new JSONArray();
                for (int i = 0; i < selectedCarSourceLabels.size(); i++) {
                    if (selectedCarSourceLabels.get(i).isselect) {
                        JSONObject labelObject = new JSONObject();
                        labelObject.put("carSourceId", selectedCarSourceLabels.get(i).getCarSourceId());
                        labelObject.put("carSourceName", selectedCarSourceLabels.get(i).getCarSourceName());
                        labelArray.put(labelObject);
                    }
                }
                jsonObject.put("carSourceLabelList", labelArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Called last in onCreate, after applyVTypeStatus. Listeners are therefore attached even to
     * views that disableEditing turned off, and disabled views do not deliver the clicks.
     */
    private void bindClickListeners() {
        cloud_scan_driving_license_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Every early return calls the instrumentation exit first, so each enter stays
                // paired with an exit.
                if (DisplayUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                setDrivingLicensePopup(cloud_scan_driving_license_layout);
                KeyBoardUtils.hideKeyboard(CloudDetectionEntryActivity.this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // No onActivityResult case handles this launch. The model text and carTypeId are written
        // only by the 31011 branch of onRxBusCameraEvent and by the draft and server refills.
        cloud_car_type_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                BrandActivity.startFromChoose(CloudDetectionEntryActivity.this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The registration date is only picked through the date picker, with cloud_upload_btn as
        // the anchor. validateInput still checks its format, because OCR and drafts can write any
        // text here.
        cloud_registered_date_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CheckFilePutUtils.saveUserOpt("cloud_detection_creation_Date");
                SystemUtils.hideSoftInput(CloudDetectionEntryActivity.this, cloud_vin_edt);
                SystemUtils systemUtils = new SystemUtils();
                systemUtils.showDatePicker(cloud_upload_btn, CloudDetectionEntryActivity.this, cloud_registered_date_tv, true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cloud_detection_area_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (DisplayUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Bundle bundle = new Bundle();
                // Request code 10099 returns the province and city names and codes.
                // onActivityResult stores them and shows "province  city" with two spaces.
                IntentUtil.startIntentForResult(CloudDetectionEntryActivity.this, DetectionLocationActivity.class, bundle, 10099);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cloud_out_factory_time_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SystemUtils.hideSoftInput(CloudDetectionEntryActivity.this, cloud_vin_edt);
                SystemUtils systemUtils = new SystemUtils();
                systemUtils.showDatePicker(cloud_upload_btn, CloudDetectionEntryActivity.this, cloud_out_factory_time_tv, true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cloud_year_check_expire_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SystemUtils.hideSoftInput(CloudDetectionEntryActivity.this, cloud_vin_edt);
                // The dialog writes its choice into cloud_year_check_expire_tv. Choosing a date
                // opens the picker with false as its last flag, unlike the other date pickers,
                // which pass true.
                DialogUtils.showNianDialog(CloudDetectionEntryActivity.this, cloud_year_check_expire_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        SystemUtils systemUtils = new SystemUtils();
                        systemUtils.showDatePicker(cloud_upload_btn, CloudDetectionEntryActivity.this, cloud_year_check_expire_tv, false);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cloud_strong_danger_expire_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SystemUtils.hideSoftInput(CloudDetectionEntryActivity.this, cloud_vin_edt);
                DialogUtils.showQiangzhiDialog(CloudDetectionEntryActivity.this, cloud_strong_danger_expire_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        SystemUtils systemUtils = new SystemUtils();
                        systemUtils.showDatePicker(cloud_upload_btn, CloudDetectionEntryActivity.this, cloud_strong_danger_expire_tv, true);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cloud_business_insurance_expire_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SystemUtils.hideSoftInput(CloudDetectionEntryActivity.this, cloud_vin_edt);
                DialogUtils.showShangYeDialog(CloudDetectionEntryActivity.this, cloud_business_insurance_expire_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        SystemUtils systemUtils = new SystemUtils();
                        systemUtils.showDatePicker(cloud_upload_btn, CloudDetectionEntryActivity.this, cloud_business_insurance_expire_tv, true);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The upload button uses the 1-second isRapidClick window instead of DisplayUtil, so a
        // second submit cannot start before a second has passed.
        cloud_upload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (isRapidClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                uploadCloudInfo();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cloud_vehicle_origin_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Only the position callback does any work. applyCarSource stores the ids and
                // names of the chosen source, and the dialog itself fills cloud_vehicle_origin_tv.
                DialogUtils.showCarSourceDialog(CloudDetectionEntryActivity.this, carSourceList, cloud_vehicle_origin_tv,
                        "车辆来源", "取消", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        }, new DialogUtils.CarSourceOnClickListener() {
                            @Override
                            public void onClick(View view, int position, List<CarSourceBean.DataBean> list) {
                                if (list != null && list.size() > 0) {
                                    applyCarSource(list.get(position));
                                }
                            }

                            @Override
                            public void onClick(View view, String text, ArrayList<String> list) {
                            }
                        });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mFollowPeopleDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (isRapidClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                DialogUtils.showFollowPeopleDialog(CloudDetectionEntryActivity.this, followPeopleList, mCloudFollowPersonTv,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        }, new DialogUtils.FollowPeopleOnClickListener() {
                            @Override
                            public void onClick(View view, int position, List<CloudeFollowPeopleBean.DataBean> list) {
                                if (list != null && list.size() > 0) {
                                    if (!TextUtils.isEmpty(list.get(position).getUserName())) {
                                        // With a user name the stored name becomes
                                        // realName(userName), for example "A(a01)". Without one it
                                        // is the real name alone. The id is stored as a string
                                        // through concatenation.
                                        followPeopleName = list.get(position).getRealName() + "("
                                                + list.get(position).getUserName() + ")";
                                    } else {
                                        followPeopleName = list.get(position).getRealName();
                                    }
                                    followPeopleId = "" + list.get(position).getId();
                                }
                            }
                        });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The digit watcher is attached once here, so draft and server refills also pass through
        // it when they set the mileage text.
        cloud_mileage_edt.addTextChangedListener(new DigitTextWatcher(cloud_mileage_edt));
        cloud_body_colour_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CarBodyColourActivity.start(CloudDetectionEntryActivity.this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cloud_car_source_label_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //将已选标签的选中状态同步到全部标签
                if (selectedCarSourceLabels != null && selectedCarSourceLabels.size() > 0
                        && allCarSourceLabels != null && allCarSourceLabels.size() > 0) {
                    // The dialog shows allCarSourceLabels, but labels restored from a draft or the
                    // server are separate objects. Their isselect flags are copied onto the items
                    // with matching ids so the dialog opens with them ticked. After the first
                    // confirm both fields point at the same list and this copy changes nothing.
                    for (int i = 0; i < selectedCarSourceLabels.size(); i++) {
                        String selectedId = selectedCarSourceLabels.get(i).getCarSourceId();
                        boolean isselect = selectedCarSourceLabels.get(i).isselect;
                        if (!TextUtils.isEmpty(selectedId)) {
                            for (int j = 0; j < allCarSourceLabels.size(); j++) {
                                String labelId = allCarSourceLabels.get(j).getCarSourceId();
                                if (!TextUtils.isEmpty(labelId) && selectedId.equals(labelId)) {
                                    allCarSourceLabels.get(j).setIsselect(isselect);
                                }
                            }
                        }
                    }
                }
                DialogUtils.showCarSourceLabelDialog(CloudDetectionEntryActivity.this, allCarSourceLabels, cloud_car_source_label_tv,
                        "车辆来源", "取消", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        }, new DialogUtils.CarSourceOnClickListener() {
                            @Override
                            public void onClick(View view, String text, ArrayList<String> list) {
                                labelSelections = list;
                                // From here on, selectedCarSourceLabels and allCarSourceLabels are
                                // the same list. A later server result assigned to
                                // allCarSourceLabels does not change the selection.
                                selectedCarSourceLabels = allCarSourceLabels;
                                CheckFilePutUtils.saveUserOpt("cloud_detection_label");
                            }

                            @Override
                            public void onClick(View view, int position, List<CarSourceBean.DataBean> list) {
                            }
                        });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cloudQueryLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Logs the class names of the default and current-thread uncaught-exception
                // handlers, and nothing more.
                LogComUtil.logDebugChunked("cloudCheck", Thread.getDefaultUncaughtExceptionHandler().getClass().toString());
                LogComUtil.logDebugChunked("cloudCheck", Thread.currentThread().getUncaughtExceptionHandler().getClass().toString());
                // The plate is checked only when its row is visible. The query sends the trimmed
                // text; upload and draft saves send it upper-cased.
                if (cloud_license_plate_ll.getVisibility() == View.VISIBLE
                        && !ValidateUtil.isLicensePlateValid(cloud_license_plate_edt)) {
                    DialogUtils.showToast(CloudDetectionEntryActivity.this, "车牌号输入不正确，请重新输入");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                CheckFilePutUtils.saveUserOpt("cloud_detection_shoot_up_query");
                queryLicensePlate(cloud_license_plate_edt.getText().toString().trim());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Read-only mode. Each grid's adapter listener is swapped for an empty one as well as being
     * disabled, so taps no longer change purposeId, sourceChannelId, defectCodes or energyTypeId.
     * The defect cells are locked too, by the mode handed to their adapter as its status.
     * Hints are cleared so empty owner and phone fields show nothing.
     */
    private void disableEditing() {
        cloud_scan_driving_license_layout.setEnabled(false);
        cloud_vin_edt.setEnabled(false);
        cloud_car_type_tv.setEnabled(false);
        cloud_carSerie_edt.setEnabled(false);
        cloud_year_edt.setEnabled(false);
        cloud_brand_model_num_edt.setEnabled(false);
        cloud_registered_date_layout.setEnabled(false);
        cloud_registered_date_tv.setEnabled(false);
        // Hiding the picker icons with the layouts disabled leaves plain read-only text rows.
        cloud_registered_date_iv.setVisibility(View.GONE);
        mCloudFollowPeopleIv.setVisibility(View.GONE);
        mFollowPeopleDataLayout.setEnabled(false);
        cloud_license_plate_edt.setEnabled(false);
        cloud_engine_num_edt.setEnabled(false);
        cloud_person_edt.setEnabled(false);
        cloud_phone_edt.setEnabled(false);
        cloud_detection_area_tv.setEnabled(false);
        cloud_person_edt.setHint("");
        cloud_phone_edt.setHint("");
        cloud_detection_area_layout.setEnabled(false);
        cloud_detection_area_iv.setVisibility(View.GONE);
        cloud_use_nature_bgv.setEnabled(false);
        useNatureAdapter.setOnGridItemClickListener(new UseNatureBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        cloud_detection_channel_bgv.setEnabled(false);
        sourceChannelAdapter.setOnGridItemClickListener(new SourceChannelBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        cloud_vehicle_origin_tv.setEnabled(false);
        cloud_lack_formalities_bgv.setEnabled(false);
        defectAdapter.setStatus(vType);
        defectAdapter.setOnGridItemClickListener(new ProceduresDefectBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position, List<String> selectedItems) {
            }
        }, false);
        cloud_mileage_edt.setEnabled(false);
        cloud_out_factory_time_layout.setEnabled(false);
        cloud_year_check_expire_layout.setEnabled(false);
        cloud_strong_danger_expire_layout.setEnabled(false);
        cloud_business_insurance_expire_layout.setEnabled(false);
        cloud_num_of_transfer_edt.setEnabled(false);
        cloud_body_colour_layout.setEnabled(false);
        cloud_energy_type_bgv.setEnabled(false);
        energyTypeAdapter.setOnGridItemClickListener(new EnergyTypeBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }

    /**
     * 校验输入，有不合格项时提示并返回 true
     */
    private boolean validateInput() {
        // Returns true after showing the first failed check as a toast, so an earlier check hides
        // any later ones. Most checks also scroll to their row. Brand model, the insurance dates,
        // vehicle origin, owner name, phone, transfer count and body colour only toast.
        if (cloud_vin_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_vin_edt.getText().toString())) {
            DialogUtils.showToast(this, "请输入VIN码");
            scrollToView(cloud_vin_ll);
        } else if (cloud_vin_ll.getVisibility() == View.VISIBLE && !presenter.isValidVin(cloud_vin_edt)) {
            DialogUtils.showToast(this, "请输入17位VIN码");
            scrollToView(cloud_vin_ll);
        } else if (cloud_vin_ll.getVisibility() == View.VISIBLE && !presenter.isValidVin(cloud_vin_edt)) {
            DialogUtils.showToast(this, "请输入17位VIN码");
            scrollToView(cloud_vin_ll);
        } else if (cloud_year_ll.getVisibility() == View.VISIBLE && cloud_year_text.getText().toString().contains("*")
                && cloud_year_edt.getText().toString().length() > 30) {
            DialogUtils.showToast(this, "年款请最多输入30位字符");
            scrollToView(cloud_year_ll);
        } else if (cloud_carSerie_ll.getVisibility() == View.VISIBLE && cloud_carSerie_text.getText().toString().contains("*")
                && cloud_carSerie_text.getText().toString().length() > 30) {
            DialogUtils.showToast(this, "车系请最多输入30位字符");
            scrollToView(cloud_carSerie_ll);
        } else if (cloud_brand_model_num_ll.getVisibility() == View.VISIBLE
                && TextUtils.isEmpty(cloud_brand_model_num_edt.getText().toString())) {
            DialogUtils.showToast(this, "请输入品牌型号");
        } else if (cloud_car_type_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_car_type_tv.getText().toString())) {
            DialogUtils.showToast(this, "请选择款型");
            scrollToView(cloud_car_type_ll);
        } else if (cloud_registered_date_ll.getVisibility() == View.VISIBLE
                && TextUtils.isEmpty(cloud_registered_date_tv.getText().toString())) {
            DialogUtils.showToast(this, "请选择注册日期");
            scrollToView(cloud_registered_date_ll);
        } else if (cloud_registered_date_ll.getVisibility() == View.VISIBLE
                && !DisplayUtil.isDateFormat(cloud_registered_date_tv.getText().toString())) {
            DialogUtils.showToast(this, "请输入正确的时间格式");
            scrollToView(cloud_registered_date_ll);
        } else {
            // A hidden registration date is cleared before the upload JSON is built, so old text
            // from OCR or a draft is not sent.
            if (cloud_registered_date_ll.getVisibility() == View.GONE) {
                cloud_registered_date_tv.setText("");
            }
            // Checks gated by getFieldConfigValue apply only once configData has loaded and has
            // that item set to 1. Before the config arrives they are skipped.
            if (getFieldConfigValue(configData, "License") == 1 && cloud_license_plate_ll.getVisibility() == View.VISIBLE
                    && TextUtils.isEmpty(cloud_license_plate_edt.getText().toString())) {
                DialogUtils.showToast(this, "请输入车牌号");
                scrollToView(cloud_license_plate_ll);
            } else if (getFieldConfigValue(configData, "License") == 1 && cloud_license_plate_ll.getVisibility() == View.VISIBLE
                    && !ValidateUtil.isLicensePlateValid(cloud_license_plate_edt)) {
                DialogUtils.showToast(this, "请输入正确的车牌号");
                scrollToView(cloud_license_plate_ll);
            } else if (getFieldConfigValue(configData, "EngineNo") == 1 && cloud_engine_num_ll.getVisibility() == View.VISIBLE
                    && TextUtils.isEmpty(cloud_engine_num_edt.getText().toString())) {
                DialogUtils.showToast(this, "请输入发动机号");
                scrollToView(cloud_engine_num_ll);
            } else if (cloud_use_nature_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(purposeId)) {
                DialogUtils.showToast(this, "请选择使用性质");
                scrollToView(cloud_use_nature_ll);
            } else if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))
                    && getFieldConfigValue(configData, "CarSourceLabel") == 1 && cloud_car_source_label_ll.getVisibility() == View.VISIBLE
                    && TextUtils.isEmpty(cloud_car_source_label_tv.getText().toString())) {
                DialogUtils.showToast(this, "请选择车源标签");
                scrollToView(cloud_car_source_label_ll);
            } else if (cloud_detection_channel_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(sourceChannelId)) {
                DialogUtils.showToast(this, "请选择检测渠道");
                scrollToView(cloud_detection_channel_ll);
            } else if (cloud_area_ll.getVisibility() == View.VISIBLE
                    && TextUtils.isEmpty(cloud_detection_area_tv.getText().toString())) {
                DialogUtils.showToast(this, "请选择地区");
                scrollToView(cloud_area_ll);
            } else if (cloud_energy_type_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(energyTypeId)) {
                DialogUtils.showToast(this, "请选择能源类型");
                scrollToView(cloud_energy_type_ll);
            } else if (cloud_mileage_ll.getVisibility() == View.VISIBLE
                    && TextUtils.isEmpty(cloud_mileage_edt.getText().toString().trim())) {
                DialogUtils.showToast(this, "请输入里程");
                scrollToView(cloud_mileage_ll);
            } else if (getFieldConfigValue(configData, "FactoryDate") == 1 && cloud_out_factory_time_ll.getVisibility() == View.VISIBLE
                    && TextUtils.isEmpty(cloud_out_factory_time_tv.getText().toString())) {
                DialogUtils.showToast(this, "请选择出厂日期");
                scrollToView(cloud_out_factory_time_ll);
            } else if (getFieldConfigValue(configData, "InspectionDate") == 1 && cloud_year_check_expire_ll.getVisibility() == View.VISIBLE
                    && TextUtils.isEmpty(cloud_year_check_expire_tv.getText().toString())) {
                DialogUtils.showToast(this, "请选择年检到期时间");
                scrollToView(cloud_year_check_expire_ll);
            } else if (getFieldConfigValue(configData, "InsureExpired") == 1 && cloud_strong_danger_expire_ll.getVisibility() == View.VISIBLE
                    && TextUtils.isEmpty(cloud_strong_danger_expire_tv.getText().toString())) {
                DialogUtils.showToast(this, "请选择交强险到期时间");
            } else if (getFieldConfigValue(configData, "CommercialInsurance") == 1 && cloud_business_insurance_expire_ll.getVisibility() == View.VISIBLE
                    && TextUtils.isEmpty(cloud_business_insurance_expire_tv.getText().toString())) {
                DialogUtils.showToast(this, "请选择商业险到期时间");
            } else if (cloud_vehicle_origin_ll.getVisibility() == View.VISIBLE
                    && TextUtils.isEmpty(cloud_vehicle_origin_tv.getText().toString())) {
                DialogUtils.showToast(this, "请选择车辆来源");
            } else if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))
                    && cloud_detection_person_name_ll.getVisibility() == View.VISIBLE
                    && TextUtils.isEmpty(cloud_person_edt.getText().toString())) {
                DialogUtils.showToast(this, "请输入车主姓名");
            } else {
                // An empty phone fails only when the CarOwerPhoneNo config is 1. A non-empty phone
                // must pass DisplayUtil.isPhoneNumber whether or not it is required.
                if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
                    if (getFieldConfigValue(configData, "CarOwerPhoneNo") == 1 && cloud_phone_ll.getVisibility() == View.VISIBLE
                            && TextUtils.isEmpty(cloud_phone_edt.getText().toString())) {
                        DialogUtils.showToast(this, "请输入车主电话");
                        return true;
                    }
                    if (cloud_phone_ll.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(cloud_phone_edt.getText().toString())
                            && !DisplayUtil.isPhoneNumber(cloud_phone_edt.getText().toString())) {
                        DialogUtils.showToast(this, getString(R.string.please_enter_the_correct_phone_number));
                        return true;
                    }
                }
                if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
                    if (cloud_num_of_transfer_ll.getVisibility() == View.VISIBLE
                            && TextUtils.isEmpty(cloud_num_of_transfer_edt.getText().toString())) {
                        DialogUtils.showToast(this, "请输入过户次数");
                        return true;
                    }
                    // The emptiness check above makes the parse succeed for digits. A count of 20
                    // passes and 21 is rejected.
                    if (cloud_num_of_transfer_ll.getVisibility() == View.VISIBLE
                            && Integer.valueOf(cloud_num_of_transfer_edt.getText().toString()).intValue() > 20) {
                        DialogUtils.showToast(this, "请输入有效的过户次数(小于20）！");
                        return true;
                    }
                }
                if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))
                        && getFieldConfigValue(configData, "BodyColor") == 1 && cloud_body_colour_ll.getVisibility() == View.VISIBLE
                        && TextUtils.isEmpty(cloud_body_colour_tv.getText().toString())) {
                    DialogUtils.showToast(this, "请选择车身颜色");
                } else {
                    // The only path that returns false: every check above passed, and the
                    // follow-person row is hidden or already filled.
                    if (mCloudDetectionFollowPeopleLl.getVisibility() != View.VISIBLE
                            || !TextUtils.isEmpty(mCloudFollowPersonTv.getText().toString())) {
                        return false;
                    }
                    DialogUtils.showToast(this, "请补充从检人信息");
                }
            }
        }
        // Reached by every branch that showed a toast without returning earlier.
        return true;
    }

    private void uploadCloudInfo() {
        // validateInput returns true when it found and reported a problem, so the upload stops
        // here.
        if (validateInput()) {
            return;
        }
        JSONObject jsonObject = buildUploadJson();
        if (jsonObject != null) {
            presenter.saveCloudInfoPresenter(this, jsonObject);
        }
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_cloud_detection_entry;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // For vType "1", "4" or "5", the back key first saves a non-empty form as a draft on a
        // worker thread, then lets the presenter show its dialog. An empty form only gets the exit
        // dialog.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && !TextUtils.isEmpty(vType)
                && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            if (hasUnsavedInput()) {
                saveDraftInBackground(false);
                presenter.showBackStopDialog();
            } else {
                presenter.showExitDialog();
            }
        }
        // The event is still passed to super, so the default back handling is not suppressed here.
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void init() {
        // The right toolbar text is the "save draft" action handled in onClickToolbarRightText.
        setToobarRightText(getResources().getString(R.string.check_save_draft));
        setToolBarTitle(getResources().getString(R.string.check_perfect_car_info));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera request of XPermissionUtils is answered here.
        XPermissionUtils.onRequestPermissionsResult(grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // These defaults stay empty and usePositon stays -1 unless the camera result case below
        // fills them.
        String brandmodelNum = "", registrationDate = "", vehicleType = "", owner = "", numPlate = "", engineNum = "", recogResult = "", useNature = "";
        int usePositon = -1;
        switch (requestCode) {
            // 10099 is the request code used when the area row opens DetectionLocationActivity.
            case 10099://选择检测地区返回
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        provName = bundle.getString("CantName_prov");
                        cityName = bundle.getString("CantName_city");
                        provCode = bundle.getString("provCode");
                        cityCode = bundle.getString("cityCode");
                        String location = provName + "  " + cityName;
                        cloud_detection_area_tv.setText(location);
                    }
                }
                break;
            // Body-colour results come back under request code 200 with a Serializable "dataBean".
            // Missing data returns early, leaving the previous colour in place.
            case 200: //回显所选颜色
                if (data == null) return;
                Bundle bundle = data.getExtras();
                if (bundle == null) return;
                BodyColourBean.DataBean dataBean = (BodyColourBean.DataBean) bundle.getSerializable("dataBean");
                if (dataBean == null) return;
                bodyColourId = dataBean.getDictValue();
                String text = "" + dataBean.getValueDesc();
                cloud_body_colour_tv.setText(text);
                break;
            case 10062: //相册取图
                if (data != null && data.getData() != null) {
                    handleImageResult(data);
                }
                break;
            // With a non-empty imageRealName the preview replaces the scan prompt. With an empty
            // one the prompt comes back. The recognized text fields are copied in either case.
            case 10075: //拍摄行驶证
                if (data != null) {
                    licensePhotoPath = data.getStringExtra("imageRealName");
                    if (!TextUtils.isEmpty(licensePhotoPath)) {
                        showDrivingLicenseImage(licensePhotoPath);
                        cloud_scan_driving_license_layout.setVisibility(View.GONE);
                        cloud_show_driving_license_iv.setVisibility(View.VISIBLE);
                        cloud_show_driving_license_layout.setVisibility(View.VISIBLE);
                        cloud_show_driving_license_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                setDrivingLicensePopup(cloud_scan_driving_license_layout);
                                KeyBoardUtils.hideKeyboard(CloudDetectionEntryActivity.this);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    } else {
                        cloud_scan_driving_license_layout.setVisibility(View.VISIBLE);
                        cloud_show_driving_license_iv.setVisibility(View.GONE);
                        cloud_show_driving_license_layout.setVisibility(View.GONE);
                    }

                    // The recognized VIN comes back under the extra key "recogResult".
                    recogResult = data.getStringExtra("recogResult");
                    brandmodelNum = data.getStringExtra("brandModeNum");
                    registrationDate = data.getStringExtra("registrationDate");
                    numPlate = data.getStringExtra("numPlate");
                    engineNum = data.getStringExtra("engineNum");
                    useNature = data.getStringExtra("useNature");
                    owner = data.getStringExtra("owner");
                    vehicleType = data.getStringExtra("carType");

                    // The recognized use-nature text is matched against each entry's "value". A
                    // match sets purposeId to that entry's "id" and the grid position to its
                    // "pos". With no match, usePositon stays -1 and purposeId keeps its previous
                    // value.
                    if (!TextUtils.isEmpty(useNature)) {
                        ArrayList<HashMap<String, String>> useNatures = dataUtil.getUsageTypes();
                        if (useNatures != null && useNatures.size() > 0) {
                            for (int i = 0; i < useNatures.size(); i++) {
                                String _value = useNatures.get(i).get("value");
                                if (useNature.equals(_value)) {
                                    purposeId = useNatures.get(i).get("id");
                                    usePositon = Integer.parseInt(useNatures.get(i).get("pos"));
                                    break;
                                }
                            }
                        }
                    }
                    //编辑框赋值
                    cloud_vin_edt.setText(recogResult);
                    cloud_brand_model_num_edt.setText(brandmodelNum);
                    cloud_registered_date_tv.setText(registrationDate);
                    cloud_license_plate_edt.setText(numPlate);
                    cloud_engine_num_edt.setText(engineNum);
                    cloud_person_edt.setText(owner);
                    cloud_vehicle_type_edt.setText(vehicleType);
                    // setSelectedPosition(-1) clears the grid highlight when nothing matched.
                    if (useNatureAdapter != null) {
                        useNatureAdapter.setSelectedPosition(usePositon);
                        useNatureAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onClickToolbarLeft() {
        // Has the same draft-and-dialog behaviour as the back key. Other vTypes close at once
        // without saving.
        if (DisplayUtil.isFastDoubleClick()) return;
        if (!TextUtils.isEmpty(vType)
                && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            if (hasUnsavedInput()) {
                saveDraftInBackground(false);
                presenter.showBackStopDialog();
            } else {
                presenter.showExitDialog();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onClickToolbarRightText() {
        // Saves with a success toast only when hasUnsavedInput finds something. An empty form
        // gives no feedback.
        if (DisplayUtil.isFastDoubleClick()) return;
        CheckFilePutUtils.saveUserOpt("cloud_detection_keep_one");
        if (hasUnsavedInput()) {
            saveDraftInBackground(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these calls matters. Injection and state restore settle vType, uu_id and
        // modelCode before the loads read them. The grids and defectCodes must exist before
        // applyVTypeStatus uses them. Listeners are attached last.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        initViews();
        // Runs after ARouter injection in initViews, so saved values replace the injected ones
        // after recreation.
        restoreState(savedInstanceState);
        // loadConfig and loadCarSourceLabels read modelCode, so they run after initViews has
        // mapped detectionFlag and after restoreState.
        loadConfig();
        loadCarSources();
        loadCarSourceLabels();
        // disableEditing, disableEnergyType, fillFromDraft and showCloudInfo all use these
        // adapters. Building them after applyVTypeStatus would pass null adapters to those calls.
        initUseNatureGrid();
        initEnergyTypeGrid();
        initSourceChannelGrid();
        initDefectGrid();
        loadFollowPeople();
        // A draft is filled here synchronously. The server report fills the form later, when its
        // callback arrives.
        applyVTypeStatus();
        bindClickListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops bus events from reaching this instance after it is destroyed.
        sFlagBack = 100;
        GlideUtils.getInstance().clearCache(this);
        RxBus2.get().unregister(this);
        super.onDestroy();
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

    @Subscribe
    public void onRxBusCameraEvent(RxBusLicenceEvent bean) {
        // Event 31010 carries a recognized license image file. The image is shown with a
        // tap-to-replace listener, then sent as base64 to the server OCR, whose result arrives in
        // showOcrRecognizeInfoSuccess. An empty file path restores the scan prompt.
        if (bean != null && bean.getId() != null && bean.getId().intValue() == 31010) {
            licensePhotoPath = bean.getLicenceFile();
            if (!TextUtils.isEmpty(licensePhotoPath)) {
                showDrivingLicenseImage(licensePhotoPath);
                cloud_scan_driving_license_layout.setVisibility(View.GONE);
                cloud_show_driving_license_iv.setVisibility(View.VISIBLE);
                cloud_show_driving_license_layout.setVisibility(View.VISIBLE);
                cloud_show_driving_license_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        setDrivingLicensePopup(cloud_scan_driving_license_layout);
                        KeyBoardUtils.hideKeyboard(CloudDetectionEntryActivity.this);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                // The upload is sent only when the file could be read as base64. A JSONException
                // leaves imgStr out but the request is still sent.
                String imageBase64 = BitmapUtil.readFileAsBase64(licensePhotoPath);
                if (!TextUtils.isEmpty(imageBase64)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("imgStr", imageBase64);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    presenter.upLoadOcrRecognizeImg(this, jsonObject);
                }
            } else {
                cloud_scan_driving_license_layout.setVisibility(View.VISIBLE);
                cloud_show_driving_license_iv.setVisibility(View.GONE);
                cloud_show_driving_license_layout.setVisibility(View.GONE);
            }
        } else if (bean != null && bean.getId() != null && bean.getId().intValue() == 31011) {
            // Event 31011 carries a chosen model. Each of the id and the text replaces the current
            // value only when non-empty.
            String carTypeID = bean.getCarTypeID();
            String carType = bean.getCarType();
            if (!TextUtils.isEmpty(carTypeID)) carTypeId = carTypeID;
            if (!TextUtils.isEmpty(carType)) {
                cloud_car_type_tv.setText(carType);
            }
        }
    }

    @Subscribe
    public void onRxBusEventBean(RxBusEventBean rxBusEventBean) {
        // Event 21051 closes this screen. The bean must not be null and must have an id, because
        // getId().intValue() is called without a check.
        if (rxBusEventBean.getId().intValue() == 21051) {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("uu_id", uu_id);
        outState.putString("reportCode", mReportCode);
        // vType is saved as "4", so a recreated activity runs loadDraft(uu_id). That fills the
        // form only when a draft row for uu_id exists. The report code goes under "reportCode",
        // not the router key "mReportCode".
        outState.putString("vType", "4");
        outState.putString("reservationsCode", reservationsCode);
        outState.putString("detectionFlag", detectionFlag);
        outState.putInt("modelCode", modelCode);
        LogComUtil.logInfoChunked("cloudCheck", " -> onSaveInstanceState() -> uu_id:" + uu_id + ",mReportCode:" + mReportCode);
    }

    @Override
    public void saveCloudInfoFailuer(String msg) {
        DialogUtils.showLongToast(this, msg);
    }

    @Override
    public void saveCloudInfoSuccess(String mReportCode) {
        // An empty report code stops here with a toast, and no draft is saved and no step is
        // opened.
        if (TextUtils.isEmpty(mReportCode)) {
            DialogUtils.showToast(this, "报告号返回为空，返回值为：" + mReportCode);
            return;
        }
        this.mReportCode = mReportCode;

        // For vType "1", "4" or "5" the draft is updated when a row for uu_id exists and inserted
        // otherwise. This runs on the calling thread, before launchDetection, so a uu_id newly
        // made by saveDraft is the one passed on.
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            if (!TextUtils.isEmpty(uu_id)) {
                ArrayList<HashMap<String, Object>> result = queryDraftRecords(uu_id);
                if (result != null && result.size() > 0) {
                    updateDraft(uu_id, false);
                } else {
                    saveDraft(false);
                }
            } else {
                saveDraft(false);
            }
        }

        //提交后能源类型不可再修改
        cloud_energy_type_bgv.setEnabled(false);
        // The energy type is locked from here on, as the toast in initEnergyTypeGrid warns.
        energyTypeAdapter.setOnGridItemClickListener(new EnergyTypeBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        LogComUtil.logInfoChunked("cloudCheck", " -> upLoad_result_ReportCode: " + this.mReportCode);
        LogComUtil.logInfoChunked("cloudCheck", " -> upLoad_result_uu_id: " + uu_id);
        LogComUtil.logInfoChunked("cloudCheck", " -> upLoad_result_imageRealName: " + licensePhotoPath);
        LogComUtil.logInfoChunked("cloudCheck", " -> cloud_detection_next_step: " + "cloud_detection_next_step" + "$" + this.mReportCode);
        CheckFilePutUtils.saveUserOpt("cloud_detection_next_step" + "$" + this.mReportCode);
        String vin = cloud_vin_edt.getText().toString();
        // The photo step gets the report code, the license photo path, vType, uu_id and the
        // current VIN text.
        CloudDetectionEntryPhotoActivity.launchDetection(this, this.mReportCode, licensePhotoPath, vType, uu_id, vin);
    }

    public void setDrivingLicensePopup(View parent) {
        // App code "180" skips the popup and goes straight to the OCR camera route, provided the
        // camera is available. Other codes show the three-choice popup handled by
        // popupClickListener.
        String code = CypAppUtils.getAppCode();
        if (!TextUtils.isEmpty(code) && code.equals("180")) {
            if (PermissionUtils.isCameraAvailable()) {
                IntentUtil.aRouterIntent(this, "/camera/ocr/licence");
            } else {
                DialogUtils.showToast(this, "相机权限被禁止,请在设置中打开");
            }
        } else {
            picPopupWindow = new SelectPicPopupWindow(this, popupClickListener);
            picPopupWindow.setCloudVisibility(0);
            picPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * 行驶证识别结果回调
     */
    @Override
    public void setResultBack(String[] strings) {
        if (strings != null && strings.length != 0) {
            // The recognizer array must have at least 11 entries, because index 10 is read. The
            // indices used are 1 plate, 2 vehicle type, 3 owner, 5 brand model, 6 VIN, 7 engine, 8
            // registration date and 10 use nature. A null or empty array is ignored.
            String brandModelNum = strings[5];
            String vehicleType = strings[2];
            String registrationDate = strings[8];
            String numPlate = strings[1];
            String engineNum = strings[7];
            String useNature = strings[10];
            String owner = strings[3];

            int usePositon = -1;
            if (!TextUtils.isEmpty(useNature)) {
                ArrayList<HashMap<String, String>> useNatures = dataUtil.getUsageTypes();
                if (useNatures != null && useNatures.size() > 0) {
                    for (int i = 0; i < useNatures.size(); i++) {
                        String _value = useNatures.get(i).get("value");
                        if (useNature.equals(_value)) {
                            purposeId = useNatures.get(i).get("id");
                            usePositon = Integer.parseInt((useNatures.get(i).get("pos")));
                            break;
                        }
                    }
                }
            }
            //编辑框赋值
            cloud_vin_edt.setText(strings[6]);
            cloud_vehicle_type_edt.setText(vehicleType);
            cloud_brand_model_num_edt.setText(brandModelNum);
            cloud_registered_date_tv.setText(registrationDate);
            cloud_license_plate_edt.setText(numPlate);
            cloud_engine_num_edt.setText(engineNum);
            cloud_person_edt.setText(owner);

            if (useNatureAdapter != null) {
                useNatureAdapter.setSelectedPosition(usePositon);
                useNatureAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showCarSourceLabelFailuer(String msg) {
        DialogUtils.showToast(this, msg);
    }

    @Override
    public void showCarSourceLabelSuccess(List<CarSourceLabelBean.DataBean> list) {
        // An empty or null result keeps the empty list set up by loadCarSourceLabels.
        if (list != null && list.size() > 0) {
            allCarSourceLabels = list;
        }
    }

    @Override
    public void showCarSourceSuccess(List<CarSourceBean.DataBean> list) {
        // An empty or null result keeps the empty list from loadCarSources.
        if (list != null && list.size() > 0) {
            carSourceList = list;
        }
    }

    @Override
    public void showCloudInfoFailuer(String msg) {
        DialogUtils.showLongToast(this, msg);
    }

    @Override
    public void showCloudInfoSuccess(ShowCloudDetectionInfoBean.DataBean bean) {
        showCloudInfo(bean);
    }

    @Override
    public void showFollowPeopleFailuer(String msg) {
        DialogUtils.showToast(this, msg);
    }

    @Override
    public void showFollowPeopleSuccess(List<CloudeFollowPeopleBean.DataBean> list) {
        if (list != null && list.size() > 0) {
            followPeopleList = list;
        }
    }

    @Override
    public void showOcrRecognizeFailure(String str) {
        DialogUtils.showToast(str);
    }

    @Override
    public void showOcrRecognizeInfoSuccess(DaLanviTorDrivingLicenseOcrBean bean) {
        //编辑框赋值
        cloud_vin_edt.setText(bean.getData().getVehicleVinNumber());
        // bean.getData() must not be null here, because the VIN above and every field below are
        // read from it without a check.
        String modelNum = bean.getData().getVehicleModel();
        String carRegDate = bean.getData().getVehicleRegisterDate();
        String license = bean.getData().getVehiclePlateNumber();
        String engineNo = bean.getData().getVehicleEngineNumber();
        String purpose = bean.getData().getVehicleUseCharacter();
        String owner = bean.getData().getVehicleOwner();
        String vehicleType = bean.getData().getVehicleType();
        //将用车性质转成适配器中的位置
        int usePositon = -1;
        if (!TextUtils.isEmpty(purpose)) {
            ArrayList<HashMap<String, String>> useNatures = dataUtil.getUsageTypes();
            if (useNatures != null && useNatures.size() > 0) {
                for (int i = 0; i < useNatures.size(); i++) {
                    String _value = useNatures.get(i).get("value");
                    if (purpose.equals(_value)) {
                        purposeId = useNatures.get(i).get("id");
                        usePositon = Integer.parseInt((useNatures.get(i).get("pos")));
                        break;
                    }
                }
            }
        }
        // The vehicle type comes back as the text "null" when absent. That text, or an empty one,
        // clears the field instead of showing it.
        if (!TextUtils.isEmpty(vehicleType)
                && !vehicleType.equalsIgnoreCase("null")) {
            cloud_vehicle_type_edt.setText(vehicleType);
        } else {
            cloud_vehicle_type_edt.setText("");
        }
        cloud_brand_model_num_edt.setText(modelNum);
        cloud_registered_date_tv.setText(carRegDate);
        cloud_license_plate_edt.setText(license);
        cloud_engine_num_edt.setText(engineNo);
        cloud_person_edt.setText(owner);
        if (useNatureAdapter != null) {
            useNatureAdapter.setSelectedPosition(usePositon);
            useNatureAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void statuEdit() {
        super.statuEdit();
    }

    private void initViews() {
        // A missing member code only shows a warning. The screen still opens, and uploads then
        // carry an empty memberCode.
        if (TextUtils.isEmpty(SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", ""))) {
            DialogUtils.showLongToast(this, getString(R.string.user_info_failure));
        }
        RxBus2.get().register(this);
        Utils.initStatusBar(this);
        // Fills the @Autowired fields from the intent extras. It must run before detectionFlag and
        // modelCode are used below.
        ARouter.getInstance().inject(this);
        DisplayUtil.setCustomDensity(this);
        configModel = CloudDetectionConfigModel.getInstance();
        viewStatusUtil = ViewStatusUtil.getInstance();
        dataUtil = DataUtil.getInstance();
        cloud_vin_edt.setTransformationMethod(new TransInformation());
        cloud_license_plate_edt.setTransformationMethod(new TransInformation());

        // Limits the plate to 9 characters by deleting the character just typed. Typing a 10th
        // character at the end gives length 10 and selection 10, so delete(9, 10) removes it. The
        // setText call runs the watcher again, but with length 9 it stops there.
        cloud_license_plate_edt.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void afterTextChanged(Editable s) {
                // temp is the text handed to beforeTextChanged, and it is read again here after
                // the edit.
                int number = temp.length();
                editStart = cloud_license_plate_edt.getSelectionStart();
                editEnd = cloud_license_plate_edt.getSelectionEnd();
                //设置最大长度
                if (number > 9) {
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    cloud_license_plate_edt.setText(s);
                    cloud_license_plate_edt.setSelection(tempSelection);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Limits the plate and VIN to allowed characters, caps the VIN at 17, and caps year and
        // series at 30 with a tip.
        SystemUtils.limitInputChars(cloud_license_plate_edt);
        SystemUtils.limitInputChars(cloud_vin_edt);
        SystemUtils.setMaxLength(cloud_vin_edt, this, 17);
        SystemUtils.setMaxLengthWithTip(this, cloud_year_edt, 30);
        SystemUtils.setMaxLengthWithTip(this, cloud_carSerie_edt, 30);

        if (dbHelper == null) {
            dbHelper = CYPDBHelper.getHelper(this);
        }

        // flagback is never set before this point in the code shown, so sFlagBack becomes 100
        // here.
        if (flagback == 0) {
            flagback = 100;
        }
        sFlagBack = flagback;
        LogComUtil.logInfoChunked("cloudCheck", " -> start_modelCode: " + modelCode);
        // detectionFlag "1" forces modelCode 101 and "0" forces 102. A null or other value keeps
        // the injected modelCode, which is 0 when the extra was not passed.
        if (!TextUtils.isEmpty(detectionFlag) && detectionFlag.equals("1")) {
            modelCode = 101;
        } else if (!TextUtils.isEmpty(detectionFlag) && detectionFlag.equals("0")) {
            modelCode = 102;
        }
        LogComUtil.logInfoChunked("cloudCheck", " -> stop_modelCode: " + modelCode);

        // The version text is added to whatever the label already shows.
        String sdkVersion = "2.1.10";
        if (!TextUtils.isEmpty(sdkVersion)) {
            String s = sdk_version_tv.getText().toString() + "(检测SDK版本：" + sdkVersion + ")";
            sdk_version_tv.setText(s);
        }
    }

    /**
     * 加载配置信息
     */
    private void loadConfig() {
        if (configModel == null) {
            configModel = CloudDetectionConfigModel.getInstance();
        }

        // Offline, the empty view appears at once, but the config request is still sent and can
        // clear the empty view on success.
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(this)) showEmptyState(true);

        // A failure shows the empty view, whose reload button calls loadConfig again. A success
        // stores configData, which validateInput reads, and lets ViewStatusUtil show or hide the
        // rows.
        configModel.loadDetectionConfig(this, modelCode, new InterfaceManage.ICallBack() {
            @Override
            public void onCallBackFailure(String str) {
                //网络请求失败
                showEmptyState(true);

                if (!TextUtils.isEmpty(str)) {
                    DialogUtils.showLongToast(CloudDetectionEntryActivity.this, str);
                } else {
                    DialogUtils.showLongToast(CloudDetectionEntryActivity.this, "配置信息获取失败");
                }
            }

            @Override
            public void onCallBackSuccess(Object obj) {
                //网络请求成功
                showEmptyState(false);
                configData = (CloudDetectionConfigBean.DataBean) obj;

                if (viewStatusUtil != null) {
                    viewStatusUtil.applyConfig(CloudDetectionEntryActivity.this, configData);
                }
            }
        });
    }

    /**
     * 获取能源类型
     */
    private void initEnergyTypeGrid() {
        if (dataUtil == null) return;
        // The entries are maps with "id", "pos" and "value" keys. The tapped position indexes this
        // same list, so the list the adapter shows and the list used for lookup cannot drift
        // apart.
        final ArrayList<HashMap<String, String>> energyTypes = dataUtil.getFuelTypes();
        energyTypeAdapter = new EnergyTypeBaseAdapter(this, energyTypes);
        cloud_energy_type_bgv.setAdapter(energyTypeAdapter);
        energyTypeAdapter.setOnGridItemClickListener(new EnergyTypeBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The toast warns that the energy type is locked after the next step.
                // saveCloudInfoSuccess applies that lock.
                energyTypeId = energyTypes.get(position).get("id");
                energyTypeAdapter.setSelectedPosition(position);
                energyTypeAdapter.notifyDataSetChanged();
                DialogUtils.showToast(CloudDetectionEntryActivity.this, "请确认能源类型，跳转下一步后将无法修改");
            }
        });
    }

    /**
     * 获取从检人信息
     */
    private void loadFollowPeople() {
        // The list is reset to empty before the request, so the follow-person dialog gets an empty
        // list, not null, when the load fails.
        followPeopleList = new ArrayList<>();
        String userID = CypGlobalBaseInfo.getLoginUserDataBean().getUid();
        if (TextUtils.isEmpty(userID)) return;
        presenter.loadFollowPeoplePresenter(this, userID);
    }

    /**
     * 获取手续缺失项
     */
    private void initDefectGrid() {
        if (dataUtil == null) return;
        // defectCodes is created here, before applyVTypeStatus, because fillFromDraft and
        // showCloudInfo add to it.
        defectCodes = new ArrayList<>();
        final ArrayList<HashMap<String, String>> defects = dataUtil.getInvoiceTypes();
        defectAdapter = new ProceduresDefectBaseAdapter(this, defects);
        cloud_lack_formalities_bgv.setAdapter(defectAdapter);
        defectAdapter.setOnGridItemClickListener(new ProceduresDefectBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position, List<String> selectedItems) {
                // Each tap swaps in the adapter's list of selected codes, which replaces any codes
                // a refill added.
                defectCodes = selectedItems;
            }
        }, true);
    }

    /**
     * 获取验车渠道
     */
    private void initSourceChannelGrid() {
        if (dataUtil == null) return;
        // Source channels use the same "id" and "pos" map shape. The tapped position indexes this
        // list.
        final ArrayList<HashMap<String, String>> sourceChannels = dataUtil.getReturnTypes();
        sourceChannelAdapter = new SourceChannelBaseAdapter(this, sourceChannels);
        cloud_detection_channel_bgv.setAdapter(sourceChannelAdapter);
        sourceChannelAdapter.setOnGridItemClickListener(new SourceChannelBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                sourceChannelId = sourceChannels.get(position).get("id");
                sourceChannelAdapter.setSelectedPosition(position);
                sourceChannelAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取用车性质
     */
    private void initUseNatureGrid() {
        if (dataUtil == null) return;
        // fillFromDraft, showCloudInfo and the OCR paths map use-nature values to grid positions
        // through this same list's "pos" entries.
        final ArrayList<HashMap<String, String>> useNatures = dataUtil.getUsageTypes();
        useNatureAdapter = new UseNatureBaseAdapter(this, useNatures);
        cloud_use_nature_bgv.setAdapter(useNatureAdapter);
        useNatureAdapter.setOnGridItemClickListener(new UseNatureBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                purposeId = useNatures.get(position).get("id");
                useNatureAdapter.setSelectedPosition(position);
                useNatureAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 切换加载失败视图与详情视图
     * @param showEmptyView true 显示加载失败视图  false 显示详情
     */
    private void showEmptyState(boolean showEmptyView) {
        if (showEmptyView) {
            //显示加载失败
            checkEmptyViewLayout.setVisibility(View.VISIBLE);

            //详情界面隐藏
            cloud_detection_sv.setVisibility(View.GONE);

            //界面重新加载数据
            checkEmptyReload.setClickable(true);
            // The listener is set again each time the empty view is shown. Clicking reload sends a
            // fresh config request.
            checkEmptyReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    loadConfig();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            //隐藏加载失败
            checkEmptyViewLayout.setVisibility(View.GONE);
            //详情界面展示
            cloud_detection_sv.setVisibility(View.VISIBLE);

            // Reload is made unclickable once the config has loaded.
            checkEmptyReload.setClickable(false);
        }
    }

    /**
     * Used only by mode 2 of applyVTypeStatus. Both the grid and its item listener are turned off,
     * since a disabled grid alone still lets the adapter handle taps.
     */
    private void disableEnergyType() {
        cloud_energy_type_bgv.setEnabled(false);
        energyTypeAdapter.setOnGridItemClickListener(new EnergyTypeBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }

    /**
     * Used by mode 3. Only the VIN, the plate and the energy grid are locked; every other field
     * stays editable.
     */
    private void disableKeyFields() {
        cloud_vin_edt.setEnabled(false);
        cloud_license_plate_edt.setEnabled(false);
        cloud_energy_type_bgv.setEnabled(false);
        energyTypeAdapter.setOnGridItemClickListener(new EnergyTypeBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }

    /**
     * 车辆来源初始化
     */
    private void loadCarSources() {
        // The member code from preferences selects the car sources. Without it no request is sent
        // and the list stays empty.
        carSourceList = new ArrayList<>();
        String pCode = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");
        if (TextUtils.isEmpty(pCode)) return;
        presenter.loadCarSourcePresenter(this, pCode);
    }

    /**
     * 车辆来源标签初始化
     */
    private void loadCarSourceLabels() {
        List<CarSourceLabelBean.DataBean> list = new ArrayList<>();
        // Both label lists start empty on every load, so a restored selection comes only from a
        // later draft or server refill.
        allCarSourceLabels = new ArrayList<>();
        selectedCarSourceLabels = new ArrayList<>();

        // The label set depends on modelCode in the same Fast and Standard way as the upload.
        if (modelCode == 101) {
            presenter.loadCarSourceLabelPresenter(this, "Fast");
        } else {
            presenter.loadCarSourceLabelPresenter(this, "Standard");
        }
    }

    public String currentTimeString() {
        // Used as the draft createDate. Every save overwrites it, so it holds the time of the last
        // save.
        return String.valueOf(System.currentTimeMillis());
    }

    private void queryLicensePlate(String license) {
        Map<String, String> params = new HashMap<>();
        params.put("license", license);

        // Sent with a loading indicator and without the common request parameters. The response
        // body is read as raw text and parsed into QueryLisPlateBean.
        RetrofitClinetImpl.getInstance(this).setRetrofitLoading(true)
                .setRetrofitIsAddCommonParams(false)
                .newRetrofitClient()
                .getL(getString(R.string.check_query_license_plate_api), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody response) {
                        try {
                            // new String(bytes) decodes with the platform default charset, which
                            // is UTF-8 on Android.
                            String response_json = new String(response.bytes());
                            LogComUtil.logInfoChunked("cloudCheck", " -> GetAuctionGoodsRecord：" + response_json);
                            Type type = new TypeToken<QueryLisPlateBean>() {}.getType();
                            Gson gson = new Gson();
                            QueryLisPlateBean recordBean = NBSGsonInstrumentation.fromJson(gson, response_json, type);

                            if (recordBean != null) {
                                int code = recordBean.getCode();
                                // Codes 0, 2001, 2004 and 2005 show the result dialog with the
                                // bean's data. Any other code shows the server message as a toast.
                                // Parse failures are only printed.
                                if (code != 0 && code != 2001 && code != 2004 && code != 2005) {
                                    DialogUtils.showToast(recordBean.getMsg());
                                } else {
                                    DialogUtils.showQueryLicensePlateDialog(CloudDetectionEntryActivity.this, recordBean.getData());
                                }
                            } else {
                                DialogUtils.showToast("接口请求异常！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null) {
                            LogComUtil.logInfoChunked("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        // Network failures log the message, when there is one, and show the same
                        // toast as a null parse result.
                        DialogUtils.showToast("接口请求异常！");
                    }
                });
    }

    private void saveDraftInBackground(final boolean toast) {
        // Writes the draft on a pool thread so the back and save-draft actions do not wait for the
        // database. toast decides whether a success toast is posted back to the UI thread.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Updates the existing row for uu_id. Without a row, or without a uu_id, saveDraft
                // inserts a new one and creates the uu_id when needed.
                if (!TextUtils.isEmpty(uu_id)) {
                    ArrayList<HashMap<String, Object>> result = queryDraftRecords(uu_id);
                    if (result != null && result.size() > 0) {
                        updateDraft(uu_id, toast);
                    } else {
                        saveDraft(toast);
                    }
                } else {
                    saveDraft(toast);
                }
            }
        });
    }

    private ArrayList<HashMap<String, Object>> queryDraftRecords(String uuid) {
        // An empty uuid returns an empty list without touching the database. fillFromDraft reads
        // the returned rows through lower-case column keys.
        if (TextUtils.isEmpty(uuid)) {
            return new ArrayList<>();
        }
        //转义单引号，避免拼接 SQL 被注入
        String sql = "SELECT * FROM 'tb_drivingLicense' WHERE uu_id = '" + uuid.replace("'", "''") + "'";
        return dbHelper.queryList(sql);
    }

    /**
     * 恢复状态代码
     * @param savedInstanceState
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The first log shows the injected values and the second the restored ones, so the
            // pair shows what recreation changed.
            LogComUtil.logInfoChunked("cloudCheck", " -> onCreate -> setSaveInstanceData() -> uu_id:" + uu_id + ",mReportCode:" + mReportCode);
            uu_id = savedInstanceState.getString("uu_id");
            mReportCode = savedInstanceState.getString("reportCode");
            vType = savedInstanceState.getString("vType");
            reservationsCode = savedInstanceState.getString("reservationsCode");
            detectionFlag = savedInstanceState.getString("detectionFlag");
            modelCode = savedInstanceState.getInt("modelCode");
            LogComUtil.logInfoChunked("cloudCheck", " -> onCreate -> setSaveInstanceData() -> uu_id:" + uu_id + ",mReportCode:" + mReportCode);
        }
    }

    public String formatTimeStamp() {
        Date date = new Date();
        // Gives 13 digits, from month to millisecond with no year. It names the gallery copy of
        // the license image.
        return new SimpleDateFormat("MMddHHmmssSSS").format(date);
    }

    private void saveDraft(boolean toast) {
        // The new UUID is stored in the field. Later saves, back presses and the next step then
        // refer to this same row.
        if (TextUtils.isEmpty(uu_id)) {
            uu_id = UUID.randomUUID().toString();
        }
        LogComUtil.logInfoChunked("cloudCheck", " -> save_uu_id: " + uu_id);
        String memberCode = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");
        String memberName = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "uname", "");
        String carRegDate = cloud_registered_date_tv.getText().toString();
        String licensePhotoPath = this.licensePhotoPath;
        LogComUtil.logInfoChunked("cloudCheck", " -> save_licensePhotoPath: " + licensePhotoPath);

        String carOwerName = cloud_person_edt.getText().toString();
        String carOwerPhoneNo = cloud_phone_edt.getText().toString();
        String carLocationProvinceCode = this.provCode;
        String carLocationProvince = this.provName;
        String carLocationCityCode = this.cityCode;
        String carLocationCity = this.cityName;
        String vin = cloud_vin_edt.getText().toString();
        String carYear = cloud_year_edt.getText().toString();
        String carSeria = cloud_carSerie_edt.getText().toString();
        String vehicleType = cloud_vehicle_type_edt.getText().toString();
        String license = cloud_license_plate_edt.getText().toString().toUpperCase();
        String licenseModel = cloud_brand_model_num_edt.getText().toString();
        String engineNo = cloud_engine_num_edt.getText().toString();
        String purpose = this.purposeId;
        String reportCode = this.mReportCode;
        LogComUtil.logInfoChunked("cloudCheck", " -> save_ReportCode: " + this.mReportCode);
        // saveDraft and updateDraft differ in what they write. Only saveDraft writes homePicture,
        // and it does so as "". Only updateDraft skips some empty values so they keep their old
        // row values.
        String createDate = currentTimeString();
        int isInvoice = 1;
        int isTransferTicket;
        int isCarTicket;
        // The same "gcfp", "ghp" and "sb" to flag mapping as the upload, with every flag staying 1
        // when no codes are selected.
        if (defectCodes != null && defectCodes.size() > 0) {
            isTransferTicket = 1;
            isCarTicket = 1;
            for (int i = 0; i < defectCodes.size(); i++) {
                String code = defectCodes.get(i);
                if (!TextUtils.isEmpty(code)) {
                    if (code.equals("gcfp")) {
                        isInvoice = 0;
                    } else if (code.equals("ghp")) {
                        isTransferTicket = 0;
                    } else if (code.equals("sb")) {
                        isCarTicket = 0;
                    }
                }
            }
        } else {
            isTransferTicket = 1;
            isCarTicket = 1;
        }

        String homepicture = "";
        String sCarSourceID = this.carSourceId;
        String sLongName = this.carSourceLongName;
        String userMemberCode = this.userMemberCode;
        String uid = this.uid;
        String tradeTimes = cloud_num_of_transfer_edt.getText().toString();
        String sourceChannelId = this.sourceChannelId;
        String followPeopleId = this.followPeopleId;
        String followPeopleName = this.followPeopleName;
        String carTypeID = this.carTypeId;
        String carType = cloud_car_type_tv.getText().toString();
        String carMileage = cloud_mileage_edt.getText().toString();
        String outFactoryDate = cloud_out_factory_time_tv.getText().toString();
        String bodyColour = cloud_body_colour_tv.getText().toString();
        String bodyColourId = this.bodyColourId;
        String energyTypeId = this.energyTypeId;
        String yearCheckExpire = cloud_year_check_expire_tv.getText().toString();
        String strongDangerExpire = cloud_strong_danger_expire_tv.getText().toString();
        String businessExpire = cloud_business_insurance_expire_tv.getText().toString();

        ContentValues contentValues = new ContentValues();
        contentValues.put("uu_id", uu_id);
        contentValues.put("memberCode", memberCode);
        contentValues.put("memberName", memberName);
        contentValues.put("carRegDate", carRegDate);

        // An empty path is left out, so the column keeps its table default instead of getting "".
        if (!TextUtils.isEmpty(licensePhotoPath))
            contentValues.put("licensePhotoPath", licensePhotoPath);

        contentValues.put("carOwerName", carOwerName);
        contentValues.put("carOwerPhoneNo", carOwerPhoneNo);
        contentValues.put("CarLocationProvinceCode", carLocationProvinceCode);
        contentValues.put("CarLocationCityCode", carLocationCityCode);
        contentValues.put("CarLocationProvince", carLocationProvince);
        contentValues.put("CarLocationCity", carLocationCity);
        contentValues.put("vin", vin);
        contentValues.put("carYear", carYear);
        contentValues.put("carSeria", carSeria);
        contentValues.put("vehicleType", vehicleType);
        contentValues.put("license", license);
        contentValues.put("licenseModel", licenseModel);
        contentValues.put("engineNo", engineNo);
        contentValues.put("purpose", purpose);
        contentValues.put("reportCode", reportCode);
        contentValues.put("createDate", createDate);
        contentValues.put("homePicture", homepicture);
        contentValues.put("sCarSourceID", sCarSourceID);
        contentValues.put("sLongName", sLongName);
        contentValues.put("userMemberCode", userMemberCode);
        contentValues.put("uid", uid);
        contentValues.put("isTransferTicket", isTransferTicket);
        contentValues.put("isCarTicket", isCarTicket);
        contentValues.put("isInvoice", isInvoice);
        contentValues.put("tradeTimes", tradeTimes);
        contentValues.put("sourceChannelId", sourceChannelId);
        contentValues.put("followPeopleId", followPeopleId);
        contentValues.put("followPeopleName", followPeopleName);
        contentValues.put("carTypeID", carTypeID);
        contentValues.put("carType", carType);
        contentValues.put("carMileage", carMileage);
        contentValues.put("outFactoryDate", outFactoryDate);
        contentValues.put("modelCode", modelCode);
        // detectionFlag "1" is stored as isSimpleReport "1". Any other value, including null, is
        // stored as "0".
        if (!TextUtils.isEmpty(detectionFlag) && detectionFlag.equals("1")) {
            contentValues.put("isSimpleReport", "1");
        } else {
            contentValues.put("isSimpleReport", "0");
        }
        contentValues.put("bodyColour", bodyColour);
        contentValues.put("bodyColourId", bodyColourId);
        contentValues.put("energyTypeId", energyTypeId);
        contentValues.put("yearCheckExpire", yearCheckExpire);
        contentValues.put("strongDangerExpire", strongDangerExpire);
        contentValues.put("businessExpire", businessExpire);
        // dataSourceType is written only for vType "5". Other vTypes leave the column out.
        if (!TextUtils.isEmpty(vType) && vType.equals("5"))
            contentValues.put("dataSourceType", "1");
        // The labels are stored as Gson JSON of the whole list, including unselected items with
        // their isselect flags. fillFromDraft reads this back and shows only the selected names.
        if (selectedCarSourceLabels != null && selectedCarSourceLabels.size() > 0) {
            try {
                Gson gson = new Gson();
                String dataBeanLabel = NBSGsonInstrumentation.toJson(gson, selectedCarSourceLabels);
                contentValues.put("dataBeanLabel", dataBeanLabel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A row id above 0 counts as success. A failed insert is silent and shows no toast.
        long result = dbHelper.insert(contentValues, "tb_drivingLicense");
        if (result > 0) {
            LogComUtil.logInfoChunked("cloudCheck", " -> save_draft_success");
            if (toast) {
                // The toast is posted to the UI thread because this method can run on the pool
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showToast(CloudDetectionEntryActivity.this, "保存成功");
                    }
                });
            }
        }
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        // With the camera available the capture opens at once. Otherwise permissions are
        // requested, and their result comes back through onRequestPermissionsResult into
        // XPermissionUtils.
        if (PermissionUtils.isCameraAvailable()) {//判断相机权限是否被禁止
            openCamera();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above, camera and storage permissions are requested with request code
            // 1, and the camera opens only if they are granted.
            XPermissionUtils.requestPermissions2(this, 1, new String[]{"android.permission.CAMERA",
                    "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                    new XPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionDenied() {
                            Toast.makeText(CloudDetectionEntryActivity.this, "请到系统设置中开启相机权限，以便正常使用拍照功能", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onPermissionGranted() {
                            openCamera();
                        }
                    });
        } else if (Build.MODEL.contains("MI") && Build.MODEL.contains("5S")) {
            // Below API 23 a request is still made when Build.MODEL contains both "MI" and "5S".
            // Any other older device only gets the settings toast.
            XPermissionUtils.requestPermissions2(this, 1, new String[]{"android.permission.CAMERA",
                    "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                    new XPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionDenied() {
                            Toast.makeText(CloudDetectionEntryActivity.this, "请到系统设置中开启相机权限，以便正常使用拍照功能", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onPermissionGranted() {
                            openCamera();
                        }
                    });
        } else {
            Toast.makeText(CloudDetectionEntryActivity.this, "请到系统设置中开启相机权限，以便正常使用拍照功能", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public CloudDetectionPresenter createPresenter() {
        return new CloudDetectionPresenter(this);
    }

    /**
     * 返回配置项的值，仅当配置存在且值为 1 时返回 1
     */
    private int getFieldConfigValue(CloudDetectionConfigBean.DataBean bean, String name) {
        // Returns 1 when any config item with this name has value 1, and 0 otherwise, including
        // for a null bean, an empty name or a missing item.
        if (bean == null) {
            return 0;
        }
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        List<CloudDetectionConfigBean.DataBean.FieldConfigBean> fieldConfig = bean.getFieldConfig();
        if (fieldConfig != null && fieldConfig.size() > 0) {
            // The loop does not stop at the first item with a matching name. For
            // [{License,0},{License,1}] it skips the first and returns 1 at the second.
            for (int i = 0; i < fieldConfig.size(); i++) {
                String configName = fieldConfig.get(i).getConfigName();
                int configValueInt = fieldConfig.get(i).getConfigValueInt();
                if (!TextUtils.isEmpty(configName) && configName.equals(name) && configValueInt == 1) {
                    return configValueInt;
                }
            }
        }
        return 0;
    }

    /**
     * The query image is shown while the VIN is locked and hidden while it is editable.
     */
    public void setVinEnabled(boolean enabled) {
        cloud_vin_edt.setEnabled(enabled);
        if (!enabled) {
            auctionQueryImage.setVisibility(View.VISIBLE);
        } else {
            auctionQueryImage.setVisibility(View.GONE);
        }
    }

    private void applyCarSource(CarSourceBean.DataBean bean) {
        // Only the fields are updated here; the dialog itself sets the visible origin text.
        if (bean == null) return;
        carSourceLongName = bean.getSLongName();
        carSourceId = bean.getSCarSourceID();
        userMemberCode = bean.getUserMemberCode();
        // String concatenation turns a null UID object into the text "null".
        uid = "" + bean.getUID();
        if (!TextUtils.isEmpty(userMemberCode))
            SharedPrefersUtils.putValue(this, "SpMbCode", userMemberCode);
        // Integer.parseInt throws NumberFormatException if the source id is not numeric. The inner
        // emptiness test can never be true, because the outer if already requires a non-empty id.
        if (!TextUtils.isEmpty(carSourceId))
            SharedPrefersUtils.putValue(this, "sourceId", TextUtils.isEmpty(carSourceId) ? 0 : Integer.parseInt(carSourceId));
        if (!TextUtils.isEmpty(carSourceLongName))
            SharedPrefersUtils.putValue(this, "SLongName", carSourceLongName);
    }

    /**
     * ActivityResult 从相册取出图片处理
     */
    public void handleImageResult(Intent data) {
        if (data == null) return;

        // The folder is created on first use. mkdirs also creates a missing savePath.
        File imgPath = new File(savePath + "drivingLicenseFolder/");
        if (!imgPath.exists()) {
            imgPath.mkdirs();
        }

        // The picked URI is turned into a file path and decoded at full size before compression.
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(UriUtil.getPath(this, data.getData()));
        String imgPathUp = savePath + "drivingLicenseFolder/" + photoTimeStamp + ".jpg";

        // The image is saved as JPEG at quality 80. Recognition starts only when the save
        // succeeds, and its result arrives in setResultBack.
        if (mediaView.compressAndSaveJpeg(bitmap, 80, 0, imgPathUp)) {
            RecogServiceUtils.getInstance().recogByPath(getApplicationContext(), imgPathUp, CloudDetectionEntryActivity.this);
        }
        // The path is set even when compression failed. The preview then shows the placeholder and
        // error images from showDrivingLicenseImage.
        licensePhotoPath = imgPathUp;

        if (!TextUtils.isEmpty(licensePhotoPath)) {
            showDrivingLicenseImage(licensePhotoPath);
            cloud_scan_driving_license_layout.setVisibility(View.GONE);
            cloud_show_driving_license_iv.setVisibility(View.VISIBLE);
            cloud_show_driving_license_layout.setVisibility(View.VISIBLE);
            cloud_show_driving_license_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    setDrivingLicensePopup(cloud_scan_driving_license_layout);
                    KeyBoardUtils.hideKeyboard(CloudDetectionEntryActivity.this);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            cloud_scan_driving_license_layout.setVisibility(View.VISIBLE);
            cloud_show_driving_license_iv.setVisibility(View.GONE);
            cloud_show_driving_license_layout.setVisibility(View.GONE);
        }
    }

    private void loadDraft(String uuId) {
        // Only the first row for the uuId is used. An empty id or no row leaves the form as it is.
        if (TextUtils.isEmpty(uuId)) return;
        ArrayList<HashMap<String, Object>> list = queryDraftRecords(uuId);
        if (list != null && list.size() > 0) {
            fillFromDraft(list.get(0));
        }
    }

    public void showDrivingLicenseImage(String path) {
        // An empty path leaves the image view unchanged.
        if (TextUtils.isEmpty(path)) return;
        RequestOptions options = new RequestOptions();
        // Both caches are skipped, so a file rewritten under the same path is read fresh rather
        // than served from cache.
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.placeholder(R.mipmap.default_image);
        options.skipMemoryCache(true);
        options.error(R.mipmap.default_image);
        Glide.with(this).load(path).apply(options).into(cloud_show_driving_license_iv);
    }

    private void scrollToView(final View targetView) {
        // Posted so the scroll runs after layout, when the view positions are known.
        cloud_detection_sv.post(new Runnable() {
            @Override
            public void run() {
                int offset = 0;
                if (cloud_scan_driving_license_all_ll.getVisibility() == View.VISIBLE) {
                    offset = cloud_scan_driving_license_all_ll.getBottom();
                }
                // The visible license block's height is subtracted from the target's top. With a
                // target top of 1200 and the block bottom at 300, the view scrolls to 900.
                cloud_detection_sv.smoothScrollTo(0, targetView.getTop() - offset);
                targetView.requestFocus();
            }
        });
    }

    private void updateDraft(String uuId, boolean toast) {
        // The row is matched by uuId. carRegDate, licensePhotoPath, engineNo, purpose, the
        // follow-person fields and the car type are written only when non-empty, so clearing one
        // of them keeps the old stored value.
        LogComUtil.logInfoChunked("cloudCheck", " -> update_uu_id: " + uuId);
        String memberCode = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");
        String memberName = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "uname", "");
        String carRegDate = cloud_registered_date_tv.getText().toString();
        String licensePhotoPath = this.licensePhotoPath;
        LogComUtil.logInfoChunked("cloudCheck", " -> update_licensePhotoPath: " + licensePhotoPath);

        String carOwerName = cloud_person_edt.getText().toString();
        String carOwerPhoneNo = cloud_phone_edt.getText().toString();
        String carLocationProvinceCode = this.provCode;
        String carLocationProvince = this.provName;
        String carLocationCityCode = this.cityCode;
        String carLocationCity = this.cityName;
        String vin = cloud_vin_edt.getText().toString();

        String vehicleType = cloud_vehicle_type_edt.getText().toString();
        String license = cloud_license_plate_edt.getText().toString().toUpperCase();
        String licenseModel = cloud_brand_model_num_edt.getText().toString();
        String engineNo = cloud_engine_num_edt.getText().toString();
        String purpose = this.purposeId;
        String reportCode = this.mReportCode;
        LogComUtil.logInfoChunked("cloudCheck", " -> update_reportCode: " + this.mReportCode);
        String createDate = currentTimeString();
        int isCarTicket = 1;
        int isTransferTicket = 1;
        int isInvoice = 1;
        if (defectCodes != null && defectCodes.size() > 0) {
            for (int i = 0; i < defectCodes.size(); i++) {
                String code = defectCodes.get(i);
                if (!TextUtils.isEmpty(code)) {
                    if (code.equals("gcfp")) {
                        isInvoice = 0;
                    } else if (code.equals("ghp")) {
                        isTransferTicket = 0;
                    } else if (code.equals("sb")) {
                        isCarTicket = 0;
                    }
                }
            }
        }

        String sCarSourceID = this.carSourceId;
        String sLongName = this.carSourceLongName;
        String userMemberCode = this.userMemberCode;
        String uid = this.uid;
        String tradeTimes = cloud_num_of_transfer_edt.getText().toString();
        String sourceChannelId = this.sourceChannelId;
        String followPeopleId = this.followPeopleId;
        String followPeopleName = this.followPeopleName;
        String carTypeID = this.carTypeId;
        String carType = cloud_car_type_tv.getText().toString();
        String carMileage = cloud_mileage_edt.getText().toString();
        String outFactoryDate = cloud_out_factory_time_tv.getText().toString();
        String bodyColour = cloud_body_colour_tv.getText().toString();
        String bodyColourId = this.bodyColourId;
        String energyTypeId = this.energyTypeId;
        String yearCheckExpire = cloud_year_check_expire_tv.getText().toString();
        String strongDangerExpire = cloud_strong_danger_expire_tv.getText().toString();
        String businessExpire = cloud_business_insurance_expire_tv.getText().toString();
        String caryear = cloud_year_edt.getText().toString();
        String carseria = cloud_carSerie_edt.getText().toString();

        ContentValues contentValues = new ContentValues();
        contentValues.put("uu_id", uuId);
        contentValues.put("memberCode", memberCode);
        contentValues.put("memberName", memberName);
        // All other columns are overwritten, even with empty text.
        if (!TextUtils.isEmpty(carRegDate))
            contentValues.put("carRegDate", carRegDate);

        if (!TextUtils.isEmpty(licensePhotoPath))
            contentValues.put("licensePhotoPath", licensePhotoPath);

        contentValues.put("carOwerName", carOwerName);
        contentValues.put("carOwerPhoneNo", carOwerPhoneNo);
        contentValues.put("CarLocationProvinceCode", carLocationProvinceCode);
        contentValues.put("CarLocationCityCode", carLocationCityCode);
        contentValues.put("CarLocationProvince", carLocationProvince);
        contentValues.put("CarLocationCity", carLocationCity);
        contentValues.put("vin", vin);
        contentValues.put("carYear", caryear);
        contentValues.put("carSeria", carseria);
        contentValues.put("vehicleType", vehicleType);
        contentValues.put("license", license);
        contentValues.put("licenseModel", licenseModel);
        if (!TextUtils.isEmpty(engineNo))
            contentValues.put("engineNo", engineNo);
        if (!TextUtils.isEmpty(purpose))
            contentValues.put("purpose", purpose);
        contentValues.put("reportCode", reportCode);
        contentValues.put("createDate", createDate);

        contentValues.put("sCarSourceID", sCarSourceID);
        contentValues.put("sLongName", sLongName);
        contentValues.put("userMemberCode", userMemberCode);
        contentValues.put("uid", uid);
        contentValues.put("isTransferTicket", isTransferTicket);
        contentValues.put("isCarTicket", isCarTicket);
        contentValues.put("isInvoice", isInvoice);
        contentValues.put("tradeTimes", tradeTimes);
        contentValues.put("sourceChannelId", sourceChannelId);
        if (!TextUtils.isEmpty(followPeopleId))
            contentValues.put("followPeopleId", followPeopleId);
        if (!TextUtils.isEmpty(followPeopleName))
            contentValues.put("followPeopleName", followPeopleName);
        if (!TextUtils.isEmpty(carTypeID))
            contentValues.put("carTypeID", carTypeID);
        if (!TextUtils.isEmpty(carType))
            contentValues.put("carType", carType);
        contentValues.put("carMileage", carMileage);
        contentValues.put("outFactoryDate", outFactoryDate);
        contentValues.put("modelCode", modelCode);
        if (!TextUtils.isEmpty(detectionFlag) && detectionFlag.equals("1")) {
            contentValues.put("isSimpleReport", "1");
        } else {
            contentValues.put("isSimpleReport", "0");
        }
        contentValues.put("bodyColour", bodyColour);
        contentValues.put("bodyColourId", bodyColourId);
        contentValues.put("energyTypeId", energyTypeId);
        contentValues.put("yearCheckExpire", yearCheckExpire);
        contentValues.put("strongDangerExpire", strongDangerExpire);
        contentValues.put("businessExpire", businessExpire);
        if (!TextUtils.isEmpty(vType) && vType.equals("5"))
            contentValues.put("dataSourceType", "1");
        if (selectedCarSourceLabels != null && selectedCarSourceLabels.size() > 0) {
            try {
                Gson gson = new Gson();
                String dataBeanLabel = NBSGsonInstrumentation.toJson(gson, selectedCarSourceLabels);
                contentValues.put("dataBeanLabel", dataBeanLabel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // dbHelper.update returns the number of rows changed. 0 means no row had this uu_id,
            // and nothing is reported.
            long result = dbHelper.update("tb_drivingLicense", contentValues, "uu_id=?", new String[]{uuId});
            if (result > 0) {
                LogComUtil.logInfoChunked("cloudCheck", " -> update_draft_success");
                if (toast) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.showToast(CloudDetectionEntryActivity.this, "更新成功");
                        }
                    });
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void fillFromDraft(HashMap<String, Object> hashMap) {
        // Column keys are read in lower case. A missing key gives an empty field, except
        // carTypeId, which becomes null.
        if (hashMap == null || hashMap.size() == 0) return;
        String rptCode = "";
        // The stored report code replaces mReportCode only when non-empty, so a draft saved before
        // the first upload keeps the injected code.
        if (hashMap.get("reportcode") != null) {
            rptCode = hashMap.get("reportcode").toString();
        }
        if (!TextUtils.isEmpty(rptCode))
            mReportCode = rptCode;
        LogComUtil.logInfoChunked("cloudCheck", " -> draft_ReportCode: " + mReportCode);
        String licensePhotoPath = "";
        if (hashMap.get("licensephotopath") != null) {
            licensePhotoPath = hashMap.get("licensephotopath").toString();
        }
        if (!TextUtils.isEmpty(licensePhotoPath)) {
            // An http path is downloaded in the background. The callback stores the local file
            // path, or on failure keeps the URL and shows a toast on the UI thread. The preview
            // below loads the original path or URL at once.
            if (licensePhotoPath.startsWith("http")) {
                final String url = licensePhotoPath;

                DownLoadImageUtil.getInstance().downloadImage(this, url, new InterfaceManage.CallBackCommon() {
                    @Override
                    public void getCallBackCommon(Object obj) {
                        // The callback object must be a String or null, because it is cast without
                        // a check.
                        String imageFile = (String) obj;
                        if (!TextUtils.isEmpty(imageFile)) {
                            CloudDetectionEntryActivity.this.licensePhotoPath = imageFile;
                        } else {
                            CloudDetectionEntryActivity.this.licensePhotoPath = url;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtils.showLongToast(CloudDetectionEntryActivity.this, "行驶证图片下载失败！");
                                }
                            });
                        }
                    }
                });
            } else {
                this.licensePhotoPath = licensePhotoPath;
            }

            // The preview replaces the scan prompt and can be tapped to choose a new license
            // image.
            cloud_scan_driving_license_layout.setVisibility(View.GONE);
            cloud_show_driving_license_layout.setVisibility(View.VISIBLE);
            cloud_show_driving_license_iv.setVisibility(View.VISIBLE);

            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
            options.placeholder(R.mipmap.default_image);
            options.skipMemoryCache(true);
            options.error(R.mipmap.default_image);
            Glide.with(this).load(licensePhotoPath).apply(options).into(cloud_show_driving_license_iv);
            cloud_show_driving_license_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    setDrivingLicensePopup(cloud_scan_driving_license_layout);
                    KeyBoardUtils.hideKeyboard(CloudDetectionEntryActivity.this);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        String homePicture = "";
        if (hashMap.get("homepicture") != null) {
            homePicture = hashMap.get("homepicture").toString();
        }

        // Text fields are restored directly, and each setText goes through the watchers and limits
        // set in initViews.
        cloud_vin_edt.setText(hashMap.get("vin") != null ? hashMap.get("vin").toString() : "");
        cloud_carSerie_edt.setText(hashMap.get("carseria") != null ? hashMap.get("carseria").toString() : "");
        cloud_year_edt.setText(hashMap.get("caryear") != null ? hashMap.get("caryear").toString() : "");
        cloud_vehicle_type_edt.setText(hashMap.get("vehicletype") != null ? hashMap.get("vehicletype").toString() : "");

        cloud_brand_model_num_edt.setText(hashMap.get("licensemodel") != null ? hashMap.get("licensemodel").toString() : "");
        cloud_registered_date_tv.setText(hashMap.get("carregdate") != null ? hashMap.get("carregdate").toString() : "");
        cloud_license_plate_edt.setText(hashMap.get("license") != null ? hashMap.get("license").toString() : "");
        cloud_engine_num_edt.setText(hashMap.get("engineno") != null ? hashMap.get("engineno").toString() : "");

        String purposeId = "";
        if (hashMap.get("purpose") != null) {
            purposeId = hashMap.get("purpose").toString();
        }
        // A stored id is matched against each entry's "id" to find its grid position. With no
        // match pos stays -1, the highlight is cleared, and this.purposeId keeps its previous
        // value.
        if (!TextUtils.isEmpty(purposeId)) {
            ArrayList<HashMap<String, String>> useNatures = dataUtil.getUsageTypes();
            int pos = -1;
            if (useNatures != null && useNatures.size() > 0) {
                for (int i = 0; i < useNatures.size(); i++) {
                    String _id = useNatures.get(i).get("id");
                    if (!TextUtils.isEmpty(_id) && _id.equals(purposeId)) {
                        pos = Integer.parseInt(useNatures.get(i).get("pos"));
                        this.purposeId = _id;
                        break;
                    }
                }
            }
            if (useNatureAdapter != null) {
                useNatureAdapter.setSelectedPosition(pos);
                useNatureAdapter.notifyDataSetChanged();
            }
        }
        cloud_person_edt.setText(hashMap.get("carowername") != null ? hashMap.get("carowername").toString() : "");
        cloud_phone_edt.setText(hashMap.get("carowerphoneno") != null ? hashMap.get("carowerphoneno").toString() : "");
        provCode = hashMap.get("carlocationprovincecode") != null ? hashMap.get("carlocationprovincecode").toString() : "";
        cityCode = hashMap.get("carlocationcitycode") != null ? hashMap.get("carlocationcitycode").toString() : "";
        provName = hashMap.get("carlocationprovince") != null ? hashMap.get("carlocationprovince").toString() : "";
        cityName = hashMap.get("carlocationcity") != null ? hashMap.get("carlocationcity").toString() : "";
        if (!TextUtils.isEmpty(provName) && !TextUtils.isEmpty(cityName)) {
            String location = provName + " " + cityName;
            cloud_detection_area_tv.setText(location);
        }
        cloud_vehicle_origin_tv.setText(hashMap.get("slongname") != null ? hashMap.get("slongname").toString() : "");
        carSourceLongName = hashMap.get("slongname") != null ? hashMap.get("slongname").toString() : "";
        carSourceId = hashMap.get("scarsourceid") != null ? hashMap.get("scarsourceid").toString() : "";
        userMemberCode = hashMap.get("usermembercode") != null ? hashMap.get("usermembercode").toString() : "";
        uid = hashMap.get("uid") != null ? hashMap.get("uid").toString() : "";
        cloud_num_of_transfer_edt.setText(hashMap.get("tradetimes") != null ? hashMap.get("tradetimes").toString() : "");
        mCloudFollowPersonTv.setText(hashMap.get("followpeoplename") != null ? hashMap.get("followpeoplename").toString() : "");
        followPeopleId = hashMap.get("followpeopleid") != null ? hashMap.get("followpeopleid").toString() : "";
        followPeopleName = hashMap.get("followpeoplename") != null ? hashMap.get("followpeoplename").toString() : "";
        String isInvoice = "";
        if (hashMap.get("isinvoice") != null) {
            isInvoice = hashMap.get("isinvoice").toString();
        }
        String isTransferTicket = "";
        if (hashMap.get("istransferticket") != null) {
            isTransferTicket = hashMap.get("istransferticket").toString();
        }
        String isCarTicket = "";
        if (hashMap.get("iscarticket") != null) {
            isCarTicket = hashMap.get("iscarticket").toString();
        }
        // Adapter positions 0, 1 and 2 are assumed to be invoice, transfer ticket and car ticket,
        // matching the "gcfp", "ghp" and "sb" codes added alongside them. A stored 0 flag ticks
        // the cell.
        if (defectAdapter != null) {
            if (!TextUtils.isEmpty(isInvoice) && isInvoice.equals("0")) {
                defectAdapter.toggleSelection(0);
                defectCodes.add("gcfp");
            }
            if (!TextUtils.isEmpty(isTransferTicket) && isTransferTicket.equals("0")) {
                defectAdapter.toggleSelection(1);
                defectCodes.add("ghp");
            }
            if (!TextUtils.isEmpty(isCarTicket) && isCarTicket.equals("0")) {
                defectAdapter.toggleSelection(2);
                defectCodes.add("sb");
            }
            defectAdapter.notifyDataSetChanged();
        }
        String sourceChannelId = "";
        if (hashMap.get("sourcechannelid") != null) {
            sourceChannelId = hashMap.get("sourcechannelid").toString();
        }
        if (!TextUtils.isEmpty(sourceChannelId)) {
            ArrayList<HashMap<String, String>> sourceChannels = dataUtil.getReturnTypes();
            // Unlike the use-nature lookup, an unmatched channel id leaves pos 0, so the first
            // channel is highlighted while sourceChannelId keeps its previous value.
            int pos = 0;
            if (sourceChannels != null && sourceChannels.size() > 0) {
                for (int i = 0; i < sourceChannels.size(); i++) {
                    String _id = sourceChannels.get(i).get("id");
                    if (!TextUtils.isEmpty(_id) && _id.equals(sourceChannelId)) {
                        pos = Integer.parseInt(sourceChannels.get(i).get("pos"));
                        this.sourceChannelId = _id;
                        break;
                    }
                }
            }
            if (sourceChannelAdapter != null) {
                sourceChannelAdapter.setSelectedPosition(pos);
                sourceChannelAdapter.notifyDataSetChanged();
            }
        }
        // A missing model id stays null, and updateDraft then leaves the stored carTypeID
        // unchanged.
        carTypeId = hashMap.get("cartypeid") != null ? hashMap.get("cartypeid").toString() : null;
        cloud_car_type_tv.setText(hashMap.get("cartype") != null ? hashMap.get("cartype").toString() : "");
        cloud_mileage_edt.setText(hashMap.get("carmileage") != null ? hashMap.get("carmileage").toString() : "");
        cloud_out_factory_time_tv.setText(hashMap.get("outfactorydate") != null ? hashMap.get("outfactorydate").toString() : "");
        bodyColourId = hashMap.get("bodycolourid") != null ? hashMap.get("bodycolourid").toString() : "";
        cloud_body_colour_tv.setText(hashMap.get("bodycolour") != null ? hashMap.get("bodycolour").toString() : "");
        String energyTypeId = "";
        if (hashMap.get("energytypeid") != null) {
            energyTypeId = hashMap.get("energytypeid").toString();
        }
        if (!TextUtils.isEmpty(energyTypeId)) {
            ArrayList<HashMap<String, String>> energyTypes = dataUtil.getFuelTypes();
            int pos = 0;
            if (energyTypes != null && energyTypes.size() > 0) {
                for (int i = 0; i < energyTypes.size(); i++) {
                    String _id = energyTypes.get(i).get("id");
                    if (!TextUtils.isEmpty(_id) && _id.equals(energyTypeId)) {
                        pos = Integer.parseInt(energyTypes.get(i).get("pos"));
                        this.energyTypeId = _id;
                        break;
                    }
                }
            }
            if (energyTypeAdapter != null) {
                energyTypeAdapter.setSelectedPosition(pos);
                energyTypeAdapter.notifyDataSetChanged();
            }
        }
        cloud_year_check_expire_tv.setText(hashMap.get("yearcheckexpire") != null ? hashMap.get("yearcheckexpire").toString() : "");
        cloud_strong_danger_expire_tv.setText(hashMap.get("strongdangerexpire") != null ? hashMap.get("strongdangerexpire").toString() : "");
        String energyTypeStatus = "";
        if (hashMap.get("energytypestatus") != null) {
            energyTypeStatus = hashMap.get("energytypestatus").toString();
        }
        // An energytypestatus of "1" locks the energy grid the same way a completed upload does.
        if (!TextUtils.isEmpty(energyTypeStatus) && energyTypeStatus.equals("1")) {
            cloud_energy_type_bgv.setEnabled(false);
            energyTypeAdapter.setOnGridItemClickListener(new EnergyTypeBaseAdapter.OnGridItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                }
            });
        }
        cloud_business_insurance_expire_tv.setText(hashMap.get("businessexpire") != null ? hashMap.get("businessexpire").toString() : "");

        String carSourceLabelReverse = hashMap.get("databeanlabel") != null ? hashMap.get("databeanlabel").toString() : "";
        // The stored label JSON becomes the selection list. Only items flagged isselect appear in
        // the text, each followed by a space, for example "A B ".
        if (!TextUtils.isEmpty(carSourceLabelReverse)) {
            Type type = new TypeToken<List<CarSourceLabelBean.DataBean>>() {}.getType();
            Gson gson = new Gson();
            List<CarSourceLabelBean.DataBean> templist = NBSGsonInstrumentation.fromJson(gson, carSourceLabelReverse, type);
            if (templist != null && templist.size() > 0) {
                selectedCarSourceLabels = templist;
                String labelNames = "";
                for (CarSourceLabelBean.DataBean _b : templist) {
                    if (_b.isIsselect()) {
                        labelNames += _b.getCarSourceName() + " ";
                    }
                }
                cloud_car_source_label_tv.setText(labelNames);
            }
        }
        // The only place externalParams is assigned. It is uploaded later by buildUploadJson.
        externalParams = hashMap.get("externalparams") != null ? hashMap.get("externalparams").toString() : "";
        LogComUtil.logInfoChunked("cloudCheck", " -> externalParams: " + externalParams);
        if (!TextUtils.isEmpty(userMemberCode))
            SharedPrefersUtils.putValue(this, "SpMbCode", userMemberCode);
        // Integer.valueOf throws NumberFormatException if the stored source id is not numeric. The
        // three preference writes mirror applyCarSource.
        if (!TextUtils.isEmpty(carSourceId))
            SharedPrefersUtils.putValue(this, "sourceId", Integer.valueOf(carSourceId).intValue());
        if (!TextUtils.isEmpty(carSourceLongName))
            SharedPrefersUtils.putValue(this, "SLongName", carSourceLongName);
    }

    private void showCloudInfo(ShowCloudDetectionInfoBean.DataBean bean) {
        // A null bean leaves the form unchanged.
        if (bean == null) return;
        String licensePhotoPath = bean.getLicensePhotoPath();
        // The image is shown only for paths ending in jpg or png. The tappable show layout stays
        // hidden, so the photo cannot be replaced in these modes.
        if (!TextUtils.isEmpty(licensePhotoPath) && (licensePhotoPath.endsWith("jpg") || licensePhotoPath.endsWith("png"))) {
            cloud_scan_driving_license_layout.setVisibility(View.GONE);
            cloud_show_driving_license_layout.setVisibility(View.GONE);
            cloud_show_driving_license_iv.setVisibility(View.VISIBLE);

            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
            options.placeholder(R.mipmap.default_image);
            options.skipMemoryCache(true);
            options.error(R.mipmap.default_image);
            Glide.with(this).load(licensePhotoPath).apply(options).into(cloud_show_driving_license_iv);

            this.licensePhotoPath = licensePhotoPath;
        }
        String vin = bean.getVin();
        String vehicleType = bean.getVehicleType();
        String licenseModel = bean.getLicenseModel();
        // String.valueOf and "" + turn null values into the text "null". A missing date, mileage
        // or name then shows that text.
        String carRegDate = String.valueOf(bean.getCarRegDate());
        String labelNames = "";
        String regDateText = "" + carRegDate;
        String license = bean.getLicense();
        String engineNo = bean.getEngineNo();
        String carOwerName = bean.getCarOwerName();
        String carOwerPhoneNo = bean.getCarOwerPhoneNo();
        String sLongName = bean.getsLongName();
        String fromExaminerName = bean.getFromExaminerName();
        String externalUniqueId = bean.getExternalUniqueId();
        String modelId = bean.getModelId();
        // The brand and series getters are called here, but their values are not used.
        String modelName = "" + bean.getModelName();
        bean.getBrandId();
        String brandName = "" + bean.getBrandName();
        bean.getSeriesId();
        String seriesName = "" + bean.getSeriesName();
        String mileage = "" + bean.getMileage();
        String factoryDate = "" + bean.getFactoryDate();
        String tradeTimes = "" + bean.getTradeTimes();
        String energyType = bean.getEnergyType();
        String inspectionDate = "" + bean.getInspectionDate();
        int isInspectionDate = bean.getIsInspectionDate();
        String insuranceExpire = "" + bean.getInsureExpired();
        int insuranceNoDate = bean.getInsurNoSee();
        String commercialInsuranceExpired = bean.getCommercialInsuranceExpired();
        String commercialInsuranceNoSee = bean.getCommercialInsuranceNoSee();

        // A simple report sets detectionFlag to "1", which later draft saves store as
        // isSimpleReport. modelCode is not changed.
        if (bean.isSimpleReport()) {
            detectionFlag = "1";
        }

        List<CarSourceLabelBean.DataBean> carSourceLabelList = bean.getCarSourceLabelList();
        cloud_vin_edt.setText(vin);
        cloud_vehicle_type_edt.setText(vehicleType);
        cloud_brand_model_num_edt.setText(licenseModel);
        cloud_registered_date_tv.setText(regDateText);
        cloud_license_plate_edt.setText(license);
        cloud_engine_num_edt.setText(engineNo);
        cloud_year_edt.setText(bean.manualCarYear);
        cloud_carSerie_edt.setText(bean.manualCarSeries);
        cloud_person_edt.setText(carOwerName);
        cloud_phone_edt.setText(carOwerPhoneNo);
        provCode = bean.getCarLocationProvinceCode();
        cityCode = bean.getCarLocationCityCode();
        provName = bean.getCarLocationProvince();
        cityName = bean.getCarLocationCity();
        String location = provName + " " + cityName;
        cloud_detection_area_tv.setText(location);
        cloud_vehicle_origin_tv.setText(sLongName);
        mCloudFollowPersonTv.setText(fromExaminerName);
        followPeopleName = bean.getFromExaminerName();
        followPeopleId = bean.getFromExaminerId();

        // The injected reservation code is kept when the report has no external id.
        if (!TextUtils.isEmpty(externalUniqueId)) {
            reservationsCode = externalUniqueId;
        }

        carTypeId = modelId;

        cloud_car_type_tv.setText(modelName);
        cloud_mileage_edt.setText(mileage);
        cloud_out_factory_time_tv.setText(factoryDate);
        cloud_num_of_transfer_edt.setText(tradeTimes);
        String cypPurpose = bean.getPurpose();
        int usePositon = -1;
        // Purpose, channel and energy ids are each mapped to grid positions through their "id" and
        // "pos" keys. An unmatched purpose gives -1 (no highlight), while an unmatched channel or
        // energy id gives 0 (first cell).
        if (!TextUtils.isEmpty(cypPurpose)) {
            ArrayList<HashMap<String, String>> useNatures = dataUtil.getUsageTypes();
            if (useNatures != null && useNatures.size() > 0) {
                for (int i = 0; i < useNatures.size(); i++) {
                    String _id = useNatures.get(i).get("id");
                    if (!TextUtils.isEmpty(_id) && _id.equals(cypPurpose)) {
                        usePositon = Integer.parseInt(useNatures.get(i).get("pos"));
                        purposeId = _id;
                        break;
                    }
                }
            }
        }

        if (useNatureAdapter != null) {
            useNatureAdapter.setSelectedPosition(usePositon);
            useNatureAdapter.notifyDataSetChanged();
        }

        // The same defect-cell mapping as fillFromDraft. A server value of 0 ticks cell 0, 1 or 2
        // and adds its code.
        String isInvoiceString = "" + bean.getIsInvoice();
        String isTransferTicketString = "" + bean.getIsTransferTicket();
        String isCarTicketString = "" + bean.getIsCarTicket();
        if (defectAdapter != null) {
            if (!TextUtils.isEmpty(isInvoiceString) && isInvoiceString.equals("0")) {
                defectAdapter.toggleSelection(0);
                defectCodes.add("gcfp");
            }
            if (!TextUtils.isEmpty(isTransferTicketString) && isTransferTicketString.equals("0")) {
                defectAdapter.toggleSelection(1);
                defectCodes.add("ghp");
            }
            if (!TextUtils.isEmpty(isCarTicketString) && isCarTicketString.equals("0")) {
                defectAdapter.toggleSelection(2);
                defectCodes.add("sb");
            }
            defectAdapter.notifyDataSetChanged();
        }
        carSourceLongName = bean.getsLongName();
        // The source id is turned into text by concatenation before the preference write below.
        carSourceId = "" + bean.getsCarSourceID();
        userMemberCode = bean.getUserMemberCode();
        uid = "" + bean.getUid();

        String cypChannelId = "" + bean.getSourceChannelId();
        int pos = 0;
        if (!TextUtils.isEmpty(cypChannelId)) {
            ArrayList<HashMap<String, String>> sourceChannels = dataUtil.getReturnTypes();
            if (sourceChannels != null && sourceChannels.size() > 0) {
                for (int i = 0; i < sourceChannels.size(); i++) {
                    String _id = sourceChannels.get(i).get("id");
                    if (!TextUtils.isEmpty(_id) && _id.equals(cypChannelId)) {
                        pos = Integer.parseInt(sourceChannels.get(i).get("pos"));
                        sourceChannelId = _id;
                        break;
                    }
                }
            }
        }
        if (sourceChannelAdapter != null) {
            sourceChannelAdapter.setSelectedPosition(pos);
            sourceChannelAdapter.notifyDataSetChanged();
        }
        int posC = 0;
        if (!TextUtils.isEmpty(energyType)) {
            ArrayList<HashMap<String, String>> energyTypes = dataUtil.getFuelTypes();
            if (energyTypes != null && energyTypes.size() > 0) {
                for (int i = 0; i < energyTypes.size(); i++) {
                    String _id = energyTypes.get(i).get("id");
                    if (!TextUtils.isEmpty(_id) && _id.equals(energyType)) {
                        posC = Integer.parseInt(energyTypes.get(i).get("pos"));
                        energyTypeId = _id;
                        break;
                    }
                }
            }
        }
        if (energyTypeAdapter != null) {
            energyTypeAdapter.setSelectedPosition(posC);
            energyTypeAdapter.notifyDataSetChanged();
        }

        bodyColourId = "" + bean.getBodyColorId();
        cloud_body_colour_tv.setText(bean.getBodyColor());

        // These are the reverse of the upload flags. A flag of 1 shows "无", and otherwise the
        // stored date text is shown.
        if (isInspectionDate == 1) {
            cloud_year_check_expire_tv.setText("无");
        } else {
            cloud_year_check_expire_tv.setText(inspectionDate);
        }

        if (insuranceNoDate == 1) {
            cloud_strong_danger_expire_tv.setText("无");
        } else {
            cloud_strong_danger_expire_tv.setText(insuranceExpire);
        }

        // Commercial insurance uses a string flag, so only "1" shows "无".
        if (!TextUtils.isEmpty(commercialInsuranceNoSee) && commercialInsuranceNoSee.equals("1")) {
            cloud_business_insurance_expire_tv.setText("无");
        } else {
            cloud_business_insurance_expire_tv.setText(commercialInsuranceExpired);
        }

        // Every server label is taken as selected and marked isselect, so a later upload resends
        // all of them.
        if (carSourceLabelList != null && carSourceLabelList.size() > 0) {
            selectedCarSourceLabels = carSourceLabelList;
            for (CarSourceLabelBean.DataBean _b : selectedCarSourceLabels) {
                _b.setIsselect(true);
                labelNames += _b.getCarSourceName() + " ";
            }
            cloud_car_source_label_tv.setText(labelNames);
        }
        // The same preference writes as applyCarSource, so other screens reading these keys see
        // the loaded source.
        if (!TextUtils.isEmpty(userMemberCode)) SharedPrefersUtils.putValue(this, "SpMbCode", userMemberCode);

        if (!TextUtils.isEmpty(carSourceId))
            SharedPrefersUtils.putValue(this, "sourceId", Integer.valueOf(carSourceId).intValue());

        if (!TextUtils.isEmpty(carSourceLongName))
            SharedPrefersUtils.putValue(this, "SLongName", carSourceLongName);
    }

    public static void startDetection(Activity activity, String uuId, String cloudRptCode, String vType, int modelCode) {
        // The extra keys match the @Autowired field names, so ARouter.inject in initViews fills
        // uu_id, mReportCode, vType and modelCode.
        Bundle bundle = new Bundle();
        bundle.putString("uu_id", uuId);
        bundle.putString("mReportCode", cloudRptCode);
        bundle.putString("vType", vType);
        bundle.putInt("modelCode", modelCode);
        IntentUtil.aRouterIntent(activity, "/cloudcheck/detection_first", bundle);
    }

    /**
     * 预约单启动检测验车
     */
    public static void startDetectionWithReservation(Activity activity, String uuid, String reportcode, String vType, String reservationsCode) {
        // No modelCode is passed, so the field stays 0 and the upload and labels use "Standard"
        // unless detectionFlag says otherwise.
        Bundle bundle = new Bundle();
        bundle.putString("uu_id", uuid);
        bundle.putString("mReportCode", reportcode);
        bundle.putString("vType", vType);
        bundle.putString("reservationsCode", reservationsCode);
        IntentUtil.aRouterIntent(activity, "/cloudcheck/detection_first", bundle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only records the key for instrumentation; the back-key handling lives in
        // dispatchKeyEvent.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        // The start and stop hooks only report lifecycle changes to instrumentation before and
        // after the normal calls.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * A failed source load is silent, and carSourceList stays the empty list from loadCarSources.
     */
    @Override
    public void showCarSourceFailuer(String msg) {
    }
}
