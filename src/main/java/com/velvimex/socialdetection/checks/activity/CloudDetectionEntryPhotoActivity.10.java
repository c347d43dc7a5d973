package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.dialog.SelectPicPopupWindow;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.MediaView;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.UriUtil;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.cameras.utils.MemoryUtils;
import com.velvimex.socialdetection.checks.adapter.CloudDetectionAdditionalPhotoExpandableListAdapter;
import com.velvimex.socialdetection.checks.adapter.CloudDetectionPhotoExpandableListAdapter;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.CommonData;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.velvimex.socialdetection.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.socialdetection.checks.presenter.CloudDetectionPhotoPresenter;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Photo entry screen for cloud detection. It keeps two data beans, basic and expanded, and
 * persists draft state to the local tables tb_drivingLicensePhoto and tb_drivingLicense through
 * dbHelper.
 */
public class CloudDetectionEntryPhotoActivity extends CypMvpBaseActivity<CloudDetectionPhotoContract.View, CloudDetectionPhotoPresenter> implements CloudDetectionPhotoContract.View {
    public LinearLayout cloud_detection_car_remarks_ll;
    public LinearLayout ecu_parent_ll;
    public LinearLayout fast_grading_parent_ll;
    public LinearLayout multiple_car_situation_parent_ll;
    public CheckBox car_remarks_cb;
    public CheckBox fast_grading_cb;
    public CheckBox ecu_cb;
    public CheckBox multiple_car_situation_cb;
    public CheckBox cloud_detection_service_valuation_cb;
    public CheckBox cloud_detection_film_cb;
    public CheckBox cloud_detection_config_choice_cb;
    public CheckBox cloud_detection_urgent_cb;
    public EditText car_remarks_edt;
    String mReportCode;
    private final String logTag = CloudDetectionEntryPhotoActivity.class.getSimpleName();
    /**
     * Selects which bean photo actions apply to: 0 is basicDataBean and 1 is expendDataBean. Any
     * other value makes handleSelectedPhoto and message 407 do nothing.
     */
    private int mode = 0;
    /**
     * 标签数据集
     */
    private List<GetConflictReportLableResponse.DataBean> conflictLabelList;
    private CloudDetectionPhotoExpandableListAdapter photoAdapter;
    private CloudDetectionAdditionalPhotoExpandableListAdapter additionalPhotoAdapter;
    private CloudDetectionInfoBean.DataBean basicDataBean;
    private CloudDetectionInfoBean.DataBean expendDataBean;
    private List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean> additionalPhotoList;
    private CYPDBHelper dbHelper;
    private boolean detailPhotoLoaded = false;
    private boolean draftDisabled = false;
    private SelectPicPopupWindow picPopupWindow;
    private String folderName;
    private List<String> conditionTags;
    private MediaView mediaView;
    // Home键广播接收器
    private HomeReceiver homeReceiver = null;
    private String ecuId;
    private String multipleCarSituationId;
    /**
     * Copied into the draft bean only when non-empty, so an empty value never clears one already
     * stored in the bean.
     */
    private String panoramicPhotoTaskId;

