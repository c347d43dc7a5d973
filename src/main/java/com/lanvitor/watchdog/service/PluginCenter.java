/*
 * Keeps a floating ball overlay and a dimmed full-screen plugin menu overlay on top of the host
 * application, and lets plugins register to appear in that menu. init stores the application,
 * builds a themed context and registers lifecycle callbacks; start binds this service. The
 * service's onCreate inflates both overlay views and calls onCreate on every plugin queued so far;
 * it then sets isCreated so later registrations are created at once. The lifecycle callbacks show
 * the ball on resume, hide ball and menu once no activity is started, and record the resumed
 * activity's name. All state is static and is shared with the PluginManager handed to each plugin.
 */
package com.lanvitor.watchdog.service;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.watchdog.R;
import com.lanvitor.watchdog.service.adapter.MenuAdapter;
import com.lanvitor.watchdog.service.data.MenuVO;
import com.lanvitor.watchdog.service.helper.CircleImageView;
import com.lanvitor.watchdog.service.helper.EmptyActivityLifeCycleCallbacks;
import com.lanvitor.watchdog.service.helper.PermissionUtil;
import com.lanvitor.watchdog.service.helper.Plugin;
import com.lanvitor.watchdog.service.helper.PluginManager;
import com.lanvitor.watchdog.service.helper.PluginV2;
import com.lanvitor.watchdog.service.listener.DragOnTouchListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 插件中心服务，管理悬浮球和插件菜单
 */

public class PluginCenter extends Service {

    /**
     * Set in onServiceConnected; a non-null value means the service is bound and both overlay
     * views exist, so the public show and hide entry points do nothing until then.
     */
    private static PluginCenter sInstance;

    /**
     * The application passed to init. start, onCreate and the overlay setup all read it, so init
     * must run before start.
     */
    private static Context mContext;
    private static ContextThemeWrapper contextWrapper;

    private static WindowManager mWindowManager;

    private static View menuWindow;
    private static View floatingWindow;

    private static WindowManager.LayoutParams floatingParams;
    private static WindowManager.LayoutParams menuParams;

    /**
     * Track whether each view is currently attached, so addView and removeViewImmediate run at
     * most once per attach; adding an already attached view to the WindowManager would throw.
     */
    private static volatile boolean isMenuShow;
    private static volatile boolean isWindowShow;

    /**
     * Keeps the toast and the overlay settings request to one time per process, even though every
     * resume can call requestPermission.
     */
    private static boolean sHasRequestPermission;

    /**
     * Activity names matched against getLocalClassName; a resumed activity in this list leaves
     * currentActivity unchanged.
     */
    private static List<String> activityFilter = new ArrayList<>();
    private static int acCount = 0;
    private static String currentActivity = "";
    /**
     * Written inside the class lock in onCreate and read under the same lock in registerPlugin.
     * This decides whether a new plugin is created immediately or left for onCreate.
     */
    private static volatile boolean isCreated = false;

    /**
     * Created at class load, so plugins can be registered and listed before the service exists.
     */
    private static MenuAdapter menuAdapter = new MenuAdapter();

    /**
     * Passed to every plugin's onCreate. Its menu calls are ignored until the service is bound,
     * and showProgress and hideProgress do nothing.
     */
    private static PluginManager pluginManager = new PluginManager() {

        @Override
        public void showMenu() {
            if (sInstance != null) {
                PluginCenter.showMenu();
            }
        }

        @Override
        public void hideMenu() {
            if (sInstance != null) {
                PluginCenter.hideMenu();
            }

        }

        @Override
        public boolean isMenuShow() {
            return isMenuShow;
        }

        @Override
        public String getCurrentActivityName() {
            return currentActivity;
        }

        @Override
        public void disable(String pluginName) {
            menuAdapter.disable(pluginName);
        }

        @Override
        public void enable(String pluginName) {
            menuAdapter.enable(pluginName);
        }

        @Override
        public void showProgress() {

        }

        @Override
        public void hideProgress() {

        }
    };

    public static void registerPlugin(Plugin plugin) {
        registerPlugin(plugin, null);
    }

