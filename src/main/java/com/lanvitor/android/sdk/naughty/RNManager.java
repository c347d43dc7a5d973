/*
 * Central static entry point through which an Android host app plugs its callbacks into React
 * Native screens and launches bundle modules. init must run once first: it stores the application,
 * the host Interface, the dev flag and the custom host, registers activity lifecycle callbacks,
 * starts a FetchUploadTask and creates the RNBundleManager. Launches go through the singleton:
 * fluent setters fill fields that persist between launches, then the start methods build an intent
 * and either start the activity or hand off to a DecompressionTask when no local bundle file
 * exists. The lifecycle callbacks keep a started-activity count and a newest-first stack of weak
 * references, and send foreground and background events to JS through the stored ReactNativeHost.
 * Most host-facing methods forward to sInterface and fall back to defaults when it is null.
 */
package com.lanvitor.android.sdk.naughty;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.lanvitor.android.sdk.naughty.activity.SCRNActivity;
import com.lanvitor.android.sdk.naughty.activity.SCRNBaseActivity;
import com.lanvitor.android.sdk.naughty.activity.SCRNDebugActivity;
import com.lanvitor.android.sdk.naughty.core.DecompressionTask;
import com.lanvitor.android.sdk.naughty.core.FetchUploadTask;
import com.lanvitor.android.sdk.naughty.core.RNBundleManager;
import com.lanvitor.android.sdk.naughty.core.SCCBridgePackage;
import com.lanvitor.android.sdk.naughty.core.UpdaterContext;
import com.lanvitor.android.sdk.naughty.exception.RouterException;
import com.lanvitor.android.sdk.naughty.model.PropsHistory;
import com.lanvitor.android.sdk.naughty.util.MapUtil;
import com.lanvitor.android.sdk.naughty.util.QueryString;
import com.lanvitor.android.sdk.naughty.util.RNUtils;
import com.lanvitor.android.sdk.naughty.util.VisibilityTracker;
import com.lanvitor.android.sdk.naughty.util.event.EventDispatcher;
import com.lanvitor.android.sdk.naughty.util.event.ISubscriber;
import com.lanvitor.android.sdk.naughty.util.history.PropsHistoryUtil;
import com.lanvitor.android.sdk.naughty.widget.menu.FloatBuilder;
import com.lanvitor.android.sdk.naughty.widget.menu.FloatWindow;
import com.lanvitor.android.sdk.naughty.widget.qrcode.QrCodeActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * 入口统一管理API
 */
public class RNManager {
    /**
     * Event topic for props history: in dev mode init subscribes a saver to it, and
     * onActivityCreated publishes to it for every SCRNBaseActivity.
     */
    public static final String TOPIC_PROPS_HISTORY = "TOPIC_PROPS_HISTORY";
    public static final String KEY_CALLBACK_ID = "KEY_CALLBACK_ID";
    /**
     * Intent extra keys; the callback id is written by both the debug and non-debug launch paths,
     * the orientation only by startActivity(Context, Intent).
     */
    public static final String KEY_ORIENTATION = "KEY_ORIENTATION";
    /**
     * Null until init runs; every forwarding method checks it and returns a default instead of
     * failing.
     */
    private static Interface sInterface;
    /**
     * 自定义服务地址
     */
    private static String sHost;
    private static boolean sIsDev;
    private static boolean sHasInit;
    private static Application sApplication;

    /**
     * Launch settings live on the singleton and are not reset after a launch, so a later launch
     * reuses the previous module, props, orientation and callback id unless they are set again.
     */
    private String mComponentName;
    /**
     * Null means getProps loads the configured props lazily; setProps(null) brings back that lazy
     * load.
     */
    private Map<String, Object> mProps = null;
    private int mCallBackId;
    private String mOrientation;
    /**
     * Supplied by the host via setReactNativeHost; postNativeEvent skips work while it is null.
     */
    private ReactNativeHost mReactNativeHost;

