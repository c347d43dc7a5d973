/*
 * Binds the activity's view fields to layout views by id, and clears those fields on unbind. The
 * constructor looks up nine required views with a type check, and unbind sets the same nine fields
 * to null after the base class unbinds.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;

public class WaterFallDefectActivity_ViewBinding<T extends WaterFallDefectActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * The base binding runs first. Each lookup fails, naming the quoted field, if the id is
     * missing or the view has another type.
     */
    public WaterFallDefectActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.social_defect_water_bgv = Utils.findRequiredViewAsType(source, R.id.social_defect_water_bgv, "field 'social_defect_water_bgv'", BaseGridView.class);
        target.social_defect_waterz_doneBtn = Utils.findRequiredViewAsType(source, R.id.social_defect_waterz_doneBtn, "field 'social_defect_waterz_doneBtn'", RelativeLayout.class);
        target.fill_rl = Utils.findRequiredViewAsType(source, R.id.fill_rl, "field 'fill_rl'", RelativeLayout.class);
        target.checkEmptyViewImg = Utils.findRequiredViewAsType(source, R.id.check_empty_view_img, "field 'checkEmptyViewImg'", ImageView.class);
        target.checkEmptyReload = Utils.findRequiredViewAsType(source, R.id.check_empty_reload, "field 'checkEmptyReload'", TextView.class);
        target.checkEmptyViewLayout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'checkEmptyViewLayout'", RelativeLayout.class);
        // The three fire_defect_ fields are bound to the defect_reject_ ids.
        target.fire_defect_reject_message_layout = Utils.findRequiredViewAsType(source, R.id.defect_reject_message_layout, "field 'fire_defect_reject_message_layout'", RelativeLayout.class);
        target.fire_defect_reject_suggest = Utils.findRequiredViewAsType(source, R.id.defect_reject_suggest, "field 'fire_defect_reject_suggest'", TextView.class);
        target.fire_defect_reject_remark = Utils.findRequiredViewAsType(source, R.id.defect_reject_remark, "field 'fire_defect_reject_remark'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is kept in a local so the fields can still be cleared after super.unbind().
        T target = this.target;
        super.unbind();

        target.social_defect_water_bgv = null;
        target.social_defect_waterz_doneBtn = null;
        target.fill_rl = null;
        target.checkEmptyViewImg = null;
        target.checkEmptyReload = null;
        target.checkEmptyViewLayout = null;
        target.fire_defect_reject_message_layout = null;
        target.fire_defect_reject_suggest = null;
        target.fire_defect_reject_remark = null;
    }
}
