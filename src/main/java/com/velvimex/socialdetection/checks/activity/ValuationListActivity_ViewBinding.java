package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.velvimex.socialdetection.basecomponents.view.BaseExpandableListView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

/**
 * Binds the valuation order form of check_activity_valuation_list; the ids are the field names.
 */
public class ValuationListActivity_ViewBinding<T extends ValuationListActivity> extends BaseActivity_ViewBinding<T> {
  public ValuationListActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.rejectLayout = Utils.findRequiredViewAsType(source, R.id.rejectLayout, "field 'rejectLayout'", LinearLayout.class);
    target.rejectReasonText = Utils.findRequiredViewAsType(source, R.id.rejectReasonText, "field 'rejectReasonText'", TextView.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.ownerNameEdit = Utils.findRequiredViewAsType(source, R.id.ownerNameEdit, "field 'ownerNameEdit'", EditText.class);
    target.ownerTelEdit = Utils.findRequiredViewAsType(source, R.id.ownerTelEdit, "field 'ownerTelEdit'", EditText.class);
    target.locationLayout = Utils.findRequiredViewAsType(source, R.id.locationLayout, "field 'locationLayout'", RelativeLayout.class);
    target.locationText = Utils.findRequiredViewAsType(source, R.id.locationText, "field 'locationText'", TextView.class);
    target.hasReportCheck = Utils.findRequiredViewAsType(source, R.id.hasReportCheck, "field 'hasReportCheck'", CheckBox.class);
    target.reportLayout = Utils.findRequiredViewAsType(source, R.id.reportLayout, "field 'reportLayout'", LinearLayout.class);
    target.reportNoEdit = Utils.findRequiredViewAsType(source, R.id.reportNoEdit, "field 'reportNoEdit'", EditText.class);
    target.licenseEdit = Utils.findRequiredViewAsType(source, R.id.licenseEdit, "field 'licenseEdit'", EditText.class);
    target.frameNoEdit = Utils.findRequiredViewAsType(source, R.id.frameNoEdit, "field 'frameNoEdit'", EditText.class);
    target.noReportLayout = Utils.findRequiredViewAsType(source, R.id.noReportLayout, "field 'noReportLayout'", LinearLayout.class);
    target.scanLayout = Utils.findRequiredViewAsType(source, R.id.scanLayout, "field 'scanLayout'", RelativeLayout.class);
    target.licenseImage = Utils.findRequiredViewAsType(source, R.id.licenseImage, "field 'licenseImage'", ImageView.class);
    target.plateVinEdit = Utils.findRequiredViewAsType(source, R.id.plateVinEdit, "field 'plateVinEdit'", EditText.class);
    target.brandModelEdit = Utils.findRequiredViewAsType(source, R.id.brandModelEdit, "field 'brandModelEdit'", EditText.class);
    target.registerTimeText = Utils.findRequiredViewAsType(source, R.id.registerTimeText, "field 'registerTimeText'", TextView.class);
    target.plateNoEdit = Utils.findRequiredViewAsType(source, R.id.plateNoEdit, "field 'plateNoEdit'", EditText.class);
    target.engineNoEdit = Utils.findRequiredViewAsType(source, R.id.engineNoEdit, "field 'engineNoEdit'", EditText.class);
    target.useNatureText = Utils.findRequiredViewAsType(source, R.id.useNatureText, "field 'useNatureText'", TextView.class);
    target.imageExpandableList = Utils.findRequiredViewAsType(source, R.id.imageExpandableList, "field 'imageExpandableList'", BaseExpandableListView.class);
    target.otherServiceCheck = Utils.findRequiredViewAsType(source, R.id.otherServiceCheck, "field 'otherServiceCheck'", CheckBox.class);
    target.agreementText = Utils.findRequiredViewAsType(source, R.id.agreementText, "field 'agreementText'", TextView.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.submitButton, "field 'submitButton'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.rejectLayout = null;
    target.rejectReasonText = null;
    target.backLayout = null;
    target.titleText = null;
    target.ownerNameEdit = null;
    target.ownerTelEdit = null;
    target.locationLayout = null;
    target.locationText = null;
    target.hasReportCheck = null;
    target.reportLayout = null;
    target.reportNoEdit = null;
    target.licenseEdit = null;
    target.frameNoEdit = null;
    target.noReportLayout = null;
    target.scanLayout = null;
    target.licenseImage = null;
    target.plateVinEdit = null;
    target.brandModelEdit = null;
    target.registerTimeText = null;
    target.plateNoEdit = null;
    target.engineNoEdit = null;
    target.useNatureText = null;
    target.imageExpandableList = null;
    target.otherServiceCheck = null;
    target.agreementText = null;
    target.submitButton = null;
  }
}

