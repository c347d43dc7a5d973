/*
 * Binds the view fields of a BrandSeriesFragment (a drawer, brand, series and model lists, a
 * letter side bar and a search panel) to views in its layout by resource id, and clears them again
 * on unbind.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.DrawerLayout;
import com.velvimex.socialdetection.basecomponents.view.GloriousRecyclerView;
import com.velvimex.socialdetection.basecomponents.view.SideBarLetter;

public class BrandSeriesFragment_ViewBinding<T extends BrandSeriesFragment> implements Unbinder {
    protected T target;

    /**
     * The views are looked up in source by id and cast to the given class; any missing or
     * mismatched view fails here, and the quoted field name identifies it in the error.
     */
    public BrandSeriesFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The DrawerLayout here is the app's own view class from basecomponents, not a library
        // drawer, so the layout must use that class.
        target.gather_brand_series_drawer = Utils.findRequiredViewAsType(source, R.id.gather_brand_series_drawer, "field 'gather_brand_series_drawer'", DrawerLayout.class);
        target.gather_brand_lv = Utils.findRequiredViewAsType(source, R.id.gather_brand_lv, "field 'gather_brand_lv'", GloriousRecyclerView.class);
        target.gather_series_xrv = Utils.findRequiredViewAsType(source, R.id.gather_series_xrv, "field 'gather_series_xrv'", GloriousRecyclerView.class);
        // no_data_layout is bound to the id check_empty_view_layout, so its name does not follow
        // the id; changing the id in the layout means changing this line too.
        target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'no_data_layout'", RelativeLayout.class);
        target.gather_brand_center_letter_tv = Utils.findRequiredViewAsType(source, R.id.gather_brand_center_letter_tv, "field 'gather_brand_center_letter_tv'", TextView.class);
        target.gather_brand_letter_sbl = Utils.findRequiredViewAsType(source, R.id.gather_brand_letter_sbl, "field 'gather_brand_letter_sbl'", SideBarLetter.class);
        target.gather_brand_series_title_tv = Utils.findRequiredViewAsType(source, R.id.gather_brand_series_title_tv, "field 'gather_brand_series_title_tv'", TextView.class);
        // From here on the field names are camelCase while the ids are snake_case, for example
        // modelList maps to model_list and rlThird to rl_third.
        target.modelList = Utils.findRequiredViewAsType(source, R.id.model_list, "field 'modelList'", LinearLayout.class);
        target.gatherBrandModelTitleTv = Utils.findRequiredViewAsType(source, R.id.gather_brand_model_title_tv, "field 'gatherBrandModelTitleTv'", TextView.class);
        target.gatherModelXrv = Utils.findRequiredViewAsType(source, R.id.gather_model_xrv, "field 'gatherModelXrv'", GloriousRecyclerView.class);
        target.rlThird = Utils.findRequiredViewAsType(source, R.id.rl_third, "field 'rlThird'", RelativeLayout.class);
        target.gatherModelBackTv = Utils.findRequiredViewAsType(source, R.id.gather_model_back_tv, "field 'gatherModelBackTv'", TextView.class);
        // The field gatherSeriseBackTv keeps its spelling and is bound to the id
        // gather_series_back_tv.
        target.gatherSeriseBackTv = Utils.findRequiredViewAsType(source, R.id.gather_series_back_tv, "field 'gatherSeriseBackTv'", TextView.class);
        target.brand_search_layout = Utils.findRequiredViewAsType(source, R.id.brand_search_layout, "field 'brand_search_layout'", RelativeLayout.class);
        target.brand_search_cancle = Utils.findRequiredViewAsType(source, R.id.brand_search_cancle, "field 'brand_search_cancle'", TextView.class);
        target.brand_search_edit = Utils.findRequiredViewAsType(source, R.id.brand_search_edit, "field 'brand_search_edit'", EditText.class);
        // The search results list is a plain RecyclerView, unlike the three GloriousRecyclerView
        // lists above.
        target.brand_search_list = Utils.findRequiredViewAsType(source, R.id.brand_search_list, "field 'brand_search_list'", RecyclerView.class);
        target.brand_search_nodata = Utils.findRequiredViewAsType(source, R.id.brand_search_nodata, "field 'brand_search_nodata'", TextView.class);
    }
    
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.gather_brand_series_drawer = null;
        target.gather_brand_lv = null;
        target.gather_series_xrv = null;
        target.no_data_layout = null;
        target.gather_brand_center_letter_tv = null;
        target.gather_brand_letter_sbl = null;
        target.gather_brand_series_title_tv = null;
        target.modelList = null;
        target.gatherBrandModelTitleTv = null;
        target.gatherModelXrv = null;
        target.rlThird = null;
        target.gatherModelBackTv = null;
        target.gatherSeriseBackTv = null;
        target.brand_search_layout = null;
        target.brand_search_cancle = null;
        target.brand_search_edit = null;
        target.brand_search_list = null;
        target.brand_search_nodata = null;

        // Clearing target is what lets a repeated unbind be detected and rejected.
        this.target = null;
    }
}
