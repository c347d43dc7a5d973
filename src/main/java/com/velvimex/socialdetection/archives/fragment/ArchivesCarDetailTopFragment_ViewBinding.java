package com.velvimex.socialdetection.archives.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.core.base.activity.ListViewForScrollView;
import com.velvimex.socialdetection.archives.view.ArchivesBaseGridView;

public class ArchivesCarDetailTopFragment_ViewBinding<T extends ArchivesCarDetailTopFragment> implements Unbinder {
  protected T target;

  public ArchivesCarDetailTopFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.car_dt_order_gridview = Utils.findRequiredViewAsType(source, R.id.car_dt_order_gridview, "field 'car_dt_order_gridview'", ArchivesBaseGridView.class);
    target.car_detail_carinfo_empty_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_carinfo_empty_llyt, "field 'car_detail_carinfo_empty_llyt'", LinearLayout.class);
    target.car_details_carinfo_gridview = Utils.findRequiredViewAsType(source, R.id.car_details_carinfo_gridview, "field 'car_details_carinfo_gridview'", ArchivesBaseGridView.class);
    target.car_details_carinfo_line1_tv = Utils.findRequiredViewAsType(source, R.id.car_details_carinfo_line1_tv, "field 'car_details_carinfo_line1_tv'", TextView.class);
    target.car_details_carinfo_line2_tv = Utils.findRequiredViewAsType(source, R.id.car_details_carinfo_line2_tv, "field 'car_details_carinfo_line2_tv'", TextView.class);
    target.car_details_base_license_tv = Utils.findRequiredViewAsType(source, R.id.car_details_base_license_tv, "field 'car_details_base_license_tv'", TextView.class);
    target.car_details_location_tv = Utils.findRequiredViewAsType(source, R.id.car_details_location_tv, "field 'car_details_location_tv'", TextView.class);
    target.car_details_vin_tv = Utils.findRequiredViewAsType(source, R.id.car_details_vin_tv, "field 'car_details_vin_tv'", TextView.class);
    target.car_details_top_carname_tv = Utils.findRequiredViewAsType(source, R.id.car_details_top_carname_tv, "field 'car_details_top_carname_tv'", TextView.class);
    target.car_details_report_ls = Utils.findRequiredViewAsType(source, R.id.car_details_report_ls, "field 'car_details_report_ls'", ListViewForScrollView.class);
    target.car_detail_report_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_report_tv, "field 'car_detail_report_tv'", TextView.class);
    target.car_detail_report_data_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_report_data_llyt, "field 'car_detail_report_data_llyt'", LinearLayout.class);
    target.car_detail_report_data_empty_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_report_data_empty_llyt, "field 'car_detail_report_data_empty_llyt'", LinearLayout.class);
    target.car_detail_report_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_report_llyt, "field 'car_detail_report_llyt'", LinearLayout.class);
    target.car_detail_history_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_history_llyt, "field 'car_detail_history_llyt'", LinearLayout.class);
    target.car_detail_repair_status_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_repair_status_llyt, "field 'car_detail_repair_status_llyt'", LinearLayout.class);
    target.car_detail_repair_status_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_repair_status_tv, "field 'car_detail_repair_status_tv'", TextView.class);
    target.car_repair_count_tv = Utils.findRequiredViewAsType(source, R.id.car_repair_count_tv, "field 'car_repair_count_tv'", TextView.class);
    target.car_detail_insurance_count_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_insurance_count_tv, "field 'car_detail_insurance_count_tv'", TextView.class);
    target.car_detail_insurance_ll = Utils.findRequiredViewAsType(source, R.id.car_detail_insurance_ll, "field 'car_detail_insurance_ll'", LinearLayout.class);
    target.car_detail_illegal_status_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_illegal_status_llyt, "field 'car_detail_illegal_status_llyt'", LinearLayout.class);
    target.car_detail_illegal_status_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_illegal_status_tv, "field 'car_detail_illegal_status_tv'", TextView.class);
    target.car_detail_illegal_count_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_illegal_count_tv, "field 'car_detail_illegal_count_tv'", TextView.class);
    target.car_detail_report_detail_other_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_report_detail_other_llyt, "field 'car_detail_report_detail_other_llyt'", LinearLayout.class);
    target.car_detail_report_detail_other_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_report_detail_other_tv, "field 'car_detail_report_detail_other_tv'", TextView.class);
    target.car_detail_valuation_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_valuation_llyt, "field 'car_detail_valuation_llyt'", LinearLayout.class);
    target.car_appraiser = Utils.findRequiredViewAsType(source, R.id.car_appraiser, "field 'car_appraiser'", TextView.class);
    target.car_appraiser_done = Utils.findRequiredViewAsType(source, R.id.car_appraiser_done, "field 'car_appraiser_done'", TextView.class);
    target.car_detail_evaluation_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_evaluation_llyt, "field 'car_detail_evaluation_llyt'", LinearLayout.class);
    target.checkMultiPeopleAveragePriceLayout = Utils.findRequiredViewAsType(source, R.id.check_multi_pre_average_pricing_layout, "field 'checkMultiPeopleAveragePriceLayout'", RelativeLayout.class);
    target.checkMultiPeoplePricing = Utils.findRequiredViewAsType(source, R.id.check_multi_pre_pricing_info, "field 'checkMultiPeoplePricing'", RecyclerView.class);
    target.checkEvaluationAdditionalTxt = Utils.findRequiredViewAsType(source, R.id.check_evaluation_additional_txt, "field 'checkEvaluationAdditionalTxt'", TextView.class);
    target.checkMultiAveragePricingShouchePrice = Utils.findRequiredViewAsType(source, R.id.check_multi_average_pricing_shouche_price, "field 'checkMultiAveragePricingShouchePrice'", TextView.class);
    target.checkMultiAveragePricingSalePrice = Utils.findRequiredViewAsType(source, R.id.check_multi_average_pricing_sale_price, "field 'checkMultiAveragePricingSalePrice'", TextView.class);
    target.checkMultiNewCarPrice = Utils.findRequiredViewAsType(source, R.id.check_multi_new_car_price, "field 'checkMultiNewCarPrice'", TextView.class);
    target.car_detail_price_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_price_llyt, "field 'car_detail_price_llyt'", LinearLayout.class);
    target.car_detail_buy_price_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_buy_price_tv, "field 'car_detail_buy_price_tv'", TextView.class);
    target.car_detail_buy_car_guidance_price_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_buy_car_guidance_price_tv, "field 'car_detail_buy_car_guidance_price_tv'", TextView.class);
    target.car_detail_buy_price_unit_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_buy_price_unit_tv, "field 'car_detail_buy_price_unit_tv'", TextView.class);
    target.car_detail_sell_price_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_sell_price_tv, "field 'car_detail_sell_price_tv'", TextView.class);
    target.car_detail_sell_car_guidance_price_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_sell_car_guidance_price_tv, "field 'car_detail_sell_car_guidance_price_tv'", TextView.class);
    target.car_detail_sell_price_unit_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_sell_price_unit_tv, "field 'car_detail_sell_price_unit_tv'", TextView.class);
    target.car_detail_newcar_price_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_newcar_price_llyt, "field 'car_detail_newcar_price_llyt'", LinearLayout.class);
    target.car_detail_newcar_price_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_newcar_price_tv, "field 'car_detail_newcar_price_tv'", TextView.class);
    target.car_detail_newcar_guidance_price_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_newcar_guidance_price_tv, "field 'car_detail_newcar_guidance_price_tv'", TextView.class);
    target.car_detail_newcar_price_unit_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_newcar_price_unit_tv, "field 'car_detail_newcar_price_unit_tv'", TextView.class);
    target.car_detail_data_empty_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_data_empty_llyt, "field 'car_detail_data_empty_llyt'", LinearLayout.class);
    target.car_detail_num_llyt = Utils.findRequiredViewAsType(source, R.id.car_details_num_llyt, "field 'car_detail_num_llyt'", LinearLayout.class);
    target.car_archives_update = Utils.findRequiredViewAsType(source, R.id.car_archives_update, "field 'car_archives_update'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.car_dt_order_gridview = null;
    target.car_detail_carinfo_empty_llyt = null;
    target.car_details_carinfo_gridview = null;
    target.car_details_carinfo_line1_tv = null;
    target.car_details_carinfo_line2_tv = null;
    target.car_details_base_license_tv = null;
    target.car_details_location_tv = null;
    target.car_details_vin_tv = null;
    target.car_details_top_carname_tv = null;
    target.car_details_report_ls = null;
    target.car_detail_report_tv = null;
    target.car_detail_report_data_llyt = null;
    target.car_detail_report_data_empty_llyt = null;
    target.car_detail_report_llyt = null;
    target.car_detail_history_llyt = null;
    target.car_detail_repair_status_llyt = null;
    target.car_detail_repair_status_tv = null;
    target.car_repair_count_tv = null;
    target.car_detail_insurance_count_tv = null;
    target.car_detail_insurance_ll = null;
    target.car_detail_illegal_status_llyt = null;
    target.car_detail_illegal_status_tv = null;
    target.car_detail_illegal_count_tv = null;
    target.car_detail_report_detail_other_llyt = null;
    target.car_detail_report_detail_other_tv = null;
    target.car_detail_valuation_llyt = null;
    target.car_appraiser = null;
    target.car_appraiser_done = null;
    target.car_detail_evaluation_llyt = null;
    target.checkMultiPeopleAveragePriceLayout = null;
    target.checkMultiPeoplePricing = null;
    target.checkEvaluationAdditionalTxt = null;
    target.checkMultiAveragePricingShouchePrice = null;
    target.checkMultiAveragePricingSalePrice = null;
    target.checkMultiNewCarPrice = null;
    target.car_detail_price_llyt = null;
    target.car_detail_buy_price_tv = null;
    target.car_detail_buy_car_guidance_price_tv = null;
    target.car_detail_buy_price_unit_tv = null;
    target.car_detail_sell_price_tv = null;
    target.car_detail_sell_car_guidance_price_tv = null;
    target.car_detail_sell_price_unit_tv = null;
    target.car_detail_newcar_price_llyt = null;
    target.car_detail_newcar_price_tv = null;
    target.car_detail_newcar_guidance_price_tv = null;
    target.car_detail_newcar_price_unit_tv = null;
    target.car_detail_data_empty_llyt = null;
    target.car_detail_num_llyt = null;
    target.car_archives_update = null;

    this.target = null;
  }
}
