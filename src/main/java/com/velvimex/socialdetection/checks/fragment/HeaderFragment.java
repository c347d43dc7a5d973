/*
 * A back-button header for DetectionLocationActivity with a fixed location_select title. A back
 * tap is forwarded to the host's onBackPressed. Unlike FragmentMycypHeader it extends the androidx
 * Fragment, has no page type, and cannot change its title after creation. The host must be a
 * DetectionLocationActivity, or the cast in onCreateView throws.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.activity.DetectionLocationActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 头部返回Fragment
 */
public class HeaderFragment extends Fragment {

    public NBSTraceUnit _nbs_trace;

    /**
     * Captured in onCreateView and read by backClickListener at click time.
     */
    private DetectionLocationActivity activity;

    private TextView titleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.HeaderFragment", container);
        // Inflated without a parent, so container's layout params do not shape the root.
        View view = inflater.inflate(R.layout.check_fragment_header_detection_location, null);
        // Throws ClassCastException under any other host activity.
        activity = (DetectionLocationActivity) getActivity();
        LinearLayout backLayout = view.findViewById(R.id.header_back_ll);
        backLayout.setOnClickListener(backClickListener);

        titleView = view.findViewById(R.id.header_title_tv);
        // getString resolves through the fragment's context, which is available here because
        // onCreateView runs while the fragment is attached.
        titleView.setText(getString(R.string.location_select));
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.HeaderFragment");
        return view;
    }

    /**
     * The back tap is reported to NBS instrumentation around the host's onBackPressed call.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            activity.onBackPressed();
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the create span ends after it, so the framework
        // work falls inside the span.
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
                "com.velvimex.socialdetection.checks.fragment.HeaderFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.HeaderFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.HeaderFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.HeaderFragment");
    }

}
