/*
 * Lets the user pick defect items for one photo area in two levels: a list of tags, and a side
 * drawer holding the values for the tapped tag. init injects photoArea through ARouter and reads
 * two serialized DataBean extras. It then uses dataBean's list for that area to choose between the
 * have-data and no-data panels, and fills mDefectItemLV with a DefectTagItemAdapter. Tapping a tag
 * opens the drawer and builds a new DefectItemValueAdapter, whose checkbox callback enables or
 * disables the ensure button. Ensure posts events on RxBus2, finishes AddDefectTagActivity's
 * static instance when it is set, and then finishes this activity.
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.basecomponents.view.DrawerLayout;
import com.velvimex.socialdetection.checks.adapter.DefectItemValueAdapter;
import com.velvimex.socialdetection.checks.adapter.DefectTagItemAdapter;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@Route(path = "/cloudcheck/add_defect_item")
public class DefectItemActivity extends BaseActivity
        implements DrawerLayout.OnCloseListener {
    public NBSTraceUnit _nbs_trace;
    RecyclerView mDefectItemLV;
    RecyclerView defectItemValue;
    Button ivEnsure;
    DrawerLayout gatherBrandSeriesDrawer;
    /**
     * Drives the have-data or no-data panel choice and is handed to both adapters. defectInfo is
     * only passed on to the adapters.
     */
    CloudAddDefectDataBean.DataBean dataBean;
    CloudAddDefectDataBean.DataBean defectInfo;

    private DefectTagItemAdapter defectTagAdapter;
    private DefectItemValueAdapter defectItemValueAdapter;
    @Autowired
    String photoArea;
    FrameLayout check_defect_value_fragment;

    RelativeLayout defect_item_have_data;
    RelativeLayout defect_item_no_data;

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_defect_item;
    }

    @Override
    protected void init() {
        // Must run before the photoArea checks below, because until then photoArea is not
        // populated.
        ARouter.getInstance().inject(this);
        final Bundle bundle = getIntent().getExtras();
        // getSerializable returns null for a missing key. A null dataBean falls into the no-data
        // branch of whichever area is chosen.
        dataBean = (CloudAddDefectDataBean.DataBean) bundle.getSerializable("mDataBean");
        defectInfo = (CloudAddDefectDataBean.DataBean) bundle.getSerializable("defectInfo");

        setToolBarTitle(getString(R.string.check_defect_item));

        // The area is matched by substring in a fixed order: "A" selects the appearance list,
        // otherwise "B" selects the interior list, and anything else selects the skeleton list. A
        // value containing both letters therefore takes the appearance branch. The data panel is
        // shown only when the chosen list is non-null and non-empty.
        if (photoArea.contains("A")) {
            if (dataBean != null && dataBean.getAppearance() != null && dataBean.getAppearance().size() > 0) {
                defect_item_have_data.setVisibility(View.VISIBLE);
                defect_item_no_data.setVisibility(View.GONE);
            } else {
                defect_item_have_data.setVisibility(View.GONE);
                defect_item_no_data.setVisibility(View.VISIBLE);
            }
        } else if (photoArea.contains("B")) {
            if (dataBean != null && dataBean.getInterior() != null && dataBean.getInterior().size() > 0) {
                defect_item_have_data.setVisibility(View.VISIBLE);
                defect_item_no_data.setVisibility(View.GONE);
            } else {
                defect_item_have_data.setVisibility(View.GONE);
                defect_item_no_data.setVisibility(View.VISIBLE);
            }
        } else {
            if (dataBean != null && dataBean.getSkeleton() != null && dataBean.getSkeleton().size() > 0) {
                defect_item_have_data.setVisibility(View.VISIBLE);
                defect_item_no_data.setVisibility(View.GONE);
            } else {
                defect_item_have_data.setVisibility(View.GONE);
                defect_item_no_data.setVisibility(View.VISIBLE);
            }
        }

        mDefectItemLV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        defectTagAdapter = new DefectTagItemAdapter(this, photoArea, defectInfo, dataBean);
        mDefectItemLV.setAdapter(defectTagAdapter);
        // Runs after defectTagAdapter is created, because it registers the tag click listener on
        // that adapter.
        initListeners();
        mDefectItemLV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only vertical movement counts; dx is ignored.
                if (Math.abs(dy) > 0) {    // 当滚动的时候，如果侧边栏已经出现，就关闭侧边栏
                    if (gatherBrandSeriesDrawer.isShown()) {
                        gatherBrandSeriesDrawer.closeDrawer();
                    }
                }
            }
        });

        // The cast requires the container's layout params to be margin params. Width is two thirds
        // of the screen width, multiplied before dividing: a 1080 px screen gives 1080*2/3 = 720.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) check_defect_value_fragment.getLayoutParams();
        params.width = DeviceUtils.getScreenWidth(this) * 2 / 3;
        check_defect_value_fragment.setLayoutParams(params);

    }

    private void initListeners() {
        gatherBrandSeriesDrawer.setOnCloseListener(this);
        // Each tag tap replaces the value adapter and its layout manager, so selections made under
        // the previous tag are dropped. The checkBundle key "checkItemValue" picks which values
        // the new adapter lists.
        defectTagAdapter.setOnItemClickListener(new DefectTagItemAdapter.onCheckDefectItemClickLisentener() {
            @Override
            public void onClickLisener(Bundle bundle) {
                if (!gatherBrandSeriesDrawer.isShown()) {
                    gatherBrandSeriesDrawer.openDrawer();
                }
                defectItemValue.setLayoutManager(new LinearLayoutManager(DefectItemActivity.this, LinearLayoutManager.VERTICAL, false));
                defectItemValueAdapter = new DefectItemValueAdapter(DefectItemActivity.this, photoArea, bundle.getString("checkItemValue"), defectInfo, dataBean);
                defectItemValueAdapter.setCheckBoxChangeListener(new DefectItemValueAdapter.onCheckBoxChangeListener() {
                    @Override
                    public void checkBoxChanged() {
                        if (defectItemValueAdapter.isSelectionValid()) {
                            setEnsureEnabled(true);
                        } else {
                            setEnsureEnabled(false);
                        }
                    }
                });
                // Disabled before the new adapter is attached, so the button stays off until the
                // adapter reports a valid selection.
                setEnsureEnabled(false);
                defectItemValue.setAdapter(defectItemValueAdapter);

            }
        });


        ivEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A fast repeat tap is ignored. Every early return still calls onClickEventExit,
                // so each enter is paired with an exit.
                if (DisplayUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Repeats the validity check on the current adapter, even though the button is
                // already disabled while the selection is invalid.
                if (!defectItemValueAdapter.isSelectionValid()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The parent is notified before the defect event is posted and before both screens
                // close.
                ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.OTHER_PHOTO_FINISHED_FLAG_EDIT, true);
                RxBus2.get().post(childSubmitToParentEvent);
                CheckFilePutUtils.saveUserOpt("cloud_detection_sure_four");

                // The same type value goes into both constructor forms. With zero selections the
                // event carries no data; otherwise it carries getResultData.
                int continueMatchType = 50001;
                if (defectItemValueAdapter.getSelectedCount() == 0) {
                    RxBusDefectEvent event = new RxBusDefectEvent(continueMatchType);
                    RxBus2.get().post(event);
                } else {
                    RxBusDefectEvent event = new RxBusDefectEvent(continueMatchType, defectItemValueAdapter.getResultData());
                    RxBus2.get().post(event);
                }

                // The static reference is cleared after finishing, so later screens do not finish
                // an activity that is already gone.
                if (AddDefectTagActivity.instance != null) {
                    AddDefectTagActivity.instance.finish();
                    AddDefectTagActivity.instance = null;
                }
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    @Override
    public void onClose() {


    }

    /**
     * 处理“确定”按钮的状态
     * <p>
     * 当前类中调用
     */
    public void setEnsureEnabled(boolean enable) {
        // Enabling swaps in the full drawable and turns the button on. Disabling swaps in the _60
        // drawable and turns it off, so taps are not delivered to the click listener.
        if (enable) {
            ivEnsure.setBackground(getResources().getDrawable(R.drawable.bg_round_yellowborder_ff571a));
            ivEnsure.setEnabled(true);
        } else {
            ivEnsure.setBackground(getResources().getDrawable(R.drawable.bg_round_yellowborder_ff571a_60));
            ivEnsure.setEnabled(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base setup and init are inside the traced
        // span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
        // The stop is reported before the superclass handles it, in the same order as onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
