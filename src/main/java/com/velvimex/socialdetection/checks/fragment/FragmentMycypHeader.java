package com.velvimex.socialdetection.checks.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.activity.LocationCarPointActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 附近车位共用Header
 */
public class FragmentMycypHeader extends Fragment {

    public NBSTraceUnit _nbs_trace;

    /**
     * Assigned in onCreateView. While it is null, setTitle does nothing and a back tap would
     * throw.
     */
    private LocationCarPointActivity activity;

    private LinearLayout backLayout;

    TextView titleView;

    /**
     * Stays 0 when no arguments were set, which yields the location_select title.
     */
    private int pageType = 0;

    /**
     * The framework recreates the fragment through this constructor; the page type comes back
     * from the arguments.
     */
    public FragmentMycypHeader() {
    }

    /**
     * fragmentType only picks the title. 10081 gets nearby_car_point, and any other value,
     * including the default 0, gets location_select. It is kept in the arguments, so a recreated
     * header keeps its title.
     */
    public FragmentMycypHeader(int fragmentType){
        Bundle arguments = new Bundle();
        arguments.putInt("pageType", fragmentType);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FragmentMycypHeader", container);
        // A null root means the header's root layout attributes are not applied against container.
        View view = inflater.inflate(R.layout.common_mycyp_header, null);
        // Throws ClassCastException if the fragment is hosted by any other activity type.
        activity = (LocationCarPointActivity) getActivity();
        backLayout = view.findViewById(R.id.ll_back);
        backLayout.setOnClickListener(backClickListener);

        titleView = view.findViewById(R.id.tv_title_c);
        // getInt returns 0 when the key is absent, so an empty Bundle also falls to
        // location_select.
        if (getArguments() != null) {
            pageType = getArguments().getInt("pageType");
        }
        // 10081: 附近车位页面
        if (pageType == 10081) {
            setTitle(R.string.nearby_car_point);
        } else {
            setTitle(R.string.location_select);
        }

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FragmentMycypHeader");
        return view;
    }

    /**
     * Created when the fragment is constructed, but it reads activity only at click time, after
     * onCreateView has assigned it.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            activity.onBackPressed();
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Also public for later title changes. Before onCreateView, activity is null, so the call is
     * dropped and nothing is remembered. After it, titleView is set too, because both are assigned
     * in that method before its own setTitle call.
     */
    public void setTitle(int titleId) {
        if (activity != null) {
            // Resolves titleId through the host activity's resources and throws
            // Resources.NotFoundException for an unknown id.
            String title = activity.getResources().getString(titleId);
            titleView.setText(title);
        }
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
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FragmentMycypHeader");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FragmentMycypHeader");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FragmentMycypHeader");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FragmentMycypHeader");
    }
}
