/*
 * Base for every screen: onCreate installs a shell layout with a toolbar and two content
 * containers. It puts the subclass layout from bindLayoutID into the normal container through the
 * overridden setContentView, binds views, and calls the init hooks before applying toolbar
 * settings, so values set during init take effect. Subclasses tune the toolbar through setters and
 * hook methods, and setErrorView swaps the content for an error view. Each resume re-checks a
 * fixed permission list and opens a permission screen when any permission is missing. Each
 * activity is registered with ActivityController and the application object in onCreate and
 * removed in onDestroy.
 */
package com.velvimex.socialdetection.basecomponents.baseactivitys;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.application.ActivityController;
import com.velvimex.socialdetection.basecomponents.dialog.CYPLoadingDialog;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.CheckCrashHandler;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.basecomponents.utils.permission.PermissionsActivity;
import com.velvimex.socialdetection.basecomponents.utils.permission.PermissionsChecker;
import com.velvimex.socialdetection.checks.utils.GetAddressData;
import com.velvimex.socialdetection.checks.utils.StatusBarUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ypy.eventbus.EventBus;

/**
 * 所有activity 基类
 * 里面处理了一些公用的逻辑 生命周期
 */

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * mToolbar and mToolbarGroupView come from the shell layout in initToolBarViews, so they are
     * set before any subclass layout is inflated.
     */
    public Toolbar mToolbar;
    public View mToolbarGroupView;
    private TextView toolbarTitleTv;
    private TextView toolbarTitleRightTv;
    private ImageView toolbarRightIv;
    private RelativeLayout toolbarRightrlyt;
    /**
     * rootContentNormal holds the subclass layout and rootContentOther the error view;
     * clearContentView and setContentVisible switch between them, showing one while hiding the
     * other.
     */
    private FrameLayout rootContent, rootContentNormal, rootContentOther;
    private TextView errorTry;
    /**
     * Static, so it is filled by the first activity created and shared by all later ones.
     */
    private static BaseApplication mApplication;
    /**
     * Together with toolbarRightIcon, this is read once by setToolBar at the end of onCreate; set
     * them from init() or earlier, because later changes are not applied to the views.
     */
    private String toobarRightText;
    private int toolbarRightIcon;
    private CYPLoadingDialog mLoadingDialog = null;
    /**
     * Read by setToolBar only during onCreate; changing it afterwards does not by itself hide the
     * toolbar views.
     */
    private boolean isShowToolBar = true;//是否显示头部
    private boolean isShowBack = true;//是否显示返回箭头
    private static final String TAG = BaseActivity.class.getSimpleName();
    private CheckCrashHandler checkCrashHandler;//捕获异常
    /**
     * Sent with the permission screen request and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE = 0; // 请求码
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * Checked on every onResume; if any one of these is not granted, the permission screen opens.
     */
    static final String[] PERMISSIONS = new String[]{
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,//存储读取
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.INTERNET,
            android.Manifest.permission.RECORD_AUDIO
    };
    //bottom line 底部的灰色线
    LinearLayout toolbar_bottom_line_llyt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before any content view is installed.
        setTranslucentStatus(true);
        ActivityController.addActivity(this);
        LogComUtil.logInfoChunked(TAG, "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        if (mApplication == null) {
            mApplication = (BaseApplication) getApplication();
        }
        // The crash handler is set up by the first activity that finds no existing instance, and
        // is not replaced by later ones.
        if (CheckCrashHandler.instance == null) {
            LogComUtil.logInfoChunked("cloudCheck", " -> CheckCrashHandler_context:" + getApplicationContext());
            CheckCrashHandler.init(this);
        }
        mPermissionsChecker = new PermissionsChecker(this); // 初始化 检查权限
        mApplication.addActivity(this);
        // The shell layout must come first: initToolBarViews looks up its views, and the
        // overridden setContentView below inflates into the rootContentNormal found there.
        getDelegate().setContentView(R.layout.check_activity_base);
        initToolBarViews();
        // 使用空的 VM 策略
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        //setContentView
        int bindlayoutID = bindLayoutID();
        // A positive ID is inflated into the normal container; a zero or negative ID inflates the
        // empty layout, except the value 123, which leaves the container empty.
        if (bindlayoutID > 0) {
            setContentView(bindlayoutID);
        } else if (bindlayoutID != 123) {
            setContentView(R.layout.check_empty_activity);
        }
        // Binds after the subclass layout is inflated; this also fills toolbar_bottom_line_llyt,
        // which is null before this point, so setToolBar and setToolBarStatus must only run
        // afterwards.
        ButterKnife.bind(this);
        // On KitKat and above the toolbar is pushed down by the status bar height, because the
        // window content is drawn beneath the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setToolbarTopMargin(true);
        } else {
            setToolbarTopMargin(false);
        }

        // init() and init(Bundle) run before setToolBar, so toolbar options set inside them are
        // applied.
        init();//初始化View
        init(savedInstanceState);//可继承 初始化网络数据等操作
        setToolBar();
        getActivityName();
        StatusBarUtils.setStatusBar(this);
    }
    private void getActivityName(){
    }

    /**
     * Looks up the shell views from the decor view; every later toolbar and content method relies
     * on these fields, so this must run right after the shell layout is set.
     */
    private void initToolBarViews() {
        Window window = getWindow();
        rootContent = (FrameLayout) window.getDecorView().findViewById(R.id.content);
        rootContentNormal = (FrameLayout) window.getDecorView().findViewById(R.id.content_normal);
        rootContentOther = (FrameLayout) window.getDecorView().findViewById(R.id.content_other);
        mToolbarGroupView = window.findViewById(R.id.toolbar_fl);
        mToolbar = (Toolbar) mToolbarGroupView.findViewById(R.id.toolbar);
        toolbarTitleTv = (TextView) mToolbarGroupView.findViewById(R.id.toolbar_title_tv);
        toolbarTitleRightTv = (TextView) mToolbarGroupView.findViewById(R.id.toolbar_title_right_tv);
        toolbarRightIv = (ImageView) mToolbarGroupView.findViewById(R.id.toolbar_right_iv);
        toolbarRightrlyt = (RelativeLayout) mToolbarGroupView.findViewById(R.id.rl_toolbar_right_iv);
    }

    protected void setRightViewStatus(boolean isShowReight) {
        if (isShowReight) {
            toolbarTitleRightTv.setVisibility(View.VISIBLE);
        } else {
            toolbarTitleRightTv.setVisibility(View.GONE);
        }
    }

    protected void setRightImageViewStatus(boolean isShowReight) {
        if (isShowReight) {
            toolbarRightrlyt.setVisibility(View.VISIBLE);
        } else {
            toolbarRightrlyt.setVisibility(View.GONE);
        }
    }

    /**
     * 沉浸式状态栏 全局
     */
    private void setTranslucentStatus(boolean on) {
        // From Lollipop on, the status bar is made fully transparent and the layout extends under
        // it; on KitKat only the translucent flag is added; older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window win = getWindow();
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            win.getDecorView().setSystemUiVisibility(uiOptions);
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.setStatusBarColor(Color.TRANSPARENT);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    // 局部沉浸式状态栏
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("NewApi")
    private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        // setSystemUiVisibility replaces the flags set in setTranslucentStatus; dark true asks for
        // dark status bar icons on a light background, false keeps the stable fullscreen layout.
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * 获取状态栏高度
     */
    protected int calculheight() {
        // Reads the platform dimension status_bar_height in pixels; this value drives the toolbar
        // top margin and the negative margin in setLayoutMarginTop.
        int result = 0;
        Resources res = getResources();
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        result = res.getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * 根据ToolBar一些属性进行设置
     */
    private void setToolBar() {
        if (mToolbar != null) {
            // The back icon appears only when isShowBack is true, but the navigation click
            // listener below is set either way.
            if (getToolBarBackShow()) {
                mToolbar.setNavigationIcon(R.mipmap.back_z);
            }
            int toolbarImgaeResource = getToolbarRightIcon();
            // Without a positive icon ID the whole right icon area is hidden; both the icon and
            // its container forward clicks to onClickToolbarRightIcon.
            if (toolbarImgaeResource > 0) {
                toolbarRightIv.setImageResource(toolbarImgaeResource);
            } else {
                toolbarRightrlyt.setVisibility(View.GONE);
            }
            toolbarRightIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    onClickToolbarRightIcon();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            toolbarRightrlyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    onClickToolbarRightIcon();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
//        设置导航栏图标
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    onClickToolbarLeft();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // The right text view is made visible here only when text was set; otherwise its
            // visibility stays as the layout declares.
            if (!TextUtils.isEmpty(getToobarRightText())) {
                toolbarTitleRightTv.setVisibility(View.VISIBLE);
                toolbarTitleRightTv.setText(getToobarRightText());
            }
            toolbarTitleRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    onClickToolbarRightText();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if (mToolbar != null) {
            // Hiding also hides the bottom line, which needs ButterKnife.bind to have filled that
            // field first.
            if (!getToolBarVisible()) {
                mToolbar.setVisibility(View.GONE);
                toolbar_bottom_line_llyt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * toolbar recet icon click event
     */
    protected void onClickToolbarRightIcon() {
    }

    /**
     * toolbar recet text click event
     */
    protected void onClickToolbarRightText() {
    }

    /**
     * error try click
     */
    protected void onClickTryAgain() {
    }

    /**
     * 绑定layout
     *
     * @return layoutId
     */
    @LayoutRes
    protected abstract int bindLayoutID();

    /**
     * 初始化View等
     */
    protected abstract void init();

    /**
     * 初始化数据
     *
     * @param savedInstanceState 数据
     */
    public void init(Bundle savedInstanceState) {

    }

    /**
     * 设置title
     *
     * @param resId title res id
     */
    protected void setToolBarTitle(int resId) {
        if (toolbarTitleTv != null) {
            toolbarTitleTv.setText(resId);
        }
    }

    protected void setToolbarRightImge(int icId) {
        toolbarRightIv.setImageResource(icId);
    }

    protected void setToolbarRightTvText(String text) {
        if (text != null) {
            toolbarTitleRightTv.setText(text);
        }
    }

    protected void setToolbarRightTvTextColor(String colorText) {
        if (colorText != null) {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for anything it cannot parse.
            toolbarTitleRightTv.setTextColor(Color.parseColor(colorText));
        }
    }

    /**
     * 描述：设置title.
     *
     * @param title the title
     */
    protected void setToolBarTitle(CharSequence title) {
        if (toolbarTitleTv != null) {
            toolbarTitleTv.setText(title);
        }
    }

    /**
     * 描述：设置toolbarTitle图标.
     *
     * @param resourceId the resource id
     */
    protected void setToolBarTitleIcon(int resourceId) {
        if (toolbarTitleTv != null) {
            // Puts the icon at the end side of the title with 10 dp padding; a resourceId of 0
            // clears the drawables.
            toolbarTitleTv.setCompoundDrawablePadding(DeviceUtils.dp2px(this, 10));
            toolbarTitleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, resourceId, 0);
        }
    }

    /**
     * 描述：设置toolbarTitle点击事件.
     */
    protected void setToolBarTitleClickListenrer(View.OnClickListener onClickListener) {
        toolbarTitleTv.setOnClickListener(onClickListener);
    }

    /**
     * is can with show toolbar back
     *
     * @return recet icon is show
     */
    protected boolean getToolBarBackShow() {
        return isShowBack;
    }

    /**
     * set of the toolbar show and if the
     *
     * @param showToolBar Whether to display the toolbar
     */
    protected void setToolBarVisible(boolean showToolBar) {
        // Records the flag and adjusts the top margin only; the toolbar views are hidden in
        // setToolBar or setToolBarStatus. When hiding, statuEdit is called as a hook for
        // subclasses.
        isShowToolBar = showToolBar;
        if (showToolBar) {
            setToolbarTopMargin(true);
        } else {
            setToolbarTopMargin(false);
            statuEdit();
        }
    }

    protected void statuEdit() {
    }

    protected Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * setting toolbar 右边图标显示并设定点击事件
     *
     * @param rightIcon toolbar recet icon
     */
    @SuppressWarnings("unused")
    public void setToolbarRightIcon(int rightIcon) {
        this.toolbarRightIcon = rightIcon;
    }

    protected int getToolbarRightIcon() {
        return toolbarRightIcon;
    }

    public String getToobarRightText() {
        return toobarRightText;
    }

    protected void setToobarRightText(String toobarRightText) {
        this.toobarRightText = toobarRightText;
    }

    /**
     * get the toolbar show
     *
     * @return toolbar is show
     */
    protected boolean getToolBarVisible() {
        return isShowToolBar;
    }

    /**
     * setting toolbar back show
     */
    public void setToolBarBackShow(boolean showToolBar) {
        isShowBack = showToolBar;
    }

    /**
     * 返回键触发
     */
    protected void onClickToolbarLeft() {
        // Default back behaviour; subclasses can override it, for example to step back through
        // page history first.
        finish();
    }

    protected void dialogShow() {
        // The dialog is created on first use and then reused, and show is called only when it is
        // not already showing.
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogUtils.showLoadingDialog(this, getString(R.string.common_loading_loadingmsg));
        }
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    protected void dialogDismiss() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Shows the normal container and hides the error container, so newly set content is not left
     * behind an error view.
     */
    private void clearContentView() {
        rootContentNormal.setVisibility(View.VISIBLE);
        rootContentOther.setVisibility(View.GONE);
    }

    @Override
    public void setContentView(int layoutResID) {
        clearContentView();
        // Inflates into rootContentNormal and appends to any views already there; onCreate also
        // goes through this override for bindLayoutID.
        this.getLayoutInflater().inflate(layoutResID, rootContentNormal, true);
    }

    public void setContentView(View view) {
        this.setContentView(view, (ViewGroup.LayoutParams) null);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        clearContentView();
        // Unlike the resource variant, this adds the view to rootContent, not to
        // rootContentNormal.
        this.rootContent.addView(view, params);
    }

    protected void setContentVisible(boolean visible) {
        if (visible) {
            rootContentNormal.setVisibility(View.VISIBLE);
            rootContentOther.setVisibility(View.GONE);
        } else {
            rootContentNormal.setVisibility(View.GONE);
            rootContentOther.setVisibility(View.VISIBLE);
        }
    }

    protected void setErrorView() {
        // Shows the other container and replaces its contents with the error layout; a click
        // anywhere on it restores the normal content and then calls onClickTryAgain.
        setContentVisible(false);
        this.rootContentOther.removeAllViews();
        this.getLayoutInflater().inflate(R.layout.check_error_activity, rootContentOther, true);
        if (rootContentOther != null) {
            rootContentOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    setContentVisible(true);
                    onClickTryAgain();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed before super.onDestroy, while the window it belongs to
        // still exists.
        dialogDismiss();
        super.onDestroy();
        ActivityController.removeActivity(this);
        LogComUtil.logInfoChunked(TAG, "onDestroy: ");
        mApplication.removeActivity(this);
        // Unregisters only when openEventBus registered this activity, so subclasses that never
        // call it are unaffected.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 打开广播接收监听
     */
    protected void openEventBus() {
        // The matching unregister happens automatically in onDestroy.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        LogComUtil.logInfoChunked(TAG, "onResume: ");
        // This check repeats on every resume, including the one after returning from the
        // permission screen.
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            startPermissionsActivity();
        }
    }


    protected boolean fastClick() {
        return DisplayUtil.isFastClick();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A denial from the permission screen ends the activity; any other result, including
        // other request codes, fetches address data.
        if (requestCode == REQUEST_CODE && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
            ToastHelper.getInstance().showToast("缺少相关权限");
            finish();
        } else {//授权完成之后返回 继续执行逻辑
            Log.e("==地址json==", "base==onActivityResult");
            GetAddressData.fetchAddressData(this);
        }
    }

    private void startPermissionsActivity() {
        PermissionsActivity.start(this, REQUEST_CODE, PERMISSIONS);
    }

    /**
     * 打开另一个Activity 默认继续，当前页面 不关闭
     *
     * @param clazz 要打开的Activity
     */
    public void startActivity(Class<?> clazz) {
        startActivity(clazz, null);
    }
    /**
     * VISIBLE shows the toolbar and bottom line. GONE falls through to default, so GONE, INVISIBLE
     * or any other value hides both and calls setToolBarVisible(false), which clears the top
     * margin and calls statuEdit. The VISIBLE branch leaves isShowToolBar and the margin
     * unchanged.
     */
    public void setToolBarStatus(int status) {
        switch (status){
            case View.VISIBLE:
                //显示头
                mToolbar.setVisibility(View.VISIBLE);
                toolbar_bottom_line_llyt.setVisibility(View.VISIBLE);
                break;
            case View.GONE:
                //隐藏头
            default:
                //隐藏头
                mToolbar.setVisibility(View.GONE);
                toolbar_bottom_line_llyt.setVisibility(View.GONE);
                setToolBarVisible(false);
                break;
        }
    }

    /**
     * 打开另一个Activity 并传入bundle数据
     *
     * @param clazz  要打开的页面
     * @param bundle bundle数据
     */
    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // A null bundle starts the activity without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
    /**
     * The toolbar gets full width and a fixed height of 50 dp in pixels; with addTop its top
     * margin equals calculheight, so a 72 px status bar gives a 72 px margin and the toolbar sits
     * just below it.
     */
    private void setToolbarTopMargin(boolean addTop) {
        int toolWidth = FrameLayout.LayoutParams.MATCH_PARENT;
        int toolHeight = SystemUtils.dp2px(this, 50f);// dp 转 px
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(toolWidth, toolHeight);
        if (addTop) {
            params.setMargins(0, calculheight(), 0, 0);
        } else {
            params.setMargins(0, 0, 0, 0);
        }
        mToolbar.setLayoutParams(params);
    }

    public void setLayoutMarginTop(View linearLayout) {
        ViewGroup.MarginLayoutParams params
                = (ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams();
        // The negative top margin pulls the view up by the status bar height, for example -72 px,
        // so it draws under the transparent status bar; the view's layout params must be
        // MarginLayoutParams or the cast throws ClassCastException.
        params.topMargin = -calculheight();
        linearLayout.setLayoutParams(params);
    }

}
