/*
 * Shows one step of a multi-step fire defect form: a list of questions from defectBean.data, a
 * done button and, for status "2", a reject panel. The creator must set the public fields before
 * the view is built, because initView reads them at once. The list is rebuilt with a fresh adapter
 * in initView, on every onResume, and when an EventBus event with code 114 matches currentStep.
 * The done button hands status, caseId and defectBean to FireUploadUtils and closes the activity
 * when that returns true. The host activity must implement FireMultiEditObserver.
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
import com.velvimex.socialdetection.checks.adapter.FireDefectItemRecyclerViewAdapter;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.FireDefecterBean;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.velvimex.socialdetection.checks.utils.FireUploadUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ypy.eventbus.EventBus;

import java.lang.reflect.Field;

public class FireFragment extends Fragment implements FireDefectChangeListener
{

    public NBSTraceUnit _nbs_trace;
    XRecyclerView defect_detection_item_xr;
    RelativeLayout llMyProgressBar;
    RelativeLayout cancelrl;
    TextView cancelBtn;
    TextView doneBtn;
    LinearLayout btnlay;

    /**
     * Shown under the reject panel when status is "2"; an empty value hides the remark line.
     */
    public String rejectRemark;
    /**
     * 驳回意见
     */
    RelativeLayout fire_defect_reject_message_layout;
    TextView fire_defect_reject_suggest;
    TextView fire_defect_reject_remark;

    /**
     * currentStep is zero-based and is compared with 0 for the first step and with stepCount - 1
     * for the last.
     */
    public int stepCount = 0;
    public int currentStep = 0;
    public String caseId = "";
    /**
     * The value "2" turns on the reject panel; status is also passed to the adapter and to
     * FireUploadUtils.
     */
    public String status = "";
    /**
     * Must be non-null before the view is created, since setupRecyclerView and refreshAnswers read
     * its data without a check.
     */
    public FireDefecterBean defectBean;
    private FireDefectItemRecyclerViewAdapter adapter;
    FireMultiEditObserver observer;
    /**
     * Set by the bind in initView and released in onDestroyView.
     */
    Unbinder unbinder;
    View rootView;
    /**
     * Shared by the done button and sendNextStep, so a call to either within a second of the other
     * counts as rapid.
     */
    private long lastClickTime;

    /**
     * 快速点击
     *
     * @return
     */
    private boolean isRapidClick()
    {
        // Example: lastClickTime starts at 0, so the first call returns false. Calls at 5000 and
        // 5600 ms give 600 < 1000, so the second returns true. The time is stored in both
        // branches, so taps every 900 ms keep being rejected until a gap of 1000 ms or more.
        long time = System.currentTimeMillis();
        long timeDuration = time - lastClickTime;
        if (timeDuration < 1000)
        {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }

    private void bindDoneClick()
    {
        /**下一步点击事件*/
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Exit is called before the early return so every enter has a matching exit.
                if (isRapidClick()){
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // A false result leaves the page open; only true finishes the activity.
                if(FireUploadUtils.getInstance().loadData( status, caseId, defectBean)){
                    getActivity().finish();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void updateDoneText()//修改确定文字
    {
        // Example: with stepCount 3, steps 0 and 1 show the next-part text and step 2 shows the
        // confirm text; with stepCount 0 this never matches.
        if (currentStep == stepCount - 1){
            doneBtn.setText("确定");
        } else {
            doneBtn.setText("下一部位");
        }
    }

    private void updateCancelVisibility()//修改取消可见
    {
        // The cancel area is hidden only on the first step.
        if (currentStep == 0){
            cancelrl.setVisibility(View.GONE);
        } else {
            cancelrl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 用于容错处理
     * 如果用户勾选了异常而没有勾选细节，就取消该异常
     */
    public void refreshAnswers()
    {
        // Example: answers [N_a unchecked, E_b unchecked] make N_a checked. An E_ answer at index
        // 0 has no predecessor and is skipped, and a checked E_ answer changes nothing. A null or
        // empty data list skips the loops and the adapter refresh.
        if (defectBean.data != null && defectBean.data.size() > 0){
            for (AccidentDefecterBean.DataBean.QuestionsBean questionsBean : defectBean.data){

                for (int i = 0; i < questionsBean.getAnswers().size(); i++){

                    if (questionsBean.getAnswers().get(i).getAnswerCode().startsWith("E_") &&
                            questionsBean.getAnswers().get(i).getChecked() == 0 ){
                        if (i > 0){
                            if(questionsBean.getAnswers().get(i-1).getAnswerCode().startsWith("N_")){
                                questionsBean.getAnswers().get(i-1).setChecked(1);
                            }
                        }
                    }
                }
            }

            // The adapter is null until setupRecyclerView has run once.
            if (adapter != null){
                adapter.setQuestions(defectBean.data);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FireFragment", container);
        initView(inflater);
        ButterKnife.bind(this, rootView);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FireFragment");
        return rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        LogComUtil.logInfoChunked("cropview", "ondestory:       ");
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Pairs with the register in initView; after unbind the bound view fields are null.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        try
        {
            // Sets Fragment's private mChildFragmentManager field to null by reflection; if the
            // field is absent or cannot be set, detach throws RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        }
        catch (NoSuchFieldException e)
        {
            throw new RuntimeException(e);
        }
        catch (IllegalAccessException e)
        {
            throw new RuntimeException(e);
        }
    }

    public void onEvent(JsMyBackEvent event)
    {
        // Only the fragment whose currentStep equals the event value rebuilds its list; other
        // steps ignore the event.
        if (event.code == 114 && event.value == currentStep)
        {
            setupRecyclerView();
        }
    }

    @Override public void onResume()
    {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FireFragment");
        super.onResume();
        // Builds a new adapter from the current defectBean.data, so data changed while the page
        // was away shows on return.
        setupRecyclerView();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FireFragment");
    }

    @Override
    public void sendLastStep(int index, int allSize, FireDefecterBean defectBean) {
        observer.OnsendLastStep(index, allSize, defectBean);
    }

    @Override
    public void sendNextStep(int index, int allSIze, FireDefecterBean defectBean) {
        if (isRapidClick()) {
            return;
        }
    }

    private void initView(LayoutInflater inflater)
    {
        rootView = inflater.inflate(R.layout.app_fragment_defecter_item, null);
        unbinder = ButterKnife.bind(this, rootView);
        // The host activity must implement FireMultiEditObserver, or this cast throws
        // ClassCastException.
        setObserver((FireMultiEditObserver) getActivity());
        // onEvent is the handler for these posts; the matching unregister is in onDestroyView.
        EventBus.getDefault().register(this);
        SocialDetectionPhotoModel model = new SocialDetectionPhotoModel();
        setupRecyclerView();
        updateCancelVisibility();
        updateDoneText();
        bindDoneClick();

        // Any status other than "2", including empty, hides the whole panel; "2" shows a fixed
        // reject text plus rejectRemark.
        if (!TextUtils.isEmpty(status) && status.equals("2"))
        {
            fire_defect_reject_message_layout.setVisibility(View.VISIBLE);
            fire_defect_reject_suggest.setText("驳回意见：整单驳回");
            fire_defect_reject_remark.setText(rejectRemark);
            if (TextUtils.isEmpty(rejectRemark))
            {
                fire_defect_reject_remark.setVisibility(View.GONE);
            }

        }
        else
        {
            fire_defect_reject_message_layout.setVisibility(View.GONE);
        }
    }

    public void setObserver(FireMultiEditObserver observer)
    {
        this.observer = observer;
    }

    public void setupRecyclerView()
    {
        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        defect_detection_item_xr.setLayoutManager(layoutManager);
        defect_detection_item_xr.setHasFixedSize(true);
        // set sytle
        defect_detection_item_xr.setRefreshProgressStyle(22);//设置下拉刷新的样式
        defect_detection_item_xr.setLoadingMoreProgressStyle(7);//滑动到底部的样式
        // set pull refresh false
        defect_detection_item_xr.setPullRefreshEnabled(false);
        // set auto loading more false
        defect_detection_item_xr.setLoadingMoreEnabled(false);
        // A new adapter is made on each call, so the previous adapter is dropped and the list
        // shows defectBean.data as it is now.
        adapter = new FireDefectItemRecyclerViewAdapter(getActivity(), defectBean.data, status);
        defect_detection_item_xr.setAdapter(adapter);
        defect_detection_item_xr.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Starts tracing before super, and ends the create session after it.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause()
    {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart()
    {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FireFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FireFragment");
    }
}
