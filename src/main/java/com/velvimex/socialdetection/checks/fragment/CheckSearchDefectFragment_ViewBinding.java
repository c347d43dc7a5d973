/*
 * Assigns the fragment's recycler field from the view with id check_search_defect_item and sets it
 * to null again on unbind. findRequiredViewAsType fails if that view is missing or not a
 * RecyclerView. A second unbind throws IllegalStateException because target is already null.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class CheckSearchDefectFragment_ViewBinding<T extends CheckSearchDefectFragment> implements Unbinder {
    protected T target;

    public CheckSearchDefectFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mCheckSearchDefectRecycler = Utils.findRequiredViewAsType(source, R.id.check_search_defect_item, "field 'mCheckSearchDefectRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCheckSearchDefectRecycler = null;

        this.target = null;
    }
}
