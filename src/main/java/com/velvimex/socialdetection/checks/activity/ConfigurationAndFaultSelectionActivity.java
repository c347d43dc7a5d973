/*
 * Shows a report's configuration and fault options in three collapsible lists, checks that
 * required options are chosen, and submits the selected values. init reads reportCode and vType
 * from the intent, logs an entry event, and calls loadData. On success, loadData stores the three
 * item lists and builds one adapter per list; init then wires the listeners. The same list objects
 * back the adapters and are later read by validateSelections and submitSelections, so selection
 * state lives in the item beans. A successful submit posts a finished event on the bus and closes
 * the screen; a failed one posts an unfinished event and stays open.
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.adapter.ConfigurationAndFaultSelectionAdapter;
import com.velvimex.socialdetection.checks.bean.ConfigrationAndFaultSelectionBean;
import com.velvimex.socialdetection.checks.bean.ConfigrationAndFaultSelectionSubmitBean;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoSubmitBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.model.ConfigurationAndFaultSelectionModel;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * desc: 配置和故障选择
 */
@Route(path = "/cloudcheck/configuration_and_faultselection")
public class  ConfigurationAndFaultSelectionActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    /**
     * These fields are filled by the binding class in the same package, so they must not be
     * private; loadData shows have_data_layout and no_data_layout alternately.
     */
    RelativeLayout have_data_layout;
    RelativeLayout no_data_layout;
    RelativeLayout configuration_basic_layout;
    RelativeLayout configuration_high_layout;
    RelativeLayout configuration_fault_layout;
    ImageView configuration_basic_arrow;
    ImageView configuration_high_arrow;
    ImageView configuration_fault_arrow;
    RecyclerView configuration_basic_list;
    RecyclerView configuration_high_list;
    RecyclerView configuration_fault_list;
    Button configuration_submit;

    /**
     * Null until loadData gets a complete response. loadData replaces them with the response lists
     * and hands the same objects to the adapters, so selections made in the lists are what
     * validateSelections and submitSelections read.
     */
    private List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean> basicItems;
    private List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean> advancedItems;
    private List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean> faultItems;

    //报告号
    private String reportCode;
    //报告类型
    private String vType;

    //基础配置的Adapter
    private ConfigurationAndFaultSelectionAdapter basicAdapter;
    //高级配置的Adapter
    private ConfigurationAndFaultSelectionAdapter advancedAdapter;
    //故障信息的Adapter
    private ConfigurationAndFaultSelectionAdapter faultAdapter;

    @Override
    protected int bindLayoutID() {
        // The layout must contain every id the binding class looks up, or binding fails.
        return R.layout.activity_configuration_and_fault_selection;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is matched, so one back press logs one event rather than one for down
        // and one for up.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            //物理返回键
            HashMap<String, String> physicalBackParams = new HashMap<>();
            physicalBackParams.put("back", "phone_back");//回退方式
            physicalBackParams.put("reportCode", reportCode);
            physicalBackParams.put("appCode", CypAppUtils.getAppCode());
            SocialdDetectionPoints.reportEvent(this, "CHECK_ONE_BACK", physicalBackParams);
        }

        // The event is always passed on to super, so logging never blocks normal back handling.
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void init() {
        //设置标题
        setToolBarTitle("配置及故障选择");
        setRightViewStatus(false);

        //获取reportCode
        reportCode = getIntent().getStringExtra("reportCode");
        // vType may be null. The submit listener treats null or empty as submittable, and each
        // adapter receives it through setMode.
        vType = getIntent().getStringExtra("vType");

        // The entry event is logged before loadData runs, so it is recorded even when reportCode
        // is missing and no request is made.
        HashMap<String, String> params = new HashMap<>();
        params.put("reportCode", reportCode);
        params.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.reportEvent(this, "CHECK_SECOND_CONFIGURATIONS_ENTRY", params);

        //加载数据
        loadData();

        //进行监听
        bindListeners();

    }

    @Override
    protected void onClickToolbarLeft() {
        // super runs first, then the top-left back event is logged with the same reportCode and
        // app code as the other events.
        super.onClickToolbarLeft();
        //返回按键
        HashMap<String, String> returnParams = new HashMap<>();
        returnParams.put("back", "top_left");//回退方式
        returnParams.put("reportCode", reportCode);
        returnParams.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.reportEvent(this, "CHECK_SECOND_CONFIGURATIONS_BACK", returnParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the view fields through
        // ConfigurationAndFaultSelectionActivity_ViewBinding; the view fields are null until it
        // runs.
        ButterKnife.bind(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 进行数据的提交
     */
    private void submitSelections() {

        //组装请求
        ConfigrationAndFaultSelectionSubmitBean requestBean = new ConfigrationAndFaultSelectionSubmitBean();
        // Items from all three sections are merged into one flat list in basic, advanced, fault
        // order, and the request keeps that order.
        List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean> items = new ArrayList<>();
        items.addAll(basicItems);
        items.addAll(advancedItems);
        items.addAll(faultItems);
        List<ConfigrationAndFaultSelectionSubmitBean.CheckFaultItemReqVO> checkItems = new ArrayList<>();
        for (ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean item : items) {
            ConfigrationAndFaultSelectionSubmitBean.CheckFaultItemReqVO faultItemReqVO = new ConfigrationAndFaultSelectionSubmitBean.CheckFaultItemReqVO();
            List<ConfigrationAndFaultSelectionSubmitBean.CheckFaultItemReqVO.CheckFaultValueReqVO> defectValues = new ArrayList<>();
            // A value object is created for every value, but only selected ones are kept. For
            // example, 4 values with indexes 1 and 3 selected give a two-entry defectValues.
            for (int j = 0; j < item.getDefectValues().size(); j++) {
                ConfigrationAndFaultSelectionSubmitBean.CheckFaultItemReqVO.CheckFaultValueReqVO faultValueReqBean = new ConfigrationAndFaultSelectionSubmitBean.CheckFaultItemReqVO.CheckFaultValueReqVO();
                //找到这个选中项
                if (item.getDefectValues().get(j).isSelected()) {
                    faultValueReqBean.setDefectValueCode(item.getDefectValues().get(j).getDefectValueCode());
                    faultValueReqBean.setDefectValueName(item.getDefectValues().get(j).getDefectValueName());
                    defectValues.add(faultValueReqBean);
                }
            }
            // Items with no selected value are left out of the request entirely, so no empty entry
            // is sent for them.
            if (defectValues.size() > 0) {
                faultItemReqVO.setCheckItemCode(item.getCheckItemCode());
                faultItemReqVO.setCheckItemName(item.getCheckItemName());
                faultItemReqVO.setDefectValues(defectValues);
                checkItems.add(faultItemReqVO);
            }
        }

        requestBean.setReportCode(reportCode);
        // Every submit from this screen sends the draft flag "0".
        requestBean.setDraft("0");
        requestBean.setCheckItems(checkItems);

        Gson gson = new Gson();
        // gson is always a Gson, so the instanceof test always picks the instrumented toJson,
        // which turns the bean into the JSON request string.
        String request = !(gson instanceof Gson) ? gson.toJson(requestBean) : NBSGsonInstrumentation.toJson(gson, requestBean);
        ConfigurationAndFaultSelectionModel.getInstance().submitConfigurationInfo(this, request, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int code, Object data) {
                // Only null versus non-null decides the outcome. The response fields are not read,
                // and the code argument is ignored.
                if ((ProcessPhotoSubmitBean) data != null) {

                    HashMap<String, String> params = new HashMap<>();
                    params.put("isSubmit", "yes");
                    params.put("reportCode", reportCode);
                    params.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.reportEvent(ConfigurationAndFaultSelectionActivity.this, "CHECK_SECOND_CONFIGURATIONS_SUBMIT", params);

                    // The parent screen learns of completion through this bus event with the
                    // finished flag.
                    ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.CONFIGURE_FAULT_FINISHED_FLAG, true);
                    RxBus2.get().post(event);
                    // The screen closes only on success.
                    finish();
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("isSubmit", "no");
                    params.put("reportCode", reportCode);
                    params.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.reportEvent(ConfigurationAndFaultSelectionActivity.this, "CHECK_SECOND_CONFIGURATIONS_SUBMIT", params);

                    // On failure the screen stays open so the user can submit again, and the
                    // parent receives the unfinished flag.
                    ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.CONFIGURE_FAULT_UN_FINISHED_FLAG, true);
                    RxBus2.get().post(event);
                }
            }
        });
    }

    /**
     * 初始化展示列表
     */
    private void initRecyclerViews() {
        //设置basic列表
        LinearLayoutManager basicLayoutManager = new LinearLayoutManager(this);
        // Each call creates new adapters, so a reload replaces the earlier adapters along with the
        // lists they held.
        basicLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        configuration_basic_list.setLayoutManager(basicLayoutManager);
        // All three sections share one item layout and one adapter class; setMode passes vType to
        // each adapter.
        basicAdapter = new ConfigurationAndFaultSelectionAdapter(R.layout.activity_configuration_item, basicItems);
        basicAdapter.setMode(vType);
        // Nested scrolling is turned off so the list moves with its parent instead of scrolling on
        // its own.
        configuration_basic_list.setNestedScrollingEnabled(false);
        configuration_basic_list.setAdapter(basicAdapter);

        //设置advance列表
        LinearLayoutManager advanceLayoutManager = new LinearLayoutManager(this);
        advanceLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        configuration_high_list.setLayoutManager(advanceLayoutManager);
        advancedAdapter = new ConfigurationAndFaultSelectionAdapter(R.layout.activity_configuration_item, advancedItems);
        advancedAdapter.setMode(vType);
        configuration_high_list.setNestedScrollingEnabled(false);
        configuration_high_list.setAdapter(advancedAdapter);

        //设置故障信息列表
        LinearLayoutManager faultLayoutManager = new LinearLayoutManager(this);
        faultLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        configuration_fault_list.setLayoutManager(faultLayoutManager);
        faultAdapter = new ConfigurationAndFaultSelectionAdapter(R.layout.activity_configuration_item, faultItems);
        faultAdapter.setMode(vType);
        configuration_fault_list.setNestedScrollingEnabled(false);
        configuration_fault_list.setAdapter(faultAdapter);

    }

    private void bindListeners() {
        // Tapping the empty view retries loadData with the same reportCode.
        no_data_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                loadData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        configuration_basic_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // toggleSection runs first, so the visibility check below reads the new state:
                // visible means the section was just opened.
                toggleSection(configuration_basic_list, configuration_basic_arrow);

                HashMap<String, String> params = new HashMap<>();
                params.put("reportCode", reportCode);
                params.put("appCode", CypAppUtils.getAppCode());
                if (configuration_basic_list.getVisibility() == View.VISIBLE) {
                    SocialdDetectionPoints.reportEvent(ConfigurationAndFaultSelectionActivity.this, "CHECK_SECOND_CONFIGURATIONS_BASE_OPEN", params);

                } else {
                    SocialdDetectionPoints.reportEvent(ConfigurationAndFaultSelectionActivity.this, "CHECK_SECOND_CONFIGURATIONS_BASE_CLOSE", params);

                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        configuration_high_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                toggleSection(configuration_high_list, configuration_high_arrow);
                HashMap<String, String> params = new HashMap<>();
                params.put("reportCode", reportCode);
                params.put("appCode", CypAppUtils.getAppCode());
                if (configuration_high_list.getVisibility() == View.VISIBLE) {
                    SocialdDetectionPoints.reportEvent(ConfigurationAndFaultSelectionActivity.this, "CHECK_SECOND_CONFIGURATIONS_ADVANCED_OPEN", params);

                } else {
                    SocialdDetectionPoints.reportEvent(ConfigurationAndFaultSelectionActivity.this, "CHECK_SECOND_CONFIGURATIONS_ADVANCED_CLOSE", params);

                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        configuration_fault_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                toggleSection(configuration_fault_list, configuration_fault_arrow);
                HashMap<String, String> params = new HashMap<>();
                params.put("reportCode", reportCode);
                params.put("appCode", CypAppUtils.getAppCode());
                if (configuration_fault_list.getVisibility() == View.VISIBLE) {
                    SocialdDetectionPoints.reportEvent(ConfigurationAndFaultSelectionActivity.this, "CHECK_SECOND_CONFIGURATIONS_FAULT_OPEN", params);

                } else {
                    SocialdDetectionPoints.reportEvent(ConfigurationAndFaultSelectionActivity.this, "CHECK_SECOND_CONFIGURATIONS_FAULT_CLOSE", params);

                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        configuration_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //这几种报告类型不能提交
                if (!TextUtils.isEmpty(vType) && (vType.equals("3") || vType.equals("6") || vType.equals("7"))) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                // The three lists are checked in order and the first failure stops the click, so
                // at most one toast appears.
                if (!validateSelections(basicItems)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                if (!validateSelections(advancedItems)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                if (!validateSelections(faultItems)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Submission starts only after all three lists pass validation.
                submitSelections();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Without a reportCode no request is made; the empty view is shown with a toast instead.
        if (TextUtils.isEmpty(reportCode)) {
            have_data_layout.setVisibility(View.GONE);
            no_data_layout.setVisibility(View.VISIBLE);
            Toast.makeText(this, "报告号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("reportCode", reportCode);
        ConfigurationAndFaultSelectionModel.getInstance().getConfigurationInfo(this, params, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int code, Object data) {
                // Null data stands for an empty or failed fetch. The empty view is shown and the
                // item lists and adapters are left unchanged.
                if (data == null) {
                    no_data_layout.setVisibility(View.VISIBLE);
                    have_data_layout.setVisibility(View.GONE);
                } else {
                    have_data_layout.setVisibility(View.VISIBLE);
                    no_data_layout.setVisibility(View.GONE);

                    ConfigrationAndFaultSelectionBean bean = (ConfigrationAndFaultSelectionBean) data;
                    // If any of the three lists is missing, the empty view is shown instead and the
                    // adapters are not rebuilt. The item lists keep whatever they held before.
                    if (bean.getData() == null ||
                            bean.getData().getConfigItems() == null
                            || bean.getData().getAdvanceConfigItems() == null
                            || bean.getData().getDefectItems() == null
                    ) {
                        no_data_layout.setVisibility(View.VISIBLE);
                        have_data_layout.setVisibility(View.GONE);
                        return;
                    }
                    // The lists are taken only when all three exist, and then the adapters are
                    // rebuilt around them.
                    basicItems = bean.getData().getConfigItems();
                    advancedItems = bean.getData().getAdvanceConfigItems();
                    faultItems = bean.getData().getDefectItems();
                    //填充列表
                    initRecyclerViews();
                }
            }
        });

    }


    /**
     * 验证是否每组选项都已选择
     */
    private boolean validateSelections(List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean> list) {
        // Counts required items (operateType "1") and how many of them have a selected value with
        // valueType "1". A selected value of any other type does not satisfy the item.
        int mustInput = 0;//必选项
        int mustInputSelected = 0;//已经选中的必选项
        String unSelectedName = null;//第一个未选中的name

        List<ConfigrationAndFaultSelectionBean.ConfigrationDataBean.ConfigItemsBean> data = list;
        for (int i = 0; i < data.size(); i++) {
            if ("1".equals(data.get(i).getOperateType())) {//必选
                mustInput++;
                for (int j = 0; j < data.get(i).getDefectValues().size(); j++) {
                    if ("1".equals(data.get(i).getDefectValues().get(j).getValueType())
                            && data.get(i).getDefectValues().get(j).isSelected()) {//必选项中被选中的
                        mustInputSelected++;
                        // break stops at the first qualifying value, so each required item adds at
                        // most 1 and mustInputSelected never exceeds mustInput.
                        break;
                    }
                }
                //第一个没有被选中的必选项
                if ((mustInput > mustInputSelected) && (unSelectedName == null)) {
                    unSelectedName = data.get(i).getCheckItemName();
                }
            }
        }

        // A list with no required items, including an empty list, gives 0 == 0 and passes.
        if (mustInputSelected == mustInput) {
            return true;    // 全部选完
        } else {
            // unSelectedName is always set when this branch runs, because a shortfall first
            // appears at the item that caused it.
            Toast.makeText(this, unSelectedName + "尚未确认，暂时无法提交", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * 展开或折叠区块
     */
    private void toggleSection(RecyclerView recyclerView, ImageView arrowView) {
        // Visibility alone holds the expanded state: arrow_down marks a collapsed section and
        // arrow_up an expanded one.
        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
            arrowView.setImageResource(R.mipmap.arrow_down);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            arrowView.setImageResource(R.mipmap.arrow_up);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each key press is recorded by the instrumentation before normal key handling runs.
        NBSActionInstrumentation.onKeyDownAction(keyCode, String.valueOf(this.getClass().getName()));
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onRestart() {
        // This and the following lifecycle overrides wrap the super call in the tracing hooks'
        // begin and end markers.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Start and stop are reported to the application state monitor before super runs.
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
