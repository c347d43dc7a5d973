/*
 * Shows one point of an interior check as a scrolling question list and lets the user move to the
 * next or previous point. initView reads the index, the point count, this point's data, the whole
 * report and the report code, type and reject remark from the arguments. It then binds the views,
 * registers for bus events and builds the list. Both buttons check the neighbouring point's upload
 * state and send a tracking event. They then call sendNextStep, which prepares and starts this
 * point's upload before the hosting activity switches points. setupRecyclerView rebuilds the
 * adapter and button state on every resume and on a matching bus event.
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
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvimex.core.base.recycler.XRecyclerView;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.view.multiedit.AccidentMultiEditObserver;
import com.velvimex.socialdetection.basecomponents.view.multiedit.MultidefectChangeListener;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.adapter.InteriorItemRecyclerViewAdapter;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.velvimex.socialdetection.checks.utils.InteriorUploadUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ypy.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.HashMap;

public class InteriorFragment extends Fragment implements MultidefectChangeListener {

    public NBSTraceUnit _nbs_trace;
    View rootView;
    TextView doneBtn;
    XRecyclerView defect_detection_item_xr;//条目
    RelativeLayout llMyProgressBar;
    TextView defect_reject_suggest, defect_reject_remark; //驳回意见与备注
    RelativeLayout defect_reject_message_layout; //驳回片区消息
    private InteriorItemRecyclerViewAdapter adapter;
    LinearLayout btnlay;//按钮区域


    /**
     * Number of points in the report; position == totalCount - 1 marks the last point, which sets
     * the done label and the back-click flag.
     */
    public int totalCount = 0;

    /**
     * Zero-based index of this point in bigData.getData(); the button handlers read neighbours at
     * position + 1 and position - 1.
     */
    public int position = 0;

    /**
     * This point's data; its questions feed the adapter and are edited in place by
     * markPrecedingNegativeAnswers.
     */
    public AccidentDefecterBean.DataBean dataBean;

    /**
     * Whole report; when null, the neighbour upload-state checks are skipped.
     */
    public AccidentDefecterBean bigData;

    String reportCode = "";
    /**
     * Only "2" shows the reject panel; the value also goes to the adapter and to preparePoint.
     */
    String type = "";//提交时需要使用

    String rejectRemark;//驳回备注

    RelativeLayout cancelrl;//上一部位 按钮
    TextView cancelBtn;
    /**
     * The hosting activity, set by the cast in initView; all point switching goes through it.
     */
    AccidentMultiEditObserver multiEditObserver;
    Unbinder unbinder;

    /**
     * Inflates, binds and loads arguments, so it must run before any view field is used;
     * getArguments() must be non-null or the first getInt throws.
     */
    private void initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.app_fragment_defecter_item, null);
        unbinder = ButterKnife.bind(this, rootView);

        Bundle bundle = getArguments();
        position = bundle.getInt("interior_position");
        totalCount = bundle.getInt("interior_total");
        dataBean = (AccidentDefecterBean.DataBean) bundle.getSerializable("interior_item");
        bigData = (AccidentDefecterBean) bundle.getSerializable("interiorBigData");
        reportCode = bundle.getString("reportcode");
        type = bundle.getString("type");
        rejectRemark = bundle.getString("interior_rejectRemark");

        // Throws ClassCastException if the hosting activity does not implement
        // AccidentMultiEditObserver.
        setMultiEditObserver((AccidentMultiEditObserver) getActivity());
        // Paired with unregister in onDestroyView; onEvent calls arrive through this registration.
        EventBus.getDefault().register(this);
        new SocialDetectionPhotoModel();
        setupRecyclerView();
        bindClickListeners();

        // Type "2" shows the reject panel; a null, empty or other type hides it.
        if (!TextUtils.isEmpty(type) && type.equals("2")) {//驳回
            defect_reject_message_layout.setVisibility(View.VISIBLE);
            defect_reject_suggest.setText("驳回意见：整单驳回");
            defect_reject_remark.setText(rejectRemark);
            // With no remark, the remark view is hidden and only the suggestion line shows.
            if (TextUtils.isEmpty(rejectRemark)) {
                defect_reject_remark.setVisibility(View.GONE);
            }

        } else {//非驳回
            defect_reject_message_layout.setVisibility(View.GONE);
        }
    }

    private void bindClickListeners() {
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // When DisplayUtil.isFastPointClick() returns true the click is dropped.
                if (DisplayUtil.isFastPointClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                //判断目标部位上传状态
                if (!doneBtn.getText().equals("确定")) { //判断是否是最后部位 ，下一部位
                    // The neighbour's upload state is checked only when the report is loaded and
                    // its code matches the one the upload helper tracks; e.g. leaving point 2
                    // checks the point at index 3.
                    if (bigData != null && reportCode.equals(InteriorUploadUtils.getInstance().getReportCode())) {
                        // The label test above keeps this read from running on the last point.
                        String pointCode = bigData.getData().get(position + 1).getPointCode();
                        if (InteriorUploadUtils.getInstance().getUploadStatus(pointCode).equals(UploadStatus.UPLOADING)) {
                            Toast.makeText(getActivity(), "照片正在上传中，请稍侯！", Toast.LENGTH_SHORT).show();
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                    }
                }
                // The tracking event records the target position, e.g. "3" when leaving point 2.
                HashMap<String, String> params = new HashMap<>();
                params.put("position", String.valueOf(position + 1));
                params.put("reportCode", reportCode);
                params.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.reportEvent(getContext(), "CHECK_SECOND_INTERIOR_NEXT", params);
                // Passes the current point's data so its upload is prepared before moving on.
                sendNextStep(position + 1, position, dataBean);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (DisplayUtil.isFastPointClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                //判断目标部位上传状态
                if (bigData != null && reportCode.equals(InteriorUploadUtils.getInstance().getReportCode())) {
                    // The back control is hidden at position 0 by updateCancelVisibility, which
                    // keeps this index from going below zero.
                    String pointCode = bigData.getData().get(position - 1).getPointCode();
                    if (InteriorUploadUtils.getInstance().getUploadStatus(pointCode).equals(UploadStatus.UPLOADING)) {
                        Toast.makeText(getActivity(), "照片正在上传中，请稍侯！", Toast.LENGTH_SHORT).show();
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("position", String.valueOf(position - 1));
                params.put("reportCode", reportCode);
                params.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.reportEvent(getContext(), "CHECK_SECOND_INTERIOR_PREVIOUS", params);
                // Stores "yes" in shared preferences when the back button is used from the last
                // point.
                if (position == totalCount - 1) { //记录最后部位是否点击过上一部位
                    SharedPrefersUtils.putValue(getActivity(), "interior_six_index_click_up", "yes");
                }
                // Back moves also go through sendNextStep, so leaving backwards prepares and
                // uploads this point just like moving forward.
                sendNextStep(position - 1, position, dataBean);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * The done click handler compares this label text; changing "确定" here without changing it
     * breaks last-point detection.
     */
    private void updateDoneButton() {
        if (position == totalCount - 1) {
            doneBtn.setText("确定");
        } else {
            doneBtn.setText("下一部位");
        }
    }


    /**
     * Hides the back control on the first point so its handler is not used there.
     */
    private void updateCancelVisibility() {
        if (position == 0) {
            cancelrl.setVisibility(View.GONE);
        } else {
            cancelrl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In each question, an E_ answer that is unchecked and follows an N_ answer causes that N_
     * answer to be checked (set to 1). For example, answers N_x, E_y with E_y unchecked end with
     * N_x checked. Returns early on null or empty questions, and each answers list must be
     * non-null. The changed list is then pushed to the adapter if one exists.
     */
    public void markPrecedingNegativeAnswers() {
        if (dataBean.getQuestions() == null || dataBean.getQuestions().size() <= 0) {
            return;
        }
        for (AccidentDefecterBean.DataBean.QuestionsBean questionsBean : dataBean.getQuestions()) {
            for (int i = 0; i < questionsBean.getAnswers().size(); i++) { //检测到当前的选中到第一个否选项
                if (questionsBean.getAnswers().get(i).getAnswerCode().startsWith("E_") &&
                        questionsBean.getAnswers().get(i).getChecked() == 0) {
                    if (i > 0 && questionsBean.getAnswers().get(i - 1).getAnswerCode().startsWith("N_")) {
                        questionsBean.getAnswers().get(i - 1).setChecked(1);
                    }
                }
            }
        }
        if (adapter != null) {
            adapter.setQuestions(dataBean.getQuestions());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tracing calls bracket view creation; the begin and end calls wrap initView.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.velvimex.socialdetection.checks.fragment.InteriorFragment", container);
        initView(inflater);
        ButterKnife.bind(this, rootView);
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.velvimex.socialdetection.checks.fragment.InteriorFragment");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LogComUtil.logInfoChunked("cropview", "ondestory:");

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the bus registration and view binding from initView, so no events reach this
        // fragment after its view is gone.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the framework Fragment's private child fragment manager field by reflection.
            // If the field or access is missing, the exception is rethrown as RuntimeException and
            // detach fails.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public void onEvent(JsMyBackEvent event) {
        // Only events with this code and a value equal to this fragment's position rebuild the
        // list, so fragments for other points ignore them.
        if (event.code == 116) {
            if (event.value == position) {
                setupRecyclerView();
            }
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.velvimex.socialdetection.checks.fragment.InteriorFragment");
        super.onResume();
        // Rebuilds the adapter from dataBean on every resume, so the list shows the current
        // question objects.
        setupRecyclerView();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.velvimex.socialdetection.checks.fragment.InteriorFragment");
    }

    @Override
    public void sendLastStep(int next_position, int next_left_position, AccidentDefecterBean.DataBean dataBean) {
        // Forwards straight to the observer without the upload preparation that sendNextStep does.
        multiEditObserver.OnsendLastStep(next_position, next_left_position, dataBean);
    }

    @Override
    public void sendNextStep(int next_position, int next_left_position, AccidentDefecterBean.DataBean dataBean) {
        // Navigation happens only when preparePoint returns true; otherwise the user stays on
        // this point and no upload starts.
        if (InteriorUploadUtils.getInstance().preparePoint(dataBean.getPointCode(), type, reportCode, dataBean, bigData)) {
            // The upload starts for the point being left, not for the target point.
            InteriorUploadUtils.getInstance().startUpload(dataBean.getPointCode());
            multiEditObserver.OnsendNextStep(next_position, next_left_position, dataBean);
        }
    }

    public void setMultiEditObserver(AccidentMultiEditObserver multiEditObserver) {
        this.multiEditObserver = multiEditObserver;
    }


    /**
     * Creates a new layout manager and adapter on each call, replacing the previous adapter, then
     * re-enables the done button. Both button states are then reset from position and totalCount.
     * Views must already be bound.
     */
    public void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        defect_detection_item_xr.setLayoutManager(layoutManager);
        defect_detection_item_xr.setHasFixedSize(true);
        defect_detection_item_xr.setRefreshProgressStyle(22);
        defect_detection_item_xr.setLoadingMoreProgressStyle(7);

        defect_detection_item_xr.setPullRefreshEnabled(false);
        defect_detection_item_xr.setLoadingMoreEnabled(false);
        // The adapter gets this point's questions, point code and type;
        // markPrecedingNegativeAnswers later updates it through setQuestions.
        adapter = new InteriorItemRecyclerViewAdapter(getActivity(), dataBean.getQuestions(), dataBean.getPointCode(), type) ;
        defect_detection_item_xr.setAdapter(adapter);
        defect_detection_item_xr.setItemAnimator(new DefaultItemAnimator());

        doneBtn.setEnabled(true);
        updateCancelVisibility();
        updateDoneButton();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole create step is covered.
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
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.velvimex.socialdetection.checks.fragment.InteriorFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.velvimex.socialdetection.checks.fragment.InteriorFragment");
    }
}
