/*
 * Binds the draft ListView and the bottom bar of DraftBoxActivity by id after the base binding,
 * and nulls both after the base unbind.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class DraftBoxActivity_ViewBinding<T extends DraftBoxActivity> extends BaseActivity_ViewBinding<T> {
  public DraftBoxActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Butterknife's findRequiredViewAsType throws if either id is missing from the layout or has
    // another view type.
    target.lvCloudDraftbox = Utils.findRequiredViewAsType(source, R.id.lv_cloud_draftbox, "field 'lvCloudDraftbox'", ListView.class);
    target.draftboxBottom = Utils.findRequiredViewAsType(source, R.id.draftbox_bottom, "field 'draftboxBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.lvCloudDraftbox = null;
    target.draftboxBottom = null;
  }
}
