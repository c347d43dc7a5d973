/*
 * Shows the top part of a car archive detail screen: banner photos, basic car facts, price or
 * evaluation figures, order and item grids, and report, repair, insurance and violation entries.
 * The host activity calls loadCarDetail with the fetched detail. loadConfigThenRefresh first loads
 * a field config and sets three switch fields from it, and only then does refreshTopStatus bind
 * the data, so the switches are in place before bindReportInfo reads them. bindBasicData caches
 * the basic info, report info and evaluation in fields, and the click listeners attached in init
 * read those fields when tapped, so they act on the latest bound detail. Links open through bridge
 * activities, and the update button finishes the host and starts a new detection.
 */
package com.velvimex.socialdetection.archives.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.activity.AbsBaseFragment;
import com.velvimex.core.base.activity.ListViewForScrollView;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.archives.activity.ArchivesCarDetailActivity;
import com.velvimex.socialdetection.archives.activity.ArchivesCommonBridgeActivity;
import com.velvimex.socialdetection.archives.adapter.ArchivesCarDetailDealAdapter;
import com.velvimex.socialdetection.archives.adapter.ArchivesCarDetailMultiPeoplepricingAdapter;
import com.velvimex.socialdetection.archives.adapter.ArchivesCarDetailReportAdapter;
import com.velvimex.socialdetection.archives.bean.ArchivesCarBasicInfoBean;
import com.velvimex.socialdetection.archives.bean.ArchivesCarDetailBasicBean;
import com.velvimex.socialdetection.archives.bean.ArchivesCarEvaluationBean;
import com.velvimex.socialdetection.archives.bean.ArchivesCarItemBean;
import com.velvimex.socialdetection.archives.bean.ArchivesPhotoListBean;
import com.velvimex.socialdetection.archives.bean.ArchivesReportInfoBean;
import com.velvimex.socialdetection.archives.bean.ArchivesReportListBean;
import com.velvimex.socialdetection.archives.view.ArchivesBaseGridView;
import com.velvimex.socialdetection.basecomponents.baseactivitys.CommonCloudBridgeActivity;
import com.velvimex.socialdetection.basecomponents.basebean.CloudBridgeBean;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.checks.activity.CloudDetectionEntryPhotoActivity;
import com.velvimex.socialdetection.checks.bean.CloudDetectionConfigBean;
import com.velvimex.socialdetection.checks.model.CloudDetectionConfigModel;

import java.util.List;

/**
 * Every binding step writes to views bound in init, so loadCarDetail must run only after init. The
 * host activity taken in onAttach supplies the type, config flag, codes and paths used below.
 */
public class ArchivesCarDetailTopFragment extends AbsBaseFragment {

    //订单/延保信息
    @BindView(R.id.car_dt_order_gridview)
    ArchivesBaseGridView car_dt_order_gridview;
    @BindView(R.id.car_detail_carinfo_empty_llyt)
    LinearLayout car_detail_carinfo_empty_llyt;
    @BindView(R.id.car_details_carinfo_gridview)
    ArchivesBaseGridView car_details_carinfo_gridview;
    @BindView(R.id.car_details_carinfo_line1_tv)
    TextView car_details_carinfo_line1_tv;
    @BindView(R.id.car_details_carinfo_line2_tv)
    TextView car_details_carinfo_line2_tv;
    @BindView(R.id.car_details_base_license_tv)
    TextView car_details_base_license_tv;
    @BindView(R.id.car_details_location_tv)
    TextView car_details_location_tv;
    @BindView(R.id.car_details_vin_tv)
    TextView car_details_vin_tv;
    @BindView(R.id.car_details_top_carname_tv)
    TextView car_details_top_carname_tv;
    @BindView(R.id.car_details_report_ls)
    ListViewForScrollView car_details_report_ls;
    @BindView(R.id.car_detail_report_tv)
    TextView car_detail_report_tv;
    @BindView(R.id.car_detail_report_data_llyt)
    LinearLayout car_detail_report_data_llyt;
    @BindView(R.id.car_detail_report_data_empty_llyt)
    LinearLayout car_detail_report_data_empty_llyt;
    @BindView(R.id.car_detail_report_llyt)
    LinearLayout car_detail_report_llyt;
    @BindView(R.id.car_detail_history_llyt)
    LinearLayout car_detail_history_llyt;

    //维修情况
    @BindView(R.id.car_detail_repair_status_llyt)
    LinearLayout car_detail_repair_status_llyt;
    @BindView(R.id.car_detail_repair_status_tv)
    TextView car_detail_repair_status_tv;
    @BindView(R.id.car_repair_count_tv)
    TextView car_repair_count_tv;

