/*
 * Connects the profile screen's view fields to the views under a given root. The constructor looks
 * up each id in source and stores the view, cast to the field's type, on the target; unbind clears
 * those same fields after the base binding has unbound. A required lookup fails when an id is
 * missing or has the wrong type, and the description string names the field in that error. The
 * screen's code may read the fields only after construction, and they are null again after unbind.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.socialdetection.basecomponents.view.CircularImageView;

/**
 * The type parameter lets a subclass of the screen reuse this binding.
 */
public class PersonalCenterActivity_ViewBinding<T extends PersonalCenterActivity> extends BaseActivity_ViewBinding<T> {

    public PersonalCenterActivity_ViewBinding(T target, View source) {
        // The base binding fills its own fields first, before the screen-specific ones below.
        super(target, source);

        target.personal_center_back_arrow_iv = Utils.findRequiredViewAsType(source, R.id.personal_center_back_arrow_iv
                , "field 'personal_center_back_arrow_iv'", ImageView.class);
        target.personal_center_back_tv = Utils.findRequiredViewAsType(source, R.id.personal_center_back_tv,
                "field 'personal_center_back_tv'", TextView.class);
        target.personal_center_my_iv = Utils.findRequiredViewAsType(source, R.id.personal_center_my_iv,
                "field 'personal_center_my_iv'", ImageView.class);
        // The header field is looked up under the id personal_center_header_iv1, not an id
        // matching the field name, so layout changes must keep that id.
        target.personal_center_header_iv = Utils.findRequiredViewAsType(source, R.id.personal_center_header_iv1,
                "field 'personal_center_header_iv'", CircularImageView.class);
        target.personal_center_grade_iv = Utils.findRequiredViewAsType(source, R.id.personal_center_grade_iv,
                "field 'personal_center_grade_iv'", ImageView.class);
        target.personal_center_grade_tv = Utils.findRequiredViewAsType(source, R.id.personal_center_grade_tv,
                "field 'personal_center_grade_tv'", TextView.class);
        target.personal_center_name_tv = Utils.findRequiredViewAsType(source, R.id.personal_center_name_tv,
                "field 'personal_center_name_tv'", TextView.class);
        target.headWaittocheck = Utils.findRequiredViewAsType(source, R.id.head_waittocheck
                , "field 'headWaittocheck'", ImageView.class);
        target.headUnpass = Utils.findRequiredViewAsType(source, R.id.head_unpass, "field 'headUnpass'"
                , ImageView.class);
        target.headPass = Utils.findRequiredViewAsType(source, R.id.head_pass, "field 'headPass'", ImageView.class);
        target.levelImg = Utils.findRequiredViewAsType(source, R.id.level_img, "field 'levelImg'", ImageView.class);
        target.levelText = Utils.findRequiredViewAsType(source, R.id.level_text, "field 'levelText'", TextView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
        target.personal_center_detection_amount_tv = Utils.findRequiredViewAsType(source, R.id
                .personal_center_detection_amount_tv, "field 'personal_center_detection_amount_tv'", TextView
                .class);
        target.personal_center_volume_tv = Utils.findRequiredViewAsType(source, R.id.personal_center_volume_tv,
                "field 'personal_center_volume_tv'", TextView.class);
        target.personal_center_contentious_rate_tv = Utils.findRequiredViewAsType(source, R.id
                .personal_center_contentious_rate_tv, "field 'personal_center_contentious_rate_tv'", TextView.class);
        // This field is a plain View, so findRequiredView is used with no cast, and any view type
        // at that id is accepted.
        target.personal_center_name_authen_view = Utils.findRequiredView(source, R.id
                .personal_center_name_authen_view, "field 'personal_center_name_authen_view'");
        target.personal_center_is_or_no_authen_tv = Utils.findRequiredViewAsType(source, R.id
                .personal_center_is_or_no_authen_tv, "field 'personal_center_is_or_no_authen_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is read into a local before super.unbind, so the fields can still be cleared even
        // if the base class resets its own reference.
        T target = this.target;

        super.unbind();

        // This clears the same 18 fields the constructor assigns, so a field added there also
        // needs a matching line here.
        target.personal_center_back_arrow_iv = null;
        target.personal_center_back_tv = null;
        target.personal_center_my_iv = null;
        target.personal_center_header_iv = null;
        target.personal_center_grade_iv = null;
        target.personal_center_grade_tv = null;
        target.personal_center_name_tv = null;
        target.headWaittocheck = null;
        target.headUnpass = null;
        target.headPass = null;
        target.levelImg = null;
        target.levelText = null;
        target.root = null;
        target.personal_center_detection_amount_tv = null;
        target.personal_center_volume_tv = null;
        target.personal_center_contentious_rate_tv = null;
        target.personal_center_name_authen_view = null;
        target.personal_center_is_or_no_authen_tv = null;
    }
}
