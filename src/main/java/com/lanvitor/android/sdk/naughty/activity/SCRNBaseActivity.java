/*
 * Base React Native container that sets up the screen around the JS component. On create it shows
 * the splash screen, reports the page to PerformanceBuryManager, then applies the orientation
 * named by the KEY_ORIENTATION extra. Each resume emits AppearAction and each stop emits
 * DisappearAction to JS, but only when a React context already exists. getModule and getProps fall
 * back to the component name and props held by RNManager when the launch supplied none. Pausing
 * hides the splash screen and destroying clears the shared YogaNodePool.
 */
package com.lanvitor.android.sdk.naughty.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.facebook.react.uimanager.YogaNodePool;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.util.PerformanceBuryManager;
import com.lanvitor.android.sdk.naughty.util.SplashScreen;

import java.util.Map;

public class SCRNBaseActivity extends ReactActivity {

    /**
     * Accepted values of the KEY_ORIENTATION intent extra.
     */
    private static final String LANDSCAPE = "landscape";
    private static final String PORTRAIT = "portrait";
    private static final String ROTATE = "rotate";
    /**
     * Event names sent to JS through RCTNativeAppEventEmitter, with a null payload.
     */
    private final static String APPEAR = "AppearAction";
    private final static String DISAPPEAR = "DisappearAction";
    private String cName;
    private Map<String, Object> mProps;

    /**
     * The splash screen and the performance report run before super.onCreate; getModule() and
     * getProps() resolve through the overrides below, so the RNManager fallbacks already apply
     * here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //显示启动页
        SplashScreen.show(this, false);

        //页面创建
        PerformanceBuryManager.getInstance().onActivityCreate(this, getModule(), getProps());

        super.onCreate(savedInstanceState);

        //KEY_ORIENTATION 屏幕方向参数：portrait / landscape / rotate，默认竖屏
        String oritentation = getIntent().getStringExtra("KEY_ORIENTATION");
        // Missing or empty extra means portrait; "landscape" fixes landscape, "rotate" follows the
        // sensor, and any other string sets nothing, leaving the manifest or system default.
        if (TextUtils.isEmpty(oritentation) || TextUtils.equals(oritentation, PORTRAIT)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (TextUtils.equals(oritentation, LANDSCAPE)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (TextUtils.equals(oritentation, ROTATE)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getReactInstanceManager builds the manager lazily, so checking hasInstance first keeps a
        // lifecycle event from creating a React instance.
        if (getReactNativeHost().hasInstance()) {
            ReactContext reactContext = getReactNativeHost()
                    .getReactInstanceManager()
                    .getCurrentReactContext();

            // The context is null while the JS bundle is still loading; the event is then dropped,
            // not queued.
            if (reactContext != null) {
                reactContext
                        .getJSModule(RCTNativeAppEventEmitter.class)
                        .emit(APPEAR, null);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sent on stop rather than pause, so a pause that does not reach onStop sends no
        // DisappearAction, yet the next resume sends another AppearAction.
        if (getReactNativeHost().hasInstance()) {
            ReactContext reactContext = getReactNativeHost()
                    .getReactInstanceManager()
                    .getCurrentReactContext();
            if (reactContext != null) {
                reactContext
                        .getJSModule(RCTNativeAppEventEmitter.class)
                        .emit(DISAPPEAR, null);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides a splash screen that is still showing when the user leaves before the JS content
        // takes over.
        SplashScreen.hide();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pool after the superclass has torn down the React view.
        YogaNodePool.get().clear();
    }

    @Override
    public String getModule() {
        // TextUtils.isEmpty is true for both null and "", so either case uses RNManager's
        // component name.
        if (TextUtils.isEmpty(super.getModule())) {
            //未传入组件名时使用RNManager中的组件名
            return RNManager.getInstance().getComponentName();
        }
        return super.getModule();
    }

    @Override
    public String getProps() {
        // RNManager's props are serialized to a JSON string with fastjson because this method
        // returns a String.
        if (TextUtils.isEmpty(super.getProps())) {
            //未传入参数时使用RNManager中的参数
            return JSON.toJSONString(RNManager.getInstance().getProps());
        }
        return super.getProps();
    }
}
