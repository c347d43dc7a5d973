package com.velvimex.socialdetection.checks.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.application.ActivityController;
import com.velvimex.socialdetection.basecomponents.application.CheckSDKUtils;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.MediaView;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.file.FileUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseExpandableListView;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.checks.adapter.CloudDetectionAdditionalPhotoExpandableListAdapter;
import com.velvimex.socialdetection.checks.adapter.CloudDetectionPhotoExpandableListAdapter;
import com.velvimex.socialdetection.checks.adapter.EcuCheckBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.MultiSelectBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.ShowAdditionalPhotoAdapter;
import com.velvimex.socialdetection.checks.adapter.ValuationAddPhotoAdapter;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.velvimex.socialdetection.checks.bean.RxBusEventBean;
import com.velvimex.socialdetection.checks.bean.WeiBaoSearchBean;
import com.velvimex.socialdetection.checks.camera.SupplementaryPhotoActivity;
import com.velvimex.socialdetection.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.socialdetection.checks.presenter.CloudDetectionPhotoPresenter;
import com.velvimex.socialdetection.checks.utils.DataUtil;
import com.velvimex.socialdetection.checks.utils.UILayoutUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Photo entry step of a cloud detection. It binds the detection bean to the screen, stores photo
 * drafts per report code, and builds the submit request. mode picks basicDataBean (0) or
 * expendDataBean (1).
 */
public class CloudDetectionEntryPhotoActivity extends CypMvpBaseActivity<CloudDetectionPhotoContract.View, CloudDetectionPhotoPresenter> implements CloudDetectionPhotoContract.View {


    public TextView cloud_detection_model_title_tv;
    public TextView cloud_detection_basic_up_tv;
    public TextView cloud_detection_basic_down_tv;
    public TextView cloud_detection_extend_up_tv;
    public TextView cloud_detection_extend_down_tv;
    //车况情况选择
    public EditText car_remarks_edt;
    public LinearLayout car_condition_label_ll;
    public BaseGridView car_remarks_bgv;
    //多部位照片
    public BaseExpandableListView cloud_detection_additional_photo_belv;

    public LinearLayout cloud_detection_service_ll;
    public CheckBox cloud_detection_service_valuation_cb;  //估价
    public CheckBox cloud_detection_urgent_cb;//加急
    //第三方检测
    public LinearLayout multiple_car_situation_parent_ll;
    public CheckBox multiple_car_situation_cb; //第三方检测按钮
    public BaseGridView multiple_car_situation_bgv; //多种不同检测类型
    private String multipleCarSituationId;
    private String panoramicPhotoTaskId;
    //行驶证信息
    String drivingLicenseImagePath;//行驶证照片路径
    public String copyFlag;
    private String folderName;
    private String fileName;
    private CloudDetectionPhotoExpandableListAdapter photoAdapter;
    private List<String> conditionTags;
    private MultiSelectBaseAdapter multiSelectAdapter;
    private String ecuId;
    //维保检索
    private EcuCheckBaseAdapter ecuCheckAdapter;
    private WeiBaoSearchBean.DataBean weiBaoSearchBean;
    private List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean> additionalPhotoList;
    private CloudDetectionAdditionalPhotoExpandableListAdapter additionalPhotoAdapter;
    private MediaView mediaView;
    String mReportCode;
    private ShowAdditionalPhotoAdapter showAdditionalPhotoAdapter;
    private ValuationAddPhotoAdapter valuationPhotoAdapter;
    private List<GetConflictReportLableResponse.DataBean> conflictLabelList;
    private CYPDBHelper dbHelper;

    //基础版数据
    private CloudDetectionInfoBean.DataBean basicDataBean;
    //扩展数据
    private CloudDetectionInfoBean.DataBean expendDataBean;

    String uu_id;
    String vType;

    private final String logTag = CloudDetectionEntryPhotoActivity.class.getSimpleName();
    private int mode = 0;//0:基础快检，1：扩展快检
    private boolean basicPhotoLoaded = false;
    private boolean detailPhotoLoaded = false;
    private boolean draftDisabled = false;
    private boolean isDefectReady = false;
    private boolean hasPanoramicPhoto = false;
    private final String photoRootPath = PathManagerBase.attachmentDir;

