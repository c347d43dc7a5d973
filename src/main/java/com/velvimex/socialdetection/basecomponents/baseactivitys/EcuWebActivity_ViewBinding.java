/*
 * ButterKnife-style binding for EcuWebActivity that adds one required view on top of the base
 * activity binding. The constructor assigns ecu_webview from the inflated layout, and unbind
 * clears it after the base binding has been released.
 */
package com.velvimex.socialdetection.basecomponents.baseactivitys;

import android.view.View;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class EcuWebActivity_ViewBinding<T extends EcuWebActivity> extends BaseActivity_ViewBinding<T> {
    public EcuWebActivity_ViewBinding(T target, View source) {
        super(target, source);
        // Fails at bind time if the layout has no view with this id, so the activity never sees a
        // null web view after binding.
        target.ecu_webview = Utils.findRequiredViewAsType(source, R.id.ecu_webview, "field 'ecu_webview'", BridgeWebView.class);
    }

    @Override
    public void unbind() {
        // Keeps its own reference to the target, so clearing the field below does not rely on
        // this.target after super.unbind has run.
        T target = this.target;
        super.unbind();
        target.ecu_webview = null;
    }
}
