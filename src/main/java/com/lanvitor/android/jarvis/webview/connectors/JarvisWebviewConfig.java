/*
 * Holds the process-wide settings for the Jarvis web view layer, built once through
 * Builder.installDefault and read back everywhere through getDefault. Building does more than
 * store values: the Builder constructor and build both call EventDisPatcher's bridge registration,
 * the constructor starts BundleManager with the debug flag and an update mode chosen by
 * immediateUpdate, and installDefault then initialises JarvisWebViewAppStatus. Bridge
 * subscriptions are forwarded to the JsBridgeProcessor singleton, while network events fan out
 * through a NetworkNotifier owned by this instance. Apart from the states listener and that
 * notifier's listener list, every setting is fixed once built.
 */
package com.lanvitor.android.jarvis.webview.connectors;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jockey.util.JockeyUtil;
import com.lanvitor.android.jarvis.webview.R;
import com.lanvitor.android.jarvis.webview.bridge.Bridge;
import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.model.ResultWebNetworkItem;
import com.lanvitor.android.jarvis.webview.bundle.manager.BundleManager;
import com.lanvitor.android.jarvis.webview.core.event.JarvisWebViewAppStatus;
import com.lanvitor.android.jarvis.webview.util.LogUtil;

import java.util.List;
import java.util.Map;

/**
 * Jarvis 配置
 */
public class JarvisWebviewConfig {

    /**
     * Application context of the builder's context, or null when the builder had none, so the
     * long-lived default instance does not hold on to whatever context was passed in.
     */
    private final Context mContext;
    /**
     * Never null after construction: a missing name becomes the empty string.
     */
    private final String appName;
    private final LazyTriggerCallback triggerCallback;
    private final LazyTokenCallback tokenCallback;
    private final LazyCookieCallback cookieCallback;

    /**
     * Drawable resource id for the pull-to-refresh icon; the library's own refresh drawable unless
     * the builder overrides it.
     */
    private final int refreshIcon;
    private final String pullRefreshText, refreshingText, loosenRefreshText;
    private final View animationView;
    private final AnimationCallback animationCallback;
    /**
     * These three resource ids stay 0 unless set through the builder, whose setters reject 0, so a
     * 0 here can only mean not configured.
     */
    private final int refreshAnimationListId;
    private final int refreshIconAnimationSetId;
    private final int refreshLoadingIcon;
    /**
     * Raw map passed through from Builder.setNav by reference, not copied; null when never set.
     */
    private final Map nav;
    private final String scheme;
    private final boolean enableTextAutoAdjust;
    /**
     * Created fresh by each config, so listeners added to a previously installed default are not
     * carried over when a new one is installed.
     */
    private NetworkNotifier networkNotifier;
    /**
     * The only setting that can be replaced after installation, through setWebviewStatesListener.
     */
    private JarvisWebviewStatesListener webviewStatesListener;

    //bundle 是否立即更新
    private final boolean immediateUpdate;
    //是否 debug
    private final boolean debug;

    /**
     * Assigned only in Builder.installDefault under the class lock; each install replaces the
     * previous instance.
     */
    private static JarvisWebviewConfig defaultInstance;

    /**
     * Fails fast with IllegalStateException until installDefault has run, instead of handing out
     * null.
     */
    public static JarvisWebviewConfig getDefault() {
        if (JarvisWebviewConfig.defaultInstance == null) {
            throw new IllegalStateException("JarvisWebviewConfig 未进行初始化操作");
        }
        return JarvisWebviewConfig.defaultInstance;
    }

    public static Builder builder(Application application) {
        return new Builder(application);
    }

