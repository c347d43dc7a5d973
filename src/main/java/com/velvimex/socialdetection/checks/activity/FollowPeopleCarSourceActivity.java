/*
 * A picker screen where the user chooses an examiner (carType 1) or a car source (carType 2) from
 * recent entries or from a keyword search. init sets the title and hint from carType and calls
 * loadHistory, which fetches the recent list and renders it as labels in historyView. Pressing
 * search or Enter in the edit field runs searchCarSource, which fetches matches into listDataView.
 * Picking a label or a row posts an RxBusLicenceEvent with the dictionary type id, value and name
 * over RxBus2 and closes, so the choice reaches whichever screen subscribes.
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.checks.adapter.FollowPeopleCarSourceAdapter;
import com.velvimex.socialdetection.checks.bean.FollowPeopleCarSourceBean;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.model.FollowPeopleCarSourceModel;
import com.velvimex.socialdetection.checks.view.LabelsView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/cloudcheck/people_car")
public class FollowPeopleCarSourceActivity extends BaseActivity {


    public NBSTraceUnit _nbs_trace;
    EditText edit;
    RelativeLayout backLayout;
    TextView backLayoutTitle;
    ImageView back;
    TextView historyTitle;
    LabelsView historyView;
    ListView listDataView;
    private String carType;
    /**
     * Set when a label or row is picked: 31013 for carType 1 and 31014 for carType 2; it stays
     * null for any other carType.
     */
    private Integer dictTypeId;
    /**
     * Replaced by each history response; label positions in historyView index into this list.
     */
    private List<FollowPeopleCarSourceBean.Data> historyList = new ArrayList<>();
    private FollowPeopleCarSourceAdapter adapter;
    /**
     * Replaced by each search response and read by position in the row click listener.
     */
    private List<FollowPeopleCarSourceBean.Data> searchList = new ArrayList<>();


    @Override
    protected int bindLayoutID() {
        return R.layout.activity_follow_people_car_source;
    }

    @Override
    protected void init() {
        setToolBarVisible(false);
        Bundle bundle = getIntent().getExtras();
        // carType comes from the people_car_type extra; values other than 1 and 2 keep the
        // layout's title and hint.
        carType = bundle.getString("people_car_type");
        if (carType.equals("1")) {
            backLayoutTitle.setText("从检人");
            edit.setHint("请输入姓名");
        } else if (carType.equals("2")) {
            backLayoutTitle.setText("车辆来源");
            edit.setHint("请输入卖家名称");
        }

        loadHistory();
    }

    @Override
    protected void statuEdit() {
        // The 50 dp header is pushed down by a top margin equal to calculheight().
        RelativeLayout.LayoutParams headcon = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SystemUtils.dp2px(FollowPeopleCarSourceActivity.this, 50.0F));
        headcon.setMargins(0, calculheight(), 0, 0);
        backLayout.setLayoutParams(headcon);
    }

    private void loadHistory() {
        // The history title stays hidden until a response arrives, and it is then shown even when
        // the response carries no data.
        historyTitle.setVisibility(View.GONE);
        HashMap<String, String> maps = new HashMap<>();
        // The history request asks for dictType fromExaminer or carSource; any other carType sends
        // an empty map.
        if ("1".equals(carType)) {
            maps.put("dictType", "fromExaminer");
        } else if ("2".equals(carType)) {
            maps.put("dictType", "carSource");
        }
        FollowPeopleCarSourceModel.getInstance().getPeopleCarSourceHistory(this, maps, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int flag, Object o) {
                historyTitle.setVisibility(View.VISIBLE);
                FollowPeopleCarSourceBean historyResponseBean = (FollowPeopleCarSourceBean) o;
                if (historyResponseBean != null && historyResponseBean.getData() != null) {
                    // The list is kept so the label listener below can look up value and name by
                    // position.
                    historyList = historyResponseBean.getData();
                    showHistoryLabels(historyList);
                }
            }
        });
        // The listener is registered at once, not inside the response, so it reads whatever
        // historyList holds at tap time.
        historyView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if ("1".equals(carType)) {  //从检人
                    dictTypeId = 31013;
                } else if ("2".equals(carType)) {//车辆来源
                    dictTypeId = 31014;
                }
                // Both value and name must be non-empty; otherwise a toast is shown and the screen
                // stays open.
                if (historyList != null && !TextUtils.isEmpty(historyList.get(position).getDictValue()) && !TextUtils.isEmpty(historyList.get(position).getDictName())) {
                    RxBusLicenceEvent rxBusLicenceEvent = new RxBusLicenceEvent(dictTypeId, historyList.get(position).getDictValue(),historyList.get(position).getDictName());
                    RxBus2.get().post(rxBusLicenceEvent);
                    finish();
                } else {
                    Toast.makeText(FollowPeopleCarSourceActivity.this, "标签数据异常，请稍候重试！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Listeners are attached after ButterKnife.bind, since they need the bound back button and
        // edit field.
        bindListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void bindListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions can arrive with a null event, so the null check lets
                // IME_ACTION_SEARCH through while a hardware Enter is matched by its key code;
                // returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    KeyBoardUtils.hideKeyboard(FollowPeopleCarSourceActivity.this);
                    searchCarSource();
                    return true;
                }
                return false;
            }
        });
    }

    private void showHistoryLabels(List<FollowPeopleCarSourceBean.Data> labels) {
        historyView.setLabels(labels, new LabelsView.LabelTextProvider<FollowPeopleCarSourceBean.Data>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, FollowPeopleCarSourceBean.Data data) {
                // Each label shows the entry's dictName; dictValue is read only on selection.
                return data.getDictName();
            }
        });
    }

    private void searchCarSource() {
        // Search sends the key commonDictType, not the dictType key used for history.
        HashMap<String, String> searchMaps = new HashMap<>();
        if ("1".equals(carType)) {
            searchMaps.put("commonDictType", "fromExaminer");
        } else if ("2".equals(carType)) {
            searchMaps.put("commonDictType", "carSource");
        }
        try {
            // The keyword is percent-encoded as UTF-8, e.g. 张三 becomes %E5%BC%A0%E4%B8%89 and a
            // space becomes +; an empty field sends an empty string. Java always supports UTF-8,
            // so the catch does not run in practice.
            searchMaps.put("keyWords", URLEncoder.encode(edit.getText().toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        FollowPeopleCarSourceModel.getInstance().getPeopleCarSource(this, searchMaps, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int flag, Object o) {
                FollowPeopleCarSourceBean searchResponseBean = (FollowPeopleCarSourceBean) o;
                if (searchResponseBean != null && searchResponseBean.getData() != null) {
                    searchList = searchResponseBean.getData();
                    // A new adapter is built for every response, so the list shows only the latest
                    // results; a response with null data leaves the previous results on screen.
                    adapter = new FollowPeopleCarSourceAdapter(FollowPeopleCarSourceActivity.this, searchList);
                    listDataView.setAdapter(adapter);
                }
            }
        });
        // The click listener is set again on every search and reads searchList at click time, so
        // it matches the data of the adapter on screen.
        listDataView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                if ("1".equals(carType)) {  //从检人
                    dictTypeId = 31013;
                } else if ("2".equals(carType)) {//车辆来源
                    dictTypeId = 31014;
                }
                // The same checks and event as for the history labels, so the receiver cannot tell
                // which path produced the pick.
                if (searchList != null && !TextUtils.isEmpty(searchList.get(position).getDictValue()) && !TextUtils.isEmpty(searchList.get(position).getDictName())) {
                    RxBusLicenceEvent rxBusLicenceEvent = new RxBusLicenceEvent(dictTypeId, searchList.get(position).getDictValue(),searchList.get(position).getDictName());
                    RxBus2.get().post(rxBusLicenceEvent);
                    finish();
                } else {
                    Toast.makeText(FollowPeopleCarSourceActivity.this, "标签数据异常，请稍候重试！", Toast.LENGTH_SHORT).show();
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });

    }


@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The remaining overrides only report key presses and lifecycle transitions to the
        // monitoring agent around the base-class calls.
        NBSActionInstrumentation.onKeyDownAction(keyCode , getClass().getName() );
        return super.onKeyDown(keyCode, event);
        }

@Override
protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
        }

@Override
protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();

        NBSAppInstrumentation.activityResumeEndIns();
        }

@Override
protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
        }

@Override
protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());

        super.onStop();
        }
        }