    @BindView(R.id.car_detail_insurance_count_tv)
    TextView car_detail_insurance_count_tv;
    @BindView(R.id.car_detail_insurance_ll)
    LinearLayout car_detail_insurance_ll;
    //违章情况
    @BindView(R.id.car_detail_illegal_status_llyt)
    LinearLayout car_detail_illegal_status_llyt;
    @BindView(R.id.car_detail_illegal_status_tv)
    TextView car_detail_illegal_status_tv;
    @BindView(R.id.car_detail_illegal_count_tv)
    TextView car_detail_illegal_count_tv;
    //其他报告信息情况
    @BindView(R.id.car_detail_report_detail_other_llyt)
    LinearLayout car_detail_report_detail_other_llyt;
    @BindView(R.id.car_detail_report_detail_other_tv)
    TextView car_detail_report_detail_other_tv;

    //估值
    @BindView(R.id.car_detail_valuation_llyt)
    LinearLayout car_detail_valuation_llyt;
    @BindView(R.id.car_appraiser)
    TextView car_appraiser;
    @BindView(R.id.car_appraiser_done)
    TextView car_appraiser_done;
    @BindView(R.id.car_detail_evaluation_llyt)
    LinearLayout car_detail_evaluation_llyt;
    @BindView(R.id.check_multi_pre_average_pricing_layout)
    RelativeLayout checkMultiPeopleAveragePriceLayout;

    @BindView(R.id.check_multi_pre_pricing_info)
    RecyclerView checkMultiPeoplePricing;
    @BindView(R.id.check_evaluation_additional_txt)
    TextView checkEvaluationAdditionalTxt;

    @BindView(R.id.check_multi_average_pricing_shouche_price)
    TextView checkMultiAveragePricingShouchePrice;
    @BindView(R.id.check_multi_average_pricing_sale_price)
    TextView checkMultiAveragePricingSalePrice;
    @BindView(R.id.check_multi_new_car_price)
    TextView checkMultiNewCarPrice;
    //价格信息
    @BindView(R.id.car_detail_price_llyt)
    LinearLayout car_detail_price_llyt;
    @BindView(R.id.car_detail_buy_price_tv)
    TextView car_detail_buy_price_tv;
    @BindView(R.id.car_detail_buy_car_guidance_price_tv)
    TextView car_detail_buy_car_guidance_price_tv;

    @BindView(R.id.car_detail_buy_price_unit_tv)
    TextView car_detail_buy_price_unit_tv;
    @BindView(R.id.car_detail_sell_price_tv)
    TextView car_detail_sell_price_tv;
    @BindView(R.id.car_detail_sell_car_guidance_price_tv)
    TextView car_detail_sell_car_guidance_price_tv;

    @BindView(R.id.car_detail_sell_price_unit_tv)
    TextView car_detail_sell_price_unit_tv;
    @BindView(R.id.car_detail_newcar_price_llyt)
    LinearLayout car_detail_newcar_price_llyt;
    @BindView(R.id.car_detail_newcar_price_tv)
    TextView car_detail_newcar_price_tv;

    @BindView(R.id.car_detail_newcar_guidance_price_tv)
    TextView car_detail_newcar_guidance_price_tv;
    @BindView(R.id.car_detail_newcar_price_unit_tv)
    TextView car_detail_newcar_price_unit_tv;

    /**
     * Child fragment that shows the photo banner. It is looked up by the tag "carDetailBanner"
     * before one is created, so a restored fragment is reused instead of a second banner being
     * added.
     */
    ArchivesCarDetailTopBannerFragment bannerFragment;
    @BindView(R.id.car_detail_data_empty_llyt)
    LinearLayout car_detail_data_empty_llyt;
    /**
     * Host activity cast in onAttach. It supplies the service type, config flag, evaluation status
     * and report codes that the handlers read.
     */
    private ArchivesCarDetailActivity activity;
    /**
     * Last detail passed to bindBasicData, with its basic info, report info and evaluation split
     * out below. The click listeners read these fields at tap time, so they see null until the
     * first bind.
     */
    private ArchivesCarDetailBasicBean basicBean;
    private ArchivesCarBasicInfoBean basicInfo;
    private ArchivesReportInfoBean reportInfo;

    private ArchivesCarEvaluationBean evaluation;

    @BindView(R.id.car_details_num_llyt)
    LinearLayout car_detail_num_llyt;

    //是否显示更新报告
    @BindView(R.id.car_archives_update)
    Button car_archives_update;

    /**
     * Set from the "UpdateReport" config entry. refreshTopStatus shows the update button only when
     * this is true and the host's type is not empty. It keeps its old value when a config load
     * fails or lacks the entry.
     */
    private boolean updateReportEnabled = false;

    //是否显示查看报告
    private boolean viewReportDetailEnabled = false;

    //是否显示车辆详情
    private boolean showCarDetailEnabled = false;

