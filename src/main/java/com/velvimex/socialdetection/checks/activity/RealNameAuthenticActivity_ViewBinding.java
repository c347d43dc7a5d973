/*
 * ButterKnife binding for RealNameAuthenticActivity: the constructor looks up five views by id and
 * stores them in the activity's fields, and unbind nulls those fields again. The base class
 * binding runs first in both directions.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class RealNameAuthenticActivity_ViewBinding<T extends RealNameAuthenticActivity> extends BaseActivity_ViewBinding<T> {
  public RealNameAuthenticActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType fails if an id is missing or has the wrong view type, naming the
    // field in its message.
    target.authenticBtn = Utils.findRequiredViewAsType(source, R.id.authentic_btn, "field 'authenticBtn'", Button.class);
    target.realNameEt = Utils.findRequiredViewAsType(source, R.id.real_name_et, "field 'realNameEt'", EditText.class);
    target.idCardEt = Utils.findRequiredViewAsType(source, R.id.id_card_et, "field 'idCardEt'", EditText.class);
    target.deleteNameIv = Utils.findRequiredViewAsType(source, R.id.delete_name_iv, "field 'deleteNameIv'", ImageView.class);
    target.deleteIdCardIv = Utils.findRequiredViewAsType(source, R.id.delete_id_card_iv, "field 'deleteIdCardIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is captured in a local before super.unbind, so the clearing below does not depend
    // on what the base unbind does to this.target.
    RealNameAuthenticActivity target = this.target;
    super.unbind();

    target.authenticBtn = null;
    target.realNameEt = null;
    target.idCardEt = null;
    target.deleteNameIv = null;
    target.deleteIdCardIv = null;
  }
}
