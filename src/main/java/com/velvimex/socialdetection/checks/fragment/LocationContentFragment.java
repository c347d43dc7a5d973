/*
 * Lets the user pick a detection location, first a province and then a city, and returns the
 * choice to the hosting activity with result code 10099 before finishing it. initView requests the
 * province list through LocationModel. responseCallBack puts that list in the ListView and, for
 * provinces, builds a header from the newest saved history entry or from the location the server
 * reports. A province tap loads its cities and removes that header. A city tap, header tap or
 * history tap calls returnResult, which also stores the choice in a SharedPreferences list under
 * "location_histroy".
 */
package com.velvimex.socialdetection.checks.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.sharedpreferences.SharedPreferencesUtils;
import com.velvimex.socialdetection.checks.activity.DetectionLocationActivity;
import com.velvimex.socialdetection.checks.adapter.CarLocationAdapter;
import com.velvimex.socialdetection.checks.adapter.CheckLocationHistoryAdapter;
import com.velvimex.socialdetection.checks.bean.CheckLocationHistoryBean;
import com.velvimex.socialdetection.checks.bean.CityAndProvinceBean;
import com.velvimex.socialdetection.checks.bean.DetectionLocationBaseBean;
import com.velvimex.socialdetection.checks.model.LocationModel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * summary:检测点选择
 */

public class LocationContentFragment extends Fragment {
    public NBSTraceUnit _nbs_trace;
    private TextView historyText;
    /**
     * Last non-empty province list from a step-1 response; reloadProvinces shows it again without
     * a request, and province taps index into it.
     */
    private List<DetectionLocationBaseBean> provinceList = null;
    /**
     * Cities of the last tapped province, replaced by each non-empty step-2 response; city taps
     * index into it.
     */
    private List<DetectionLocationBaseBean> cityList = null;

    private ListView listView;
    /**
     * Each response builds a new adapter rather than refilling this one, so the ListView always
     * gets an adapter over the current list.
     */
    private CarLocationAdapter adapter = null;

    //1表示显示的省份列表,2表示显示的城市列表
    private int step = 1;
    /**
     * Singleton from LocationModel.getInstance(); its loads report back through responseCallBack.
     */
    private LocationModel model;
    //当前页面的activity
    private DetectionLocationActivity activity;

    //选中的省份和城市
    private String provinceName;
    /**
     * Filled from history, from the server-reported location or from taps. returnResult sends
     * whatever these hold, so a province tap keeps any city fields set earlier until a city tap
     * replaces them.
     */
    private String provinceCode;
    private String cityName;
    private String cityCode;

    /**
     * headerAdded tells whether headerView is attached to listView. It is checked before removal
     * and decides whether tap positions are shifted by one.
     */
    private View headerView;
    private boolean headerAdded = false;
    /**
     * True while cities are shown; the item click listener reads this rather than step to decide
     * how a tap is handled.
     */
    private boolean cityListShown = false;

    /**
     * Starts empty and is replaced by the stored history when one exists; history adapter
     * positions index into this list.
     */
    List<CheckLocationHistoryBean> historyList;
    RecyclerView historyRecyclerView;
    CheckLocationHistoryAdapter historyAdapter;

