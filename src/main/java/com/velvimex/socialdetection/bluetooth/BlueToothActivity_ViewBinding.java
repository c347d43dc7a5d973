/*
 * Fills the activity's three public view fields from the inflated layout and clears them again on
 * unbind.
 */
package com.velvimex.socialdetection.bluetooth;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

/**
 * @Description 绑定
 */
public class BlueToothActivity_ViewBinding<T extends BlueToothActivity> extends BaseActivity_ViewBinding<T> {
    public BlueToothActivity_ViewBinding(T target, View source) {
        super(target, source);
        // findRequiredViewAsType checks that each id exists and has the expected type; the quoted
        // field name appears in its error message.
        target.blue_tooth_connect_btn = Utils.findRequiredViewAsType(source, R.id.blue_tooth_connect_btn, "field 'blue_tooth_connect_btn'",
                Button.class);
        target.blue_tooth_get_btn = Utils.findRequiredViewAsType(source, R.id.blue_tooth_get_btn, "field 'blue_tooth_get_btn'",
                Button.class);
        target.blue_tooth_show_tv = Utils.findRequiredViewAsType(source, R.id.blue_tooth_show_tv, "field 'blue_tooth_show_tv'",
                TextView.class);
    }

    @Override
    public void unbind() {
        // The target is kept in a local before super.unbind so the fields are still cleared on
        // that same object afterwards.
        T target = this.target;
        super.unbind();
        target.blue_tooth_connect_btn = null;
        target.blue_tooth_get_btn = null;
        target.blue_tooth_show_tv = null;
    }
}
