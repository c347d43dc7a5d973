/*
 * Shows the car models of one sub-series, fetched from the server, as an expandable list grouped
 * by annual model, with a title header that docks at the top. init() first reads the sub-series,
 * brand and image values from the launching Intent and wires up the list and the back button. It
 * then requests OpenPlatform/QueryCarModels; the response fills both modelList and the adapter,
 * and the docking header reads its title from modelList. The back button relaunches the series
 * screen with the brand values and closes this one.
 */
package com.velvimex.socialdetection.checks.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.controller.IDockingHeaderUpdateListener;
import com.velvimex.socialdetection.basecomponents.view.DockingExpandableListView;
import com.velvimex.socialdetection.checks.adapter.ModleExpandableListViewaAdapter;
import com.velvimex.socialdetection.checks.bean.BrandModleBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*车型*/
public class CarModelActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    /**
     * contactTitleBack is dereferenced in initList(), so it has to be bound by then.
     */
    ViewStub appActivityContactsNewViewstub;
    LinearLayout contactTitleBack;

    private DockingExpandableListView expandableList;
    private ModleExpandableListViewaAdapter adapter;
    /**
     * After a successful load this is the same list object the adapter holds; the docking header
     * indexes it by group position.
     */
    List<BrandModleBean.DataBean> modelList;
    /**
     * initList() replaces these empty-string defaults with getStringExtra results, which are null
     * for any extra the Intent lacks.
     */
    private String subSeriesId = "";
    private String imgFirstUrl = "";
    private String brandName = "";

    private String brandId = "";

    /**
     * Builds a key listener that, on Enter, hides the soft keyboard from the view's window and
     * consumes the key; any other key returns false, so default handling goes on.
     */
    public CarModelActivity() {
        new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode==KeyEvent.KEYCODE_ENTER) {    //判断是否是“GO”键
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0 );
                    }
                    return true;
                }

                return false;
            }
        };
    }

    @Override
    protected int bindLayoutID() {

        return R.layout.activity_serias_model;
    }

    @Override
    protected void init() {
        // initList() has to run first: it reads subSeriesId for the request and creates adapter
        // and expandableList, which the response callback dereferences.
        initList();
        loadCarModels();
        setToolBarVisible(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the base setup falls inside
        // the measured span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    private void loadCarModels() {

        HashMap<String, String> params = new HashMap<>();
        params.put("subSeriesId", subSeriesId);
        // The GET sends subSeriesId as its only parameter, with the client's loading flag set to
        // false. A null subSeriesId is stored as a null map value.
        RetrofitClinetImpl.getInstance(this).setRetrofitLoading(false).newRetrofitClient().executeGet("OpenPlatform/QueryCarModels",
                params,
                new CoreRetrofitClient.ResponseCallBack<BrandModleBean>() {
                    @Override
                    public void onSucceess(BrandModleBean bean) {
                        // A null bean or null data leaves the list unchanged, and onFailure also
                        // does nothing, so a failed load shows no change on screen.
                        if (bean == null || bean.getData() == null) {

                        } else {
                            List<BrandModleBean.DataBean> data = bean.getData();
                            // modelList and the adapter share one list, so the header's curPos
                            // lines up with the adapter's groups. Every group is then expanded;
                            // for example, three annual models give expandGroup(0), (1) and (2).
                            modelList = bean.getData();
                            adapter.setGroups(data);
                            for (int i = 0; i < data.size(); i++) {
                                expandableList.expandGroup(i);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    protected void initList() {
        subSeriesId = getIntent().getStringExtra("subSeriesId");
        brandName = getIntent().getStringExtra("brandname");
        imgFirstUrl = getIntent().getStringExtra("imgfirsturl");
        brandId = getIntent().getStringExtra("brandId");


        expandableList = findViewById(R.id.contact_expandableListView);
        // A null group indicator hides the default expand arrow, and OVER_SCROLL_NEVER turns off
        // the over-scroll effect.
        expandableList.setGroupIndicator(null);
        expandableList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // On the first call the adapter is built while modelList is still null. The empty list
        // made below is never passed to it, so its groups arrive only through setGroups.
        adapter = new ModleExpandableListViewaAdapter(this, expandableList, modelList, this, expandableList);
        expandableList.setAdapter(adapter);
        if (modelList == null) {
            modelList = new ArrayList<>();
        }

        // Inflating with the list as parent but attachToRoot false gives the header its layout
        // params without adding it as a child; the list then uses it as the docking header.
        View layout = getLayoutInflater().inflate(R.layout.app_item_brandseria, expandableList, false);
        expandableList.setDockingHeader(layout, new IDockingHeaderUpdateListener() {
            @Override
            public void onUpdate(View headerView, int curPos, boolean show) {
                //修改标题栏内容
                TextView tv = (TextView) headerView.findViewById(R.id.contact_item_title);
                List<BrandModleBean.DataBean> groups = modelList;
                // The size guard skips the title update before any models have loaded, while
                // modelList is still the empty list.
                if (groups != null && groups.size() > 0) {
                    tv.setText(modelList.get(curPos).getAnnualModel());
                }
            }

        });



        contactTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click body sits between the NBS enter and exit calls, so the instrumentation
                // covers the whole action.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // brandId+"" turns a null brandId into the text "null". finish() then closes this
                // screen, so it is not left beneath the series screen.
                startActivity((new Intent(CarModelActivity.this, CarSeriasActivity.class))
                        .putExtra("brandId",brandId+"")
                        .putExtra("brandname", brandName)
                        .putExtra("imgfirsturl", imgFirstUrl));
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i,getClass().getName());
        return super.onKeyDown(i, keyEvent);

    }

    @Override
    protected void onRestart() {
        // Each lifecycle hook calls its NBS begin hook before super and its end hook after,
        // bracketing the framework's work. onStop only reports the stop, before super.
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
}
