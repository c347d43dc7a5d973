package com.selvero.cloudcheck;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.lanvitor.android.jarvis.webview.connectors.JarvisWebviewConfig;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.router.param.parse.RouterParamJsonAdditionalSupport;
import com.lanvitor.android.router.rnmapper.RouterMapper;
import com.lanvitor.android.sdk.camera.plugin.DefaultCameraSdk;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.prome.Prome;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.selvero.cloudcheck.bridge.CloudCheckReactPackage;
import com.selvero.cloudcheck.utils.CYPAppUpdateUtil;
import com.selvero.cloudcheck.utils.RNUtil;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.socialdetection.archives.activity.ARouter$$Group$$archive$$cameras;
import com.velvimex.socialdetection.archives.activity.ARouter$$Group$$archives$$cameras;
import com.velvimex.socialdetection.basecomponents.ARouter$$Group$$cloudcheck$$basecomponents;
import com.velvimex.socialdetection.basecomponents.ARouter$$Group$$cloudcheckcommonWeb$$basecomponents;
import com.velvimex.socialdetection.cameras.ARouter$$Group$$camera$$cameras;
import com.velvimex.socialdetection.cameras.ARouter$$Group$$cloudcheck$$cameras;
import com.velvimex.socialdetection.checks.activity.ARouter$$Group$$additional$$channelflow;
import com.velvimex.socialdetection.checks.activity.ARouter$$Group$$archives$$cloudflow;
import com.velvimex.socialdetection.checks.activity.ARouter$$Group$$cloudcheck$$channelflow;
import com.velvimex.socialdetection.checks.activity.ARouter$$Group$$cloudcheck$$cloudflow;
import com.velvimex.socialdetection.checks.activity.ARouter$$Group$$mycyp$$cloudflow;
import com.velvimex.socialdetection.checks.activity.ARouter$$Group$$socialdetection$$channelflow;
import com.velvimex.socialdetection.checks.activity.ARouter$$Group$$valuation$$cloudflow;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The app shell's start: the detection SDK's base set-up, then routing, web view, camera SDK,
 * React Native host and upgrade check.
 */
public class CloudCheckApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        ARouter.init(this);
        registerRoutes();
        Router.setParamParser(new RouterParamJsonAdditionalSupport());
        Sdk.init(this, new Sdk.HostInfo(getString(R.string.app_scheme), getString(R.string.app_name), BuildType.PROD));
        JarvisWebviewConfig.builder(this).setAppName(getString(R.string.app_name)).setScheme(getString(R.string.app_scheme)).installDefault();
        DefaultCameraSdk.initRecognizeBaseUrl(getString(R.string.ocr_recognize_base_url), null);
        RNManager.setRouterInterface(RouterMapper.getRouterScanInterface(this));
        RNManager.init(this, new RNManager.Interface() {
            @Override
            public void parseProtocol(Activity activity, String protocol, Callback callback) {
                Router.parse(protocol).call(activity, result -> callback.invoke(RNUtil.toWritableMap(result)));
            }

            @Override
            public void handleData(int id, Map<String, Object> data) {
                Router.invokeCallback(id, data);
            }

            @Override
            public List<ReactPackage> getCustomPackages() {
                return Collections.singletonList(new CloudCheckReactPackage());
            }

            @Override
            public Map<String, Object> getConstants() {
                return Collections.singletonMap("env", getString(R.string.app_env));
            }
        });
        CYPAppUpdateUtil.initAppUpdate(this, false, false, false, 2, getString(R.string.cyp_app_code), null, false, null);
        Prome.init(this);
    }

    /**
     * The detection SDK's route tables. ARouter finds its own table by scanning the APK's dex files; a
     * host without them (Robolectric) finds none, so that table is registered here too and ARouter
     * looks up its interceptor service again.
     */
    private void registerRoutes() {
        IRouteGroup[] groups = {new ARouter$$Group$$arouter(),
                new ARouter$$Group$$cloudcheck$$basecomponents(), new ARouter$$Group$$cloudcheckcommonWeb$$basecomponents(),
                new ARouter$$Group$$cloudcheck$$cloudflow(), new ARouter$$Group$$archives$$cloudflow(),
                new ARouter$$Group$$mycyp$$cloudflow(), new ARouter$$Group$$valuation$$cloudflow(),
                new ARouter$$Group$$cloudcheck$$channelflow(), new ARouter$$Group$$socialdetection$$channelflow(),
                new ARouter$$Group$$additional$$channelflow(), new ARouter$$Group$$cloudcheck$$cameras(),
                new ARouter$$Group$$camera$$cameras(), new ARouter$$Group$$archive$$cameras(),
                new ARouter$$Group$$archives$$cameras()};
        for (IRouteGroup group : groups) {
            ARouter.getInstance().addRouteGroup(group);
        }
        try {
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