    /**
     * Final step after the config load, reached on success, on failure and on an empty response. A
     * type of "7" reveals the appraiser text, and the update button also needs
     * updateReportEnabled. Neither view is hidden again here, so each stays as the layout or an
     * earlier call left it. Detail data is bound only when the bean's data is present, and the
     * bean itself must not be null.
     */
    private void refreshTopStatus(ArchivesCarDetailBasicBean basicBean) {
        if (!TextUtils.isEmpty(activity.getVType())) {
            if (activity.getVType().equals("7")) {
                car_appraiser.setVisibility(View.VISIBLE);
            }
            if (updateReportEnabled) {
                car_archives_update.setVisibility(View.VISIBLE);
            }
        }
        if (basicBean.getData() != null) {
            bindBasicData(basicBean);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.check_car_detail_top_fg;
    }

    @Override
    protected void init(Bundle arguments, View view) {
        // Views must be bound before bindClickListeners below touches them.
        ButterKnife.bind(this, view);
        setFragmentStatus(3);
        // After a configuration change the child manager may still hold the banner, so it is found
        // by tag and a new one is added only when none exists.
        bannerFragment = (ArchivesCarDetailTopBannerFragment) getChildFragmentManager().findFragmentByTag("carDetailBanner");
        if (getActivity() != null)
            getActivity();
        if (bannerFragment == null) {
            bannerFragment = new ArchivesCarDetailTopBannerFragment();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.banner_layout, bannerFragment, "carDetailBanner");
            transaction.commit();
        }
        // Listeners are attached once here, before any data arrives, and each handler checks the
        // cached fields when tapped.
        bindClickListeners();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be ArchivesCarDetailActivity, or this cast throws ClassCastException.
        this.activity = (ArchivesCarDetailActivity) context;
    }

    /**
     * Loads the field config for the host's flag and then binds the detail. A flag of 0 is sent as
     * 102, and any other value passes through unchanged. Binding happens in every callback path,
     * so the detail is shown even when the config request fails.
     */
    private void loadConfigThenRefresh(ArchivesCarDetailBasicBean basicBean) {
        CloudDetectionConfigModel.getInstance().loadDetectionConfig(getContext(), activity.getFlagConfig() == 0 ? 102 : activity.getFlagConfig(),
                new InterfaceManage.ICallBack() {
                    @Override
                    public void onCallBackFailure(String failureInfo) {
                        // The failure text is shown, and the switches keep their prior values
                        // (false on the first load) for the bind that follows.
                        DialogUtils.showToast(failureInfo);
                        refreshTopStatus(basicBean);
                    }

                    @Override
                    public void onCallBackSuccess(Object data) {
                        // The callback hands back an untyped object that is cast to the data bean.
                        // A null response still binds with the current switches.
                        CloudDetectionConfigBean.DataBean responseBean = (CloudDetectionConfigBean.DataBean) data;
                        if (responseBean == null) {
                            refreshTopStatus(basicBean);
                            return;
                        }

                        List<CloudDetectionConfigBean.DataBean.FieldConfigBean> configBeans = responseBean.getFieldConfig();
                        // Entries are matched by exact config name and unknown names are ignored.
                        // If a name repeats, the last entry wins, and a name absent from the list
                        // leaves its switch unchanged.
                        if (configBeans != null && configBeans.size() > 0) {
                            for (int i = 0; i < configBeans.size(); i++) {
                                String configName = configBeans.get(i).getConfigName();
                                boolean configValue = configBeans.get(i).isConfigValue();
                                //是否开启更新报告按钮
                                if (!TextUtils.isEmpty(configName) && configName.equals("UpdateReport")) {
                                    updateReportEnabled = configValue;
                                }
                                //是否开启查看报告按钮
                                if (!TextUtils.isEmpty(configName) && configName.equals("ViewReportDetail")) {
                                    viewReportDetailEnabled = configValue;
                                }
                                //是否开启显示车辆详情
                                if (!TextUtils.isEmpty(configName) && configName.equals("IsShowCarDetail")) {
                                    showCarDetailEnabled = configValue;
                                }
                            }
                        }
                        // Runs after every switch is updated, since bindReportInfo reads
                        // showCarDetailEnabled and viewReportDetailEnabled.
                        refreshTopStatus(basicBean);
                    }
                });
    }

