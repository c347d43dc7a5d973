/*
 * ButterKnife binding for ShowBigPictureActivity: it stores the one required image view on the
 * activity and clears it again on unbind, after the base binding.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class ShowBigPictureActivity_ViewBinding<T extends ShowBigPictureActivity> extends BaseActivity_ViewBinding<T> {
  public ShowBigPictureActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.show_big_picture_iv = Utils.findRequiredViewAsType(source, R.id.show_big_picture_iv, "field 'show_big_picture_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShowBigPictureActivity target = this.target;
    super.unbind();

    // The field is nulled after super.unbind, through a local target captured beforehand.
    target.show_big_picture_iv = null;
  }
}
