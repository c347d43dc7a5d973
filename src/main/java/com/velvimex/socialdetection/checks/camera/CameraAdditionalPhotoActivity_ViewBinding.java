package com.velvimex.socialdetection.checks.camera;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.view.PictureTagLayout;

/**
 * Puts the views of CameraAdditionalPhotoActivity's layout into its fields. unbind() clears them again.
 */
public class CameraAdditionalPhotoActivity_ViewBinding<T extends CameraAdditionalPhotoActivity> implements Unbinder {
    protected T target;

    public CameraAdditionalPhotoActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.mCameraLayout = Utils.findRequiredViewAsType(source, R.id.camera_toggle_container, "field 'mCameraLayout'", FrameLayout.class);
        target.camera_left_iv = Utils.findRequiredViewAsType(source, R.id.iv_takepic_light, "field 'camera_left_iv'", ImageView.class);
        target.camera_right_iv = Utils.findRequiredViewAsType(source, R.id.camera_right_iv, "field 'camera_right_iv'", ImageView.class);
        target.camera_take_picture_iv = Utils.findRequiredViewAsType(source, R.id.camera_take_picture_iv, "field 'camera_take_picture_iv'", ImageView.class);
        target.camera_next_tv = Utils.findRequiredViewAsType(source, R.id.camera_next_tv, "field 'camera_next_tv'", TextView.class);
        target.camera_back_tv = Utils.findRequiredViewAsType(source, R.id.camera_back_tv, "field 'camera_back_tv'", TextView.class);
        target.camera_sure_remake_tv = Utils.findRequiredViewAsType(source, R.id.camera_sure_remake_tv, "field 'camera_sure_remake_tv'", TextView.class);
        target.camera_header_take_photo_layout = Utils.findRequiredViewAsType(source, R.id.camera_header_take_photo_layout, "field 'camera_header_take_photo_layout'", RelativeLayout.class);
        target.camera_take_photo_layout = Utils.findRequiredViewAsType(source, R.id.camera_take_photo_layout, "field 'camera_take_photo_layout'", RelativeLayout.class);
        target.camera_header_edit_photo_layout = Utils.findRequiredViewAsType(source, R.id.camera_header_edit_photo_layout, "field 'camera_header_edit_photo_layout'", RelativeLayout.class);
        target.camera_header_edit_photo_back_iv = Utils.findRequiredViewAsType(source, R.id.camera_header_edit_photo_back_iv, "field 'camera_header_edit_photo_back_iv'", ImageView.class);
        target.camera_header_delete_photo_layout = Utils.findRequiredViewAsType(source, R.id.camera_header_delete_photo_layout, "field 'camera_header_delete_photo_layout'", RelativeLayout.class);
        target.camera_header_delete_photo_sure_iv = Utils.findRequiredViewAsType(source, R.id.camera_header_delete_photo_sure_iv, "field 'camera_header_delete_photo_sure_iv'", ImageView.class);
        target.camera_header_edit_photo_sure_iv = Utils.findRequiredViewAsType(source, R.id.camera_header_edit_photo_sure_iv, "field 'camera_header_edit_photo_sure_iv'", ImageView.class);
        target.camera_edit_photo_layout = Utils.findRequiredViewAsType(source, R.id.camera_edit_photo_layout, "field 'camera_edit_photo_layout'", RelativeLayout.class);
        target.camera_sure_photo_layout = Utils.findRequiredViewAsType(source, R.id.camera_sure_photo_layout, "field 'camera_sure_photo_layout'", RelativeLayout.class);
        target.mark_remarks_ll = Utils.findRequiredViewAsType(source, R.id.mark_remarks_ll, "field 'mark_remarks_ll'", LinearLayout.class);
        target.mark_remarks_iv = Utils.findRequiredViewAsType(source, R.id.mark_remarks_iv, "field 'mark_remarks_iv'", ImageView.class);
        target.mark_remarks_tv = Utils.findRequiredViewAsType(source, R.id.mark_remarks_tv, "field 'mark_remarks_tv'", TextView.class);
        target.voice_remarks_input_ll = Utils.findRequiredViewAsType(source, R.id.voice_remarks_input_ll, "field 'voice_remarks_input_ll'", LinearLayout.class);
        target.voice_remarks_edt = Utils.findRequiredViewAsType(source, R.id.voice_remarks_edt, "field 'voice_remarks_edt'", EditText.class);
        target.phonetic_remarks_ll = Utils.findRequiredViewAsType(source, R.id.phonetic_remarks_ll, "field 'phonetic_remarks_ll'", LinearLayout.class);
        target.phonetic_remarks_iv = Utils.findRequiredViewAsType(source, R.id.phonetic_remarks_iv, "field 'phonetic_remarks_iv'", ImageView.class);
        target.phonetic_remarks_tv = Utils.findRequiredViewAsType(source, R.id.phonetic_remarks_tv, "field 'phonetic_remarks_tv'", TextView.class);
        target.repair_remarks_ll = Utils.findRequiredViewAsType(source, R.id.repair_remarks_ll, "field 'repair_remarks_ll'", LinearLayout.class);
        target.repair_remarks_tv = Utils.findRequiredViewAsType(source, R.id.repair_remarks_tv, "field 'repair_remarks_tv'", TextView.class);
        target.repair_remarks_iv = Utils.findRequiredViewAsType(source, R.id.repair_remarks_iv, "field 'repair_remarks_iv'", ImageView.class);
        target.camera_course_iv = Utils.findRequiredViewAsType(source, R.id.camera_course_iv, "field 'camera_course_iv'", ImageView.class);
        target.camera_preview_ptl = Utils.findRequiredViewAsType(source, R.id.camera_preview_ptl, "field 'camera_preview_ptl'", PictureTagLayout.class);
        target.mFocusView = Utils.findRequiredViewAsType(source, R.id.camera_focus_view, "field 'mFocusView'", FocusView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.mCameraLayout = null;
        t.camera_left_iv = null;
        t.camera_right_iv = null;
        t.camera_take_picture_iv = null;
        t.camera_next_tv = null;
        t.camera_back_tv = null;
        t.camera_sure_remake_tv = null;
        t.camera_header_take_photo_layout = null;
        t.camera_take_photo_layout = null;
        t.camera_header_edit_photo_layout = null;
        t.camera_header_edit_photo_back_iv = null;
        t.camera_header_delete_photo_layout = null;
        t.camera_header_delete_photo_sure_iv = null;
        t.camera_header_edit_photo_sure_iv = null;
        t.camera_edit_photo_layout = null;
        t.camera_sure_photo_layout = null;
        t.mark_remarks_ll = null;
        t.mark_remarks_iv = null;
        t.mark_remarks_tv = null;
        t.voice_remarks_input_ll = null;
        t.voice_remarks_edt = null;
        t.phonetic_remarks_ll = null;
        t.phonetic_remarks_iv = null;
        t.phonetic_remarks_tv = null;
        t.repair_remarks_ll = null;
        t.repair_remarks_tv = null;
        t.repair_remarks_iv = null;
        t.camera_course_iv = null;
        t.camera_preview_ptl = null;
        t.mFocusView = null;
        this.target = null;
    }
}
