/*
 * Shows a bottom tab bar of defect categories and swaps the matching fragment into the container
 * as tabs are tapped. On init it injects route arguments, reads a data bean from the intent
 * extras, and requests defect data from the server by report code. A "200" response hands the
 * parsed data bean to the callback, which builds fragments and tab views through
 * AddDefectDataGenerator and then selects tabIndex. Tab styling reads the generator's static icon
 * lists by position, so it relies on them matching the fragments built last; the static instance
 * field exposes the live activity and is cleared in onDestroy.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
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

import okhttp3.ResponseBody;

/**
 * <p>云检16项打缺陷底部标签</p>
 */
@Route(path = "/cloudcheck/add_defect_tag")
public class AddDefectTagActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    /**
     * Filled by ARouter.inject from the route arguments; replaced with an empty string before the
     * request if absent.
     */
    @Autowired
    String reportCode;

    /**
     * Replaced wholesale by the generator's list when the data request succeeds.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    //当前选中的
    @Autowired
    int tabIndex = 0;
    /**
     * Comes from the intent and is what getDefectData returns; the tabs are built from the
     * server's bean instead.
     */
    private CloudAddDefectDataBean.DataBean defectData;

    /**
     * Static handle to the current activity, reset in onDestroy only if it still points at this
     * object.
     */
    public static AddDefectTagActivity instance;

    /**
     * Assigned by the view binding from the home_container id, the same id the fragment
     * transactions target.
     */
    public FrameLayout cloud_fragment_container;      // 将Fragment 放在这个容器中
    public TabLayout cloud_defect_tab_layout;


    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_add_defect_tag;
    }


    @Override
    protected void init() {
        // Must run before loadDefectData so reportCode and tabIndex hold the routed values when
        // they are used.
        ARouter.getInstance().inject(this);
        setToolBarTitle(getString(R.string.check_add_defect_tag_title));
        instance = this;
        // Requires the intent to carry extras and a serializable bean under "defectInfo";
        // otherwise this line throws.
        defectData = (CloudAddDefectDataBean.DataBean) getIntent().getExtras().getSerializable("defectInfo");
        // Returns immediately; tabs appear only once the response arrives and the callback runs.
        loadDefectData(callBack);


    }

    InterfaceManage.ICallBack callBack = new InterfaceManage.ICallBack() {
        @Override
        public void onCallBackFailure(String error) {
            DialogUtils.showToast(AddDefectTagActivity.this, error);
        }

        @Override
        public void onCallBackSuccess(Object data) {
            // This local shadows the field, so tabs reflect the server response rather than the
            // intent's bean.
            CloudAddDefectDataBean.DataBean defectData = (CloudAddDefectDataBean.DataBean) data;

            // Also rewrites the generator's static title and icon lists that updateTabStyles later
            // reads.
            fragments = AddDefectDataGenerator.createDefectFragments(defectData);
            setupTabs();

        }
    };

    private void setupTabs() {
        for (int i = 0; i < fragments.size(); i++) {
            // Copied into a final local so the anonymous listener can use the loop index.
            final int position = i;
            cloud_defect_tab_layout.addTab(cloud_defect_tab_layout.newTab().setCustomView(AddDefectDataGenerator.createTabView(this, i, new AddDefectDataGenerator.onselectlisterner() {
                @Override
                public void onTabSelected(int selectedPosition) {
                    // A reported position of 3 does not switch content: it reselects the stored
                    // tabIndex and shows that fragment again.
                    if (selectedPosition == 3) {
                        //防止列表选中
                        cloud_defect_tab_layout.getTabAt(tabIndex).select();
                        updateTabStyles(tabIndex);
                        // 获取相应的 Fragment
                        Fragment fragment = fragments.get(tabIndex);
                        if (fragment != null) {
                            // 替换当前的 Fragment
                            getFragmentManager().beginTransaction()
                                    .replace(R.id.home_container, fragment)
                                    .commit();
                        }
                    } else {
                        //由对应的列表页选中
                        // 获取相应的 Fragment
                        Fragment fragment = fragments.get(position);
                        // The tapped position's fragment replaces the container content;
                        // TabLayout's own selection is not changed here, only the custom styling
                        // below.
                        if (fragment != null) {
                            // 替换当前的 Fragment
                            getFragmentManager().beginTransaction()
                                    .replace(R.id.home_container, fragment)
                                    .commit();
                        }
                        // Styling follows the replace, and updateTabStyles also records the user
                        // option for the chosen tab.
                        updateTabStyles(selectedPosition);
                    }
                }
            })));
        }

        // 设置第一个 Tab 默认选中，并替换 Fragment
        cloud_defect_tab_layout.getTabAt(tabIndex).select();
        // tabIndex must be below the number of tabs built: e.g. with only the appearance tab and
        // tabIndex 1, getTabAt returns null and select throws.
        updateTabStyles(tabIndex);  // 更新 Tab 样式
        // 获取相应的 Fragment
        Fragment fragment = fragments.get(tabIndex);
        if (fragment != null) {
            // 替换当前的 Fragment
            getFragmentManager().beginTransaction()
                    .replace(R.id.home_container, fragment)
                    .commit();
        }

    }

    private void updateTabStyles(int selectedPosition) {

        // Restyles every tab on each call, so exactly one shows the selected look.
        for (int i = 0; i < cloud_defect_tab_layout.getTabCount(); i++) {
            View tabView = cloud_defect_tab_layout.getTabAt(i).getCustomView();

            ImageView tabContentImage = tabView.findViewById(R.id.tab_content_image);
            TextView tabContentText = tabView.findViewById(R.id.tab_content_text);
            // The view with id "top" is the bar that marks the selected tab.
            View bottomLine = tabView.findViewById(R.id.top);
            //底部标签统计
            if (i == selectedPosition && i == 0) {
                // Each call records one option for the selected tab: index 0 exterior, 1 interior,
                // any higher index skeleton.
                CheckFilePutUtils.saveUserOpt("cloud_detection_exterior");
            } else if (i == selectedPosition && i == 1) {
                CheckFilePutUtils.saveUserOpt("cloud_detection_interior");
            } else if (i == selectedPosition) {
                CheckFilePutUtils.saveUserOpt("cloud_detection_skeleton");
            }

            // Example: selecting position 1 shows that tab's bar, its selected icon and yellow
            // text, and turns tabs 0 and 2 grey with their bars hidden.
            if (i == selectedPosition) {
                // 选中状态下，设置底部黄色条和对应的图标
                bottomLine.setVisibility(View.VISIBLE); // 显示底部的黄色条
                tabContentImage.setImageResource(AddDefectDataGenerator.selectedIcons.get(i)); // 设置选中时的icon
                //黄色//
                tabContentText.setTextColor(getResources().getColor(R.color.cloudcheck_yellow));
            } else {
                // 未选中的 Tab 设置为灰色图标
                tabContentImage.setImageResource(AddDefectDataGenerator.unselectedIcons.get(i)); // 设置未选中时的icon
                // 隐藏黄色条和调整文字颜色等未选中样式
                bottomLine.setVisibility(View.INVISIBLE);  // 隐藏底部的黄色条
                tabContentText.setTextColor(getResources().getColor(R.color.add_defect_tab_text_unselect));
            }
        }
    }


    public void loadDefectData(InterfaceManage.ICallBack callBack) {

        // Guarantees the query map never holds a null value.
        if (reportCode == null) {
            reportCode = "";
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);
        // Turns on the loading indicator for this request; the endpoint path comes from a string
        // resource.
        RetrofitClinetImpl.getInstance(this).setRetrofitLoading(true).newRetrofitClient().getL(getString(R.string.get_defect_data_base_api), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                byte[] result;
                try {
                    // Reads the whole body into memory; a read error goes to the catch below.
                    result = responseBody.bytes();
                    // Decodes with the platform default charset.
                    String reusltstr = new String(result);
                    Type typeTake = new TypeToken<CloudAddDefectDataBean>() {
                    }.getType();
                    Gson g = new Gson();
                    CloudAddDefectDataBean bean = NBSGsonInstrumentation.fromJson(g, reusltstr, typeTake);
                    // Only the exact string "200" counts as success; any other code passes the
                    // server's message to onCallBackFailure.
                    if (!TextUtils.isEmpty(bean.getCode()) && bean.getCode().equals("200")) {
                        CloudAddDefectDataBean.DataBean data = bean.getData();
                        if (null != callBack) {
                            callBack.onCallBackSuccess(data);
                        }
                    } else {

                        if (null != callBack) {
                            callBack.onCallBackFailure(bean.getMessage());
                        }
                    }
                } catch (IOException e) {
                    // A read error is logged and reported through onCallBackFailure; no tabs are built.
                    e.printStackTrace();
                    if (null != callBack) {
                        callBack.onCallBackFailure(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A transport failure is only logged: the callback is not invoked, so no toast is
                // shown and no tabs are built.
                if (null != throwable) {
                    LogComUtil.logErrorChunked("throwable-->", "onFailure: " + throwable.getMessage());
                }

            }
        });
    }

    /**
     * Returns the bean read from the intent in init, not the fetched data.
     */
    public CloudAddDefectDataBean.DataBean getDefectData() {
        return defectData;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and the end marker follows it, so the trace covers
        // the base class's creation work.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press and then defers to the default handling for its result.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The restart, resume and start hooks bracket their super calls so each lifecycle step is
        // timed by the instrumentation.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Checking identity keeps an older instance's destruction from wiping a newer instance
        // that has already registered itself.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

}
