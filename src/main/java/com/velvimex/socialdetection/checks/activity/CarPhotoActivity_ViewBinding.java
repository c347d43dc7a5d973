/*
 * Fills the eight view fields of `CarPhotoActivity` from layout ids, each looked up as a required
 * view of a fixed type. `ButterKnife.bind` in that activity's `onCreate` finds this class by its
 * name. `unbind` calls the base unbind and then nulls every field it set.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;

public class CarPhotoActivity_ViewBinding<T extends CarPhotoActivity> extends BaseActivity_ViewBinding<T> {
    public CarPhotoActivity_ViewBinding(T target, View source) {
        super(target, source);

        // A view that is missing or has the wrong type makes the lookup throw, and the quoted
        // field name appears in the error text. Binding therefore fails as soon as the layout and
        // these ids drift apart.
        target.have_data_layout = Utils.findRequiredViewAsType(source, R.id.car_photo_have_data, "field 'have_data_layout'", RelativeLayout.class);
        target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'no_data_layout'", RelativeLayout.class);
        target.car_photo_submit_layout = Utils.findRequiredViewAsType(source, R.id.car_photo_submit_layout, "field 'car_photo_submit_layout'", LinearLayout.class);
        target.car_photo_list = Utils.findRequiredViewAsType(source, R.id.car_photo_list, "field 'car_photo_list'", BaseGridView.class);
        target.car_photo_submit = Utils.findRequiredViewAsType(source, R.id.car_photo_submit, "field 'car_photo_submit'", Button.class);
        target.car_photo_reject_message_layout = Utils.findRequiredViewAsType(source, R.id.car_photo_reject_message_layout, "field 'car_photo_reject_message_layout'", RelativeLayout.class);
        target.car_photo_reject_suggest = Utils.findRequiredViewAsType(source, R.id.car_photo_reject_suggest, "field 'car_photo_reject_suggest'", TextView.class);
        target.car_photo_reject_remark = Utils.findRequiredViewAsType(source, R.id.car_photo_reject_remark, "field 'car_photo_reject_remark'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before `super.unbind`, so the fields can still be
        // cleared after the base binding releases its own reference.
        CarPhotoActivity target = (CarPhotoActivity) this.target;
        super.unbind();

        target.have_data_layout = null;
        target.no_data_layout = null;
        target.car_photo_submit_layout = null;
        target.car_photo_list = null;
        target.car_photo_submit = null;
        target.car_photo_reject_message_layout = null;
        target.car_photo_reject_suggest = null;
        target.car_photo_reject_remark = null;
    }


}
