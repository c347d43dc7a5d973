/*
 * Binds the nine view fields of PersonalCenterBigPhotoActivity to views found by id in source and
 * clears them again on unbind. Each lookup is required, so a layout missing any of these ids fails
 * at construction with a message naming the field. Both the constructor and unbind call
 * BaseActivity_ViewBinding first.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class PersonalCenterBigPhotoActivity_ViewBinding<T extends PersonalCenterBigPhotoActivity> extends BaseActivity_ViewBinding<T> {
  public PersonalCenterBigPhotoActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.ivMycypBack = Utils.findRequiredViewAsType(source, R.id.iv_mycyp_back, "field 'ivMycypBack'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.ivImage1 = Utils.findRequiredViewAsType(source, R.id.iv_image1, "field 'ivImage1'", ImageView.class);
    target.ivImagebig = Utils.findRequiredViewAsType(source, R.id.image_big, "field 'ivImagebig'", ImageView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.llRightPop = Utils.findRequiredViewAsType(source, R.id.ll_right_pop, "field 'llRightPop'", LinearLayout.class);
    target.commomGrayHeaderRightTv = Utils.findRequiredViewAsType(source, R.id.commom_gray_header_right_tv, "field 'commomGrayHeaderRightTv'", TextView.class);
    target.headerLayoutTopChild = Utils.findRequiredViewAsType(source, R.id.header_layout_top_child, "field 'headerLayoutTopChild'", RelativeLayout.class);
    target.cropRela = Utils.findRequiredViewAsType(source, R.id.crop_rela, "field 'cropRela'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind(), so the fields can still be cleared
    // whatever the base unbind does with this.target.
    PersonalCenterBigPhotoActivity target = (PersonalCenterBigPhotoActivity) this.target;
    super.unbind();

    // Clearing the fields drops the activity's references to its views; using any of them after
    // unbind throws NullPointerException.
    target.ivMycypBack = null;
    target.llBack = null;
    target.ivImage1 = null;
    target.ivImagebig = null;
    target.root = null;
    target.llRightPop = null;
    target.commomGrayHeaderRightTv = null;
    target.headerLayoutTopChild = null;
    target.cropRela = null;
  }
}
