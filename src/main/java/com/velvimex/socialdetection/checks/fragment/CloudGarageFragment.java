/*
 * Shows one tab of a paged vehicle list whose kind comes from the "type" argument: type 1 lists
 * local drafts read from SQLite, and every other type pages through a server endpoint ten rows at
 * a time. Each refresh first fetches the user's configuration, which decides whether the create
 * button appears and which entry mode it opens, and then loads the list. All paths share
 * pageNumber, lastRequestTime and adapter.dataList, so any full reload resets the page to 1 and
 * clears the rows first. EventBus registration happens when the view is created and ends in
 * onDestroyView; onEvent lets other screens force reloads or toggle the create button.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.checks.activity.CloudDetectionEntryActivity;
import com.velvimex.socialdetection.checks.adapter.CloudGarageListAdapter;
import com.velvimex.socialdetection.checks.bean.CloudCheckInConfigBean;
import com.velvimex.socialdetection.checks.bean.ValueGarageListItems;
import com.google.gson.Gson;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

/**
 * 云车库
 */

public class CloudGarageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Views bound by ButterKnife.bind in initRootView; showListView and showEmptyState bind again
     * from rootView if they find a view still null.
     */
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_creat_new_valuelist)
    TextView tvCreatNewValuelist;
    @BindView(R.id.ll_noinfoview_title)
    LinearLayout ll_noinfoview_title;
    @BindView(R.id.rlcheckin)
    RelativeLayout rlcheckin;
    @BindView(R.id.playManager_nodate_fl)
    RelativeLayout playManagerNodateFl;
    @BindView(R.id.garage_list_lv)
    ListView garageListLv;
    @BindView(R.id.noinfoview_title_tv)
    TextView noinfoviewTitleTv;

    /**
     * Its dataList holds the shown rows: drafts replace it whole, while server pages are appended
     * to it.
     */
    CloudGarageListAdapter adapter;
    /**
     * Next 1-based page to request. It is reset to 1 on every full reload and advanced only by
     * handleListResult after a non-empty page is added, so after pages 1 and 2 it is 3.
     */
    private int pageNumber = 1;
    /**
     * Read from the "type" argument: 1 means local drafts, 0 uses the search endpoint, and any
     * other value uses queryEDList; mapJgbStatus turns it into the server filter.
     */
    private int listType = 1;
    private View rootView;
    private CYPDBHelper dbHelper;
    /**
     * Member code from shared preferences, used to filter the local draft query.
     */
    private String memberCode;
    /**
     * Set by resetSearch and sent as searchContent on every later page request.
     */
    String searchKeyword = "";
    /**
     * 最后请求的时间。在此时间内。不重复发起请求
     */
    private long lastRequestTime;
    /**
     * 当前用户的创建车况表权限
     */
    boolean showCreateButton = true;
    /**
     * 是否弹出对话框选择录入类型
     */
    boolean showStandardEntry = false;
    /**
     * Together with showStandardEntry, picks the entry that openCreateEntry starts; only
     * applyUserConfig changes both.
     */
    boolean showFastEntry = true;
    /**
     * Held from onAttach to onDetach; passed to RetrofitClinetImpl when fetchUserConfig builds its
     * client.
     */
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, android.view.ViewGroup viewGroup, Bundle bundle) {
        // Inflating and binding must come first: initListeners uses the bound views and reads
        // listType, which initRootView sets.
        initRootView(inflater);
        initListeners();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initListeners, so each created view registers once.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // androidx Fragment replaces its child manager itself right after onDetach (it must not be
        // nulled here: performDetach dereferences it).
        // context is cleared here. fetchUserConfig reads this field when it builds its client.
        context = null;
    }

    /**
     * 返回键监听
     *
     * @param event
     */
    public void onEvent(JsMyBackEvent event) {
        // EventBus delivers events here by the method name. Code 110 clears the rows but reloads
        // only while the tab is visible; 113 does a full refresh; 119 applies only to the fragment
        // whose listType equals event.status.
        if (event != null) {
            if (event.code == 110) {
                pageNumber = 1;
                adapter.dataList.clear();
                adapter.notifyDataSetChanged();
                if (getUserVisibleHint()) {
                    fetchUserConfig();
                }
            }
            if (event.code == 113) {
                onRefresh();
            }
            if (event.code == 119 && listType == event.status) {
                // The payload must be a String; "1" asks to show the button, but
                // setCreateButtonVisible still hides it without create permission.
                if (((String) event.payload).equals("1")) {
                    setCreateButtonVisible(true);
                } else {
                    setCreateButtonVisible(false);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Does nothing before onCreateView has built the adapter; otherwise the list is cleared
        // and loading goes through fetchUserConfig, which then loads page 1.
        pageNumber = 1;
        if (adapter != null) {
            adapter.dataList.clear();
            adapter.notifyDataSetChanged();
            fetchUserConfig();
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // Drafts can change on other screens, so the draft tab reloads on every resume.
        if (listType == 1) {// 处于草稿箱链表的时候必须进行刷新
            onRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // Reloads each time the tab becomes visible, except type 0, which fills only through
        // resetSearch. Calls made before the view exists do nothing, because onRefresh needs the
        // adapter.
        if (isVisibleToUser && listType != 0) {
            LogComUtil.logInfoChunked("GARAGE_LIST_CALLBACK", "真正可见的刷新   :" + listType + " ："
                    + getTag());
            onRefresh();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initListeners() {
        // Hides and positions the create button before anything can make it visible.
        layoutCreateButton();
        memberCode = SharedPrefersUtils.getValue(CypAppUtils.getContext(),
                "mbCode", "");
        // 注册eventBus
        EventBus.getDefault().register(this);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.color_538eeb);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        //设置适配器
        adapter = new CloudGarageListAdapter(getActivity());
        garageListLv.setAdapter(adapter);
        //设置FootView
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 250);
        View view = new View(getContext());
        view.setLayoutParams(layoutParams);
        garageListLv.addFooterView(view);
        //监听事件
        garageListLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Once scrolling stops at the end, server-backed types load the next page; drafts
                // are not paged. Page 1 skips the 1000 ms check. Otherwise the check stamps
                // lastRequestTime either way, so two stops 400 ms apart load only once.
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (absListView.getLastVisiblePosition() == (absListView.getCount() - 1)) {
                        if (listType != 1) {
                            if (pageNumber == 1 || !isRequestThrottled(1000)) {
                                if (listType == 0) {
                                    requestPage(listType, searchKeyword, "edApi/searchCopyEDInfo");
                                } else {
                                    queryList(listType, searchKeyword);
                                }
                            }
                        }
                    }
                }
                //列表滚动到顶部时才允许下拉刷新
                boolean enable = garageListLv != null && garageListLv.getChildCount() > 0
                        && (garageListLv.getFirstVisiblePosition() == 0) && (garageListLv.getChildAt(0).getTop() >= garageListLv.getPaddingTop());
                // The first child's top at or below the padding means the list is at its top; an
                // empty list has no children, so pull-to-refresh is then disabled.
                if (enable)
                    refreshLayout.setEnabled(true);
                else
                    refreshLayout.setEnabled(false);
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });
        // Transparent divider with zero height, so rows sit directly against each other.
        garageListLv.setDivider(new ColorDrawable(getContext().getResources().getColor(R.color.transparent))); // 设置分割线背景颜色
        garageListLv.setDividerHeight(0); // 设置分割线高度
    }

    public void resetSearch(int carType, String searchText) {
        // Zeroing lastRequestTime keeps requestPage's 600 ms page-1 check from dropping a new
        // search. The search endpoint is used with the given carType whatever listType is.
        searchKeyword = searchText;
        pageNumber = 1;
        adapter.dataList.clear();
        adapter.notifyDataSetChanged();
        lastRequestTime = 0;
        requestPage(carType, searchText, "edApi/searchCopyEDInfo");
    }

    /**
     * 获取当前用户的创建权限。
     */
    private void fetchUserConfig() {
        // Code "1" applies the permissions and then loads the list. Any other code, a parse error
        // (a null code included) or a network failure loads the list with the flags left as they
        // were; the initial values show the create button in fast-entry mode.
        HashMap<String, String> params = new HashMap<>();
        memberCode = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");
        params.put("UserType", "0");
        params.put("ParamUser", memberCode);
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient().getL("api/FunctionManagerAPI/GetUserConfigByUser", params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody body) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                try {
                    // Decodes the body bytes with the platform default charset.
                    String json = new String(body.bytes());
                    CloudCheckInConfigBean bean = new Gson().fromJson(json, CloudCheckInConfigBean.class);
                    if (bean.getCode().equals("1")) {
                        applyUserConfig(bean);
                        if (listType == 0) {
                            requestPage(listType, searchKeyword, "edApi/searchCopyEDInfo");
                        } else {
                            queryList(listType, searchKeyword);
                        }
                    } else {
                        loadCurrentList();
                    }

                } catch (Exception e) {
                    loadCurrentList();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                loadCurrentList();
            }
        });

    }

    /**
     * Same routing as the success branch above: type 0 searches, and every other type goes through
     * queryList, which for drafts reads the database.
     */
    private void loadCurrentList() {
        if (listType == 0) {
            requestPage(listType, searchKeyword, "edApi/searchCopyEDInfo");
        } else {
            queryList(listType, searchKeyword);
        }
    }

    /**
     * 展示列表区，显示创建的提示，要配合setCreateButtonVisible()统一使用
     */
    private void showListView() {
        // Used only once drafts exist: shows the create button if permitted, with a click that
        // logs the action and opens the entry screen, sets the adapter again and hides the empty
        // view while keeping its space.
        if (garageListLv == null)
            ButterKnife.bind(this, rootView);
        // 判断用户是否有权限的创建车况详情
        if (showCreateButton) {
            tvCreatNewValuelist.setVisibility(View.VISIBLE);
            tvCreatNewValuelist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCreateEntry();
                    CheckFilePutUtils.saveUserOpt("cloud_detection_Newly_build");
                }
            });
        } else {
            tvCreatNewValuelist.setVisibility(View.GONE);
        }

        garageListLv.setAdapter(adapter);
        playManagerNodateFl
                .setVisibility(View.INVISIBLE);
    }

    private void applyUserConfig(CloudCheckInConfigBean bean) {

        // The standard flag matters only when fast is 1. Example: create 1, fast 1, standard 0
        // turns both entry flags off, so openCreateEntry starts code 101; create 1 with fast 0
        // leaves fast on and starts 102. Without create permission the button is hidden and the
        // entry flags go back to fast on, standard off.
        if (bean.getData().getNewCreatebtn() == 1) {
            if (bean.getData().getFast() == 1) {
                if (bean.getData().getStandard() == 1) {
                    showCreateButton = true;
                    showFastEntry = true;
                    showStandardEntry = true;
                } else {
                    showCreateButton = true;
                    showFastEntry = false;
                    showStandardEntry = false;
                }
            } else {
                showCreateButton = true;
                showFastEntry = true;
                showStandardEntry = false;
            }
        } else {
            showCreateButton = false;
            showFastEntry = true;
            showStandardEntry = false;
        }
    }

    /**
     * 显示无数据或加载失败的提示
     *
     * @param type 列表的类型
     */
    private void showEmptyState(final int type) {
        // Hides the create button first. Type 1 shows the "立即录车" row, clickable only with create
        // permission. Type 0 on page 1 shows no-results text. Any other case except type 1,
        // including type 0 past page 1, shows "重新加载", whose click refreshes; that branch leaves
        // the row's visibility as it was.
        setCreateButtonVisible(false);
        if (playManagerNodateFl == null) {
            ButterKnife.bind(this, rootView);
        }
        //立即录车的时候显示无车辆
        if (type == 1) {
            playManagerNodateFl.setVisibility(View.VISIBLE);
            setCreateButtonVisible(false);
            noinfoviewTitleTv.setText("立即录车");
            if (showCreateButton) {
                ll_noinfoview_title.setVisibility(View.VISIBLE);
                ll_noinfoview_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckFilePutUtils.saveUserOpt("cloud_detection_Newly_build");
                        openCreateEntry();
                    }
                });
            } else {
                ll_noinfoview_title.setVisibility(View.GONE);
            }
        }

        // 搜索结果为空的提示
        if ((type == 0) && (pageNumber == 1)) {
            playManagerNodateFl.setVisibility(View.VISIBLE);
            noinfoviewTitleTv.setText("没有搜索结果");
            ll_noinfoview_title.setVisibility(View.GONE);
        }
        // 加载失败
        else if (type != 1) {
            playManagerNodateFl.setVisibility(View.VISIBLE);
            noinfoviewTitleTv.setText("重新加载");
            ll_noinfoview_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }

        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);

    }

    private void initRootView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.cloud_garage_fragment, null);
        // The fragment must be created with an arguments Bundle; a missing "type" key reads as 0,
        // the search list.
        listType = getArguments().getInt("type");
        pageNumber = 1;
        ButterKnife.bind(this, rootView);// 初始化
        // One database helper is kept across view recreations.
        if (dbHelper == null) {
            dbHelper = CYPDBHelper.getHelper(getContext());
        }
    }

    /**
     * 设置"创建车况表"的展示
     *
     * @param show true:可见，false.不可见
     */
    private void setCreateButtonVisible(boolean show) {
        // Both the request and the permission must hold: show=true without permission still hides
        // the button.
        if (show && showCreateButton)
            tvCreatNewValuelist.setVisibility(View.VISIBLE);
        else
            tvCreatNewValuelist.setVisibility(View.GONE);
    }

    /**
     * 获取当前是否需要中断发起请求。中断后lastRequestTime为当前时间
     *
     * @param duration 设置时间。
     * @return 是否中断
     */
    public boolean isRequestThrottled(long duration) {
        // lastRequestTime is updated on every call, so calls keep extending the window. With 600
        // ms and a last stamp at 1000: a call at 1400 is blocked and stamps 1400, one at 1900 is
        // blocked again, and one at 2600 passes.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastRequestTime < duration) {
            lastRequestTime = currentTime;
            return true;
        } else {
            lastRequestTime = currentTime;
            return false;
        }
    }

    public void queryList(final int type, String searKeyWord) {
        // For type 1 requestPage reads drafts and never uses this URL.
        requestPage(type, searKeyWord, "edApi/jgb/queryEDList");
    }

    public void requestPage(final int type, String searKeyWord, String reqUrl) {
        // Drafts come from the local database. Server types drop a page-1 request made within 600
        // ms of the previous check, so repeated refresh triggers send one request.
        if (type == 1) {
            loadLocalDrafts(type);
        } else {
            if ((pageNumber == 1) && isRequestThrottled(600)) {
                LogComUtil.logInfoChunked("GARAGE_LIST_CALLBACK_F", "type :" + type + "没进来");
                return;
            }
            //显示刷新动画
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
            }
            // Type 1 never reaches this branch, so the "1" default applies only to types outside 0
            // and 2–5.
            String jgbStatus = mapJgbStatus(type, "1");
            HashMap params = new HashMap<>();
            params.put("jgbStatusType", jgbStatus);
            params.put("pageNumber", pageNumber + "");
            // Fixed at 10, matching the pageNumber * 10 row check in handleListResult.
            params.put("pageSize", "10");
            params.put("reportUrlType", "2");
            params.put("searchContent", searKeyWord);
            params.put("thirdMemberCode", "");
            // Unlike the draft query, this member code comes from the login data, or is empty when
            // no login data is held.
            params.put("memberCode", CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getMbCode() : "");
            RetrofitClinetImpl.getInstance(getContext()).setRetrofitLoading(false).newRetrofitClient().postJson(reqUrl, params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                @Override
                public void onSucceess(ResponseBody body) {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    try {
                        String json = new String(body.bytes());
                        ValueGarageListItems items = new Gson().fromJson(json, ValueGarageListItems.class);
                        if (items.getCode() == 0) {
                            handleListResult(items);
                        } else {
                            if (adapter.dataList.size() == 0) {
                                showEmptyState(type);
                            }
                            Toast.makeText(getContext(), items.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        if (adapter.dataList.size() == 0) {
                            showEmptyState(type);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    // A network failure shows the empty state even when rows are already listed.
                    showEmptyState(type);
                }
            });
        }
    }

    /**
     * Reads the 20 newest drafts by _id for memberCode; single quotes are doubled before the code
     * is put inside the SQL string literal.
     */
    private void loadLocalDrafts(final int type) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        //读取草稿箱车辆列表（最近20个）
        String safeMemberCode = memberCode == null ? null : memberCode.replace("'", "''");
        String sql = "SELECT  * FROM 'tb_drivingLicense' WHERE membercode = '" + safeMemberCode
                + "' ORDER BY _id DESC LIMIT 20";
        ArrayList<HashMap<String, Object>> listMap = dbHelper.queryList(sql);
        if (adapter == null) {
            adapter = new CloudGarageListAdapter(getActivity());
        }
        adapter.dataList.clear();
        // The clear() acts on the old list; the adapter then holds the query result list itself.
        adapter.dataList = listMap;
        adapter.notifyDataSetChanged();
        LogComUtil.logInfoChunked("draft", "type :" + type + "没进来");
        // After a delete by uu_id, queryList(type, "") reads the drafts again for type 1. Any
        // exception, including the missing member code thrown by deleteDraft, shows the failure
        // toast.
        adapter.setOnDeleteItemClickListener(new CloudGarageListAdapter.OndeleteItemClickListener() {
            @Override
            public void onDeleteItemClick(String string) {
                try {
                    deleteDraft(string);
                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                    queryList(type, "");
                } catch (Exception throwable) {
                    refreshLayout.cancelLongPress();
                    Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //草稿箱应该在有本地草稿的时候才显示“录入新车辆”按钮
        if (listMap.size() > 0) {
            // The create button appears only when drafts exist; an empty result hides it and shows
            // the "立即录车" row instead.
            setCreateButtonVisible(true);
            showListView();
        } else {
            setCreateButtonVisible(false);
            showEmptyState(type);
        }
    }

    private void handleListResult(ValueGarageListItems items) {
        refreshLayout.setRefreshing(false);

        if (showCreateButton) {
            tvCreatNewValuelist.setVisibility(View.VISIBLE);
            tvCreatNewValuelist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCreateEntry();
                    CheckFilePutUtils.saveUserOpt("cloud_detection_Newly_build");
                }
            });
        } else {
            tvCreatNewValuelist.setVisibility(View.GONE);
        }

        // Accepts a page only if it is the requested one and the list holds fewer than pageNumber
        // * 10 rows. Example: at page 2 with 10 rows, 20 > 10, so the rows are added and
        // pageNumber becomes 3; a repeated page-2 response then no longer matches and is ignored.
        if (items.getData().getPageNumber() == pageNumber && pageNumber * 10 > adapter.dataList.size()) {
            if ((items.getData() != null) && (items.getData().getList().size() > 0)) {

                setCreateButtonVisible(true);
                playManagerNodateFl.setVisibility(View.GONE);
                // Page 1 replaces the rows, so a late page-1 response cannot duplicate them.
                if (items.getData().getPageNumber() == 1) {
                    adapter.dataList.clear();
                    adapter.dataList.addAll(items.getData().getList());
                } else {
                    adapter.dataList.addAll(items.getData().getList());
                }
                adapter.notifyDataSetChanged();
                refreshLayout.cancelLongPress();
                pageNumber++;
            } else { // 没有列表数据
                // An empty page with rows already shown is the end of the data; pageNumber stays
                // the same, so the next scroll to the end asks for that page again.
                if (adapter.dataList.size() <= 0) { // 加载失败
                    showEmptyState(listType);
                } else {
                    playManagerNodateFl.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 录入新车辆入口。有可能会显示dialog选择车辆
     */
    private void openCreateEntry() {
        // With both modes allowed, a dialog offers two choices that start the entry screen with
        // 101 and 102; otherwise fast entry starts 102 and the remaining case starts 101.
        if (showStandardEntry) {
            DialogUtils.showCarconfigDialog(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CloudDetectionEntryActivity.startDetection(getActivity(), "", "", "1", 101);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CloudDetectionEntryActivity.startDetection(getActivity(), "", "", "1", 102);
                }
            });
        } else if (showFastEntry) {
            CloudDetectionEntryActivity.startDetection(getActivity(), "", "", "1", 102);
        } else {
            CloudDetectionEntryActivity.startDetection(getActivity(), "", "", "1", 101);
        }
    }

    /**
     * 设置"创建车况表"按钮的大小和位置
     */
    private void layoutCreateButton() {
        // A 60 dp square at the bottom: type 5 puts it at the right with 20 dp right and 100 dp
        // bottom margins, and every other type centers it.
        setCreateButtonVisible(false);
        int buttonSize = SystemUtils.dip2px(getContext(), 60.0F);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (listType == 5) {
            layoutParams.setMargins(0, 0, SystemUtils.dip2px(getContext(), 20.0F), SystemUtils.dip2px(getContext(), 100.0F));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        tvCreatNewValuelist.setLayoutParams(layoutParams);
    }

    private void deleteDraft(String uuId) throws Exception {
        String memberCode = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");

        // With no stored member code this throws without deleting, so the caller shows its
        // failure toast.
        if (TextUtils.isEmpty(memberCode)) {
            throw new Exception("no member code");
        }
        try {
            HashMap<String, String> map1 = new HashMap<String, String>();
            map1.put("key", "uu_id");
            map1.put("keyValue", uuId);
            // Deletes by uu_id alone; the member code is only checked for presence, not used to
            // filter the delete.
            dbHelper.deleteByKey(map1, "tb_drivingLicense");
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * 将列表类型转换为服务器接口的jgbStatusType
     *
     * @param listType 列表类型
     * @return 服务器接口的类型，未匹配时返回defaultValue
     */
    private String mapJgbStatus(int listType, String defaultValue) {
        // Maps the list type to jgbStatusType: 2→"3", 3→"1", 0 and 4→"2", 5→"4", and anything else
        // returns defaultValue.
        switch (listType) {
            case 2:
                return "3";
            case 3:
                return "1";
            case 4:
            case 0: {
                return "2";
            }
            case 5: {
                return "4";
            }
        }
        return defaultValue;
    }
}
