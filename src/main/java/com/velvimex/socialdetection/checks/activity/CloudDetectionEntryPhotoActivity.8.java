package com.velvimex.socialdetection.checks.activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.velvimex.socialdetection.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.EcuCheckBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.ValuationAddPhotoAdapter;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.velvimex.socialdetection.checks.bean.WeiBaoSearchBean;
import com.velvimex.socialdetection.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.socialdetection.checks.presenter.CloudDetectionPhotoPresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 云检拍照页面
 */
public class CloudDetectionEntryPhotoActivity extends CypMvpBaseActivity<CloudDetectionPhotoContract.View, CloudDetectionPhotoPresenter>
        implements CloudDetectionPhotoContract.View

{
    private final String logTag = CloudDetectionEntryPhotoActivity.class.getSimpleName();
    private List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean> additionalPhotoList;
    private List<String> conditionTags;
    /**
     * 车况模板展示
     */
    public RelativeLayout cloud_detection_model_title_layout;
    /**
     * 拍车身外观照片或车况标签选择的展示
     */
    public LinearLayout cloud_detection_photo_ll;
    /**
     * 拍车身外观的提示
     */
    public RelativeLayout cloud_detection_take_photo_ll;

    private CloudDetectionInfoBean.DataBean basicDataBean;
    private CloudDetectionInfoBean.DataBean expendDataBean;
    //初始为 0，基本模板时为 0，精细模板时为 1
    private int mode = 0;

    private boolean basicPhotoLoaded = false;
    private boolean basicFlag = false;
    /**
     * 查询出来的维保
     */
    private WeiBaoSearchBean.DataBean weiBaoSearchBean;
    private boolean draftDisabled = false;

    private boolean isDefectReady = false;

    public String copyFlag;

    private String ecuId;

    private String detectionId;

    private EcuCheckBaseAdapter ecuCheckAdapter;

    private ValuationAddPhotoAdapter valuationAddPhotoAdapter;

    private List<GetConflictReportLableResponse.DataBean> conflictLabelList;

    private CYPDBHelper dbHelper;


    /**
     * Writes camera results into the template bean chosen by mode: basicDataBean for 0,
     * expendDataBean for 1. Any other mode changes nothing.
     */
    private void bindCameraPhotos(List<CameraBean> i_ar_listBean_table) {//此处相机拍摄的时候给listBean传基本信息
        // A null or empty camera list returns before any bean is touched, so existing items stay
        // as they are.
        if (i_ar_listBean_table == null || i_ar_listBean_table.size() == 0) return;
        if (mode == 0) {
            if (basicDataBean == null) return;
            List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = basicDataBean.getAdditionalTypeList();
            if (additionalTypeList != null && additionalTypeList.size() > 0) {
                for (int i = 0; i < additionalTypeList.size(); i++) {
                    String additionalTypeCode = additionalTypeList.get(i).getAdditionalTypeCode();
                    List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem = additionalTypeList.get(i).getAdditionalTypeListItem();
                    // This collects a fresh list per type, holding only the items backed by a
                    // camera entry in this call, in camera-list order.
                    List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> listBeans = new ArrayList<>();
                    for (int j = 0; j < i_ar_listBean_table.size(); j++) {
                        String photoGroupCode = i_ar_listBean_table.get(j).getPhotoGroupCode();
                        String photoLocalPath = i_ar_listBean_table.get(j).getPhotoLocalPath();
                        String signPhotoPath = i_ar_listBean_table.get(j).getSignPhotoPath();
                        String photoNetPath = i_ar_listBean_table.get(j).getPhotoNetPath();
                        String remarksInfo = i_ar_listBean_table.get(j).getRemarksInfo();
                        CloudAddDefectDataBean.DataBean addDefectDataBean = i_ar_listBean_table.get(j).getAddDefectDataBean();
                        String photoOnlyCode = i_ar_listBean_table.get(j).getPhotoOnlyCode();
                        // A local path takes precedence over a net path for the same camera entry,
                        // and an entry only counts for this type when its group code equals the
                        // type code. Entries with an empty code on either side are ignored.
                        if (!TextUtils.isEmpty(photoLocalPath) && !TextUtils.isEmpty(additionalTypeCode) && !TextUtils.isEmpty(photoGroupCode) && additionalTypeCode.equals(photoGroupCode)) {

                            boolean isIn = false;
                            if (additionalTypeListItem != null && additionalTypeListItem.size() > 0) {
                                for (int k = 0; k < additionalTypeListItem.size(); k++) {
                                    String sourcePhotoId = additionalTypeListItem.get(k).getSourcePhotoId();
                                    // Items are matched by photoOnlyCode against sourcePhotoId,
                                    // and both must be non-empty. If two camera entries share one
                                    // id, the same item is added to listBeans twice.
                                    if (!TextUtils.isEmpty(photoOnlyCode) && !TextUtils.isEmpty(sourcePhotoId) && photoOnlyCode.equals(sourcePhotoId)) {
                                        additionalTypeListItem.get(k).setAdditionalPhotoLocalPath(photoLocalPath);
                                        additionalTypeListItem.get(k).setSignPhotoPath(signPhotoPath);
                                        additionalTypeListItem.get(k).setRemark(remarksInfo);
                                        // Binding a new local photo always clears the item's axis
                                        // list. The net-path branch below keeps the existing axis
                                        // list.
                                        additionalTypeListItem.get(k).setAxisList(new ArrayList<>());
                                        additionalTypeListItem.get(k).setPhotoDefect(addDefectDataBean);
                                        listBeans.add(additionalTypeListItem.get(k));
                                        isIn = true;
                                        break;
                                    }
                                }
                            }

                            // An entry with no matching item gets a new item. That item gets no
                            // sourcePhotoId, so a later call cannot find it by id and will build
                            // another new item instead.
                            if (!isIn) {
                                CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean
                                        additionalTypeListBeanItem = new CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean();

                                additionalTypeListBeanItem.setAdditionalPhotoLocalPath(photoLocalPath);
                                additionalTypeListBeanItem.setSignPhotoPath(signPhotoPath);
                                additionalTypeListBeanItem.setRemark(remarksInfo);
                                additionalTypeListBeanItem.setAxisList(new ArrayList<>());
                                additionalTypeListBeanItem.setPhotoDefect(addDefectDataBean);
                                listBeans.add(additionalTypeListBeanItem);
                            }

                            // This replaces the type's whole item list with only the items matched
                            // so far. Any original item that no camera entry refers to is dropped
                            // from the type once at least one entry matches it. Lookups still use
                            // additionalTypeListItem, the list taken before the loop, so every
                            // entry searches the original items and not the partial list.
                            additionalTypeList.get(i).setAdditionalTypeListItem(listBeans);

                        } else if (!TextUtils.isEmpty(photoNetPath) && !TextUtils.isEmpty(additionalTypeCode) && !TextUtils.isEmpty(photoGroupCode) && additionalTypeCode.equals(photoGroupCode)) {
                            // A net-path-only entry can only update an existing item and never
                            // creates one. If no id matches, nothing is added, yet the list is
                            // still replaced below, possibly with an empty list.
                            if (additionalTypeListItem != null && additionalTypeListItem.size() > 0) {
                                for (int k = 0; k < additionalTypeListItem.size(); k++) {

                                    String sourcePhotoId = additionalTypeListItem.get(k).getSourcePhotoId();
                                    if (!TextUtils.isEmpty(photoOnlyCode) && !TextUtils.isEmpty(sourcePhotoId) && photoOnlyCode.equals(sourcePhotoId)) {

                                        additionalTypeListItem.get(k).setSignPhotoPath(signPhotoPath);
                                        additionalTypeListItem.get(k).setRemark(remarksInfo);
                                        additionalTypeListItem.get(k).setPhotoDefect(addDefectDataBean);

                                        listBeans.add(additionalTypeListItem.get(k));
                                        break;
                                    }
                                }
                            }

                            additionalTypeList.get(i).setAdditionalTypeListItem(listBeans);
                        }
                    }
                }
            }
        } else if (mode == 1) {
            // Same matching and replacement rules as the basic template branch above.
            if (expendDataBean == null) return;
            List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = expendDataBean.getAdditionalTypeList();
            if (additionalTypeList != null && additionalTypeList.size() > 0) {
                for (int i = 0; i < additionalTypeList.size(); i++) {
                    String additionalTypeCode = additionalTypeList.get(i).getAdditionalTypeCode();
                    List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem = additionalTypeList.get(i).getAdditionalTypeListItem();
                    List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> listBeans = new ArrayList<>();

                    for (int j = 0; j < i_ar_listBean_table.size(); j++) {
                        String photoGroupCode = i_ar_listBean_table.get(j).getPhotoGroupCode();
                        String photoLocalPath = i_ar_listBean_table.get(j).getPhotoLocalPath();
                        String signPhotoPath = i_ar_listBean_table.get(j).getSignPhotoPath();
                        String photoNetPath = i_ar_listBean_table.get(j).getPhotoNetPath();
                        String remarksInfo = i_ar_listBean_table.get(j).getRemarksInfo();
                        CloudAddDefectDataBean.DataBean addDefectDataBean = i_ar_listBean_table.get(j).getAddDefectDataBean();
                        String photoOnlyCode = i_ar_listBean_table.get(j).getPhotoOnlyCode();
                        if (!TextUtils.isEmpty(photoLocalPath) && !TextUtils.isEmpty(additionalTypeCode) && !TextUtils.isEmpty(photoGroupCode) && additionalTypeCode.equals(photoGroupCode)) {
                            boolean isIn = false;
                            if (additionalTypeListItem != null && additionalTypeListItem.size() > 0) {

                                for (int k = 0; k < additionalTypeListItem.size(); k++) {
                                    String sourcePhotoId = additionalTypeListItem.get(k).getSourcePhotoId();
                                    if (!TextUtils.isEmpty(photoOnlyCode) && !TextUtils.isEmpty(sourcePhotoId) && photoOnlyCode.equals(sourcePhotoId)) {

                                        additionalTypeListItem.get(k).setAdditionalPhotoLocalPath(photoLocalPath);
                                        additionalTypeListItem.get(k).setSignPhotoPath(signPhotoPath);
                                        additionalTypeListItem.get(k).setRemark(remarksInfo);
                                        additionalTypeListItem.get(k).setAxisList(new ArrayList<>());
                                        additionalTypeListItem.get(k).setPhotoDefect(addDefectDataBean);
                                        listBeans.add(additionalTypeListItem.get(k));
                                        isIn = true;
                                        break;
                                    }
                                }
                            }


                            if (!isIn) {
                                CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean
                                        additionalTypeListBeanItem = new CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean();

                                additionalTypeListBeanItem.setAdditionalPhotoLocalPath(photoLocalPath);
                                additionalTypeListBeanItem.setSignPhotoPath(signPhotoPath);
                                additionalTypeListBeanItem.setRemark(remarksInfo);
                                additionalTypeListBeanItem.setAxisList(new ArrayList<>());
                                additionalTypeListBeanItem.setPhotoDefect(addDefectDataBean);
                                listBeans.add(additionalTypeListBeanItem);
                            }

                            additionalTypeList.get(i).setAdditionalTypeListItem(listBeans);

                        } else if (!TextUtils.isEmpty(photoNetPath) && !TextUtils.isEmpty(additionalTypeCode) && !TextUtils.isEmpty(photoGroupCode) && additionalTypeCode.equals(photoGroupCode)) {
                            if (additionalTypeListItem != null && additionalTypeListItem.size() > 0) {
                                for (int k = 0; k < additionalTypeListItem.size(); k++) {

                                    String sourcePhotoId = additionalTypeListItem.get(k).getSourcePhotoId();
                                    if (!TextUtils.isEmpty(photoOnlyCode) && !TextUtils.isEmpty(sourcePhotoId) && photoOnlyCode.equals(sourcePhotoId)) {

                                        additionalTypeListItem.get(k).setSignPhotoPath(signPhotoPath);
                                        additionalTypeListItem.get(k).setRemark(remarksInfo);
                                        additionalTypeListItem.get(k).setPhotoDefect(addDefectDataBean);
                                        listBeans.add(additionalTypeListItem.get(k));

                                        break;
                                    }

                                }
                            }

                            additionalTypeList.get(i).setAdditionalTypeListItem(listBeans);

                        }
                    }
                }
            }
        }
    }

    //获取当前时间
    public String currentTimeString() {
        // The value is milliseconds since the epoch as a plain decimal string, with no formatting.
        long currentTimeMillis = System.currentTimeMillis();
        return String.valueOf(currentTimeMillis);
    }

    /**
     * 保存备注信息
     */
    private void saveRemarkInfo(String remarkId) {
        // An empty or null id is not stored.
        if (TextUtils.isEmpty(remarkId)) return;
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            // The row is stored as a fixed "key" of "key_id" with the id in "keyValue" in table
            // tb_remarksInfo.
            hashMap.put("key", "key_id");
            hashMap.put("keyValue", remarkId);
            dbHelper.insert(hashMap, "tb_remarksInfo");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载草稿箱数据
     *
     * @param key 唯一键
     */
    private void loadCachedDetection(String key) {
        // An empty or null key returns without querying or changing any view.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        ArrayList<HashMap<String, Object>> queryArrayList = queryDrivingLicensePhotos(key);
        if (queryArrayList != null && queryArrayList.size() > 0) {
            //存在草稿时显示拍照区域
            cloud_detection_photo_ll.setVisibility(View.VISIBLE);
            cloud_detection_take_photo_ll.setVisibility(View.GONE);
            cloud_detection_model_title_layout.setVisibility(View.GONE);
            // Only the first row's "databean" column is used. It holds the DataBean serialized as
            // JSON by Gson.
            String databeanString = queryArrayList.get(0).get("databean").toString();
            // The anonymous TypeToken subclass keeps the generic type so that Gson can build the
            // nested bean.
            Type type = new TypeToken<CloudDetectionInfoBean.DataBean>() {
            }.getType();//获取单一对象的Type
            CloudDetectionInfoBean.DataBean dataBean = new Gson().fromJson(databeanString, type);

            CYPBasePresenter presenter = this.mPresenter;
            if (presenter != null && dataBean != null) {
                // The list is rebuilt from the parsed bean before the empty check below. A bean
                // whose rebuilt list is empty therefore counts as no usable draft.
                dataBean.setList(((CloudDetectionPhotoPresenter) presenter).parseListBeans(dataBean));
            }
            // A draft row that yields no bean falls back to loading fresh cloud info for the same
            // key.
            if (dataBean == null) {
                initCloudInfo(key);
                return;
            }
            List<CloudDetectionInfoBean.DataBean.ListBean> listBeans = dataBean.getList();
            if (listBeans == null || listBeans.size() == 0) {
                initCloudInfo(key);
                return;
            }

            //车况的标签
            List<GetConflictReportLableResponse.DataBean> lableList = dataBean.getLableList();
            if (lableList != null && lableList.size() > 0) {//当存在车况标签的时候
                showConditionLabels(lableList);
            }

            // Model 1 and 3 both map to the basic template (mode 0) and model 2 to the fine
            // template (mode 1). Any other value leaves mode and both beans unchanged. These
            // fields are set here so that bindCameraPhotos, which picks its bean by mode, writes
            // into this draft bean.
            int model = dataBean.getModel();
            if (model == 1) {
                mode = 0;
                basicDataBean = dataBean;
            } else if (model == 2) {
                mode = 1;
                expendDataBean = dataBean;
            } else if (model == 3) {
                mode = 0;
                basicDataBean = dataBean;
            }

            showPanoramicStatus(dataBean);

            applyDrivingLicensePhoto(dataBean);

            setImagePaths(dataBean);

            bindModelTexts(dataBean);

            updateModelLayout(dataBean);

            setupPhotoExpandableList(dataBean, null);

            bindAdditionalPhotos(dataBean);

            refreshRemarkAndGradingViews(dataBean);

            bindMultipleCarSituation(dataBean);

            updateVisibilityFlags(dataBean);

            updateValuationService(dataBean);

            updateUrgentView(dataBean);

            // The steps from here on read the raw draft rows, not dataBean. This is the case for
            // photos, the film checkbox, the draft itself and the service valuation checkbox.
            restoreDraftPhotos(queryArrayList);

            updateFilmCheckbox(queryArrayList);

            restoreDraft(queryArrayList);

            updateServiceValuationCheckbox(queryArrayList);

            updateVideoTitle();
        } else {
            // copyFlag must equal "1" exactly. A null or empty copyFlag falls through to the fresh
            // load.
            if (!TextUtils.isEmpty(copyFlag) && copyFlag.equals("1")) {
                enableEditableViews();

                loadReportInfo();
            } else {
                //无草稿时重新加载云检信息
                initCloudInfo(key);
            }
        }

    }
}
