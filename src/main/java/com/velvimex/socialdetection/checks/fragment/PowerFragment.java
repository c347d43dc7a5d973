/*
 * Shows one step of a multi-step defect checklist: questions from defecterBean.data, a done button
 * whose label depends on stepIndex and stepCount, and a reject banner when rejectStatus is "2".
 * The public fields must hold their values before onCreateView, because initView reads them. The
 * done button passes the data to PowerUploadUtils and finishes the activity when that returns
 * true. The list is rebuilt on every resume and on each EventBus JsMyBackEvent with code 117 whose
 * value matches this step.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvimex.core.base.recycler.XRecyclerView;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.view.multiedit.FireDefectChangeListener;
import com.velvimex.socialdetection.basecomponents.view.multiedit.FireMultiEditObserver;
import com.velvimex.socialdetection.checks.adapter.PowerDefectItemRecyclerViewAdapter;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.FireDefecterBean;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.velvimex.socialdetection.checks.utils.PowerUploadUtils;
import com.velvimex.socialdetection.checks.utils.UploadDialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ypy.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class PowerFragment extends Fragment implements FireDefectChangeListener {
    public NBSTraceUnit _nbs_trace;
    /**
     * Its data list goes to the adapter and is edited in place by autoCheckPreviousAnswers; it
     * must be non-null before the view is built.
     */
    public FireDefecterBean defecterBean;
    private PowerDefectItemRecyclerViewAdapter adapter;
    /**
     * stepIndex is zero-based; with stepCount 3, index 2 is the last step.
     */
    public int stepCount = 0;
    public int stepIndex = 0;
    View rootView;
    public String checkCode = "";
    /**
     * Time of the previous isDoubleClick call in milliseconds. It starts at 0, so the first call
     * returns false.
     */
    private long lastClickTime;
    /**
     * "2" means the whole order was rejected and shows the banner; the value also goes to the
     * adapter and the upload check.
     */
    public String rejectStatus = "";
    public String rejectRemark;
    Unbinder unbinder;
    XRecyclerView defect_detection_item_xr;

    TextView fire_defect_reject_remark;
    TextView fire_defect_reject_suggest;
    RelativeLayout fire_defect_reject_message_layout;

    LinearLayout btnlay;
    RelativeLayout cancelrl;
    TextView cancelBtn;
    TextView doneBtn;
    RelativeLayout llMyProgressBar;

    /**
     * The hosting activity, cast in initView; requests for the previous step are forwarded to it.
     */
    FireMultiEditObserver editObserver;


    public PowerFragment() {
        // Required empty public constructor
    }


    /**
     * The root must be inflated before any view is used, and the cast requires the host activity
     * to implement FireMultiEditObserver. The EventBus registration here is undone in
     * onDestroyView.
     */
    private void initView(LayoutInflater layoutInflater) {
        rootView = layoutInflater.inflate(R.layout.app_fragment_defecter_item, null);
        unbinder = ButterKnife.bind(this, rootView);
        setEditObserver((FireMultiEditObserver) getActivity());
        EventBus.getDefault().register(this);
        new SocialDetectionPhotoModel();
        initRecyclerView();
        updateCancelVisibility();
        updateDoneText();
        bindDoneButton();
        new UploadDialogUtils(getActivity());
        // Banner text appears only for status "2". An empty remark hides only the remark line and
        // keeps the fixed suggestion text.
        if (!TextUtils.isEmpty(rejectStatus) && rejectStatus.equals("2")) {//有拒绝数据
            fire_defect_reject_message_layout.setVisibility(View.VISIBLE);
            fire_defect_reject_suggest.setText("驳回意见：整单驳回");
            fire_defect_reject_remark.setText(rejectRemark);
            if (TextUtils.isEmpty(rejectRemark)) {
                fire_defect_reject_remark.setVisibility(View.GONE);
            }
        } else {
            fire_defect_reject_message_layout.setVisibility(View.GONE);
        }
    }


    /**
     * Returns true when called less than 1000 ms after the previous call, and every call resets
     * the timestamp. Calls at 5000, 5800 and 6900 ms return false, true, false.
     */
    private boolean isDoubleClick() {
        long currrentTimeMillis = System.currentTimeMillis();
        long times = currrentTimeMillis - lastClickTime;
        if (times < 1000) {
            lastClickTime = currrentTimeMillis;
            return true;
        } else {
            lastClickTime = currrentTimeMillis;
        }
        return false;
    }


    private void bindDoneButton() {
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                PowerUploadUtils instance = PowerUploadUtils.getInstance();
                // The screen finishes only when the upload utility says the step may proceed;
                // otherwise it stays open.
                boolean goNextStep = instance.checkAndUpload(rejectStatus,checkCode,defecterBean);
                if (goNextStep) {
                        getActivity().finish();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void updateDoneText() {

        // The last step shows the confirm label and every other step the next-part label; with
        // stepCount 3, only index 2 shows confirm.
        if (stepIndex == (stepCount - 1)) {
            doneBtn.setText("确定");
        } else {
            doneBtn.setText("下一部位");
        }
    }

    private void updateCancelVisibility() {
        // The first step has nothing to go back to, so the cancel area is hidden.
        if (stepIndex == 0) {
            cancelrl.setVisibility(View.GONE);
        } else {
            cancelrl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In each question, an unchecked answer whose code starts with "E_" marks the answer just
     * before it as checked if that one starts with "N_". So [N_a(0), E_b(0)] becomes [N_a(1),
     * E_b(0)]. An "E_" answer at index 0 has no predecessor and is skipped. The edited list is
     * given to the adapter if one exists.
     */
    public void autoCheckPreviousAnswers() {
        if (defecterBean.data != null && defecterBean.data.size() > 0) {
            for (AccidentDefecterBean.DataBean.QuestionsBean bean : defecterBean.data) {
                for (int i = 0; i < bean.getAnswers().size(); i++) {
                    if (bean.getAnswers().get(i).getAnswerCode().startsWith("E_")
                            && bean.getAnswers().get(i).getChecked() == 0) {
                        if (i > 0 && bean.getAnswers().get(i - 1).getAnswerCode().startsWith("N_")) {
                            bean.getAnswers().get(i - 1).setChecked(1);
                        }
                    }
                }
            }

            if (adapter != null) {
                adapter.setQuestions(defecterBean.data);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.PowerFragment", container);
        // Inflate the layout for this fragment
        initView(inflater);
        ButterKnife.bind(this, rootView);
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.PowerFragment");
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogComUtil.logInfoChunked("cropview", "ondestory:       ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Pairs with the bind in initView; the EventBus unregister above pairs with its register.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // After detaching, sets the framework Fragment's private mChildFragmentManager field
            // to null by reflection. If the field is missing or cannot be written, the error is
            // rethrown unchecked.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Delivered through the EventBus registration. Only code 117 events whose value equals this
     * fragment's stepIndex rebuild the list, so fragments for other steps ignore them.
     */
    public void onEvent(JsMyBackEvent mb) {
        if (mb.code == 117) {
            if (mb.value == this.stepIndex) {
                initRecyclerView();
            }
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.PowerFragment");
        super.onResume();
        // Rebuilds the adapter from defecterBean.data on each resume, so changes made to that data
        // while away are shown on return.
        initRecyclerView();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.PowerFragment");
    }

    @Override
    public void sendLastStep(int stepIndex, int stepCount, FireDefecterBean defecterBean) {
        // editObserver is assigned in initView, so this must not run before the view is created.
        editObserver.OnsendLastStep(stepIndex, stepCount, defecterBean);
    }

    @Override
    public void sendNextStep(int stepIndex, int stepCount, FireDefecterBean defecterBean) {
        if (isDoubleClick()) return;
    }


    public void setEditObserver(FireMultiEditObserver editObserver) {
        this.editObserver = editObserver;
    }


    /**
     * Each call makes a new vertical layout manager and adapter and drops the previous ones, with
     * pull-to-refresh and load-more turned off. onResume and onEvent both call it.
     */
    public void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        defect_detection_item_xr.setLayoutManager(layoutManager);
        defect_detection_item_xr.setHasFixedSize(true);
        defect_detection_item_xr.setRefreshProgressStyle(22);
        defect_detection_item_xr.setLoadingMoreProgressStyle(7);
        defect_detection_item_xr.setPullRefreshEnabled(false);
        defect_detection_item_xr.setLoadingMoreEnabled(false);
        adapter = new PowerDefectItemRecyclerViewAdapter(getActivity(), defecterBean.data, rejectStatus);
        defect_detection_item_xr.setAdapter(adapter);
        defect_detection_item_xr.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing hooks wrap the superclass call; onPause and onStart follow the same pattern.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.PowerFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.PowerFragment");
    }

}