    public LocationContentFragment() {
        historyList = new ArrayList<>();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The direct cast means the host must be a DetectionLocationActivity; any other host
        // throws ClassCastException here.
        activity = (DetectionLocationActivity)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.LocationContentFragment", container);
        // Inflated with a null parent, so container is not used to resolve the root's layout
        // params.
        View view = inflater.inflate(R.layout.check_fragment_lv_detection_location,null);
        initView(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.LocationContentFragment");
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the activity is not kept; code that runs later sees null here.
        activity = null;
    }

    /**
     * Builds the province-list header. With stored history, the newest entry becomes the header
     * text and the current selection, and a three-column grid shows every entry. Without history,
     * the server lookup fills the same fields and attaches the header only when a city name comes
     * back.
     */
    private void initHistoryHeader(){
        headerView = LayoutInflater.from(activity).inflate(R.layout.check_location_history_header,null);
        historyText = (TextView)headerView.findViewById(R.id.check_location_history_tv);
        historyRecyclerView = (RecyclerView)headerView.findViewById(R.id.check_history_rv_his);
        LinearLayout historyContainer = (LinearLayout)headerView.findViewById(R.id.check_history_container);

        if (SharedPreferencesUtils.getObject(activity, "location_histroy") != null) {
            historyList = (List<CheckLocationHistoryBean>) SharedPreferencesUtils.getObject(activity, "location_histroy");
            historyText.setVisibility(View.VISIBLE);
            // The newest entry is last because saveHistory appends; with [A, B] stored, B is shown
            // and preselected.
            historyText.setText(historyList.get(historyList.size() - 1).getCityName());
            cityCode = historyList.get(historyList.size() - 1).getCityCode();
            cityName = historyList.get(historyList.size() - 1).getCityName();
            provinceCode = historyList.get(historyList.size() -1 ).getProvinceCode();
            provinceName = historyList.get(historyList.size() - 1).getProvinName();

            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity,3);
            historyContainer.setVisibility(View.VISIBLE);
            historyRecyclerView.setLayoutManager(gridLayoutManager);
            historyAdapter = new CheckLocationHistoryAdapter(activity,historyList);
            historyRecyclerView.setAdapter(historyAdapter);
            listView.addHeaderView(headerView);
            headerAdded = true;
        } else {
            // Asynchronous, with the loading indicator on and no query parameters; the header is
            // attached only when the reply arrives.
            RetrofitClinetImpl.getInstance(activity).setRetrofitLoading(true)
                    .newRetrofitClient().executeGet("Api/YscMisc/GetProvinceAndCity",
                    new HashMap<String, String>(), new CoreRetrofitClient.ResponseCallBack<CityAndProvinceBean>() {
                        @Override
                        public void onSucceess(CityAndProvinceBean cityAndProvinceBean) {
                            // Runs when either code is present. If the reply has codes but no city
                            // name, the selection is still set but no header is shown.
                            if (cityAndProvinceBean.getData().getProvinceCode() != null
                                    || cityAndProvinceBean.getData().getCityCode() != null) {
                                provinceCode = cityAndProvinceBean.getData().getProvinceCode();
                                cityCode = cityAndProvinceBean.getData().getCityCode();
                                cityName = cityAndProvinceBean.getData().getCityName();
                                provinceName = cityAndProvinceBean.getData().getProvinceName();
                                if (cityName != null){
                                    historyText.setVisibility(View.VISIBLE);
                                    historyText.setText(cityName);
                                    listView.addHeaderView(headerView);
                                    headerAdded = true;
                                }
                            }

                        }

                        @Override
                        public void onFailure(Throwable e) {
                            DialogUtils.showToast(activity,"所在地获取失败！");
                        }
                    });
        }
        // Runs right after the request is sent, so in the server branch historyAdapter is still
        // null and only the header text gets a listener.
        setListeners();
    }

    private void setListeners(){
        // Returns the current selection, which is the newest history entry or the server-reported
        // location.
        historyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                returnResult();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        if (historyAdapter != null){
            historyAdapter.setOnLocHistoryClickListener(new CheckLocationHistoryAdapter.onLocHistoryClickLisener() {
                @Override
                public void onClickLis(int position) {
                    // Position indexes historyList directly, the list the history adapter was
                    // built with.
                    cityCode = historyList.get(position).getCityCode();
                    provinceCode = historyList.get(position).getProvinceCode();
                    cityName = historyList.get(position).getCityName();
                    provinceName = historyList.get(position).getProvinName();
                    returnResult();
                }
            });
        }
    }

    /**
     * Puts the four selection fields under fixed keys, sets result code 10099 and records the
     * choice in history before finishing. A field that was never set is put as a null extra.
     */
    private void returnResult(){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("CantName_prov",provinceName);
        bundle.putString("CantName_city",cityName);
        bundle.putString("provCode",provinceCode);
        bundle.putString("cityCode",cityCode);
        intent.putExtras(bundle);
        getActivity().setResult(10099,intent);
        saveHistory();
        getActivity().finish();
    }

    /**
     * Appends the current selection unless a stored entry has the same city code, then writes the
     * whole list back; a null cityCode saves nothing. With [101] stored, choosing 101 leaves [101]
     * and choosing 102 stores [101, 102]. The list has no size limit.
     */
    public void saveHistory(){
        CheckLocationHistoryBean bean = new CheckLocationHistoryBean();
        if (cityCode == null){
            return;
        }
        bean.setCityCode(cityCode);
        bean.setProvinceCode(provinceCode);
        bean.setCityName(cityName);
        bean.setProvinName(provinceName);
            if (SharedPreferencesUtils.getObject(activity, "location_histroy") != null){
                List<CheckLocationHistoryBean> beanList = (List<CheckLocationHistoryBean>)SharedPreferencesUtils.getObject(activity, "location_histroy");
                boolean isSameBean = false;
                for (CheckLocationHistoryBean locationHistoryBean : beanList){
                    // Matching uses city code only, and equals is called on the stored code, so
                    // each stored entry needs a city code.
                    if (locationHistoryBean.getCityCode().equals(cityCode)){
                        isSameBean = true;
                    }
                }
                if (!isSameBean){
                    beanList.add(bean);
                }
                SharedPreferencesUtils.saveObject(activity,  "location_histroy", beanList);
            } else {
                List<CheckLocationHistoryBean> saveBeanList = new ArrayList<>();
                saveBeanList.add(bean);
                SharedPreferencesUtils.saveObject(activity,  "location_histroy", saveBeanList);
            }
    }

