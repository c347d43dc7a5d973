/*
 * Provides a base activity that builds a title bar with left, middle and right areas and a body
 * area inside activity_base, plus a shared loading dialog and toast helpers. onCreate sets up
 * resources, the inflater, a MenuCreate and the dialog. A subclass then calls one initView
 * overload; these turn resource ids or strings into views through MenuCreate and end in the
 * protected initView, which sets the layout once. The reset methods later swap pieces of the title
 * or the body, each first removing the views it replaces. Taps on the left item go to leftClick,
 * and taps on right items go to rightClick with their position.
 */
package com.renvenix.technician.diagnose.sdk.ui.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.technician.diagnose.sdk.R;
import com.renvenix.technician.diagnose.sdk.network.tools.PropertyListener;
import com.renvenix.technician.diagnose.sdk.network.tools.ToastUtil;
import com.renvenix.technician.diagnose.sdk.network.tools.Utils;
import com.google.android.material.tabs.TabLayout;

public class BaseActivity extends SuperActivity implements View.OnClickListener, PropertyListener {

    public LayoutInflater inflater;

    protected Context mBaseContext;

    public Resources resources;

    /**
     * 顶部菜单父类,子类可用此类放置自定义的title layout
     */
    private ViewGroup titleLayout;

    protected TabLayout tabLayout;

    /**
     * title左边view
     */
    protected View leftView;

    /**
     * title中间view
     */
    protected View middleView;

    /**
     * title只有一个view(相对于title左右中来说)
     */
    protected View singleTitleView;

    /**
     * body view
     */
    protected View bodyView;

    /**
     * Holds the right-side items in order; a child's position is the index passed to rightClick
     * and used by resetRightTitleMenuVisible and getRightMenuView.
     */
    public LinearLayout title_right_layout;

    /**
     * Set by the first full initView, after which that method returns at once.
     */
    private boolean init;

    /**
     * Created in onCreate, so every initView and reset call must come after super.onCreate.
     */
    private MenuCreate menuCreate;

