// Stand-in for React Native (com.facebook.react), in the form this app's React Native fork has: an Activity
// showing one React component, whose name and props (JSON) come from the intent extras STATE_MODULE and
// STATE_PROPS. The work is done by the ReactActivityDelegate made in onCreate.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class ReactActivity extends Activity {

    public static final String STATE_MODULE = "react_module";
    public static final String STATE_PROPS = "react_props";

    private ReactActivityDelegate delegate;

    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName());
    }

    protected String getMainComponentName() {
        return getModule();
    }

    public String getModule() {
        Intent intent = getIntent();
        return intent == null ? null : intent.getStringExtra(STATE_MODULE);
    }

    public String getProps() {
        Intent intent = getIntent();
        return intent == null ? null : intent.getStringExtra(STATE_PROPS);
    }

    protected final ReactNativeHost getReactNativeHost() {
        return delegate.getReactNativeHost();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate = createReactActivityDelegate();
        delegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (delegate != null) {
            delegate.onDestroy();
        }
    }
}