    /**
     * Caches the detail parts and fills each section; callers have already checked that getData is
     * not null. If the basic info is missing nothing is drawn, though the report info and
     * evaluation are still cached for the click handlers. The evaluation field is set before the
     * section binders run because bindPriceSection, bindCarInfoGrid and bindReportInfo read it
     * rather than their arguments.
     */
    private void bindBasicData(ArchivesCarDetailBasicBean basicBean) {
        this.basicBean = basicBean;
        ArchivesCarDetailBasicBean.DataBean contentBean = this.basicBean.getData();
        this.reportInfo = contentBean.getReportInfo();
        this.evaluation = contentBean.getEvaluation();
        this.basicInfo = basicBean.getData().getBasicInfo();

        if (this.basicInfo != null) {
            setBannerPhotos(this.basicInfo.getPhotoList());
            bindCarInfoText();
            bindPriceSection(contentBean.getEvaluation(), contentBean.getReportInfo());
            bindReportInfo(contentBean.getReportInfo());
            bindOrderList(contentBean.getOrderList());
            bindCarInfoGrid(contentBean.getGoodList());
            // The insurance and violation rows need report info. Without it they keep the layout's
            // default state and get no click listener.
            if (reportInfo != null) {
                bindInsuranceInfo(reportInfo);
                bindIllegalInfo(reportInfo);
            }
        }

    }

