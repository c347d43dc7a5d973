/*
 * Butter Knife binding for ArchivesCarBigpicActivity. It looks up the pager, the back layout and
 * the three label views in the inflated view, assigns them to the activity's fields, and clears
 * them on unbind.
 */
package com.velvimex.socialdetection.archives.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class ArchivesCarBigpicActivity_ViewBinding<T extends ArchivesCarBigpicActivity> extends BaseActivity_ViewBinding<T> {
  public ArchivesCarBigpicActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup fails with an exception if its id is missing from the layout or the view has a
    // different type. The activity therefore never sees a null view after binding.
    target.car_bigpic_vp = Utils.findRequiredViewAsType(source, R.id.car_bigpic_vp, "field 'car_bigpic_vp'", ViewPager.class);
    target.car_bigpic_back_llyt = Utils.findRequiredViewAsType(source, R.id.car_bigpic_back_llyt, "field 'car_bigpic_back_llyt'", LinearLayout.class);
    target.car_bigpic_desc_tv = Utils.findRequiredViewAsType(source, R.id.car_bigpic_desc_tv, "field 'car_bigpic_desc_tv'", TextView.class);
    target.car_bigpic_current_tv = Utils.findRequiredViewAsType(source, R.id.car_bigpic_current_tv, "field 'car_bigpic_current_tv'", TextView.class);
    target.car_bigpic_total_tv = Utils.findRequiredViewAsType(source, R.id.car_bigpic_total_tv, "field 'car_bigpic_total_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    // After the base unbind, every bound field is set back to null, so anything that touches these
    // views later, such as the page listener, would fail.
    target.car_bigpic_vp = null;
    target.car_bigpic_back_llyt = null;
    target.car_bigpic_desc_tv = null;
    target.car_bigpic_current_tv = null;
    target.car_bigpic_total_tv = null;
  }
}
