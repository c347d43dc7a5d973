/*
 * Butter Knife view binding for SignRemarksActivity. The constructor looks up seven views by id
 * inside the given source view and stores them on the activity's fields. unbind() sets those
 * fields, and its own target reference, back to null. It does not extend the base activity
 * binding, so it binds only these seven views, and unbind() can succeed just once.
 */
package com.velvimex.socialdetection.cameras;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.view.PictureTagLayout;

public class SignRemarksActivity_ViewBinding<T extends SignRemarksActivity> implements Unbinder {
    protected T target;

    /**
     * Lookups run in field order. If an id is missing or the view has another type, Butter Knife
     * throws, and the fields bound before it stay set on the activity.
     */
    public SignRemarksActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.sign_remarks_ptl = Utils.findRequiredViewAsType(source, R.id.sign_remarks_ptl, "field 'sign_remarks_ptl'", PictureTagLayout.class);
        target.check_add_sign_bg = Utils.findRequiredViewAsType(source, R.id.check_add_sign_bg, "field 'check_add_sign_bg'", RelativeLayout.class);
        target.checkSignReset = Utils.findRequiredViewAsType(source, R.id.check_sign_reset, "field 'checkSignReset'", TextView.class);
        target.checkSignBack = Utils.findRequiredViewAsType(source, R.id.check_sign_back, "field 'checkSignBack'", TextView.class);
        target.checkSignSave = Utils.findRequiredViewAsType(source, R.id.check_sign_save, "field 'checkSignSave'", TextView.class);
        target.headerBackLl = Utils.findRequiredViewAsType(source, R.id.header_back_ll, "field 'headerBackLl'", LinearLayout.class);
        target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        T t = this.target;
        // A null target means unbind() already ran, so a second call fails loudly here rather than
        // passing through quietly.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.sign_remarks_ptl = null;
        t.check_add_sign_bg = null;
        t.checkSignReset = null;
        t.checkSignBack = null;
        t.checkSignSave = null;
        t.headerBackLl = null;
        t.headerTitleTv = null;
        // Clearing target after the fields is what arms the null check above for any later call.
        this.target = null;
    }
}
