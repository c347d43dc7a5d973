package com.velvimex.socialdetection.checks.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.socialdetection.basecomponents.application.CheckSDKUtils;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.CloudDetectionAdditionalPhotoExpandableListAdapter;
import com.velvimex.socialdetection.checks.adapter.EcuCheckBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.MultiSelectBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.MultipleCarSituationBaseAdapter;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.velvimex.socialdetection.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.socialdetection.checks.presenter.CloudDetectionPhotoPresenter;
import com.velvimex.socialdetection.checks.utils.DataUtil;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 云快测采集照片
 */
public class CloudDetectionEntryPhotoActivity extends CypMvpBaseActivity<CloudDetectionPhotoContract.View, CloudDetectionPhotoPresenter>
        implements CloudDetectionPhotoContract.View {
    private final String logTag = CloudDetectionEntryPhotoActivity.class.getSimpleName();
    String mReportCode;
    private DataUtil dataUtil;
    String uu_id;
    public Button cloud_detection_photo_upload_btn;
    public CheckBox cloud_detection_service_valuation_cb;
    public CheckBox cloud_detection_film_cb;
    public CheckBox cloud_detection_config_choice_cb;
    public LinearLayout cloud_detection_car_remarks_ll;
    public CheckBox car_remarks_cb;
    public LinearLayout car_remarks_single_selection_ll, car_remarks_content_ll;
    public EditText car_remarks_edt;
    public LinearLayout ecu_parent_ll, fast_grading_parent_ll;
    public CheckBox ecu_cb, fast_grading_cb;
    public BaseGridView ecu_bgv, fast_grading_bgv;
    public LinearLayout multiple_car_situation_parent_ll;
    public CheckBox multiple_car_situation_cb;//多条车况
    public BaseGridView multiple_car_situation_bgv;
    private String folderName, panoramicPhotoTaskId;
    private CloudDetectionAdditionalPhotoExpandableListAdapter additionalPhotoAdapter;
    private CloudDetectionInfoBean.DataBean basicDataBean, expendDataBean;
    private EcuCheckBaseAdapter ecuCheckAdapter;
    private MultipleCarSituationBaseAdapter multipleCarSituationAdapter;
    /**
     * Both ids are filled only by restoreDraft on a match and are written back by savePhotoDraft.
     */
    private String ecuId, multipleCarSituationId;
    public CheckBox cloud_detection_urgent_cb;
    private MultiSelectBaseAdapter multiSelectAdapter;
    private List<String> conditionTags;
    private List<GetConflictReportLableResponse.DataBean> conflictLabelList;
    private CYPDBHelper dbHelper;
    private CloudHandler cloudHandler;
    public LinearLayout cloud_detection_additional_photo_ll;
    //0 对应 basicDataBean，1 对应 expendDataBean
    private int mode = 0;
    private boolean detailPhotoLoaded = false, hasPanoramicPhoto = false;

    /**
     * 恢复本地草稿到表单
     */
    private void restoreDraft(ArrayList<HashMap<String, Object>> dataList) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // A missing key turns into the text "null", not an empty string, so every isEmpty check
        // below passes for it. The section is then shown, its checkbox is left as it was, and the
        // remark box receives "null".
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
        // The restored folder name is kept for the next save, which writes it back unchanged.
        this.folderName = foldername;

        /**--------------加急单------------------------------------------*/
        if (!TextUtils.isEmpty(isUrgent) && isUrgent.equals("1")) {
            cloud_detection_urgent_cb.setChecked(true);
        } else {
            cloud_detection_urgent_cb.setChecked(false);
        }
        /**--------------接车时ECU抽检------------------------------------------*/
        if (!TextUtils.isEmpty(isSelectEcu)) {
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

            // This stays -1 when no step id matches, and the adapter then receives -1. The field
            // ecuId is assigned only on a match, so an unknown draft id leaves the previous field
            // value in place.
            int pos = -1;
            ArrayList<HashMap<String, String>> checkSteps = dataUtil.getCheckSteps();
            if (checkSteps != null && checkSteps.size() > 0) {
                for (int i = 0; i < checkSteps.size(); i++) {
                    String id = checkSteps.get(i).get("id");
                    if (!TextUtils.isEmpty(id) && id.equals(ecuId)) {
                        // A matching row must carry a numeric "pos". parseInt throws on a missing
                        // or non-numeric value, and nothing in this method catches it.
                        pos = Integer.parseInt(checkSteps.get(i).get("pos"));
                        this.ecuId = id;
                        break;
                    }
                }
            }

            if (ecuCheckAdapter != null) {
                ecuCheckAdapter.setSelectedPosition(pos);
                // Only the step with id "2" unlocks the adapter and sets special state 1. Any
                // other id keeps the adapter's current lock state.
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
        car_remarks_edt.setText(carRemark);

        // The toggle indexes 0 to 3 pair with the tags "zc", "zdsg", "ps" and "hs". savePhotoDraft
        // maps these same tags back to the four flags, so both sides must change together. Tags
        // are appended, so restoring twice duplicates them. Saving tolerates duplicates because it
        // only sets flags to "1".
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
        // The upload button and the additional-photo area are shown after any non-empty restore,
        // whatever the flags held.
        cloud_detection_photo_upload_btn.setVisibility(View.VISIBLE);
        cloud_detection_additional_photo_ll.setVisibility(View.VISIBLE);


    }

    private void setImagePaths(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        String smallPath = dataBean.getImgSmallpath();
        String sourcePath = dataBean.getImgSourcePath();

        // Only non-empty paths overwrite the global image paths, so an empty field keeps the
        // earlier value.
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
        // A missing user or store code is saved as "". It is only logged, and the draft is still
        // written.
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode() != null) {

            memberCode = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
        }

        String memberName = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && CypGlobalBaseInfo.getLoginUserDataBean().getStoreName() != null) {
            memberName = CypGlobalBaseInfo.getLoginUserDataBean().getStoreName();
        }
        if (TextUtils.isEmpty(memberCode)) {
            LogComUtil.logErrorChunked(logTag, "店铺ID为空");
        }

        // An empty report code is not copied into the bean, but the column below still receives it
        // as it is.
        String reportCode = this.mReportCode;
        if (!TextUtils.isEmpty(reportCode)) {
            dataBean.setReportCode(this.mReportCode);
        }

        // mode 0 is saved as model 1 and mode 1 as model 2. Any other mode leaves the bean's model
        // untouched.
        if (this.mode == 0) {
            dataBean.setModel(1);
        } else if (this.mode == 1) {
            dataBean.setModel(2);
        }

        // An empty or null label list leaves the bean's existing list in place rather than
        // clearing it.
        if (this.conflictLabelList != null && this.conflictLabelList.size() > 0) {
            dataBean.setLableList(this.conflictLabelList);
        }
        if (!TextUtils.isEmpty(panoramicPhotoTaskId)) {
            dataBean.setPanoramicPhotoTaskId(panoramicPhotoTaskId);
        }

        try {
            Gson gson = new Gson();
            // The bean is serialized after the report code, model, labels and panoramic task id
            // have been set on it, so the JSON includes them.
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
            // A hidden section is stored as "". restoreDraft skips empty flags, so a section that
            // was hidden when saved stays as it is on restore instead of being forced visible.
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
            // This changes the field itself, not only the stored value. An ECU id ending in "3" is
            // written as "-1", and every later save in this screen also sees "-1".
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
            // uu_id is always written as "" here, so these photo rows cannot be looked up or
            // deleted by uu_id.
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
            // Only a positive result counts as success. Otherwise nothing is logged and no toast
            // appears, so the caller cannot tell that the save failed.
            long insert = dbHelper.insert(intoValues, "tb_drivingLicensePhoto");
            if (insert > 0) {
                LogComUtil.logInfoChunked("cloudCheck", " -> savePhotoDraft：success");
                if (isShowToast) {
                    // The toast is posted to the UI thread, so this method may be called from a
                    // worker thread.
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
        if (event == null || event.getType() == null) {
            return;
        }
        // Only camera events of type 31002 are handled. Every other type is ignored.
        if (event.getType().intValue() == 31002) {
            List<CameraBean> cameras = event.getCameraBeans();
            if (cameras != null && cameras.size() > 0) {
                // A single photo with neither a local nor a network path means the photo is gone.
                // The matching additional-type entry is cleared by comparing its type code with
                // the photo's group code.
                if (cameras.size() == 1) {
                    String photoLocalPath = cameras.get(0).getPhotoLocalPath();
                    String photoNetPath = cameras.get(0).getPhotoNetPath();
                    if (!TextUtils.isEmpty(photoLocalPath)) {
                        bindCameraPhotos(cameras);
                    } else if (!TextUtils.isEmpty(photoNetPath)) {
                        bindCameraPhotos(cameras);
                    } else {
                        // mode picks which bean is edited: 0 edits basicDataBean and 1 edits
                        // expendDataBean. Any other value changes nothing.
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

            // This runs even when the event brought no photos. An exception reloads the detection
            // data. Otherwise the adapter is refreshed on the UI thread and message 406 is queued.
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
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = list.get(i).getImageInfos();
                if (imageInfos != null && imageInfos.size() > 0) {
                    for (int j = 0; j < imageInfos.size(); j++) {
                        String photodesc = imageInfos.get(j).getPhotoDesc();
                        // If several images carry this description, the last one wins. The local
                        // path is preferred, and the small path is used only when the local path
                        // is empty.
                        if (!TextUtils.isEmpty(photodesc) && photodesc.equals("左前45°")) {
                            localPhotoPath = imageInfos.get(j).getLocalPhotoPath();
                            if (TextUtils.isEmpty(localPhotoPath)) {
                                localPhotoPath = imageInfos.get(j).getSmallPhotoPath();
                            }
                        }
                        // The licence front uses only the local path, with no fallback, so it may
                        // be saved as empty or null.
                        if (!TextUtils.isEmpty(photodesc) && photodesc.equals("行驶证正面")) {
                            carPhotoPath = imageInfos.get(j).getLocalPhotoPath();
                        }
                    }
                }
            }
        }


        // Without a uu_id nothing is saved, even though the image scan above has already run.
        if (TextUtils.isEmpty(uu_id)) {
            return;
        }


        ArrayList<HashMap<String, Object>> hashMaps = queryDrivingLicenseRecords(uu_id);

        // An existing record for this uu_id is updated in place. Otherwise a new one is inserted,
        // so there is at most one write per call.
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
        if (TextUtils.isEmpty(uu_id)) {
            return;
        }
        try {
            HashMap<String, String> deleteMap = new HashMap<>();
            // The helper takes the column name under "key" and its value under "keyValue". Rows
            // are removed from tb_drivingLicense, which is not the table savePhotoDraft writes to.
            deleteMap.put("key", "uu_id");
            deleteMap.put("keyValue", uu_id);
            dbHelper.deleteByKey(deleteMap, "tb_drivingLicense");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

}
