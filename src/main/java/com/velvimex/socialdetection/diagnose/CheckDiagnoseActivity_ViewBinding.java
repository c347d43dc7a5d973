/*
 * Connects the three view fields of CheckDiagnoseActivity to their views in the layout by id, and
 * clears them again on unbind. The constructor looks up each view after the superclass binding has
 * run. unbind keeps a local reference to the target before calling super.unbind, then sets the
 * fields to null so the activity no longer holds the views.
 */
package com.velvimex.socialdetection.diagnose;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class CheckDiagnoseActivity_ViewBinding<T extends CheckDiagnoseActivity> extends BaseActivity_ViewBinding<T> {

    public CheckDiagnoseActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Fails with an error naming the field if the id is absent or the view has a different
        // type.
        target.mBlueToothConnectBtn = Utils.findRequiredViewAsType(source, R.id.blue_tooth_connect_btn, "field 'mBlueToothConnectBtn'", Button.class);
        target.mBlueToothShowTv = Utils.findRequiredViewAsType(source, R.id.blue_tooth_show_tv, "field 'mBlueToothShowTv'", TextView.class);
        target.mBlueToothSv = Utils.findRequiredViewAsType(source, R.id.blue_tooth_sv, "field 'mBlueToothSv'", ScrollView.class);
    }

    @Override

    public void unbind() {
        T target = this.target;
        super.unbind();

        target.mBlueToothConnectBtn = null;
        target.mBlueToothShowTv = null;
        target.mBlueToothSv = null;
    }
}
