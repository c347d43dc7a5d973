/*
 * Butter Knife view binding for VideoRecordActivity, layered on the base activity binding. The
 * super constructor binds the base views first, and then this constructor binds 22 more: one
 * reject-reason container, plus seven views for each of three camera slots (thumbnail, label,
 * container, delete icon, status icon, remade text and reject-reason text). unbind() clears the
 * base bindings through super and then nulls all 22 fields here. The two lists must be kept in
 * step whenever a view is added to or removed from the layout or the activity.
 */
package com.velvimex.socialdetection.cameras;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

/**
 * T fixes the activity type, while the target field itself is declared in the base binding rather
 * than here.
 */
public class VideoRecordActivity_ViewBinding<T extends VideoRecordActivity> extends BaseActivity_ViewBinding<T> {
    public VideoRecordActivity_ViewBinding(T target, View source) {
        // The base views are bound before any of these. If a lookup in the base fails, none of the
        // fields below is touched.
        super(target, source);
        // The id and the field name differ here (thumbnail id, plain field name), as they do for
        // the second and third slots. The quoted string only names the field in Butter Knife's
        // error message, so renaming either side means updating that string too.
        target.first_camera_iv = Utils.findRequiredViewAsType(source, R.id.first_camera_thumbnail_iv, "field 'first_camera_iv'", ImageView.class);
        target.first_camera_tv = Utils.findRequiredViewAsType(source, R.id.first_camera_tv, "field 'first_camera_tv'", TextView.class);
        target.first_camera_fl = Utils.findRequiredViewAsType(source, R.id.first_camera_fl, "field 'first_camera_fl'", LinearLayout.class);
        target.second_camera_iv = Utils.findRequiredViewAsType(source, R.id.second_camera_thumbnail_iv, "field 'second_camera_iv'", ImageView.class);
        target.second_camera_tv = Utils.findRequiredViewAsType(source, R.id.second_camera_tv, "field 'second_camera_tv'", TextView.class);
        target.second_camera_fl = Utils.findRequiredViewAsType(source, R.id.second_camera_fl, "field 'second_camera_fl'", LinearLayout.class);
        target.third_camera_iv = Utils.findRequiredViewAsType(source, R.id.third_camera_thumbnail_iv, "field 'third_camera_iv'", ImageView.class);
        target.third_camera_tv = Utils.findRequiredViewAsType(source, R.id.third_camera_tv, "field 'third_camera_tv'", TextView.class);
        target.third_camera_fl = Utils.findRequiredViewAsType(source, R.id.third_camera_fl, "field 'third_camera_fl'", LinearLayout.class);
        // The only view in this list that does not belong to a single camera slot.
        target.reject_reason_ll = Utils.findRequiredViewAsType(source, R.id.reject_reason_ll, "field 'reject_reason_ll'", LinearLayout.class);
        target.delete_first_camera_iv = Utils.findRequiredViewAsType(source, R.id.delete_first_camera_iv, "field 'delete_first_camera_iv'", ImageView.class);
        target.delete_second_camera_iv = Utils.findRequiredViewAsType(source, R.id.delete_second_camera_iv, "field 'delete_second_camera_iv'", ImageView.class);
        target.delete_third_camera_iv = Utils.findRequiredViewAsType(source, R.id.delete_third_camera_iv, "field 'delete_third_camera_iv'", ImageView.class);
        target.first_camera_status_iv = Utils.findRequiredViewAsType(source, R.id.first_camera_status_iv, "field 'first_camera_status_iv'", ImageView.class);
        target.second_camera_status_iv = Utils.findRequiredViewAsType(source, R.id.second_camera_status_iv, "field 'second_camera_status_iv'", ImageView.class);
        target.third_camera_status_iv = Utils.findRequiredViewAsType(source, R.id.third_camera_status_iv, "field 'third_camera_status_iv'", ImageView.class);
        target.first_remade_tv = Utils.findRequiredViewAsType(source, R.id.first_remade_tv, "field 'first_remade_tv'", TextView.class);
        target.second_remade_tv = Utils.findRequiredViewAsType(source, R.id.second_remade_tv, "field 'second_remade_tv'", TextView.class);
        target.third_remade_tv = Utils.findRequiredViewAsType(source, R.id.third_remade_tv, "field 'third_remade_tv'", TextView.class);
        target.first_reject_reason = Utils.findRequiredViewAsType(source, R.id.first_reject_reason, "field 'first_reject_reason'", TextView.class);
        target.second_reject_reason = Utils.findRequiredViewAsType(source, R.id.second_reject_reason, "field 'second_reject_reason'", TextView.class);
        target.third_reject_reason = Utils.findRequiredViewAsType(source, R.id.third_reject_reason, "field 'third_reject_reason'", TextView.class);
    }

    /**
     * The order matters: the target is read first, then the base bindings are cleared, then this
     * class's fields. If super.unbind() throws, the 22 fields here keep their views.
     */
    @Override // com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding, butterknife.Unbinder
    public void unbind() {
        // Held in a local so that the fields below can still be cleared after super.unbind() has
        // run, whatever that call does to this.target.
        VideoRecordActivity target = (VideoRecordActivity) this.target;
        super.unbind();
        target.first_camera_iv = null;
        target.first_camera_tv = null;
        target.first_camera_fl = null;
        target.second_camera_iv = null;
        target.second_camera_tv = null;
        target.second_camera_fl = null;
        target.third_camera_iv = null;
        target.third_camera_tv = null;
        target.third_camera_fl = null;
        target.reject_reason_ll = null;
        target.delete_first_camera_iv = null;
        target.delete_second_camera_iv = null;
        target.delete_third_camera_iv = null;
        target.first_camera_status_iv = null;
        target.second_camera_status_iv = null;
        target.third_camera_status_iv = null;
        target.first_remade_tv = null;
        target.second_remade_tv = null;
        target.third_remade_tv = null;
        target.first_reject_reason = null;
        target.second_reject_reason = null;
        target.third_reject_reason = null;
    }
}
