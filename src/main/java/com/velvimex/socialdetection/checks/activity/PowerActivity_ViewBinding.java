/*
 * Fills PowerActivity's five view fields with required, type-checked lookups from source after the
 * base binding runs, and unbind clears them.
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

public class PowerActivity_ViewBinding<T extends PowerActivity> extends BaseActivity_ViewBinding<T> {
    public PowerActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Throws if the id is missing or not of the given type; the description string names the
        // field in that error.
        target.checkEmptyViewImg = Utils.findRequiredViewAsType(source, R.id.check_empty_view_img, "field 'checkEmptyViewImg'", ImageView.class);
        target.checkEmptyReload = Utils.findRequiredViewAsType(source, R.id.check_empty_reload, "field 'checkEmptyReload'", TextView.class);
        target.checkEmptyViewLayout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'checkEmptyViewLayout'", RelativeLayout.class);
        target.fl_fire_defect = Utils.findRequiredViewAsType(source, R.id.fl_fire_defect, "field 'fl_fire_defect'", FrameLayout.class);
        target.fill_rl = Utils.findRequiredViewAsType(source, R.id.fill_rl, "field 'fill_rl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local first keeps it usable for clearing fields after the base
        // unbind.
        PowerActivity target = (PowerActivity) this.target;

        super.unbind();

        target.checkEmptyViewImg = null;
        target.checkEmptyReload = null;
        target.checkEmptyViewLayout = null;
        target.fl_fire_defect = null;
        target.fill_rl = null;

    }
}
