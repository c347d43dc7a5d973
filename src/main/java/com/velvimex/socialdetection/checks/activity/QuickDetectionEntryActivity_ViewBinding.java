package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

/**
 * Binds the stock entry form of activity_quick_detection_entry; the ids are the field names.
 */
public class QuickDetectionEntryActivity_ViewBinding<T extends QuickDetectionEntryActivity> extends BaseActivity_ViewBinding<T> {
  public QuickDetectionEntryActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.cloud_registered_date_tv = Utils.findRequiredViewAsType(source, R.id.cloud_registered_date_tv, "field 'cloud_registered_date_tv'", TextView.class);
    target.cloud_engine_num_edt = Utils.findRequiredViewAsType(source, R.id.cloud_engine_num_edt, "field 'cloud_engine_num_edt'", EditText.class);
    target.cloudTakePhotoTv = Utils.findRequiredViewAsType(source, R.id.cloudTakePhotoTv, "field 'cloudTakePhotoTv'", TextView.class);
    target.cloud_area_layout = Utils.findRequiredViewAsType(source, R.id.cloud_area_layout, "field 'cloud_area_layout'", RelativeLayout.class);
    target.cloud_upload_btn = Utils.findRequiredViewAsType(source, R.id.cloud_upload_btn, "field 'cloud_upload_btn'", Button.class);
    target.cloud_vin_edt = Utils.findRequiredViewAsType(source, R.id.cloud_vin_edt, "field 'cloud_vin_edt'", EditText.class);
    target.cloud_registered_date_iv = Utils.findRequiredViewAsType(source, R.id.cloud_registered_date_iv, "field 'cloud_registered_date_iv'", ImageView.class);
    target.cloud_area_tv = Utils.findRequiredViewAsType(source, R.id.cloud_area_tv, "field 'cloud_area_tv'", TextView.class);
    target.cloud_registered_date_layout = Utils.findRequiredViewAsType(source, R.id.cloud_registered_date_layout, "field 'cloud_registered_date_layout'", RelativeLayout.class);
    target.cloud_license_plate_edt = Utils.findRequiredViewAsType(source, R.id.cloud_license_plate_edt, "field 'cloud_license_plate_edt'", EditText.class);
    target.cloud_scan_driving_license_layout = Utils.findRequiredViewAsType(source, R.id.cloud_scan_driving_license_layout, "field 'cloud_scan_driving_license_layout'", RelativeLayout.class);
    target.cloud_show_driving_license_layout = Utils.findRequiredViewAsType(source, R.id.cloud_show_driving_license_layout, "field 'cloud_show_driving_license_layout'", RelativeLayout.class);
    target.cloud_show_driving_license_iv = Utils.findRequiredViewAsType(source, R.id.cloud_show_driving_license_iv, "field 'cloud_show_driving_license_iv'", ImageView.class);
    target.cloud_take_photo_iv = Utils.findRequiredViewAsType(source, R.id.cloud_take_photo_iv, "field 'cloud_take_photo_iv'", ImageView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.quickDetectBrandLayoutTv = Utils.findRequiredViewAsType(source, R.id.quickDetectBrandLayoutTv, "field 'quickDetectBrandLayoutTv'", TextView.class);
    target.firstImgIv = Utils.findRequiredViewAsType(source, R.id.firstImgIv, "field 'firstImgIv'", ImageView.class);
    target.cloudScanDrivingFirstimgLayout = Utils.findRequiredViewAsType(source, R.id.cloudScanDrivingFirstimgLayout, "field 'cloudScanDrivingFirstimgLayout'", RelativeLayout.class);
    target.llSalePart = Utils.findRequiredViewAsType(source, R.id.llSalePart, "field 'llSalePart'", LinearLayout.class);
    target.rlCheckinSalePart = Utils.findRequiredViewAsType(source, R.id.rlCheckinSalePart, "field 'rlCheckinSalePart'", LinearLayout.class);
    target.ivFirstAdd = Utils.findRequiredViewAsType(source, R.id.ivFirstAdd, "field 'ivFirstAdd'", ImageView.class);
    target.tvFirstImgAdd = Utils.findRequiredViewAsType(source, R.id.tvFirstImgAdd, "field 'tvFirstImgAdd'", TextView.class);
    target.quickEntryCostwayLayout = Utils.findRequiredViewAsType(source, R.id.quickEntryCostwayLayout, "field 'quickEntryCostwayLayout'", RelativeLayout.class);
    target.quickEntryCostwayTv = Utils.findRequiredViewAsType(source, R.id.quickEntryCostwayTv, "field 'quickEntryCostwayTv'", TextView.class);
    target.quickEntryCostdateLayout = Utils.findRequiredViewAsType(source, R.id.quickEntryCostdateLayout, "field 'quickEntryCostdateLayout'", RelativeLayout.class);
    target.quickEntryCostdateTv = Utils.findRequiredViewAsType(source, R.id.quickEntryCostdateTv, "field 'quickEntryCostdateTv'", TextView.class);
    target.quickDetectBrandLayout = Utils.findRequiredViewAsType(source, R.id.quickDetectBrandLayout, "field 'quickDetectBrandLayout'", RelativeLayout.class);
    target.quickEntrySaledateLayout = Utils.findRequiredViewAsType(source, R.id.quickEntrySaledateLayout, "field 'quickEntrySaledateLayout'", RelativeLayout.class);
    target.quickEntrySaledateTv = Utils.findRequiredViewAsType(source, R.id.quickEntrySaledateTv, "field 'quickEntrySaledateTv'", TextView.class);
    target.tvQuickEntrySaleout = Utils.findRequiredViewAsType(source, R.id.tvQuickEntrySaleout, "field 'tvQuickEntrySaleout'", TextView.class);
    target.tvQuickEntryCheckin = Utils.findRequiredViewAsType(source, R.id.tvQuickEntryCheckin, "field 'tvQuickEntryCheckin'", TextView.class);
    target.quickEntryCostNum = Utils.findRequiredViewAsType(source, R.id.quickEntryCostNum, "field 'quickEntryCostNum'", EditText.class);
    target.quickEntrySaleNum = Utils.findRequiredViewAsType(source, R.id.quickEntrySaleNum, "field 'quickEntrySaleNum'", EditText.class);
    target.quickEntrySaleName = Utils.findRequiredViewAsType(source, R.id.quickEntrySaleName, "field 'quickEntrySaleName'", EditText.class);
    target.quickEntryCostName = Utils.findRequiredViewAsType(source, R.id.quickEntryCostName, "field 'quickEntryCostName'", EditText.class);
    target.quickEntryEngineNum = Utils.findRequiredViewAsType(source, R.id.quickEntryEngineNum, "field 'quickEntryEngineNum'", EditText.class);
    target.quickEntrySalewayLayout = Utils.findRequiredViewAsType(source, R.id.quickEntrySalewayLayout, "field 'quickEntrySalewayLayout'", RelativeLayout.class);
    target.quickEntrySalewayTv = Utils.findRequiredViewAsType(source, R.id.quickEntrySalewayTv, "field 'quickEntrySalewayTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.cloud_registered_date_tv = null;
    target.cloud_engine_num_edt = null;
    target.cloudTakePhotoTv = null;
    target.cloud_area_layout = null;
    target.cloud_upload_btn = null;
    target.cloud_vin_edt = null;
    target.cloud_registered_date_iv = null;
    target.cloud_area_tv = null;
    target.cloud_registered_date_layout = null;
    target.cloud_license_plate_edt = null;
    target.cloud_scan_driving_license_layout = null;
    target.cloud_show_driving_license_layout = null;
    target.cloud_show_driving_license_iv = null;
    target.cloud_take_photo_iv = null;
    target.root = null;
    target.quickDetectBrandLayoutTv = null;
    target.firstImgIv = null;
    target.cloudScanDrivingFirstimgLayout = null;
    target.llSalePart = null;
    target.rlCheckinSalePart = null;
    target.ivFirstAdd = null;
    target.tvFirstImgAdd = null;
    target.quickEntryCostwayLayout = null;
    target.quickEntryCostwayTv = null;
    target.quickEntryCostdateLayout = null;
    target.quickEntryCostdateTv = null;
    target.quickDetectBrandLayout = null;
    target.quickEntrySaledateLayout = null;
    target.quickEntrySaledateTv = null;
    target.tvQuickEntrySaleout = null;
    target.tvQuickEntryCheckin = null;
    target.quickEntryCostNum = null;
    target.quickEntrySaleNum = null;
    target.quickEntrySaleName = null;
    target.quickEntryCostName = null;
    target.quickEntryEngineNum = null;
    target.quickEntrySalewayLayout = null;
    target.quickEntrySalewayTv = null;
  }
}

