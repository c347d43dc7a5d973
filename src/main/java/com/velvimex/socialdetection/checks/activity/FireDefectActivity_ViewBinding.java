/*
 * Generated view binding that fills five view fields of FireDefectActivity from its layout and
 * clears them again on unbind.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class FireDefectActivity_ViewBinding<T extends FireDefectActivity> extends BaseActivity_ViewBinding<T> {
    public FireDefectActivity_ViewBinding(T activity, View view) {
        super(activity, view);
        // findRequiredViewAsType throws if a view id is absent from the layout or has a different
        // type, naming the field in its message, so a layout change that drops one of these ids
        // fails at bind time.
        activity.checkEmptyViewImg = Utils.findRequiredViewAsType(view, R.id.check_empty_view_img, "field 'checkEmptyViewImg'", ImageView.class);
        activity.checkEmptyReload = Utils.findRequiredViewAsType(view, R.id.check_empty_reload, "field 'checkEmptyReload'", TextView.class);
        activity.checkEmptyViewLayout = Utils.findRequiredViewAsType(view, R.id.check_empty_view_layout, "field 'checkEmptyViewLayout'", RelativeLayout.class);
        activity.fl_fire_defect = Utils.findRequiredViewAsType(view, R.id.fl_fire_defect, "field 'fl_fire_defect'", FrameLayout.class);
        activity.fill_rl = Utils.findRequiredViewAsType(view, R.id.fill_rl, "field 'fill_rl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind, so the fields are cleared on that activity
        // whatever the base class does to target.
        T activity = this.target;
        super.unbind();
        activity.checkEmptyViewImg = null;
        activity.checkEmptyReload = null;
        activity.checkEmptyViewLayout = null;
        activity.fl_fire_defect = null;
        activity.fill_rl = null;
    }
}
