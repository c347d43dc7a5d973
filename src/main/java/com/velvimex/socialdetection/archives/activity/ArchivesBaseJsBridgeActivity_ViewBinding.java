/*
 * Butter Knife binding for ArchivesBaseJsBridgeActivity. It fills JsBridgeWebView from the
 * inflated view and clears the field again on unbind.
 */
package com.velvimex.socialdetection.archives.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class ArchivesBaseJsBridgeActivity_ViewBinding<T extends ArchivesBaseJsBridgeActivity> extends BaseActivity_ViewBinding<T> {
  public ArchivesBaseJsBridgeActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType fails with an exception if the layout has no view with this id or the
    // view is not a BridgeWebView.
    target.JsBridgeWebView = Utils.findRequiredViewAsType(source, R.id.JsBridgeWebView, "field 'JsBridgeWebView'", BridgeWebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    // Clearing the field after the base unbind drops the activity's reference to the WebView.
    target.JsBridgeWebView = null;
  }
}