    private static RNBundleManager sBundleManager;
    private static FetchUploadTask sFetchUploadTask;

    /**
     * volatile so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    private static volatile RNManager sInstance;
    /**
     * Head holds the most recently started activity; weak references keep stopped activities from
     * being retained by this list.
     */
    private static LinkedList<WeakReference<Activity>> sActivityRecords = new LinkedList<>();
    /**
     * Count of started but not yet stopped activities; the 0 to 1 and 1 to 0 transitions mark
     * foreground and background.
     */
    private static int sCount = 0;
    private static RouterInterface sRouterInterface;

    private RNManager() {
    }

    /**
     * 初始化方法
     *
     * @param application 上下文context
     * @param routerI     宿主回调接口
     */
    public static void init(Application application, Interface routerI) {
        // Release-mode shortcut: isDev false and no custom host.
        init(application, false, routerI);
    }

    /**
     * 初始化方法
     *
     * @param application 上下文context
     * @param isDev       是否是开发模式
     * @param routerI     宿主回调接口
     */
    public static void init(Application application, boolean isDev, Interface routerI) {
        init(application, isDev, null, routerI);
    }

    /**
     * Always adds the main and bridge packages, then appends the host's custom packages only when
     * an interface exists and returns a non-empty list; getCustomPackages may be called up to
     * three times, so it should return the same list each time.
     */
    public static List<ReactPackage> getReactPackages() {
        List<ReactPackage> packages = new ArrayList<>(8);
        packages.add(new MainReactPackage());
        packages.add(new SCCBridgePackage());
        if (sInterface != null && sInterface.getCustomPackages() != null && !sInterface.getCustomPackages().isEmpty()) {
            packages.addAll(sInterface.getCustomPackages());
        }
        return packages;
    }

    /**
     * Synchronized with the sHasInit guard, so only the first call takes effect and later calls
     * with different arguments are ignored. SoLoader is initialised before anything else touches
     * React Native.
     */
    public static synchronized void init(Application application, boolean isDev, String host, Interface routerI) {
        if (sHasInit) {
            return;
        }
        SoLoader.init(application, false);
        sApplication = application;
        sInterface = routerI;
        sIsDev = isDev;
        sHost = host;
        // Props-history saving and the VisibilityTracker exist only in dev mode; the lifecycle
        // callbacks below are registered in every mode.
        if (sIsDev) {
            EventDispatcher.getInstance().subscribe(TOPIC_PROPS_HISTORY, new ISubscriber() {
                @Override
                public void subscribe(String event, Object message) {
                    // Casts the message to PropsHistory, so publishing any other type on this
                    // topic throws ClassCastException.
                    PropsHistoryUtil.savePropsHistory(sApplication.getApplicationContext(), (PropsHistory) message);
                }
            });
            sApplication.registerActivityLifecycleCallbacks(new VisibilityTracker());
        }
        sApplication.registerActivityLifecycleCallbacks(new RNLifecycleCallbacks());
        sFetchUploadTask = new FetchUploadTask(application, true, null);
        sFetchUploadTask.execute();
        sHasInit = true;
        sBundleManager = new RNBundleManager(sApplication);
    }

