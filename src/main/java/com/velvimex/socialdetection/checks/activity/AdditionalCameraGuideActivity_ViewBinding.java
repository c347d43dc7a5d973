/*
 * Binds the activity's view fields to views found in the layout by id, and clears them again on
 * unbind. The constructor lets the base binding run first, then looks up each of the seven views
 * and casts it to its field type; a missing id or a wrong type makes the lookup throw, with the
 * field name in the message. unbind reads the target before calling super.unbind, then nulls each
 * field.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.socialdetection.checks.tab.TabViewPager;
import com.google.android.material.tabs.TabLayout;

public class AdditionalCameraGuideActivity_ViewBinding<T extends AdditionalCameraGuideActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public AdditionalCameraGuideActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Each lookup uses the same id as the matching BindView annotation on the activity's
        // field.
        target.mAdditionalTipsTv = Utils.findRequiredViewAsType(source, R.id.additional_tips_tv, "field 'mAdditionalTipsTv'", TextView.class);
        target.mAdditionalCloseTv = Utils.findRequiredViewAsType(source, R.id.additional_close_tv, "field 'mAdditionalCloseTv'", Button.class);
        target.mAdditionalPhotoGuide = Utils.findRequiredViewAsType(source, R.id.additional_photo_guide, "field 'mAdditionalPhotoGuide'", TabLayout.class);
        target.mAdditionalPhotoExampleHvp = Utils.findRequiredViewAsType(source, R.id.additional_photo_example_hvp, "field 'mAdditionalPhotoExampleHvp'", TabViewPager.class);
        target.addtion_title = Utils.findRequiredViewAsType(source, R.id.addtion_title, "field 'addtion_title'", RelativeLayout.class);
        target.checkEmptyReload = Utils.findRequiredViewAsType(source, R.id.check_empty_reload, "field 'checkEmptyReload'", TextView.class);
        target.checkEmptyViewLayout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'checkEmptyViewLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Captured before super.unbind, which in generated bindings clears the stored target
        // reference.
        T target = (T) this.target;

        super.unbind();

        target.mAdditionalTipsTv = null;
        target.mAdditionalCloseTv = null;
        target.mAdditionalPhotoGuide = null;
        target.mAdditionalPhotoExampleHvp = null;
        target.addtion_title = null;
        target.checkEmptyReload= null;
        target.checkEmptyViewLayout = null;
    }
}
