/*
 * Draws a gray header with a back area and a title for the location selection screen. onCreateView
 * inflates the header, stores the host activity, wires the back area to the activity's
 * onBackPressed and sets the title to location_select; setTitle changes it later. The lifecycle
 * overrides call super between NBS tracing calls.
 */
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

public class FragmentGrayHeader extends Fragment {
    public NBSTraceUnit _nbs_trace;

    TextView titleView;
    LinearLayout backLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FragmentGrayHeader", container);
        View view=inflater.inflate(R.layout.common_gray_header, null);
        // The host must be a LocationCarPointActivity; any other activity makes this cast throw
        // ClassCastException. The stored reference serves both setTitle and the back listener.
        locationActivity = (LocationCarPointActivity) getActivity();

        backLayout=(LinearLayout)view.findViewById(R.id.ll_back);
        backLayout.setOnClickListener(backClickListener);
        titleView=(TextView)view.findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.location_select));

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FragmentGrayHeader");
        return view;
    }

    /**
     * locationActivity and titleView are both set in onCreateView, so the null check makes calls
     * made before the view exists do nothing; resId must be a string resource.
     */
    public void setTitle(int resId){
        if(locationActivity != null){
            titleView.setText(locationActivity.getResources().getString(resId));
        }
    }

    private LocationCarPointActivity locationActivity;

    /**
     * Created when the fragment is constructed, but it reads locationActivity only when clicked,
     * after onCreateView has set it.
     */
    private View.OnClickListener backClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            locationActivity.onBackPressed();
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the create phase is closed after it, so the
        // superclass work falls inside the trace.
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
                "com.velvimex.socialdetection.checks.fragment.FragmentGrayHeader");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FragmentGrayHeader");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FragmentGrayHeader");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FragmentGrayHeader");
    }
}
