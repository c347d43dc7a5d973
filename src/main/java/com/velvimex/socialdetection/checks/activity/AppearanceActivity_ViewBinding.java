/*
 * Binds four views from AppearanceActivity's layout into its package-visible fields after the base
 * binding runs, and clears them again in unbind. findRequiredViewAsType fails with the quoted
 * field name when an id is absent or the view has a different type.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class AppearanceActivity_ViewBinding<T extends AppearanceActivity> extends BaseActivity_ViewBinding<T> {
    public AppearanceActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.fill_rl = Utils.findRequiredViewAsType(source, R.id.fill_rl, "field 'fill_rl'", RelativeLayout.class);
        target.checkEmptyViewImg = Utils.findRequiredViewAsType(source, R.id.check_empty_view_img, "field 'checkEmptyViewImg'", ImageView.class);
        target.checkEmptyReload = Utils.findRequiredViewAsType(source, R.id.check_empty_reload, "field 'checkEmptyReload'", TextView.class);
        target.checkEmptyViewLayout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'checkEmptyViewLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is kept in a local first, so the four fields can still be cleared whatever
        // super.unbind() does to this.target.
        T target = this.target;
        super.unbind();
        target.fill_rl = null;
        target.checkEmptyViewImg = null;
        target.checkEmptyReload = null;
        target.checkEmptyViewLayout = null;
    }
}
