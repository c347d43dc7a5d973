/*
 * Binds the activity's fragment container and tab bar fields to views found by id in the inflated
 * layout, after the base binding has run, and sets them back to null on unbind.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.google.android.material.tabs.TabLayout;

public class AddDefectTagActivity_ViewBinding<T extends AddDefectTagActivity> extends BaseActivity_ViewBinding<T> {

    public AddDefectTagActivity_ViewBinding(T target, View source) {
        super(target, source);
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted field name appears in that error message.
        target.cloud_fragment_container = Utils.findRequiredViewAsType(source, R.id.home_container, "field 'cloud_fragment_container'", FrameLayout.class);
        target.cloud_defect_tab_layout = Utils.findRequiredViewAsType(source, R.id.bottom_tab_layout, "field 'cloud_defect_tab_layout'", TabLayout.class);
    }


    @Override
    public void unbind() {
        // Kept in a local before super.unbind runs, so nulling the fields below does not depend on
        // what the base class does with this.target.
        AddDefectTagActivity target = (AddDefectTagActivity) this.target;
        super.unbind();
        target.cloud_fragment_container = null;
        target.cloud_defect_tab_layout = null;
    }

}