    /**
     * A plugin registered before the service is created is only queued in the adapter; onCreate
     * later calls its onCreate. A plugin registered afterwards gets onCreate here, before it is
     * added.
     */
    public static void registerPlugin(Plugin plugin, String... activityName) {
        if (plugin == null) {
            return;
        }

        // Names are appended, so registering the same activity twice lists it twice.
        if (activityName != null && activityName.length > 0) {
            List<String> filter = Arrays.asList(activityName);
            activityFilter.addAll(filter);
        }

        // Shares the lock with the loop in onCreate. Without it, a plugin could be added during
        // that loop and be created twice or not at all.
        synchronized (PluginCenter.class) {
            if (isCreated) {
                plugin.onCreate(contextWrapper, pluginManager);
                menuAdapter.addPlugin(plugin);
            } else {
                menuAdapter.addPlugin(plugin);
            }
        }

    }

    public static void unregisterPlugin(Plugin plugin) {
        unregisterPlugin(plugin, null);
    }

    /**
     * removeAll drops every copy of each given name, even copies added by other plugins.
     */
    public static void unregisterPlugin(Plugin plugin, String... activityName) {
        if (plugin == null) {
            return;
        }

        if (activityName != null) {
            List<String> filter = Arrays.asList(activityName);
            activityFilter.removeAll(filter);
        }

        // onDestroy is called only once the service has created the plugins, matching the onCreate
        // calls made earlier.
        if (plugin instanceof PluginV2) {
            if (isCreated) {
                ((PluginV2) plugin).onDestroy();
            }
            if (menuAdapter != null) {
                menuAdapter.removePlugin(plugin);
            }
        }
    }


    public static void hidePlugin(Plugin plugin) {
        if (menuAdapter != null) {
            menuAdapter.hide(plugin);
        }
    }

    public static void showPlugin(Plugin plugin) {
        if (menuAdapter != null) {
            menuAdapter.show(plugin);
        }
    }

    public static void init(Application application) {
        init(application, true);
    }

