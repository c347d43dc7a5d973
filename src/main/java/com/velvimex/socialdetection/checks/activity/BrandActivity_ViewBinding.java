/*
 * Binds BrandActivity's four view fields to layout views by id, after the base class binding has
 * run. Utils.findRequiredViewAsType fails at bind time if an id is missing or the view has another
 * type, and its message names the field. unbind() takes the target before calling super.unbind(),
 * then clears all four fields.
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

/**
 * Generic over T, so any subclass of BrandActivity binds with this same code.
 */
public class BrandActivity_ViewBinding<T extends BrandActivity> extends BaseActivity_ViewBinding<T> {
    public BrandActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.back = Utils.findRequiredViewAsType(source, R.id.iv_mycyp_back, "field 'back'", ImageView.class);
        target.fragmentBrandSeries = Utils.findRequiredViewAsType(source, R.id.fragment_brand_series, "field 'fragmentBrandSeries'", FrameLayout.class);
        target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", RelativeLayout.class);
        target.backLayoutTitle = Utils.findRequiredViewAsType(source, R.id.back_layout_title, "field 'backLayoutTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        BrandActivity target = (BrandActivity) this.target;
        super.unbind();

        target.back = null;
        target.fragmentBrandSeries = null;
        target.backLayout = null;
        target.backLayoutTitle = null;
    }
}
