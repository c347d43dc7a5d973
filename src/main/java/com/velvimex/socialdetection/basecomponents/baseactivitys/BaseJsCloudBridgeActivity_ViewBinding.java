/*
 * Binds the four views of the JS-bridge report screen into its activity: the bridge web view, two
 * text buttons and the bottom bar. The base binding is set up first, and unbind clears these
 * fields after the base unbind runs.
 */
package com.velvimex.socialdetection.basecomponents.baseactivitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class BaseJsCloudBridgeActivity_ViewBinding<T extends BaseJsCloudBridgeActivity> extends BaseActivity_ViewBinding<T> {
  public BaseJsCloudBridgeActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each required lookup fails at bind time if the id is missing from the layout or the view has
    // another type. So the layout must hold all four views.
    target.JsBridgeWebView = Utils.findRequiredViewAsType(source, R.id.JsBridgeWebView, "field 'JsBridgeWebView'", BridgeWebView.class);
    target.reportPutargue = Utils.findRequiredViewAsType(source, R.id.report_putargue, "field 'reportPutargue'", TextView.class);
    target.reportComfirm = Utils.findRequiredViewAsType(source, R.id.report_comfirm, "field 'reportComfirm'", TextView.class);
    target.reportBottomLl = Utils.findRequiredViewAsType(source, R.id.report_bottom_ll, "field 'reportBottomLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), so the nulling below does not rely on
    // this.target after the base class has unbound.
    T target = this.target;
    super.unbind();
    target.JsBridgeWebView = null;
    target.reportPutargue = null;
    target.reportComfirm = null;
    target.reportBottomLl = null;
  }
}
