/*
 * Lists the car models matched by a VIN lookup, grouped by model year, and lets the user narrow
 * them with gearbox and engine-volume labels. onCreate takes a BrandByVinModelBean from the extras
 * and builds a RecyclerView whose header holds the two label rows. setupFilters then fills the
 * labels and calls refreshSections, which rebuilds the shared sections list from the current
 * selections. Tapping a model's child view posts its ids on RxBus2 and closes the screen. The
 * submit button instead closes the screen and opens BrandActivity in mode 1.
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.checks.adapter.BrandChooseAdapter;
import com.velvimex.socialdetection.checks.bean.BrandByVinModelBean;
import com.velvimex.socialdetection.checks.bean.BrandChooseSectionBean;
import com.velvimex.socialdetection.checks.bean.ModelBean;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.view.LabelsView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择车型页
 */
public class BrandChooseActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Bound by BrandChooseActivity_ViewBinding. The label rows and titles below are looked up in
     * the header view in onCreate instead.
     */
    RecyclerView brand_choose_list;
    Button brand_choose_submit;
    LabelsView gearboxLabels;
    LabelsView engineLabels;
    TextView gearboxTitle;
    TextView engineTitle;

    /**
     * Set once in onCreate from the extra "brandByVinBean"; refreshSections and setupFilters read
     * its year groups and label lists.
     */
    private BrandByVinModelBean brandByVinBean;
    private BrandChooseAdapter adapter;
    /**
     * Shared with the adapter: refreshSections clears and refills this same list, then hands it
     * back through setNewData.
     */
    private List<BrandChooseSectionBean> sections = new ArrayList<>();
    /**
     * Current filter values. An empty string is stored when a label is deselected, and both values
     * are passed to isShow for every model.
     */
    private String selectedGearbox = "";
    private String selectedEngine = "";

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_brand_choose;
    }

    @Override
    protected void init() {
        setToolBarTitle("选择车型");
        setRightViewStatus(false);
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {NBSTraceEngine.startTracing(getClass().getName());

        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        RxBus2.get().register(this);
        // get() returns the raw extra, so the cast requires a BrandByVinModelBean stored under
        // this key.
        brandByVinBean = (BrandByVinModelBean) getIntent().getExtras().get("brandByVinBean");
        adapter = new BrandChooseAdapter(sections);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        brand_choose_list.setLayoutManager(layoutManager);
        // Inflated with the application context and no parent, then attached as the adapter
        // header.
        View headerView = View.inflate(getApplicationContext(), R.layout.activity_brand_choose_header, null);

        gearboxLabels=(LabelsView)headerView.findViewById(R.id.brand_choose_gearbox);
        engineLabels=(LabelsView)headerView.findViewById(R.id.brand_choose_engine);
        gearboxTitle=(TextView) headerView.findViewById(R.id.brand_choose_gearbox_title);
        engineTitle=(TextView)headerView.findViewById(R.id.brand_choose_engine_title);
        // Each title is set only when the bean, its data and that block are all present; otherwise
        // the title stays as inflated.
        if(brandByVinBean!=null&&brandByVinBean.getData()!=null&&brandByVinBean.getData().getGearbox()!=null)
        gearboxTitle.setText(brandByVinBean.getData().getGearbox().getTitle());
        if(brandByVinBean!=null&&brandByVinBean.getData()!=null&&brandByVinBean.getData().getEngineVolume()!=null)
            engineTitle.setText(brandByVinBean.getData().getEngineVolume().getTitle());

        // The header is added before bindToRecyclerView. The adapter must exist before
        // setupFilters runs, because refreshSections ends with adapter.setNewData.
        adapter.setHeaderView(headerView);
        adapter.bindToRecyclerView(brand_choose_list);
        setupFilters();
        bindListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * Rebuilds sections from scratch. For each year group it adds a year heading, then every model
     * that isShow accepts for the current gearbox and engine, and it drops the heading if no model
     * passed. For example, a group of three models where one passes gives a heading and one row. A
     * group where none pass, or whose model list is null or empty, adds nothing.
     */
    private void refreshSections() {
        sections.clear();

        for (int i = 0; i < brandByVinBean.getData().models.size(); i++) {
            BrandByVinModelBean.CarModelVinGroupYearVO carBean = brandByVinBean.getData().models.get(i);
            List<BrandByVinModelBean.ScCarModelVO> models = carBean.getModelList();
            BrandChooseSectionBean head = new BrandChooseSectionBean(true, carBean.getModelYear());
            sections.add(head);
            int num = 0;

            if (models != null && !models.isEmpty()) {
                for (BrandByVinModelBean.ScCarModelVO model : models) {
                    BrandChooseSectionBean data = new BrandChooseSectionBean(model);

                    if(data.isShow(selectedGearbox,selectedEngine)) {

                        sections.add(data);
                        num++;
                    }

                }
                // 没有符合筛选条件的车型时去掉年款标题
                if (num==0) {
                    // Removes the heading just added, so no empty year section is shown.
                    sections.remove(head);
                }
            } else {
                sections.remove(head);
            }
        }
        // Passes the same list the adapter already holds, which makes the adapter redraw with the
        // new rows.
        adapter.setNewData(sections);
    }

    /**
     * Fills both label rows from the bean, so its data, gearbox and engineVolume must all be
     * present here.
     */
    private void setupFilters() {
        //设置数据
        //设置点击监听


        gearboxLabels.setLabels(brandByVinBean.getData().gearbox.getList());
        engineLabels.setLabels(brandByVinBean.getData().engineVolume.getList());
        gearboxLabels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                // A selected label's data becomes the filter string, so label data must be
                // Strings; deselecting resets the filter to empty. Either way the list is rebuilt
                // at once.
                if(isSelect)
                {
                    selectedGearbox=(String)data;
                }else
                {
                    selectedGearbox="";
                }
                refreshSections();
            }
        });

        // The engine-volume filter follows the same rule. The two filters combine, and a change to
        // one keeps the other's value.
        engineLabels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if(isSelect)
                {
                    selectedEngine=(String)data;
                }else
                {
                    selectedEngine="";
                }
                refreshSections();
            }
        });

        // Builds the first list with both filters empty, before any label has been touched.
        refreshSections();

    }
    /**
     * Sets how a chosen model leaves this screen: either by an event on RxBus2 or by reopening the
     * brand picker.
     */
    private void bindListeners() {


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // getItem returns null for a position outside the data, and the check below skips
                // that case.
                BrandChooseSectionBean sectionBean = (BrandChooseSectionBean) adapter.getItem(position);

                if (null != sectionBean) {
                    // Copies the name, brand code, series code and model code from the row's model
                    // into a ModelBean.
                    ModelBean modelBean = new ModelBean();
                    modelBean.setModelName(sectionBean.t.getName());
                    modelBean.setBrandId(sectionBean.t.getBrandCode());
                    modelBean.setNewSeriesId(sectionBean.t.getSeriesCode());
                    modelBean.setCarModelId(sectionBean.t.getCode());

                    // Posted with code 31011, which subscribers use to identify this event, so
                    // both sides must use the same code. The screen closes after posting.
                    RxBusLicenceEvent<ModelBean> brandsEvent = new RxBusLicenceEvent<ModelBean>(31011, modelBean);
                    RxBus2.get().post(brandsEvent);
                    finish();
                }
            }
        });


        brand_choose_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // finish() only marks the screen to close, so the start call that follows still
                // runs from this activity's context.
                finish();
                BrandActivity.startFromChoose(BrandChooseActivity.this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to the monitoring agent and then to the superclass, whose result is
        // returned.
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The lifecycle overrides bracket each superclass call with monitoring hooks: the begin or
     * state call comes before super and the end call after.
     */
    @Override
    protected void onRestart() {NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());

        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());

        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());

        super.onStop();
    }

    @Override
    protected void onResume() {NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());

        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
}
