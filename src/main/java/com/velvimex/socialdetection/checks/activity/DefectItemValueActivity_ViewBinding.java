/*
 * Binds DefectItemValueActivity's list and ensure button by resource ID after the base binding,
 * and sets both back to null on unbind. findRequiredViewAsType throws, naming the field, if either
 * view is missing or has another type.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class DefectItemValueActivity_ViewBinding<T extends DefectItemValueActivity> extends BaseActivity_ViewBinding<T> {
    public DefectItemValueActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mDefectItemValueLV = Utils.findRequiredViewAsType(source, R.id.defect_item_value, "field 'mDefectItemValueLV'", RecyclerView.class);
        target.mIvEnsure = Utils.findRequiredViewAsType(source, R.id.iv_ensure, "field 'mIvEnsure'", Button.class);
    }

    @Override
    public void unbind() {
        // Keeps a local reference to the activity, taken before the base unbind, so both fields
        // can still be cleared.
        T target = this.target;

        super.unbind();

        target.mDefectItemValueLV = null;
        target.mIvEnsure = null;
    }
}
