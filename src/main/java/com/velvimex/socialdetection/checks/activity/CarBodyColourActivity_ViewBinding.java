/*
 * Binds CarBodyColourActivity's body_colour_rv RecyclerView by id after the base binding; a
 * missing id or a wrong view type fails at bind time. unbind() calls super.unbind() and then
 * clears the field.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class CarBodyColourActivity_ViewBinding<T extends CarBodyColourActivity> extends BaseActivity_ViewBinding<T> {
    public CarBodyColourActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.body_colour_rv = Utils.findRequiredViewAsType(source, R.id.body_colour_rv, "field 'body_colour_rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CarBodyColourActivity target = (CarBodyColourActivity) this.target;
        super.unbind();

        target.body_colour_rv = null;
    }
}
