/*
 * Shows the car locations under one administrative code and hands the tapped entry's name and code
 * to the host activity. onCreateView inflates the list layout, and initView reads the code from
 * the arguments of the fragment tagged "fcPoint". It sends that code, a session id and a hash of
 * that id through SignModel.queryCarLocationCommon, and sets a CarPtAdapter when the callback
 * returns a non-empty list. Taps are read against the stored list and forwarded only when the
 * activity implements CallBackCarPoint. The lifecycle overrides call super between NBS tracing
 * calls keyed by the class name.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.MD5;
import com.velvimex.socialdetection.checks.adapter.CarPtAdapter;
import com.velvimex.socialdetection.checks.bean.CarLocationBean;
import com.velvimex.socialdetection.checks.model.SignModel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.List;

public class FragmentCarPoint extends Fragment {
    public NBSTraceUnit _nbs_trace;

    /**
     * Holds the last non-empty query result and stays null until one arrives, so the tap
     * listener's null check makes taps before then do nothing.
     */
    private List<CarLocationBean> carLocations = null;
    private SignModel signModel = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FragmentCarPoint", container);
        // Inflated with a null root, so the view is not attached here; the fragment manager
        // attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_location_carpoint, null);
        initView(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FragmentCarPoint");
        return view;
    }

    private void initView(View view) {
       // The model gets this fragment's activity as its context before any query is sent from
       // here.
       signModel = SignModel.getInstance();
        signModel.setContext(getActivity());
        final ListView listView = (ListView) view.findViewById(R.id.fragment_lv_contnet);

        FragmentManager manager = getFragmentManager();
        // Arguments come from the fragment registered under tag "fcPoint", not from
        // getArguments(); that fragment must exist and carry a Bundle, or the next lines throw a
        // NullPointerException.
        Fragment fragment = manager.findFragmentByTag("fcPoint");
        Bundle bundle = fragment.getArguments();
        String countyName = bundle.getString("CantCode");//行政区code
        HashMap<String, String> params = new HashMap<>();
        params.put("parentCode", countyName);
        params.put("flag", "4");
        String sid = DisplayUtil.getSid();
        // optStatusCode is the MD5 of sid with a fixed suffix appended, so the two values sent
        // together always come from the same sid.
        String optStatusCode = MD5.getMD5(sid + "<sign-salt>");
        params.put("sid", sid);
        params.put("optStatusCode", optStatusCode);
        signModel.queryCarLocationCommon(params, new InterfaceManage.CallBackCommon() {
            @Override
            public void getCallBackCommon(Object datas) {
                // Unchecked cast: a non-list result throws ClassCastException here, while null or
                // an empty list leaves the list without an adapter and carLocations unchanged.
                List<CarLocationBean> locations = (List<CarLocationBean>) datas;
                if (locations != null && locations.size() > 0) {
                    carLocations = locations;
                    CarPtAdapter adapter = new CarPtAdapter(getActivity(), locations);
                    listView.setAdapter(adapter);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // If the host activity does not implement CallBackCarPoint, taps are ignored.
                if (getActivity() instanceof CallBackCarPoint) {
                    if (carLocations != null && carLocations.size() > 0) {
                        // position indexes carLocations directly, which matches the rows because
                        // the adapter was built from that same list.
                        String areaName = carLocations.get(position).getName();
                        String areaCode = carLocations.get(position).getCode();
                        CallBackCarPoint activity = (CallBackCarPoint) getActivity();
                        activity.getCallBackCarPoint(areaName, areaCode);
                    }
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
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
                "com.velvimex.socialdetection.checks.fragment.FragmentCarPoint");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FragmentCarPoint");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FragmentCarPoint");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FragmentCarPoint");
    }

    /*通信接口*/
    public interface CallBackCarPoint {
        /**
         * Implemented by the host activity to receive the tapped entry's name and code.
         */
        void getCallBackCarPoint(String areaName, String areaCode);
    }
}
