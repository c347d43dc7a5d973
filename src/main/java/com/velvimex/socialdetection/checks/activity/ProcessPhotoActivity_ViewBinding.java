/*
 * Binds the activity's view fields to views in its inflated layout and clears them again on
 * unbind. It extends the base binding, and the base constructor and base unbind run before this
 * class touches its own fields. The constructor looks up each view by resource ID and casts it to
 * the field's type; unbind nulls the same fields.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;

public class ProcessPhotoActivity_ViewBinding<T extends ProcessPhotoActivity> extends BaseActivity_ViewBinding<T> {

	public ProcessPhotoActivity_ViewBinding(T target, View sourceView) {
		super(target, sourceView);

		// findRequiredViewAsType throws when the ID is missing or the view is of another type. The
		// description string names the field in that error.
		target.have_data_layout = Utils.findRequiredViewAsType(sourceView, R.id.process_photo_have_data, "field 'have_data_layout'", RelativeLayout.class);
		// The empty view uses the shared check_empty_view_layout ID, not a process_photo one.
		target.no_data_layout = Utils.findRequiredViewAsType(sourceView, R.id.check_empty_view_layout, "field 'no_data_layout'", RelativeLayout.class);
		target.process_photo_list = Utils.findRequiredViewAsType(sourceView, R.id.process_photo_list, "field 'process_photo_list'", BaseGridView.class);
		target.process_photo_not_found_layout = Utils.findRequiredViewAsType(sourceView, R.id.process_photo_not_found_layout, "field 'process_photo_not_found_layout'", RelativeLayout.class);
		target.process_photo_submit_layout = Utils.findRequiredViewAsType(sourceView, R.id.process_photo_submit_layout, "field 'process_photo_submit_layout'", LinearLayout.class);
		target.process_photo_checkbox = Utils.findRequiredViewAsType(sourceView, R.id.process_photo_checkbox, "field 'process_photo_checkbox'", CheckBox.class);
		target.process_photo_submit = Utils.findRequiredViewAsType(sourceView, R.id.process_photo_submit, "field 'process_photo_submit'", Button.class);
		target.process_photo_reject_message_layout = Utils.findRequiredViewAsType(sourceView, R.id.process_photo_reject_message_layout, "field 'process_photo_reject_message_layout'", RelativeLayout.class);
		target.process_photo_reject_suggest = Utils.findRequiredViewAsType(sourceView, R.id.process_photo_reject_suggest, "field 'process_photo_reject_suggest'", TextView.class);
		target.process_photo_reject_remark = Utils.findRequiredViewAsType(sourceView, R.id.process_photo_reject_remark, "field 'process_photo_reject_remark'", TextView.class);
	}

	@Override
	public void unbind() {
		// The target is read into a local before super.unbind, so it is still at hand to clear the
		// fields afterwards.
		T target = this.target;

		super.unbind();

		// Nulling these fields drops the activity's references to its views.
		target.have_data_layout = null;
		target.no_data_layout = null;

		target.process_photo_list = null;
		target.process_photo_not_found_layout = null;
		target.process_photo_submit_layout = null;
		target.process_photo_checkbox = null;
		target.process_photo_submit = null;

		target.process_photo_reject_message_layout = null;
		target.process_photo_reject_suggest = null;
		target.process_photo_reject_remark = null;
	}
}