    //映射数据
    private void bindCarRemarks(CloudDetectionInfoBean.DataBean bean) {
        if (bean == null) {
            return;
        }
        // A missing or empty list is replaced with a new list. That way the grid adapter and the
        // click handler work on the same non-null instance.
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
                // The path is read from the field when the item is clicked, not when the listener
                // is created.
                String fullPhotoPath = additionalPhotoList.get(position).getFullPhotoPath();
                // Takes the part after the last "/": "/a/b/x.jpg" gives "x.jpg", then "x". With no
                // "/", lastIndexOf gives -1, so the whole string is kept.
                String substring = fullPhotoPath.substring(fullPhotoPath.lastIndexOf("/") + 1, fullPhotoPath.length());
                fileName = substring.replace(".jpg", "");
                Intent mIntent = new Intent(CloudDetectionEntryPhotoActivity.this, SupplementaryPhotoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("fullPhotoPath", fullPhotoPath);
                bundle.putString("folderName", folderName);
                bundle.putString("fileName", fileName);
                bundle.putString("vType", vType);
                // The list is handed over whole, together with the tapped position, so the
                // supplementary screen can page through it.
                bundle.putSerializable("additionalPhotoList", (Serializable) additionalPhotoList);
                bundle.putInt("additionalPhotoPosition", position);
                mIntent.putExtras(bundle);
                startActivityForResult(mIntent, 10063);
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        String carRemark = bean.getCarRemark();
        // Concatenating with "" makes the flag a string whatever its type. A null becomes "null",
        // which never equals "1", so that condition stays unselected.
        String isNormal = "" + bean.getIsNormal();
        String isAccident = "" + bean.getIsAccident();
        String isSoakWater = "" + bean.getIsSoakWater();
        String isFire = "" + bean.getIsFire();
        car_remarks_edt.setText(carRemark);
        // Selection indices 0 to 3 must follow the tag order zc, zdsg, ps, hs. This is the same
        // mapping buildRequestJson reads back. Nothing is preselected or tagged until the adapter
        // exists.
        if (multiSelectAdapter != null) {
            if (!TextUtils.isEmpty(isNormal) && isNormal.equals("1")) {
                multiSelectAdapter.setSelected(0);
                conditionTags.add("zc");//正常
            }
            if (!TextUtils.isEmpty(isAccident) && isAccident.equals("1")) {
                multiSelectAdapter.setSelected(1);
                conditionTags.add("zdsg");//重大事故
            }
            if (!TextUtils.isEmpty(isSoakWater) && isSoakWater.equals("1")) {
                multiSelectAdapter.setSelected(2);
                conditionTags.add("ps");//水浸
            }
            if (!TextUtils.isEmpty(isFire) && isFire.equals("1")) {
                multiSelectAdapter.setSelected(3);
                conditionTags.add("hs");//火烧
            }
        }

    }


    private void showConditionLabels(List<GetConflictReportLableResponse.DataBean> conflictReportBeanList) {
        // When the field is null the incoming labels are dropped and nothing is drawn. Otherwise
        // the old labels are replaced, not appended to.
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
                            // Tapping a label opens the condition choice page only once a report
                            // code exists.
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
        int appRxFlag = CheckSDKUtils.getAppRxFlag();
        // Any flag other than 21051 closes every activity. With 21051, only this page, the first
        // CloudDetectionEntryActivity on the stack and the open draft box are closed.
        if (appRxFlag != 21051) {
            ActivityController.finishAllActivities();
        } else {
            finish();
            // 关闭检测入口页面和草稿箱页面
            Stack<FragmentActivity> activityStack = BaseApplication.getApplication().getActivityStack();
            if (!activityStack.empty()) {
                // The loop stops at the first entry page it finds. Later instances stay open.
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
        // The event is posted in both branches. The report code and evaluation number are attached
        // only when they are non-empty.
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
        String carRemark = car_remarks_edt.getText().toString();//车况描述,例如：车身有划痕
        int isNormal = 0;
        int isAccident = 0;
        int isSoakWater = 0;
        int isFire = 0;
        // Tags are folded into 0/1 flags. Repeated tags, such as two "zc" entries after binding
        // twice, still give 1. Unknown tags are ignored.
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
        if (!TextUtils.isEmpty(ecuId)) {
            // An ECU id ending in "3" is sent as "-1". Because the field is overwritten, a second
            // call sends "-1" again.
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
        if (!TextUtils.isEmpty(multipleCarSituationId)) {
            // Integer.valueOf throws NumberFormatException if the selected id is not numeric. An
            // empty id leaves the bean's field untouched.
            dataBean.setThridPartDetect(Integer.valueOf(multipleCarSituationId));
        }
        if(!TextUtils.isEmpty(panoramicPhotoTaskId)){
            dataBean.setPanoramicPhotoTaskId(panoramicPhotoTaskId);
        }
        Gson gson = new Gson();
        String mJsonInfo = NBSGsonInstrumentation.toJson(gson, dataBean);
        LogComUtil.logInfoChunked("mJsonInfo->", mJsonInfo);
        JSONObject mRequest = null;
        // If the Gson output cannot be parsed, the method returns null and the caller gets no
        // request JSON.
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
        // Only a local path is written into the bean. An http URL or an empty path leaves the
        // photo entries unchanged.
        if (!TextUtils.isEmpty(drivingLicenseImagePath) && !drivingLicenseImagePath.startsWith("http")) {
            List<CloudDetectionInfoBean.DataBean.ListBean> itemList = dataBean.getList();
            if (itemList != null && itemList.size() > 0) {
                // Only the first group that has any images is searched. The outer loop breaks
                // after it, whether or not a match was found.
                for (int i = 0; i < itemList.size(); i++) {
                    List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfosList = itemList.get(i).getImageInfos();
                    if (imageInfosList != null && imageInfosList.size() > 0) {
                        for (int j = 0; j < imageInfosList.size(); j++) {
                            String photoDesc = imageInfosList.get(j).getPhotoDesc();
                            if (!TextUtils.isEmpty(photoDesc)) {
                                // The driving-licence slot is found by its exact description text.
                                // Changing that text anywhere means no photo is attached.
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
        LogComUtil.logInfoChunked("cloudCheck", " -> reportCode: " + mReportCode);
        LogComUtil.logInfoChunked("cloudCheck", " -> uu_id: " + uu_id);
        // Without a report code, nothing is stored.
        if (TextUtils.isEmpty(mReportCode)) {
            return;
        }
        // An existing driving-licence row for this report means the draft is updated; otherwise it
        // is saved fresh. In both cases the licence draft is then saved. A mode other than 0 or 1
        // does nothing.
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
        // The whole request JSON goes in as one string field, with every "&" written as "%26". For
        // example "a&b" is sent as "a%26b". Other characters are left as they are.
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
        // vType "2" or "8" gives optType "3" once detail photos are loaded, or "2" before that.
        // vType "5" keeps optType "1" but still takes evaluationNo from DataUtil. Any other vType,
        // including empty, sends optType "1" with an empty evaluationNo.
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
        if (cloud_detection_service_ll.getVisibility() == View.VISIBLE) {
            if (cloud_detection_service_valuation_cb.isChecked()) {
                serviceType = "2";
            }
        }
        // App code "80" always sends serviceType "2", even when the valuation box is hidden or
        // unchecked. In other apps, "2" needs the service row to be visible and the valuation box
        // to be checked. Otherwise it stays "0".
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
            // thirdMemberCode deliberately reuses the shop member code. Both are empty when no
            // user is logged in.
            mJsonInfo.put("thirdMemberCode", shopMemberCode);
            mJsonInfo.put("thirdMemberName", thirdMemberName);
            mJsonInfo.put("userId", userId);
            mJsonInfo.put("boolIgnore", "100");
            // && binds tighter than ||, so dataSourceType "1" is added when vType is "5", or when
            // copyFlag is "1", whichever holds.
            if (!TextUtils.isEmpty(vType) && vType.equals("5") || !TextUtils.isEmpty(copyFlag) && copyFlag.equals("1")) {
                mJsonInfo.put("dataSourceType", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJsonInfo;
    }


    /**
     * An empty code returns an empty list without touching the database.
     */
    private ArrayList<HashMap<String, Object>> queryDrivingLicensePhotos(String mReportCode) {
        if (TextUtils.isEmpty(mReportCode)) {
            return new ArrayList<>();
        }
        // 转义单引号，防止拼接SQL被注入
        String sql = "SELECT * FROM 'tb_drivingLicensePhoto' WHERE reportcode = '" + mReportCode.replace("'", "''") + "'";
        return dbHelper.queryList(sql);
    }


    /**
     * Gives one entry per file in the photo folder, in listFiles order. The entry is "show" when
     * remark records exist for that photo name without ".jpg", and "hide" otherwise. A missing or
     * empty folder gives an empty list.
     */
    private ArrayList<HashMap<String, Object>> buildCornerFlags() {
        ArrayList<HashMap<String, Object>> cornerFlags = new ArrayList<>();
        String currentPath;
        currentPath = photoRootPath + folderName + "/";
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
        // With no additional types, the list keeps its previous adapter, if it had one.
        if (dataBean == null || dataBean.getAdditionalTypeList() == null || dataBean.getAdditionalTypeList().size() == 0) {
            return;
        }
        // Removes the default expand arrow, since groups cannot collapse.
        cloud_detection_additional_photo_belv.setGroupIndicator(null);
        //多部位
        additionalPhotoAdapter = new CloudDetectionAdditionalPhotoExpandableListAdapter(this, dataBean);
        additionalPhotoAdapter.onMediaView(mediaView);
        additionalPhotoAdapter.setCheckTypeCode(vType);
        cloud_detection_additional_photo_belv.setAdapter(additionalPhotoAdapter);
        // Every group is expanded here. The click handler below returns true, which consumes group
        // clicks, so groups can never be collapsed.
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

    /**
     * A null bean leaves the previous texts on screen.
     */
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
        // The photo is rewritten in place, after EXIF rotation, at quality 80. Each call
        // re-encodes the same file again.
        if (mFile.exists() && mFile.isFile()) {
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(currentPath);
            int exifRotation = mediaView.readExifRotation(currentPath);
            Bitmap rotatedBitmap = mediaView.rotateBitmap(bitmap, exifRotation);
            boolean flag = mediaView.compressAndSaveJpeg(rotatedBitmap, 80, 0, currentPath);
            // The grid is refreshed only when the rewrite succeeded.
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
        int thridPartDetectFlag = dataBean.getThridPartDetectFlag();
        // Only 0 hides the section. Every other value, 1 or not, shows it with the box checked and
        // the grid visible.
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

}
