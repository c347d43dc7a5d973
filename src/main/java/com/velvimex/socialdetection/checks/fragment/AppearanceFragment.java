/*
 * Shows one inspected part (a "point") of a multi-part check as a scrolling list of questions,
 * reading its position, the total count, its own item, the full item list, a report code, a type
 * and a reject remark from the fragment arguments. When type is "2" it also shows a whole-order
 * rejection banner. The next and previous buttons move to position+1 or position-1. Before moving,
 * each button refuses to act while the target part's upload status is UPLOADING, but only for the
 * report code the upload helper is tracking. It then logs a tracking event and calls sendNextStep,
 * which prepares and starts the upload of the current part and hands navigation to the hosting
 * activity. The list is rebuilt in initView, in onResume and on event-bus code 115 for this
 * position.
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
import com.velvimex.socialdetection.checks.adapter.AppearanceRecyclerViewAdapter;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.velvimex.socialdetection.checks.utils.AppearanceUploadUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ypy.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.HashMap;

public class AppearanceFragment extends Fragment implements MultidefectChangeListener {
    XRecyclerView defect_detection_item_xr;
    RelativeLayout llMyProgressBar;
    RelativeLayout defect_reject_message_layout;
    TextView defect_reject_suggest;
    TextView defect_reject_remark;
    RelativeLayout cancelrl;
    TextView cancelBtn;
    TextView doneBtn;
    LinearLayout btnlay;
    /**
     * item is the part this fragment shows; bigData holds the whole ordered list of parts, used to
     * look up the neighbour at position+1 or position-1.
     */
    public AccidentDefecterBean.DataBean item;
    public AccidentDefecterBean bigData;
    /**
     * position is the zero-based index of item within bigData's list, and total is the number of
     * parts; position == total - 1 marks the last part and position == 0 the first, which drive
     * the done label and the cancel visibility.
     */
    public int total = 0;
    public int position = 0;
    View rootView;
    AccidentMultiEditObserver multiEditObserver;
    Unbinder unbinder;
    String rejectRemark;
    private AppearanceRecyclerViewAdapter adapter;
    String reportCode = "";
    /**
     * type "2" turns on the rejection banner; type is also passed to the adapter and to the upload
     * preparation.
     */
    String type = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.AppearanceFragment", container);
        initView(inflater);
        ButterKnife.bind(this, rootView);
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.AppearanceFragment");
        return view;
    }

    private void initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.app_fragment_defecter_item, null);
        unbinder = ButterKnife.bind(this, rootView);
        Bundle bundle = getArguments();
        position = bundle.getInt("appearance_position");
        total = bundle.getInt("appearance_total");
        item = (AccidentDefecterBean.DataBean) bundle.getSerializable("appearance_item");
        // These keys must match the ones the caller puts into the arguments Bundle, or the fields
        // stay at null or 0.
        bigData = (AccidentDefecterBean) bundle.getSerializable("appearanceBigData");
        reportCode = bundle.getString("reportcode");
        type = bundle.getString("type");
        rejectRemark = bundle.getString("appearance_rejectRemark");
        // The hosting activity is cast to AccidentMultiEditObserver, so any activity that does not
        // implement it fails here with a ClassCastException.
        setMultiEditObserver((AccidentMultiEditObserver) getActivity());
        // Registered here and unregistered in onDestroyView, so onEvent only runs while the view
        // exists.
        EventBus.getDefault().register(this);
        new SocialDetectionPhotoModel();
        setupRecyclerView();
        setButtonListeners();
        // For type "2" the banner always shows the whole-order rejection line; the remark line is
        // hidden when the remark is empty.
        if (!TextUtils.isEmpty(type) && type.equals("2")) {
            defect_reject_message_layout.setVisibility(View.VISIBLE);
            defect_reject_suggest.setText("驳回意见：整单驳回");
            defect_reject_remark.setText(rejectRemark);
            if (TextUtils.isEmpty(rejectRemark)) {
                defect_reject_remark.setVisibility(View.GONE);
            }
        } else {
            defect_reject_message_layout.setVisibility(View.GONE);
        }
    }

    private void setButtonListeners() {
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Repeated taps within the fast-click window are ignored, so a double tap cannot
                // advance two parts.
                if (DisplayUtil.isFastClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // On the last part the label is "确定", so this check is skipped and position+1
                // never indexes past bigData's list. On every other part it blocks moving on while
                // the next part's photos are still uploading.
                if (!doneBtn.getText().equals("确定") && bigData != null && reportCode.equals(AppearanceUploadUtils.getInstance().getReportCode())) {
                    String pointCode = bigData.getData().get(position + 1).getPointCode();
                    if (AppearanceUploadUtils.getInstance().getUploadStatus(pointCode).equals(UploadStatus.UPLOADING)) {
                        Toast.makeText(getActivity(), "照片正在上传中，请稍侯！", Toast.LENGTH_SHORT).show();
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                }
                // The tracking event carries the target position, for example "3" when moving on
                // from position 2.
                HashMap<String, String> maps = new HashMap<String, String>();
                maps.put("position", String.valueOf(position + 1));
                maps.put("reportCode", reportCode);
                maps.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.reportEvent(getContext(), "CHECK_SECOND_ASPECT_NEXT", maps);
                // The first argument is the target position and the second is the current one.
                sendNextStep(position + 1, position, item);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (DisplayUtil.isFastClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // There is no label check here; the cancel row is hidden at position 0, so
                // position-1 is at least 0 whenever this button can be tapped.
                if (bigData != null && reportCode.equals(AppearanceUploadUtils.getInstance().getReportCode())) {
                    String pointCode = bigData.getData().get(position - 1).getPointCode();
                    if (AppearanceUploadUtils.getInstance().getUploadStatus(pointCode).equals(UploadStatus.UPLOADING)) {
                        Toast.makeText(getActivity(), "照片正在上传中，请稍侯！", Toast.LENGTH_SHORT).show();
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                }
                HashMap<String, String> maps = new HashMap<String, String>();
                maps.put("position", String.valueOf(position - 1));
                maps.put("reportCode", reportCode);
                maps.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.reportEvent(getContext(), "CHECK_SECOND_ASPECT_PREVIOUS", maps);
                // Going back from the last part stores a "yes" flag in shared preferences.
                if (position == total - 1) {
                    SharedPrefersUtils.putValue(getActivity(), "appearance_six_index_click_up", "yes");
                }
                // Going back also passes through sendNextStep, so the current part is prepared and
                // uploaded before the previous part opens.
                sendNextStep(position - 1, position, item);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * The done click handler compares against this exact "确定" text, so changing the label also
     * changes its behaviour.
     */
    private void updateDoneButtonText() {
        if (position == total - 1) {
            doneBtn.setText("确定");
        } else {
            doneBtn.setText("下一部位");
        }
    }

    private void updateCancelVisibility() {
        // The first part has no previous part, so the whole cancel row is hidden.
        if (position == 0) {
            cancelrl.setVisibility(View.GONE);
        } else {
            cancelrl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For each question, an answer with an "E_" code that is unchecked and directly follows an
     * "N_" answer marks that preceding "N_" answer as checked. For example, answers [N_a, E_b]
     * with E_b unchecked end with N_a checked. Null or empty questions change nothing.
     */
    public void selectPrecedingNormalAnswers() {
        if (item.getQuestions() != null && item.getQuestions().size() > 0) {
            for (AccidentDefecterBean.DataBean.QuestionsBean questionsBean : item.getQuestions()) {
                for (int i = 0; i < questionsBean.getAnswers().size(); i++) {
                    AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answersBean = questionsBean.getAnswers().get(i);
                    // i > 0 keeps the i - 1 lookup inside the list.
                    if ((answersBean.getAnswerCode().startsWith("E_")) && (answersBean.getChecked() == 0) && (i > 0)) {
                        if (questionsBean.getAnswers().get(i - 1).getAnswerCode().startsWith("N_")) {
                            questionsBean.getAnswers().get(i - 1).setChecked(1);
                        }
                    }
                }
            }
            // The answers are changed in place; the adapter, if it exists yet, is handed the
            // updated list so it can show the new checks.
            if (adapter != null) {
                adapter.setQuestions(item.getQuestions());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the register call in initView; without it the bus would keep delivering
        // events to a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogComUtil.logInfoChunked("cropview", "ondestory:");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Sets the framework Fragment's private mChildFragmentManager field to null through
            // reflection. If the platform class has no such field or denies access, detach fails
            // with a RuntimeException.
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
     * The event bus delivers JsMyBackEvent to this method by its name. Code 115 rebuilds the list
     * only in the fragment whose position equals event.value, so the other parts ignore it.
     */
    public void onEvent(JsMyBackEvent event) {
        if (event.code == 115) {
            // 115: 刷新当前部位的列表
            if (event.value == position) {
                setupRecyclerView();
            }
        }
    }

    @Override
    public void sendLastStep(int position, int index, AccidentDefecterBean.DataBean dataBean) {
        // This forwards straight to the observer, without the preparation and upload that
        // sendNextStep performs.
        multiEditObserver.OnsendLastStep(position, index, dataBean);
    }

    @Override
    public void sendNextStep(int position, int index, AccidentDefecterBean.DataBean dataBean) {
        // If preparePoint returns false the tap does nothing at all: no upload starts and no
        // navigation happens.
        if (!AppearanceUploadUtils.getInstance().preparePoint(dataBean.getPointCode(), type, reportCode, dataBean, bigData)) {
            return;
        }
        // The upload of the current part starts before the observer switches to the target part.
        AppearanceUploadUtils.getInstance().startUpload(dataBean.getPointCode());
        multiEditObserver.OnsendNextStep(position, index, dataBean);
    }

    public void setMultiEditObserver(AccidentMultiEditObserver observer) {
        multiEditObserver = observer;
    }

    /**
     * Each call creates a new adapter from item's questions and point code, with pull-to-refresh
     * and load-more turned off. It then re-enables the done button and refreshes the cancel
     * visibility and the done label, so all three callers leave the buttons in step with position.
     */
    public void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        defect_detection_item_xr.setLayoutManager(linearLayoutManager);
        defect_detection_item_xr.setHasFixedSize(true);
        defect_detection_item_xr.setRefreshProgressStyle(22);
        defect_detection_item_xr.setLoadingMoreProgressStyle(7);
        defect_detection_item_xr.setPullRefreshEnabled(false);
        defect_detection_item_xr.setLoadingMoreEnabled(false);
        adapter = new AppearanceRecyclerViewAdapter(getActivity(), item.getQuestions(), item.getPointCode(), type);
        defect_detection_item_xr.setAdapter(adapter);
        defect_detection_item_xr.setItemAnimator(new DefaultItemAnimator());
        doneBtn.setEnabled(true);
        updateCancelVisibility();
        updateDoneButtonText();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instrumentation calls bracket each lifecycle callback, with their begin and end
        // markers placed around the super call.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.velvimex.socialdetection.checks.fragment.AppearanceFragment");
        super.onResume();
        // Rebuilding on resume makes the list show any answers changed while the fragment was off
        // screen.
        setupRecyclerView();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.velvimex.socialdetection.checks.fragment.AppearanceFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.AppearanceFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.AppearanceFragment");
    }

    public NBSTraceUnit _nbs_trace;
}
