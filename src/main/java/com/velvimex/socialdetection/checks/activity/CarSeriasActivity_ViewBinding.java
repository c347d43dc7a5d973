package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.socialdetection.basecomponents.view.DockingExpandableListView;

/**
 * Binds the @BindView fields of CarSeriasActivity. Each lookup throws if the id is missing or the
 * view has another type.
 */
public class CarSeriasActivity_ViewBinding<T extends CarSeriasActivity> extends BaseActivity_ViewBinding<T> {
    public CarSeriasActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.contactChildIsselectLayout = Utils.findRequiredViewAsType(source, R.id.contact_child_isselect_layout, "field 'contactChildIsselectLayout'", LinearLayout.class);
        target.contactExpandableListView = Utils.findRequiredViewAsType(source, R.id.contact_expandableListView, "field 'contactExpandableListView'", DockingExpandableListView.class);
        target.appActivityContactsNewViewstub = Utils.findRequiredViewAsType(source, R.id.app_activity_contacts_new_viewstub, "field 'appActivityContactsNewViewstub'", ViewStub.class);
        target.contactTitleBack = Utils.findRequiredViewAsType(source, R.id.contact_title_back, "field 'contactTitleBack'", LinearLayout.class);
        target.brandImgImg = Utils.findRequiredViewAsType(source, R.id.brand_img_img, "field 'brandImgImg'", ImageView.class);
        target.brandNameTv = Utils.findRequiredViewAsType(source, R.id.brand_name_tv, "field 'brandNameTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.contactChildIsselectLayout = null;
        target.contactExpandableListView = null;
        target.appActivityContactsNewViewstub = null;
        target.contactTitleBack = null;
        target.brandImgImg = null;
        target.brandNameTv = null;
    }
}
