/*
 * Connects the follow-people car source screen's fields to views in its inflated layout and later
 * releases them. The constructor first lets the base binding handle the shared views, then looks
 * up seven views by ID, and unbind clears the same seven fields.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.socialdetection.checks.view.LabelsView;

public class FollowPeopleCarSourceActivity_ViewBinding<T extends FollowPeopleCarSourceActivity> extends BaseActivity_ViewBinding<T> {
  public FollowPeopleCarSourceActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup throws an exception naming the quoted field if the ID is missing from the layout
    // or the view has another type, so layout IDs and field types must change together.
    target.back = Utils.findRequiredViewAsType(source, R.id.iv_mycyp_back, "field 'back'", ImageView.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", RelativeLayout.class);
    target.backLayoutTitle = Utils.findRequiredViewAsType(source, R.id.back_layout_title, "field 'backLayoutTitle'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.people_car_edit, "field 'edit'", EditText.class);
    target.historyView = Utils.findRequiredViewAsType(source, R.id.people_car_history, "field 'historyView'", LabelsView.class);
    target.historyTitle = Utils.findRequiredViewAsType(source, R.id.people_car_history_title, "field 'historyTitle'", TextView.class);
    target.listDataView = Utils.findRequiredViewAsType(source, R.id.people_car_list_data, "field 'listDataView'", ListView.class);
  }

  @Override
  public void unbind() {
    // The target is captured before super.unbind runs, and every field set in the constructor is
    // nulled below so the screen keeps no views after unbinding.
    FollowPeopleCarSourceActivity target = (FollowPeopleCarSourceActivity) this.target;
    super.unbind();

    target.back = null;
    target.backLayout = null;
    target.backLayoutTitle = null;
    target.edit = null;
    target.historyView = null;
    target.historyTitle = null;
    target.listDataView = null;
  }
}
