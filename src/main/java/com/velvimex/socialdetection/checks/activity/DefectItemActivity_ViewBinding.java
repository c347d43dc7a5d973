/*
 * Binds DefectItemActivity's seven view fields from the source view by resource ID, after the base
 * binding has run, and sets them back to null on unbind. Each lookup uses ButterKnife's
 * findRequiredViewAsType, which throws if the ID is absent or the view has another type. The
 * exception names the quoted field, so a layout change that drops one of these IDs fails at bind
 * time rather than later.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.socialdetection.basecomponents.view.DrawerLayout;

public class DefectItemActivity_ViewBinding<T extends DefectItemActivity> extends BaseActivity_ViewBinding<T> {
    public DefectItemActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mDefectItemLV = Utils.findRequiredViewAsType(source, R.id.defect_item, "field 'mDefectItemLV'", RecyclerView.class);
        target.defectItemValue = Utils.findRequiredViewAsType(source, R.id.defect_item_value,"field 'defectItemValue'",RecyclerView.class);
        target.ivEnsure = Utils.findRequiredViewAsType(source, R.id.iv_ensure,"field 'ivEnsure'",Button.class);
        // Bound as the project's own DrawerLayout type, which provides the openDrawer, closeDrawer
        // and setOnCloseListener calls the activity makes.
        target.gatherBrandSeriesDrawer = Utils.findRequiredViewAsType(source, R.id.check_defect_drawer, "field 'gatherBrandSeriesDrawer'", DrawerLayout.class);
        target.check_defect_value_fragment = Utils.findRequiredViewAsType(source, R.id.check_defect_value_fragment, "field 'check_defect_value_fragment'", FrameLayout.class);
        target.defect_item_have_data = Utils.findRequiredViewAsType(source, R.id.defect_item_have_data, "field 'defect_item_have_data'", RelativeLayout.class);
        target.defect_item_no_data = Utils.findRequiredViewAsType(source, R.id.defect_item_no_data, "field 'defect_item_no_data'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Keeps a local reference to the activity, taken before the base unbind runs, for the
        // clearing below.
        T target = this.target;

        super.unbind();

        // Nulling every bound field stops the activity from holding on to its views after unbind.
        target.mDefectItemLV = null;
        target.defectItemValue = null;
        target.ivEnsure = null;
        target.gatherBrandSeriesDrawer = null;
        target.check_defect_value_fragment = null;
        target.defect_item_have_data = null;
        target.defect_item_no_data = null;
    }
}
