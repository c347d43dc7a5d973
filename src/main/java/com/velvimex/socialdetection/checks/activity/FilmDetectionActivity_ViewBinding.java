/*
 * Binds FilmDetectionActivity's view fields to views in a given root, each looked up by id and
 * cast to the field's declared type, after the parent binding has bound the base class's views.
 * unbind sets every one of those fields back to null once the parent has unbound. The fields bound
 * here and those cleared in unbind are the same set and must stay matched.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.checks.view.FilmTagLayout;
import com.velvimex.socialdetection.checks.view.XCDropDownListView;

public class FilmDetectionActivity_ViewBinding<T extends FilmDetectionActivity> extends BaseActivity_ViewBinding<T> {
  public FilmDetectionActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup throws an exception naming the quoted field if the id is absent from the root or
    // its view is not of the requested type, so construction fails on the first mismatch.
    target.film_detection_layout = Utils.findRequiredViewAsType(source, R.id.film_detection_layout, "field 'film_detection_layout'", LinearLayout.class);
    target.film_detection_ftl = Utils.findRequiredViewAsType(source, R.id.film_detection_ftl, "field 'film_detection_ftl'", FilmTagLayout.class);
    target.film_detection_bgv = Utils.findRequiredViewAsType(source, R.id.film_detection_bgv, "field 'film_detection_bgv'", BaseGridView.class);
    target.film_wei_bao_search_iv = Utils.findRequiredViewAsType(source, R.id.film_wei_bao_search_iv, "field 'film_wei_bao_search_iv'", ImageView.class);
    target.drop_down_list_view = Utils.findRequiredViewAsType(source, R.id.drop_down_list_view, "field 'drop_down_list_view'", XCDropDownListView.class);
    // Field names differ from ids here: mCarType binds car_type, mCarTypeLayout car_type_layout
    // and mDetectTips detect_tips; renaming an id means changing the R.id reference, not the
    // field.
    target.mCarType = Utils.findRequiredViewAsType(source, R.id.car_type, "field 'mCarType'", TextView.class);
    target.mCarTypeLayout = Utils.findRequiredViewAsType(source, R.id.car_type_layout, "field 'mCarTypeLayout'", RelativeLayout.class);
    target.mDetectTips = Utils.findRequiredViewAsType(source, R.id.detect_tips, "field 'mDetectTips'", TextView.class);
    // Bound as TextView, so any TextView subclass in the layout, Button included, passes the cast;
    // a view outside that hierarchy makes construction throw.
    target.mBtnFilmConnect = Utils.findRequiredViewAsType(source, R.id.btn_film_connect, "field 'mBtnFilmConnect'", TextView.class);
    target.mBtnFilmConnectImport = Utils.findRequiredViewAsType(source, R.id.btn_film_connect_import, "field 'mBtnFilmConnectImport'", TextView.class);
    target.checkEmptyReload = Utils.findRequiredViewAsType(source, R.id.check_empty_reload, "field 'checkEmptyReload'", TextView.class);
    target.checkEmptyViewLayout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'checkEmptyViewLayout'", RelativeLayout.class);
    target.film_detect_prelayout = Utils.findRequiredViewAsType(source, R.id.film_detect_prelayout, "field 'film_detect_prelayout'", RelativeLayout.class);
    // The cartype and carmodel ConstraintLayouts and the TextViews below must all exist in the
    // layout, since every lookup is required.
    target.social_filmdetect_cartype_cl = Utils.findRequiredViewAsType(source, R.id.social_filmdetect_cartype_cl, "field 'social_filmdetect_cartype_cl'", ConstraintLayout.class);
    target.social_filmdetect_carmodel_cl = Utils.findRequiredViewAsType(source, R.id.social_filmdetect_carmodel_cl, "field 'social_filmdetect_carmodel_cl'", ConstraintLayout.class);
    target.social_filmdetect_cartype_tv = Utils.findRequiredViewAsType(source, R.id.social_filmdetect_cartype_tv, "field 'social_filmdetect_cartype_tv'", TextView.class);
    target.social_filmdetect_carmodel_tv = Utils.findRequiredViewAsType(source, R.id.social_filmdetect_carmodel_tv, "field 'social_filmdetect_carmodel_tv'", TextView.class);
    // The cast to TextView accepts any subclass, so the layout may use a more specific text view
    // under these ids.
    target.social_filmdetect_cartype_et = Utils.findRequiredViewAsType(source, R.id.social_filmdetect_cartype_et, "field 'social_filmdetect_cartype_et'", TextView.class);
    target.social_filmdetect_carmodel_et = Utils.findRequiredViewAsType(source, R.id.social_filmdetect_carmodel_et, "field 'social_filmdetect_carmodel_et'", TextView.class);
    // Both must be Button or a subclass of it in the layout, or the cast fails.
    target.film_pre_btn = Utils.findRequiredViewAsType(source, R.id.film_pre_btn, "field 'film_pre_btn'", Button.class);
    target.film_upload_btn = Utils.findRequiredViewAsType(source, R.id.film_upload_btn, "field 'film_upload_btn'", Button.class);
  }

  @Override
  public void unbind() {
    // Kept in a local before super.unbind so the fields can still be cleared through it
    // afterwards.
    T target = this.target;

    super.unbind();

    // Clearing each field drops the activity's references to the views; any field added to the
    // constructor needs a matching null assignment here.
    target.film_detection_layout = null;
    target.film_detection_ftl = null;
    target.film_detection_bgv = null;
    target.film_wei_bao_search_iv = null;
    target.drop_down_list_view = null;
    target.mCarType = null;
    target.mCarTypeLayout = null;
    target.mDetectTips = null;
    target.mBtnFilmConnect = null;
    target.mBtnFilmConnectImport = null;
    target.checkEmptyReload = null;
    target.checkEmptyViewLayout = null;
    target.film_detect_prelayout = null;
    target.social_filmdetect_cartype_cl = null;
    target.social_filmdetect_carmodel_cl = null;
    target.social_filmdetect_cartype_tv = null;
    target.social_filmdetect_carmodel_tv = null;
    target.social_filmdetect_cartype_et = null;
    target.social_filmdetect_carmodel_et = null;
    target.film_pre_btn = null;
    target.film_upload_btn = null;
  }
}
