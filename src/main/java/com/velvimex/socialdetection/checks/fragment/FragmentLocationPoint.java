/*
 * Runs a two-step picker that shows provinces, then the cities of the tapped province. On a city
 * tap it returns both names and codes to the host activity as result 10082 and finishes it. The
 * level field records which list is shown: initView starts at 1, a province tap moves to 2, and
 * loadData sends type=level to SignModel, routing level 3 to queryCarLocationCommon and
 * pointCallBack. provinceCallBack stores each response as provinceList or cityList by the level
 * current when it arrives, and setLevel lets the host switch back to a cached list without a new
 * request. The host must be a LocationCarPointActivity.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.CarLocationAdapter;
import com.velvimex.socialdetection.checks.activity.LocationCarPointActivity;
import com.velvimex.socialdetection.checks.adapter.CarPtAdapter;
import com.velvimex.socialdetection.checks.bean.CarLocationBean;
import com.velvimex.socialdetection.checks.model.SignModel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentLocationPoint extends Fragment {
    public NBSTraceUnit _nbs_trace;

    /**
     * Cached province list, kept so setLevel(1) can show it again without another request.
     */
    private List<CarLocationBean> provinceList = null;
    /**
     * Cities of the last tapped province; set to null on each province tap until the new response
     * arrives.
     */
    private List<CarLocationBean> cityList = null;
    /**
     * Filled by pointCallBack, with a single placeholder entry of code "0" when the response is
     * null or empty.
     */
    private List<CarLocationBean> pointLocations;
    private String provinceName, cityName,provinceCode,cityCode;
    private ListView listView;
    /**
     * 1 shows provinces, 2 shows cities, and 3 sends a cityCode query through pointCallBack;
     * provinceCallBack and the tap listener branch on it.
     */
    private int level = 1;
    private CarLocationAdapter locationAdapter = null;
    private SignModel signModel = null;
    private LocationCarPointActivity locationActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FragmentLocationPoint", container);
        View view = inflater.inflate(R.layout.fragment_location_carpoint, null);
        // This cast throws ClassCastException if another activity hosts this fragment; setLevel(2)
        // calls setGrayHeaderTitle on this reference.
        locationActivity = (LocationCarPointActivity) getActivity();
        initView(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FragmentLocationPoint");
        return view;
    }

    private void initView(View view) {
        signModel = SignModel.getInstance();
        signModel.setContext(getActivity());
        level = 1;
        listView = (ListView) view.findViewById(R.id.fragment_lv_contnet);
        listView.setOnItemClickListener(itemClickListener);
        // The code "1" is not sent, since loadData adds a code only at levels 2 and 3.
        this.loadData(level, "1");
    }

    public int getLevel() {
        return this.level;
    }

    /**
     * Switches the shown list to a cached one without any request; if that cache is still null the
     * level changes but the old adapter stays, and level 3 only shows a toast.
     */
    public void setLevel(int level) {
        this.level = level;
        switch (this.level) {
            case 1:
                if (provinceList != null) {
                    locationAdapter = new CarLocationAdapter(getActivity(), provinceList);
                    listView.setAdapter(locationAdapter);
                    locationAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                // Asks the host activity to set the header title to location_select when switching
                // to the city list.
                locationActivity.setGrayHeaderTitle(R.string.location_select);
                if (cityList != null) {
                    locationAdapter = new CarLocationAdapter(getActivity(), cityList);
                    listView.setAdapter(locationAdapter);
                    locationAdapter.notifyDataSetChanged();
                }
                break;
            case 3:
                DialogUtils.showToast(getActivity(), "shaos");
                break;
        }
    }

    /**
     * For loadData(2, "P1") the params are {type "2", provincesCode "P1"} sent through
     * queryCarLocation; for loadData(3, "C1") they are {type "3", cityCode "C1"} sent through
     * queryCarLocationCommon; level 1 sends only type.
     */
    private void loadData(int level, String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", level + "");
        if (level == 2) {
            params.put("provincesCode", code);
        }
        if (level == 3) {
            params.put("cityCode", code);
        }
        if (level == 3) {
            signModel.queryCarLocationCommon(params, pointCallBack);
        } else {
            signModel.queryCarLocation(params, provinceCallBack);
        }
    }

    /**
     * The branch depends on level when the response arrives, not when the request was sent. A null
     * or empty response changes nothing, so after a province tap with no cities, level is 2 while
     * provinces still show; cityList stays null, so taps are still read as province taps.
     */
    private InterfaceManage.UICallBack provinceCallBack = new InterfaceManage.UICallBack() {
        @Override
        public void onResponse(int code, Object datas) {
            List<CarLocationBean> locations = (List<CarLocationBean>) datas;
            if (locations != null && locations.size() > 0) {
                // If level is 3 when a response arrives, neither case matches and the list is
                // dropped.
                switch (level) {
                    case 1:
                        provinceList = locations;
                        locationAdapter = new CarLocationAdapter(getActivity(), locations);
                        listView.setAdapter(locationAdapter);
                        locationAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        cityList = locations;
                        locationAdapter = new CarLocationAdapter(getActivity(), locations);
                        listView.setAdapter(locationAdapter);
                        locationAdapter.notifyDataSetChanged();
                        break;
                }
            }
        }
    };

    private InterfaceManage.CallBackCommon pointCallBack = new InterfaceManage.CallBackCommon() {
        @Override
        public void getCallBackCommon(Object datas) {
            List<CarLocationBean> locations = (List<CarLocationBean>) datas;
            // Unlike provinceCallBack, this always sets an adapter: a null or empty response shows
            // one placeholder row with code "0" instead of leaving the old list.
            if (locations != null && locations.size() > 0) {
                pointLocations = locations;
                CarPtAdapter adapter = new CarPtAdapter(getActivity(), locations);
                listView.setAdapter(adapter);
            } else {
                List<CarLocationBean> locationsEmpty = new ArrayList<>();
                CarLocationBean bean = new CarLocationBean();
                bean.setCode("0");
                bean.setName("无");
                locationsEmpty.add(bean);
                pointLocations = locationsEmpty;
                CarPtAdapter adapter = new CarPtAdapter(getActivity(), locationsEmpty);
                listView.setAdapter(adapter);
            }
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSActionInstrumentation.onItemClickEnter(view, position, this);
            // Taps at level 3 are not handled. Until the tapped province's cities arrive,
            // provinces still show and cityList is null, so a tap is read as a province tap.
            switch (level == 2 && cityList == null ? 1 : level) {
                case 1:
                    // level moves to 2 and cityList is cleared before the request, so a city list
                    // from an earlier province cannot be picked while the new one loads.
                    if (provinceList != null) {
                        if (provinceList.size() > 0) {
                            // position indexes provinceList directly, which matches the rows
                            // because the level-1 adapter was built from that list.
                            provinceName = provinceList.get(position).getName();
                            provinceCode = provinceList.get(position).getCode();
                            level = 2;
                            cityList = null;
                            loadData(level, provinceCode);
                        }
                    }
                    break;
                case 2:
                    if (cityList != null) {
                        if (cityList.get(position) != null) {
                            cityName = cityList.get(position).getName();
                            cityCode = cityList.get(position).getCode();
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // The caller reads the four extras under these keys; provinceName and
                            // provinceCode come from the earlier province tap.
                            bundle.putString("CantName_prov", provinceName);
                            bundle.putString("CantName_city", cityName);
                            bundle.putString("provCode", provinceCode);
                            bundle.putString("cityCode", cityCode);
                            intent.putExtras(bundle);
                            // The result is set before finish so that it is delivered with the
                            // finishing activity.
                            getActivity().setResult(10082, intent);
                            getActivity().finish();
                        }
                    }
                    break;
            }
            NBSActionInstrumentation.onItemClickExit();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the create phase closes after it; the other
        // overrides likewise put super between a begin and an end call, except onPause, which
        // reports first.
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
                "com.velvimex.socialdetection.checks.fragment.FragmentLocationPoint");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FragmentLocationPoint");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FragmentLocationPoint");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.FragmentLocationPoint");
    }
}
