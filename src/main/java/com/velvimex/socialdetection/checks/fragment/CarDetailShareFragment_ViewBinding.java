/*
 * Binds the three share-option LinearLayout fields of a CarDetailShareFragment to views by
 * resource id, and clears them on unbind.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class CarDetailShareFragment_ViewBinding<T extends CarDetailShareFragment> implements Unbinder {
    protected T target;

    /**
     * Each lookup needs its view present and of type LinearLayout in source, or construction fails
     * and names the field.
     */
    public CarDetailShareFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.car_detail_share_circle_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_share_circle_llyt, "field 'car_detail_share_circle_llyt'", LinearLayout.class);
        target.car_detail_share_friend_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_share_friend_llyt, "field 'car_detail_share_friend_llyt'", LinearLayout.class);
        target.car_detail_share_cancel_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_share_cancel_llyt, "field 'car_detail_share_cancel_llyt'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.car_detail_share_circle_llyt = null;
        target.car_detail_share_friend_llyt = null;
        target.car_detail_share_cancel_llyt = null;

        this.target = null;
    }
}
