/*
 * Connects each of NewVideoActivity's view fields to the view with the matching id in its layout,
 * checking that the view is present and of the field's type. A missing id or a wrong type fails at
 * bind time rather than on first use. unbind releases the base binding and then clears every
 * field.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class NewVideoActivity_ViewBinding<T extends NewVideoActivity> extends BaseActivity_ViewBinding<T> {
  public NewVideoActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.have_data_layout = Utils.findRequiredViewAsType(source, R.id.new_video_have_data, "field 'have_data_layout'", RelativeLayout.class);
    // The empty-state layout uses the shared id check_empty_view_layout rather than a new_video_*
    // id.
    target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'no_data_layout'", RelativeLayout.class);
    target.new_video_submit_layout = Utils.findRequiredViewAsType(source, R.id.new_video_submit_layout, "field 'new_video_submit_layout'", LinearLayout.class);
    target.new_video_list = Utils.findRequiredViewAsType(source, R.id.new_video_list, "field 'new_video_list'", RecyclerView.class);
    target.new_video_submit = Utils.findRequiredViewAsType(source, R.id.new_video_submit, "field 'new_video_submit'", Button.class);
    target.new_video_reject_message_layout = Utils.findRequiredViewAsType(source, R.id.new_video_reject_message_layout, "field 'new_video_reject_message_layout'", RelativeLayout.class);
    target.new_video_reject_suggest = Utils.findRequiredViewAsType(source, R.id.new_video_reject_suggest, "field 'new_video_reject_suggest'", TextView.class);
    target.new_video_reject_remark = Utils.findRequiredViewAsType(source, R.id.new_video_reject_remark, "field 'new_video_reject_remark'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is captured before super.unbind() so its fields can still be cleared once the
    // base binding has been released.
    NewVideoActivity target = (NewVideoActivity) this.target;
    super.unbind();

    target.have_data_layout = null;
    target.no_data_layout = null;
    target.new_video_submit_layout = null;
    target.new_video_list = null;
    target.new_video_submit = null;
    target.new_video_reject_message_layout = null;
    target.new_video_reject_suggest = null;
    target.new_video_reject_remark = null;
  }
}
