/*
 * Shows a tappable list of car locations and passes the chosen item's name and code to the host
 * activity. initView asks SignModel for the list, and only a non-null, non-empty response fills
 * the ListView through CarLocationAdapter and stores the list in carLocations. The click listener
 * reads that same list, so taps before such a response do nothing. An item's name and code are
 * delivered only when the host activity implements CallBackLocationProv. Each lifecycle override
 * calls super between NBS tracing calls.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.CarLocationAdapter;
import com.velvimex.socialdetection.checks.bean.CarLocationBean;
import com.velvimex.socialdetection.checks.model.SignModel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.List;

/**
 * 选择省Fragment
 */
public class FragmentLocationProv extends Fragment {

    public NBSTraceUnit _nbs_trace;

    //接口数据
    private SignModel signModel = null;

    /**
     * Stays null until a non-empty response arrives. The adapter is built from the same list, so a
     * list-view position indexes straight into it.
     */
    private List<CarLocationBean> carLocations = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FragmentLocationProv", container);
        // Inflated with a null root, so the layout's root attributes are not resolved against
        // container, and the view is not attached here.
        View view = inflater.inflate(R.layout.fragment_location_carpoint, null);
        initView(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FragmentLocationProv");
        return view;
    }

    /**
     * The query callback and the click listener share listView and carLocations. The listener is
     * attached right after the request is sent, and it copes with data that has not arrived yet.
     */
    private void initView(View view){
        signModel = SignModel.getInstance();
        signModel.setContext(getActivity());
        final ListView listView = view.findViewById(R.id.fragment_lv_contnet);
        //查询位置列表数据
        HashMap<String,String> param = new HashMap<String,String>();
        param.put("type","1");
        // The UICallBack fills the list later. Its int argument is ignored.
        signModel.queryCarLocation(param, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int i, Object obj) {
                // Unchecked cast: a non-list response throws ClassCastException on the first
                // access, while a null response passes through to the check below.
                List<CarLocationBean> companyBeanList = (List<CarLocationBean>) obj;
                // A null or empty response leaves the current adapter and carLocations as they
                // were.
                if (companyBeanList != null && companyBeanList.size() > 0) {
                    carLocations = companyBeanList;
                    CarLocationAdapter adapter = new CarLocationAdapter(getActivity(), companyBeanList);
                    listView.setAdapter(adapter);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // A detached fragment (getActivity() null) or a host without the interface gets no
                // callback.
                if (getActivity() instanceof CallBackLocationProv && carLocations != null && carLocations.size() > 0) {
                    String name = carLocations.get(position).getName();
                    // For example, tapping position 2 sends carLocations.get(2)'s name and code.
                    String code = carLocations.get(position).getCode();
                    ((CallBackLocationProv) getActivity()).getCallBackLocationProv(name, code);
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
                "com.velvimex.socialdetection.checks.fragment.FragmentLocationProv");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FragmentLocationProv");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FragmentLocationProv");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FragmentLocationProv");
    }

    /**
     * 回调城市
     */
    public interface CallBackLocationProv {
        /**
         * Receives the item's name first and its code second.
         */
        void getCallBackLocationProv(String city, String num);
    }

}
