/*
 * Binds the garage search screen's views to the activity's fields by id in the constructor, and
 * clears them in unbind. Each lookup is required and typed, so an id missing from the layout or a
 * mismatched view class fails when binding runs. For example, et_title_seacher must be an
 * EditText, because the activity reads and clears its text.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class CloudGarageSercherActivity_ViewBinding<T extends CloudGarageSercherActivity> extends BaseActivity_ViewBinding<T> {
  public CloudGarageSercherActivity_ViewBinding(T target, View source) {
    // The base binding runs first, then this class's own fields.
    super(target, source);

    target.ivTitleSeacher = Utils.findRequiredViewAsType(source, R.id.iv_title_seacher, "field 'ivTitleSeacher'", ImageView.class);
    target.etTitleSeacher = Utils.findRequiredViewAsType(source, R.id.et_title_seacher, "field 'etTitleSeacher'", EditText.class);
    target.ivTitleDelete = Utils.findRequiredViewAsType(source, R.id.iv_title_delete, "field 'ivTitleDelete'", ImageView.class);
    target.llGarageResearch = Utils.findRequiredViewAsType(source, R.id.ll_garage_research, "field 'llGarageResearch'", RelativeLayout.class);
    target.seacherGarageCancel = Utils.findRequiredViewAsType(source, R.id.seacher_garage_cancel, "field 'seacherGarageCancel'", TextView.class);
    target.flSeacherGarageContent = Utils.findRequiredViewAsType(source, R.id.fl_seacher_garage_content, "field 'flSeacherGarageContent'", FrameLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is held in a local before the base unbind, so the same activity's fields are
    // cleared below.
    T target = this.target;
    super.unbind();

    // Clearing every bound field drops the activity's hold on its views after unbinding.
    target.ivTitleSeacher = null;
    target.etTitleSeacher = null;
    target.ivTitleDelete = null;
    target.llGarageResearch = null;
    target.seacherGarageCancel = null;
    target.flSeacherGarageContent = null;
    target.header = null;
  }
}