    /**
     * 更新草稿数据
     *
     * @param basicDataBean basicDataBean
     * @param isShow        isShow
     */
    private void updatePhotoDraft(CloudDetectionInfoBean.DataBean basicDataBean, boolean isShow) {
        // A null bean writes nothing, so the existing draft row stays as it was.
        if (basicDataBean == null) return;
        String memberCode = "";
        String memberName = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode() != null) {
            memberCode = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
        }
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && CypGlobalBaseInfo.getLoginUserDataBean().getStoreName() != null) {
            memberName = CypGlobalBaseInfo.getLoginUserDataBean().getStoreName();
        }
        // A missing store ID is only logged, and the row is still written with an empty
        // memberCode.
        if (TextUtils.isEmpty(memberCode)) {
            LogComUtil.logError(logTag, "店铺ID为空");
        }
        String reportCode = mReportCode;
        List<GetConflictReportLableResponse.DataBean> labelList = conflictLabelList;
        // The label list is only set when it has entries, so an empty or null list keeps whatever
        // labels the bean already carries.
        if (labelList != null && labelList.size() > 0) {
            basicDataBean.setLableList(labelList);
        }
        if (!TextUtils.isEmpty(panoramicPhotoTaskId)) {
            basicDataBean.setPanoramicPhotoTaskId(panoramicPhotoTaskId);
        }
        try {
            Gson gson = new Gson();
            // A freshly built Gson always passes the instanceof test, so serialization always goes
            // through NBSGsonInstrumentation.toJson.
            String json = !(gson instanceof Gson) ? gson.toJson(basicDataBean) : NBSGsonInstrumentation.toJson((Gson) gson, basicDataBean);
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
            // Local copy taken before the ecuId rewrite below, so only ecuId is affected by that
            // rewrite.
            String multipleCarSituationId = CloudDetectionEntryPhotoActivity.this.multipleCarSituationId;
            // These three flags have three states. An empty string means the section is hidden,
            // and "0" or "1" means it is shown and unchecked or checked.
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
            // This rewrites the field itself, not a copy. An ecuId ending in "3" is stored as "-1"
            // both here and in later saves.
            if (!TextUtils.isEmpty(CloudDetectionEntryPhotoActivity.this.ecuId) && CloudDetectionEntryPhotoActivity.this.ecuId.endsWith("3")) {
                CloudDetectionEntryPhotoActivity.this.ecuId = "-1";
            }
            // Each known tag only ever sets its flag to "1", so several of them can be "1" at
            // once. Unknown or empty tags are ignored.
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
            // Checked and visible gives "1", visible and unchecked leaves the "0" set above, and
            // hidden gives an empty string.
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
            // Update only, matched on reportcode. If no row exists for this report code, the count
            // is 0 and nothing is inserted, logged or shown.
            int updateCount = dbHelper.update("tb_drivingLicensePhoto", values, "reportcode=?", new String[]{reportCode});
            if (updateCount > 0) {
                LogComUtil.logInfo("cloudCheck", " -> updatePhotoDraft：success");
                if (isShow) {
                    // The toast is posted to the UI thread so it also works when this method runs
                    // off the main thread.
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
        // Member data here comes from SharedPreferences, not from the login bean that
        // updatePhotoDraft reads.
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
        // New drafts always start with the Beijing province and city codes and names as their
        // location.
        values.put("CarLocationProvinceCode", "110000");
        values.put("CarLocationCityCode", "110100");
        values.put("CarLocationProvince", "北京");
        values.put("CarLocationCity", "北京市");
        values.put("isOcr", "isOcr");
        LogComUtil.logInfo("cloudCheck", " -> saveOneDraft：" + values.toString());
        // insert returns the new row id, so only a positive value counts as success. A failed
        // insert is silent.
        long ret = dbHelper.insert(values, "tb_drivingLicense");
        if (ret > 0L) {
            LogComUtil.logInfo("cloudCheck", " -> saveOneDraft：success");
        }
    }

    /**
     * 弹出照片选择框
     *
     * @param rl_select_photo rl_select_photo
     */
    public void showPicPopup(LinearLayout rl_select_photo) {
        picPopupWindow = new SelectPicPopupWindow(CloudDetectionEntryPhotoActivity.this, photoPickClickListener);
        picPopupWindow.showAtLocation(rl_select_photo, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 移除多余的附加照片本地路径
     *
     * @param basicBean basicBean
     */
    private void removeLocalPhotos(CloudDetectionInfoBean.DataBean basicBean) {
        // For every additional photo that has remark records, saveRemarkInfo is called with its
        // file name key. The local path takes priority over the network path.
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
                        if (!TextUtils.isEmpty(targetPhotoPath)) {
                            // The key is the last path segment with every ".jpg" removed. For
                            // example, "/x/additional/0612153045123.jpg" becomes "0612153045123".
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
        // The folder is created on demand. The mkdirs result is not checked, so a failure only
        // shows up later when the JPEG save fails.
        String folder = PathManagerBase.cloudCheckDir + "additional/";
        File ff = new File(folder);
        if (!ff.exists()) {
            ff.mkdirs();
        }
        // The file name is a timestamp without a year, such as 0612153045123.jpg. Two picks within
        // the same millisecond would map to the same file.
        String pickPhotoPath = PathManagerBase.cloudCheckDir + "additional/" + formatCurrentTime() + ".jpg";
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(UriUtil.getRealPath(CloudDetectionEntryPhotoActivity.this, data.getData()));
        // The image is saved at quality 80. The bean and adapter are only touched when the save
        // succeeds.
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
                    // getRequestCode indexes the type group, and getResultCode indexes the photo
                    // slot inside that group.
                    List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> itemBeans = typeList.get(mediaView.getRequestCode())
                            .getAdditionalTypeListItem();
                    // An existing slot is overwritten. An index equal to the list size, when that
                    // size is non-zero, appends a new item. For example, with 3 items, index 3
                    // appends. In every other case (null list, empty list, or an index past the
                    // end, such as 5 on a 3-item list) the group's list is replaced by a single
                    // new item.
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
                // The adapter is refreshed with the same bean object that was just modified.
                if (additionalPhotoAdapter != null)
                    additionalPhotoAdapter.setDataBean(dataBean);
            }
        }
    }

    /**
     * Static so the receiver holds no reference to the activity. It only sets the global
     * CommonData.isHomeKey flag and never clears it.
     */
    private static class HomeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogComUtil.logInfo("HomeReceiver", "onReceive: action: " + action);
            if (TextUtils.isEmpty(action)) return;
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // android.intent.action.CLOSE_SYSTEM_DIALOGS
                String reason = intent.getStringExtra("reason");
                LogComUtil.logInfo("HomeReceiver", "reason: " + reason);
                // The home key, the recent-apps key and assist all set the flag. A screen lock
                // only logs.
                if ("homekey".equals(reason)) {
                    // 短促按下home键
                    LogComUtil.logInfo("HomeReceiver", "homekey");
                    CommonData.isHomeKey = true;
                } else if ("recentapps".equals(reason)) {
                    // 长按home键或者activity切换键
                    LogComUtil.logInfo("HomeReceiver", "long press home key or activity switch");
                    CommonData.isHomeKey = true;
                } else if ("lock".equals(reason)) {
                    // 锁屏
                    LogComUtil.logInfo("HomeReceiver", "lock");
                } else if ("assist".equals(reason)) {
                    LogComUtil.logInfo("HomeReceiver", "assist");
                    CommonData.isHomeKey = true;
                }
            }
        }
    }

    private void registerHomeKeyReceiver(Context context) {
        Log.i(logTag, "registerHomeKeyReceiver");
        homeReceiver = new HomeReceiver();
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Must be paired with unregisterHomeKeyReceiver on the same context, or the receiver stays
        // registered.
        context.registerReceiver(homeReceiver, homeFilter);
    }

    private void unregisterHomeKeyReceiver(Context context) {
        LogComUtil.logInfo(logTag, "unregisterHomeKeyReceiver");
        // homeReceiver is not nulled after unregistering, so each registration must be
        // unregistered exactly once. A second unregisterReceiver call on Android throws
        // IllegalArgumentException.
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
        // Memory is converted from bytes to MB. Below 50 MB the Glide cache is cleared and memory
        // is measured again. For example, 48 MB rising to 60 MB after clearing lets navigation
        // proceed, while anything still under 50 shows the toast and returns without navigating.
        long availableMem = MemoryUtils.getAvailableMemory() / 1024 / 1024;
        if (availableMem < 50) {
            GlideUtils.getInstance().clearCache(aty.getApplicationContext());
            long reCheckMem = MemoryUtils.getAvailableMemory() / 1024 / 1024;
            if (reCheckMem < 50) {
                DialogUtils.showToast(aty.getApplicationContext(), "手机可用内存不足，无法使用相机功能，可用内存剩余：" + reCheckMem + "MB");
                return;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("mReportCode", mReportCode);
        bundle.putString("drivingLicenseImagePath", drivingLicensePath);
        // The target screen reads isClickCloudBtn under the key "vType".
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
        // The order matters for the monitoring agent: activityStarted runs before super.onStart
        // and activityStartEndIns runs after it.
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
        // An empty report code deletes nothing. Otherwise every tb_drivingLicensePhoto row with
        // that reportcode is removed.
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
        // Matched on uu_id, so an empty uuid is a no-op. Each update also refreshes createDate and
        // sets energyTypeStatus to "1".
        if (TextUtils.isEmpty(uuid)) return;
        String createDate = currentTimeString();
        ContentValues values = new ContentValues();
        values.put("uu_id", uuid);
        // Empty paths are left out of the update so existing stored paths are kept.
        if (!TextUtils.isEmpty(licensePhotoPath)) {
            values.put("licensePhotoPath", licensePhotoPath);
        }
        if (!TextUtils.isEmpty(homePicture)) {
            values.put("homePicture", homePicture);
        }
        values.put("createDate", createDate);
        values.put("energyTypeStatus", "1");
        LogComUtil.logInfo("cloudCheck", " -> updateOneDraft：" + values.toString());
        try {
            long ret = dbHelper.update("tb_drivingLicense", values, "uu_id=?", new String[]{uuid});
            if (ret > 0L) {
                LogComUtil.logInfo("cloudCheck", " -> updateOneDraft：success");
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
        String result;
        Date date = new Date();
        // A new formatter is created per call because SimpleDateFormat is not thread-safe. Month
        // to millisecond is encoded as MMddHHmmssSSS.
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmssSSS");
        result = format.format(date);
        return result;
    }

    /**
     * 云检一二级页面handler
     */
    private static class CloudHandler extends Handler {
        private WeakReference<CloudDetectionEntryPhotoActivity> weakReference;

        private CloudHandler(CloudDetectionEntryPhotoActivity reference) {
            this.weakReference = new WeakReference<>(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            CloudDetectionEntryPhotoActivity activity = weakReference.get();
            if (activity == null) return;
            switch (msg.what) {
                // 404 carries model description rows under "photoModelInfo" and only renders when
                // at least one row is present.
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
                    // The list is only built when the basic bean is present. The expanded bean's
                    // additional photos are bound independently of it.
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
                    // The bean for the inactive mode is handed to onDataBound first, then the
                    // active bean goes to setData. Both steps are skipped if the adapter or the
                    // active bean is null.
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

    /**
     * 保存草稿
     */
    private static class DraftThread extends Thread {
        WeakReference<CloudDetectionEntryPhotoActivity> reference;
        private boolean isShow;

        private DraftThread(CloudDetectionEntryPhotoActivity activity, boolean isShow) {
            this.reference = new WeakReference<>(activity);
            this.isShow = isShow;
        }

        @Override
        public void run() {
            CloudDetectionEntryPhotoActivity activity = reference.get();
            if (activity != null) {
                activity.loadDetectionData(isShow);
            }
        }
    }
}
