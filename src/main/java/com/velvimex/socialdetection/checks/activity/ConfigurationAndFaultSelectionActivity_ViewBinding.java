/*
 * Links the activity's view fields to the views in its layout. After the base binding runs, the
 * constructor looks up each id in source, checks the view's type, and assigns it to the matching
 * package-visible field of target. unbind calls the base unbind and then sets each of those fields
 * to null, so the activity no longer holds the views.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class ConfigurationAndFaultSelectionActivity_ViewBinding<T extends ConfigurationAndFaultSelectionActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * findRequiredViewAsType throws if an id is missing or the view has a different type, so the
     * layout must contain all twelve ids with these exact types.
     */
    public ConfigurationAndFaultSelectionActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Field and id names differ here: have_data_layout is the view with id
        // configuration_have_data, and no_data_layout is the view with id check_empty_view_layout.
        target.have_data_layout = Utils.findRequiredViewAsType(source, R.id.configuration_have_data, "field 'have_data_layout'", RelativeLayout.class);
        target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'no_data_layout'", RelativeLayout.class);
        target.configuration_basic_layout = Utils.findRequiredViewAsType(source, R.id.configuration_basic_layout, "field 'configuration_basic_layout'", RelativeLayout.class);
        target.configuration_high_layout = Utils.findRequiredViewAsType(source, R.id.configuration_high_layout, "field 'configuration_high_layout'", RelativeLayout.class);
        target.configuration_fault_layout = Utils.findRequiredViewAsType(source, R.id.configuration_fault_layout, "field 'configuration_fault_layout'", RelativeLayout.class);
        target.configuration_basic_arrow = Utils.findRequiredViewAsType(source, R.id.configuration_basic_arrow, "field 'configuration_basic_arrow'", ImageView.class);
        target.configuration_high_arrow = Utils.findRequiredViewAsType(source, R.id.configuration_high_arrow, "field 'configuration_high_arrow'", ImageView.class);
        target.configuration_fault_arrow = Utils.findRequiredViewAsType(source, R.id.configuration_fault_arrow, "field 'configuration_fault_arrow'", ImageView.class);
        // The three lists bound here are the RecyclerViews that the activity hides and shows
        // through toggleSection.
        target.configuration_basic_list = Utils.findRequiredViewAsType(source, R.id.configuration_basic_list, "field 'configuration_basic_list'", RecyclerView.class);
        target.configuration_high_list = Utils.findRequiredViewAsType(source, R.id.configuration_high_list, "field 'configuration_high_list'", RecyclerView.class);
        target.configuration_fault_list = Utils.findRequiredViewAsType(source, R.id.configuration_fault_list, "field 'configuration_fault_list'", RecyclerView.class);
        target.configuration_submit = Utils.findRequiredViewAsType(source, R.id.configuration_submit, "field 'configuration_submit'", Button.class);
    }

    @Override
    public void unbind() {
        // The target is copied into a local before super.unbind, so the clearing below does not
        // depend on what the base unbind does with its own target field.
        ConfigurationAndFaultSelectionActivity target = (ConfigurationAndFaultSelectionActivity) this.target;

        super.unbind();

        // After this the activity's view fields stay null until it is bound again.
        target.have_data_layout = null;
        target.no_data_layout = null;
        target.configuration_basic_layout = null;
        target.configuration_high_layout = null;
        target.configuration_fault_layout = null;
        target.configuration_basic_arrow = null;
        target.configuration_high_arrow = null;
        target.configuration_fault_arrow = null;
        target.configuration_basic_list = null;
        target.configuration_high_list = null;
        target.configuration_fault_list = null;
        target.configuration_submit = null;
    }
}
