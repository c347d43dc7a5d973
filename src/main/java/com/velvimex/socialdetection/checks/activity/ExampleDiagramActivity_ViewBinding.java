/*
 * Binds ExampleDiagramActivity's ViewPager and button to the views with matching ids in the given
 * root after the parent binding has bound the base class's views, and clears both fields again on
 * unbind.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class ExampleDiagramActivity_ViewBinding<T extends ExampleDiagramActivity> extends BaseActivity_ViewBinding<T> {
    public ExampleDiagramActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Butter Knife looks each view up by id and casts it, naming the quoted field in the
        // exception when the view is missing or of another type.
        target.example_diagram_banner_vp = Utils.findRequiredViewAsType(source, R.id.example_diagram_banner_vp, "field 'example_diagram_banner_vp'", ViewPager.class);
        target.example_diagram_btn = Utils.findRequiredViewAsType(source, R.id.example_diagram_btn, "field 'example_diagram_btn'", Button.class);
    }

    @Override
    public void unbind() {
        // Kept in a local before super.unbind so the two fields can still be cleared through it
        // afterwards.
        T target = this.target;
        super.unbind();
        target.example_diagram_banner_vp = null;
        target.example_diagram_btn = null;
    }
}
