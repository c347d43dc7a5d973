/*
 * Fills the fourteen car part fields of a DefectAppearanceFragment from its inflated layout and
 * nulls them again on unbind. The constructor must complete before the fragment's click listeners
 * and image updates run, because those read these fields. unbind works once; a second call throws.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.view.TransNotClickImageView;

public class DefectAppearanceFragment_ViewBinding<T extends DefectAppearanceFragment> implements Unbinder {
    protected T target;

    public DefectAppearanceFragment_ViewBinding(T target, View source) {
        this.target = target;
        // Every lookup throws if source lacks the id or holds a view of another class, and the
        // quoted text names the field in that error. The four door fields are looked up as
        // TransNotClickImageView and the rest as ImageView.
        target.mFrontWindow = Utils.findRequiredViewAsType(source, R.id.front_window, "field 'mFrontWindow'", ImageView.class);
        target.mFrontProtect = Utils.findRequiredViewAsType(source, R.id.car_front_protect, "field 'mFrontProtect'", ImageView.class);
        target.mCarFront = Utils.findRequiredViewAsType(source, R.id.car_front, "field 'mCarFront'", ImageView.class);
        target.mCarFrontRight = Utils.findRequiredViewAsType(source, R.id.car_front_right, "field 'mCarFrontRight'", ImageView.class);
        target.mCarFrontLeft = Utils.findRequiredViewAsType(source, R.id.car_front_left, "field 'mCarFrontLeft'", ImageView.class);
        target.mCarDoorLeft = Utils.findRequiredViewAsType(source, R.id.car_door_left_1, "field 'mCarDoorLeft'", TransNotClickImageView.class);
        target.mCarLeftBackDoor = Utils.findRequiredViewAsType(source, R.id.car_door_left_2, "field 'mCarLeftBackDoor'", TransNotClickImageView.class);
        target.mCarDoorRight = Utils.findRequiredViewAsType(source, R.id.car_door_right_1, "field 'mCarDoorRight'", TransNotClickImageView.class);
        target.mCarRightBackDoor = Utils.findRequiredViewAsType(source, R.id.car_door_right_2, "field 'mCarRightBackDoor'", TransNotClickImageView.class);
        target.mCarBackLeft = Utils.findRequiredViewAsType(source, R.id.car_back_left, "field 'mCarBackLeft'", ImageView.class);
        target.mCarBackRight = Utils.findRequiredViewAsType(source, R.id.car_back_right, "field 'mCarBackRight'", ImageView.class);
        target.mCarBottom = Utils.findRequiredViewAsType(source, R.id.car_bottom, "field 'mCarBottom'", ImageView.class);
        target.mBackProtect = Utils.findRequiredViewAsType(source, R.id.car_back_protect, "field 'mBackProtect'", ImageView.class);
        // mCarTop is read from the view with id tv1, not from an id following the car_ pattern of
        // the others.
        target.mCarTop = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mCarTop'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field set in the constructor is cleared here, so the fragment holds no view
        // through these fields after unbinding.
        target.mFrontWindow = null;
        target.mFrontProtect = null;
        target.mCarFront = null;
        target.mCarFrontRight = null;
        target.mCarFrontLeft = null;
        target.mCarDoorLeft = null;
        target.mCarLeftBackDoor = null;
        target.mCarDoorRight = null;
        target.mCarRightBackDoor = null;
        target.mCarBackLeft = null;
        target.mCarBackRight = null;
        target.mCarBottom = null;
        target.mBackProtect = null;
        target.mCarTop = null;
        // Nulling target is what makes a repeated unbind fail the check above.
        this.target = null;
    }
}