    private void bindClickListeners() {
        // Repair statuses 0 and 1 both show the no-repair toast, and 2 opens the repair page when
        // a URL exists. Any other value, such as the -1 that hides the row, does nothing.
        car_detail_repair_status_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == reportInfo) {
                    return;
                }
                if (reportInfo.getRepairStatus() == 0) {
                    DialogUtils.showToast(getResources().getString(R.string.car_detail_no_repair_toast));
                } else if (reportInfo.getRepairStatus() == 1) {
                    DialogUtils.showToast(getResources().getString(R.string.car_detail_no_repair_toast));
                } else if (reportInfo.getRepairStatus() == 2) {
                    if (!TextUtils.isEmpty(reportInfo.getRepairUrl())) {
                        ArchivesCommonBridgeActivity.navigateToCommonBridge(getActivity(), reportInfo.getRepairUrl(), "维修保养", false);
                    }
                }
            }
        });

        // Opens the full report, doing nothing without report info or its URL. The first photo's
        // path becomes the car image, or an empty string when there are no photos.
        car_detail_report_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reportInfo == null) {
                    return;
                }
                if (reportInfo.getReportUrl() == null)
                    return;
                String productName = basicInfo.getProductName();
                String carTitle = basicInfo.getLocation();
                String webUrl = reportInfo.getReportUrl();
                String title = getResources().getString(R.string.car_detail_report_title);
                String evaluationNo = activity.getEvaluationNo();
                String reportNo = activity.getReportCode();
                int serviceType = activity.getServiceType();
                String carImage = "";
                if (basicInfo.getPhotoList() != null && basicInfo.getPhotoList().size() > 0) {
                    carImage = basicInfo.getPhotoList().get(0).getPicPath();
                }
                // Type "7" opens the report through the archive bridge with only the title and car
                // text. Every other type builds a CloudBridgeBean for the cloud bridge.
                if (activity.getVType() != null && ((ArchivesCarDetailActivity) getActivity()).getVType().equals("7")){
                    CheckFilePutUtils.saveUserOpt("cloud_detection_update_the_data-two");
                    ArchivesCommonBridgeActivity.navigateToCommonBridgeWithCar(activity, reportInfo.getReportUrl(),
                            getResources().getString(R.string.car_detail_report_title),productName, carTitle, carImage);
                }else {
                    CheckFilePutUtils.saveUserOpt("cloud_detection_update_the_data-two");
                    int flagConfigStatus = activity.getFlagConfig();
                    // When the host's evaluation status is 2, the bean also carries the evaluation
                    // number and the third flag passed is true. Otherwise the number is left unset
                    // and that flag is false.
                    if (activity.getEvalStatus() == 2) {
                        CloudBridgeBean bridgeBean = new CloudBridgeBean();
                        bridgeBean.setWebURL(webUrl);
                        bridgeBean.setTitle(title);
                        bridgeBean.setCarTitle(productName);
                        bridgeBean.setImageURL(carImage);
                        bridgeBean.setEvaluationNo(evaluationNo);
                        bridgeBean.setReportNo(reportNo);
                        bridgeBean.setCarContent(carTitle);
                        bridgeBean.setServiceType(serviceType);
                        CommonCloudBridgeActivity.launchCommonBridge(activity, bridgeBean, true, true, true, flagConfigStatus);
                    } else {
                        CloudBridgeBean bridgeBean = new CloudBridgeBean();
                        bridgeBean.setWebURL(webUrl);
                        bridgeBean.setTitle(title);
                        bridgeBean.setCarTitle(productName);
                        bridgeBean.setImageURL(carImage);
                        bridgeBean.setReportNo(reportNo);
                        bridgeBean.setServiceType(serviceType);
                        bridgeBean.setCarContent(carTitle);
                        CommonCloudBridgeActivity.launchCommonBridge(activity, bridgeBean, true, true, false, flagConfigStatus);
                    }
                }

            }
        });

        // Starts a new detection for the same car from the host's report code, license image path,
        // id and VIN.
        car_archives_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick drops a tap that follows another too closely, so one press cannot
                // launch the detection twice.
                if (DisplayUtil.isFastClick()) {
                    return;
                }
                String updateVType = "";
                // When the host type equals the activity's default service type, the new detection
                // is started with type "6" and logged under the first option key. Otherwise it
                // keeps the host's type and uses the second key.
                if (activity.getVType() != null && ((ArchivesCarDetailActivity) getActivity()).getVType().equals(ArchivesCarDetailActivity.defaultServiceType)) {
                    CheckFilePutUtils.saveUserOpt("cloud_detection_update_the_data_one");
                    updateVType  = "6";
                }else {
                    CheckFilePutUtils.saveUserOpt("cloud_detection_update_the_data-two");
                    updateVType = activity.getVType();
                }
                // finish only asks the host to close, so activity is still usable as the launch
                // context on the next line.
                getActivity().finish();
                CloudDetectionEntryPhotoActivity.launchDetection(activity,activity.getReportCode(), activity.getDrivingLicenseImagePath(),
                        updateVType, activity.getUuId(), activity.getVinCode());
            }
        });
    }

    /**
     * Public entry for the host. Every call reloads the config before binding, so repeated calls
     * each issue a new config request.
     */
    public void loadCarDetail(ArchivesCarDetailBasicBean data) {
        loadConfigThenRefresh(data);
    }

    /**
     * Does nothing when the banner has not been created yet, which is the case before init runs.
     */
    public void setBannerPhotos(List<ArchivesPhotoListBean> imgList) {
        if (bannerFragment != null) {
            bannerFragment.bindPhotos(imgList);
        }
    }

    /**
     * Fills the name and VIN, and shows the license and location only when each is set. Each value
     * is paired with a separator view that is shown or hidden along with it.
     */
    private void bindCarInfoText() {

        car_details_top_carname_tv.setText(basicInfo.getProductName());
        car_details_vin_tv.setText(basicInfo.getCarVin());
        if (!TextUtils.isEmpty(basicInfo.getLicense())) {
            car_details_base_license_tv.setText(basicInfo.getLicense());
            car_details_carinfo_line1_tv.setVisibility(View.VISIBLE);
        } else {
            car_details_base_license_tv.setVisibility(View.GONE);
            car_details_carinfo_line1_tv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(basicInfo.getLocation())) {
            car_details_location_tv.setText(basicInfo.getLocation());
            car_details_carinfo_line2_tv.setVisibility(View.VISIBLE);
        } else {
            car_details_location_tv.setVisibility(View.GONE);
            car_details_carinfo_line2_tv.setVisibility(View.GONE);
        }

    }


    /**
     * Chooses between the multi-person price list and the single evaluation. Nothing is drawn
     * unless both the cached evaluation and the report info exist. A fixed price model of "1"
     * selects the list, and any other value, including null, goes to bindEvaluation.
     */
    private void bindPriceSection(ArchivesCarEvaluationBean evaluation, ArchivesReportInfoBean reportInfoBean) {
        if (this.evaluation == null || reportInfoBean == null) {
            return;
        }

        if ("1".equals(reportInfoBean.getFixedPriceModel())) {
            // An empty or missing price list hides the average block and shows the empty
            // placeholder instead.
            if (evaluation.getPriceList() != null && evaluation.getPriceList().size() > 0) {
                //数据为空时的View  holder
                car_detail_data_empty_llyt.setVisibility(View.GONE);
                //多人均价
                checkMultiPeoplePricing.setLayoutManager(new LinearLayoutManager(getContext()));

                checkMultiPeoplePricing.setAdapter(new ArchivesCarDetailMultiPeoplepricingAdapter(getContext(),
                        evaluation.getPriceList()));

                checkMultiPeopleAveragePriceLayout.setVisibility(View.VISIBLE);
                //均值
                if (!TextUtils.isEmpty(evaluation.getBuyCarPrice()) && !evaluation.getBuyCarPrice().equals("0.00")) {
                    checkMultiAveragePricingShouchePrice.setText(evaluation.getBuyCarPrice());
                } else {
                    checkMultiAveragePricingShouchePrice.setText("--");
                }
                if (!TextUtils.isEmpty(evaluation.getSellerCarPrice()) && !evaluation.getSellerCarPrice().equals("0.00")) {
                    checkMultiAveragePricingSalePrice.setText(evaluation.getSellerCarPrice());
                } else {
                    checkMultiAveragePricingSalePrice.setText("--");
                }
                //新车指导价
                if (!TextUtils.isEmpty(evaluation.getNewCarPrice()) && !evaluation.getNewCarPrice().equals("0.00")) {
                    checkMultiNewCarPrice.setText(evaluation.getNewCarPrice());
                } else {
                    checkMultiNewCarPrice.setText("--");
                }

            } else {
                checkMultiPeopleAveragePriceLayout.setVisibility(View.GONE);
                car_detail_data_empty_llyt.setVisibility(View.VISIBLE);
            }
        } else {
            bindEvaluation(evaluation);
        }

    }

    /**
     * A null list leaves the order grid unchanged, while an empty list still gets an adapter.
     */
    private void bindOrderList(List<ArchivesCarItemBean> data) {
        if (data != null) {
            ArchivesCarDetailDealAdapter itemAdAdapter = new ArchivesCarDetailDealAdapter(getActivity(), data);
            car_dt_order_gridview.setAdapter(itemAdAdapter);
        }
    }

    /**
     * Fills the insurance row from the report info. A positive count is shown as "(count条)", so 3
     * gives "(3条)", and a count of zero or less leaves the text as it was. Status -1 hides the
     * row.
     */
    private void bindInsuranceInfo(ArchivesReportInfoBean reportInfoBean) {
        int status = reportInfoBean.getInsuranceStatus();
        int insuranceCount = reportInfoBean.getInsuranceCount();
        String insuranceReporUrl = reportInfoBean.getInsuranceUrl();
        if (insuranceCount > 0) {
            String countStr = "(" + insuranceCount + "条)";
            car_detail_insurance_count_tv.setText(countStr);
        }

        if (status == -1) {
            //隐藏险种投保情况
            car_detail_insurance_ll.setVisibility(View.GONE);
        }

        // The listener captures the status and URL at bind time, so a tap uses the values of the
        // last bind. Statuses 0, 1, 3 and 4 each show a fixed toast, 2 opens the insurance page if
        // a URL is present, and other values do nothing.
        car_detail_insurance_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == 0) {
                    DialogUtils.showToast(getActivity(), "暂无记录");
                } else if (status == 1) {
                    DialogUtils.showToast(getActivity(), "查询中");
                } else if (status == 2) {
                    car_detail_insurance_ll.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(insuranceReporUrl)) {
                        return;
                    }
                    ArchivesCommonBridgeActivity.navigateToCommonBridge(getActivity(), insuranceReporUrl, "保险记录", true);
                } else if (status == 3) {
                    DialogUtils.showToast(getActivity(), "查询无结果");
                } else if (status == 4) {
                    DialogUtils.showToast(getActivity(), "查询失败");
                }
            }
        });
    }

    /**
     * Draws the single evaluation: the appraiser lines, remark, buy and sell prices and the new
     * car price. It stops when the evaluation or its status is missing. Here only an empty string
     * or exactly "0" counts as no price, so "0.00" would be shown as is.
     */
    private void bindEvaluation(ArchivesCarEvaluationBean evaluation) {
        if (evaluation == null || this.evaluation == null || evaluation.getEvaluationStatus() == null)
            return;
        // The appraiser name fills both format strings. Without a name, the first line shows the
        // waiting text and the second is made invisible, keeping its space.
        if (!TextUtils.isEmpty(evaluation.getAppraiser())) {
            car_appraiser.setText(String.format(getResources().getString(R.string.car_appraiser_doing), evaluation.getAppraiser()));
        } else {
            car_appraiser.setText(R.string.check_car_appraiser_wait);
        }

        if (!TextUtils.isEmpty(evaluation.getPriceRemark())) {
            checkEvaluationAdditionalTxt.setVisibility(View.VISIBLE);
            checkEvaluationAdditionalTxt.setText(evaluation.getPriceRemark());
        } else {
            checkEvaluationAdditionalTxt.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(evaluation.getAppraiser())) {
            car_appraiser_done.setText(String.format(getResources().getString(R.string.car_appraiser_done), evaluation.getAppraiser()));
        } else {
            car_appraiser_done.setVisibility(View.INVISIBLE);
        }


        String buyPrice = evaluation.getBuyCarPrice();
        String sellPrice = evaluation.getSellerCarPrice();
        String newCarPrice = evaluation.getNewCarPrice();

        // Status "1", or empty buy and sell prices, shows the empty placeholder. Status "4" shows
        // the evaluation block and honours the two price switches. Any other status hides the
        // block but still writes both prices.
        if (evaluation.getEvaluationStatus().equals("1")) {
            car_detail_data_empty_llyt.setVisibility(View.VISIBLE);
            car_detail_evaluation_llyt.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(evaluation.getBuyCarPrice()) && TextUtils.isEmpty(evaluation.getSellerCarPrice())) {
            car_detail_data_empty_llyt.setVisibility(View.VISIBLE);
            car_detail_evaluation_llyt.setVisibility(View.GONE);
        } else if (evaluation.getEvaluationStatus().equals("4")) {
            car_detail_data_empty_llyt.setVisibility(View.GONE);
            car_detail_evaluation_llyt.setVisibility(View.VISIBLE);

            // A switch value of 1 shows the price, and any other value shows "--". When one side
            // is off and the other on, the other side gets the guidance label. Example: buy switch
            // 0, sell switch 1 and sell price "80" gives buy "--" and a labelled sell "80". With
            // the sell price empty, the sell block below hides that label again.
            if (evaluation.getBuyCarPriceSwitch() == 1 ) {
                if (!TextUtils.isEmpty(buyPrice) && !"0".equals(buyPrice)) {
                    car_detail_buy_price_tv.setText(buyPrice);
                } else {
                    car_detail_buy_price_tv.setText("--");
                    car_detail_buy_price_unit_tv.setVisibility(View.GONE);
                    car_detail_buy_car_guidance_price_tv.setVisibility(View.GONE);
                }
            } else {
                car_detail_buy_price_tv.setText(  "--");
                car_detail_buy_price_unit_tv.setVisibility(View.GONE);
                car_detail_buy_car_guidance_price_tv.setVisibility(View.GONE);

                if (evaluation.getSellerCarPriceSwitch() == 1 ) {
                    car_detail_sell_car_guidance_price_tv.setVisibility(View.VISIBLE);
                    car_detail_sell_car_guidance_price_tv.setText("评估指导价");
                }
            }

            // Mirrors the buy block and runs after it, so hiding here can undo the sell label set
            // above.
            if (evaluation.getSellerCarPriceSwitch() == 1 ) {
                if (!TextUtils.isEmpty(sellPrice) && !"0".equals(sellPrice)) {
                    car_detail_sell_price_tv.setText(sellPrice);
                } else {
                    car_detail_sell_price_tv.setText("--");
                    car_detail_sell_price_unit_tv.setVisibility(View.GONE);
                    car_detail_sell_car_guidance_price_tv.setVisibility(View.GONE);
                }
            } else {
                car_detail_sell_price_tv.setText("--");
                car_detail_sell_price_unit_tv.setVisibility(View.GONE);
                car_detail_sell_car_guidance_price_tv.setVisibility(View.GONE);

                if (evaluation.getBuyCarPriceSwitch() == 1 ) {
                    car_detail_buy_car_guidance_price_tv.setVisibility(View.VISIBLE);
                    car_detail_buy_car_guidance_price_tv.setText("评估指导价");
                }
            }

        } else {
            car_detail_evaluation_llyt.setVisibility(View.GONE);
            if (TextUtils.isEmpty(buyPrice) || "0".equals(buyPrice)) {
                car_detail_buy_price_tv.setText("--");
                car_detail_buy_price_unit_tv.setVisibility(View.GONE);
                car_detail_buy_car_guidance_price_tv.setVisibility(View.GONE);
            } else {
                car_detail_buy_price_tv.setText(buyPrice);
            }

            if (TextUtils.isEmpty(sellPrice) || "0".equals(sellPrice)) {
                car_detail_sell_price_tv.setText("--");
                car_detail_sell_price_unit_tv.setVisibility(View.GONE);
                car_detail_sell_car_guidance_price_tv.setVisibility(View.GONE);
            } else {
                car_detail_sell_price_tv.setText(sellPrice);
            }

        }

        // The new car price is written for every status, even when the evaluation block is hidden.
        if (TextUtils.isEmpty(newCarPrice) || "0".equals(newCarPrice)) {
            car_detail_newcar_price_tv.setText("--");
            car_detail_newcar_price_unit_tv.setVisibility(View.GONE);
            car_detail_newcar_guidance_price_tv.setVisibility(View.GONE);
        } else {
            car_detail_newcar_price_tv.setText(newCarPrice);
        }
    }


    /**
     * Fills the car info grid. A null or empty list shows the placeholder, and a missing
     * evaluation or status returns with the views untouched. Status "1" or "3" also shows the
     * placeholder, and any other status shows the grid.
     */
    private void bindCarInfoGrid(List<ArchivesCarItemBean> data) {
        if (data == null || data.size() == 0) {
            car_detail_carinfo_empty_llyt.setVisibility(View.VISIBLE);
            car_details_carinfo_gridview.setVisibility(View.GONE);
            return;
        }
        if (evaluation == null || evaluation.getEvaluationStatus() == null) {
            return;
        }

        if (evaluation.getEvaluationStatus().equals("1") || evaluation.getEvaluationStatus().equals("3")) {
            car_detail_carinfo_empty_llyt.setVisibility(View.VISIBLE);
            car_details_carinfo_gridview.setVisibility(View.GONE);
            return;
        }

        car_detail_carinfo_empty_llyt.setVisibility(View.GONE);
        car_details_carinfo_gridview.setVisibility(View.VISIBLE);
        ArchivesCarDetailDealAdapter itemAdAdapter = new ArchivesCarDetailDealAdapter(getActivity(), data);
        car_details_carinfo_gridview.setAdapter(itemAdAdapter);

    }

    /**
     * Follows the same pattern as bindInsuranceInfo for violations: count text, -1 hides the row,
     * and the captured status decides what a tap does. Unlike insurance, status 2 does not touch
     * the row's visibility before opening the page.
     */
    private void bindIllegalInfo(ArchivesReportInfoBean reportInfoBean) {
        int status = reportInfoBean.getIllegalStatus();
        int illegalCount = reportInfoBean.getIllegalCount();
        String reporUrl = reportInfoBean.getIllegalUrl();
        if (illegalCount > 0) {
            // bindReportInfo writes the same count text earlier, so this second write leaves it
            // unchanged.
            String countStr = "(" + illegalCount + "条)";
            car_detail_illegal_count_tv.setText(countStr);

        }

        if (status == -1) {
            //隐藏违章情况
            car_detail_illegal_status_llyt.setVisibility(View.GONE);
        }

        car_detail_illegal_status_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == 0) {
                    DialogUtils.showToast(getActivity(), "暂无记录");
                } else if (status == 1) {
                    DialogUtils.showToast(getActivity(), "查询中");
                } else if (status == 2) {
                    if (TextUtils.isEmpty(reporUrl)) {
                        return;
                    }
                    ArchivesCommonBridgeActivity.navigateToCommonBridge(getActivity(), reporUrl, "违章查询", true);
                } else if (status == 3) {
                    DialogUtils.showToast(getActivity(), "查询无结果");
                } else if (status == 4) {
                    DialogUtils.showToast(getActivity(), "查询失败");
                }
            }
        });
    }

    /**
     * Fills the report block, whose visibility follows showCarDetailEnabled, so the config must be
     * loaded first. A null argument skips everything.
     */
    private void bindReportInfo(ArchivesReportInfoBean data) {
        if (data != null) {
            if (showCarDetailEnabled) {
                car_detail_report_llyt.setVisibility(View.VISIBLE);
            } else {
                car_detail_report_llyt.setVisibility(View.GONE);
            }

            // Only -1 hides the repair row, and other values leave it as it was.
            if (data.getRepairStatus() == -1)//隐藏维修情况
            {
                car_detail_repair_status_llyt.setVisibility(View.GONE);
            }
            // Violation and repair counts above zero are shown as "(n条)". A zero count leaves the
            // text untouched.
            if (data.getIllegalCount() > 0) {
                String countStr = "(" + data.getIllegalCount() + "条)";
                car_detail_illegal_count_tv.setText(countStr);
            }
            if (data.getRepairCount() > 0) {
                String countStr = "(" + data.getRepairCount() + "条)";
                car_repair_count_tv.setText(countStr);
            }

            if (!TextUtils.isEmpty(data.getOtherMessage())) {
                car_detail_report_detail_other_llyt.setVisibility(View.VISIBLE);
                car_detail_report_detail_other_tv.setText(data.getOtherMessage());
            } else {
                car_detail_report_detail_other_llyt.setVisibility(View.GONE);
            }
            // A non-empty report list with a missing evaluation or status returns early, skipping
            // the adapter and the report link check below. Status "1" shows the placeholder, but
            // the adapter is still set.
            if (data.getReportList() != null && data.getReportList().size() != 0) {
                if (evaluation == null || evaluation.getEvaluationStatus() == null)
                    return;
                if (evaluation.getEvaluationStatus().equals("1")) {
                    car_detail_report_data_empty_llyt.setVisibility(View.VISIBLE);
                    car_detail_report_data_llyt.setVisibility(View.GONE);
                } else {
                    car_detail_report_data_empty_llyt.setVisibility(View.GONE);
                    car_detail_report_data_llyt.setVisibility(View.VISIBLE);
                }
                List<ArchivesReportListBean> reportList = data.getReportList();
                ArchivesCarDetailReportAdapter adapter = new ArchivesCarDetailReportAdapter(getActivity(), reportList);
                car_details_report_ls.setAdapter(adapter);
            } else {
                car_detail_report_data_empty_llyt.setVisibility(View.VISIBLE);
                car_detail_report_data_llyt.setVisibility(View.GONE);
            }
            // The report link shows only when the config enables it and the cached report URL is
            // not empty. It reads the cached field, which bindBasicData set to this same object.
            if (viewReportDetailEnabled) {
                if (!TextUtils.isEmpty(reportInfo.getReportUrl())) {
                    car_detail_report_tv.setVisibility(View.VISIBLE);
                } else {
                    car_detail_report_tv.setVisibility(View.GONE);
                }
            } else {
                car_detail_report_tv.setVisibility(View.GONE);
            }

        }
    }
}