    /**
     * Feeds the cached provinces to responseCallBack as if freshly loaded, which rebuilds the
     * adapter and the history header. If no province list has arrived yet, nothing changes because
     * the callback ignores null input.
     */
    public void reloadProvinces(){
        step = 1;
        responseCallBack.onResponse(1, provinceList);
    }
    /**
     * Starts in province mode; the code "1" is not sent because loadData adds a code only for
     * steps 2 and 3.
     */
    private void initView(View view){
        model = LocationModel.getInstance();
        step = 1;
        listView = (ListView)view.findViewById(R.id.fragment_location_content_lv);
        listView.setOnItemClickListener(itemClickListener);
        loadData(step,"1");
    }

    /**
     * 根据step加载地域数据,1标识为加载省份,2标识为加载省份对应的城市,3按城市编码加载
     */
    private void loadData(int step,String code){
        // type carries the step as text; step 2 with code 37 sends type=2 and provincesCode=37.
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("type",step+"");
        if (step == 2){
            params.put("provincesCode",code);
        }
        if (step == 3){
            params.put("cityCode",code);
        }
        model.loadProvinceCities(getActivity(),params,responseCallBack);
    }

    /**
     * Chooses the branch by the field step, not by the code argument, so a reply is placed
     * according to the mode set before the request. A null or empty list is ignored and leaves the
     * previous list on screen.
     */
    private InterfaceManage.UICallBack responseCallBack = new InterfaceManage.UICallBack() {
        @Override
        public void onResponse(int code,Object object) {
            List<DetectionLocationBaseBean> values = (List<DetectionLocationBaseBean>)object;
            if ((values != null) && (values.size() > 0)){
                switch (step){
                    case 1: //表示显示的省份列表
                        provinceList = values;
                        adapter = new CarLocationAdapter(getActivity(),values);
                        initHistoryHeader();
                        cityListShown = false;
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        break;
                    case 2: //表示显示的城市列表
                        cityList = values;
                        adapter = new CarLocationAdapter(getActivity(),values);
                        // The header is removed in city mode, so city positions need no offset.
                        if (headerAdded){
                            listView.removeHeaderView(headerView);
                            headerAdded = false;
                        }
                        cityListShown = true;
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        }
    };

    public boolean isCityListShown() {
        return cityListShown;
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSActionInstrumentation.onItemClickEnter(view, position, this);
            // The shown list decides how a tap is read; step may already be 2 while provinces are still shown.
            switch (cityListShown ? 2 : 1){
                case 1:
                    // While attached, the header takes position 0, so a tap at 3 becomes province
                    // index 2.
                    if (headerAdded){
                        position -= 1;
                    }
                    // 点击表头时position为-1，不作为省份处理
                    if (position >= 0 && provinceList != null && provinceList.size() > 0){
                        provinceName = provinceList.get(position).getName();
                        provinceCode = provinceList.get(position).getCode();
                        // step becomes 2 before the request so the reply is read as cities.
                        // cityListShown stays false until that reply arrives, so taps made
                        // meanwhile are still read as provinces.
                        step = 2;
                        loadData(step,provinceCode);
                    }
                    break;
                case 2:
                    // Null entries are skipped. The province fields set by the earlier province
                    // tap complete the result.
                    if (cityList != null && cityList.get(position) != null){
                        cityName = cityList.get(position).getName();
                        cityCode = cityList.get(position).getCode();
                        returnResult();
                    }
                    break;
            }
            NBSActionInstrumentation.onItemClickExit();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing hooks wrap the superclass call; onPause, onResume and onStart follow the same
        // pattern.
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
                "com.velvimex.socialdetection.checks.fragment.LocationContentFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.LocationContentFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.LocationContentFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.LocationContentFragment");
    }
}