    /**
     * With autoStart false, the caller must call start later. Until then, sInstance stays null and
     * the resume callback shows nothing.
     */
    public static void init(Application application, boolean autoStart) {
        mContext = application;
        contextWrapper = new ContextThemeWrapper(application, R.style.Theme_AppCompat);
        if (autoStart) {
            start();
        }
        application.registerActivityLifecycleCallbacks(new EmptyActivityLifeCycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // The count rises on every start and falls on every stop, so it is the number of
                // started activities. The ball and menu are hidden when it returns to zero.
                acCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Shows the ball only while bound and while at least one activity is started. When
                // overlay permission is missing, the request is sent through the resumed activity.
                if (sInstance != null && acCount > 0) {
                    if (PermissionUtil.canDrawOverlays(activity)) {
                        showWindow();
                    } else {
                        requestPermission(activity);
                    }
                }
                // A filtered activity returns early, so currentActivity keeps naming the last
                // unfiltered activity.
                String name = activity.getLocalClassName();
                List<String> filter = PluginCenter.activityFilter;
                for (String className : filter) {
                    if (className.equals(name)) {
                        return;
                    }
                }
                currentActivity = activity.getLocalClassName();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Reaching zero means the app has no visible activity, so both overlays are
                // removed instead of staying over other apps.
                acCount--;
                if (sInstance != null && acCount == 0) {
                    hideWindow();
                    hideMenu();
                }
            }
        });
    }

    public static void start() {
        if (sInstance == null) {
            // BIND_AUTO_CREATE creates the service if needed; its onCreate runs before
            // onServiceConnected, so the views exist when showWindow is called.
            mContext.bindService(new Intent(mContext, PluginCenter.class), new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // Only a binder from this service's onBind is accepted; that binder returns
                    // the service instance.
                    if (service instanceof PluginCenter.HttpLoggingBinder) {
                        sInstance = ((HttpLoggingBinder) service).getService();
                        if (PermissionUtil.canDrawOverlays(mContext)) {
                            showWindow();
                        } else {
                            requestPermission(mContext);
                        }
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            }, BIND_AUTO_CREATE);
        }
    }

    /**
     * Uses the app label as the toast prefix. If the label resource cannot be found, the title
     * stays empty and only the fixed text shows.
     */
    private static void requestPermission(Context context) {
        String title = "";
        try {
            title = context.getResources().getString(context.getApplicationInfo().labelRes);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        if (!PermissionUtil.canDrawOverlays(context) && !sHasRequestPermission) {
            Toast.makeText(context, title + "需要打开悬浮球权限", Toast.LENGTH_LONG).show();
            PermissionUtil.requestOverlays(context);
            sHasRequestPermission = true;
        }
    }

    /**
     * Removes the menu before the ball, so neither overlay is left attached.
     */
    public static void hide() {
        if (sInstance != null) {
            hideMenu();
            hideWindow();
        }
    }

    public static void show() {
        if (sInstance != null) {
            showWindow();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The window manager must be fetched before the two init methods run, because
        // initFloatingWindow reads the display size from it.
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        initFloatingWindow(mContext);
        initMenuWindow(mContext);
        // Creates every plugin that was queued before the service existed, then marks creation
        // done under the same lock that registerPlugin uses.
        synchronized (PluginCenter.class) {
            List<MenuVO> datas = menuAdapter.getDatas();
            for (MenuVO menuVO : datas) {
                menuVO.plugin.onCreate(contextWrapper, pluginManager);
            }
            isCreated = true;
        }
    }

    /**
     * 绑定服务
     */
    public class HttpLoggingBinder extends Binder {
        public PluginCenter getService() {
            return PluginCenter.this;
        }
    }

    /**
     * start casts the returned binder to reach this instance.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return new HttpLoggingBinder();
    }

    /**
     * 初始化悬浮球
     */
    private static void initFloatingWindow(final Context context) {
        // TYPE_APPLICATION_OVERLAY is required from Android O on, and TYPE_PHONE is used before
        // it. FLAG_NOT_FOCUSABLE leaves key input with the app underneath.
        floatingParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager
                .LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        floatingParams.gravity = Gravity.START | Gravity.TOP;

        Display dis = mWindowManager.getDefaultDisplay();
        Point size = new Point();
        dis.getSize(size);

        // With START|TOP gravity, x and y are offsets from the top-left corner. On a
        // 1080-pixel-wide display the ball starts at x=880, y=200, near the right edge.
        floatingParams.x = size.x - 200;
        floatingParams.y = 200;

        floatingWindow = LayoutInflater.from(contextWrapper).inflate(R.layout.interceptor_switch_btn, null);
        // The drag listener moves the ball through floatingParams, and a plain tap opens the menu.
        floatingWindow.setOnTouchListener(new DragOnTouchListener(floatingWindow, floatingParams, mWindowManager));
        floatingWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showMenu();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        CircleImageView imageView = floatingWindow.findViewById(R.id.btn_network_finish);
        // Saturation 0 turns the app icon into a greyscale image on the ball.
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
        imageView.setColorFilter(filter);
        imageView.setImageResource(context.getApplicationInfo().icon);
    }

    /**
     * 初始化选择列表
     */
    private static void initMenuWindow(final Context context) {

        // Fills the screen and dims what is behind it to 40%, so a tap outside the list lands on
        // menuWindow and closes the menu.
        menuParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams
                .TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_DIM_BEHIND, PixelFormat.RGBA_8888);

        menuParams.gravity = Gravity.CENTER;
        menuParams.dimAmount = 0.4f;

        menuWindow = LayoutInflater.from(contextWrapper).inflate(R.layout.menu_checked_window_layout, null);
        menuWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                hideMenu();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        RecyclerView recyclerView = menuWindow.findViewById(R.id.recy_function_checked);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(menuAdapter);
        // This runs after the row has already called the plugin's onPluginClick, so every menu
        // action closes the menu.
        menuAdapter.setOnItemClickListener(new MenuAdapter.OnItemClickListener() {

            @Override
            public void onClick(View view, int position) {
                hideMenu();
            }
        });
    }

    /**
     * The flag is set before addView, so a second call while the menu is shown adds nothing.
     */
    private static void showMenu() {
        if (!isMenuShow) {
            isMenuShow = true;
            mWindowManager.addView(menuWindow, menuParams);
        }
    }

    private static void hideMenu() {
        if (isMenuShow) {
            mWindowManager.removeViewImmediate(menuWindow);
            isMenuShow = false;
        }
    }

    /**
     * floatingWindow is null until the service's onCreate has run, so calls made before that do
     * nothing.
     */
    private static void showWindow() {
        if (!isWindowShow && floatingWindow != null) {
            isWindowShow = true;
            mWindowManager.addView(floatingWindow, floatingParams);
        }
    }

    private static void hideWindow() {
        if (isWindowShow && floatingWindow != null) {
            mWindowManager.removeViewImmediate(floatingWindow);
            isWindowShow = false;
        }
    }

}
