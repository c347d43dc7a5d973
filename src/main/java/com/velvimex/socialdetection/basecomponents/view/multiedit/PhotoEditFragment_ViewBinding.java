/*
 * Binds the fragment's view fields to views in the inflated layout by id and clears them again on
 * unbind. Each field is looked up as a required view of the stated type, so a missing id or wrong
 * type fails at bind time with the field name in the message. The fragment keeps this object as
 * its Unbinder and calls unbind in onDestroyView.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.cropview.CropView;

public class PhotoEditFragment_ViewBinding<T extends PhotoEditFragment> implements Unbinder {
    protected T target;

    /**
     * Fills the package-private fields of the target directly, so the fragment's fields must keep
     * these names, types and visibility.
     */
    public PhotoEditFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.ivMycypBack = Utils.findRequiredViewAsType(source, R.id.iv_mycyp_back, "field 'ivMycypBack'", ImageView.class);
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivImage1 = Utils.findRequiredViewAsType(source, R.id.iv_image1, "field 'ivImage1'", ImageView.class);
        target.llRightPop = Utils.findRequiredViewAsType(source, R.id.ll_right_pop, "field 'llRightPop'", LinearLayout.class);
        target.commomGrayHeaderRightTv = Utils.findRequiredViewAsType(source, R.id.commom_gray_header_right_tv, "field 'commomGrayHeaderRightTv'", TextView.class);
        target.headerLayoutTopChild = Utils.findRequiredViewAsType(source, R.id.header_layout_top_child, "field 'headerLayoutTopChild'", RelativeLayout.class);
        target.cropView = Utils.findRequiredViewAsType(source, R.id.cropView, "field 'cropView'", CropView.class);
        target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", TextView.class);
        target.doneBtn = Utils.findRequiredViewAsType(source, R.id.doneBtn, "field 'doneBtn'", TextView.class);
        target.btnlay = Utils.findRequiredViewAsType(source, R.id.btnlay, "field 'btnlay'", LinearLayout.class);
        target.cropRela = Utils.findRequiredViewAsType(source, R.id.crop_rela, "field 'cropRela'", RelativeLayout.class);
        target.myProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'myProgressBar'", ProgressBar.class);
        target.llMyProgressBar = Utils.findRequiredViewAsType(source, R.id.ll_myProgressBar, "field 'llMyProgressBar'", RelativeLayout.class);
        target.photoEditRotate = Utils.findRequiredViewAsType(source, R.id.photo_edit_rotate, "field 'photoEditRotate'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is cleared after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling every bound field stops the fragment from holding on to the destroyed view
        // hierarchy.
        target.ivMycypBack = null;
        target.llBack = null;
        target.tvTitle = null;
        target.ivImage1 = null;
        target.llRightPop = null;
        target.commomGrayHeaderRightTv = null;
        target.headerLayoutTopChild = null;
        target.cropView = null;
        target.cancelBtn = null;
        target.doneBtn = null;
        target.btnlay = null;
        target.cropRela = null;
        target.myProgressBar = null;
        target.llMyProgressBar = null;
        target.photoEditRotate = null;

        // Clearing target marks this binding as used.
        this.target = null;
    }
}
