/*
 * Shows one inspection point's questions as one page of a step-by-step flow and moves to the
 * previous or next point. initView copies the page position, total, point item, full report data,
 * report code, type and reject remark from the arguments, and takes the hosting activity as the
 * AccidentMultiEditObserver that performs the page change. Before leaving a page, sendNextStep
 * asks the shared AccentUploadUtils singleton to prepare the current point and start its upload.
 * The buttons refuse to move while the neighbouring point of the same report is still uploading.
 * The list is rebuilt when the view is created, on every resume and on a matching EventBus event.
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
import com.velvimex.socialdetection.checks.adapter.AccentRecyclerViewAdapter;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.velvimex.socialdetection.checks.utils.AccentUploadUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ypy.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class AccentFragment extends Fragment implements MultidefectChangeListener {
    public NBSTraceUnit _nbs_trace;

    /**
     * Zero-based page index and page count from the arguments. Position 0 hides the previous
     * button, and position total - 1 shows the confirm label on the next button.
     */
    public int total = 0;
    public int position = 0;

    /**
     * Compared with the report code held by AccentUploadUtils, so the upload-in-progress checks
     * apply only when that singleton is working on this same report.
     */
    String reportCode = "";
    /**
     * The value "2" shows the reject banner; the value is also passed on to the adapter and to
     * preparePoint.
     */
    String type =  "";


    public AccidentDefecterBean.DataBean item;

    AccidentMultiEditObserver multiEditObserver;
    public AccidentDefecterBean defecterBean;
    private ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> selectedPhotos = new ArrayList();
    private ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> selectedQuestions = new ArrayList<>();
    private AccentRecyclerViewAdapter adapter;
    XRecyclerView defect_detection_item_xr;
    RelativeLayout llMyProgressBar;


    RelativeLayout defect_reject_message_layout;//驳回计数器显示模块
    TextView defect_reject_suggest;//驳回计数器信息
    TextView defect_reject_remark;//驳回说明信息
    RelativeLayout cancelrl;
    TextView cancelBtn;
    TextView doneBtn;
    /**
     * 驳回原因
     */
    String rejectRemark;

    Unbinder unbinder;
    View rootView;
    LinearLayout btnlay;

    /**
     * Must run before anything touches the bound views or item. It inflates and binds the layout,
     * copies the arguments into fields, registers with EventBus, and only then builds the list, so
     * setupRecyclerView sees non-null views and data. If the activity does not implement
     * AccidentMultiEditObserver, the cast throws ClassCastException.
     */
    private void initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.app_fragment_defecter_item, null);
        unbinder = ButterKnife.bind(this, rootView);
        position = this.getArguments().getInt("accent_position");
        total = this.getArguments().getInt("accent_total");
        item = (AccidentDefecterBean.DataBean) this.getArguments().getSerializable("accent_item");
        defecterBean = (AccidentDefecterBean) this.getArguments().getSerializable("accent_accentBigData");
        reportCode =  this.getArguments().getString("reportcode");
        type =  this.getArguments().getString("type");
        rejectRemark = this.getArguments().getString("accent_rejectRemark");
        setMultiEditObserver((AccidentMultiEditObserver) getActivity());
        // Registration here is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        new SocialDetectionPhotoModel();
        setupRecyclerView();
        setClickListeners();
        // Only type "2" shows the banner. When the remark is null or empty, the remark line is
        // hidden and only the fixed whole-report rejection text remains.
        if (!TextUtils.isEmpty(type) && type.equals("2")) {
            defect_reject_message_layout.setVisibility(View.VISIBLE);
            defect_reject_suggest.setText("驳回意见：整单驳回");
            defect_reject_remark.setText(rejectRemark);
            if(TextUtils.isEmpty(rejectRemark)){
                defect_reject_remark.setVisibility(View.GONE);
            }
        }else{
            defect_reject_message_layout.setVisibility(View.GONE);
        }
    }

    private void setClickListeners() {
        doneBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if(DisplayUtil.isFastDoubleClick()){
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // On the last page the button reads the confirm label and this check is skipped.
                // Otherwise it looks up the next point at position + 1, and it blocks the move
                // only when AccentUploadUtils tracks this same report and that point is UPLOADING.
                if (!doneBtn.getText().equals("确定") && defecterBean != null) {
                    if (reportCode.equals(AccentUploadUtils.getInstance().getReportCode())) {
                        String pointCode = defecterBean.getData().get(position + 1).getPointCode();
                        UploadStatus uploadStatus = AccentUploadUtils.getInstance().getUploadStatus(pointCode);
                        if (uploadStatus.equals(UploadStatus.UPLOADING)) {
                            Toast.makeText(getActivity(), "照片正在上传中，请稍侯！", Toast.LENGTH_SHORT).show();
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                    }
                }

                // The analytics event records the target index, not the current one; for example,
                // leaving page 2 records "3".
                HashMap<String, String> customProperties = new HashMap();
                customProperties.put("position", String.valueOf(position + 1));
                customProperties.put("reportCode", reportCode);
                customProperties.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.reportEvent(getContext(), "CHECK_SECOND_INCIDENT_NEXT", customProperties);

                // The move can still be stopped inside sendNextStep if preparing the current point
                // fails.
                sendNextStep(position + 1, position, item);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if(DisplayUtil.isFastDoubleClick()){
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Mirrors the next button but checks the previous point at position - 1.
                // updateCancelVisibility hides this button at position 0.
                if (defecterBean != null) {
                    if (reportCode.equals(AccentUploadUtils.getInstance().getReportCode())) {
                        String pointCode = defecterBean.getData().get(position - 1).getPointCode();
                        UploadStatus uploadStatus = AccentUploadUtils.getInstance().getUploadStatus(pointCode);
                        if (uploadStatus.equals(UploadStatus.UPLOADING)) {
                            Toast.makeText(getActivity(), "照片正在上传中，请稍侯！", Toast.LENGTH_SHORT).show();
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                    }
                }

                HashMap<String, String> customProperties = new HashMap();
                customProperties.put("position", String.valueOf(position - 1));
                customProperties.put("reportCode", reportCode);
                customProperties.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.reportEvent(getContext(), "CHECK_SECOND_INCIDENT_PREVIOUS", customProperties);

                // Leaving the last page backwards stores the "six_index_click_up" flag in shared
                // preferences.
                if(position == total-1) {
                    SharedPrefersUtils.putValue(getActivity(),"six_index_click_up", "yes");
                }
                // Going back also runs sendNextStep, so the current point is prepared and uploaded
                // before the move, exactly as when going forward.
                sendNextStep(position - 1, position, item);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * For example, with total 3, positions 0 and 1 show the next-part label and position 2 shows
     * the confirm label.
     */
    private void updateDoneButton() {
        if (position == total - 1) {
            doneBtn.setText("确定");
        } else {
            doneBtn.setText("下一部位");
        }
    }

    private void updateCancelVisibility() {
        if (position == 0) {
            cancelrl.setVisibility(View.GONE);
        } else {
            cancelrl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Changes the answers of the shared item in place and returns early when there are no
     * questions. For example, answers [N_a unchecked, E_b checked 0] end with N_a checked 1. The
     * same list is then handed back to the adapter so the rows redraw.
     */
    public void autoCheckPrevious() {
        if (item.getQuestions() == null || item.getQuestions().size() <= 0) return;
        // 遍历所有Question, 在每个Question中, 如果当前未选中项的AnswerCode开头为"E_",
        // 且其前一项的AnswerCode开头为"N_", 则将前一项的状态设为选中
        for (AccidentDefecterBean.DataBean.QuestionsBean question : item.getQuestions()) {
            ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean> answers = question.getAnswers();
            for (int i = 0; i < answers.size(); i++) {
                if (question.getAnswers().get(i).getAnswerCode().startsWith("E_")) {
                    //  当前项"未选中"的判断条件: checked == 0
                    if (question.getAnswers().get(i).getChecked() == 0
                            && i > 0
                            && question.getAnswers().get(i - 1).getAnswerCode().startsWith("N_")) {
                        question.getAnswers().get(i - 1).setChecked(1);
                    }
                }
            }
        }

        // adapter stays null until setupRecyclerView has run once, so an earlier call only updates
        // the data.
        if (adapter != null) {
            // 通知RecycleView当前的数据源已经变化, 需要刷新显示
            adapter.setQuestions(item.getQuestions());
        }
    }

    /**
     * All setup happens in initView; the NBS session calls wrap it for the tracing agent, and the
     * inflated root is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.AccentFragment", container);
        initView(inflater);
        ButterKnife.bind(this, rootView);
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.AccentFragment");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogComUtil.logInfoChunked("cropview", "ondestory:");
    }

    /**
     * After this the view fields are null until a new view is created, so setupRecyclerView must
     * not run in between.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Clears the private mChildFragmentManager field of the platform Fragment by reflection. A
     * missing field or refused access is rethrown as a RuntimeException, which stops the detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        try {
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
     * EventBus delivers JsMyBackEvent here by method name. Only code 114 with a value equal to
     * this page's position rebuilds the list; other pages ignore it.
     */
    public void onEvent(JsMyBackEvent event) {
        if (event.code == 114 && event.value == position) {
            setupRecyclerView();
        }
    }

    /**
     * Rebuilds the list on every resume, so changes made to item while the page was away are
     * shown.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.AccentFragment");
        super.onResume();
        setupRecyclerView();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.AccentFragment");
    }

    /**
     * Each call creates a new layout manager and a new adapter over item's questions instead of
     * refreshing the old ones. It then syncs both buttons with the position and empties the
     * selection lists. It needs the bound views and item from initView.
     */
    public void setupRecyclerView() {
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        defect_detection_item_xr.setLayoutManager(recyclerViewLayoutManager);
        defect_detection_item_xr.setHasFixedSize(true);
        defect_detection_item_xr.setRefreshProgressStyle(22);
        defect_detection_item_xr.setLoadingMoreProgressStyle(7);
        defect_detection_item_xr.setPullRefreshEnabled(false);
        defect_detection_item_xr.setLoadingMoreEnabled(false);
        adapter = new AccentRecyclerViewAdapter(getActivity(), item.getQuestions(), item.getPointCode(), type);
        defect_detection_item_xr.setAdapter(adapter);
        defect_detection_item_xr.setItemAnimator(new DefaultItemAnimator());


        updateCancelVisibility();
        updateDoneButton();
        selectedPhotos.clear();

        selectedQuestions.clear();
    }


    /**
     * Forwards straight to the observer, without the prepare-and-upload step that sendNextStep
     * performs.
     */
    @Override
    public void sendLastStep(int i, int i1, AccidentDefecterBean.DataBean dataBean) {
        multiEditObserver.OnsendLastStep(i, i1, dataBean);
    }


    /**
     * The order matters. preparePoint checks the point being left, and when it returns false the
     * page stays put. Only after a successful prepare does startUpload begin for that point and
     * the observer switch pages. It is used for both directions, with targetPosition one above or
     * one below currPosition.
     */
    @Override
    public void sendNextStep(int targetPosition, int currPosition, AccidentDefecterBean.DataBean dataBean) {
        //照片校验
        String pointCode = dataBean.getPointCode();
        boolean prepareResult = AccentUploadUtils.getInstance().preparePoint(pointCode, type, reportCode, dataBean, defecterBean);
        if (!prepareResult) {
            return;
        }

        AccentUploadUtils.getInstance().startUpload(pointCode);

        multiEditObserver.OnsendNextStep(targetPosition, currPosition, dataBean);
    }

    public void setMultiEditObserver(AccidentMultiEditObserver multiEditObserver) {
        this.multiEditObserver = multiEditObserver;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing calls here and in onPause and onStart wrap the superclass lifecycle call for
        // the NBS agent.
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
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.AccentFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.AccentFragment");
    }

}
