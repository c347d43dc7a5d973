package com.velvimex.socialdetection.checks.activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.MediaView;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseExpandableListView;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.checks.adapter.CloudDetectionPhotoExpandableListAdapter;
import com.velvimex.socialdetection.checks.adapter.EcuCheckBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.MultiSelectBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.MultipleCarSituationBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.PhotoModelInfoBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.ShowAdditionalPhotoAdapter;
import com.velvimex.socialdetection.checks.adapter.ValuationAddPhotoAdapter;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.velvimex.socialdetection.checks.bean.WeiBaoSearchBean;
import com.velvimex.socialdetection.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.socialdetection.checks.presenter.CloudDetectionPhotoPresenter;
import com.velvimex.socialdetection.checks.utils.DataUtil;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Photo-entry screen for a cloud detection. mode selects the data set: 0 uses basicDataBean, 1
 * uses expendDataBean.
 */
public class CloudDetectionEntryPhotoActivity extends CypMvpBaseActivity<CloudDetectionPhotoContract.View, CloudDetectionPhotoPresenter> implements CloudDetectionPhotoContract.View {

    private final String logTag = CloudDetectionEntryPhotoActivity.class.getSimpleName();

    private CloudDetectionInfoBean.DataBean basicDataBean, expendDataBean;
    private int mode = 0;
    private EcuCheckBaseAdapter ecuCheckAdapter;
    private CloudDetectionPhotoExpandableListAdapter photoAdapter;
    private MultipleCarSituationBaseAdapter multipleCarSituationAdapter;
    private MediaView mediaView;
    private String multipleCarSituationId;
    private MultiSelectBaseAdapter multiSelectAdapter;
    private String ecuId;

    private DataUtil dataUtil;
    private List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean> additionalPhotoList;
    private ShowAdditionalPhotoAdapter showAdditionalPhotoAdapter;
    private ValuationAddPhotoAdapter valuationPhotoAdapter;
    private List<List<String>> photoDescList;
    private List<List<String>> extendedPhotoDescList;
    private String folderName, fileName; // 照片文件夹名, 文件名

    public BaseExpandableListView cloud_detection_photo_belv;
    public LinearLayout car_remarks_content_ll;
    public CheckBox car_remarks_cb;
    public CheckBox ecu_cb, fast_grading_cb;
    public BaseGridView ecu_bgv;
    public LinearLayout ecu_parent_ll, fast_grading_parent_ll, cloud_detection_additional_photo_ll;
    public BaseGridView fast_grading_bgv;
    public ImageView wei_bao_search_iv;
    public CheckBox cloud_detection_config_choice_cb, cloud_detection_film_cb, cloud_detection_service_valuation_cb;
    public LinearLayout cloud_detection_config_choice_ll, cloud_detection_film_ll, cloud_detection_model_desc_ll;

    public LinearLayout cloud_detection_car_remarks_ll; //车显示备注数据的线性布局
    private List<GetConflictReportLableResponse.DataBean> conflictLabelList; //车况标签集合
    public LinearLayout cloud_detection_vedio_ll; //录视频栏
    public RelativeLayout cloud_detection_take_photo_ll;
    public LinearLayout cloud_detection_photo_ll;
    public Button cloud_detection_photo_upload_btn;
    public LinearLayout car_condition_label_layout;

    private CYPDBHelper dbHelper;

    public String copyFlag;

    private final String photoRootPath = PathManagerBase.attachmentDir; // 存放图片所在的根目录

    private CloudHandler cloudHandler;

    String vType;
    private boolean basicPhotoLoaded = false, detailPhotoLoaded = false;
    private boolean basicFlag = false;
    private boolean extendFlag = false;

