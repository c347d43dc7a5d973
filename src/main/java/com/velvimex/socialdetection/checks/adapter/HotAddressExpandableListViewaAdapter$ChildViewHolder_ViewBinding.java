/*
 * Finds the logo image, brand name text, divider view and selection layout of a brand child row by
 * id and assigns them to the holder. Binding fails if any of them is absent or of another type.
 * The divider is taken as a plain View, so any view type passes. unbind clears all four fields and
 * may run only once.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class HotAddressExpandableListViewaAdapter$ChildViewHolder_ViewBinding<T extends HotAddressExpandableListViewaAdapter.ChildViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HotAddressExpandableListViewaAdapter$ChildViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.brandImgImg = Utils.findRequiredViewAsType(source, R.id.brand_img_img, "field 'brandImgImg'", ImageView.class);
    target.brandNameTv = Utils.findRequiredViewAsType(source, R.id.brand_name_tv, "field 'brandNameTv'", TextView.class);
    target.contactsLayoutLine = Utils.findRequiredView(source, R.id.contacts_layout_line, "field 'contactsLayoutLine'");
    target.contactChildIsselectLayout = Utils.findRequiredViewAsType(source, R.id.contact_child_isselect_layout, "field 'contactChildIsselectLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Called again after clearing, this throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.brandImgImg = null;
    target.brandNameTv = null;
    target.contactsLayoutLine = null;
    target.contactChildIsselectLayout = null;

    this.target = null;
  }
}
