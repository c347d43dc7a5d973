/*
 * Shows six skeleton image views, each tied to a photo area code from C1 to C6, and opens the
 * detail page for the area the user taps. newInstance stores the skeleton bean in the arguments.
 * onCreateView then injects, binds the views, runs initData and wires the clicks, in that order.
 * initData reads the argument bean and the host activity's defect bean, and either blanks the
 * defect's skeleton code or highlights the view whose code matches it. Each tap goes through
 * openDefectItem, which forwards the code and both beans by route.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.activity.AddDefectTagActivity;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.view.TransNotClickImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

//defect 骨架
public class DefectSkeletonFragment extends Fragment {
    public NBSTraceUnit _nbs_trace;
    /**
     * Filled by the binder in onCreateView and null before it. The left views map to C1 front, C2
     * center and C3 back; the right views map to C4 front, C5 center and C6 back.
     */
    TransNotClickImageView mSkeletonLeftBack;
    TransNotClickImageView mSkeletonLeftCenter;
    TransNotClickImageView mSkeletonLeftFront;
    TransNotClickImageView mSkeletonRightBack;
    TransNotClickImageView mSkeletonRightCenter;
    TransNotClickImageView mSkeletonRightFront;
    private CloudAddDefectDataBean.DataBean skeletonData;//骨架传递过来的数据
    /**
     * Taken from the host activity in initData. It is then either cleared of its skeleton code or
     * used to choose the highlighted view, and it is handed on to the detail page.
     */
    private CloudAddDefectDataBean.DataBean defectInfo;

    /**
     * Must run after ButterKnife.bind, or the views are still null. Each handler logs its code
     * (the left front one logs "clickC1") and calls openDefectItem, with the NBS enter and exit
     * calls kept as a pair around it.
     */
    private void bindClickListeners() {
        mSkeletonLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LogComUtil.logDebugChunked("tag", "C3");
                openDefectItem("C3");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mSkeletonLeftCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LogComUtil.logDebugChunked("tag", "C2");
                openDefectItem("C2");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mSkeletonLeftFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LogComUtil.logDebugChunked("tag", "clickC1");
                openDefectItem("C1");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mSkeletonRightBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LogComUtil.logDebugChunked("tag", "C6");
                openDefectItem("C6");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mSkeletonRightCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LogComUtil.logDebugChunked("tag", "C5");
                openDefectItem("C5");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mSkeletonRightFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LogComUtil.logDebugChunked("tag", "C4");
                openDefectItem("C4");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Touches only the first skeleton entry; a null or empty skeleton list leaves the bean as is.
     * defectInfo must be non-null, which both callers in initData check first.
     */
    private void clearPhotoAreaCode() {
        if (defectInfo.getSkeleton() != null && defectInfo.getSkeleton().size() > 0) {
            defectInfo.getSkeleton().get(0).setPhotoAreaCode("");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The NBS begin and end calls bracket the view creation; onResume, onCreate and onStart
        // wrap their super calls the same way, while onPause reports once before super.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.DefectSkeletonFragment", container);
        View view = inflater.inflate(R.layout.check_fragment_defect_skeleton, null);
        ARouter.getInstance().inject(this);
        // Views must be bound before initData and bindClickListeners, since both use the image
        // views.
        ButterKnife.bind(this, view);
        initData();
        bindClickListeners();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.DefectSkeletonFragment");
        return view;

    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.DefectSkeletonFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.DefectSkeletonFragment");
    }

    /**
     * view 实例化
     *
     * @param data
     * @return
     */
    public static DefectSkeletonFragment newInstance(CloudAddDefectDataBean.DataBean data) {
        DefectSkeletonFragment fragment = new DefectSkeletonFragment();
        Bundle bundle = new Bundle();
        // With null data no key is stored, so initData gets null for skeletonData and never
        // highlights a view.
        if (data != null) {
            bundle.putSerializable("skeleton", data);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initData() {
        skeletonData = (CloudAddDefectDataBean.DataBean) getArguments().getSerializable("skeleton");
        // The host must be an AddDefectTagActivity, otherwise this cast throws ClassCastException.
        defectInfo = ((AddDefectTagActivity) getActivity()).getDefectData();
        // Appearance entries are checked before interior ones, and either kind blanks the skeleton
        // code, so a highlight can only show when both lists are null or empty.
        if (defectInfo != null && defectInfo.getAppearance() != null && defectInfo.getAppearance().size() > 0) {
            clearPhotoAreaCode();
        } else if (defectInfo != null && defectInfo.getInterior() != null && defectInfo.getInterior().size() > 0) {
            clearPhotoAreaCode();
        } else {
            if (defectInfo != null && defectInfo.getSkeleton() != null && defectInfo.getSkeleton().size() > 0
                    && skeletonData != null) {
                // This branch is reached only when defectInfo has at least one skeleton entry and
                // skeletonData is set. It relies on the codes in skeletonData being non-null.
                for (CloudAddDefectDataBean.DataBean.SkeletonBean skeletonBean : skeletonData.getSkeleton()) {
                    // Example: if the defect's first skeleton code is "C4" and skeletonData lists
                    // C4, showSkeletonImage("C4") swaps the right front view to nc4; other codes
                    // are passed over.
                    if (skeletonBean.getPhotoAreaCode().equals(defectInfo.getSkeleton().get(0).getPhotoAreaCode())) {
                        showSkeletonImage(skeletonBean.getPhotoAreaCode());
                    }
                }
            }
        }

    }


    public void showSkeletonImage(String photoAreaCode) {
        // A code outside C1 to C6 matches no case and leaves every view unchanged; a null code
        // makes the string switch throw NullPointerException.
        switch (photoAreaCode) {
            case "C1":
                mSkeletonLeftFront.setImageDrawable(getResources().getDrawable(R.mipmap.nc1));
                break;
            case "C2":
                mSkeletonLeftCenter.setImageDrawable(getResources().getDrawable(R.mipmap.nc2));
                break;
            case "C3":
                mSkeletonLeftBack.setImageDrawable(getResources().getDrawable(R.mipmap.nc3));
                break;
            case "C4":
                mSkeletonRightFront.setImageDrawable(getResources().getDrawable(R.mipmap.nc4));
                break;
            case "C5":
                mSkeletonRightCenter.setImageDrawable(getResources().getDrawable(R.mipmap.nc5));
                break;
            case "C6":
                mSkeletonRightBack.setImageDrawable(getResources().getDrawable(R.mipmap.nc6));
                break;

        }

    }

    //跳转到精细页面
    private void openDefectItem(String photoAreaCode) {
        // A tap that DisplayUtil counts as a fast double click is dropped, so a quick burst of
        // taps opens the detail page once.
        if (DisplayUtil.isFastDoubleClick()) {
            return;
        }
        // The bundle carries the tapped code under photoArea, skeletonData under mDataBean and
        // defectInfo under defectInfo; either bean may be null here.
        Bundle bundle = new Bundle();
        bundle.putString("photoArea", photoAreaCode);
        bundle.putSerializable("mDataBean", skeletonData);
        bundle.putSerializable("defectInfo", defectInfo);
        IntentUtil.aRouterIntent(getActivity(), "/cloudcheck/add_defect_item", bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
                "com.velvimex.socialdetection.checks.fragment.DefectSkeletonFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.DefectSkeletonFragment");
    }

}
