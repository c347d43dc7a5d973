/*
 * Binds BrandChooseActivity's list and submit button by id, after the base binding has run.
 * findRequiredViewAsType fails at bind time if either id is missing or has another type. unbind()
 * clears both fields after super.unbind(). The header's label views are not bound here; the
 * activity finds them itself.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class BrandChooseActivity_ViewBinding<T extends BrandChooseActivity> extends BaseActivity_ViewBinding<T> {
    public BrandChooseActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.brand_choose_list = Utils.findRequiredViewAsType(source, R.id.brand_choose_list, "field 'brand_choose_list'", RecyclerView.class);
        target.brand_choose_submit = Utils.findRequiredViewAsType(source, R.id.brand_choose_submit, "field 'brand_choose_submit'", Button.class);
    }

    @Override
    public void unbind() {
        BrandChooseActivity target = (BrandChooseActivity) this.target;
        super.unbind();

        target.brand_choose_list = null;
        target.brand_choose_submit = null;
    }
}
