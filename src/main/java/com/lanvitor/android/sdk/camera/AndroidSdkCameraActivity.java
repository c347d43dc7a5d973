/*
 * Runs a camera screen whose behaviour comes from plugins listed in the launching intent.
 * initCameraContext must run first because each plugin is built against the shared CameraContext
 * and inflates into its container. initData then creates the plugins and their tools from registry
 * factories and groups them by main type. initViews wires the selectors, and entering a main type
 * sets the preview size, lays out the screen and activates that type's first plugin. While a
 * plugin is current it receives preview frames (with a crop rectangle in frame coordinates),
 * shutter results, action clicks and the resume/pause calls.
 */
package com.lanvitor.android.sdk.camera;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.camera.adapter.CameraPluginAdapter;
import com.lanvitor.android.sdk.camera.adapter.MainTypeAdapter;
import com.lanvitor.android.sdk.camera.adapter.ToolsPluginAdapter;
import com.lanvitor.android.sdk.camera.enums.MainType;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.CameraPluginBean;
import com.lanvitor.android.sdk.camera.plugin.ICameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.IToolsPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.ToolsPlugin;
import com.lanvitor.android.sdk.camera.views.CameraMaskView;

import java.util.ArrayList;
import java.util.List;

public class AndroidSdkCameraActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Parcelable list of CameraPluginBean read in initData; every entry must name a registered
     * camera plugin, or the activity finishes.
     */
    public static final String EXTRA_CAMERA_PLUGINS = "extra_camera_plugins";
    /**
     * Router protocol string; when non-empty the skip button is shown, and tapping it calls this
     * protocol and closes the screen.
     */
    public static final String EXTRA_SKIP_PROTOCOL = "extra_skip_protocol";

    /**
     * A launched activity that returns this result code makes this screen finish too (see
     * onActivityResult).
     */
    public static final int RESULT_CODE_FINISH = 17;
    private static final int PERMISSION_REQUEST_CODE = 0x10;

    /**
     * Public handle kept for the tracing instrumentation; nothing in this class reads it.
     */
    public NBSTraceUnit _nbs_trace;

    private CameraView mCameraView;
    private CameraMaskView mCustomViewContainer;

    private RecyclerView mMainTypeRecyclerView;
    private RecyclerView mCameraPluginRecyclerView;
    private RecyclerView mToolsRecyclerView;
    private View mRootView;
    private View mBottomBarView;
    private View mTopBarView;

    private List<MainType> mMainTypeList;
    private List<CameraPlugin> mCameraPluginList;
    /**
     * Plugin currently shown; it receives preview frames, pictures, action clicks and lifecycle
     * calls, and stays null until enterCameraPlugin first runs.
     */
    private CameraPlugin mCurCameraPlugin;

    private ImageView mImgTakePicture;

    private CameraContext mCameraContext;

    private ToolsPluginAdapter mToolsAdapter;
    private CameraPluginAdapter mPluginAdapter;

    /**
     * Router callback id read from the intent extra "__RouterId__" (-1 when absent), passed to the
     * context and removed in onDestroy.
     */
    private int mRequestCode;
    private String mSkipProtocol;

    private TextView mTxtSkip;
    private LinearLayout mLayoutAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_android_camera);

        initCameraContext();

        initData();

        initViews();

        // Runs after initViews so the adapters and views that enterMainType touches already exist;
        // the first type is the one of the first plugin in intent order.
        List<MainType> mainList = mMainTypeList;
        //入场第一个模式
        if(mainList != null && !mainList.isEmpty()){
            enterMainType(mMainTypeList.get(0));
        }

        // Asks for camera permission at once; if it is granted later, onRequestPermissionsResult
        // starts the preview.
        checkPermissions(Manifest.permission.CAMERA);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Lets a plugin show or hide its action area; GONE also frees the space it took.
     */
    public void setActionVisibility(boolean visibility){
        mLayoutAction.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Enables or disables the shutter button, so a plugin can block capture until it is ready.
     */
    public void setTokePhotoEnable(boolean visibility){
        mImgTakePicture.setEnabled(visibility);
    }

    private void initCameraContext() {
        mCameraView = (CameraView) findViewById(R.id.camera_view);
        mCustomViewContainer = (CameraMaskView)findViewById(R.id.layout_custom_container);
        // The context shares the activity, the camera controller and the mask container with every
        // plugin, so it must exist before initData builds them.
        mCameraContext = new CameraContext(this, mCameraView.getCameraController(),mCustomViewContainer);

        mCustomViewContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mCameraView.getCameraController().handleFocus(v, event);
                }
                // Returning false leaves the event unconsumed, so the container's click listener
                // still runs after a focus tap.
                return false;
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();

        mRequestCode = intent.getIntExtra("__RouterId__", -1);

        List<CameraPluginBean> pluginBeans = intent.getParcelableArrayListExtra(EXTRA_CAMERA_PLUGINS);
        mSkipProtocol = intent.getStringExtra(EXTRA_SKIP_PROTOCOL);
        mCameraPluginList = new ArrayList<>();
        mMainTypeList = new ArrayList<>();

        // Plugins keep intent order, which decides the first main type and each type's first
        // plugin.
        for (CameraPluginBean pluginBean : pluginBeans) {
            //插件初始化
            ICameraPluginFactory cameraPluginFactory = CameraPluginRegistry.getCameraPluginFactory(pluginBean
                    .getCameraPluginID());
            if (cameraPluginFactory == null) {
                Log.e("CameraSDK", "camera plugin " + pluginBean.getCameraPluginID() + " not register");
                // One unregistered plugin id closes the whole screen; the return stops building
                // the remaining plugins.
                finish();
                return;
            }
            CameraPlugin plugin = cameraPluginFactory.newInstance(mCameraContext);
            //自定义view初始化
            if (plugin.getMaskViewLayoutRes() != 0) {
                // A layout id of 0 means the plugin has no such view; inflating with attachToRoot
                // false only builds the view, which enterCameraPlugin attaches later.
                plugin.setMaskView(LayoutInflater.from(this).inflate(plugin.getMaskViewLayoutRes(), mCustomViewContainer, false));
            }
            if (plugin.getTipsViewLayoutRes() != 0) {
                plugin.setTipsView(LayoutInflater.from(this).inflate(plugin.getTipsViewLayoutRes(), mCustomViewContainer, false));
            }
            if (plugin.getActionViewLayoutRes() != 0) {
                plugin.setActionView(LayoutInflater.from(this).inflate(plugin.getActionViewLayoutRes(), mCustomViewContainer, false));
            }
            //工具列表
            List<String> pluginBeanToolsList = pluginBean.getToolsList();
            List<String> pluginToolsList = plugin.getDefaultToolsList();
            // A non-null list from the bean replaces the plugin defaults even when it is empty, so
            // an empty list gives the plugin no tools.
            List<String> tempToolsList = pluginBeanToolsList != null ? pluginBeanToolsList : pluginToolsList;
            List<ToolsPlugin> toolsList = getToolsList(tempToolsList);
            plugin.setToolsPluginList(toolsList);
            //结果协议
            plugin.setResultProtocol(pluginBean.getResultProtocol());
            //自定义数据
            plugin.setCustomParam(pluginBean.getCustomParam());

            // Each main type is listed once, in order of first appearance; for example plugins of
            // types A, B, A yield [A, B].
            if(!mMainTypeList.contains(plugin.getMainType())){
                mMainTypeList.add(plugin.getMainType());
            }
            mCameraPluginList.add(plugin);
            // createPlugin runs after the views, tools, protocol and custom data are set, so the
            // plugin can use them there.
            plugin.createPlugin(mCameraContext);
        }

        mCameraContext.setRequestCode(mRequestCode);

        mCameraContext.setToolsChangeListener(new CameraContext.NotifyToolsChangeListener() {
            @Override
            public void onNotifyToolsChange() {
                // This listener uses mToolsAdapter, which initViews creates, so it only works once
                // initViews has run.
                mToolsAdapter.notifyToolsChangeList();
            }
        });
    }

    private void initViews() {
        mRootView = findViewById(R.id.layout_root);
        mImgTakePicture = (ImageView) findViewById(R.id.iv_take_picture);

        mMainTypeRecyclerView = (RecyclerView) findViewById(R.id.rv_main);
        mCameraPluginRecyclerView = (RecyclerView) findViewById(R.id.rv_camera_plugin);

        mToolsRecyclerView = (RecyclerView) findViewById(R.id.rv_tools);

        mBottomBarView = findViewById(R.id.layout_bottom_bar);
        mTopBarView = findViewById(R.id.layout_top_bar);
        mTxtSkip = (TextView) findViewById(R.id.tv_skip);
        mLayoutAction = (LinearLayout)findViewById(R.id.layout_action);

        findViewById(R.id.iv_back).setOnClickListener((View.OnClickListener) this);
        mImgTakePicture.setOnClickListener(this);
        mCustomViewContainer.setOnClickListener(this);
        mTxtSkip.setOnClickListener(this);
        mLayoutAction.setOnClickListener(this);

        //设置跳过按钮
        if(!TextUtils.isEmpty(mSkipProtocol)){
            mTxtSkip.setVisibility(View.VISIBLE);
        }

        // Frames go to the plugin only when one is current; each frame carries the scan rectangle
        // from getRect, worked out again for every frame.
        mCameraView.setAsyncPreviewListener(new CameraView.PreviewListener() {
            @Override
            public void onPreviewFrame(byte[] data, int width, int height, int digress) {
                if (mCurCameraPlugin != null) {
                    PreviewData previewData = new PreviewData(data, width, height, digress);
                    previewData.setRect(getRect());
                    mCurCameraPlugin.previewCallback(previewData, mCameraContext);
                }
            }
        });

        // The type selector is hidden when there is one type; an empty list still shows it.
        if(mMainTypeList == null || mMainTypeList.size() == 1){
            //只有一个类型，则不显示
            mMainTypeRecyclerView.setVisibility(View.GONE);
        }else{
            mMainTypeRecyclerView.setVisibility(View.VISIBLE);
        }
        MainTypeAdapter mainTypeAdapter = new MainTypeAdapter(mMainTypeList);
        mainTypeAdapter.setMainTypeSelectedListener(new MainTypeAdapter.OnMainTypeSelectedListener() {
            @Override
            public void onMainTypeSelected(final MainType mainType, int position) {
                enterMainType(mainType);
            }
        });

        mMainTypeRecyclerView.setLayoutManager(new LinearLayoutManager(AndroidSdkCameraActivity.this, RecyclerView
                .HORIZONTAL, false));
        mMainTypeRecyclerView.setAdapter(mainTypeAdapter);

        mPluginAdapter = new CameraPluginAdapter();
        mPluginAdapter.setOnPluginSelectedListener(new CameraPluginAdapter.OnPluginSelectedListener() {
            @Override
            public void onPluginSelected(CameraPlugin plugin, int position) {
                // A user choice may need the other lens, so switchCamera is true here, unlike the
                // first plugin entered for a type.
                enterCameraPlugin(plugin, true);
            }
        });
        mCameraPluginRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView
                .HORIZONTAL, false));
        mCameraPluginRecyclerView.setAdapter(mPluginAdapter);

        mToolsAdapter = new ToolsPluginAdapter();
        mToolsAdapter.setOnToolsClickListener(new ToolsPluginAdapter.OnToolsClickListener() {
            @Override
            public void onToolsClick(ToolsPlugin plugin, int position) {
                // Tools act on whichever plugin is current at click time, not the one they were
                // created for.
                plugin.clickTools(mCameraContext, mCurCameraPlugin);
            }
        });
        mToolsRecyclerView.setLayoutManager(new LinearLayoutManager(AndroidSdkCameraActivity.this, RecyclerView.HORIZONTAL, false));
        mToolsRecyclerView.setAdapter(mToolsAdapter);
    }

    /**
     *  计算扫码区域
     */
    private Rect getRect() {
        CameraMaskView cameraMaskView = mCameraContext.getCustomViewContainer();
        Rect maskRect = cameraMaskView.getMaskViewRect();
        Size previewSize = mCameraContext.getCameraController().getPreviewSize();
        Size surfaceSize = mCameraContext.getCameraController().getSurfaceSize();
        // Converts mask-view pixels to preview pixels; the frame's height spans the screen's
        // width. With a preview height of 960 and a mask width of 1080, scale is about 0.889.
        float scale = previewSize.height * 1.0F / cameraMaskView.getWidth();
        // Compares the surface aspect with the preview aspect. A 1080x1440 surface with a 1280x960
        // preview gives 0.75 / 0.75 = 1, so scale stays the same; below 1 the surface crops the
        // preview, and scale shrinks to match.
        float ratio = surfaceSize.width * 1.0F / surfaceSize.height / (previewSize.height * 1.0F / previewSize.width);
        if (ratio < 1.0F) {
            scale *= ratio;
        }
        // 预览帧相对于屏幕旋转了90度
        int left = (int) (maskRect.top * scale);
        int top = (int) (previewSize.height - maskRect.right * scale);
        int right = (int) (maskRect.bottom * scale);
        int bottom = (int) (previewSize.height - maskRect.left * scale);
        return new Rect(left, top, right, bottom);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        // A blocked click still calls the exit hook so the instrumentation's enter and exit calls
        // stay paired.
        if (isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.iv_take_picture) {
            // Without storage permission the click only starts the request; the user has to tap
            // again once it is granted.
            if (checkPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (mCurCameraPlugin != null) {
                    // The bitmap goes to whichever plugin is current when the picture arrives.
                    mCameraView.getCameraController().takePicture(new CameraController.CameraTakePictureListener() {
                        @Override
                        public void onPictureTaken(Bitmap bitmap) {
                            mCurCameraPlugin.takePicture(mCameraContext, bitmap);
                        }
                    });
                }
            }
        } else if (v.getId() == R.id.iv_back) {
            finish();
        } else if(v.getId() == R.id.tv_skip){
            //跳过
            try {
                Router.parse(mSkipProtocol).call(this);
                // The screen closes only when the route call returns without throwing; on an
                // exception it stays open.
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(v.getId() == R.id.layout_action){
            // The action layout is only filled in enterCameraPlugin, which also sets the current
            // plugin.
            mCurCameraPlugin.clickAction(mCameraContext);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    //防抖时间
    private static final long TIME = 800;
    /**
     * Starts at 0, so the first click always passes; only accepted clicks update it.
     */
    private long lastClickTime;

    public boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long delta = currentTime - lastClickTime;
        // Blocked clicks leave lastClickTime as it is, so the window counts from the last accepted
        // click, not the last tap.
        if (delta < TIME) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();

        // The preview starts only with camera permission; otherwise the request is made again and
        // the result callback starts it.
        if (checkPermissions(android.Manifest.permission.CAMERA) && mCameraView != null) {
            mCameraView.start();
        }

        if(mCurCameraPlugin != null){
            mCurCameraPlugin.cameraResume(mCameraContext);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mCameraView != null) {
            // The camera is stopped before the plugin is told it paused.
            mCameraView.stop();
        }

        if(mCurCameraPlugin != null){
            mCurCameraPlugin.cameraPause(mCameraContext);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCameraView != null) {
            // Releases the camera, drops the router callback for this request id, then releases
            // every plugin, not just the current one.
            mCameraView.destroy();
        }
        Router.removeCallback(mRequestCode);

        if(mCameraPluginList != null){
            for (CameraPlugin plugin : mCameraPluginList) {
                plugin.releasePlugin(mCameraContext);
            }
        }
    }

    private void showCameraPlugin(MainType mainType){
        List<CameraPlugin> cameraPlugins = findCameraPluginList(mainType);
        // The plugin selector appears only when a type has two or more plugins; a single plugin
        // hides it.
        if(cameraPlugins != null && cameraPlugins.size() > 1){
            mCameraPluginRecyclerView.setVisibility(View.VISIBLE);
            mPluginAdapter.updateData(cameraPlugins);
        }else{
            mCameraPluginRecyclerView.setVisibility(View.GONE);
        }
    }

    private void enterMainType(final MainType mainType){
        // Assumes the type has at least one plugin, which holds for types taken from
        // mMainTypeList.
        CameraPlugin selectedPlugin = findFirstPlugin(mainType);
        //照片和扫码，4：3
        boolean photoTypeFlag = mainType == MainType.TYPE_TAKE_PICTURE || mainType == MainType.TYPE_TAKE_SCAN;
        // Picture and scan types use 1280x960 (4:3); other types use 1280x720 (16:9).
        int height = photoTypeFlag ? 960 : 720;
        int width = 1280;
        mCameraView.getCameraController().setPreviewParameters(selectedPlugin.isCameraFacingFront(), new Size(width,
                height));

        // A height of 0 means the root has not been laid out yet, as on the first call from
        // onCreate, so relayout is posted to run after layout.
        if(mRootView.getHeight() == 0){
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    relayout(mainType);
                }
            });
        }else{
            relayout(mainType);
        }
        showCameraPlugin(mainType);
        // switchCamera is false because setPreviewParameters above already picked the lens for
        // this plugin.
        enterCameraPlugin(selectedPlugin, false);
    }

    /**
     *  重新布局
     */
    private void relayout(MainType mainType){
        int rootWidth = mRootView.getWidth();
        int totalHeight = mRootView.getHeight();
        // 预览区域的高度
        int cameraHeight = rootWidth*4/3;
        // 可以容纳底栏的空白区域高度
        int remainingHeight = totalHeight - cameraHeight;
        // 屏幕高宽比大于1.8， 顶部空出topbar的位置
        float ratio = totalHeight*1.0f / rootWidth;
        int paddingTop = 0;
        // On a 1080x2340 root the ratio is about 2.17, so the preview moves down by the top bar's
        // height; with a 144 px bar the remaining height goes from 900 to 756.
        if(ratio > 1.8){
            // 需要拉伸topbar,体现在剩余空间的减小和margin的增高
            paddingTop = mTopBarView.getHeight();
            remainingHeight -= paddingTop;
        }

        ViewGroup.MarginLayoutParams mlcv = (ViewGroup.MarginLayoutParams) mCameraView.getLayoutParams();
        // Layout params are only set again when a value changes, which avoids needless layout
        // passes.
        if(mlcv.topMargin != paddingTop){
            mlcv.topMargin = paddingTop;
            mCameraView.setLayoutParams(mlcv);
        }

        //需要底部button的类型
        int bottombarHeight = 0;
        // For picture and scan the mask container stops above the bottom bar; for other types it
        // runs to the bottom of the screen.
        if(mainType == MainType.TYPE_TAKE_SCAN || mainType == MainType.TYPE_TAKE_PICTURE){
            //拍照/扫码
            bottombarHeight = remainingHeight;
        }

        ViewGroup.MarginLayoutParams ml = (ViewGroup.MarginLayoutParams) mCustomViewContainer.getLayoutParams();
        if(ml.bottomMargin != bottombarHeight || ml.topMargin != paddingTop){
            ml.bottomMargin = bottombarHeight;
            ml.topMargin = paddingTop;
            mCustomViewContainer.setLayoutParams(ml);
        }

        ViewGroup.LayoutParams layoutParams = mBottomBarView.getLayoutParams();
        if(layoutParams.height != remainingHeight){
            layoutParams.height = remainingHeight;
            mBottomBarView.setLayoutParams(layoutParams);
        }

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mCameraPluginRecyclerView
                .getLayoutParams();
        if(mainType == MainType.TYPE_TAKE_PICTURE || mainType == MainType.TYPE_TAKE_SCAN){
            marginLayoutParams.topMargin = 0;
            mImgTakePicture.setVisibility(View.VISIBLE);
        }else{
            float density = getResources().getDisplayMetrics().density;
            // Puts the plugin selector 103 dp above the bottom of the free area; at density 3 with
            // 756 px left, the top margin is 756 - 309 = 447.
            marginLayoutParams.topMargin = (int) ((float)remainingHeight - 103.0f * density);
            mImgTakePicture.setVisibility(View.GONE);
        }
        mCameraPluginRecyclerView.setLayoutParams(marginLayoutParams);

    }

    private void enterCameraPlugin(final CameraPlugin plugin,boolean switchCamera) {
        CameraController cameraController = mCameraView.getCameraController();
        // Flash is turned off on every plugin switch, so no flash setting carries over from one
        // plugin to the next.
        cameraController.setFlashMode("off");
        if(switchCamera){
            if (cameraController.isFacingFront() != plugin.isCameraFacingFront()) {
                cameraController.toggleCamera();
            }
        }

        // The old plugin leaves before the new one enters, and both happen before the views are
        // swapped.
        if (mCurCameraPlugin != null) {
            mCurCameraPlugin.leavePlugin(mCameraContext);
        }
        plugin.enterPlugin(mCameraContext);

        // The container is cleared so views from the previous plugin do not remain; the mask goes
        // in before the tips view.
        mCustomViewContainer.removeAllViews();
        if (plugin.getMaskView() != null) {
            mCustomViewContainer.addMaskView(plugin.getMaskView(), plugin.getBgColor());
        }
        if (plugin.getTipsView() != null) {
            mCustomViewContainer.addView(plugin.getTipsView());
        }

        mLayoutAction.removeAllViews();
        if(plugin.getActionView() != null){
            mLayoutAction.addView(plugin.getActionView());
        }

        // Set before showTools and before the preview-callback check, which both read the new
        // plugin.
        mCurCameraPlugin = plugin;
        showTools(plugin.getToolsPluginArray());

        // Preview frames are requested only when the plugin has a preview callback, which spares
        // plugins without one from per-frame work.
        mCameraView.setNeedPreviewCallback(mCurCameraPlugin.getPreviewCallback() != null);
    }

    private List<ToolsPlugin> getToolsList(List<String> toolsList) {
        List<ToolsPlugin> pluginList = new ArrayList<>();
        if (toolsList != null) {
            for (String id : toolsList) {
                // Empty ids are skipped, so an entry of "" adds no tool.
                if (TextUtils.isEmpty(id)) {
                    continue;
                }
                IToolsPluginFactory toolsPluginFactory = CameraPluginRegistry.getToolsPluginFactory(id);
                if (toolsPluginFactory == null) {
                    Log.e("CameraSDK", "tools  " + id + " not register");
                    // An unregistered tool closes the screen; the tools built so far are still
                    // returned so the caller can go on.
                    finish();
                    return pluginList;
                }
                pluginList.add(toolsPluginFactory.newInstance());
            }
        }
        return pluginList;
    }

    private void showTools(List<ToolsPlugin> pluginList) {
        mToolsAdapter.updateList(pluginList);
    }

    /**
     * Returns the first plugin of the type in intent order, or null when none match.
     */
    private CameraPlugin findFirstPlugin(MainType mainType){
        for (CameraPlugin plugin : mCameraPluginList) {
            if (plugin.getMainType() == mainType){
                return plugin;
            }
        }
        return null;
    }

    private List<CameraPlugin> findCameraPluginList(MainType mainType){
        List<CameraPlugin> pluginList = new ArrayList<>();
        for (CameraPlugin plugin : mCameraPluginList) {
            if (plugin.getMainType() == mainType){
                pluginList.add(plugin);
            }
        }
        return pluginList;
    }

    /**
     * check  permissions  for <code>>= 23  SDK</code>
     */
    private boolean checkPermissions(String permission) {
        // Below API 23 permissions are granted at install, so this always reports true there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        boolean isDenied = checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED;
        if (isDenied) {
            // Returns false right after asking, so callers do not act on this call; the answer
            // arrives in onRequestPermissionsResult.
            requestPermissions(new String[]{permission}, PERMISSION_REQUEST_CODE);
            return false;
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Handles each permission in the result; grantResults runs parallel to permissions by
        // index.
        for (int i = 0; i < permissions.length; i++) {
            switch (permissions[i]) {

                case Manifest.permission.CAMERA: {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        mCameraView.start();
                    } else {
                        Toast.makeText(this, "请在系统设置中开启相机权限", Toast.LENGTH_SHORT).show();
                        // Without the camera this screen cannot work, so a denial shows a toast
                        // and closes it.
                        finish();
                    }
                }
                break;

                case Manifest.permission.WRITE_EXTERNAL_STORAGE: {
                    // A storage denial only shows a toast; the screen stays open, but the shutter
                    // keeps asking for the permission.
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(this, "请在系统设置中开启文件读写权限", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets a screen this one launched close both screens by returning RESULT_CODE_FINISH.
        if (resultCode == RESULT_CODE_FINISH) {
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