    /**
     * Points to body_layout after the full initView, or to the window's content frame after
     * initView(View) or initMergetView.
     */
    public ViewGroup bodyLayout;
    protected MaterialDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // Let the window draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Status bar background color
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

        }


        resources = getResources();
        mBaseContext = this;
        inflater = LayoutInflater.from(mBaseContext);
        // Clears the window background so only the views' own backgrounds are drawn.
        getWindow().setBackgroundDrawable(null);
        menuCreate = new MenuCreate(this);
        initLoadingDialog();
    }

    /**
     * 初始化
     */
    private void initLoadingDialog() {
        // Builds one indeterminate progress dialog up front; showLoading reuses it with a new
        // title instead of building a new dialog each time.
        mLoadingDialog = new MaterialDialog.Builder(this)
                .title("初始化中")
                .content("请耐心等待...")
                .progress(true, 0)
                .widgetColor(getResources().getColor(R.color.green_normal))
                .progressIndeterminateStyle(false).build();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    /**
     * 每次重置title时，移除其他的title view
     *
     * @param containerViewGrop title view 的parent
     * @param views             需要移除的title view
     */
    private void checkReset(ViewGroup containerViewGrop, View... views) {
        // The container loses all its children, while each listed view is removed from titleLayout
        // only. Null entries are skipped, and removing a view that is no longer a child changes
        // nothing. Passing any non-null view requires titleLayout, so the full initView must have
        // run.
        if (containerViewGrop != null) {
            containerViewGrop.removeAllViews();
        }
        if (views != null && views.length > 0) {
            final int length = views.length;
            for (int i = length - 1; i >= 0; i--) {
                if (views[i] != null) {
                    titleLayout.removeView(views[i]);
                }
            }
        }
    }

    /**
     * Clears the right items and the left, middle and single views, then lets one view fill the
     * whole title and hides the right area; a null argument only clears.
     */
    public void resetAllTitleView(View singleTitleView) {
        checkReset(title_right_layout, leftView, middleView, this.singleTitleView);
        if (singleTitleView != null) {
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            titleLayout.addView(singleTitleView, param);
            title_right_layout.setVisibility(View.GONE);
            this.singleTitleView = singleTitleView;
        }
    }

    /**
     * 初始化view
     *
     * @param leftRes     左边文本id
     * @param middleRes   中间文本id
     * @param bodyViewRes body view的id
     * @param rightRes    右边文本id,参数长度可变。支持设置多个参数
     */
    public void initView(int leftRes, int middleRes, int bodyViewRes, int... rightRes) {
        // Each overload turns its middle resource id or text into a view with MenuCreate and
        // inflates a body layout id without a parent, then delegates to the protected initView
        // below.
        initView(leftRes, menuCreate.getView(middleRes), inflater.inflate(bodyViewRes, null), rightRes);
    }

    /**
     * 初始化view
     *
     * @param leftRes     左边文本id
     * @param middleView  中间view
     * @param bodyViewRes body view的id
     * @param rightRes    右边文本id,参数长度可变。支持设置多个参数
     */
    public void initView(int leftRes, View middleView, int bodyViewRes, int... rightRes) {
        initView(leftRes, middleView, inflater.inflate(bodyViewRes, null), rightRes);
    }

    /**
     * 初始化view
     *
     * @param leftRes      左边文本id
     * @param middleString 中间文本
     * @param bodyViewRes  body view的id
     * @param rightRes     右边文本id,参数长度可变。支持设置多个参数
     */
    public void initView(int leftRes, String middleString, int bodyViewRes, int... rightRes) {
        initView(leftRes, menuCreate.getView(middleString), inflater.inflate(bodyViewRes, null), rightRes);
    }

    /**
     * 初始化view
     *
     * @param leftRes     左边文本id
     * @param middleRes   中间文本id
     * @param bodyViewRes body view
     * @param rightRes    右边文本id,参数长度可变。支持设置多个参数
     */
    public void initView(int leftRes, int middleRes, View bodyViewRes, int... rightRes) {
        initView(leftRes, menuCreate.getView(middleRes), bodyViewRes, rightRes);
    }

    /**
     * 初始化view
     *
     * @param leftRes      左边文本id
     * @param middleString 中间文本
     * @param bodyViewRes  body view
     * @param rightRes     右边文本id,参数长度可变。支持设置多个参数
     */
    public void initView(int leftRes, String middleString, View bodyViewRes, int... rightRes) {
        initView(leftRes, menuCreate.getView(middleString), bodyViewRes, rightRes);
    }

    /**
     * 初始化view
     *
     * @param leftRes      左边文本id
     * @param middleView   中间view
     * @param bodyViewRes  body view
     * @param rightmenuIds 右边文本id,参数长度可变。支持设置多个参数
     */
    protected void initView(int leftRes, View middleView, View bodyViewRes, int... rightmenuIds) {
        // Only the first call builds the screen; later calls return at once, so titles and body
        // are changed through resetTitle and resetBody instead.
        if (init) return;
        init = !init;
        // The layout must be set before the lookups below, which fetch the title, right-item, tab
        // and body containers from it.
        setContentView(R.layout.activity_base);
        titleLayout = findViewById(R.id.title_layout);
        bodyLayout = findViewById(R.id.body_layout);
        title_right_layout = findViewById(R.id.title_right_layout);
        tabLayout = findViewById(R.id.tab_layout);

        // Left, middle and right are added in this order and the body last; on the first call
        // there are no old views, so the clearing inside each reset does nothing.
        resetTitleLeftMenu(leftRes);
        resetTitleMiddleMenu(middleView);
        resetTitleRightMenu(rightmenuIds);
        resetBody(bodyViewRes);
    }


    public void initView(int bodyViewRes) {
        initView(inflater.inflate(bodyViewRes, null));
    }


    /**
     * Adds the body straight to the window's content frame without activity_base, leaving
     * titleLayout, the right area and init unset; a null view adds nothing.
     */
    public void initView(View bodyViewRes) {
        if (bodyViewRes != null) {
            this.bodyLayout = findViewById(android.R.id.content);
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            bodyLayout.addView(bodyViewRes, param);
        }
    }

    /**
     * Inflating with the content frame as root and attachToRoot true allows a layout whose root is
     * a merge tag.
     */
    public void initMergetView(int bodyViewRes) {
        bodyLayout = findViewById(android.R.id.content);
        inflater.inflate(bodyViewRes, bodyLayout, true);
    }


    /**
     * 重置整个title
     *
     * @param leftRes     左边文本id
     * @param middleRes   中间文本id
     * @param rightmenuId 参数长度可变。支持设置多个参数
     */
    public void resetTitle(int leftRes, int middleRes, int... rightmenuId) {
        resetTitle(leftRes, menuCreate.getView(middleRes), rightmenuId);
    }

    /**
     * 重置整个title
     *
     * @param leftRes     左边文本id
     * @param middleView  中间view
     * @param rightmenuId 参数长度可变。支持设置多个参数
     */
    public void resetTitle(int leftRes, View middleView, int... rightmenuId) {
        // Clears the right items and the old left, middle and single views before rebuilding each
        // part.
        checkReset(title_right_layout, leftView, this.middleView, singleTitleView);
        resetTitleLeftMenu(leftRes);
        resetTitleMiddleMenu(middleView);
        resetTitleRightMenu(rightmenuId);

    }

    /**
     * 重置定整个title的左边文本
     *
     * @param leftRes 左边文本id
     */
    public void resetTitleLeftMenu(int leftRes) {
        // Only the left and single views are removed here, so the middle and right items stay.
        checkReset(null, leftView, singleTitleView);
        View view = this.menuCreate.getView(leftRes);
        // getView returns null when the id matches no known resource type, for example 0. In that
        // case no left item is added and leftView still refers to the previous one.
        if (view != null) {
            View view2 = this.createClickViewGroup(view);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            titleLayout.addView(view2, param);
            // Taps on the left item call leftClick, which by default calls finishActivity.
            view2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    leftClick(v);
                }
            });
            leftView = view2;
        }
    }

    /**
     * 重置定整个title的中间文本
     *
     * @param rightRes 中间id
     */
    public void resetTitleMiddleMenu(int rightRes) {
        resetTitleMiddleMenu(menuCreate.getView(rightRes));
    }

    public void resetTitleMiddleMenu(String text) {
        resetTitleMiddleMenu(menuCreate.getView(text));
    }

    /**
     * 重置定整个title的中间view
     *
     * @param middleView 中间view
     */
    public void resetTitleMiddleMenu(View middleView) {
        checkReset(null, this.middleView, singleTitleView);
        if (middleView != null) {
            // A TextView middle item has its size reset in pixels to dp_20, replacing the dp_14
            // size MenuCreate gives it; other views keep their size.
            if (middleView instanceof TextView) {
                ((TextView) middleView).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources
                        .getDimension(R.dimen.dp_20));
            }
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            param.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleLayout.addView(middleView, param);
            this.middleView = middleView;
        }
    }

    /**
     * 重置定整个title的右边文本
     *
     * @param rightmenuId 可变长度参数
     */
    public void resetTitleRightMenu(int... rightmenuId) {
        // Removes every old right item first; a null or empty argument hides the right area.
        checkReset(this.title_right_layout, singleTitleView);
        int length = rightmenuId == null ? 0 : rightmenuId.length;
        if (title_right_layout != null) {
            title_right_layout.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
            for (int i = 0; i < length; i++) {
                // Each id must resolve through MenuCreate to a view, since createClickViewGroup
                // reads the view's class. The tag holds the position: with ids a and b, tapping b
                // calls rightClick(1, view).
                View view = this.createClickViewGroup(menuCreate.getView(rightmenuId[i]));
                view.setTag(Integer.valueOf(i));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rightClick((Integer) v.getTag(), v);
                    }
                });
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                this.title_right_layout.addView(view, param);
            }
        }
    }


    /**
     * Sets a single text item at position 0; a null or empty text only removes the old items and
     * leaves visibility as it was.
     */
    public void resetTitleRightMenu(String menu) {
        checkReset(this.title_right_layout, singleTitleView);
        if (title_right_layout != null) {
            if (!TextUtils.isEmpty(menu)) {
                title_right_layout.setVisibility(View.VISIBLE);
                View view = this.createClickViewGroup(menuCreate.getView(menu));
                view.setTag(Integer.valueOf(0));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rightClick((Integer) v.getTag(), v);
                    }
                });
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                title_right_layout.addView(view, param);
            }
        }
    }

    /**
     * 重置title的右边文本visible
     *
     * @param visible true显示 false不显示
     * @param indexs  可变长度参数 indexs.length=0时表示所有有被设值了的都显示
     */
    public void resetRightTitleMenuVisible(boolean visible, int... indexs) {
        // With no indexes the whole right area is shown or hidden. Otherwise only the children at
        // the given positions change, and positions outside 0 to count minus one are skipped.
        if (indexs == null || indexs.length == 0) {
            title_right_layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            int cnt = title_right_layout.getChildCount();
            if (cnt > 0) {
                for (int index : indexs) {
                    if (index >= 0 && index < cnt)
                        title_right_layout.getChildAt(index).setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * 给视图设置带点击效果的背景，TextView和ImageView直接返回，其他视图包进一个LinearLayout
     *
     * @param item 需要有点击效果的视图
     * @return 带点击效果背景的视图
     */
    View createClickViewGroup(View item) {
        // The class is compared exactly, so a subclass such as Button, which extends TextView, is
        // wrapped in a LinearLayout like any other view.
        Class instanceClass = item.getClass();
        int hPadding = (int) resources.getDimension(R.dimen.dp_12);
        int vPadding = (int) resources.getDimension(R.dimen.dp_14);
        item.setBackgroundResource(R.drawable.title_selector);
        // TextViews get only side padding, and ImageViews get side and vertical padding; both are
        // returned as they are.
        if (instanceClass.equals(TextView.class)) {
            item.setPadding(hPadding, 0, hPadding, 0);
            return item;
        } else if (instanceClass.equals(ImageView.class)) {
            item.setBackgroundResource(R.drawable.title_selector);
            item.setPadding(hPadding, vPadding, hPadding, vPadding);
            return item;
        }
        // Other views go inside a centered LinearLayout that carries the selector, so the caller's
        // click listener lands on this wrapper.
        LinearLayout layout = new LinearLayout(this);
        layout.setBackgroundResource(R.drawable.title_selector);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(hPadding, 0, hPadding, 0);
        LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addView(item, linearParam);
        return layout;
    }

    /**
     * Removes the current body before adding the new one to fill bodyLayout; a null argument only
     * removes it. bodyLayout must already be set by an initView call.
     */
    public void resetBody(View bodyViewRes) {
        if (this.bodyView != null) {
            bodyLayout.removeView(this.bodyView);
        }

        if (bodyViewRes != null) {
            this.bodyView = bodyViewRes;
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            bodyLayout.addView(this.bodyView, param);
        }
    }

    /**
     * 获取指定的右边view
     *
     * @param index
     * @return view
     */
    public View getRightMenuView(int index) {
        // ExceptionInInitializerError is an Error, so a catch of Exception will not stop it when
        // the full initView has not run.
        if (title_right_layout == null) {
            throw new ExceptionInInitializerError("please init view");
        }
        int cnt = title_right_layout.getChildCount();
        if (index >= 0 && index < cnt) {
            return title_right_layout.getChildAt(index);
        }
        return null;
    }

    /**
     * 整个title的左边文本的点击处理
     */
    protected void leftClick(View view) {
        // Subclasses override this to change what the left item does.
        finishActivity();
    }

    /**
     * 整个title的右边文本的点击处理
     *
     * @param index
     * @param view
     */
    protected void rightClick(int index, View view) {

    }

    @Override
    public void onClick(View view) {
        if (Utils.isTooWorryClick()) {
            return;
        }
    }

    @Override
    public void onMessageReceive(Object message, int what, Object... objects) {

    }


    public void showLoading(String title) {
        // The dialog is dismissed before its title changes and is then shown again, so repeated
        // calls reuse the same dialog built in onCreate.
        if (!mLoadingDialog.isCancelled()) mLoadingDialog.dismiss();
        mLoadingDialog.setTitle(title);
        mLoadingDialog.show();
    }

    public void closeLoading() {
        if (mLoadingDialog != null && !mLoadingDialog.isCancelled()) mLoadingDialog.dismiss();
    }

    public void showToast(int msgId) {
        // Resolves the string id first and passes the text to ToastUtil with this activity as
        // context.
        ToastUtil.showToast(mBaseContext, getString(msgId));
    }

    public void showToast(String msg) {
        ToastUtil.showToast(mBaseContext, msg);
    }

}