    /**
     * Holds the activity only weakly, so a running draft thread never keeps it alive. If the
     * activity has been collected, run does nothing.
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

    private boolean draftDisabled = false;  // 为true时不保存草稿

    /**
     * Blocks the caller until the draft thread finishes, so the draft is written before this
     * returns. Only detection types "1", "4" and "5" save drafts, and nothing runs while
     * draftDisabled is true. Called on the UI thread, this stalls the UI for the whole of
     * loadDetectionData.
     */
    public void saveDraftAndWait(boolean saveDraftFlag) {
        if (draftDisabled) return;
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            Thread thread = new DraftThread(this, saveDraftFlag);
            thread.start();
            try {
                // An interrupt ends the wait early. The draft thread keeps running, so the draft
                // may not be finished on return.
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Remark flag 1 or 2 shows the remark section checked; any other value hides and unchecks it.
     */
    private void refreshRemarkAndGradingViews(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) return;
        int carRemarkFlag = dataBean.getCarRemarkFlag();
        boolean isHasFastConfirmLevel = dataBean.isHasFastConfirmLevel();

        // 车显示备注
        if (carRemarkFlag == 1 || carRemarkFlag == 2) {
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
            fast_grading_cb.setChecked(true);
            fast_grading_bgv.setVisibility(View.VISIBLE);
            fast_grading_parent_ll.setVisibility(View.VISIBLE);
        } else {
            fast_grading_cb.setChecked(false);
            fast_grading_bgv.setVisibility(View.GONE);
            fast_grading_parent_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Runs off the UI thread and builds two lists with one entry per group. Unextended photos go
     * into both lists; extended ones go only into the extended list. Example: a group with A (not
     * extended) and B (extended) gives photoDescList [[A]] and extendedPhotoDescList [[A, B]].
     * Both fields are replaced on every call.
     */
    private void loadPhotoModelInfo(final CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) return;
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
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
                        // Groups without images still add an empty list, so indexes here line up
                        // with dataBean.getList().
                        photoDescList.add(tmpList);
                        extendedPhotoDescList.add(extendTmpList);
                    }
                }

                // Sent even when there are no groups, carrying an empty list. Only photoDescList
                // travels in the message, under "photoModelInfo" with what 404.
                Message msg = cloudHandler.obtainMessage();
                Bundle bundle = new Bundle();
                // The cast holds because ArrayList implements Serializable.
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
        if (carConditionLabelflag == 1) {//如果为1显示 车况标签的布局
            car_condition_label_layout.setVisibility(View.VISIBLE);
        } else {
            car_condition_label_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first row is read. The concatenation turns a missing value into "null", which
     * leaves the box unchecked.
     */
    private void updateFilmCheckbox(ArrayList<HashMap<String, Object>> list) {
        // 贴膜
        if (list == null || list.size() == 0) {
            return;
        }
        String filmStatus = list.get(0).get("isfilm") + "";
        if (!TextUtils.isEmpty(filmStatus) && filmStatus.equals("1")) {
            cloud_detection_film_cb.setChecked(true);//已勾选
        } else {
            cloud_detection_film_cb.setChecked(false);//未勾选
        }
    }

    private ArrayList<HashMap<String, Object>> queryDrivingLicenseRecords(String uuId) {
        // Single quotes are doubled so the id cannot close the SQL literal. String.valueOf turns a
        // null id into "null".
        String sql = "SELECT * FROM 'tb_drivingLicense' WHERE uu_id = '" + String.valueOf(uuId).replace("'", "''") + "'";
        ArrayList<HashMap<String, Object>> res = dbHelper.queryList(sql);
        return res;
    }

    /**
     * Unlike updateVisibilityFlags, this also sets checkbox states and the ECU selection from the
     * bean. It has no null check, so callers must pass a non-null bean. A filmFlag or ecuFlag
     * outside 0..2 leaves that section's visibility unchanged.
     */
    private void updateOptionalSections(CloudDetectionInfoBean.DataBean detailDataBean) {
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
        // Written on every call, so the bean processed last decides the stored switch.
        SharedPrefersUtils.putValue(this, "PhotoAlbumImport", detailDataBean.photoAlbumImport);//相册导入开关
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
        switch (ecuFlag) {
            case 0:
                ecu_parent_ll.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                setupEcuGrid();
                ecu_parent_ll.setVisibility(View.VISIBLE);
                // -1 means no grid cell is selected when no step id matches ecuData.
                int ecuPos = -1;
                if (!TextUtils.isEmpty(ecuData)) {
                    ArrayList<HashMap<String, String>> ecuSteps = dataUtil.getCheckSteps();
                    if (ecuSteps != null && ecuSteps.size() > 0) {
                        for (int i = 0; i < ecuSteps.size(); i++) {
                            String id = ecuSteps.get(i).get("id");
                            if (!TextUtils.isEmpty(id) && id.equals(ecuData)) {
                                // Throws NumberFormatException if the matched step has a missing
                                // or non-numeric "pos".
                                ecuPos = Integer.parseInt(ecuSteps.get(i).get("pos"));
                                ecuId = id;
                                break;
                            }
                        }
                    }
                    // If no step matched, ecuId keeps its earlier value, and this check uses that
                    // value. "-1" counts as not selected.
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
                        // Only ECU id "2" unlocks the adapter and sets special state 1. Other ids
                        // leave the lock and state as they were.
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

    /**
     * Statuses 0 and 2 share the searching icon. Any other status leaves the current icon
     * unchanged.
     */
    private void updateWeiBaoIcon(WeiBaoSearchBean.DataBean dataBean3) {
        if (dataBean3 == null) return;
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

    /**
     * copyFlag is only overwritten when a row exists; otherwise it keeps its previous value.
     */
    private void loadDataSourceType(String uuId) {
        if (TextUtils.isEmpty(uuId)) return;
        ArrayList<HashMap<String, Object>> res = queryDrivingLicenseRecords(uuId);
        if (res != null && res.size() > 0) {
            copyFlag = (String) res.get(0).get("datasourcetype");
        }
    }

    /**
     * Sets visibility only; checkbox states are left untouched, unlike updateOptionalSections.
     */
    private void updateVisibilityFlags(CloudDetectionInfoBean.DataBean cloudBean) {
        if (cloudBean == null) return;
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

    /**
     * The folder name is generated once and reused, so all photos of this detection share one
     * folder. fileName is reset on every call.
     */
    public void ensurePhotoDir() {
        // 文件夹名为空时才生成
        if (TextUtils.isEmpty(folderName)) {
            folderName = currentTimeString();
        }
        fileName = "";
    }

    /**
     * The query runs on a pool thread, and both adapters are updated on the UI thread with the
     * same list instance.
     */
    private void refreshAdditionalPhoto() {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                final ArrayList<HashMap<String, Object>> photoList = queryAdditionalPhotoList();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (valuationPhotoAdapter != null) {
                            valuationPhotoAdapter.setPhotoList(photoList);
                            valuationPhotoAdapter.notifyDataSetChanged();
                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (showAdditionalPhotoAdapter != null) {
                            // folderName is read when this runs. If ensurePhotoDir has not set it
                            // yet, the path contains "null".
                            showAdditionalPhotoAdapter.setPhotoDir(photoRootPath + folderName + "/");
                            showAdditionalPhotoAdapter.setPhotoList(photoList);
                            showAdditionalPhotoAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    /**
     * Only codes 31001 and 31002 are handled. Null events or codes are ignored, and the null check
     * comes before unboxing.
     */
    public void onCameraEvent(RxBusCameraEvent event) {
        if (event != null && event.getEventCode() != null && event.getEventCode().intValue() == 31001) {
            refreshBasicPhotoGrid(event);

        } else if (event != null && event.getEventCode() != null && event.getEventCode().intValue() == 31002) {

            handleCameraEvent(event);

        }

    }

    /**
     * Views are cleared first so repeated calls do not stack grids. Null or empty input returns
     * early and keeps the old grids. Each group gets its own three-column grid.
     */
    private void renderPhotoModelDesc(List<List<String>> photoModelDesc) {
        if (photoModelDesc == null || photoModelDesc.size() == 0) return;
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

    /**
     * Only the first row is read. A missing value becomes "null" and unchecks the box.
     */
    private void updateConfigChoiceCheckbox(ArrayList<HashMap<String, Object>> list) {
        // 是否配置区分
        if (list == null || list.size() == 0) {
            return;
        }
        String configStatus = list.get(0).get("isconfigchoice") + "";
        if (!TextUtils.isEmpty(configStatus) && configStatus.equals("1")) {
            cloud_detection_config_choice_cb.setChecked(true);
        } else {
            cloud_detection_config_choice_cb.setChecked(false);
        }
    }

    private ArrayList<HashMap<String, Object>> queryRemarksInfoRecords(String detectionUUID) {

        // Returns null when the helper is not set. The checkbox updaters treat null as "no
        // change".
        if (dbHelper == null) return null;
        String sql = "SELECT * FROM 'tb_remarksInfo' WHERE key_id = '" + String.valueOf(detectionUUID).replace("'", "''") + "'";
        ArrayList<HashMap<String, Object>> res = dbHelper.queryList(sql);
        return res;
    }

    /**
     * Only "0" and "1" change the checkbox. Any other value, including a missing one, leaves it as
     * it was.
     */
    private void updateServiceValuationCheckbox(ArrayList<HashMap<String, Object>> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        String serviceValuationStatus = list.get(0).get("carvaluationstatus") + "";
        if (!TextUtils.isEmpty(serviceValuationStatus) && serviceValuationStatus.equals("0")) {
            cloud_detection_service_valuation_cb.setChecked(false);
        } else if (!TextUtils.isEmpty(serviceValuationStatus) && serviceValuationStatus.equals("1")) {
            cloud_detection_service_valuation_cb.setChecked(true);
        }
    }

    private void updateThirdPartDetectSelection(CloudDetectionInfoBean.DataBean detailDataBean) {
        if (detailDataBean == null) return;
        // The concatenation always yields a string to compare with the rating ids.
        String thirdPartDetect = detailDataBean.getThridPartDetect() + "";
        if (!TextUtils.isEmpty(thirdPartDetect)) {
            // Stays -1 when no rating matches, which clears the adapter's selection.
            // multipleCarSituationId then keeps its earlier value.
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

    /**
     * Both modes run the same steps in the same order. Any mode other than 0 or 1 skips them but
     * still shows the photo sections below.
     */
    private void refreshAllSections() {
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

        // Applied in every mode: the photo list and upload areas are shown and the take-photo area
        // is hidden.
        cloud_detection_photo_ll.setVisibility(View.VISIBLE);
        cloud_detection_photo_belv.setVisibility(View.VISIBLE);
        cloud_detection_take_photo_ll.setVisibility(View.GONE);
        cloud_detection_photo_upload_btn.setVisibility(View.VISIBLE);
        cloud_detection_additional_photo_ll.setVisibility(View.VISIBLE);
        hideModelTitle();
    }

    /**
     * With no base groups it returns before creating an adapter, so photoAdapter keeps its
     * previous value, which may be null.
     */
    private void setupPhotoExpandableList(CloudDetectionInfoBean.DataBean baseDetailDataBean, CloudDetectionInfoBean.DataBean expendedDetailDataBean) {
        if (baseDetailDataBean == null || baseDetailDataBean.getList() == null || baseDetailDataBean.getList().size() == 0) return;
        cloud_detection_photo_belv.setGroupIndicator(null);
        photoAdapter = new CloudDetectionPhotoExpandableListAdapter(CloudDetectionEntryPhotoActivity.this, baseDetailDataBean);
        if (expendDataBean != null) {
            photoAdapter.onDataBound(expendedDetailDataBean);
        }
        photoAdapter.onMediaViewChanged(mediaView);
        photoAdapter.setDetectionType(vType);
        cloud_detection_photo_belv.setAdapter(photoAdapter);
        // Groups exist only after setAdapter, so expanding them has to come after it.
        for (int i = 0; i < photoAdapter.getGroupCount(); i++) {
            cloud_detection_photo_belv.expandGroup(i);
        }
        // 分组点击不折叠
        cloud_detection_photo_belv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so groups stay expanded. This is why the
                // group indicator is removed above.
                return true;
            }
        });
    }
}
