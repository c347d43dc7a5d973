/*
 * Shows a guide screen for taking additional photos. On init it styles the tab strip and requests
 * guide data over the network, parses the JSON reply with Gson, and on a "200" code hands the data
 * object to dataCallBack. The callback turns each defect description into a tab title and builds a
 * pager adapter over the same list, so each defect entry gets one tab and one page. An empty-state
 * layout appears when there is no network, when the request fails, or when the code is not "200",
 * and its reload button repeats the same request. Lifecycle and key overrides wrap the base
 * behavior in tracing calls around super.
 */
package com.velvimex.socialdetection.checks.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.retrofit.net.CoreRetrofitNetworkUtil;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.BitmapUtil;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.basecomponents.view.ImageGridActivity;
import com.velvimex.socialdetection.checks.adapter.AdditionalPhotoGuideAdapter;
import com.velvimex.socialdetection.checks.bean.AdditionalPhotoGuideDescBean;
import com.velvimex.socialdetection.checks.tab.TabItemBean;
import com.velvimex.socialdetection.checks.tab.TabItemView;
import com.velvimex.socialdetection.checks.tab.TabViewPager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

@Route(path = "/additional/guide")
public class AdditionalCameraGuideActivity extends BaseActivity {

    /**
     * Trace unit for the tracing instrumentation; nothing in this class reads or writes it.
     */
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.additional_tips_tv)
    TextView mAdditionalTipsTv;
    @BindView(R.id.additional_close_tv)
    Button mAdditionalCloseTv;
    @BindView(R.id.additional_photo_guide)
    TabLayout mAdditionalPhotoGuide;
    @BindView(R.id.additional_photo_example_hvp)
    TabViewPager mAdditionalPhotoExampleHvp;
    @BindView(R.id.addtion_title)
    RelativeLayout addtion_title;
    @BindView(R.id.check_empty_reload)
    TextView checkEmptyReload;
    @BindView(R.id.check_empty_view_layout)
    RelativeLayout checkEmptyViewLayout;

    /**
     * Defect descriptions from the last non-empty successful response, or null before one arrives.
     * It is set in dataCallBack before setupTabs runs, so the adapter built there sees the new
     * list.
     */
    private List<AdditionalPhotoGuideDescBean.DataBean.DefectdesArrBean> defectDescList;
    /**
     * Custom tab views in tab order. Each setupTabs call clears and refills it, so repeated
     * reloads do not pile up entries.
     */
    private ArrayList<View> tabViews;

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_additional_photo_guide;
    }

    @Override
    protected void init() {
        ARouter.getInstance().inject(this);
        setToolBarStatus(View.GONE);
        setToolBarVisible(true);
        tabViews = new ArrayList<>();
        noOp();
        // Pushes the empty-state layout down by calculheight() dp, converted to pixels. The cast
        // requires the parent to supply margin-capable params, or it throws ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) checkEmptyViewLayout.getLayoutParams();
        layoutParams.setMargins(0, BitmapUtil.dpToPx(this, calculheight()), 0, 0);
        checkEmptyViewLayout.requestLayout();
        //修改加拍引导页的Tab
        mAdditionalPhotoGuide.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Child 0 of a TabLayout is its tab strip, a LinearLayout. Styling it adds a divider
        // between tabs with 4dp padding and clears the strip's gravity.
        LinearLayout linearLayout = (LinearLayout) mAdditionalPhotoGuide.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(DeviceUtils.dip2px(getBaseContext(),4));
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.check_additional_photo_tab_divider));
        linearLayout.setGravity(Gravity.NO_GRAVITY);

        // Results arrive in dataCallBack; loadGuideData itself toggles the empty view.
        loadGuideData(dataCallBack);
        mAdditionalCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                AdditionalCameraGuideActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Receives parsed guide data from loadGuideData. Failure shows the server message as a toast.
     * Success with a null or empty defect list leaves the current tabs unchanged.
     */
    InterfaceManage.ICallBack dataCallBack = new InterfaceManage.ICallBack() {
        @Override
        public void onCallBackFailure(String errormsg) {
            DialogUtils.showToast(AdditionalCameraGuideActivity.this,errormsg);
        }

        @Override
        public void onCallBackSuccess(Object o) {
            AdditionalPhotoGuideDescBean.DataBean data = (AdditionalPhotoGuideDescBean.DataBean) o;
            // Example: three defect entries give three TabItemBeans of (picture type,
            // description), so setupTabs makes three tabs and the adapter three pages.
            if (data.getDefectdesArr() != null && data.getDefectdesArr().size() > 0) {
                defectDescList = data.getDefectdesArr();
                List<TabItemBean> itemBeanList = new ArrayList<>();
                for (int i = 0; i < defectDescList.size(); i++) {
                    TabItemBean itemBean = new TabItemBean(defectDescList.get(i).getPictureType(), defectDescList.get(i).getPictureDes());
                    itemBeanList.add(itemBean);
                }
                setupTabs(itemBeanList);
            }
        }
    };

    /**
     * Sends a GET with an empty parameter map to the URL held in a string resource, with a loading
     * indicator on. The offline check only shows the empty view; the request is still sent, and
     * its outcome sets the final visibility.
     */
    private void loadGuideData(final InterfaceManage.ICallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        // 没有网络时加载无网络的view
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(this)) {
            showEmptyView(true);
        }
        RetrofitClinetImpl.getInstance(this).setRetrofitLoading(true).newRetrofitClient().getL(
                getString(R.string.get_addtional_photo_guide_api), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody value) {
                try {
                    // Reads the whole body into a string using the platform default charset. An
                    // IOException here shows the empty view without calling the callback.
                    String guildJson = new String(value.bytes());
                    Type type = new TypeToken<AdditionalPhotoGuideDescBean>() {
                    }.getType();
                    Gson gson = new Gson();
                    AdditionalPhotoGuideDescBean guideBean = NBSGsonInstrumentation.fromJson(gson, guildJson, type);
                    // Only the exact string "200" counts as success; a null or empty code, or any
                    // other value, takes the failure branch. Both branches change the empty view
                    // only when a callback was given.
                    if (!TextUtils.isEmpty(guideBean.getCode()) && guideBean.getCode().equals("200")) {
                        AdditionalPhotoGuideDescBean.DataBean data = guideBean.getData();
                        if (callBack != null) {
                            showEmptyView(false);
                            callBack.onCallBackSuccess(data);
                        }
                    } else {
                        if (callBack != null) {
                            showEmptyView(true);
                            callBack.onCallBackFailure(guideBean.getMessage());
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    showEmptyView(true);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                showEmptyView(true);
                if (throwable != null) {
                    LogComUtil.logErrorChunked("throwable-->","onFailure: "+throwable.getMessage());
                }
            }
        });
    }

    /**
     * Rebuilds the pager and tab strip from scratch. setupWithViewPager fills tabs from the
     * adapter's page titles, so all tabs are removed and replaced with custom TabItemViews, one
     * per entry in tabTitles, which maps to defectDescList one to one.
     */
    public void setupTabs(List<TabItemBean> tabTitles) {
        tabViews.clear();
        AdditionalPhotoGuideAdapter guideAdapter = new AdditionalPhotoGuideAdapter(defectDescList, this);
        mAdditionalPhotoExampleHvp.setAdapter(guideAdapter);
        mAdditionalPhotoGuide.setupWithViewPager(mAdditionalPhotoExampleHvp);
        mAdditionalPhotoGuide.removeAllTabs();
        for (int i = 0; i < tabTitles.size(); i++) {
            TabItemView tabView = new TabItemView(this);
            // Only the first tab starts in the selected look, matching the pager's first page
            // after a new adapter is set.
            if (i == 0) {
                tabView.setTVState(true);
            }
            tabView.setData(tabTitles.get(i));
            mAdditionalPhotoGuide.addTab(mAdditionalPhotoGuide.newTab().setCustomView(tabView));
            tabViews.add(tabView);
        }
    }

    /* 显示或者隐藏没有网络的view */
    public void showEmptyView(boolean isHiding) {
        // Despite the parameter name, true makes the empty view visible and false hides it. Each
        // show installs a fresh reload listener that replaces the previous one and runs
        // loadGuideData with dataCallBack again.
        if (isHiding) {
            checkEmptyViewLayout.setVisibility(View.VISIBLE);
            /* 重新加载 */
            checkEmptyReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        loadGuideData(dataCallBack);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            checkEmptyViewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Empty, so the call in init has no effect.
     */
    private void noOp() {
    }

    @Override
    protected void statuEdit() {
        // Sets the title bar to full width and 50dp high with zero margins, replacing its existing
        // layout params with LinearLayout params.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.dip2px(this, 50));
        params.setMargins(0, 0, 0, 0);//4个参数按顺序分别是左上右下
        addtion_title.setLayoutParams(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // The window feature and fullscreen flag are set before super.onCreate because
        // requestWindowFeature must be called before any content is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Re-applies landscape only when landscape is already requested; any other requested
        // orientation is left as it is.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        LogComUtil.logDebugChunked("cloudCheck->", ImageGridActivity.class.getSimpleName() + "-> onResume()");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        // If portrait was requested, the request is switched to landscape when the screen stops.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        LogComUtil.logDebugChunked("cloudCheck->", ImageGridActivity.class.getSimpleName() + "-> onStop()");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for tracing, then defers to the inherited key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

}