    /**
     * Copies every builder value; the order matters for initBundle, which reads mContext, debug
     * and immediateUpdate and so must run after those three are assigned.
     */
    private JarvisWebviewConfig(Builder builder) {
        this.mContext = builder.context == null ? null : builder.context.getApplicationContext();
        this.appName = builder.appName == null ? "" : builder.appName;
        this.triggerCallback = builder.triggerCallback;
        this.tokenCallback = builder.tokenCallback;
        this.cookieCallback = builder.cookieCallback;
        this.refreshIcon = builder.refreshIcon;
        this.animationView = builder.animationView;
        this.pullRefreshText = builder.pullRefreshText;
        this.refreshingText = builder.refreshingText;
        this.loosenRefreshText = builder.loosenRefreshText;
        this.animationCallback = builder.animationCallback;
        this.refreshLoadingIcon = builder.refreshLoadingIcon;
        this.refreshIconAnimationSetId = builder.refreshIconAnimationSetId;
        this.refreshAnimationListId = builder.refreshAnimationListId;
        this.immediateUpdate = builder.immediateUpdate;
        this.debug = builder.debug;
        this.scheme = builder.scheme;
        this.enableTextAutoAdjust = builder.enableTextAutoAdjust;
        initBundle();
        this.nav = builder.nav;
        this.networkNotifier = new NetworkNotifier();
        this.webviewStatesListener = builder.webviewStatesListener;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Starts BundleManager with the application context and the debug flag, passing mode 2 when
     * immediateUpdate is set and 1 otherwise; runs once for every config constructed.
     */
    private void initBundle() {
        if (immediateUpdate) {
            BundleManager.init(mContext, debug, 2);
        } else {
            BundleManager.init(mContext, debug, 1);
        }
    }

    public LazyTriggerCallback getTriggerCallback() {
        return triggerCallback;
    }

    public LazyTokenCallback getTokenCallback() {
        return tokenCallback;
    }

    public LazyCookieCallback getCookieCallback() {
        return cookieCallback;
    }

    public int getRefreshIcon() {
        return refreshIcon;
    }

    public android.content.Context getContext() {
        return mContext;
    }

    public String getPullRefreshText() {
        return pullRefreshText;
    }

    public String getRefreshingText() {
        return refreshingText;
    }

    public String getLoosenRefreshText() {
        return loosenRefreshText;
    }

    public View getAnimationView() {
        return animationView;
    }

    public AnimationCallback getAnimationCallback() {
        return animationCallback;
    }

    public int getRefreshAnimationListId() {
        return refreshAnimationListId;
    }

    public int getRefreshIconAnimationSetId() {
        return refreshIconAnimationSetId;
    }

    public int getRefreshLoadingIcon() {
        return refreshLoadingIcon;
    }

    public Map getNav() {
        return nav;
    }

    public String getScheme() {
        return scheme;
    }

    public boolean isEnableTextAutoAdjust() {
        return enableTextAutoAdjust;
    }

    public JarvisWebviewStatesListener getWebviewStatesListener() {
        return webviewStatesListener;
    }

    /**
     * Replaces the listener on the installed instance; the builder's value is only the initial
     * one.
     */
    public void setWebviewStatesListener(JarvisWebviewStatesListener webviewStatesListener) {
        this.webviewStatesListener = webviewStatesListener;
    }

    /**
     * 注册自定义的 bridge 响应事件
     *
     * @param bridge 实例
     * @return 当前配置
     */
    public JarvisWebviewConfig subscribeBridge(Bridge bridge) {
        // Registration goes to the process-wide JsBridgeProcessor, not to this instance, so a bridge
        // stays registered if another default config is installed.
        JsBridgeProcessor.getInstance().register((JarvisWebviewJsBridge) bridge);
        // The bridge must be a JarvisWebviewJsBridge, since it is cast before registration, and
        // its name must be non-empty or the processor throws.
        return this;
    }

    /**
     * 取消订阅的的bridge响应事件
     *
     * @param bridge 已注册的bridge
     * @return 当前配置
     */
    public JarvisWebviewConfig unSubscribeBridge(Bridge bridge) {
        // Removal is by name in the shared processor, so whichever bridge is currently registered
        // under this bridge's name is dropped; a bridge with an empty name is ignored.
        JsBridgeProcessor.getInstance().unRegister((JarvisWebviewJsBridge) bridge);
        return this;
    }

    /**
     * 监听网络事件
     *
     * @param listener
     */
    public void addNetworkNotifyListener(NetworkNotifier.OnNetworkNotifyListener listener) {
        // A null listener is rejected by NetworkNotifier with IllegalArgumentException; adding the
        // same listener twice makes it notified twice.
        networkNotifier.addNetworkNotifyListener(listener);
    }

    /**
     * 取消监听网络事件
     *
     * @param listener
     */
    public void removeNetworkNotifyListener(NetworkNotifier.OnNetworkNotifyListener listener) {
        networkNotifier.removeNetworkNotifyListener(listener);
    }

    public void notifyNetwork(ResultWebNetworkItem item) {
        // Delivers one converted Network snapshot to every listener currently on this config's
        // notifier, in the order they were added.
        networkNotifier.notifyNetwork(item);
    }

    /**
     * Collects settings for installDefault; anything left unset keeps the defaults below, which
     * means zero resource ids, null callbacks and false flags apart from the refresh icon and
     * texts.
     */
    public static class Builder {

        private Context context;
        private String appName;
        private LazyTriggerCallback triggerCallback;
        private LazyTokenCallback tokenCallback;
        private LazyCookieCallback cookieCallback;
        /**
         * Default icon and the three prompt strings for the pull, refreshing and release states;
         * each has its own setter.
         */
        private int refreshIcon = R.drawable.jarvis_webview_ic_refresh;
        private String pullRefreshText = "下拉刷新";
        private String refreshingText = "正在刷新";
        private String loosenRefreshText = "松开刷新";
        private View animationView;
        private AnimationCallback animationCallback;
        private int refreshLoadingIcon;
        private int refreshIconAnimationSetId;
        private int refreshAnimationListId;
        private boolean immediateUpdate; // bundle 是否立即更新
        private boolean debug; // 是否 debug
        private String scheme;
        private Map nav;
        private boolean enableTextAutoAdjust = false;

        //WebView 状态的监听者
        private JarvisWebviewStatesListener webviewStatesListener;

        /**
         * Package-private, reached through JarvisWebviewConfig.builder; it already triggers
         * EventDisPatcher's bridge registration here, and build calls it once more before
         * constructing the config.
         */
        Builder(Context context) {
            this.context = context;
            EventDisPatcher.getInstance().initRegisterBridge();
        }


        public Builder setTriggerCallback(LazyTriggerCallback triggerCallback) {
            this.triggerCallback = triggerCallback;
            return this;
        }

        /**
         * 设置文字是否跟随系统变大
         *
         * @param enableTextAutoAdjust
         * @return
         */
        public Builder setEnableTextAutoAdjust(boolean enableTextAutoAdjust) {
            this.enableTextAutoAdjust = enableTextAutoAdjust;
            return this;
        }

        /**
         * Only affects the mode that initBundle passes to BundleManager.init when the config is
         * constructed.
         */
        public Builder bundleImmediateUpdate(boolean immediateUpdate) {
            this.immediateUpdate = immediateUpdate;
            return this;
        }

        /**
         * Applies the flag to JockeyUtil and LogUtil at once, before build; build writes
         * JockeyUtil.DEBUG again from this field, so the last value set on the builder wins.
         */
        public Builder debug(boolean debug) {
            this.debug = debug;
            JockeyUtil.DEBUG = debug;
            LogUtil.instance().debugger(debug);
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setUserToken(LazyTokenCallback tokenCallback) {
            this.tokenCallback = tokenCallback;
            return this;
        }

        public Builder setCookie(LazyCookieCallback cookieCallback) {
            this.cookieCallback = cookieCallback;
            return this;
        }

        public Builder setRefreshIcon(int refreshIcon) {
            this.refreshIcon = refreshIcon;
            return this;
        }

        public Builder setPullRefreshText(String pullRefreshText) {
            this.pullRefreshText = pullRefreshText;
            return this;
        }

        public Builder setRefreshingText(String refreshingText) {
            this.refreshingText = refreshingText;
            return this;
        }

        public Builder setLoosenRefreshText(String loosenRefreshText) {
            this.loosenRefreshText = loosenRefreshText;
            return this;
        }


        /**
         * 设置需要显示动画的View，事情随动画显示/隐藏时正确地设置View的状态
         *
         * @param animationCallback 动画回调函数
         * @see AnimationCallback
         */
        public Builder setAnimationView(View animationView, AnimationCallback animationCallback) {
            // View and callback are accepted only as a pair: either being null throws
            // RuntimeException and leaves both fields unchanged.
            if (animationView == null || animationCallback == null) {
                throw new RuntimeException("");
            }
            this.animationView = animationView;
            this.animationCallback = animationCallback;
            return this;
        }

        /**
         * 设置刷新时的图标动画
         *
         * @param animationResourceId 图标资源ID
         * @param animationId 动画集合ID
         */
        public Builder setAnimationIcon(int animationResourceId, int animationId) {
            // Zero is rejected because the config treats 0 as unset; for example
            // setAnimationIcon(0, id) throws before either field changes.
            if (animationResourceId == 0 || animationId == 0) {
                throw new RuntimeException("Resource id is 0");
            }
            this.refreshLoadingIcon = animationResourceId;
            this.refreshIconAnimationSetId = animationId;
            return this;
        }

        public Builder setScheme(String scheme) {
            this.scheme = scheme;
            return this;
        }

        /**
         * 设置刷新时的图标动画
         *
         * @param animationListrId 动画集合ID
         */
        public Builder setAnimationDrawable(int animationListrId) {
            // Same zero check as setAnimationIcon, for the animation list resource.
            if (animationListrId == 0) {
                throw new RuntimeException("Resource id is 0");
            }
            this.refreshAnimationListId = animationListrId;
            return this;
        }

        /**
         * Stored by reference, so later changes to the caller's map show through getNav.
         */
        public Builder setNav(Map nav) {
            this.nav = nav;
            return this;
        }

        /**
         * 设置 WebView 状态的监听者
         *
         * @param creater
         * @return
         */
        public Builder setWebviewStatesListener(JarvisWebviewStatesListener creater) {
            this.webviewStatesListener = creater;
            return this;
        }


        /**
         * Private, so a config is only ever created through installDefault and therefore always
         * becomes the default.
         */
        private JarvisWebviewConfig build() {
            JockeyUtil.DEBUG = debug;
            EventDisPatcher.getInstance().initRegisterBridge();
            return new JarvisWebviewConfig(this);
        }

        /**
         * Holding the class lock across build and initOther makes concurrent installs run one
         * after the other; the last one to finish is what getDefault returns.
         */
        public JarvisWebviewConfig installDefault() {
            synchronized (JarvisWebviewConfig.class) {
                defaultInstance = build();
                initOther(context);
                return defaultInstance;
            }
        }

        /**
         * Receives the builder's original context, not the application context the config keeps.
         */
        private void initOther(Context context) {
            JarvisWebViewAppStatus.init(context);
        }

    }

    public interface LazyTriggerCallback {
        /**
         * bridge 点击日志埋点回调
         * @param bridgeParams 事件回调
         * @param bridgeName
         */
        void onCallback(Bundle bridgeParams, String bridgeName);

    }

    public interface LazyTokenCallback {
        /**
         * 返回用户 token
         */
        String getUserToken();
    }

    /**
     * Supplies cookies as a name-to-value map together with a list of hosts, both fetched through
     * calls on the callback rather than stored in the config.
     */
    public interface LazyCookieCallback {

        Map<String, String> getCookies();

        List<String> getHostWhiteList();
    }

    /**
     * 刷新动画回调接口，初始化时需要完成显示和隐藏的判断
     */
    public interface AnimationCallback {
        /**
         * 显示时将UI设置到正确的状态，其View可能为Invisible/Gone
         */
        void startAnimation();

        /**
         * 隐藏时同样保证UI的正确性
         */
        void stopAnimation();
    }

}
