/*
 * Lists the cities of one province and hands the tapped city's code and a "province city" label to
 * the host activity. initView reads the province name and code from the arguments of the fragment
 * tagged "flCity". It asks SignModel.queryCarLocation for type "2" entries under that code and
 * sets a CarLocationAdapter when a non-empty list comes back. Taps are read against the stored
 * list and forwarded only when the activity implements CallBackLocationCity. The lifecycle
 * overrides call super between NBS tracing calls.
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
import com.velvimex.socialdetection.basecomponents.utils.CarLocationAdapter;
import com.velvimex.socialdetection.checks.bean.CarLocationBean;
import com.velvimex.socialdetection.checks.model.SignModel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.List;

public class FragmentLocationCity extends Fragment {
    public NBSTraceUnit _nbs_trace;
    /**
     * Kept in a field because the tap listener runs later and prefixes this name to the tapped
     * city's name.
     */
    private String provinceName;
    private SignModel signModel = null;
    /**
     * Null until a non-empty response arrives; the tap listener checks it, so taps before then do
     * nothing.
     */
    private List<CarLocationBean> carLocations = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FragmentLocationCity", container);
        View view = inflater.inflate(R.layout.fragment_location_carpoint, null);
        initView(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FragmentLocationCity");
        return view;
    }

    private void initView(View view) {
        signModel = SignModel.getInstance();
        signModel.setContext(getActivity());
        final ListView listView = (ListView) view.findViewById(R.id.fragment_lv_contnet);
        FragmentManager manager = getFragmentManager();
        // Arguments come from the fragment registered under tag "flCity"; that fragment must exist
        // and carry a Bundle, otherwise a NullPointerException follows, and a missing key just
        // gives null.
        Fragment fragment = manager.findFragmentByTag("flCity");
        Bundle bundle = fragment.getArguments();
        provinceName=bundle.getString("CantNamePro");//省份名称
        // The value read under "CantCode" is what gets sent as provincesCode.
        String cityCode=bundle.getString("CantCode");//省份code
        HashMap<String, String> params = new HashMap<>();
        params.put("provincesCode", cityCode);
        // Type "2" together with provincesCode matches the level-2 request that
        // FragmentLocationPoint.loadData builds.
        params.put("type", "2");
        signModel.queryCarLocation(params, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int code, Object datas) {
                // The response code is ignored; only a non-empty list replaces the adapter, and a
                // non-list value throws ClassCastException on this cast.
                List<CarLocationBean> locations = (List<CarLocationBean>) datas;
                if (locations != null && locations.size() > 0) {
                    carLocations = locations;
                    CarLocationAdapter adapter = new CarLocationAdapter(getActivity(), locations);
                    listView.setAdapter(adapter);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                if (getActivity() instanceof CallBackLocationCity) {
                    if (carLocations != null && carLocations.size() > 0) {
                        // position indexes carLocations directly, which matches the rows because
                        // the adapter was built from the same list.
                        String areaName=carLocations.get(position).getName();
                        String areaCode=carLocations.get(position).getCode();
                        CallBackLocationCity activity = (CallBackLocationCity) getActivity();
                        // For provinceName "A" and tapped name "B" the label becomes "A B"; a
                        // missing "CantNamePro" argument gives "null B".
                        areaName=provinceName+" "+areaName;
                        activity.getCallBackLocationCity(areaName,areaCode);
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
                "com.velvimex.socialdetection.checks.fragment.FragmentLocationCity");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FragmentLocationCity");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FragmentLocationCity");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FragmentLocationCity");
    }

    /*通信接口*/
    public interface CallBackLocationCity {
        /**
         * Implemented by the host activity to receive the combined label and the city code.
         */
        void getCallBackLocationCity(String areaName, String areaCode);
    }
}