    /**
     * 双重检查锁单例
     */
    public static RNManager getInstance() {
        if (sInstance == null) {
            synchronized (RNManager.class) {
                if (sInstance == null) {
                    sInstance = new RNManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取主Application
     *
     * @return Application
     */
    public static Application getApplication() {
        return sApplication;
    }

    public static RNBundleManager getBundleManager() {
        return sBundleManager;
    }

    /**
     * 用于配置bundle配置
     *
     * <p>sIsDev = false 判断为用户端
     * <p>sIsDev = true  判断为开发端
     */
    public static boolean isDev() {
        return sIsDev;
    }

    /**
     * 获取自定义服务地址
     */
    public static String getCustomHost() {
        return sHost;
    }

    /**
     * 保存ActivityInfo
     */
    private static void pushActivity(Activity activity) {
        if (activity == null || sActivityRecords == null) {
            return;
        }
        // offerFirst puts the newest activity at the head, which currentActivity reads.
        sActivityRecords.offerFirst(new WeakReference<>(activity));
    }

    /**
     * 挤出ActivityInfo
     */
    private static void popActivity(Activity activity) {
        if (sActivityRecords != null) {
            // findTargetActivityInfo returns either the matching reference or a fresh empty
            // WeakReference; WeakReference compares by identity, so removing the fresh one leaves
            // the list unchanged for an untracked activity.
            sActivityRecords.remove(findTargetActivityInfo(activity, sActivityRecords));
        }
    }

    /**
     * 查找目标WeakReference<Activity>
     */
    @Nullable
    private static WeakReference<Activity> findTargetActivityInfo(@Nullable Activity activity, @Nullable LinkedList<WeakReference<Activity>> activityRecords) {
        // Scans from the head, pruning cleared references along the way and stopping at the first
        // match, so cleared entries after the match stay until a later scan.
        if (activity != null && activityRecords != null) {
            Iterator<WeakReference<Activity>> iterator = activityRecords.iterator();
            while (iterator.hasNext()) {
                WeakReference<Activity> activityRecord = iterator.next();
                if (activityRecord.get() != null && activityRecord.get().equals(activity)) {
                    return activityRecord;
                } else if (activityRecord.get() == null) {
                    //移除无效的activity信息
                    iterator.remove();
                }
            }
        }
        // Never returns null in practice, despite the annotation.
        return new WeakReference<>(null);
    }

    /**
     * 返回当前Activity实例
     */
    @Nullable
    public Activity currentActivity() {
        if (sActivityRecords == null || sActivityRecords.isEmpty()) {
            return null;
        }
        // May still return null when the list is non-empty but its head referent has been
        // collected.
        return sActivityRecords.getFirst().get();
    }

    /**
     * 扫码加载bundle
     */
    public static void loadScanBundle(Context context) {
        Intent intent = new Intent(context, QrCodeActivity.class);
        // NEW_TASK lets a non-Activity context start the scanner.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 加载本地bundle
     */
    public static void loadLocalBundle(final Context context) {
        // The dialog needs an activity window, so without a tracked activity the method returns
        // silently; the layout is inflated with the given context but the dialog is built on the
        // activity.
        final Activity activity = getInstance().currentActivity();
        if (activity == null) {
            return;
        }
        View promptsView = LayoutInflater.from(context).inflate(R.layout.naughty_view_module_prompts, null);
        final EditText inputName = (EditText) promptsView.findViewById(R.id.naughty_prompts_key);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.NaughtyDialog);
        builder.setTitle("设置模块名").setView(promptsView);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The typed name is used unchecked, so an empty name reaches the debug launch as
                // is.
                RNManager.getInstance().setComponentName(inputName.getText().toString()).startLocalActivity(context);
            }
        });
        builder.show();
    }

    /**
     * 启动远程bundle
     *
     * @param context
     * @param componentName
     */
    public static void loadRemoteBundle(final Context context, String componentName) {
        // Uses the non-debug path, so any props, orientation and callback id left from an earlier
        // launch go along too.
        getInstance().setComponentName(componentName).startActivity(context);
    }

    /**
     * 数据转成 queryMap 以便加载bundle
     */
    public static void mergeProtocolData(Activity activity, String protocol, ReadableMap readableMap, Callback callBack) {
        // The query string built from the map is appended directly to the protocol, and the
        // combined URL is forwarded to the host.
        String url = protocol + transData(readableMap);
        parseProtocol(activity, url, callBack);
    }

    /**
     * 数据转成 query 字符串
     */
    public static String transData(ReadableMap readableMap) {
        Map<String, Object> kv = MapUtil.toMap(readableMap);
        String queryString = QueryString.toFormString(kv, null);
        // An empty map gives an empty query, so no "?" is added and the URL equals the protocol.
        if (queryString.length() > 0) {
            queryString = "?" + queryString;
        }
        return queryString;
    }

    /**
     * 通过protocol处理跟宿主相关行为
     *
     * @param activity  高阶组件传递上来的acitivty,或者对应启动的Activity
     * @param protocol  协议
     * @param callBack  回调
     */
    private static void parseProtocol(Activity activity, String protocol, Callback callBack) {
        if (sInterface != null) {
            sInterface.parseProtocol(activity, protocol, callBack);
        }
    }

    public static String getAppName() {
        // When an interface exists its result is returned even if null, which the base Interface
        // returns by default, so the fallback below is used only when no interface is set.
        if (sInterface != null) {
            return sInterface.getAppName();
        }
        return "naughty";
    }

    public static String getAppVersion() {
        if (sInterface != null) {
            return sInterface.getAppVersion();
        }
        return "1.0.8";
    }

    public static void handleData(int id, Map<String, Object> data) {
        if (sInterface != null) {
            sInterface.handleData(id, data);
        }
    }

    public static void handleLifeCycle(Activity activity, String status, Map<String, Object> data) {
        if (sInterface != null) {
            sInterface.handleLifeCycle(activity, status, data);
        }
    }

    public void handleException(Exception exception, String method) {
        if (sInterface != null) {
            sInterface.handleException(exception, method);
        }
    }

    public Map<String, String> handleHost() {
        if (sInterface != null) {
            return sInterface.handleHost();
        }
        return Collections.emptyMap();
    }

    public void handleModulesData(String modules) {
        if (sInterface != null) {
            sInterface.handleModulesData(modules);
        }
    }

    /**
     * 分享的实现
     */
    public static void toShare(Activity activity, String imgUrl, String title, String content, String shareUrl, Callback callback) {
        if (sInterface != null) {
            sInterface.toShare(activity, imgUrl, title, content, shareUrl, callback);
        }
    }

    /**
     * 获取常量
     */
    public static Map<String, Object> getConstants() {
        // An empty map here makes getEnv throw.
        if (sInterface == null) {
            return Collections.emptyMap();
        }
        return sInterface.getConstants();
    }

    /**
     * 获取环境变量
     *
     * @return 0-dev, 2-prepub, 其他-prod
     */
    public static String getEnv() {
        // The value goes through toString, so "0" or integer 0 gives dev, 2 gives prepub, and 1 or
        // any other value gives prod; a missing key throws.
        if (getConstants().containsKey("env")) {
            String env = getConstants().get("env").toString();

            String type;
            switch (env) {
                case "0":
                    type = "dev";
                    break;
                case "2":
                    type = "prepub";
                    break;
                case "1":
                default:
                    type = "prod";
                    break;
            }
            return type;
        } else {
            throw new IllegalArgumentException("缺少运行环境参数");
        }
    }

    public boolean isShowLoading() {
        if (sInterface != null) {
            return sInterface.isShowLoading();
        }
        return true;
    }

    public void postEvent(String eventName, @Nullable WritableMap params) {
        // Sends through the host stored on the singleton.
        postEvent(mReactNativeHost, eventName, params);
    }

    public void postEvent(ReactNativeHost host, String eventName, @Nullable WritableMap params) {
        ReactContext context = host.getReactInstanceManager().getCurrentReactContext();
        // Before the React context exists the event is dropped rather than queued.
        if (context == null) {
            return;
        }
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    public void syncHost() {
        // Notifies JS under a fixed event name with no payload.
        postNativeEvent("kEventEmitterHostsListChange");
    }

    public void postNativeEvent(String eventName) {
        // Lifecycle callbacks call this from the start, before any host may be set, so it returns
        // quietly without a host or instance manager.
        if (mReactNativeHost == null || mReactNativeHost.getReactInstanceManager() == null) {
            return;
        }
        ReactContext context = mReactNativeHost.getReactInstanceManager().getCurrentReactContext();
        if (context == null) {
            return;
        }
        // Emits on RCTNativeAppEventEmitter, unlike postEvent, which uses RCTDeviceEventEmitter;
        // JS listeners must subscribe on the matching emitter.
        context.getJSModule(RCTNativeAppEventEmitter.class)
                .emit(eventName, null);
    }

    public void setReactNativeHost(ReactNativeHost reactNativeHost) {
        this.mReactNativeHost = reactNativeHost;
    }

    /**
     * Fluent setters return this so launch settings can be chained before a start call.
     */
    public RNManager setCallBackId(int callBackId) {
        this.mCallBackId = callBackId;
        return this;
    }

    public String getComponentName() {
        return mComponentName;
    }

    public RNManager setComponentName(String componentName) {
        this.mComponentName = componentName;
        return this;
    }

    public Map<String, Object> getProps() {
        // Parses the configured props JSON only while mProps is null; when nothing is configured
        // mProps stays null and the read is retried on each call.
        if (mProps == null) {
            String props = RNUtils.getConfigProps(sApplication);
            if (!TextUtils.isEmpty(props)) {
                mProps = JSON.parseObject(props, Map.class);
            }
        }
        // Never returns null, so setModuleAndProps always serialises a map.
        return mProps == null ? Collections.<String, Object>emptyMap() : mProps;
    }

    public RNManager setProps(Map<String, Object> props) {
        this.mProps = props;
        return this;
    }

    public RNManager setOrientation(String orientation) {
        this.mOrientation = orientation;
        return this;
    }

    public void startLocalActivity(Context context) {
        // Saves the local dev server address before starting the debug screen.
        RNUtils.saveServer(context, "localhost:8081");
        context.startActivity(getRNDebugIntent(context));
    }

    public void startRemoteActivity(Context context) {
        // Saves no server, so whatever address was saved earlier stays in effect.
        context.startActivity(getRNDebugIntent(context));
    }

    private Intent getRNDebugIntent(Context context) {
        Intent intent = new Intent(context, SCRNDebugActivity.class);
        setModuleAndProps(intent);
        intent.putExtra(KEY_CALLBACK_ID, mCallBackId);
        // CLEAR_TOP clears activities above an existing debug activity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private Intent getRNIntent(Context context) {
        // No flags here; startActivity(Context, Intent) adds them along with the callback id and
        // orientation.
        Intent intent = new Intent(context, SCRNActivity.class);
        setModuleAndProps(intent);
        return intent;
    }

    private void setModuleAndProps(Intent intent) {
        // Module name and JSON-serialised props go under ReactActivity's own state keys.
        intent.putExtra(ReactActivity.STATE_MODULE, getComponentName());
        String jsonProps = JSON.toJSONString(getProps());
        intent.putExtra(ReactActivity.STATE_PROPS, jsonProps);
    }

    public void startActivity(Context context) {
        startActivity(context, getRNIntent(context));
    }

    public void startActivity(Context context, Intent intent) {
        // Overwrites any server address a debug launch stored earlier.
        RNUtils.saveServer(context, "no_http_server");
        // addFlags keeps flags already set by the caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_CALLBACK_ID, mCallBackId);
        intent.putExtra(KEY_ORIENTATION, mOrientation);
        goTargetActivity(context, intent);
    }

    /**
     * 跳转目标 Activity, 检查本地是否存在 bundle , 不存在则执行 DecompressionTask
     */
    private void goTargetActivity(Context context, Intent intent) {
        // With no bundle file the intent is not started here; the module name, context and this
        // manager are passed to a DecompressionTask instead.
        String componentName = getComponentName();
        String jsBundleFile = getJSBundleFile(componentName);
        if (TextUtils.isEmpty(jsBundleFile)) {
            RNUtils.log("本地bundle不存在");
            DecompressionTask decompressionTask = new DecompressionTask(this, context, componentName);
            decompressionTask.execute();
        } else {
            RNUtils.log("bundle存放路径：" + jsBundleFile);
            String bundleVersion = UpdaterContext.getBranchVersion(context, componentName);
            RNUtils.log("加载bundle信息:" + componentName + "_" + bundleVersion);
            context.startActivity(intent);
        }
    }

    /**
     * 获取本地bundle文件路径
     */
    public String getJSBundleFile(String module) {
        // A null or empty module yields null, which sends goTargetActivity down the decompression
        // path.
        if (TextUtils.isEmpty(module)) {
            return null;
        }
        // Android's getDir prefixes "app_", so module "home" resolves to
        // app_N3JSBundle/home/index.android.jsbundle inside the app's private data directory.
        File bundleRoot = sApplication.getDir("N3JSBundle", Context.MODE_PRIVATE);
        File jsFile = new File(bundleRoot.getAbsolutePath() + File.separator + module);
        jsFile = new File(jsFile, "index.android.jsbundle");
        if (jsFile.exists()) {
            RNUtils.log("bundle文件大小：" + jsFile.length());
            return jsFile.getAbsolutePath();
        }
        return null;
    }

    public static void setRouterInterface(RouterInterface routerInterface) {
        sRouterInterface = routerInterface;
    }

    public static void handleRouterData(String from, String to) {
        // Bundles that carry router data require setRouterInterface beforehand; this throw carries
        // no throws clause, so RouterException is unchecked.
        if (sRouterInterface == null) {
            throw new RouterException("bundle 中存在 router信息，请调用 RNManager.setRouterInterface()");
        }
        sRouterInterface.handleData(from, to);
    }

    public static void completeRouterData() {
        // The completion call is optional and skipped when no router interface is set.
        if (sRouterInterface != null) {
            sRouterInterface.onComplete();
        }
    }

    private static class RNLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (sIsDev) {
                FloatBuilder builder = FloatBuilder.getInstance();
                FloatWindow window = builder.getFloatWindow(activity.getApplicationContext());
                // In dev mode the floating window is shown only when it exists, is not already
                // showing and the builder is not in plugin mode.
                if (!builder.isPlugin() && window != null && !window.isShowing()) {
                    window.show();
                }
            }
            if (activity instanceof SCRNBaseActivity) {
                PropsHistory propsHistory = PropsHistoryUtil.
                        parseCurrentPropsHistory(PropsHistory.OperateType.MODULE_ENTER);
                EventDispatcher.getInstance().publish(TOPIC_PROPS_HISTORY, propsHistory);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The check comes before the increment, so the foreground event fires only on the 0 to
            // 1 transition.
            if (sCount == 0) {
                RNManager.getInstance().postNativeEvent("ToForegroundAction");
            }
            ++sCount;
            pushActivity(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The decrement comes before the check, so the background event fires only when the
            // last started activity stops.
            --sCount;
            if (sCount == 0) {
                RNManager.getInstance().postNativeEvent("ToBackgroundAction");
            }
            popActivity(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    public interface RouterInterface {
        void handleData(String from, String to);

        void onComplete();
    }

    /**
     * Every method has a no-op or default body, so a host overrides only what it needs; getAppName
     * and getAppVersion default to null, which bypasses RNManager's fallback names.
     */
    public static abstract class Interface {

        public void parseProtocol(Activity activity, String protocol, Callback callback) {
        }

        public void handleData(int id, Map<String, Object> data) {
        }

        public void handleException(Exception exception, String method) {
        }

        public Map<String, String> handleHost() {
            return Collections.emptyMap();
        }

        public void handleModulesData(String modules) {
        }

        public void handleLifeCycle(Activity activity, String status, Map<String, Object> data) {
        }

        public List<ReactPackage> getCustomPackages() {
            return Collections.emptyList();
        }

        public void toShare(Activity activity, String imgUrl, String title, String content, String shareUrl, Callback callback) {
        }

        public Map<String, Object> getConstants() {
            return Collections.emptyMap();
        }

        public boolean isShowLoading() {
            return true;
        }

        public String getAppName() {
            return null;
        }

        public String getAppVersion() {
            return null;
        }
    }
}
